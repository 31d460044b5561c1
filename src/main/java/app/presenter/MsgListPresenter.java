/*
 * Fetches a category's message list and passes the parsed result to the view. loadMessageList
 * sends the request keyed by the MsgListReq class, and onRequestSuccess matches on that same
 * class. It then parses the reply with a custom Gson and hands the view either the list or null.
 */
package app.presenter;

import com.dravetix.xiche.base.javabean.BaseResListT;
import com.dravetix.xiche.business.msg.req.MsgListReq;
import com.dravetix.xiche.business.msg.res.MsgListRes;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import app.util.CommonUtils;
import app.util.NetworkUtils;

import contract.MessageContract;

public class MsgListPresenter extends MessageContract.MessagePresenter {
    @Override
    public void onRequestSuccess(String jsonReturn, Class classReq) {
        getView().hideLoadding();
        if (classReq == MsgListReq.class) {
            // A new Gson is built for each reply; its exclusion strategy drops every field whose
            // name contains "newContent", in any class, nested ones included.
            Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    //通过字段名过滤，忽略newContent的解析
                    return f.getName().contains("newContent");
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            }).create();

            BaseResListT<MsgListRes> list = gson.fromJson(jsonReturn, new TypeToken<BaseResListT<MsgListRes>>() {
            }.getType());

            // A null or incomplete reply still reaches the view, as null, so the view must handle
            // null.
            if (list != null && list.isComplete()) {
                getView().setMsglistData(list);
            } else {
                getView().setMsglistData(null);
            }
        }
    }

    @Override
    public void onAttachView() {

    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void loadMessageList(String categoryId, boolean isShowLoading) {
        if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            // Passing false allows a quiet reload without the spinner.
            if (isShowLoading) {
                getView().showLoadding();
            }
            MsgListReq req = new MsgListReq();
            req.setCategoryId(categoryId);
            request(req, MsgListReq.class, "v6_2/app/message/categories");
        } else {
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
        }
    }
}
