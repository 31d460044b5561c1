/*
 * Maps a channel code string to a screen launch or an external action from a given activity. The
 * public overloads fill in defaults and funnel into dispatchChannel, which checks the code against
 * a fixed if/else chain and returns true once a branch has run. Some branches start their intent
 * through LogInActivity.startAct instead of directly, and channel 2 can rebuild its category data
 * from the url's query parameters. An empty code, an unknown code or a null activity starts
 * nothing and returns false.
 */
package payreturn;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.car.MyLoveCarActivity;
import com.dravetix.xiche.business.car.MyLoveCarListActivity;
import com.dravetix.xiche.business.expedite.ExpeditedServiceActivity;
import com.dravetix.xiche.business.home.HomePageActivity;
import com.dravetix.xiche.business.maintenance.activity.MaintenanceActivity;
import com.dravetix.xiche.business.talrenex.PelleNexActivity;
import com.dravetix.xiche.business.talrenex.PelleNexTabActivity;
import com.dravetix.xiche.business.roadrescue.RoadsideAssistanceActivity;
import com.dravetix.xiche.business.store.PreferentialCarWashActivity;
import com.dravetix.xiche.business.store.StoreChannelActivity;
import com.dravetix.xiche.business.transfer.TransferActivity;
import com.dravetix.xiche.business.user.login.LogInActivity;
import com.dravetix.xiche.business.user.voucher.VoucherActivity;
import com.dravetix.xiche.business.user.voucher.javabean.res.CategoryInfoByServiceCodeRes;
import com.dravetix.xiche.business.violation.activity.QueryTrafficViolationsActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import miniprogram.MiniProgramLauncher;

import app.util.AnnualInspectionNavigator;
import app.util.CommonUtils;
import app.util.H5UrlParser;
import app.util.SpUtil;
import app.util.AppLog;

/**
 * class: ChannelJumper
 * description: 跳转
 */
public class ChannelJumper {

    /**
     * Shortest entry point: no sub channel, category result or ticket id, and the dialog stays
     * cancelable.
     */
    public static boolean jumpChannel(BaseActivity activity, Object
            javaBean, String channel, String data,
                                      String url) {
        return jumpChannelWithSub(activity, javaBean, channel, data, url, null);
    }

    public static boolean jumpChannelWithSub(BaseActivity activity,
                                             Object javaBean,
                                             String channel, String data,
                                             String url, String subChannel) {
        // Passes null for both the category result and the ticket id.
        return jumpChannelWithTicket(activity, javaBean, channel,
                data, url, subChannel, null, null);
    }

    public static boolean jumpChannelWithRes(BaseActivity activity,
                                             Object javaBean,
                                             String channel, String data,
                                             String url, String subChannel,
                                             CategoryInfoByServiceCodeRes res) {
        return jumpChannelWithTicket(activity, javaBean, channel, data,
                url, subChannel, res, null);
    }

    public static boolean jumpChannelWithTicket(BaseActivity activity,
                                                Object javaBean, String channel,
                                                String data, String url,
                                                String subChannel,
                                                CategoryInfoByServiceCodeRes res,
                                                String ticketId) {
        // Each overload reaches dispatch with dialogCancelable set to true; only direct callers of
        // dispatchChannel can pass false.
        return dispatchChannel(activity, javaBean, channel, data,
                url, subChannel, res, ticketId, true);
    }

    public static boolean dispatchChannel(BaseActivity activity,
                                          Object javaBean,
                                          String channel, String data,
                                          String url, String subChannel,
                                          CategoryInfoByServiceCodeRes res,
                                          String ticketId,
                                          boolean dialogCancelable) {
        // Stays false until a branch finishes, so each early return reports that nothing was
        // launched.
        boolean result = false;
        AppLog.logInfo("--------------------channel = " + channel);
        // Both checks run before any branch uses the activity.
        if (TextUtils.isEmpty(channel) || activity == null)
            return result;
        // Codes are compared as exact strings, so a value such as "01" or " 1" falls through to
        // the unknown-code branch and returns false.
        if (TextUtils.equals(channel, "1")) {
            CommonUtils.openWebPage(activity, url, "");
        } else if (TextUtils.equals(channel, "2")) { // 第三方服务商列表--->洗车
            // The url fallback runs only when no category result was passed and the url carries a
            // non-empty categoryCode; for example, a url with categoryCode=A and subcategoryCode=B
            // yields a result holding those two codes, and ticketId is replaced by the url's
            // ticketId parameter even if the caller supplied one.
            if (res == null && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(H5UrlParser.getUrlParam(url, "categoryCode"))) {
                res = new CategoryInfoByServiceCodeRes();
                res.setCategoryCode(H5UrlParser.getUrlParam(url, "categoryCode"));
                res.setSubcategoryCode(H5UrlParser.getUrlParam(url, "subcategoryCode"));
                res.setSubcategoryName(H5UrlParser.getUrlParam(url, "subcategoryName"));
                ticketId = H5UrlParser.getUrlParam(url, "ticketId");
            }
            // res and ticketId can still be null here when neither the caller nor the url supplied
            // them.
            PreferentialCarWashActivity.startActivity(activity, res, ticketId, dialogCancelable);
        } else if (TextUtils.equals(channel, "3")) {// 加油返费
            PelleNexActivity.startActivity(activity);
        } else if (TextUtils.equals(channel, "4")) {// 道路救援
            // The city saved under the "city" key is forwarded to the roadside assistance screen
            // as an extra of the same name.
            String currentCity = SpUtil.getString("city");
            Bundle bd = new Bundle();
            bd.putString("city", currentCity);
            Intent intent = new Intent(activity, RoadsideAssistanceActivity.class);
            intent.putExtras(bd);
            activity.startActivity(intent);
        } else if (TextUtils.equals(channel, "5")) {// 违章查询
            QueryTrafficViolationsActivity.startActivity(activity);
        } else if (TextUtils.equals(channel, "6")) {// 车险年检
            AnnualInspectionNavigator.instance.startAnnualInspection(activity, null);
        } else if (TextUtils.equals(channel, "7")) {// 加急服务-->任务中心
            Bundle bd = new Bundle();
            // Channels 7 and 8 open the same activity and differ only in this requestUrl extra and
            // in how the intent is started.
            bd.putString("requestUrl", "task-center?"); // 任务中心
            Intent intent = new Intent(activity, ExpeditedServiceActivity.class);
            intent.putExtras(bd);
            // Started through LogInActivity.startAct rather than directly, unlike channel 8 below.
            LogInActivity.startAct(activity, intent);
        } else if (TextUtils.equals(channel, "8")) {// 加急服务-->邀请好友
            Bundle bd = new Bundle();
            bd.putString("requestUrl", "invite-friend?"); // 邀请好友
            Intent intent = new Intent(activity, ExpeditedServiceActivity.class);
            intent.putExtras(bd);
            activity.startActivity(intent);
        } else if (TextUtils.equals(channel, "9")) {// 车辆过户
            TransferActivity.startActivity(activity);
        } else if (TextUtils.equals(channel, "10")) {// 首页
            // Channels 10 and 11 both open the home page and differ only in the int passed, 0
            // versus 4.
            HomePageActivity.startActivity(activity, 0);
        } else if (TextUtils.equals(channel, "11")) {// 附近服务
            HomePageActivity.startActivity(activity, 4);
        } else if (TextUtils.equals(channel, "12")) {// 车内耗材配置
            if (TextUtils.isEmpty(subChannel)) {
                // An explicit sub channel wins over the url; the engineOilCode query parameter is
                // read only when the sub channel is empty.
                subChannel = H5UrlParser.getUrlParam(url, "engineOilCode");
            }
            // The boolean is true when the code is still empty after the url lookup, so the screen
            // gets no oil code to work with.
            Intent maintenanceIntent = MaintenanceActivity.getIntent(activity, TextUtils.isEmpty(subChannel), subChannel);
            LogInActivity.startAct(activity, maintenanceIntent);
        } else if (TextUtils.equals(channel, "13")) {// 代金卷
            Intent vouchIntent = new Intent(activity, VoucherActivity.class);
            LogInActivity.startAct(activity, vouchIntent);
        } else if (TextUtils.equals(channel, "14")) {// 我的爱车
            Intent carIntent = new Intent(activity, MyLoveCarActivity.class);
            LogInActivity.startAct(activity, carIntent);
        } else if (TextUtils.equals(channel, "15")) {// 携带车辆券
            if (!TextUtils.isEmpty(ticketId)) {
                // Both cases use request code 109; a ticket id opens the list with that ticket,
                // otherwise it opens with the "myLoveCar" source and no ticket.
                LogInActivity.startAct(activity, MyLoveCarListActivity.getIntent(activity, null, ticketId), 109);
            } else {
                LogInActivity.startAct(activity, MyLoveCarListActivity.getIntent(activity, "myLoveCar", null), 109);
            }
        } else if (TextUtils.equals(channel, "16")) {// 洗车渠道
            StoreChannelActivity.startActivity(activity);
        } else if (TextUtils.equals(channel, "17")) {// 加微信
            IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
            // When WeChat is not installed, the user gets a toast and the method returns false
            // directly, so nothing is opened.
            if (!api.isWXAppInstalled()) {
                CommonUtils.showToast(activity, "您手机尚未安装微信，请安装后再登录");
                return false;
            }
            api.openWXApp();
        } else if (TextUtils.equals(channel, "18")) {// 首页小程序
            // The url is handed to the mini program launcher unchanged.
            MiniProgramLauncher.getInstance().open(activity, url);
        } else if (TextUtils.equals(channel, "19")) {// 加油返费渠道页
            PelleNexTabActivity.startActivity(activity);
        } else {
            // Unknown codes leave result false.
            return result;
        }
        result = true;
        return result;
    }

    public static boolean jumpChannelForUrl(
            BaseActivity activity,
            String channel, String url) {
        // Keeps dialogCancelable true, like the other overloads.
        return jumpChannelWithTicket(activity, null, channel, "", "", null, null, url);
    }

}
