/*
 * Shows the payment-success screen for the PayCompletedRes passed in under "ARG_1", with an
 * optional plate number under "ARG_2". initViews fills the coupon amount, description and a styled
 * action button from that result, shows a gift coupon dialog, and starts two loads: ad data from
 * an observed AdViewModel, and an oil recommendation list. When the ad data arrives,
 * onAdInfoLoaded fills four XBanner slots and a floating button from the same ad map; taps go
 * through ChannelJumper. The action button opens the order's detail screen chosen by order type in
 * checkOrder. updateOrderState, run at start and again on back, marks other screens' order lists
 * for refresh by order type.
 */
package com.dravetix.xiche.business.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.carwash.CarWashOrderDetailsActivity;
import com.dravetix.xiche.business.expedite.ExpediteServiceUploadMaterialActivity;
import com.dravetix.xiche.business.expedite.ExpeditedServiceActivity;
import com.dravetix.xiche.business.home.req.GetAdInfoReq;
import com.dravetix.xiche.business.home.res.GetAdInfoRes;
import com.dravetix.xiche.business.maintenance.activity.MaintenanceOrderDetailsActivity;
import com.dravetix.xiche.business.maintenance.activity.OrderSubMissionActivity;
import com.dravetix.xiche.business.talrenex.MyOrderOilDetailsActivity;
import com.dravetix.xiche.business.order.res.PayCompletedRes;
import com.dravetix.xiche.business.roadrescue.RoadsideAssistanceConfirmActivity;
import com.dravetix.xiche.business.roadrescue.RoadsideAssistanceOrderDetailsActivity;
import com.dravetix.xiche.business.roadrescue.RoadsideAssistanceOrdersActivity;
import com.dravetix.xiche.business.savingscard.SavingsCardOrderDetailsActivity;
import com.dravetix.xiche.business.spraypaint.SprayPaintOrderDetailsActivity;
import com.dravetix.xiche.business.transfer.MyStrokeActivity;
import com.dravetix.xiche.business.transfer.TransferOrderDetailsActivity;
import com.dravetix.xiche.business.violation.activity.ViolationAddMaterialActivity;
import com.dravetix.xiche.business.violation.activity.ViolationOrderConfirmationActivity;
import com.dravetix.xiche.business.violation.activity.ViolationOrderDetailsActivity;
import com.dravetix.xiche.business.violation.activity.ViolationOrdersActivity;
import com.dravetix.xiche.config.Config;
import com.dravetix.xiche.config.orderstate.AnnualInspection;
import com.dravetix.xiche.config.orderstate.Violation;
import com.dravetix.xiche.ui.button.FloatButton;
import com.noober.background.drawable.DrawableCreator;
import com.noober.background.view.BLTextView;
import com.stx.xhb.androidx.XBanner;
import com.umeng.analytics.MobclickAgent;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import payreturn.ChannelJumper;

import app.dialog2.GiftCouponDialog;

import app.util.ImageLoadUtils;
import app.util.CommonUtils;
import app.util.AppConfig;
import dimen.DimenUtils;
import stack.ActivityStackUtil;

import app.paysuccess.OilRecommendHolder;

import app.core.UserSession;

import app.init.StatsReporter;

import viewmodel.OilViewModelProvider;

/**
 * @description：支付成功
 */
public class PaySuccessfulActivity extends BaseActivity {
    public static final String PlateNumber = "PlateNumber";
    /**
     * Numbered text views; the first finishes the screen, the third shows the coupon amount and
     * the fourth the optional description.
     */
    private TextView mPaySuccessfulText, mPaySuccessfulText3, mPaySuccessfulText4;
    /**
     * Action button; its style depends on isRedBg, and updateOrderState hides it for VIP and for
     * order types it does not list.
     */
    private BLTextView mPaySuccessfulText5;
    private PayCompletedRes mPayCompletedRes;
    private String mPlateNumber;
    /**
     * Four ad slots, filled by processAD with ad codes "1146", "1126", "1147" and "1148" and
     * labelled "01" to "04" in click analytics.
     */
    private XBanner pay_successful_xbanner1, pay_successful_xbanner2, pay_successful_xbanner3, pay_successful_xbanner4;
    private FloatButton paysuccessful_fbtn;

    private OilRecommendHolder mRecommendView;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Sent before the null check, so the event is recorded even when the screen closes at
        // once.
        MobclickAgent.onEvent(self, "vc_pay_success");
        mPayCompletedRes = (PayCompletedRes) getSerializable("ARG_1");
        mPlateNumber = getString("ARG_2");

        // Without a result there is nothing to show; every later step and onBackPressed read
        // mPayCompletedRes, so the method stops here.
        if (mPayCompletedRes == null) {
            finish();
            return;
        }
        mRecommendView = new OilRecommendHolder(self, findViewById(R.id.pay_successful_recommend), mPayCompletedRes.getOrderType());

        paysuccessful_fbtn = findViewById(R.id.paysuccessful_fbtn);
        // The float button gets the screen size and an 86dp top height before processFAD can load
        // an ad into it.
        paysuccessful_fbtn.setScreenHeight(DimenUtils.getScreenHeight());
        paysuccessful_fbtn.setScreenWidth(DimenUtils.getScreenWidth());
        paysuccessful_fbtn.setTopHeight(DimenUtils.dp2px(86));

        mPaySuccessfulText = findViewById(R.id.pay_successful_text);
        mPaySuccessfulText.setOnClickListener(this::onFinishClick);
        mPaySuccessfulText3 = findViewById(R.id.pay_successful_text3);
        // String concatenation turns whatever getCouponAmount returns into text before the
        // trailing zeros are trimmed.
        mPaySuccessfulText3.setText(CommonUtils.trimTrailingZeros(mPayCompletedRes.getCouponAmount() + ""));

        mPaySuccessfulText4 = findViewById(R.id.pay_successful_text4);
        mPaySuccessfulText4.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mPayCompletedRes.getDes())) {
            mPaySuccessfulText4.setVisibility(View.VISIBLE);
            mPaySuccessfulText4.setText(mPayCompletedRes.getDes());
        }

        mPaySuccessfulText5 = findViewById(R.id.pay_successful_text5);
        mPaySuccessfulText5.setText(mPayCompletedRes.getBtnName());
        // A radius of 35/2 = 17.5dp, in pixels. Red-background results get a white fill, coloured
        // text and no visible outline; all others get a transparent fill, white text and a 1dp
        // white outline.
        DrawableCreator.Builder builder = new DrawableCreator.Builder().setCornersRadius(DimenUtils.dp2pxFloat(35f / 2));
        if (mPayCompletedRes.isRedBg()) {
            builder.setSolidColor(getColorRes(R.color.white));
            mPaySuccessfulText5.setTextColor(getColorRes(R.color.cff7e3f));
            builder.setStrokeWidth(DimenUtils.dp2px(0));
            builder.setStrokeColor(getColorRes(R.color.transparent));
        } else {
            builder.setSolidColor(getColorRes(R.color.transparent));
            mPaySuccessfulText5.setTextColor(getColorRes(R.color.white));
            builder.setStrokeWidth(DimenUtils.dp2px(1));
            builder.setStrokeColor(getColorRes(R.color.white));
        }
        mPaySuccessfulText5.setBackground(builder.build());
        mPaySuccessfulText5.setOnClickListener(this::onOrderActionClick);

        // Shown right away, before any banner data is loaded.
        showCouponDialog(mPayCompletedRes.getPayEndGift());
        pay_successful_xbanner1 = findViewById(R.id.pay_successful_xbanner1);
        pay_successful_xbanner2 = findViewById(R.id.pay_successful_xbanner2);
        pay_successful_xbanner3 = findViewById(R.id.pay_successful_xbanner3);
        pay_successful_xbanner4 = findViewById(R.id.pay_successful_xbanner4);
        // Only the first slot is given a default size: the screen width minus 30dp, with an 80:345
        // ratio. On a 1080px-wide screen at density 3, the width is 1080 - 90 = 990px and the
        // height is 990 * 80 / 345 = 229px after integer division. processAD may resize the slot
        // again from the ad's own dimensions.
        ViewGroup.LayoutParams layoutParams = pay_successful_xbanner1.getLayoutParams();
        layoutParams.width = DimenUtils.getScreenWidth() - DimenUtils.dp2px(30);
        layoutParams.height = layoutParams.width * 80 / 345;
        pay_successful_xbanner1.setLayoutParams(layoutParams);

        OilViewModelProvider.AdViewModel mProductHomeViewModel = getViewModel(OilViewModelProvider.AdViewModel.class);
        // The observer is registered before the ad request below is sent.
        mProductHomeViewModel.getData().observe(this, this::onAdInfoLoaded);

        // Must come after mPaySuccessfulText5 is assigned, since the VIP and default cases hide
        // that button.
        updateOrderState();

        GetAdInfoReq getAdInfoReq = new GetAdInfoReq();
        getAdInfoReq.setChannelCode("ZFCG27");
        getViewModel(OilViewModelProvider.AdViewModel.class).setBlocking(false).loadTypedWithHeader("/v6_3/page/getAdInfo", getAdInfoReq, GetAdInfoRes.class);
        mRecommendView.loadOilList();
    }

    /**
     * Opens the detail screen for the paid order. Cases that only set the intent class fall out of
     * the switch into the shared launch, which passes orderNo in a bundle and logs the finish
     * event. The other cases start their own screen and return. Nothing happens when the order
     * type or number is empty, or for an unlisted type.
     */
    private void checkOrder() {
        if (mPayCompletedRes == null) {
            return;
        }
        String orderType = mPayCompletedRes.getOrderType();
        String orderNo = mPayCompletedRes.getOrderNo();
        String orderState = mPayCompletedRes.getState();

        if (TextUtils.isEmpty(orderType) || TextUtils.isEmpty(orderNo)) {
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", mPayCompletedRes.getOrderNo());

        Config.OrderType type = Config.OrderType.findNameByValue(mPayCompletedRes.getOrderType());

        switch (type) {
            case XC:
                intent.setClass(self, CarWashOrderDetailsActivity.class);
                break;
            case YK:
                intent.setClass(self, MyOrderOilDetailsActivity.class);
                break;
            case XBY: //保养
                MaintenanceOrderDetailsActivity.startActivity(self, orderNo);
                return;
            case STOREDVALUECARD: //储值卡
                SavingsCardOrderDetailsActivity.startActivity(self, orderNo);
                MobclickAgent.onEvent(self, "order_suc_finish_event");
                return;
            case JSJ:
                TransferOrderDetailsActivity.startActivity(self, orderNo);
                return;
            case DLJY: //道路救援
                intent.setClass(self, RoadsideAssistanceOrderDetailsActivity.class);
                break;
            case WZDJ: //违章

                // For WZDJ, an order in the DATAAdd state goes to the material-adding screen,
                // which also receives the plate number from "ARG_2"; any other state goes to the
                // order details.
                if (Violation.OrderState.findNameByValue(orderState) == Violation.OrderState.DATAAdd) {
                    ViolationAddMaterialActivity.startActivity(this, mPlateNumber, orderNo);
                    MobclickAgent.onEvent(self, "order_suc_replenish_data_event");
                } else {
                    MobclickAgent.onEvent(self, "order_suc_finish_event");
                    ViolationOrderDetailsActivity.startActivity(self, orderNo);
                }
                return;
            case NJDB: //年检代办
                // For NJDB, an order in the MaterialsUploaded state opens the upload screen with
                // orderNo in a map and skips the shared launch. Otherwise the bundle also gets a
                // requestUrl for ExpeditedServiceActivity.
                if (TextUtils.equals(AnnualInspection.OrderState.MaterialsUploaded.getValues(), orderState)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("orderNo", orderNo);
                    startActivity(ExpediteServiceUploadMaterialActivity.class, map);
                    MobclickAgent.onEvent(self, "order_suc_submit_data_event");
                    return;
                }
                bundle.putString("requestUrl", "annual-survey/order-detail?");
                intent.setClass(self, ExpeditedServiceActivity.class);
                break;
            case PQ: //喷漆
                intent.setClass(self, SprayPaintOrderDetailsActivity.class);
                break;
            case FDDJ: //罚单代交
                // For FDDJ, the order number is added as an orderNo query parameter to the app's
                // H5 page, which opens in a web view.
                String url = AppConfig.buildAppH5Url("traffic-ticket/order-detail") + "?orderNo=" + orderNo;
                CommonUtils.openWebPage(self, url, null);
                return;
            default:
                return;
        }
        intent.putExtras(bundle);
        self.startActivity(intent);
        MobclickAgent.onEvent(self, "order_suc_finish_event");
    }

    private void onFinishClick(View v) {
        // Taps are ignored until the result has an order type; otherwise the overridden
        // onBackPressed runs, including its refresh and NJDB jump.
        if (mPayCompletedRes == null || TextUtils.isEmpty(mPayCompletedRes.getOrderType())) {
            return;
        }
        MobclickAgent.onEvent(self, "order_suc_finish_event");
        onBackPressed();
    }


    private void onOrderActionClick(View v) {
        checkOrder();
    }


    private void onAdInfoLoaded(GetAdInfoRes getAdInfoRes) {
        // Each slot reads the same ad map by its own code. A null response passes a null map,
        // which leaves the four slots as they were, while processFAD still hides the float button.
        processAD(pay_successful_xbanner1, "1146", getAdInfoRes != null ? getAdInfoRes.getAdveMap() : null, "01");
        processAD(pay_successful_xbanner2, "1126", getAdInfoRes != null ? getAdInfoRes.getAdveMap() : null, "02");
        processAD(pay_successful_xbanner3, "1147", getAdInfoRes != null ? getAdInfoRes.getAdveMap() : null, "03");
        processAD(pay_successful_xbanner4, "1148", getAdInfoRes != null ? getAdInfoRes.getAdveMap() : null, "04");

        processFAD("1161", getAdInfoRes != null ? getAdInfoRes.getAdveMap() : null);

    }

    private void onBannerItemClick(String bannerIndex, XBanner banner, Object model, View view, int position) {
        if (model instanceof GetAdInfoRes.AdveMapBean.AdveInfoListBean) {
            GetAdInfoRes.AdveMapBean.AdveInfoListBean adveInfoListBean = (GetAdInfoRes.AdveMapBean.AdveInfoListBean) model;
            Map<String, String> umap = new HashMap<>();
            // position is the tapped item's index, formatted with formatTwoDigits; bannerIndex is
            // the slot label, so slot 2 logs under "pay_success_banner02".
            umap.put("info", CommonUtils.formatTwoDigits(position));
            MobclickAgent.onEvent(self, "pay_success_banner" + bannerIndex, umap);

            ChannelJumper.jumpChannel(self, adveInfoListBean, adveInfoListBean.getChannel(), getResources().getString(R.string.app_name), adveInfoListBean.getLinkAddress());
        }
    }

    private void processAD(XBanner xBanner, String ADCode, Map<String, GetAdInfoRes.AdveMapBean> map, String position) {
        if (map == null) {
            return;
        }
        GetAdInfoRes.AdveMapBean adveMapBean = map.get(ADCode);
        if (adveMapBean != null) {
            List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> list = adveMapBean.getAdveInfoList();
            // A slot is shown only when its ad code has a non-empty list whose first item is
            // non-null; every other case ends in the hide-and-disable steps below.
            if (list != null && list.size() > 0 && list.get(0) != null) {
                xBanner.setEnabled(true);
                xBanner.setVisibility(View.VISIBLE);
                // The first item's declared size sets the aspect ratio when both sides are
                // positive. With a 990px width and a 690x200 ad, the height is 990 * 200 / 690 =
                // 286px.
                if (list.get(0).getAdveSpaceHeight() > 0 && list.get(0).getAdveSpaceWidth() > 0) {
                    xBanner.getLayoutParams().width = DimenUtils.getScreenWidth() - DimenUtils.dp2px(30f);
                    xBanner.getLayoutParams().height = (int) ((xBanner.getLayoutParams().width) * list.get(0).getAdveSpaceHeight() / list.get(0).getAdveSpaceWidth());
                }
                xBanner.loadImage((new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        SimpleDraweeView mRoundView = view.findViewById(R.id.item_fresco_img);
                        ImageLoadUtils.loadUrlSimple(mRoundView, "" + ((SimpleBannerInfo) model).getXBannerUrl());
                    }
                }));
                // Inside this listener, position still means processAD's slot label String; the
                // tapped item's index arrives as index.
                xBanner.setOnItemClickListener((new XBanner.OnItemClickListener() {
                    @Override
                    public void onItemClick(XBanner banner, Object model, View view, int index) {
                        onBannerItemClick(position, banner, model, view, index);
                    }
                }));
                // Manual looping and the indicator are turned on only when there are at least two
                // ads.
                xBanner.setHandLoop(list.size() > 1);
                xBanner.setShowIndicatorOnlyOne(list.size() > 1);
                xBanner.setBannerData(R.layout.item_fresco_imageview_fillet10, list);
                return;
            }
        }
        xBanner.setEnabled(false);
        xBanner.setVisibility(View.GONE);
    }

    private void processFAD(String ADCode, Map<String, GetAdInfoRes.AdveMapBean> map) {
        // Hidden first, so each early return leaves the float button hidden.
        paysuccessful_fbtn.setVisibility(View.GONE);
        if (map == null) {
            return;
        }
        if (map.get(ADCode) == null) {
            return;
        }
        List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> list = map.get(ADCode).getAdveInfoList();
        if (list == null || list.size() <= 0 || list.get(0) == null) {
            return;

        }

        // Only the first ad is used, at its declared width and height.
        paysuccessful_fbtn.loadURL(list.get(0).getAdveImgUrl(), list.get(0).getAdveSpaceWidth(), list.get(0).getAdveSpaceHeight());
        paysuccessful_fbtn.setVisibility(View.VISIBLE);
        paysuccessful_fbtn.setOnClickListener((v) -> {
                    onFloatAdClick(list, v);
                }
        );
    }

    private void onFloatAdClick(List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> list, View v) {
        // Re-checks the list captured when the listener was set before it takes the first ad.
        if (list.size() > 0 && list.get(0) != null) {
            GetAdInfoRes.AdveMapBean.AdveInfoListBean adveInfoListBean = list.get(0);
            ChannelJumper.jumpChannel(self, adveInfoListBean, adveInfoListBean.getChannel(), getResources().getString(R.string.app_name), adveInfoListBean.getLinkAddress());

        }
    }


    private void showCouponDialog(List<PayCompletedRes.PayEndGift> payEndGifts) {
        new GiftCouponDialog(self).showReceiveCouponDialog(payEndGifts);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_successful;
    }

    @Override
    public void onBackPressed() {
        // Runs the base back handling first. For NJDB orders it then jumps to channel "6" with no
        // ad or link, and calls updateOrderState again so the refresh flags are set once more on
        // leaving.
        super.onBackPressed();
        if (Config.OrderType.findNameByValue(mPayCompletedRes.getOrderType()) == Config.OrderType.NJDB) {
            ChannelJumper.jumpChannel(self, null, "6", null, null);
        }
        updateOrderState();
    }

    /**
     * Does nothing when activity is null. The keys match those read in initViews.
     */
    public static void startActvity(BaseActivity activity, String plateNumber, PayCompletedRes payCompletedRes) {
        if (activity != null) {
            Bundle b = new Bundle();
            b.putSerializable("ARG_1", payCompletedRes);
            b.putString("ARG_2", plateNumber); //车牌号
            activity.startActivity(PaySuccessfulActivity.class, b);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first slot's auto-play is restarted here, while onStop stops all four.
        if (pay_successful_xbanner1 != null) {
            pay_successful_xbanner1.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (pay_successful_xbanner1 != null) {
            pay_successful_xbanner1.stopAutoPlay();
        }
        if (pay_successful_xbanner2 != null) {
            pay_successful_xbanner2.stopAutoPlay();
        }
        if (pay_successful_xbanner3 != null) {
            pay_successful_xbanner3.stopAutoPlay();
        }
        if (pay_successful_xbanner4 != null) {
            pay_successful_xbanner4.stopAutoPlay();
        }
    }

    /**
     * 按订单类型标记相关页面需要刷新
     */
    private void updateOrderState() {
        // Each target screen reads its own static isRefresh flag or an ActivityStackUtil refresh.
        // NJDB and FDDJ change no flags but keep the action button visible; VIP and unlisted types
        // hide it.
        if (mPayCompletedRes == null || TextUtils.isEmpty(mPayCompletedRes.getOrderType())) {
            return;
        }
        Config.OrderType type = Config.OrderType.findNameByValue(mPayCompletedRes.getOrderType());
        switch (type) {
            case YK: //油卡
                ActivityStackUtil.refreshOilOrders();
                break;
            case DLJY: //道路救援
                RoadsideAssistanceOrdersActivity.isRefresh = true;
                RoadsideAssistanceOrderDetailsActivity.isRefresh = true;
                break;
            case WZDJ: //违章代缴
                ViolationOrderDetailsActivity.isRefresh = true;
                ViolationOrdersActivity.isRefresh = true;

                break;
            case JSJ:
                MyStrokeActivity.isRefresh = true;
                TransferOrderDetailsActivity.isRefresh = true;
                break;
            case XBY: //保养
                ActivityStackUtil.refreshMaintenanceOrders();
                break;
            case PQ: //喷漆
                ActivityStackUtil.refreshSprayPaintOrders();
                break;
            case NJDB: // 年检代办
                break;
            case XC: //洗车
                ActivityStackUtil.refreshCarWashOrders();
                break;
            case FDDJ: //罚单代交
                break;
            case VIP://开通会员
                // Opening VIP marks several confirmation and order screens for refresh, activates
                // VIP in the shared UserSession, and runs init task 15 with the application
                // context.
                OrderSubMissionActivity.isRefresh = true;
                mPaySuccessfulText5.setVisibility(View.GONE);
                ActivityStackUtil.refreshCarWashOrders();
                ViolationOrderConfirmationActivity.isRefresh = true; //违章代缴确认页
                RoadsideAssistanceConfirmActivity.isRefresh = true;
                UserSession userSession = UserSession.getShared();
                userSession.getVipStore().activateVip();
                StatsReporter.runInitTask(CNApplication.getInstance(), 15, null);
                break;
            case STOREDVALUECARD: //储值卡
                ActivityStackUtil.refreshSavingsCardOrders();
                break;
            default:
                mPaySuccessfulText5.setVisibility(View.GONE);
                break;
        }
    }
}
