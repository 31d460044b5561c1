/*
 * Builds and submits a maintenance order for one store and one car in one of two modes: an
 * engine-oil package (ARG_1), with a product list, an appointment time and a store change, or a
 * single service (ARG_4), with a fixed price and no appointment. initViews reads the arguments,
 * hides or shows the mode's views, fills the thumbnails and car line, and prices arrive either at
 * once or, in engine-oil mode, later from transformData. All money passes through mCouponUtil:
 * setAmount sets the base, coupon and VIP deductions apply on top, and bindProductData redraws
 * totals, the discount line and the pay-detail popup. observe() routes coupon lists to
 * onCouponsLoaded and created orders to onOrderCreated. goPay checks the appointment, contact and
 * phone, serializes each request part to JSON and posts it. One shared mXPopup field holds
 * whichever popup is on screen.
 */
package com.dravetix.xiche.business.maintenance.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.byteam.superadapter.SuperViewHolder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.activity.BaseMVVMActivity;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.business.common.WebViewActivity;
import com.dravetix.xiche.business.home.fragment.IndexFragment;
import com.dravetix.xiche.business.maintenance.dialog.AppointMentPopupView;
import com.dravetix.xiche.business.maintenance.dialog.DetailPopupView;
import com.dravetix.xiche.business.maintenance.dialog.ProductDetailsPopupView;
import com.dravetix.xiche.business.maintenance.dialog.entity.ProductInfo;
import com.dravetix.xiche.business.maintenance.javabean.req.OrderDataReq;
import com.dravetix.xiche.business.maintenance.javabean.req.OrderReq;
import com.dravetix.xiche.business.maintenance.javabean.res.EngineOilDefaultRes;
import com.dravetix.xiche.business.maintenance.javabean.res.OrderRes;
import com.dravetix.xiche.business.maintenance.javabean.res.StoreListRes;
import com.dravetix.xiche.business.maintenance.view.MaintenancePayCopyView;
import com.dravetix.xiche.business.user.voucher.javabean.req.TicketForServiceReq;
import com.dravetix.xiche.business.user.voucher.javabean.res.GetCashCouponInfoResData;
import com.dravetix.xiche.config.Config;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.lxj.xpopup.core.BasePopupView;
import com.umeng.analytics.MobclickAgent;

import viewmodel.AppointViewModels;

import binder.StoreItemBinder;

import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import app.dialog2.RefundDialog;

import io.reactivex.Observable;

import androidx.annotation.NonNull;

import org.byteam.superadapter.SuperAdapter;

import app.checkout.VipBanner;

import app.util.ActionThrottle;
import app.util.AppConfig;
import app.util.BigDecimalUtils;
import app.util.CommonUtils;
import app.util.DeviceUtils2;
import app.util.ImageLoadUtils;
import app.util.SpUtil;

import app.transfer.CashCouponLoader;

import app.base2.ActivityHost;

import dimen.DimenUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import app.voucher.state.CouponSelectState;

/**
 * 保养提交订单
 */
public class OrderSubMissionActivity extends BaseMVVMActivity implements View.OnClickListener {
    /**
     * Rebuilt on every bindProductData and handed to the detail popup when the pay button expands
     * it; in engine-oil mode it stays null until transformData's result arrives.
     */
    private MaintenancePayCopyView.PayData mPayData;
    /**
     * Backing list of the thumbnail adapter; bindServiceData fills it before creating the adapter,
     * from the package's parsed URLs or from the one service image.
     */
    private List<String> ImageUrls = new ArrayList<>();
    private EngineOilDefaultRes mEngineOilDefaultRes;
    private View submission_img3;
    private View submission_hint;
    private View submission_hintico;
    private TextView mSubmissionTime;
    private TextView submission_changetime;
    private SuperAdapter<String> mSuperAdapter;
    private YRecyclerView mSubmissionRecycler;
    private TextView mSubmissionCarnumber;
    private LoveCarData mLoveCarData;
    /**
     * Currently chosen store; onNewIntent replaces it when a new store comes back in ARG_5, and
     * initViews closes the screen if it is missing.
     */
    private StoreListRes.MaintainStoreListBeanBean mMaintainStoreListBean;
    private TextView mSubmissionPayText2;
    /**
     * Set only in service mode; wherever both are checked, engine-oil data is tested first and so
     * wins.
     */
    private StoreListRes.ServiceBeans mServiceBeans;
    private TextView submission_pay_text3;


    /**
     * Puts only ARG_5, which onNewIntent reads; initViews never reads it, and a fresh instance
     * without ARG_2 closes itself at once.
     */
    public static void startActivity(BaseActivity act, ActivityHost host, StoreListRes.MaintainStoreListBeanBean beanBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARG_5", beanBean);
        startAct(act, host, OrderSubMissionActivity.class, bundle);
    }

    /**
     * The view argument is not used; the same refund notice is shown for any caller.
     */
    private void showHintDialog(View view) {
        RefundDialog dialog = new RefundDialog(self);
        dialog.showReserveRefundNotice();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_submission;
    }

    private EditText mSubmissionPhonenumber;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Static flag that onRestart checks to force a coupon reload; cleared here so a value left
        // from an earlier instance does not trigger one.
        isRefresh = false;
        setWaitClosed(true);
        setTitle("订单提交");
        setBgWhite();
        mEngineOilDefaultRes = (EngineOilDefaultRes) getSerializable("ARG_1");
        mServiceBeans = (StoreListRes.ServiceBeans) getSerializable("ARG_4");
        mMaintainStoreListBean = (StoreListRes.MaintainStoreListBeanBean) getSerializable("ARG_2");
        mLoveCarData = (LoveCarData) getSerializable("ARG_3");
        // At least one of the two modes must have data, and a store is always required; otherwise
        // the screen backs out before any view is bound.
        if ((mEngineOilDefaultRes == null && mServiceBeans == null) || mMaintainStoreListBean == null) {
            onBackPressed();
            return;
        }
        submission_img3 = findViewById(R.id.submission_img3);
        submission_hint = findViewById(R.id.submission_hint);
        submission_hintico = findViewById(R.id.submission_hintico);
        submission_pay_text3 = findViewById(R.id.submission_pay_text3);
        submission_hintclick = findViewById(R.id.submission_hintclick);
        submission_changestore = findViewById(R.id.submission_changestore);
        // Popups are built once and reused; their close callbacks dismiss whatever mXPopup
        // currently holds.
        mProductDetailsPopupView = new ProductDetailsPopupView(this, () -> dismissProductPopup());
        mSubmissionTime = (TextView) findViewById(R.id.submission_time);
        submission_changetime = (TextView) findViewById(R.id.submission_changetime);
        // The second callback receives the chosen appointment text, which setAppointTime shows.
        mAppointMentPopupView = new AppointMentPopupView(this, () -> dismissAppointPopup(), str -> setAppointTime(str));
        // Wraps the included store card so StoreItemBinder can bind it the same way as a list row.
        holder = new SuperViewHolder(findViewById(R.id.item_store));
        mVIPViewUtil = new VipBanner(self, findViewById(R.id.include_vip_root));
        mVIPViewUtil.refreshMaintain();
        mVIPViewUtil.setClickListener(this);
        mSubmissionCarnumber = (TextView) findViewById(R.id.submission_carnumber);
        mSubmissionRecycler = (YRecyclerView) findViewById(R.id.submission_recycler);
        mSubmissionCouponText = (TextView) findViewById(R.id.submission_coupon_text);
        mSubmissionCommodityTips = (TextView) findViewById(R.id.submission_commodity_tips);
        findViewById(R.id.submission_coupon).setOnClickListener(this);
        findViewById(R.id.submission_layout3).setOnClickListener(this);
        findViewById(R.id.submission_pay_text6).setOnClickListener(this);
        mSubmissionPayText2 = (TextView) findViewById(R.id.submission_pay_text2);
        mSubmissionPayBtn = (LinearLayout) findViewById(R.id.submission_pay_btn);
        mSubmissionPayBtn.setOnClickListener(this);
        mSubmissionPayText5Orientation = (ImageView) findViewById(R.id.submission_pay_text5_orientation);
        mSubmissionPayText5Orientation.setImageResource(R.mipmap.icon_up_style1);
        mSubmissionContact = (EditText) findViewById(R.id.submission_contact);
        // Keeps only Latin letters and CJK ideographs in the contact name. setText re-enters this
        // watcher, but on the second pass the text is already filtered, so the comparison stops
        // the loop; for example "Li 3" becomes "Li" and the cursor moves to the end.
        mSubmissionContact.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String Str = mSubmissionContact.getText().toString();
                Str = stringFilter(Str);
                if (!mSubmissionContact.getText().toString().equals(Str)) {
                    mSubmissionContact.setText(Str);
                    //设置新的光标所在位置
                    mSubmissionContact.setSelection(Str.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mSubmissionPhonenumber = (EditText) findViewById(R.id.submission_phonenumber);
        // Prefills the phone from the stored "phoneNo" value; goPay still validates it.
        mSubmissionPhonenumber.setText(SpUtil.getString("phoneNo"));
        mSubmissionPayText5Orientation.setImageResource(R.mipmap.icon_up_style1);
        mDetailPopupView = new DetailPopupView(self, true, () -> clickPaySubmit());
        mCouponUtil = new CouponSelectState();
        // The coupon state starts with the VIP maintenance deduction so the first price shown
        // already includes it.
        mCouponUtil.setDeduction(mVIPViewUtil.getMaintainDiscount());
        findViewById(R.id.submission_hintclick).setOnClickListener(v -> {
            showHintDialog(v);
        });
        findViewById(R.id.submission_changetime).setOnClickListener(this);
        findViewById(R.id.submission_changestore).setOnClickListener(this);
        // Must run after all views above are found, since it toggles them and, in service mode,
        // calls bindProductData straight away.
        bindServiceData(mEngineOilDefaultRes, mServiceBeans);
        bindStoreData();
        checkNet();
    }

    /**
     * 获取优惠券列表成功回调方法
     */
    private void onCouponsLoaded(List<GetCashCouponInfoResData> cashCouponList) {
        // Re-reads the VIP deduction before loading the list, so setCouponsFull works with the
        // current VIP discount, then redraws prices.
        mCouponUtil.setDeduction(mVIPViewUtil.getMaintainDiscount());
        mCouponUtil.setCouponsFull(cashCouponList, VipBanner.isVip(), true);
        bindProductData();
    }

    @Override
    public void observe() {
        AppointViewModels.OrderViewModel orderViewModel = getViewModel(AppointViewModels.OrderViewModel.class);
        // Order results and coupon lists are delivered through view-model LiveData, so goPay and
        // getVoucher only trigger loads and never handle responses directly.
        orderViewModel.getData().observe(this, data -> onOrderCreated(data));
        getViewModel(CashCouponLoader.class).getData().observe(self, cashCouponList -> onCouponsLoaded(cashCouponList));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Prices are redrawn only when the coupon state reports that it consumed the result.
        if (mCouponUtil.onActivityResult(requestCode, resultCode, data)) {
            bindProductData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.submission_changestore:// 更换门店
                MobclickAgent.onEvent(self, "maintain_date_other_shop");
                // The change-store view is visible only in engine-oil mode, so the oil codes come
                // from that data; the current goods total is passed as a string for the store
                // list.
                String code = EngineOilDefaultRes.getEngineOilCodes(mEngineOilDefaultRes);
                SelectStoreActivity.startActivity(this, code, mSumAmount + "",
                        mMaintainStoreListBean.getShopCode(), mLoveCarData.getCarType());
                break;
            case R.id.submission_changetime:// 更换日期时间
                // Only one popup is tracked, so any open one is closed before the appointment
                // popup is checked and shown.
                BasePopupView dialog = mXPopup;
                if (dialog != null && dialog.isShow()) {
                    dialog.dismiss();
                }
                // The appointment popup is shown only through the callback that onCheckShop runs
                // for the current shop code.
                mAppointMentPopupView.onCheckShop(mMaintainStoreListBean.getShopCode(), () -> showAppointPopup());
                break;
            case R.id.submission_coupon:// 选择优惠劵
                String tstr;
                // Coupon type: the service's own code in service mode, otherwise the fixed "9090"
                // that getVoucher and goPay also use for engine-oil orders.
                if(mServiceBeans != null){
                    tstr = mServiceBeans.getServiceCode();
                }else {
                    tstr = "9090";
                }
                mCouponUtil.startSelectInCity(self,tstr, mMaintainStoreListBean.getShopCode(), false);
                break;
            case R.id.submission_layout3:// 展开产品信息
                BasePopupView dialog2 = mXPopup;
                if (dialog2 != null && dialog2.isShow()) {
                    dialog2.dismiss();
                }
                // Shows product details from whichever mode's data is present; with neither set
                // nothing opens, though the old popup was already closed.
                if (mEngineOilDefaultRes != null) {
                    mXPopup = new XPopup.Builder(this)
                            .dismissOnTouchOutside(false)
                            .hasShadowBg(true)
                            .asCustom(mProductDetailsPopupView.processData(mEngineOilDefaultRes))
                            .show();
                } else if (mServiceBeans != null) {
                    mXPopup = new XPopup.Builder(this)
                            .dismissOnTouchOutside(false)
                            .hasShadowBg(true)
                            .asCustom(mProductDetailsPopupView.processData(mServiceBeans))
                            .show();
                }

                break;
            case R.id.submission_pay_btn:// 展开支付详情
                // Acts as a toggle: if any tracked popup is open it is closed and nothing new
                // opens.
                dialog2 = mXPopup;
                if (dialog2 != null && dialog2.isShow()) {
                    dialog2.dismiss();
                    return;
                }
                mXPopup = new XPopup.Builder(self)
                        .asCustom(mDetailPopupView.setPayData(mPayData))
                        .show();
                break;
            case R.id.submission_pay_text6:// 支付
                // Logs a mode-specific analytics event, then runs the same submit path as the
                // detail popup's confirm button.
                if (mServiceBeans != null) {
                    MobclickAgent.onEvent(self, "maintain_brand_order_submit");
                }else {
                    if(mEngineOilDefaultRes != null){
                        MobclickAgent.onEvent(self, "maintain_prepare_order_submit");
                    }
                }
                goPay();
                break;
        }
    }

    /**
     * 设置预约门店并获取优惠券
     */
    @Override
    public void onLoadData() {
        // Only engine-oil orders use appointments, so only then does the popup learn the shop
        // code; coupons are fetched in both modes.
        if (mEngineOilDefaultRes != null) {
            mAppointMentPopupView.setShopCode(mMaintainStoreListBean.getShopCode());
        }
        getVoucher();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A store chosen elsewhere comes back here; the time label resets because earlier slots
        // belonged to the old store.
        StoreListRes.MaintainStoreListBeanBean beanBean = (StoreListRes.MaintainStoreListBeanBean) getSerializable(intent, "ARG_5");
        if (beanBean != null) {
            mSubmissionTime.setText("请选择预约时间");
            submission_changetime.setText("选择");
            mMaintainStoreListBean = beanBean;
            StoreItemBinder.bind(holder, mMaintainStoreListBean, Double.toString(mSumAmount), true);
            // Restyles the card's shop name to one line of at most 11 ems with an end ellipsis,
            // overriding the binder's default.
            if (mMaintainStoreListBean != null) {
                final TextView item_store_name = (TextView) holder.getView(R.id.carwashdetails_shopname);
                item_store_name.setMaxEms(11);
                item_store_name.setSingleLine(false);
                item_store_name.setMaxLines(1);
                item_store_name.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                item_store_name.setText(mMaintainStoreListBean.getShopName());
            }
            // The new amount is the store's work fee plus goods total, e.g. work fee "30" and
            // mSumAmount 200 give 230; onLoadData then refetches coupons for the new shop.
            mCouponUtil.setAmount(BigDecimalUtils.add2(beanBean.getWorkFee(), "" + mSumAmount));
            bindProductData();
            onLoadData();
        }
    }

    /**
     * 订单创建成功回调方法
     */
    private void onOrderCreated(OrderRes res) {
        // A null result is ignored; otherwise activities are closed through the application and
        // the payment web page opens with the XBY order query for the new order number.
        if (res != null) {
            CNApplication.getInstance().closeActivity();
            WebViewActivity.startActivityByPay(self, AppConfig.buildOrderQuery(Config.OrderType.XBY, res.getOrderNo()));
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Refetches coupons when the static flag was set or the coupon state reports its
        // activatable hint was shown.
        if (isRefresh || mCouponUtil.isShownActivatable()) {
            isRefresh = false;
            getVoucher();
        }
    }

    private ImageView mSubmissionPayText5Orientation;

    private View submission_hintclick;
    private View submission_changestore;
    private ProductDetailsPopupView mProductDetailsPopupView;
    private SuperViewHolder holder;
    private AppointMentPopupView mAppointMentPopupView;
    private DetailPopupView mDetailPopupView;
    private CouponSelectState mCouponUtil;
    private TextView mSubmissionCommodityTips;
    private TextView mSubmissionCouponText;
    private BasePopupView mXPopup;
    /**
     * Goods total without work fee in engine-oil mode, or the service price in service mode; the
     * store card shows this value.
     */
    private double mSumAmount;
    private EditText mSubmissionContact;
    /**
     * True only if every product, or the service, reports isQHC; it controls VIP and fixed-coupon
     * eligibility and the order's vipState.
     */
    private boolean isUserBY = true;
    private VipBanner mVIPViewUtil;
    private LinearLayout mSubmissionPayBtn;
    public static boolean isRefresh;
    /**
     * 刷新价格与优惠信息
     */
    private void bindProductData() {
        //判断是否享有VIP优惠
        if (mCouponUtil.getExtraDiscount() > 0) {
            // With an extra discount the banner shows that amount; otherwise it shows the VIP hint
            // for orders without a coupon.
            mVIPViewUtil.showAmountGone(mCouponUtil.getExtraDiscountText());
        } else {
            mVIPViewUtil.showAmount(mCouponUtil.getVipNoCouponHint());
        }
        //VIP用户的订单不满足折扣条件时关闭VIP折扣
        if (VipBanner.isVip() && !isUserBY) {
            mVIPViewUtil.setNotUserBY(true);
        }
        //设置支付对象数据
        mPayData = new MaintenancePayCopyView.PayData();
        mPayData.isType1 = false;
        mPayData.price = CommonUtils.trimTrailingZeros("" + mCouponUtil.getDiscount());
        mPayData.favourable = null;
        // The savings line appears only when a coupon is selected or an extra discount exists, and
        // its amount matches favourable.
        if (mCouponUtil.getSelectedCoupon() != null || mCouponUtil.getExtraDiscountText() != null) {
            submission_pay_text3.setVisibility(View.VISIBLE);
            mPayData.favourable = CommonUtils.trimTrailingZeros("" + BigDecimalUtils.add2(mCouponUtil.getSelectedRuleText() == null ? "0" : mCouponUtil.getSelectedRuleText(), mCouponUtil.getExtraDiscountText() == null ? "0" : mCouponUtil.getExtraDiscountText()));
            submission_pay_text3.setText(String.format("已优惠%s元", CommonUtils.trimTrailingZeros("" + BigDecimalUtils.add2(mCouponUtil.getSelectedRuleText() == null ? "0" : mCouponUtil.getSelectedRuleText(), mCouponUtil.getExtraDiscountText() == null ? "0" : mCouponUtil.getExtraDiscountText()))));
        } else {
            submission_pay_text3.setVisibility(View.GONE);
        }
        // Shows the selected coupon's text, or the activatable-coupon hint when none is chosen.
        if (mCouponUtil.getSelectedCoupon() != null) {
            mCouponUtil.showCouponText(mSubmissionCouponText);
        } else {
            mCouponUtil.showActivatableHint(mSubmissionCouponText);
        }
        // mProductInfos is filled only by updateProductSummary, so in service mode the popup gets
        // an empty product list.
        mDetailPopupView.setProductInfos(mProductInfos, mCouponUtil.getSelectedRuleText(), mCouponUtil.getExtraDiscountText());
        // Bottom-bar total uses the same discounted value as mPayData.price.
        mSubmissionPayText2.setText(CommonUtils.trimTrailingZeros("" + mCouponUtil.getDiscount()));
    }

    private void bindServiceData(EngineOilDefaultRes mEngineOilDefaultRes, StoreListRes.ServiceBeans bean) {
        // All engine-oil-only views, including the pay-detail toggle, are hidden first and shown
        // again only in that mode, so service orders never show appointment or store-change
        // controls.
        submission_changestore.setVisibility(View.GONE);
        submission_img3.setVisibility(View.GONE);
        submission_hint.setVisibility(View.GONE);
        submission_hintico.setVisibility(View.GONE);
        submission_hintclick.setVisibility(View.GONE);
        mSubmissionTime.setVisibility(View.GONE);
        submission_changetime.setVisibility(View.GONE);
        mSubmissionPayBtn.setVisibility(View.GONE);
        if(mEngineOilDefaultRes != null){
            submission_changestore.setVisibility(View.VISIBLE);
            submission_img3.setVisibility(View.VISIBLE);
            submission_hint.setVisibility(View.VISIBLE);
            submission_hintico.setVisibility(View.VISIBLE);
            submission_hintclick.setVisibility(View.VISIBLE);
            mSubmissionTime.setVisibility(View.VISIBLE);
            submission_changetime.setVisibility(View.VISIBLE);
            mSubmissionPayBtn.setVisibility(View.VISIBLE);
            // Package thumbnails; the list is cleared first so a repeat call does not duplicate
            // images.
            List<String> urlList = ProductInfo.parseUrls(mEngineOilDefaultRes);
            ImageUrls.clear();
            if (urlList.size() > 0) {
                ImageUrls.addAll(urlList);
            }
            mSubmissionCommodityTips.setText(String.format("共%s件商品，%s项服务"
                    , ProductInfo.getCommodityCount(mEngineOilDefaultRes)
                    , ProductInfo.getServiceyCount(mEngineOilDefaultRes)));
            // Prices are computed asynchronously; until updateProductSummary runs, mSumAmount is 0
            // and mPayData is null.
            transformData(mMaintainStoreListBean.getWorkFee());
            // The store card opens store details only in engine-oil mode.
            findViewById(R.id.item_store).setOnClickListener(this::openStoreDetails);
        }else {
            if(bean != null) {
                // Service mode: one image, one service, and the price is the service's cprice, so
                // amounts are ready synchronously.
                ImageUrls.clear();
                ImageUrls.add(bean.getServiceImg());
                mSubmissionCommodityTips.setText( "共1项服务");
                mSumAmount = 0;
                isUserBY = true; //默认可参与折扣
                if (bean != null) {
                    isUserBY = bean.isQHC();
                    double amount = bean.getCprice();
                    mSumAmount = BigDecimalUtils.add2("" + mSumAmount, "" + amount);
                }
                mVIPViewUtil.setNotUserBY(!isUserBY); //更新是否享受vip特权
                mCouponUtil.setUserFixed(isUserBY); //更新优惠券状态
                mCouponUtil.setAmount(mSumAmount);
                bindProductData();
                // The store's cprice is overwritten with the service price before binding, so the
                // card shows that service's price.
                mMaintainStoreListBean.setCprice(bean.getCprice());
                StoreItemBinder.bind(holder, mMaintainStoreListBean, Double.toString(mSumAmount), true);
                if (mMaintainStoreListBean != null) {
                    final TextView item_store_name = (TextView) holder.getView(R.id.carwashdetails_shopname);
                    item_store_name.setMaxEms(11);
                    item_store_name.setSingleLine(false);
                    item_store_name.setMaxLines(1);
                    item_store_name.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    item_store_name.setText(mMaintainStoreListBean.getShopName());
                }
            }
        }

        // Square thumbnails, five per row width: screen width minus 126dp, divided by 5; e.g.
        // 1080px at density 3 gives (1080 − 378) / 5 = 140px.
        final int widthPixels = DimenUtils.getScreenWidth() - DimenUtils.dp2px(126);
        final int item_fresco_img_width = widthPixels / 5;
        mSuperAdapter =  new SuperAdapter<String>(self, ImageUrls, R.layout.item_fresco_imageview5) {
            @Override
            public void onBind(SuperViewHolder holder, int position, int viewType, String item) {
                SimpleDraweeView item_fresco_img = (SimpleDraweeView) holder.getView(R.id.item_fresco_img);
                // Tapping any thumbnail behaves like tapping the product row and opens the product
                // details popup.
                item_fresco_img.setOnClickListener(this::openProductDetails);
                ViewGroup.LayoutParams layoutParams = item_fresco_img.getLayoutParams();
                layoutParams.height = item_fresco_img_width;
                layoutParams.width = item_fresco_img_width;
                item_fresco_img.setLayoutParams(layoutParams);
                ImageLoadUtils.loadUrlSimple(item_fresco_img, item);
            }

            private void openProductDetails(View view) {
                findViewById(R.id.submission_layout3).performClick();
            }
        };
        mSubmissionRecycler.setSimpleAdapter(mSuperAdapter);
        // The touch listener returns false, so the list still scrolls; only lifting the finger
        // opens details.
        mSubmissionRecycler.setOnTouchListener(this::onRecyclerTouch);
        mSubmissionRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 10dp gap to the right of each thumbnail.
                outRect.right = DimenUtils.dp2px(10);
            }
        });
    }

    private void bindStoreData() {
        // Five car fields joined by spaces; String.format prints "null" for any missing field.
        mSubmissionCarnumber.setText(String.format("%s %s %s %s %s", mLoveCarData.getPlateNumber(), mLoveCarData.getBrandName(), mLoveCarData.getModelName(), mLoveCarData.getDisplacement(), mLoveCarData.getCarYear()));
    }

    private void getVoucher() {
        //获取优惠券列表
        TicketForServiceReq req = new TicketForServiceReq();
        // Asks for non-VIP vouchers at price "0" for the home screen's city and the current shop;
        // the type code matches the one used when selecting coupons, and results arrive in
        // onCouponsLoaded.
        req.setIsVipVoucher("0");
        req.setPrice("0");
        req.setCityName(IndexFragment.cityName);
        if (mEngineOilDefaultRes != null) {
            req.setTicketTypeCode("9090");
        } else if (mServiceBeans != null) {
            req.setTicketTypeCode(mServiceBeans.getServiceCode());
        }
        req.setShopCode(mMaintainStoreListBean.getShopCode());
        CashCouponLoader loadCashCoupon = getViewModel(CashCouponLoader.class);
        loadCashCoupon.loadCashCoupons(req);
    }

    /**
     * 支付操作
     */
    private void goPay() {
        // Only engine-oil orders need both a date and a time chosen before submitting.
        if (mEngineOilDefaultRes != null) {
            if (mAppointMentPopupView.getmCheckTimeInfos() == null
                    || mAppointMentPopupView.getmCheckDateInfo() == null) {
                CommonUtils.showToast(CNApplication.getInstance(), "请选择预约时间");
                return;
            }
        }
        OrderReq mOrderReq = new OrderReq();
        //OrderBean
        OrderReq.OrderBeanBean mOrderBean = new OrderReq.OrderBeanBean();
        mOrderBean.setUserCode(SpUtil.getString("userCode"));
        mOrderBean.setShopCode(mMaintainStoreListBean.getShopCode());
        mOrderBean.setOrderChannel("1");
        mOrderBean.setDeviceNo(DeviceUtils2.getDeviceNo());
        //OrderInfoBean
        OrderReq.OrderInfoBeanBean mOrderInfoBean = new OrderReq.OrderInfoBeanBean();
        // Mode-specific part: maintainType "1" with the appointment, or "2" with the service code
        // and empty appointment fields.
        if (mEngineOilDefaultRes != null) {
            mOrderBean.setMaintainType("1");
            mOrderBean.setServiceCode("9090");
            mOrderReq.setOrderDetailList(ProductInfo.parseOrderDetailListBeans(mEngineOilDefaultRes));
            mOrderInfoBean.setAppointmentId(mAppointMentPopupView.getmCheckTimeInfos().getAppointTimeId());
            mOrderInfoBean.setAppointmentDate(mAppointMentPopupView.getmCheckDateInfo().getDataStr());
            mOrderInfoBean.setAppointmentTime(mAppointMentPopupView.getmCheckTimeInfos().getAppointTimeName());
        } else {
            if (mServiceBeans != null) {
                mOrderBean.setMaintainType("2");
                mOrderBean.setServiceCode(mServiceBeans.getServiceCode());
                mOrderReq.setOrderDetailList(ProductInfo.parseOrderDetailListBeans(mServiceBeans));
                mOrderInfoBean.setAppointmentId("");
                mOrderInfoBean.setAppointmentDate("");
                mOrderInfoBean.setAppointmentTime("");
            }
        }
        mOrderReq.setOrderBean(mOrderBean);
        mOrderInfoBean.setPlateNumber(mLoveCarData.getPlateNumber());
        // Mileage defaults to "0" when the car record has none.
        mOrderInfoBean.setCarMileage(TextUtils.isEmpty(mLoveCarData.getMileage()) ? "0" : mLoveCarData.getMileage());
        mOrderInfoBean.setCarInfo(mLoveCarData.getCarInfo());
        mOrderReq.setOrderInfoBean(mOrderInfoBean);
        OrderReq.UserInfoBeanBean mUserInfoBean = new OrderReq.UserInfoBeanBean();
        mUserInfoBean.setUserCode(SpUtil.getString("userCode"));
        mUserInfoBean.setCarInfo(mLoveCarData.getCarInfo());
        mOrderReq.setUserInfoBean(mUserInfoBean);
        // Contact and phone are checked after the request parts are built; an early return simply
        // drops them.
        String contact = mSubmissionContact.getText().toString();
        if (TextUtils.isEmpty(contact)) {
            CommonUtils.showToast(CNApplication.getInstance(), "请输入联系人姓名");
            return;
        }
        String phoneNumber = mSubmissionPhonenumber.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            CommonUtils.showToast(CNApplication.getInstance(), "请输入联系人手机号");
            return;
        }
        // Only checks for exactly 11 characters starting with "1", e.g. "13800000000" passes and
        // "23800000000" does not.
        if (phoneNumber.length() == 11 && TextUtils.equals("1", phoneNumber.substring(0, 1))) {
            mUserInfoBean = mOrderReq.getUserInfoBean();
            mUserInfoBean.setPhoneNo(phoneNumber);
            mUserInfoBean.setUserName(contact);
            mOrderReq.setUserInfoBean(mUserInfoBean);
            mOrderBean = mOrderReq.getOrderBean();
            // vipState is "1" only when the user is VIP and the order qualifies.
            String vipStateOn = VipBanner.isVip() && isUserBY ? "1" : "0";
            mOrderBean.setVipState(vipStateOn);
            // amount is the pre-discount total and couponAmount carries getDiscount(), the same
            // value shown as the payable price.
            mOrderBean.setAmount("" + mCouponUtil.getAmount());
            mOrderBean.setCouponAmount("" + mCouponUtil.getDiscount());
            GetCashCouponInfoResData cashCouponInfoRes = mCouponUtil.getSelectedCoupon();
            if (cashCouponInfoRes != null) {
                mOrderBean.setUserCouponId(cashCouponInfoRes.getUserCouponId());
            } else {
                mOrderBean.setUserCouponId("");
            }
            // Throttles repeated submits after validation passes; a blocked tap returns silently
            // with no message.
            if (!ActionThrottle.isIntervalElapsed()) {
                return;
            }
            // Each part is sent as its own JSON string field rather than as one nested object.
            OrderDataReq mOrderDataReq = new OrderDataReq();
            mOrderDataReq.setOrderBean(CommonUtils.toJson2(mOrderReq.getOrderBean()));
            mOrderDataReq.setOrderDetailList(CommonUtils.toJson2(mOrderReq.getOrderDetailList()));
            mOrderDataReq.setOrderInfoBean(CommonUtils.toJson2(mOrderReq.getOrderInfoBean()));
            mOrderDataReq.setUserInfoBean(CommonUtils.toJson2(mOrderReq.getUserInfoBean()));
            AppointViewModels.OrderViewModel orderViewModel = getViewModel(AppointViewModels.OrderViewModel.class);
            // The response reaches onOrderCreated through the LiveData observed in observe().
            orderViewModel.loadTypedWithHeader("/v6_3/maintain/order", mOrderDataReq, OrderRes.class);
        } else {
            CommonUtils.showToast(CNApplication.getInstance(), "请输入正确的手机号");
        }
    }

    /**
     * Deletes every character outside a–z, A–Z and U+4E00–U+9FA5, then trims; e.g. "张三 3a" becomes
     * "张三a".
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        String   regEx="[^a-zA-Z\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }
    /**
     * 打开门店详情
     */
    private void openStoreDetails(View v) {
        //打开门店详情页
        StoreDetailsActivity.startAct(self, mMaintainStoreListBean.getShopCode(), null, 1, mMaintainStoreListBean);
    }

    /**
     * 图片列表抬起手指时展开产品信息
     */
    private boolean onRecyclerTouch(View view, MotionEvent event) {
        // Opens product details on finger lift, reusing the product row's click handling.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            findViewById(R.id.submission_layout3).performClick();
        }
        return false;
    }


    /**
     * 产品详情关闭
     */
    private void dismissProductPopup() {
        // Closes whichever popup mXPopup currently holds, which is the product popup when its
        // close action fires.
        mXPopup.dismiss();
    }

    /**
     * 预约关闭
     */
    private void dismissAppointPopup() {
        // Same shared dismissal, triggered by the appointment popup's close action.
        mXPopup.dismiss();
    }

    /**
     * 展示预约界面
     */
    private void showAppointPopup() {
        // Stored in mXPopup so later clicks and the close callback can dismiss it.
        mXPopup = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .asCustom(mAppointMentPopupView)
                .show();
    }

    /**
     * 设置预约时间
     */
    private void setAppointTime(String timeStr) {
        // Once a time is set, the action label changes from "选择" to "更换".
        mSubmissionTime.setText(timeStr);
        submission_changetime.setText("更换");
    }

    /**
     * 点击提交按钮
     */
    private void clickPaySubmit() {
        // Goes through onClick so the analytics event and goPay run exactly as for the bottom pay
        // button.
        onClick(findViewById(R.id.submission_pay_text6));
    }

    /**
     * Engine-oil entry: fills ARG_1, ARG_2 and ARG_3, which initViews reads; nothing starts when
     * act is null.
     */
    public static void startAct(BaseActivity act, EngineOilDefaultRes mEngineOilDefaultRes, StoreListRes.MaintainStoreListBeanBean mMaintainStoreListBean, LoveCarData mLoveCarData) {
        if (act != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("ARG_1", mEngineOilDefaultRes);
            bundle.putSerializable("ARG_2", mMaintainStoreListBean);
            bundle.putSerializable("ARG_3", mLoveCarData);
            act.startActivity(OrderSubMissionActivity.class, bundle);
        }
    }
    /**
     * Service entry: fills ARG_2, ARG_3 and ARG_4, leaving ARG_1 empty so initViews takes the
     * service branch.
     */
    public static void startAct(BaseActivity act, StoreListRes.ServiceBeans bean, StoreListRes.MaintainStoreListBeanBean mMaintainStoreListBean, LoveCarData mLoveCarData) {
        if (act != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("ARG_2", mMaintainStoreListBean);
            bundle.putSerializable("ARG_3", mLoveCarData);
            bundle.putSerializable("ARG_4", bean);
            act.startActivity(OrderSubMissionActivity.class, bundle);
        }
    }


    /**
     * Sums count × price per non-null product and clears isUserBY if any product is not QHC. For 2
     * × 45.5 plus 1 × 80 the goods total is 171, and with a work fee of "30" the coupon amount
     * becomes 201.
     */
    private void updateProductSummary(String basePrice, List<ProductInfo> products) {
        double totalAmount = 0;
        isUserBY = true; //默认可参与折扣
        if (products != null) {
            for (int i = 0; i < products.size(); i++) {
                ProductInfo pro = products.get(i);
                if (pro != null) {
                    if (isUserBY) { //只要有一件产品不满足条件,整单都不能参与折扣
                        isUserBY = pro.isQHC();
                    }
                    int itemCount = pro.getNum();
                    double itemPrice = pro.getAmountToDouble();
                    totalAmount = BigDecimalUtils.add2("" + totalAmount, "" + (itemCount * itemPrice));
                }
            }
        }
        mSumAmount = totalAmount;
        mVIPViewUtil.setNotUserBY(!isUserBY); //更新是否享受vip特权
        mCouponUtil.setUserFixed(isUserBY); //更新优惠券状态
        // The coupon base includes the work fee, while mSumAmount and the store card exclude it.
        mCouponUtil.setAmount(BigDecimalUtils.add2(basePrice, "" + mSumAmount));
        //刷新数据
        mProductInfos.clear();
        if (products != null) {
            mProductInfos.addAll(products);
        }
        bindProductData();
        // Rebinding the card shows the new goods total; the name restyle below must follow,
        // because binding resets the name view.
        StoreItemBinder.bind(holder, mMaintainStoreListBean, Double.toString(mSumAmount), true);

        if (mMaintainStoreListBean != null) {
            final TextView item_store_name = (TextView) holder.getView(R.id.carwashdetails_shopname);
            item_store_name.setMaxEms(11);
            item_store_name.setSingleLine(false);
            item_store_name.setMaxLines(1);
            item_store_name.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            item_store_name.setText(mMaintainStoreListBean.getShopName());
        }
    }

    /**
     * Parsed package products shown in the pay-detail popup; empty in service mode.
     */
    private List<ProductInfo> mProductInfos = new ArrayList<>();

    /**
     * Clears the list synchronously, parses the package on an IO thread, then applies the result
     * on the main thread through updateProductSummary. Without engine-oil data it returns with the
     * list cleared and no prices set.
     */
    public void transformData(String workFee) {
        mProductInfos.clear();
        if(mEngineOilDefaultRes == null){
            return ;
        }
        Observable.just(mEngineOilDefaultRes)
                .subscribeOn(Schedulers.io())
                .map(res -> ProductInfo.parseProductInfos(res, workFee))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(infos -> {
                    updateProductSummary(workFee, infos);

                });
    }
}
