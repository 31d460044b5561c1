/*
 * Turns push payloads and deep-link URIs into screen navigation, and separately fetches coupons to
 * show the largest reduction available. handleUri and handlePush each reduce their input to the
 * same strings (type, order number, url, car id, user code, channel, link address) and hand them
 * to routePushMessage. Both return true whenever a type was present, even if no screen opened.
 * Types "0" and "25" are routed for anyone; every other type needs a login, and order-bound types
 * are dropped when the message names a different user. clearPush starts the coupon request, and
 * onRequestSuccess scans its reply.
 */
package app.presenter;

import android.net.Uri;
import android.text.TextUtils;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.business.user.javabean.JPushExtra;
import com.dravetix.xiche.business.user.voucher.javabean.req.GetCashCouponInfoReq;
import com.dravetix.xiche.business.user.voucher.javabean.res.GetCashCouponInfoRes;
import com.lihang.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import app.util.AppLog;
import app.util.CommonUtils;
import app.util.NetworkUtils;
import app.util.SpUtil;
import contract.PushRouteContract;
import payreturn.ChannelJumper;

/**
 * 推送消息
 */

public class PushMessagePresenter extends PushRouteContract.Presenter {

    @Override
    public void onAttachView() {

    }

    @Override
    public void onDetachView() {

    }

    /**
     * True only when the message carries a user code and it differs from the stored one; a missing
     * or empty code counts as the current user, so such messages are still routed. Example:
     * message "A" with stored "B" gives true, and the caller returns without navigating.
     */
    private boolean isOtherUser(String userCode){
        if(!TextUtils.isEmpty(userCode) && !TextUtils.equals(userCode,SpUtil.getString("userCode"))){
            return true;
        }
        return false;
    }

    private void routePushMessage(String type, String orderId, String url, String currentCarId, String userCode,String channel,String linkAddress) {

        // No type means nothing to route; handleUri and handlePush then report false as well.
        if (TextUtils.isEmpty(type)) {
            return;
        }

        AppLog.logInfo("--------orderNo =" + orderId + " type = " + type + "userCode = " + userCode + " currentCarId = " + currentCarId + "url = " + url);

        // Type "0" is handled before the login check and passes the app name along with the
        // channel and link address.
        if (type.equals("0")){//渠道号
            ChannelJumper.jumpChannel(getBaseActivity(), null, channel, getBaseActivity().getResources().getString(R.string.app_name), linkAddress);
            return;
        }

        // Type "25" opens the web view without a login or user check. With an empty url it falls
        // through to the logged-in branches, where no type matches "25", so nothing happens.
        if (type.equals("25") && !TextUtils.isEmpty(url)) {
            AppLog.logInfo("-----------------userCode = " + userCode + "----SharedPrefUtils.getEntity(SharedPrefKey.userCode) = " + SpUtil.getString("userCode"));
            getView().toWebView(url);
            return;
        }

        // Every type below needs a login; when logged out the message is silently dropped.
        if (CommonUtils.isLoggedIn()) {
            if (!TextUtils.isEmpty(type)) {
                // Each branch groups the type codes that share one destination. Order-bound
                // branches first run isOtherUser and stop on a mismatch, while types "4", "14",
                // "15" and "26" open their screens for any logged-in user. Types with no branch do
                // nothing.
                if (type.equals("1") || type.equals("7") || type.equals("9") || type.equals("13")) {//加油
                    if (isOtherUser(userCode)) {
                        return;
                    }
                    getView().toOilDetailsActivity(orderId);
                } else if (type.equals("2") || type.equals("3") || type.equals("5") || type.equals("6") || type.equals("8")) {
                    if (isOtherUser(userCode)) {
                        return;
                    }
                    getView().toObligationDetailsActivity(orderId);
                } else if (type.equals("4")) { //优惠券
                    getView().toVoucherActivity();
                } else if (type.equals("10") || type.equals("11") || type.equals("12")) {
                    if (isOtherUser(userCode)) {
                        return;
                    }
                    // Types "10" to "12" and "23" reach this same call with the same path prefix.
                    getView().toExpeditedServiceDetailsAct("annual-survey/order-detail?", orderId);//代办业务详情
                } else if (type.equals("14")) {
                    // The car id, not the order number, is passed here.
                    getView().toExpeditedServiceAct("annual-survey?", currentCarId);//年检查询
                } else if (type.equals("15")) {//我的活动
                    // Types "15" and "26" both open task-center with no id.
                    getView().toExpeditedServiceAct("task-center?", null);//我的活动
                } else if (type.equals("16") || type.equals("17") || type.equals("18")) {//我的助力
                    if (isOtherUser(userCode)) {
                        return;
                    }
                    getView().toMyAidDetailsActivity(orderId);//助力详情
                } else if (type.equals("23")) {//代办
                    if (isOtherUser(userCode)) {
                        return;
                    }
                    getView().toExpeditedServiceDetailsAct("annual-survey/order-detail?", orderId);//代办业务详情
                } else if (type.equals("19") || type.equals("20") || type.equals("21") || type.equals("22")) {
                    if (isOtherUser(userCode)) {
                        return;
                    }
                    getView().toTransferDetails(orderId);
                } else if (type.equals("26")) {//活动页面
                    getView().toExpeditedServiceAct("task-center?", null);
                } else if (type.equals("27")) {//保养以及维修
                    if (isOtherUser(userCode)) {
                        return;
                    }
                    getView().toMaintenanceActivity(orderId);//保养维修
                } else if(type.equals("28")){//违章消息推送
                    if (isOtherUser(userCode)) {
                        return;
                    }
                    getView().toViolationRulesDetailsActivity(orderId);
                } else if(type.equals("29")){//罚款消息推送
                    if (isOtherUser(userCode)) {
                        return;
                    }
                    getView().toPenaltyPaymentDetailsActivity(orderId);
                }else if(type.equals("30")){
                    if (isOtherUser(userCode)) {
                        return;
                    }
                    getView().toSavingsCardOrderDetailsActivity(orderId);
                }else if(type.equals("31")){
                    if (isOtherUser(userCode)) {
                        return;
                    }
                    getView().toRecordList(orderId);
                }else if(type.equals("32")){
                    if (isOtherUser(userCode)) {
                        return;
                    }
                    getView().toSprayPaintOrderDetailsActivity(orderId);
                }
            }
        }
    }

    @Override
    public void onRequestError(String url, Class cla) {
        super.onRequestError(url, cla);
        // Only the loading indicator is cleared; a failed coupon lookup shows nothing else.
        getView().hideLoadding();
    }

    @Override
    public void onRequestSuccess(String url, Class cla) {
        super.onRequestSuccess(url, cla);
        getView().hideLoadding();
        if (GetCashCouponInfoRes.class == cla) {
            GetCashCouponInfoRes res = CommonUtils.parseJson(url, GetCashCouponInfoRes.class);
            if (res == null) {
                onRequestError(url, cla);
            } else {
                if (res.getResultCode().equals("0000")) {
                    if (res.getData().size() > 0) {
                        // Keeps the largest ruleReduce among coupons whose use state and ticket
                        // mold are both "1". Example: qualifying values "5", "20" and "10" leave
                        // money at 20.0, and formatDecimal receives "20.0". Because money starts
                        // at 0, zero or negative reductions never count.
                        double money = 0;
                        for (int i = 0; i < res.getData().size(); i++) {
                            if (TextUtils.equals("1", res.getData().get(i).getUseState()) && TextUtils.equals("1", res.getData().get(i).getTicketMold()) && (money < Double.parseDouble(res.getData().get(i).getRuleReduce()))) {
                                money = Double.parseDouble(res.getData().get(i).getRuleReduce());
                            }
                        }
                        // Nothing is shown when no coupon qualified, so the view keeps whatever it
                        // displayed before.
                        if (money != 0) { //未使用优惠券
                            getView().showUnusedRPTex(CommonUtils.formatDecimal("" + money));
                        }
                    }
                } else {
                    CommonUtils.showToast(getBaseActivity(), res.getResultDesc());
                }
            }
        }
    }

    @Override
    public boolean handleUri(Uri uri) {
        // Only one leading "/" is dropped, and CommonUtils.getQueryParam searches the remaining
        // path string, not the URI's query part.
        boolean push = TextUtils.equals("/", uri.getPath().substring(0,1));
        String path = uri.getPath();
        if(push){
            path = path.substring(1);
        }

        String type = CommonUtils.getQueryParam(path, "type");
        // Each optional value is looked up and normalised so that an empty string becomes null;
        // only url is also URL-decoded.
        String orderNo = !TextUtils.isEmpty(CommonUtils.getQueryParam(path, "orderNo")) ? CommonUtils.getQueryParam(path, "orderNo") : null;
        String userCode = !TextUtils.isEmpty(CommonUtils.getQueryParam(path, "userCode")) ? CommonUtils.getQueryParam(path, "userCode") : null;
        String currentCarId = !TextUtils.isEmpty(CommonUtils.getQueryParam(path, "id")) ? CommonUtils.getQueryParam(path, "id") : null;
        String url = !TextUtils.isEmpty(CommonUtils.getQueryParam(path, "url")) ? CommonUtils.urlDecode(CommonUtils.getQueryParam(path, "url")) : null;
        String channel = !TextUtils.isEmpty(CommonUtils.getQueryParam(path, "channel")) ? CommonUtils.getQueryParam(path, "channel") : null;
        String linkAddress = !TextUtils.isEmpty(CommonUtils.getQueryParam(path, "linkAddress")) ? CommonUtils.getQueryParam(path, "linkAddress") : null;

        // The analytics event records the phone and user code only for logged-in users, and it
        // fires before routing whatever the type.
        if (CommonUtils.isLoggedIn()) {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("userPhone", SpUtil.getString("phoneNo"));
            hashMap.put("userCode", SpUtil.getString("userCode"));
            MobclickAgent.onEvent(CNApplication.getInstance(), "user_message_push", hashMap);
        }

        routePushMessage(type, orderNo, url, currentCarId, userCode,channel,linkAddress);

        // True means a type was present, not that a screen opened; a logged-out user or another
        // user's order still returns true.
        return !TextUtils.isEmpty(type);
    }

    @Override
    public boolean handlePush(JPushExtra pushExtra) {
        String type = pushExtra.getType();
        // Every Data1 field becomes null when Data1 itself is null or the field is empty, matching
        // the normalisation in handleUri.
        String orderId = pushExtra.getData1() != null && !TextUtils.isEmpty(pushExtra.getData1().getOrderNo()) ? pushExtra.getData1().getOrderNo() : null;
        String userCode = pushExtra.getData1() != null && !TextUtils.isEmpty(pushExtra.getData1().getUserCode()) ? pushExtra.getData1().getUserCode() : null;
        String currentCarId = pushExtra.getData1() != null && !TextUtils.isEmpty(pushExtra.getData1().getId()) ? pushExtra.getData1().getId() : null;
        String url = pushExtra.getData1() != null && !TextUtils.isEmpty(pushExtra.getData1().getUrl()) ? pushExtra.getData1().getUrl() : null;

        // Channel and link address are passed through without normalisation, so empty strings
        // arrive as they are.
        routePushMessage(type, orderId, url, currentCarId, userCode,pushExtra.getChannel(),pushExtra.getLinkAddress());

        return !TextUtils.isEmpty(type);
    }

    @Override
    public void clearPush() {
        // Logged-out users get no request and no feedback.
        if (!CommonUtils.isLoggedIn()) {
            return;
        }
        if (TextUtils.isEmpty(SpUtil.getString("userCode"))) {
            CommonUtils.showToast(getBaseActivity(), getBaseActivity().getResources().getString(com.dravetix.xiche.R.string.parameter_wrong));
        } else {
            if (NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
                getView().showLoadding();
                GetCashCouponInfoReq req = new GetCashCouponInfoReq();
                req.setUserCode(SpUtil.getString("userCode"));
                // Use state "1" here, against "0" in CouponListPresenter; the reply is handled by
                // onRequestSuccess above.
                req.setUseState("1");
                request(req, GetCashCouponInfoRes.class, "v6_1/personalCenter/getTicketByState");
            } else {
                // Offline only shows a toast; loading was not shown, so nothing needs hiding.
                CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
            }
        }
    }
}
