/*
 * Declares the message screen contract, where a presenter loads a message list by type and the
 * view receives one result page.
 */
package contract;

import com.dravetix.xiche.base.javabean.BaseResListT;
import com.dravetix.xiche.business.msg.res.MsgListRes;
import com.dravetix.xiche.mvp.presenter.BasePresenter;

import app.loading.LoadingView;

/**
 * 消息页面相关接口
 */
public interface MessageContract {

    /**
     * 消息页面View接口
     */
    interface MessageView extends LoadingView {
        public void setMsglistData(BaseResListT<MsgListRes> msgListPage);
    }


    /**
     * 消息页面Presenter抽象类
     */
    abstract class MessagePresenter extends BasePresenter<MessageView> {

        /**
         * msgType selects the list, and isFirstLoad separates an initial load from later ones.
         */
        public abstract void loadMessageList(String msgType, boolean isFirstLoad);

    }
}
