/*
 * Defines the presenter and view for routing from a URI or a push payload to a screen. handleUri
 * and handlePush return whether the input was consumed, and clearPush resets push state. The view
 * offers sixteen methods, twelve of which take an order id or order number; the rest take a
 * message, a URL or an Intent, or nothing at all.
 */
package contract;

import android.content.Intent;
import android.net.Uri;

import app.loading.LoadingView;
import com.dravetix.xiche.business.user.javabean.JPushExtra;
import com.dravetix.xiche.mvp.presenter.BasePresenter;

/**
 * 推送路由模块（契约类）
 */
public interface PushRouteContract {

    abstract class Presenter extends BasePresenter<View2> {

        /**
         * 处理 URI 路由，返回是否成功消费
         */
        public abstract boolean handleUri(Uri uri);

        /**
         * 处理推送扩展数据
         */
        public abstract boolean handlePush(JPushExtra extra);

        /**
         * 清理推送相关状态
         */
        public abstract void clearPush();
    }

    interface View2 extends LoadingView {

        void toExpeditedServiceDetailsAct(String kind, String orderId);

        void toExpeditedServiceAct(String kind, String orderId);

        /**
         * The only view method here that shows a message rather than opening a screen.
         */
        void showUnusedRPTex(String message);

        void toObligationDetailsActivity(String orderId);

        void toViolationRulesDetailsActivity(String orderId);

        void toOilDetailsActivity(String orderId);

        void toRecordList(String orderId);

        void toVoucherActivity();

        void toMyAidDetailsActivity(String orderId);

        // H5 跳转
        void toWebView(String url);

        /**
         * Receives a ready-made Intent instead of an id.
         */
        void resutActivity(Intent intent);

        void toSavingsCardOrderDetailsActivity(String orderId);

        void toSprayPaintOrderDetailsActivity(String orderId);

        void toMaintenanceActivity(String orderNo);

        void toPenaltyPaymentDetailsActivity(String orderId);

        void toTransferDetails(String orderNo);
    }

}
