/*
 * Drives a redeem-points popup on a store screen. It keeps the latest store activity data, records
 * an analytics event when a redeem action is checked, and shows or hides an XPopup around a single
 * RedeemPointsPopupView. The popupPending flag carries a request across login: showRedeemPopup
 * sets it when it sends a logged-out user to log in, and showPendingPopup later shows the popup
 * silently once and clears it. checkAndReport also sets the flag before it runs its callback.
 */
package store.redeem;

import android.text.TextUtils;

import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.carwash.dialog.RedeemPointsPopupView;
import com.dravetix.xiche.business.store.res.StoreActivityQueryRes;
import com.dravetix.xiche.business.user.login.LogInActivity;
import com.google.gson.Gson;
import com.lxj.xpopup.core.BasePopupView;
import com.umeng.analytics.MobclickAgent;

import app.util.AppLog;
import app.util.CommonUtils;
import callback.AuthCallback;
import com.lxj.xpopup.XPopup;

public class RedeemPointsHelper {

    public BaseActivity activity;
    /**
     * Built once in the constructor and handed to every new XPopup.
     */
    private RedeemPointsPopupView redeemPopup;
    private StoreActivityQueryRes storeActivityData;
    /**
     * Null until the first show; each show made while nothing is visible replaces it.
     */
    private BasePopupView popup;
    private boolean popupPending;

    public RedeemPointsHelper(BaseActivity activity) {
        this.activity = activity;
        // The callback given to the popup view closes the current XPopup through dismissPopup.
        redeemPopup = new RedeemPointsPopupView(this.activity,
                () -> {
                    dismissPopup();
                });
    }

    private void dismissPopup() {
        // Precondition: showRedeemPopup must have built popup first, since it starts out null.
        popup.dismiss();
    }

    public void checkAndReport(String type, AuthCallback  callback) {
        // Set before the event is recorded, so a later showPendingPopup opens the popup.
        popupPending = true;
        AppLog.logInfo("-------------------onCheckPoPup = 1 -----"+
                "type = "+type+"-----mStoreActivityQueryRes = "+new Gson().toJson(storeActivityData));
        // Any type other than "1", null included, is reported as the coupon event.
        if (TextUtils.equals("1", type)){
            //点击了兑换会员积分
            MobclickAgent.onEvent(activity, "store_details_integral");
        }else {
            //点击了兑换代金券
            MobclickAgent.onEvent(activity, "store_details_coupon");
        }
        if (callback != null) {
            callback.onCallback();
        }
    }

    public void showPendingPopup() {
        AppLog.logInfo("-------------------onCheckPoPup = 2 = "+popupPending);
        // Shows silently, so a user who is still logged out is not sent to login again; either way
        // the flag is cleared after one attempt.
        if (popupPending) {
            showRedeemPopup(true);
            popupPending = false;
        }
    }

    public void resetPending() {
        popupPending = false;
    }

    public void setStoreActivityData(StoreActivityQueryRes data) {
        this.storeActivityData = data;
        // Only non-null data reaches the popup view here, while showRedeemPopup passes on the
        // stored value on every call.
        if (data != null) {
            redeemPopup.setStoreActivityQueryRes(data);
        }
    }

    public void showRedeemPopup(boolean silent) {

        // When logged out, a non-silent call opens login and marks the popup pending so it can be
        // shown later; a silent call just returns.
        if(!CommonUtils.isLoggedIn()){
            if(!silent){
                LogInActivity.startAct(activity);
                popupPending = true;
            }
            return;
        }

        // Gives the popup view the newest stored data before it is shown or hidden.
        redeemPopup.setStoreActivityQueryRes(storeActivityData);
                        // Works as a toggle: a visible popup is dismissed, otherwise a new XPopup
                        // is built that a tap outside cannot close and that is destroyed on
                        // dismiss.
                        if(popup != null && popup.isShow() ){
                            popup.dismiss();
                        }else {
                            popup = new XPopup.Builder(activity)
                                    .isDestroyOnDismiss(true)
                                    .dismissOnTouchOutside(Boolean.FALSE)
                                    .asCustom(redeemPopup)
                                    .show();
                        }
    }

}
