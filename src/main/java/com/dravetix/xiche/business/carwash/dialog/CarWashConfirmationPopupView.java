/*
 * Drives a bottom-sheet car-wash order confirmation that shows the chosen service and store,
 * fetches the user's usable coupons and an optional voucher bag, lets the user pick them, and
 * submits the order. One of two setter pairs supplies the service data: the store-detail beans or
 * the store-list beans. Each pair binds the summary and, when logged in, requests the voucher
 * list. The voucher response, order result and activation check arrive through activity ViewModel
 * LiveData observers. Data and setter calls may arrive before onCreate has found the views, so the
 * bind and voucher steps return early and onCreate replays them from the stored fields. Coupon
 * picks and the voucher bag exclude each other. Every change re-syncs the selection from
 * CouponSelectState into the list flags, the adapters and the CheckoutBar price.
 */
package com.dravetix.xiche.business.carwash.dialog;

import com.dravetix.xiche.CNApplication;

import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.carwash.req.CarWashOrderReq;
import com.dravetix.xiche.business.carwash.res.CarWashOrderRes;
import com.dravetix.xiche.business.carwash.res.GetCashCouponInfoRes;
import com.dravetix.xiche.business.carwash.res.StoreEvaluateLabelDataRes;
import com.dravetix.xiche.business.common.WebViewActivity;
import com.dravetix.xiche.business.home.fragment.IndexFragment;
import com.dravetix.xiche.business.store.res.CarWashStoreDetailBean;
import com.dravetix.xiche.business.store.res.StoreDedtailData;
import com.dravetix.xiche.business.user.javabean.req.PropertyUpdateReq;
import com.dravetix.xiche.business.user.login.res.IsVIPRRes;
import com.dravetix.xiche.business.user.voucher.javabean.req.CheckTaskReq;
import com.dravetix.xiche.business.user.voucher.javabean.req.TicketForServiceReq;
import com.dravetix.xiche.business.user.voucher.javabean.res.CheckTaskRes;
import com.dravetix.xiche.business.user.voucher.javabean.res.GetCashCouponInfoResData;
import com.dravetix.xiche.config.Config;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.lxj.xpopup.core.BottomPopupView;
import com.noober.background.drawable.DrawableCreator;
import com.noober.background.view.BLView;
import com.umeng.analytics.MobclickAgent;

import org.byteam.superadapter.SuperViewHolder;

import androidx.annotation.NonNull;

import callback.AuthCallback;

import carwash.res.CarWashResponses;

import androidx.core.content.ContextCompat;

import app.core.UserSession;

import dimen.DimenUtils;


import app.util.ActionThrottle;
import app.util.AppConfig;
import app.util.BigDecimalUtils;
import app.util.CommonUtils;

import app.checkout.CheckoutBar;

import app.voucher.net.VoucherApiCalls;
import app.voucher.state.CouponSelectState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import payreturn.ChannelJumper;

import org.byteam.superadapter.SuperAdapter;

public class CarWashConfirmationPopupView extends BottomPopupView {
    /**
     * Read once in onCreate from the session's VIP LiveData. It is then passed to every
     * setCouponsAndCheck call.
     */
    private boolean isVIP;
    private TextView mPopupService, mPopupStoreName, mPopupStoreAddress, mPopupStoreDistance, popup_store_member_vp_name,
    popup_store_member_vp_cprice, popup_store_member_vp_delcprice, popup_store_member_vp_amount, popup_store_member_vp_title, popup_store_member_vp_title_hint,
            mPopupStoreMemberCoupon,
            mPopupStoreCoupon,popup_store_coupon_voucherpackage_text,popup_store_suvhint;
    private ImageView popup_store_member_vp_radio;
    private YRecyclerView mPopupStoreMemberCouponRecycler, mPopupStoreCouponRecycler;
    private View mPopupStoreMemberCouponView,popup_store_coupon_voucherpackage,popup_store_member_vp_layout,popup_store_member_vp_radioclick;
    private View mPopupStoreMemberCouponView2;
    private View mPopupStoreMemberCouponView3;
    private View popup_store_suvlayouts,popup_store_distancelayouts;
    /**
     * Each adapter is built over mVIPs or mOrdinarys. Those lists are only cleared and refilled in
     * place, so the adapters keep seeing the same list objects.
     */
    private SuperAdapter<GetCashCouponInfoResData> mStoreMemberCouponAdpater, mStoreCouponAdapter;
    private List<GetCashCouponInfoResData> mVIPs = new ArrayList<>();
    private List<GetCashCouponInfoResData> mOrdinarys = new ArrayList<>();
    private CheckoutBar mCarWashVIPViewUtil;
    /**
     * Pending activation request: the group (VIP or ordinary), the row position and the coupon
     * tapped. processCheckTask reads them and resets them to false, -1 and null once the coupon is
     * activated.
     */
    private boolean isCheckVIP = false;
    private int mCheckPosition = -1;
    /**
     * checkVIP… and checkGet… mirror the current VIP and ordinary selections held by mCouponUtil.
     * checkGetCashCouponInfo refreshes them, and the click toggle compares against them.
     */
    private GetCashCouponInfoResData mCheckGetCashCouponInfoResData, checkVIPGetCashCouponInfoResData, checkGetCashCouponInfoResData;
    private StoreDedtailData.SubcategoryinfoBeanList subcategoryinfoBeanList;
    private CarWashStoreDetailBean carWashStoreDetailBean;
    private StoreEvaluateLabelDataRes.CarWashStoreListBean carWashStore;
    private StoreEvaluateLabelDataRes.CarWashStoreListBean.ServiceListBean serviceListBean;
    private String mCarInfo;
    /**
     * First entry of the voucher bag details, kept only when it is not a quota entry or it has a
     * rule-full value. Null means no usable bag.
     */
    private GetCashCouponInfoRes.DetailsBean mDetails;
    private String mTicketBagId;
    /**
     * Price of the voucher bag itself. It is added to the bag's payable amount in the shown total
     * and sent as the bag price. It is 0 when there is no bag.
     */
    private double mCprice;
    /**
     * Payable service amount when the bag is used, as a string. checkVoucherBag sets it and submit
     * parses it.
     */
    private String paymentAmount;
    /**
     * isSupportBag: the last response offered a usable bag. isCheckVoucherBag: the bag is
     * currently selected. The bag row stays INVISIBLE rather than GONE while it is supported but
     * unchecked.
     */
    private boolean isCheckVoucherBag, isSupportBag;
    private String mCategoryName;

    /**
     * Store-detail entry point. It stores the beans, binds the summary (a no-op before onCreate)
     * and asks for the vouchers that apply to this service's price, shop and service code.
     */
    public void setStoreEvaluateLabelDataRes(CarWashStoreDetailBean carWashStoreDetailBean, StoreDedtailData.SubcategoryinfoBeanList subcategoryinfoBeanList) {
        this.carWashStoreDetailBean = carWashStoreDetailBean;
        this.subcategoryinfoBeanList = subcategoryinfoBeanList;
        // The category name is passed along to the CheckoutBar. A null sub-category gives an empty
        // name.
        mCategoryName = subcategoryinfoBeanList != null ? subcategoryinfoBeanList.getCategoryName() : "";
        bindStoreEvaluateLabelDataRes();
        // Logged-out users get no voucher request, so the sections stay hidden and only the plain
        // price is shown.
        if (CommonUtils.isLoggedIn()) {
            TicketForServiceReq ticketForServiceReq = new TicketForServiceReq();
            ticketForServiceReq.setIsVipVoucher(null);
            ticketForServiceReq.setPrice(Double.toString(subcategoryinfoBeanList.getCprice()));
            ticketForServiceReq.setCityName(IndexFragment.cityName);
            ticketForServiceReq.setShopCode(carWashStoreDetailBean.getShopCode());
            ticketForServiceReq.setTicketTypeCode(subcategoryinfoBeanList.getServiceCode());
            // The response is delivered to onVoucherResult through the observer registered in the
            // constructor, not returned here.
            mBaseActivity.getViewModel(VoucherApiCalls.CashCouponInfoCall.class).loadTypedWithHeader("v6_5/personalCenter/queryServiceVoucherList",
                    ticketForServiceReq, GetCashCouponInfoRes.class);
        }
    }

    public void setSouce(String mSouce) {
        this.mSouce = mSouce;
    }

    public void bindStoreEvaluateLabelDataRes() {
        // Before onCreate the views are null, or only the list-path beans are set. Returning here
        // is harmless because onCreate calls this again.
        if (carWashStoreDetailBean == null || subcategoryinfoBeanList == null || mPopupService == null) {
            return;
        }
        mPopupStoreMemberCoupon.setVisibility(GONE);
        mPopupStoreMemberCouponView.setVisibility(GONE);
        mPopupStoreMemberCouponView2.setVisibility(GONE);
        mPopupStoreMemberCouponRecycler.setVisibility(GONE);
        mPopupStoreCoupon.setVisibility(GONE);
        mPopupStoreCouponRecycler.setVisibility(GONE);
        // Passing null clears any coupon selection left from an earlier binding before the new
        // service amount is set.
        mCouponUtil.setCouponsAndCheck(null, isVIP);
        mCouponUtil.setAmount(subcategoryinfoBeanList.getCprice());
        mPopupService.setText(subcategoryinfoBeanList.getServiceName());
        mPopupStoreName.setText(carWashStoreDetailBean.getShopName());
        mPopupStoreAddress.setText(carWashStoreDetailBean.getAddress());
        popup_store_distancelayouts.setVisibility(VISIBLE);
        mPopupStoreDistance.setText(CommonUtils.formatDistance(carWashStoreDetailBean.getDistance()));
        // Binds the bottom settle bar with the service price and no coupon selected, since the
        // selection was just cleared. The supplied callback submits the store-detail order when
        // the bar's action fires.
        mCarWashVIPViewUtil.bindStoreDetail(carWashStoreDetailBean, subcategoryinfoBeanList, BigDecimalUtils.subtract2("" + mCouponUtil.getAmount(), "" + mCouponUtil.getDiscount()), mCouponUtil.getDiscount() + "", mCouponUtil.getSelectedCoupon() != null ? mCouponUtil.getSelectedCoupon().isVIP() : false, mCouponUtil.getSelectedCoupon() != null ? mCouponUtil.getSelectedCoupon().isFree() : false, mCouponUtil.getSelectedCoupon() != null ? mCouponUtil.getSelectedCoupon().isQuota() : false, mCategoryName, () -> {
            submitStoreOrder();
        });
    }

    /**
     * List-path counterpart of the store-detail setter. It uses the list beans and submits through
     * submitListOrder.
     */
    public void setStoreEvaluateLabelDataRes(StoreEvaluateLabelDataRes.CarWashStoreListBean carWashStoreListBean, StoreEvaluateLabelDataRes.CarWashStoreListBean.ServiceListBean serviceListBean) {
        this.carWashStore = carWashStoreListBean;
        this.serviceListBean = serviceListBean;
        mCategoryName = serviceListBean != null ? serviceListBean.getCategoryName() : "";
        bindStoreEvaluateLabelDataResByList();
        // Unlike the store-detail path, this request is also skipped when either bean is null.
        if (CommonUtils.isLoggedIn() && serviceListBean != null && carWashStoreListBean != null) {
            TicketForServiceReq ticketForServiceReq = new TicketForServiceReq();
            ticketForServiceReq.setIsVipVoucher("1");
            ticketForServiceReq.setPrice(Double.toString(serviceListBean.getCprice()));
            ticketForServiceReq.setCityName(IndexFragment.cityName);
            ticketForServiceReq.setShopCode(carWashStoreListBean.getShopCode());
            // The VIP-voucher flag set above is overwritten here with null before the request is
            // sent.
            ticketForServiceReq.setIsVipVoucher(null);
            ticketForServiceReq.setTicketTypeCode(serviceListBean.getServiceCode());
            mBaseActivity.getViewModel(VoucherApiCalls.CashCouponInfoCall.class).loadTypedWithHeader("v6_5/personalCenter/queryServiceVoucherList",
                    ticketForServiceReq, GetCashCouponInfoRes.class);
        }
    }

    public void bindStoreEvaluateLabelDataResByList() {
        // Also returns while the views are missing or while only the store-detail beans are set.
        // This lets onCreate call both bind methods and have only the supplied path run.
        if (carWashStore == null || serviceListBean == null || mPopupService == null || mPopupStoreMemberCoupon == null) {
            return;
        }
        mPopupStoreMemberCoupon.setVisibility(GONE);
        mPopupStoreMemberCouponView.setVisibility(GONE);
        mPopupStoreMemberCouponView2.setVisibility(GONE);
        mPopupStoreMemberCouponRecycler.setVisibility(GONE);
        mPopupStoreCoupon.setVisibility(GONE);
        mPopupStoreCouponRecycler.setVisibility(GONE);
        mCouponUtil.setCouponsAndCheck(null, isVIP);
        mCouponUtil.setAmount(serviceListBean.getCprice());
        mPopupService.setText(serviceListBean.getServiceName());
        mPopupStoreName.setText(carWashStore.getShopName());
        mPopupStoreAddress.setText(carWashStore.getAddress());
        popup_store_distancelayouts.setVisibility(VISIBLE);
        mPopupStoreDistance.setText(CommonUtils.formatDistance(carWashStore.getDistance()));
        // Same price binding as the store-detail path, but through the list variant of the
        // CheckoutBar, with submitListOrder as the action.
        mCarWashVIPViewUtil.bindCarWash(carWashStore, serviceListBean, BigDecimalUtils.subtract2("" + mCouponUtil.getAmount(), "" + mCouponUtil.getDiscount()), mCouponUtil.getDiscount() + "", mCouponUtil.getSelectedCoupon() != null ? mCouponUtil.getSelectedCoupon().isVIP() : false, mCouponUtil.getSelectedCoupon() != null ? mCouponUtil.getSelectedCoupon().isFree() : false, mCouponUtil.getSelectedCoupon() != null ? mCouponUtil.getSelectedCoupon().isQuota() : false, mCategoryName, () -> {
            submitListOrder();
        });
    }

    /**
     * Needs the BaseActivity both as context and as lifecycle owner for the observers and the
     * shared ViewModels.
     */
    public CarWashConfirmationPopupView(@NonNull BaseActivity context, String carInfo) {
        super(context);
        this.mCarInfo = carInfo;
        this.mBaseActivity = context;
        // Registered here rather than in onCreate, so a voucher response that arrives before the
        // popup is laid out is still captured. onVoucherResult stores it for onCreate to replay.
        mBaseActivity.getViewModel(VoucherApiCalls.CashCouponInfoCall.class).getData().observe(mBaseActivity, this::onVoucherResult);
    }

    public void setInotification(AuthCallback inotification) {
        mInotification = inotification;
    }

    /**
     * Hosting activity. It provides the ViewModels and is the lifecycle owner every LiveData
     * observer here is tied to.
     */
    private BaseActivity mBaseActivity;
    /**
     * Holds the service amount and the coupon selection, and supplies the price figures. It is
     * created in onCreate, so it is null until then.
     */
    private CouponSelectState mCouponUtil;
    /**
     * Source tag from setSouce. submitStoreOrder only checks it for the store-service-account
     * value when reporting analytics.
     */
    private String mSouce;
    /**
     * Optional callback, fired whenever a voucher response arrives, before the response is
     * processed.
     */
    private AuthCallback mInotification;
    /**
     * Last voucher response, kept so onCreate can process a response that came in before the views
     * existed.
     */
    private GetCashCouponInfoRes mGetCashCouponInfoRes;

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_car_wash_order_confirmation;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The current value of the VIP LiveData is read without observing it. A null value counts
        // as not VIP.
        IsVIPRRes carisVIPRRes = UserSession.getShared().getVipStore().getData().getValue();
        isVIP = carisVIPRRes != null && carisVIPRRes.isVIP();

        // A new selection state is made on each onCreate, so the bind calls below start it from
        // the current beans.
        mCouponUtil = new CouponSelectState();

        mCouponUtil.setStackable(true);
        mPopupService = findViewById(R.id.popup_service);
        mPopupStoreName = findViewById(R.id.popup_store_name);
        mPopupStoreAddress = findViewById(R.id.popup_store_address);
        popup_store_suvhint = findViewById(R.id.popup_store_suvhint);
        mPopupStoreDistance = findViewById(R.id.popup_store_distance);
        popup_store_suvlayouts = findViewById(R.id.popup_store_suvlayouts);
        popup_store_distancelayouts = findViewById(R.id.popup_store_distancelayouts);
        mPopupStoreMemberCoupon = findViewById(R.id.popup_store_member_coupon);
        mPopupStoreMemberCouponView = findViewById(R.id.popup_store_member_coupon_view);
        mPopupStoreMemberCouponView2 = findViewById(R.id.popup_store_member_coupon_view2);
        mPopupStoreMemberCouponView3 = findViewById(R.id.popup_store_member_coupon_view3);
        mPopupStoreMemberCouponRecycler = findViewById(R.id.popup_store_member_coupon_recycler);
        // The member recycler must be initialised before the adapter is attached below. The
        // ordinary recycler gets the same init at its own setup.
        mPopupStoreMemberCouponRecycler.init();

        findViewById(R.id.popup_store_member_vp_hint).setOnClickListener(this::showUseRule);
        popup_store_member_vp_title = findViewById(R.id.popup_store_member_vp_title);
        popup_store_member_vp_title_hint = findViewById(R.id.popup_store_member_vp_title_hint);
        popup_store_member_vp_amount = findViewById(R.id.popup_store_member_vp_amount);
        popup_store_member_vp_name = findViewById(R.id.popup_store_member_vp_name);
        popup_store_member_vp_cprice = findViewById(R.id.popup_store_member_vp_cprice);
        popup_store_member_vp_delcprice = findViewById(R.id.popup_store_member_vp_delcprice);


        popup_store_coupon_voucherpackage_text = findViewById(R.id.popup_store_coupon_voucherpackage_text);

        popup_store_member_vp_radio = findViewById(R.id.popup_store_member_vp_radio);
        popup_store_member_vp_layout = findViewById(R.id.popup_store_member_vp_layout);
        popup_store_member_vp_radioclick = findViewById(R.id.popup_store_member_vp_radioclick);
        popup_store_coupon_voucherpackage = findViewById(R.id.popup_store_coupon_voucherpackage);

        // Both adapters inflate the same row layout. The last argument of bindCouponInfoData says
        // which group a click belongs to; the row colours follow the item's own VIP flag.
        mStoreMemberCouponAdpater = new SuperAdapter<GetCashCouponInfoResData>(mBaseActivity, mVIPs, R.layout.item_carwash_account) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, GetCashCouponInfoResData item) {
                bindCouponInfoData(holder, item, layoutPosition, true);
            }
        };
        mPopupStoreMemberCouponRecycler.setSimpleAdapter(mStoreMemberCouponAdpater);
        mPopupStoreCoupon = findViewById(R.id.popup_store_coupon);
        mPopupStoreCouponRecycler = findViewById(R.id.popup_store_coupon_recycler);
        mStoreCouponAdapter = new SuperAdapter<GetCashCouponInfoResData>(mBaseActivity, mOrdinarys, R.layout.item_carwash_account) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, GetCashCouponInfoResData item) {
                bindCouponInfoData(holder, item, layoutPosition, false);
            }
        };
        mPopupStoreCouponRecycler.init();
        mPopupStoreCouponRecycler.bindAdapter(mStoreCouponAdapter);

        // Order results trigger processCarWashOrderRes. Activation-check results trigger
        // processCheckTask.
        mBaseActivity.getViewModel(CarWashResponses.CarWashOrderResult.class).getData().observe(mBaseActivity, this::processCarWashOrderRes);
        mBaseActivity.getViewModel(VoucherApiCalls.CheckTaskCall.class).getData().observe(mBaseActivity, this::processCheckTask);

        // The CheckoutBar must exist before the bind calls below, which pass it the price and the
        // submit action.
        mCarWashVIPViewUtil = new CheckoutBar(mBaseActivity, findViewById(R.id.settleRel));

        // Both binds are called because either setter pair may have been used before the popup was
        // created. The guards let only the path with data run.
        bindStoreEvaluateLabelDataRes();
        bindStoreEvaluateLabelDataResByList();

        // Runs after binding because the voucher split below reads mCouponUtil.getAmount(), which
        // the bind just set. A null cached response just resets the coupon sections.
        processVoucher(mGetCashCouponInfoRes);
    }

    public void setCarInfo(String carInfo) {
        mCarInfo = carInfo;
    }

    /**
     * Styles one coupon row. Rows are recycled, so each visibility and colour must be set on every
     * bind, not only when it changes.
     */
    private void bindCouponInfoData(SuperViewHolder holder, GetCashCouponInfoResData item, int layoutPosition, boolean isVIP) {
        if (item == null) {
            return;
        }
        BLView bl_bg = holder.findView(R.id.item_carwash_account_bg_1);
        BLView bl_bg_2_real = holder.findView(R.id.item_carwash_account_bg_3);
        DrawableCreator.Builder builder_l = new DrawableCreator.Builder().setCornersRadius(DimenUtils.dp2px(10), 0, DimenUtils.dp2px(10), 0);
        DrawableCreator.Builder builder_r = new DrawableCreator.Builder().setCornersRadius(0, DimenUtils.dp2px(10), 0, DimenUtils.dp2px(10));
        // The colour scheme comes from the item's own VIP flag. A VIP coupon gets borderless fills
        // and brown text; an ordinary coupon gets white fills with a thin stroke and red, grey and
        // dark text.
        if (item.isVIP()) {
            builder_l.setSolidColor(ContextCompat.getColor(getContext(), R.color.cf8e8ca));
            builder_l.setStrokeWidth(DimenUtils.dp2pxFloat(0f));
            builder_l.setStrokeColor(getContext().getResources().getColor(R.color.transparent));

            builder_r.setSolidColor(ContextCompat.getColor(getContext(), R.color.cf8e8ca));
            builder_r.setStrokeWidth(DimenUtils.dp2pxFloat(0f));
            builder_r.setStrokeColor(getContext().getResources().getColor(R.color.transparent));

            holder.setImageResource(R.id.item_carwash_account_bg_2, R.mipmap.icon_bg_coupon_member);

            holder.setTextColor(R.id.carwash_account_symbol, getColor(R.color.c644830));
            holder.setTextColor(R.id.carwash_account_less, getColor(R.color.c644830));
            holder.setTextColor(R.id.carwash_account_full, getColor(R.color.c644830));
            holder.setTextColor(R.id.carwash_account_des, getColor(R.color.c644830));
            holder.setTextColor(R.id.carwash_account_effective_time, getColor(R.color.c644830));
        } else {
            builder_l.setSolidColor(ContextCompat.getColor(getContext(), R.color.white));
            builder_l.setStrokeWidth(DimenUtils.dp2pxFloat(0.5f));
            builder_l.setStrokeColor(ContextCompat.getColor(getContext(), R.color.cfd7e2d));

            builder_r.setSolidColor(ContextCompat.getColor(getContext(), R.color.white));
            builder_r.setStrokeWidth(DimenUtils.dp2pxFloat(0.5f));
            builder_r.setStrokeColor(ContextCompat.getColor(getContext(), R.color.cfebe96));

            holder.setImageResource(R.id.item_carwash_account_bg_2, R.mipmap.icon_bg_coupon);

            holder.setTextColor(R.id.carwash_account_symbol, getColor(R.color.cff4c4c));
            holder.setTextColor(R.id.carwash_account_less, getColor(R.color.cff4c4c));
            holder.setTextColor(R.id.carwash_account_full, getColor(R.color.c999999));
            holder.setTextColor(R.id.carwash_account_des, getColor(R.color.c222222));
            holder.setTextColor(R.id.carwash_account_effective_time, getColor(R.color.c666666));
        }
        bl_bg.setBackground(builder_l.build());
        bl_bg_2_real.setBackground(builder_r.build());


        // Resets the defaults that the ticket-mold branches below change, so a recycled row does
        // not keep another mold's hidden or shown views.
        holder.setVisibility(R.id.carwash_account_full, View.VISIBLE);
        holder.setVisibility(R.id.carwash_account_symbol, View.VISIBLE);
        holder.setVisibility(R.id.carwash_account_less, View.VISIBLE);
        holder.setVisibility(R.id.carwash_account_hint, View.GONE);


        // Molds 1 and 3 show the reduction and a minimum-spend line. A rule-full of 20.00 trimmed
        // to 20 shows "满20可用".
        if (TextUtils.equals(item.getTicketMold(), "1") || TextUtils.equals(item.getTicketMold(), "3")) {
            //满减券
            holder.setText(R.id.carwash_account_less, item.getRulbReduceStr());
            holder.setText(R.id.carwash_account_full, "满" + CommonUtils.trimTrailingZeros(item.getRuleFull()) + "可用");
        } else if (TextUtils.equals(item.getTicketMold(), "2") || TextUtils.equals(item.getTicketMold(), "4")) {
            holder.setVisibility(R.id.carwash_account_symbol, View.GONE);
            holder.setVisibility(R.id.carwash_account_hint, View.VISIBLE);
            holder.setVisibility(R.id.carwash_account_less, View.INVISIBLE);
            holder.setTextColor(R.id.carwash_account_hint, ContextCompat.getColor(mBaseActivity, TextUtils.equals(item.getTicketMold(), "4") ? R.color.c644830 : R.color.cff4c4c));
            holder.setText(R.id.carwash_account_full, "剩余" + CommonUtils.toIntString(item.getUseCount()) + "次");
        }else if (TextUtils.equals(item.getTicketMold(), "5")) {
            holder.setText(R.id.carwash_account_less, item.getRuleFull());
            holder.setVisibility(R.id.carwash_account_full, View.GONE);
        }

        // A coupon that is not yet activated shows an activate button instead of the selection
        // radio.
        holder.setVisibility(R.id.carwash_account_radio, item.isNotActivateState() ? View.GONE : View.VISIBLE);
        holder.setVisibility(R.id.carwash_account_go_activation, item.isNotActivateState() ? View.VISIBLE : View.GONE);
        holder.setText(R.id.carwash_account_des, item.getTicketName());
        holder.setText(R.id.carwash_account_effective_time, "有效期至 " + item.getEndTime());
        // The radio icon reflects the selection flag that checkGetCashCouponInfo writes from the
        // selection state, with VIP-styled icons for VIP items.
        holder.setImageResource(R.id.carwash_account_radio, item.isClick() ? (item.isVIP() ? R.mipmap.icon_voucher_vip_check : R.mipmap.icon_voucher_check) : (item.isVIP() ? R.mipmap.icon_voucher_vip_nocheck : R.mipmap.icon_voucher_nocheck));
        // Card clicks pass the adapter's group flag, not the item's VIP flag, so the selection is
        // applied to the list the row is in.
        holder.setOnClickListener(R.id.item_carwash_account_bg, v -> onCouponClicked(item, isVIP, v));
        holder.setOnClickListener(R.id.item_carwash_account_bg, v -> onCouponToggled(item, isVIP, v));
        holder.setOnClickListener(R.id.carwash_account_go_activation, v -> onActivateClicked(item, isVIP, layoutPosition, v));
    }

    /**
     * On API 23 and later this uses the theme-aware overload with no theme. Older devices use the
     * single-argument call.
     */
    private int getColor(int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return mBaseActivity.getResources().getColor(id, null);
        } else {
            return mBaseActivity.getResources().getColor(id);
        }
    }

    /**
     * Acts as a toggle within one group: tapping the coupon already selected there (same user
     * coupon id) deselects it, and any other tap selects the tapped coupon for that group.
     */
    private void checkGetCashCouponInfo(boolean isVIP, GetCashCouponInfoResData item) {
        if (isVIP && checkVIPGetCashCouponInfoResData != null && TextUtils.equals(item.getUserCouponId(), checkVIPGetCashCouponInfoResData.getUserCouponId())) {
            checkVIPGetCashCouponInfoResData = null;
            mCouponUtil.applyResult(null, true);
        } else if (!isVIP && checkGetCashCouponInfoResData != null && TextUtils.equals(item.getUserCouponId(), checkGetCashCouponInfoResData.getUserCouponId())) {
            checkGetCashCouponInfoResData = null;
            mCouponUtil.applyResult(null, false);
        } else {
            mCouponUtil.applyResult(item, isVIP);
        }
        // Picking or dropping a coupon always deselects the voucher bag. checkVoucherBag then
        // updates the bag row and falls through to the price refresh.
        isCheckVoucherBag = false;
        checkVoucherBag();
        checkGetCashCouponInfo();
    }

    /**
     * Taps on inactive coupons are ignored, so they can only be activated, never selected.
     */
    private void onCouponClicked(GetCashCouponInfoResData item, boolean vip, View v) {
        if (item.isNotActivateState()) {
            return;
        }
        checkGetCashCouponInfo(vip, item);
    }

    /**
     * Applies the bag state to the radio and row visibility. When the bag is checked and usable,
     * it clears both coupon groups and shows the bag's price instead.
     */
    private void checkVoucherBag() {
        popup_store_member_vp_radio.setImageResource(isCheckVoucherBag ? R.mipmap.icon_voucher_check : R.mipmap.icon_voucher_nocheck);
        // Checked bag: shown. Unchecked but supported: INVISIBLE, so space is kept. No bag: GONE.
        popup_store_coupon_voucherpackage.setVisibility(isCheckVoucherBag ? VISIBLE : isSupportBag ? INVISIBLE : GONE);
        if (isCheckVoucherBag) {
            // Same usability rule processVoucher uses to accept the bag: a quota entry needs a
            // rule-full value.
            if (mDetails != null && (!mDetails.isQuota() || mDetails.isQuota() && mDetails.getRuleFull() != null)) {
                // Clears the ordinary and the VIP selection so coupons and the bag never apply
                // together. The refresh next syncs the list flags.
                mCouponUtil.applyResult(null, false);
                mCouponUtil.applyResult(null, true);
                checkGetCashCouponInfo();
                if (mCarWashVIPViewUtil != null) {
                    double saveCut = 0;
                    // saveCut is the amount saved. Example with a service amount of 30: a free bag
                    // saves 30, a quota bag with rule-full 20 saves 10, and any other bag with a
                    // rule-reduce of 5 saves 5.
                    if (mDetails.isFree()) {//免费
                        saveCut = mCouponUtil.getAmount();
                    } else if (mDetails.isQuota()) {//满减
                        saveCut = BigDecimalUtils.subtract2("" + mCouponUtil.getAmount(),"" + mDetails.getRuleFull());
                    } else {
                        saveCut = BigDecimalUtils.subtract2("" + mDetails.getRuleReduce(),"0");
                    }
                    // Service amount payable under the bag, with the same example: free gives "0",
                    // quota gives the rule-full "20", and any other gives 30 − 5 = 25.
                    paymentAmount = !mDetails.isFree()?(!mDetails.isQuota() ? Double.toString(BigDecimalUtils.subtract2("" + mCouponUtil.getAmount(),"" + mDetails.getRuleReduce())) : ""+mDetails.getRuleFull()):"0";
                    // The total shown adds the bag's own price to the payable amount. With a bag
                    // price of 9.9, the reduce case shows 25 + 9.9 = 34.9.
                    mCarWashVIPViewUtil.showPrice(false, saveCut, "" + BigDecimalUtils.add2(paymentAmount, "" + mCprice), false, false, mCategoryName);
                }
                // Skips the plain coupon refresh, which would overwrite the bag price just shown.
                return;
            }
        }
        // Reached when the bag is unchecked or unusable. The bar then shows the price for the
        // current coupon selection.
        checkGetCashCouponInfo();
    }

    /**
     * Pulls the current selections out of mCouponUtil and makes the list flags, the adapters and
     * the price agree with them. Every selection change ends here.
     */
    private void checkGetCashCouponInfo() {
        checkVIPGetCashCouponInfoResData = mCouponUtil.getSelectedVipCoupon();
        checkGetCashCouponInfoResData = mCouponUtil.getSelectedCoupon();
        // An empty id is passed when nothing is selected in a group, so no item in that list is
        // marked.
        GetCashCouponInfoResData.updateClickDataByPosition(mVIPs, checkVIPGetCashCouponInfoResData != null ? checkVIPGetCashCouponInfoResData.getUserCouponId() : "");
        GetCashCouponInfoResData.updateClickDataByPosition(mOrdinarys, checkGetCashCouponInfoResData != null ? checkGetCashCouponInfoResData.getUserCouponId() : "");

        // Both adapters are refreshed because a selection in one group can clear the other inside
        // mCouponUtil.
        mStoreMemberCouponAdpater.notifyDataSetHasChanged();
        mStoreCouponAdapter.notifyDataSetHasChanged();
        if (mCarWashVIPViewUtil != null) {
            // The shown payable amount is getDiscount(), the amount after the coupon (for example 22
            // of 30); the amount less it (8) is the deduction.
            mCarWashVIPViewUtil.showPrice(checkVIPGetCashCouponInfoResData != null ? checkVIPGetCashCouponInfoResData.isVIPFree() : false, BigDecimalUtils.subtract2("" + mCouponUtil.getAmount(), "" + mCouponUtil.getDiscount()), Double.toString(mCouponUtil.getDiscount()), mCouponUtil.getSelectedCoupon() != null ? mCouponUtil.getSelectedCoupon().isFree() : false, mCouponUtil.getSelectedCoupon() != null ? mCouponUtil.getSelectedCoupon().isQuota() : false, mCategoryName);
        }
    }

    /**
     * Same behaviour as onCouponClicked and the listener bindCouponInfoData registers.
     */
    private void onCouponToggled(GetCashCouponInfoResData item, boolean vip, View v) {
        if (item.isNotActivateState()) {
            return;
        }
        checkGetCashCouponInfo(vip, item);
    }

    /**
     * Only coupons that are not yet activated start the activation check.
     */
    private void onActivateClicked(GetCashCouponInfoResData item, boolean vip, int layoutPosition, View v) {
        if (!item.isNotActivateState()) {
            return;
        }
        goActivateState(vip, layoutPosition, item);
    }

    /**
     * Stores the tapped row so the check result can be applied to the right item in the right list
     * once it comes back.
     */
    private void goActivateState(boolean vip, int layoutPosition, GetCashCouponInfoResData item) {
        this.isCheckVIP = vip;
        this.mCheckPosition = layoutPosition;
        this.mCheckGetCashCouponInfoResData = item;
        // The result reaches processCheckTask through the observer added in onCreate.
        mBaseActivity.getViewModel(VoucherApiCalls.CheckTaskCall.class).loadTypedWithHeader("/v6_4/personalCenter/checkTask",
                new CheckTaskReq(item.getUserCouponId()), CheckTaskRes.class);
    }

    /**
     * Two outcomes. If the coupon is still not activatable, the user is sent to the coupon's jump
     * target. Otherwise the pending row is marked activated and the selection is rebuilt.
     */
    private void processCheckTask(CheckTaskRes res) {
        if (res == null) return;
        // Uses the stored coupon's jump code and user coupon id. The pending state is left as it
        // was in this branch.
        if (!res.isActivation()) {
            if (mCheckGetCashCouponInfoResData != null) {
                ChannelJumper.jumpChannelForUrl(mBaseActivity, mCheckGetCashCouponInfoResData.getJumpCode(), mCheckGetCashCouponInfoResData.getUserCouponId());
            }
        } else {
            // A negative position means no activation tap is pending, so the result is ignored.
            if (mCheckPosition < 0) return;
            if (isCheckVIP) {
                // The position is bounds-checked because the list may have been refilled by a new
                // voucher response since the tap.
                if (mVIPs != null && mCheckPosition < mVIPs.size()) {
                    mVIPs.get(mCheckPosition).setActivateState("1");
                }
                mStoreMemberCouponAdpater.notifyDataSetHasChanged();
            } else {
                if (mOrdinarys != null && mCheckPosition < mOrdinarys.size()) {
                    mOrdinarys.get(mCheckPosition).setActivateState("1");
                }
                mStoreCouponAdapter.notifyDataSetHasChanged();
            }
            // Clears the pending request so a repeated result does not mark another row.
            isCheckVIP = false;
            mCheckPosition = -1;
            mCheckGetCashCouponInfoResData = null;
            // Reruns filtering and auto-selection. With an activated ordinary coupon present, any
            // remaining inactive ordinaries are dropped.
            checkVoucher();
            // The rebuild may have selected a coupon. Reapplying the checked bag clears that
            // selection again and restores the bag price.
            if (isCheckVoucherBag) {
                checkVoucherBag();
            }
        }
    }

    /**
     * A non-null order result closes the popup, closes an activity through the application and
     * opens the payment page built from the car-wash order type and the returned order number.
     */
    private void processCarWashOrderRes(CarWashOrderRes res) {
        if (res != null) {
            dismiss();
            CNApplication.getInstance().closeActivity();
            WebViewActivity.startActivityByPay(mBaseActivity, AppConfig.buildOrderQuery(Config.OrderType.XC, res.getOrderNo()));
        }
    }

    private void onVoucherResult(GetCashCouponInfoRes data) {
        // The callback fires before the popup state is updated, and even for a null response.
        if (mInotification != null) {
            mInotification.onCallback();
        }
        // Cached so onCreate can replay a response that came before the views existed.
        mGetCashCouponInfoRes = data;
        processVoucher(data);
    }


    /**
     * Rebuilds all coupon UI from one voucher response: it resets the state, offers the bag if it
     * qualifies, splits the vouchers into VIP and ordinary lists, then lets the selection state
     * auto-select.
     */
    private void processVoucher(GetCashCouponInfoRes data) {
        // The views are not found before onCreate. The response stays cached in
        // mGetCashCouponInfoRes for later.
        if (mPopupStoreMemberCoupon == null) {
            return;
        }
        // The remind banner shows only when the response carries a non-empty remind text.
        popup_store_suvlayouts.setVisibility(View.GONE);
        if(data!=null&& !TextUtils.isEmpty(data.getRemindInfo())){
            popup_store_suvhint.setText(data.getRemindInfo());
            popup_store_suvlayouts.setVisibility(View.VISIBLE);
        }
        // Resets every bag and list field, so a response without a bag or vouchers leaves nothing
        // from the previous one.
        isSupportBag = false;
        mPopupStoreCoupon.setVisibility(GONE);
        mPopupStoreMemberCoupon.setVisibility(GONE);
        mPopupStoreCouponRecycler.setVisibility(GONE);
        popup_store_member_vp_layout.setVisibility(GONE);
        mPopupStoreMemberCouponView.setVisibility(GONE);
        mPopupStoreMemberCouponRecycler.setVisibility(GONE);
        popup_store_member_vp_radioclick.setVisibility(View.GONE);
        popup_store_coupon_voucherpackage.setVisibility(GONE);
        isCheckVoucherBag = false;
        mVIPs.clear();
        mOrdinarys.clear();
        mDetails = null;
        mTicketBagId = null;
        paymentAmount = null;
        mCprice = 0;
        // The bag is offered only when its first detail exists and is not a quota entry, or is a
        // quota entry with a rule-full value. Only that first detail is used.
        if (data != null &&
                data.getVoucherBagInfo() != null && data.getVoucherBagInfo().getDetails() != null && data.getVoucherBagInfo().getDetails().size() > 0 && data.getVoucherBagInfo().getDetails().get(0) != null &&
                (!data.getVoucherBagInfo().getDetails().get(0).isQuota() || (data.getVoucherBagInfo().getDetails().get(0).isQuota() && data.getVoucherBagInfo().getDetails().get(0).getRuleFull() != null))) {
            GetCashCouponInfoRes.VoucherBagInfo ticketBagInfo = data.getVoucherBagInfo();
            mDetails = ticketBagInfo.getDetails().get(0);
            mCprice = ticketBagInfo.getCprice();
            mTicketBagId = ticketBagInfo.getTicketBagId();
            mPopupStoreMemberCouponView.setVisibility(VISIBLE);
            popup_store_member_vp_layout.setVisibility(VISIBLE);
            popup_store_member_vp_radioclick.setVisibility(View.VISIBLE);
            popup_store_member_vp_title_hint.setVisibility(VISIBLE);
            // Font size, hint visibility and margin are set on every pass because the free branch
            // changes them and the view is reused for later responses.
            popup_store_member_vp_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);

            // Quota and plain reduction layouts differ from each other only in the free case,
            // which hides the hint, indents the title 9 dp and uses 15 sp text.
            if (mDetails.isQuota()) {//满减
                ((ConstraintLayout.LayoutParams) popup_store_member_vp_title.getLayoutParams()).setMargins(0, 0, 0, 0);
                popup_store_member_vp_title.setText(mDetails.getRuleFullDes());
                popup_store_member_vp_amount.setText(String.format("%s", mDetails.getCount()));
            } else if (mDetails.isFree()) {//免费
                popup_store_member_vp_title_hint.setVisibility(GONE);
                ((ConstraintLayout.LayoutParams) popup_store_member_vp_title.getLayoutParams()).setMargins(DimenUtils.dp2px(9), 0, 0, 0);
                popup_store_member_vp_title.setText(mDetails.getRuleFullDes());
                popup_store_member_vp_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                popup_store_member_vp_amount.setText(String.format("%s", mDetails.getCount()));
            } else {
                ((ConstraintLayout.LayoutParams) popup_store_member_vp_title.getLayoutParams()).setMargins(0, 0, 0, 0);
                popup_store_member_vp_title.setText(mDetails.getRuleFullDes());
                popup_store_member_vp_amount.setText(String.format("%s", mDetails.getCount()));
            }
            // Visible again here, after the reset above. checkVoucherBag later decides between
            // VISIBLE, INVISIBLE and GONE.
            popup_store_coupon_voucherpackage.setVisibility(VISIBLE);
            popup_store_coupon_voucherpackage_text.setText(CommonUtils.formatPrice(CommonUtils.trimTrailingZeros("" + ticketBagInfo.getCprice())));
            popup_store_member_vp_name.setText(ticketBagInfo.getTicketBagName());
            popup_store_member_vp_cprice.setText(CommonUtils.trimTrailingZeros("" + ticketBagInfo.getCprice()));
            popup_store_member_vp_delcprice.setText(CommonUtils.formatPrice(CommonUtils.trimTrailingZeros("" + ticketBagInfo.getPrice())));
            // The strike-through marks the bag's original price next to its sale price.
            popup_store_member_vp_delcprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
            popup_store_member_vp_delcprice.getPaint().setAntiAlias(true);//抗锯齿
            isSupportBag = true;
            // A qualifying bag starts out selected. checkVoucherBag below then clears the coupon
            // selection made by checkVoucher.
            isCheckVoucherBag = true;
            popup_store_member_vp_radio.setImageResource(R.mipmap.icon_voucher_check);
            popup_store_member_vp_radioclick.setOnClickListener(v -> toggleVoucherBag(v));
        }

        // Both lists are built from the same response list, using the service amount. The ordinary
        // call is also told whether any VIP coupons were found.
        if (data != null && data.getVoucherList() != null && data.getVoucherList().size() > 0) {
            List<GetCashCouponInfoResData> vip = GetCashCouponInfoResData.getVIPGetCashCouponInfoResDatas(mCouponUtil.getAmount(), data.getVoucherList(), true);
            mVIPs.addAll(vip);
            List<GetCashCouponInfoResData> normal = GetCashCouponInfoResData.getVIPGetCashCouponInfoResDatas(mCouponUtil.getAmount(), data.getVoucherList(), false, mVIPs.size() > 0 ? true : false);
            mOrdinarys.addAll(normal);
        }
        // Auto-selection runs first. The bag, when preselected, is applied after it and overrides
        // it.
        checkVoucher();
        if (isCheckVoucherBag) {
            checkVoucherBag();
        }

        // Scrolls both lists to the top after they are refilled.
        mPopupStoreCouponRecycler.scrollToPosition(0);
        mPopupStoreMemberCouponRecycler.scrollToPosition(0);
    }

    /**
     * Filters the ordinary list, shows each section only if its list has items, and hands the
     * combined list to mCouponUtil to pick a selection. It then syncs the flags and price.
     */
    private void checkVoucher() {
        List<GetCashCouponInfoResData> all = new ArrayList<>();
        // The filtering must run before the combined list is built, so the dropped coupons are not
        // offered for selection.
        getShowGetCashCouponInfoResData();
        mPopupStoreMemberCoupon.setVisibility(GONE);
        mPopupStoreMemberCouponView2.setVisibility(GONE);
        mPopupStoreMemberCouponView3.setVisibility(GONE);
        // The recyclers are only made visible here. Hiding empty sections is left to the resets in
        // processVoucher and the bind methods.
        if (mVIPs.size() > 0) {
            all.addAll(mVIPs);
            mPopupStoreMemberCoupon.setVisibility(VISIBLE);
            mPopupStoreMemberCouponView2.setVisibility(VISIBLE);
            mPopupStoreMemberCouponRecycler.setVisibility(VISIBLE);
        }
        if (mOrdinarys.size() > 0) {
            all.addAll(mOrdinarys);
            mPopupStoreCoupon.setVisibility(VISIBLE);
            mPopupStoreMemberCouponView3.setVisibility(VISIBLE);
            mPopupStoreCouponRecycler.setVisibility(VISIBLE);
        }
        // markRecheck comes before the coupon list is set, so setCouponsAndCheck re-evaluates the
        // selection against the new list rather than keeping the old one.
        mCouponUtil.markRecheck();
        mCouponUtil.setCouponsAndCheck(all, isVIP);
        checkGetCashCouponInfo();
    }

    // Drops not-yet-activated ordinary coupons when at least one activated one exists.
    private void getShowGetCashCouponInfoResData() {
        // An empty list needs no filtering.
        if (mOrdinarys.size() == 0) {
            return;
        }
        // Looks for any activated ordinary coupon. If every one is inactive, they are all kept so
        // the user can still activate one.
        boolean isHave = false;
        for (int i = 0; i < mOrdinarys.size(); i++) {
            if (!mOrdinarys.get(i).isNotActivateState()) {
                isHave = true;
                break;
            }
        }
        if (!isHave) {
            return;
        }
        // Removes from the end so the indexes still to be visited do not shift. Null entries are
        // kept.
        for (int i = mOrdinarys.size() - 1; i >= 0; i--) {
            GetCashCouponInfoResData cashCouponInfoResData = mOrdinarys.get(i);
            if (cashCouponInfoResData != null && cashCouponInfoResData.isNotActivateState()) {
                mOrdinarys.remove(i);
            }
        }
    }

    /**
     * Opens the voucher-bag usage-rule web page, titled with the rule caption.
     */
    private void showUseRule(View v) {
        CommonUtils.openWebPage(mBaseActivity, AppConfig.buildActivityUrl("coupon-bag/rule"), "使用规则");
    }

    /**
     * Flips the bag selection. A newly checked bag clears the coupon picks; unchecking it returns
     * the price to the coupon selection.
     */
    private void toggleVoucherBag(View v) {
        isCheckVoucherBag = !isCheckVoucherBag;
        popup_store_member_vp_radio.setImageResource(isCheckVoucherBag ? R.mipmap.icon_voucher_check : R.mipmap.icon_voucher_nocheck);
        checkVoucherBag();
    }


    /**
     * Submits a store-detail order. It logs an analytics event, sends the order with the coupon
     * selection and any bag, then posts a non-blocking property update.
     */
    private void submitStoreOrder() {
        Map<String, String> map = new HashMap<>();
        // The analytics info is "4" when the popup was opened from the store-service-account
        // source, otherwise "2".
        if (TextUtils.equals("store_service_account", mSouce)) {
            map.put("info", "4");
        } else {
            map.put("info", "2");
        }
        MobclickAgent.onEvent(mBaseActivity, "shop_detail_submit_order", map);

        // The request is built from mCouponUtil, so it carries whatever coupon selection is
        // current. With the bag checked that selection has been cleared.
        CarWashOrderReq req = new CarWashOrderReq(mCouponUtil);
        req.setShopCode(subcategoryinfoBeanList.getShopCode());
        req.setServiceCode(subcategoryinfoBeanList.getServiceCode());
        req.setCarInfo(mCarInfo);

        // Bag fields are sent only when the bag is checked, usable and has an id.
        if (isCheckVoucherBag && mDetails != null && !TextUtils.isEmpty(mTicketBagId)) {
            req.setTicketBagId(mTicketBagId);
            req.setTicketBagPrice("" + mCprice);
            // The coupon amount is the bag's payable amount from checkVoucherBag, for example 25
            // in the reduce case.
            req.setCouponAmount(Double.parseDouble(paymentAmount));
        }

        // The response goes to processCarWashOrderRes, which dismisses the popup and opens
        // payment.
        mBaseActivity.getViewModel(CarWashResponses.CarWashOrderResult.class).loadTypedWithHeader("/v6_4/carwashStore/order",
                req, CarWashOrderRes.class);

        // Fired right after the order request without waiting for its result. setBlocking(false)
        // is called on this request.
        PropertyUpdateReq propertyUpdateReq = new PropertyUpdateReq();
        propertyUpdateReq.setPropertyCode("8");
        mBaseActivity.getViewModel(VoucherApiCalls.EmptyCallTwo.class).setBlocking(false).loadWithHeader("v6_1/property/update",
                propertyUpdateReq);
    }

    /**
     * List-path counterpart of submitStoreOrder. It uses the list beans, logs a different event
     * with no source info and drops taps that come before the action throttle interval has
     * elapsed.
     */
    private void submitListOrder() {
        if (!ActionThrottle.isIntervalElapsed()) {
            return;
        }
        MobclickAgent.onEvent(mBaseActivity, "shop_list_submit_order");
        CarWashOrderReq req = new CarWashOrderReq(mCouponUtil);
        req.setShopCode(serviceListBean.getShopCode());
        req.setServiceCode(serviceListBean.getServiceCode());
        req.setCarInfo(mCarInfo);

        // Same bag rule as the store-detail submit: the bag must be checked, have details and have
        // a non-empty id.
        if (isCheckVoucherBag && mDetails != null && !TextUtils.isEmpty(mTicketBagId)) {
            req.setTicketBagId(mTicketBagId);
            req.setTicketBagPrice("" + mCprice);
            req.setCouponAmount(Double.parseDouble(paymentAmount));
        }

        mBaseActivity.getViewModel(CarWashResponses.CarWashOrderResult.class).loadTypedWithHeader("/v6_4/carwashStore/order",
                req, CarWashOrderRes.class);

        // Posts the same non-blocking property update with code "8" as the store-detail submit.
        PropertyUpdateReq propertyUpdateReq = new PropertyUpdateReq();
        propertyUpdateReq.setPropertyCode("8");
        mBaseActivity.getViewModel(VoucherApiCalls.EmptyCallTwo.class).setBlocking(false).loadWithHeader("v6_1/property/update",
                propertyUpdateReq);
    }
}
