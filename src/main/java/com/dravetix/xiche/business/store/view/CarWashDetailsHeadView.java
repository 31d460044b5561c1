/*
 * Builds and updates the header section of a car-wash store detail page: banner images, shop info
 * and business state, ad slots, coupon tickets, evaluation labels and the preview list, the
 * service group, and the user's car. The host pushes data in through the public set and update
 * methods. The constructor runs initViews, which wires the views, builds the label and ticket
 * adapters, and observes three activity view models, so ad, new-user voucher query and voucher
 * take results come back into updateAdViews, onNewUserVoucherResult and onTakeVoucherResult.
 * Tickets are rebuilt from the stored activityQuery together with newUserVoucher, so a result for
 * either one re-runs updateTickets. A new-user coupon tap made while logged out is remembered in
 * pendingCoupon and replayed after login through takeNewUserCoupon or resumeCouponRequest.
 */
package com.dravetix.xiche.business.store.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import org.byteam.superadapter.IMulItemViewType;
import org.byteam.superadapter.SuperViewHolder;

import dimen.DimenUtils;

import app.carwash.CarWashServiceView;
import app.dialog2.PhoneCallDialog;
import app.store.types.StoreResultTypes;
import app.ui.PageSection;
import app.util.AppLog;
import app.util.CommonUtils;
import app.util.ImageLoadUtils;
import app.util.SpUtil;
import app.voucher.net.VoucherApiCalls;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.javabean.BaseHttpReq;
import com.dravetix.xiche.business.car.AddCarActivity;
import com.dravetix.xiche.business.car.MyLoveCarListActivity;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.business.home.req.GetAdInfoReq;
import com.dravetix.xiche.business.home.res.GetAdInfoRes;
import com.dravetix.xiche.business.imageselect.activity.UploadBitmapPreviewActivity;
import com.dravetix.xiche.business.imageselect.bean.ImageFolderBean;
import com.dravetix.xiche.business.store.CarWashCommentDetalisActivity;
import com.dravetix.xiche.business.store.CarWashMapActivity;
import com.dravetix.xiche.business.store.adapter.EvaluateDetailListAdapter;
import com.dravetix.xiche.business.store.req.StoreActivityQueryReq;
import com.dravetix.xiche.business.store.res.CarWashStoreDetailBean;
import com.dravetix.xiche.business.store.res.CarWashStoreImgBeanList;
import com.dravetix.xiche.business.store.res.EvaluateDetailList;
import com.dravetix.xiche.business.store.res.QueryNewUserVoucherRes;
import com.dravetix.xiche.business.store.res.StoreActivityQueryRes;
import com.dravetix.xiche.business.store.res.StoreDedtailData;
import com.dravetix.xiche.business.store.res.StoreEvaluateLabelData;
import com.dravetix.xiche.business.store.res.StoreEvaluteLabelDetailBeanList;
import com.dravetix.xiche.business.store.res.TakeNewUserVoucherRes;
import com.dravetix.xiche.business.transfer.data.ResultLineData;
import com.dravetix.xiche.business.user.login.LogInActivity;
import com.dravetix.xiche.view.RatingBar1;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.google.gson.Gson;
import com.noober.background.drawable.DrawableCreator;
import com.noober.background.view.BLTextView;
import com.stx.xhb.androidx.XBanner;
import com.umeng.analytics.MobclickAgent;

import androidx.core.content.ContextCompat;

import route.LocationHelper;

import callback.AuthCallback;
import callback.DataCallback;
import listener.EvaluateClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;

import org.byteam.superadapter.SuperAdapter;

import duration.DurationFormatter;

import payreturn.ChannelJumper;

import store.redeem.RedeemPointsHelper;

import viewmodel.OilViewModelProvider;

/**
 * Acts as the click listener for the two "all comments" views and the distance text, and as the
 * EvaluateClickListener that the evaluation adapter calls with a row position.
 */
public class CarWashDetailsHeadView extends PageSection implements View.OnClickListener, EvaluateClickListener {
    private XBanner banner;
    /**
     * Backing list handed to XBanner; setBannerList clears and refills it in place rather than
     * replacing it.
     */
    private List<CarWashStoreImgBeanList> bannerList = new ArrayList<>();
    private View navigationView;//导航按钮
    private View phoneView;//电话

    private YRecyclerView evaluateList;
    /**
     * Shared with evaluateAdapter from construction, so setEvaluateList and click change it in
     * place and then notify the adapter.
     */
    private List<EvaluateDetailList> evaluateData = new ArrayList<>();
    private SimpleDraweeView couponClickView; // 广告图片
    private SimpleDraweeView newPersonalityView;//新人专享
    private BLTextView evaluationText;
    private TextView allCommentText;// 评价
    private TextView commentCountText;// 评价 x
    private View dividerLine;
    private CarWashServiceView serviceGroup;
    private LinearLayout commentLayout;
    private LinearLayout workStateLayout;
    private EvaluateDetailListAdapter evaluateAdapter;
    private TextView workTimeText;
    private TextView workTimeHintText;
    private View vipAdBgView;
    private SimpleDraweeView vipAdView;//vip广告图片
    private TextView businessStatusText;
    private ImageView chainBrandView;

    private TextView carNameText;
    private LinearLayout addCarLayout;
    private View shopNearbyView;
    private TextView shopNameText;
    private RatingBar1 ratingBar;
    private TextView ratingNumText;
    private TextView orderNumText;
    private TextView businessHoursText;
    private TextView addressText;
    private TextView distanceText;

    private YRecyclerView labelGridView;
    private SuperAdapter labelAdapter;
    private YRecyclerView ticketList;
    private SuperAdapter ticketAdapter;

    /**
     * Backing list of labelAdapter; updateLabelData fills it with at most the first three labels
     * of labelData.
     */
    private List<StoreEvaluteLabelDetailBeanList> labelList = new ArrayList<>();
    /**
     * Last value passed to updateLabelData; openEvaluateDetail reads its total count and sends it
     * whole to the comment activity, so it must be set before that method runs.
     */
    private StoreEvaluateLabelData labelData;

    /**
     * Backing list of ticketAdapter; each entry's ViewType picks the row layout, 1 for the
     * new-user image and any other value for the voucher or integral card.
     */
    private List<LocalTicketData> tickets = new ArrayList<>();

    /**
     * Replaced by each updateShopInfo call and destroyed in clearActivity.
     */
    private LocationHelper locationHelper;

    /**
     * Created on the first updateTickets call that has vouchers or integral vouchers; until then
     * the ticket click handlers do nothing because they check it for null.
     */
    private RedeemPointsHelper voucherHelper;

    /**
     * Latest new-user voucher query result; set to null after an accepted take result so the
     * new-user ticket drops out on the next rebuild.
     */
    private QueryNewUserVoucherRes newUserVoucher;

    /**
     * True while a new-user coupon tap is waiting for the user to log in; read and cleared by
     * takeNewUserCoupon and resumeCouponRequest.
     */
    private boolean pendingCoupon = false;
    /**
     * Last result given to updateTickets, reused when a voucher result arrives and by the ticket
     * click handlers to get the voucher and integral types.
     */
    private StoreActivityQueryRes activityQuery;
    /**
     * Request code passed when onAddCarClick starts AddCarActivity.
     */
    private static final int REQUEST_ADD_CAR = 108;


    /**
     * Shows or hides the nearby-shop block and its divider together, so the divider never shows on
     * its own.
     */
    public void setNearbyVisible(boolean show) {
        shopNearbyView.setVisibility(show ? View.VISIBLE : View.GONE);
        dividerLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Flips the tapped evaluation's isShowContent flag: "1" becomes "0", and any other value,
     * including null or empty, becomes "1". The whole adapter is then refreshed.
     */
    @Override
    public void click(int position) {
        MobclickAgent.onEvent(activity, "shop_detail_evaluate_label");
        if (TextUtils.isEmpty(evaluateData.get(position).getIsShowContent()) || !evaluateData.get(position).getIsShowContent().equals("1")) {
            evaluateData.get(position).setIsShowContent("1");
        } else {
            evaluateData.get(position).setIsShowContent("0");
        }
        evaluateAdapter.notifyDataSetChanged();
    }


    /**
     * Row model for the ticket list. ViewType defaults to 2, so voucher and integral entries use
     * item_ticket, and updateTickets sets 1 only on the new-user entry.
     */
    public static class LocalTicketData<T> implements Serializable {
        public int ViewType = 2;
        public T data;
    }


    /**
     * Given to CarWashServiceView in initViews, which reports service taps through it.
     */
    public interface ServiceClickListener {
        void onServiceClick(String categoryCode, StoreDedtailData.SubcategoryinfoBeanList maintainObj, String recommendCode, String isCollect);
    }

    private String regionCode;
    private String shopCode;
    private String labelCode;
    private AuthCallback loginCallback;//登录回调
    private ServiceClickListener serviceListener;

    /**
     * The fields must be assigned before initViews runs, because initViews passes serviceListener
     * to the service view it creates.
     */
    public CarWashDetailsHeadView(BaseActivity activity, View layout, ServiceClickListener serviceListener, String shopCode, String regionCode, AuthCallback loginCallback) {
        super(activity, layout);
        this.regionCode = regionCode;
        this.shopCode = shopCode;
        this.serviceListener = serviceListener;
        this.loginCallback = loginCallback;
        initViews();
    }

    /**
     * Builds the callback passed to voucherHelper.checkAndReport on ticket taps; when invoked it
     * runs requireLoginAndLoad.
     */
    @NonNull
    private AuthCallback getLoginCallback() {
        return () -> requireLoginAndLoad();
    }

    /**
     * When the user is logged out it notifies the host's loginCallback and opens login. Otherwise
     * it reloads the activity query with blocking set to true, which rebuilds the tickets.
     */
    private void requireLoginAndLoad() {
        if (!CommonUtils.isLoggedIn()) {
            if (loginCallback != null) loginCallback.onCallback();
            LogInActivity.startAct(activity);
            return;
        }
        loadActivityQuery(true);
    }

    /**
     * Stores the result and rebuilds the tickets from the last activityQuery. If no activity query
     * has a voucher or integral list yet, updateTickets returns with an empty list, so the
     * new-user ticket shows only next to at least one of those.
     */
    private void onNewUserVoucherResult(QueryNewUserVoucherRes res) {
        newUserVoucher = res;
        updateTickets(activityQuery);
    }

    /**
     * Ignores a null result, and any result that is not complete and whose code is not one of the
     * four listed. A complete result also shows a success toast. For example, code "12214" without
     * completion shows no toast but still clears newUserVoucher and removes the new-user ticket.
     */
    private void onTakeVoucherResult(TakeNewUserVoucherRes res) {
        if (res == null || (!res.isComplete() && !TextUtils.equals("12214", res.getResultCode()) && !TextUtils.equals("13215", res.getResultCode()) && !TextUtils.equals("13211", res.getResultCode()) && !TextUtils.equals("13024", res.getResultCode()))) return;
        if (res.isComplete()) CommonUtils.showToast(CNApplication.getInstance(), "领取成功");
        newUserVoucher = null;
        updateTickets(activityQuery);
    }

    /**
     * Uses only the first ad bean of the slot; updateAdViews attaches this handler only when that
     * bean exists.
     */
    private void onStoreAdClick(List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> adbeans, View v) {
        MobclickAgent.onEvent(activity, "store_details_ad");
        ChannelJumper.jumpChannel(activity, null, adbeans.get(0).getChannel(), adbeans.get(0).getApplicationName(), adbeans.get(0).getLinkAddress());
    }

    private void onNewPeopleAdClick(List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> adbeans, View v) {
        MobclickAgent.onEvent(activity, "shop_detail_new_people_banner");
        ChannelJumper.jumpChannel(activity, null, adbeans.get(0).getChannel(), adbeans.get(0).getApplicationName(), adbeans.get(0).getLinkAddress());
    }

    private void onVipAdClick(List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> adbeans, View v) {
        MobclickAgent.onEvent(activity, "shop_detail_vip_banner");
        ChannelJumper.jumpChannel(activity, null, adbeans.get(0).getChannel(), adbeans.get(0).getApplicationName(), adbeans.get(0).getLinkAddress());
    }

    /**
     * Starts by hiding every ad view and resetting the constraints, so a slot missing from this
     * result does not keep showing data from an earlier call. Slots "1135", "1140" and "1149" are
     * each shown only when their first bean is non-null.
     */
    private void updateAdViews(GetAdInfoRes res) {
        // 初始状态全部隐藏
        vipAdView.setVisibility(View.GONE);
        vipAdBgView.setVisibility(View.GONE);
        couponClickView.setVisibility(View.GONE);
        newPersonalityView.setVisibility(View.GONE);
        // Resets the shop name's right anchor and the evaluation text's top anchor to the view1
        // ids on every call; the 1140 block below moves them only when that ad is present.
        ConstraintLayout.LayoutParams lp1 = (ConstraintLayout.LayoutParams) shopNameText.getLayoutParams();
        lp1.rightToRight = R.id.carwashdetails_newpersonality_view1;
        ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) evaluationText.getLayoutParams();
        lp2.topToBottom = R.id.carwashdetails_newpersonality_view1;
        if (res != null && res.getAdveMap() != null) {
            List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> adbeans1135 = GetAdInfoRes.getBean(res.getAdveMap(), "1135");
            if (adbeans1135 != null && adbeans1135.size() > 0 && adbeans1135.get(0) != null) {
                couponClickView.setVisibility(View.VISIBLE);
                // Coupon ad width is the screen width minus 60dp, and its height keeps the slot's
                // aspect ratio. Example: a 1080px screen at density 3 gives 1080 - 180 = 900 wide,
                // and a 690x200 slot gives 900*200/690 = 260 high.
                int dp60 = DimenUtils.dp2px(60);
                int viewWidth = DimenUtils.getScreenWidth() - dp60;
                int viewHeight = (int) (viewWidth * adbeans1135.get(0).getAdveSpaceHeight() / adbeans1135.get(0).getAdveSpaceWidth());
                couponClickView.getLayoutParams().width = viewWidth;
                couponClickView.getLayoutParams().height = viewHeight;
                ImageLoadUtils.loadUrlSimple(couponClickView, adbeans1135.get(0).getAdveImgUrl());
                couponClickView.setOnClickListener(v -> onStoreAdClick(adbeans1135, v));
            }
            List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> adbeans1140 = GetAdInfoRes.getBean(res.getAdveMap(), "1140");
            if (adbeans1140 != null && adbeans1140.size() > 0 && adbeans1140.get(0) != null) {
                newPersonalityView.setVisibility(View.VISIBLE);
                // Height is scaled from the slot ratio across the full screen width; it is passed
                // as the height to loadUrlSizedDefault, with 0 as the width.
                int nImageHeight = (int) (adbeans1140.get(0).getAdveSpaceHeight() * DimenUtils.getScreenWidth() / adbeans1140.get(0).getAdveSpaceWidth());
                ImageLoadUtils.loadUrlSizedDefault(newPersonalityView, adbeans1140.get(0).getAdveImgUrl(), 0, nImageHeight);
                newPersonalityView.setOnClickListener(v -> onNewPeopleAdClick(adbeans1140, v));
                // With the new-user ad present, the shop name's right edge and the evaluation
                // text's top are anchored to the ad views instead.
                ConstraintLayout.LayoutParams mlp1 = (ConstraintLayout.LayoutParams) shopNameText.getLayoutParams();
                mlp1.rightToRight = R.id.carwashdetails_newpersonality_view;
                ConstraintLayout.LayoutParams mlp2 = (ConstraintLayout.LayoutParams) evaluationText.getLayoutParams();
                mlp2.topToBottom = R.id.carwashdetails_newpersonality;
            }
            List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> adbeans1149 = GetAdInfoRes.getBean(res.getAdveMap(), "1149");
            if (adbeans1149 != null && adbeans1149.size() > 0 && adbeans1149.get(0) != null) {
                vipAdView.setVisibility(View.VISIBLE);
                vipAdBgView.setVisibility(View.VISIBLE);
                // Same aspect-ratio sizing as the coupon ad, with 30dp taken off the screen width
                // instead of 60dp.
                int imageWidth = DimenUtils.getScreenWidth() - DimenUtils.dp2px(30);
                int imageHeight = (int) (imageWidth * adbeans1149.get(0).getAdveSpaceHeight() / adbeans1149.get(0).getAdveSpaceWidth());
                vipAdView.getLayoutParams().width = imageWidth;
                vipAdView.getLayoutParams().height = imageHeight;
                ImageLoadUtils.loadUrlSimple(vipAdView, adbeans1149.get(0).getAdveImgUrl());
                vipAdView.setOnClickListener(v -> onVipAdClick(adbeans1149, v));
            }
        }
    }

    /**
     * 评价列表数据更新
     */
    public void setEvaluateList(List<EvaluateDetailList> items) {
        // Replaces the content rather than appending; the list stays hidden when items is null or
        // empty.
        evaluateData.clear();
        evaluateList.setVisibility(View.GONE);
        if (items != null && items.size() > 0) {
            evaluateData.addAll(items);
            evaluateList.setVisibility(View.VISIBLE);
        }
        // Sets the adapter again before notifying, so the list is bound to evaluateAdapter even
        // after it was hidden.
        evaluateList.setSimpleAdapter(evaluateAdapter);
        evaluateAdapter.notifyDataSetChanged();
    }

    /**
     * 标签以及个数更新接口
     */
    public void updateLabelData(StoreEvaluateLabelData labelData) {
        // Keeps at most three labels, matching the three-column grid; for example, five labels
        // keep the first three. A non-null labelData is expected to have a non-null label list.
        this.labelData = labelData;
        labelList.clear();
        if (labelData != null && labelData.getStoreEvaluteLabelDetailBeanList().size() > 0) {
            labelList.addAll(labelData.getStoreEvaluteLabelDetailBeanList().subList(0, Math.min(labelData.getStoreEvaluteLabelDetailBeanList().size(), 3)));
        }
        // The adapter is notified before the null check, so a null labelData still clears the
        // visible chips.
        labelAdapter.notifyDataSetChanged();
        if (labelData == null) {
            labelGridView.setVisibility(View.GONE);
            commentLayout.setVisibility(View.GONE);
            return;
        }
        // Both headings show the total from getAllEvalute, and the label grid and comment block
        // are visible only when that total is above zero.
        commentCountText.setText(String.format("门店评价（%s）", CommonUtils.defaultEmpty(labelData.getStoreEvaluteRatingBean().getAllEvalute() + "")));
        allCommentText.setText(String.format("查看全部评价（%s）", CommonUtils.defaultEmpty(labelData.getStoreEvaluteRatingBean().getAllEvalute() + "")));
        if (labelData.getStoreEvaluteRatingBean().getAllEvalute() > 0) {
            labelGridView.setVisibility(View.VISIBLE);
            commentLayout.setVisibility(View.VISIBLE);
        } else {
            labelGridView.setVisibility(View.GONE);
            commentLayout.setVisibility(View.GONE);
        }

    }

    /**
     * @param storeTip     门店提示内容
     * @param showStoreTip 是否显示门店提示
     */
    public void updateServiceInfo(String storeTip, boolean showStoreTip, String maintainidGroupList, String maintenanceTypeCode, List<StoreDedtailData.CategoryServiceDetailResBean> subcategoryinfoBeanList1, List<StoreDedtailData.CategoryServiceDetailResBean> subcategoryinfoBeanList23, List<StoreDedtailData.CategoryServiceDetailResBean> subcategoryinfoBeanList4) {
        // The tip is shown only when it is non-empty and showStoreTip is true; otherwise the view
        // stays hidden.
        evaluationText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(storeTip) && showStoreTip) {
            evaluationText.setVisibility(View.VISIBLE);
            evaluationText.setText(storeTip);
        }
        // If the service view already holds a second-level category code, that code is used
        // instead of the maintainidGroupList argument.
        if (!TextUtils.isEmpty(serviceGroup.getCategoryCode2())) {
            maintainidGroupList = serviceGroup.getCategoryCode2();
        }
        serviceGroup.setData(maintainidGroupList, maintenanceTypeCode, subcategoryinfoBeanList1, subcategoryinfoBeanList23, subcategoryinfoBeanList4);

    }

    /**
     * 更新轮播图
     */
    public void setBannerList(List<CarWashStoreImgBeanList> beanList) {
        // Copies the images into bannerList, which stays empty when beanList is null or empty.
        bannerList.clear();
        if (beanList != null && beanList.size() > 0) {
            bannerList.addAll(beanList);
        }
        // The click listener keeps the beanList argument itself, not the copy, and the preview is
        // built from it.
        banner.setOnItemClickListener((banner, model, view, position) -> onBannerItemClick(beanList, banner, model, view, position));
        banner.loadImage((bannerView, model, view, position) -> {
            CarWashStoreImgBeanList beans = (CarWashStoreImgBeanList) model;
            // A null model or a local-ad item shows the bundled default image; other items load
            // their shop image URL.
            if (beans != null && !beans.isLocalAD()) {
                ImageLoadUtils.loadUrlSimple((SimpleDraweeView) view, beans.getShopImgUrl());
            } else {
                ImageLoadUtils.loadResource((SimpleDraweeView) view, R.mipmap.mdxqmrtp);
            }
        });
        banner.setBannerData(R.layout.item_fresco_imageviewcut, bannerList);
    }

    private void onBannerItemClick(List<CarWashStoreImgBeanList> beanList, XBanner banner, Object model, View view, int position) {
        // Every banner image becomes a network-sourced entry, so the preview can page through all
        // of them starting at the tapped position.
        ArrayList<ImageFolderBean> imageList = new ArrayList<>();
        for (CarWashStoreImgBeanList bean : beanList) {
            ImageFolderBean localMedia = new ImageFolderBean();
            localMedia.setFromNet(true);
            localMedia.setPath(bean.getShopImgUrl());
            imageList.add(localMedia);
        }
        // No preview opens when the tapped entry's URL equals "1". Otherwise the list goes in a
        // Bundle under "bundle", which is stored in the Intent under "intent", with the position
        // as a separate extra.
        if (!TextUtils.equals(beanList.get(position).getShopImgUrl(), "1")) {
            MobclickAgent.onEvent(activity, "shop_detail_banner");
            Intent intent = new Intent(activity, UploadBitmapPreviewActivity.class);
            intent.putExtra("position", position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle", imageList);
            intent.putExtra("intent", bundle);
            activity.startActivity(intent);
        }
    }

    /**
     * 更新优惠券
     */
    public void updateTickets(StoreActivityQueryRes storeActivityQueryRes) {
        // Stored before any check so that later voucher results can rebuild from it, even when it
        // is null.
        this.activityQuery = storeActivityQueryRes;
        AppLog.logInfo("---------------storeActivityQueryRes = " + new Gson().toJson(storeActivityQueryRes));
        // The list is hidden and emptied first, so an early return leaves no stale tickets.
        ticketList.setVisibility(View.GONE);
        tickets.clear();
        ticketAdapter.notifyDataSetHasChanged();
        // Continues only if the voucher list or the integral-voucher list has at least one entry.
        if (storeActivityQueryRes == null || !(storeActivityQueryRes.getVoucherBean() != null && storeActivityQueryRes.getVoucherBean().getVouchers() != null && storeActivityQueryRes.getVoucherBean().getVouchers().size() != 0
                || storeActivityQueryRes.getIntegralBean() != null && storeActivityQueryRes.getIntegralBean().getIntegralVouchers() != null && storeActivityQueryRes.getIntegralBean().getIntegralVouchers().size() != 0)) {
            return;
        }
        // Row order is the new-user ticket (only when its image URL is non-empty), then the first
        // voucher, then the first integral voucher, so there are at most three rows. Example: two
        // vouchers, no integral vouchers and a new-user result with an image give [new-user,
        // voucher 0].
        if (newUserVoucher != null && !TextUtils.isEmpty(newUserVoucher.getStoreDetailImgUrl())) {
            LocalTicketData<QueryNewUserVoucherRes> ticket = new LocalTicketData<>();
            ticket.ViewType = 1;
            ticket.data = newUserVoucher;
            tickets.add(ticket);
        }
        // 单卡逻辑
        if (storeActivityQueryRes.getVoucherBean() != null && storeActivityQueryRes.getVoucherBean().getVouchers() != null && storeActivityQueryRes.getVoucherBean().getVouchers().size() > 0 && storeActivityQueryRes.getVoucherBean().getVouchers().get(0) != null) {
            LocalTicketData<StoreActivityQueryRes.VoucherBeanBean.VouchersBean> ticketByVoucher = new LocalTicketData<>();
            ticketByVoucher.data = storeActivityQueryRes.getVoucherBean().getVouchers().get(0);
            tickets.add(ticketByVoucher);
        }
        // 积分卡逻辑
        if (storeActivityQueryRes.getIntegralBean() != null && storeActivityQueryRes.getIntegralBean().getIntegralVouchers() != null && storeActivityQueryRes.getIntegralBean().getIntegralVouchers().size() > 0 && storeActivityQueryRes.getIntegralBean().getIntegralVouchers().get(0) != null) {
            LocalTicketData<StoreActivityQueryRes.IntegralBeanBean.IntegralVouchersBean> ticketByIntegral = new LocalTicketData<>();
            ticketByIntegral.data = storeActivityQueryRes.getIntegralBean().getIntegralVouchers().get(0);
            tickets.add(ticketByIntegral);
        }
        ticketAdapter.notifyDataSetHasChanged();
        ticketList.setVisibility(View.VISIBLE);
        // The helper is created once and then gets the newest data on every rebuild before it
        // shows any pending popup.
        if (voucherHelper == null) voucherHelper = new RedeemPointsHelper(activity);
        voucherHelper.setStoreActivityData(storeActivityQueryRes);
        if (voucherHelper != null) voucherHelper.showPendingPopup();
    }

    /**
     * Forwards the selection to the service view; does nothing if it is null.
     */
    public void updateServiceSelection(String maintainidGroup, String storeServiceCode) {
        if (serviceGroup != null) {
            serviceGroup.onMaintainClick(maintainidGroup, storeServiceCode);
        }
    }

    /**
     * 门店详情返回数据设置，包括点击事件
     */
    public void bindStoreActions(CarWashStoreDetailBean data) {
        // The listeners keep this data object, so navigation and calling use the store from the
        // latest bind. A null data object gives the service view an empty shop code.
        navigationView.setOnClickListener(v -> onNavigationClick(data, v));
        phoneView.setOnClickListener(v -> onCallPhone(data, v));
        serviceGroup.setShopCode(data != null ? data.getShopCode() : "");
    }

    private void onNavigationClick(CarWashStoreDetailBean data, View v) {
        MobclickAgent.onEvent(activity, "shop_detail_navigation");
        CarWashMapActivity.startActivity(activity, data);
    }

    private void onCallPhone(CarWashStoreDetailBean data, View v) {
        // Uses the telephone of the data captured by bindStoreActions.
        PhoneCallDialog.callNumberWithTitle(activity, activity.getString(R.string.call_store_phone), data.getTelephone());
    }

    @Override
    public void initView() {

    }

    /**
     * Must run once before any update method, because it creates the adapters over the shared
     * backing lists and registers the view-model observers.
     */
    public void initViews() {
        commentCountText = (TextView) findView(R.id.evaluationNumTex);
        allCommentText = (TextView) findView(R.id.evaluationNumTex1);
        vipAdView = (SimpleDraweeView) findView(R.id.carwashdetails_vipad);
        vipAdBgView = findView(R.id.carwashdetails_vipadbg);
        chainBrandView = (ImageView) findView(R.id.carwashdetails_brandchain);
        allCommentText.setOnClickListener(this);
        workTimeText = (TextView) findView(R.id.carwashdetails_worktime);
        workTimeHintText = (TextView) findView(R.id.carwashdetails_worktimehint);
        banner = (XBanner) findView(R.id.carwashdetails_xbanner);
        banner.setAutoPlayAble(false);
        workStateLayout = (LinearLayout) findView(R.id.carwashdetails_workstate);

        evaluateList = (YRecyclerView) findView(R.id.evaluateDetaillistView);

        evaluationText = (BLTextView) findView(R.id.carwashdetails_evaluation);
        // Caps the tip text at half the screen width minus 15dp.
        evaluationText.setMaxWidth(DimenUtils.getScreenWidth() / 2 - DimenUtils.dp2px(15));
        dividerLine = (View) findView(R.id.carwashdetails_dividline8);
        findView(R.id.allCommentTex).setOnClickListener(this);
        serviceGroup = new CarWashServiceView(activity, findView(R.id.service_group));
        serviceGroup.setListener(serviceListener);
        carNameText = (TextView) findView(R.id.text_car_name);
        addCarLayout = (LinearLayout) findView(R.id.text_car_add_layout);
        commentLayout = (LinearLayout) findView(R.id.commentLin);
        shopNearbyView = (View) findView(R.id.shop_nearby);
        shopNameText = (TextView) findView(R.id.carwashdetails_shopname);
        ratingBar = (RatingBar1) findView(R.id.carwashdetails_ratingbar);
        navigationView = findView(R.id.carwashdetails_click_navigation);
        phoneView = findView(R.id.carwashdetails_click_phone);
        ratingNumText = (TextView) findView(R.id.carwashdetails_ratingnum);
        orderNumText = (TextView) findView(R.id.carwashdetails_ordernum);
        businessHoursText = (TextView) findView(R.id.carwashdetails_businesshours);
        addressText = (TextView) findView(R.id.carwashdetails_address);
        distanceText = (TextView) findView(R.id.carwashdetails_distance);
        distanceText.setOnClickListener(this);
        labelGridView = (YRecyclerView) findView(R.id.evaluateLabelGridView);
        couponClickView = (SimpleDraweeView) findView(R.id.carwashdetails_coupon_click);
        // Three columns, one row for the three labels kept by updateLabelData.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        labelGridView.setLayoutManager(layoutManager);
        labelGridView.init();
        evaluateAdapter = new EvaluateDetailListAdapter(evaluateData, activity);
        evaluateAdapter.setMax(3);//服务评价
        evaluateAdapter.setViewClickListener(this);
        evaluateList.init();
        evaluateList.setCanScroll(false);
        evaluateList.setNoSlide(true);
        evaluateList.setSimpleAdapter(evaluateAdapter);
        ticketList = (YRecyclerView) findView(R.id.service_ticket);
        // The ticket adapter has two row types: type 1 uses item_ticketbynewuser, and any other
        // type uses item_ticket. The type comes from each entry's ViewType.
        ticketAdapter = new SuperAdapter<LocalTicketData>(activity, tickets, new IMulItemViewType<LocalTicketData>() {
            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public int getLayoutId(int viewType) {
                return viewType == 1 ? R.layout.item_ticketbynewuser : R.layout.item_ticket;
            }

            @Override
            public int getItemViewType(int position, LocalTicketData itemData) {
                return itemData.ViewType;
            }
        }) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, LocalTicketData ticketData) {
                if (viewType == 1) {
                    SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.findView(R.id.item_ticket_img);
                    String image = ((QueryNewUserVoucherRes) ticketData.data).getStoreDetailImgUrl();
                    // The view tag holds the last loaded URL, so rebinding with the same image
                    // skips the reload. A null tag is compared as the text "null".
                    if (!TextUtils.equals(simpleDraweeView.getTag() + "", image)) {
                        ImageLoadUtils.loadUrlSizedDefault(simpleDraweeView, image, 0, DimenUtils.dp2px(24));
                        simpleDraweeView.setTag(image);
                    }
                    simpleDraweeView.setOnClickListener(v -> onNewUserClick(v));
                } else {
                    if (ticketData.data instanceof StoreActivityQueryRes.VoucherBeanBean.VouchersBean) {
                        StoreActivityQueryRes.VoucherBeanBean.VouchersBean voucher = ((StoreActivityQueryRes.VoucherBeanBean.VouchersBean) ticketData.data);
                        // For a free or quota voucher the currency symbol and reduce amount are
                        // hidden. A free voucher shows "免单" at 15sp; otherwise the description
                        // shows at 11sp.
                        final boolean isFree = voucher.isFree();
                        final boolean isQuota = voucher.isQuota();
                        holder.setVisibility(R.id.item_ticket_account_symbol, isFree || isQuota ? View.GONE : View.VISIBLE);
                        holder.setVisibility(R.id.item_ticket_account_less, isFree || isQuota ? View.GONE : View.VISIBLE);
                        holder.setText(R.id.item_ticket_account_des, "领");
                        holder.setText(R.id.item_ticket_account_less, CommonUtils.trimTrailingZeros(voucher.getRuleReduce() + ""));
                        holder.setText(R.id.item_ticket_account_full, isFree ? "免单" : voucher.getVouchersDes());
                        ((TextView) holder.findView(R.id.item_ticket_account_full)).setTextSize(TypedValue.COMPLEX_UNIT_SP, isFree ? 15 : 11);
                        holder.setOnClickListener(R.id.item_ticket_account_bg, v -> onVoucherClick(v));
                    } else if (ticketData.data instanceof StoreActivityQueryRes.IntegralBeanBean.IntegralVouchersBean) {
                        // Same layout rules as vouchers, with "兑" as the tag and the texts taken
                        // from the integral voucher.
                        StoreActivityQueryRes.IntegralBeanBean.IntegralVouchersBean integral = (StoreActivityQueryRes.IntegralBeanBean.IntegralVouchersBean) ticketData.data;
                        final boolean isFree = integral.isFree();
                        final boolean isQuota = integral.isQuota();
                        holder.setVisibility(R.id.item_ticket_account_symbol, isFree || isQuota ? View.GONE : View.VISIBLE);
                        holder.setVisibility(R.id.item_ticket_account_less, isFree || isQuota ? View.GONE : View.VISIBLE);
                        holder.setText(R.id.item_ticket_account_des, "兑");
                        holder.setText(R.id.item_ticket_account_less, integral.getRulbReduceStr());
                        holder.setText(R.id.item_ticket_account_full, integral.getRuleFullDes());
                        ((TextView) holder.findView(R.id.item_ticket_account_full)).setTextSize(TypedValue.COMPLEX_UNIT_SP, isFree ? 15 : 11);
                        holder.setOnClickListener(R.id.item_ticket_account_bg, v -> onIntegralClick(v));
                    }
                }
            }

            private void onNewUserClick(View v) {
                requestNewUserCoupon();
            }

            private void onVoucherClick(View v) {
                // Acts only once voucherHelper exists and the stored query has a voucher bean. It
                // passes that bean's type and a callback that re-runs requireLoginAndLoad.
                if (voucherHelper != null && activityQuery != null && activityQuery.getVoucherBean() != null) {
                    voucherHelper.checkAndReport(activityQuery.getVoucherBean().getType(), getLoginCallback());
                }
            }

            private void onIntegralClick(View v) {
                if (voucherHelper != null && activityQuery != null && activityQuery.getIntegralBean() != null) {
                    voucherHelper.checkAndReport(activityQuery.getIntegralBean().getType(), getLoginCallback());
                }
            }
        };
        ticketList.setOrientation(true);
        ticketList.setSimpleAdapter(ticketAdapter);
        // Each chip shows "name（count）". A label whose isClick is "1" gets white text on a solid
        // colour, and the others get dark text on a light fill, all with 14dp corners.
        labelAdapter = new SuperAdapter<StoreEvaluteLabelDetailBeanList>(activity, labelList, R.layout.item_car_wash_comment) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int pos, StoreEvaluteLabelDetailBeanList entity) {
                BLTextView textView = (BLTextView) holder.findView(R.id.labelNameTex);
                DrawableCreator.Builder builder = new DrawableCreator.Builder().setCornersRadius(DimenUtils.dp2px(14));
                holder.setOnClickListener(R.id.comment_item, v -> onLabelClick(pos, v));
                textView.setText(String.format("%s（%s）", CommonUtils.defaultEmpty(entity.getLabelName()), CommonUtils.defaultEmpty(entity.getEvaluteCount())));
                if (TextUtils.equals(entity.getIsClick(), "1")) {
                    textView.setTextColor(activity.getResources().getColor(R.color.white));
                    builder.setSolidColor(ContextCompat.getColor(activity, R.color.c0062ff));
                } else {
                    textView.setTextColor(activity.getResources().getColor(R.color.c222222));
                    builder.setSolidColor(ContextCompat.getColor(activity, R.color.cf9f9f9));
                }
                textView.setBackground(builder.build());
            }

            private void onLabelClick(int pos, View v) {
                MobclickAgent.onEvent(activity, "shop_detail_evaluate_label");
                // The chosen labelCode stays in the field, so later "all comments" opens also pass
                // it to the comment screen.
                labelCode = labelList.get(pos).getLabelCode();
                openEvaluateDetail();
            }
        };
        labelGridView.setAdapter(labelAdapter);
        newPersonalityView = (SimpleDraweeView) findView(R.id.carwashdetails_newpersonality);
        // Looked up with the same id as businessHoursText, so in updateShopInfo the status text
        // written later replaces the hours text written first.
        businessStatusText = (TextView) findView(R.id.carwashdetails_businesshours);

        // The observers are tied to the activity lifecycle and route each result into this view's
        // handlers.
        activity.getViewModel(OilViewModelProvider.AdViewModel.class).getData().observe(activity, res -> updateAdViews(res));
        activity.getViewModel(VoucherApiCalls.QueryNewUserVoucherCall.class).getData().observe(activity, res -> onNewUserVoucherResult(res));
        activity.getViewModel(VoucherApiCalls.TakeNewUserVoucherCall.class).getData().observe(activity, res -> onTakeVoucherResult(res));
    }


    /**
     * Reloads the store activity query with caching off, so each call fetches fresh data; block
     * sets whether the load is blocking.
     */
    public void loadActivityQuery(boolean block) {
        activity.getViewModel(StoreResultTypes.StoreActivityQueryType.class)
                .setBlocking(block)
                .setCacheEnabled(false)
                .loadTypedWithHeader("/v6_4/store/activity/query", new StoreActivityQueryReq(shopCode, regionCode), StoreActivityQueryRes.class);
    }

    /**
     * Starts three non-blocking, uncached loads. The ad and new-user voucher results come back
     * through the observers in initViews. This class does not observe the activity-query result,
     * so updateTickets must be called with it.
     */
    public void loadStoreData() {
        activity.getViewModel(StoreResultTypes.StoreActivityQueryType.class)
                .setBlocking(false)
                .setCacheEnabled(false)
                .loadTypedWithHeader("/v6_4/store/activity/query", new StoreActivityQueryReq(shopCode, regionCode), StoreActivityQueryRes.class);
        activity.getViewModel(OilViewModelProvider.AdViewModel.class)
                .setBlocking(false)
                .setCacheEnabled(false)
                .loadTypedWithHeader("/v6_3/page/getAdInfo", new GetAdInfoReq("MD3179"), GetAdInfoRes.class);
        activity.getViewModel(VoucherApiCalls.QueryNewUserVoucherCall.class)
                .setBlocking(false)
                .setCacheEnabled(false)
                .loadTypedWithHeader("/v6_4/personalCenter/newUserVouchers/query", new BaseHttpReq(), QueryNewUserVoucherRes.class);
    }

    /**
     * Clears the voucher helper's pending state; does nothing if no tickets have been built yet.
     */
    public void onPauseVoucher() {
        if (voucherHelper != null) voucherHelper.resetPending();
    }

    /**
     * A logged-in user gets the take request at once. Otherwise checkLoginOrRedirect handles the
     * redirect and the tap is remembered in pendingCoupon.
     */
    private void requestNewUserCoupon() {
        MobclickAgent.onEvent(activity, "shop_detail_new_people_coupon");
        if (CommonUtils.checkLoginOrRedirect(activity)) {
            pendingCoupon = false;
            activity.getViewModel(VoucherApiCalls.TakeNewUserVoucherCall.class).loadWithHeaderClass("/v6_4/personalCenter/newUserVouchers/take", new BaseHttpReq(), TakeNewUserVoucherRes.class);
        } else {
            pendingCoupon = true;
        }
    }

    public void takeNewUserCoupon(boolean isNewUser) {
        // The flag is cleared before isNewUser is checked, so a tap made while logged out causes
        // at most one later take request, even when isNewUser is false.
        if (!pendingCoupon) return;
        pendingCoupon = false;
        if (!isNewUser) return;
        activity.getViewModel(VoucherApiCalls.TakeNewUserVoucherCall.class).loadWithHeaderClass("/v6_4/personalCenter/newUserVouchers/take", new BaseHttpReq(), TakeNewUserVoucherRes.class);
    }

    @Override
    public void clearActivity() {
        super.clearActivity();
        if (serviceGroup != null) serviceGroup.clearActivity();
        if (locationHelper != null) locationHelper.destroy();
    }

    public void resumeCouponRequest() {
        // A logged-out user drops the pending tap. Otherwise pendingCoupon is passed as isNewUser,
        // so a pending tap always leads to a take request and no pending tap does nothing.
        if (!CommonUtils.isLoggedIn()) {
            pendingCoupon = false;
            return;
        }
        takeNewUserCoupon(pendingCoupon);
    }

    @Override
    public void onClick(View v) {
        // Only the two "all comments" ids open the comment screen; other clicks fall through the
        // switch.
        switch (v.getId()) {
            case R.id.allCommentTex:
            case R.id.evaluationNumTex1:
                MobclickAgent.onEvent(activity, "shop_detail_all_evaluate");
                openEvaluateDetail();
                break;
        }
    }


    /**
     * Passes the callback straight to the service view.
     */
    public void setServiceData(DataCallback<StoreDedtailData.SubcategoryinfoBeanList> callback) {
        serviceGroup.setCallback(callback);
    }

    public void updateShopInfo(CarWashStoreDetailBean data) {
        // The rating text is shown as given and parsed to a float for the stars; an empty rating
        // gives zero stars.
        shopNameText.setText(CommonUtils.defaultEmpty(data.getShopName()));
        ratingNumText.setText(data.getRating());
        ratingBar.setFocusable(false);
        if (!TextUtils.isEmpty(data.getRating())) {
            ratingBar.setStar(Float.parseFloat(data.getRating()));
        } else {
            ratingBar.setStar(0);
        }
        orderNumText.setText(String.format("总订单 %s", data.getOrderNum()));
        businessHoursText.setText(String.format("营业中 %s-%s", data.getOpenTimeStart(), data.getOpenTimeEnd()));
        addressText.setText(data.getAddress());
        distanceText.setVisibility(View.VISIBLE);
        distanceText.setText(String.format("距离您%s", CommonUtils.formatDistance(data.getDistance())));
        // Built from the saved user coordinates and the shop coordinates. Its callback rewrites
        // distanceText with a driving-time estimate, replacing the plain distance set just above.
        locationHelper = new LocationHelper(SpUtil.getString("lat"), SpUtil.getString("log"), (lineData) -> updateDistanceText(data, lineData), data.getLatitude(), data.getLongitude());
        // Status "3" shows the paused state and the resume time. Otherwise a shop that is not open
        // shows its resting state and hours, and an open shop hides the state block.
        if (!TextUtils.isEmpty(data.getIsStatus()) && data.getIsStatus().equals("3")) {
            workStateLayout.setVisibility(View.VISIBLE);
            workTimeHintText.setText("暂停营业");
            businessStatusText.setText("暂停营业");
            workTimeText.setText(CommonUtils.defaultEmpty(data.getEndTime()) + "恢复营业");
        } else {
            if (!data.isOpen()) {
                workStateLayout.setVisibility(View.VISIBLE);
                workTimeHintText.setText("休息中");
                businessStatusText.setText("休息中 " + data.getOpenTimeStart() + "开始营业");
                workTimeText.setText("营业时间 " + data.getOpenTimeStart() + "-" + data.getOpenTimeEnd());
            } else {
                businessStatusText.setText("营业中 " + data.getOpenTimeStart() + "-" + data.getOpenTimeEnd());
                workStateLayout.setVisibility(View.GONE);
            }

        }
        chainBrandView.setVisibility(data.isChain() ? View.VISIBLE : View.GONE);
    }

    private void updateDistanceText(CarWashStoreDetailBean data, ResultLineData lineData) {
        //更新距离
        if (data == null || lineData == null) return;
        String distance = CommonUtils.formatDistance(data.getDistance());
        // Durations of 60 or more have duration/60 passed to both the hours and the minutes
        // formatter; for example, 1500 passes 25. Anything under 60 shows "驾车<1分钟".
        String timeText = lineData.getDuration() >= 60
                ? "驾车约" + DurationFormatter.formatHours(lineData.getDuration() / 60) + DurationFormatter.formatMinutes(lineData.getDuration() / 60) : "驾车<1分钟";
        distanceText.setText(String.format("距离您%s，%s", distance, timeText));
    }

    public void updateCarInfo(LoveCarData loveCarData) {
        // With a car, its title is shown and a tap opens the car list. Without one, a prompt is
        // shown and a tap starts adding a car.
        if (loveCarData != null) {
            serviceGroup.setCarData(loveCarData);
            carNameText.setText(loveCarData.getCarToTitle());
            addCarLayout.setOnClickListener(v -> onLoveCarClick(v));
            carNameText.setVisibility(View.VISIBLE);
        } else {
            //未添加车辆
            carNameText.setText("添加车辆信息");
            addCarLayout.setOnClickListener(v -> onAddCarClick(v));
            carNameText.setVisibility(View.VISIBLE);

        }
    }

    private void onLoveCarClick(View v) {
        // checkLoginOrRedirect gates opening the car list, passing "carWash" as the source.
        if (CommonUtils.checkLoginOrRedirect(activity)) {
            MyLoveCarListActivity.startAct(activity,"carWash");
        }
    }

    private void onAddCarClick(View v) {
        // A logged-out user is sent to login instead. A logged-in user opens AddCarActivity with
        // the car-wash rule and REQUEST_ADD_CAR.
        if (!CommonUtils.isLoggedIn()) {
            LogInActivity.startAct(activity);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("checkRule", "isCarWash");
        activity.startActivity(AddCarActivity.class, bundle, REQUEST_ADD_CAR);
    }

    public void openEvaluateDetail() {
        // Returns unless totalEvalute parses to a number above zero, so "0" or an empty value
        // opens nothing. Requires updateLabelData to have set a non-null labelData.
        if (TextUtils.isEmpty(labelData.getTotalEvalute()) || !(Float.parseFloat(labelData.getTotalEvalute()) > 0))
            return;
        Bundle bundle = new Bundle();
        // Sends the label data, the shop code and the last chosen labelCode, which is null until a
        // label chip is tapped.
        bundle.putSerializable("bundle", labelData);
        bundle.putString("shopCode", shopCode);
        bundle.putString("labelCode", labelCode);
        activity.startActivity(CarWashCommentDetalisActivity.class, bundle);
    }
}
