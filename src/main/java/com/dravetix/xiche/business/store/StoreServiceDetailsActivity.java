/*
 * Shows the detail screen for one store service: it reads launch extras, starts three view-model
 * loads (service detail, the store's evaluation labels, and the first three evaluations), and
 * renders each result when its observer fires. The service result fills the payment bar, the
 * header video or image, voucher badges, prices and store info. It then builds the description
 * column from HTML text and images and estimates its height to decide whether to collapse it to
 * 500dp behind an expand toggle. Scroll callbacks drive the header colours, the tab ceiling view
 * and the video's fullscreen check, while tab taps scroll back to sections. onLoadData relies on
 * fields and observers that initViews sets up.
 */
package com.dravetix.xiche.business.store;

import androidx.core.content.ContextCompat;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import org.byteam.superadapter.SuperViewHolder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.store.adapter.EvaluateDetailListAdapter;
import com.dravetix.xiche.business.store.req.EvaluateDetailListReq;
import com.dravetix.xiche.business.store.req.StoreEvaluateLabelDataReq;
import com.dravetix.xiche.business.store.req.StoreServiceReq;
import com.dravetix.xiche.business.store.res.CarWashStoreDetailBean;
import com.dravetix.xiche.business.store.res.EvaluateDetailListData;
import com.dravetix.xiche.business.store.res.StoreDedtailData;
import com.dravetix.xiche.business.store.res.StoreEvaluateLabelData;
import com.dravetix.xiche.business.store.res.StoreEvaluteLabelDetailBeanList;
import com.dravetix.xiche.business.store.res.StoreServiceRes;
import com.dravetix.xiche.business.store.res.StoreServiceTRes;
import com.dravetix.xiche.view.MyScollView;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.noober.background.drawable.DrawableCreator;
import com.noober.background.view.BLTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import app.carwash.CarWashPaymentController;
import app.carwash.HtmlImageGetter;
import app.carwash.ServiceDescView;
import app.carwash.VideoPlayerController;

import app.store.types.StoreResultTypes;

import dimen.DimenUtils;

import org.byteam.superadapter.SuperAdapter;

import app.util.CommonUtils;
import app.util.ImageLoadUtils;
import app.util.SpUtil;

/**
 * (门店)商品详情
 */


@SuppressLint("NonConstantResourceId") public class StoreServiceDetailsActivity extends BaseActivity implements View.OnClickListener {
  private SimpleDraweeView storeservice_details_img;//门店封面
  /**
   * Required: getTopIntent finishes the activity when it is empty. It is sent with all three
   * requests and passed on to the comment screen.
   */
  private String shopCode;//门店
  /**
   * Sent only with the service detail request.
   */
  private String serviceCode;//商品编码


  private View storeservice_details_purchasenotes; //服务详情title
  private View storeservice_details_evaluation; //评价title
  private YRecyclerView storeservice_details_evaluate; //评价列表
  private YRecyclerView storeservice_details_label; //标签
  private View storeservice_details_statusbar; //状态栏背景
  private View storeservice_details_statusbar2; //左上角悬浮返回按钮背景
  private RelativeLayout storeservice_details_head; //头部标题背景
  private View storeservice_details_separation2; //分割线
  private View storeservice_details_back1;
  private View storeservice_details_back2;
  private TextView storeservice_details_title;
  private TextView storeservice_details_servicename;
  private TextView storeservice_storeprice;//门店价格
  private TextView storeservice_details_address;//门店地  址
  private TextView storeservice_details_shopname;//门店名称
  private TextView storeservice_details_distance;//门店距离
  private TextView storeservice_details_sold;//已售数量文本
  private TextView storeservice_details_soldnum;
  private TextView storeservice_details_evaluationnum; //门店评价数量
  private TextView storeservice_details_allevaluate; //全部评价
  private TextView storeservice_details_detail;//服务详情
  private MyScollView storeservice_details_scollview;
  private TextView storeservice_details_expansionname;//展开布名字
  private ImageView storeservice_details_expansionimg;//展开布图片
  private View storeservice_details_expansion;//展开布
  private LinearLayout storeservice_details_layouts;// 所有item
  private ImageView storeservice_details_shadow;//阴影


  /**
   * Built in initViews from the two tab bars and the section anchors. It receives every scroll
   * position and whether reviews exist, and reports tab taps back through scrollToSection.
   */
  private ServiceDescView mStoreServiceCeilingView;
  /**
   * Unlike the other strings, longitude and latitude come from SpUtil keys "log" and "lat", not
   * from the launch intent.
   */
  private String longitude;
  private String latitude;
  /**
   * bigCar and userCarld are forwarded unchanged into StoreServiceReq.
   */
  private String bigCar;
  private String userCarld;
  /**
   * Set on the item handed to the payment controller and used as the suffix of the quota voucher
   * label.
   */
  private String categoryName;//分类名称
  /**
   * Only passed to the payment controller's constructor.
   */
  private String carInfo;

  /**
   * Read and cleared in onRestart to force a reload. Nothing in this class sets it to true.
   */
  public static boolean isRefresh;

  /**
   * Created in initViews with onLoadData as its reload callback, so it is non-null by the time any
   * result arrives.
   */
  private CarWashPaymentController mCarWashBuyView;
  /**
   * Created lazily on the first valid service result, so it stays null until then; every lifecycle
   * callback checks for null first.
   */
  private VideoPlayerController mVideoPlayView;
  /**
   * Read from ARG_0 and shown as the header title.
   */
  private String serviceName;
  //就否正在滑动
  private boolean isScroll = false;
  private ImageView storeservice_details_sellimg;//已售图片
  private TextView storeservice_details_sell;//实付
  private ImageView storeservice_details_vipsellimg;//vip已售图片
  private ImageView store_service_vipfr;//vip免
  private TextView store_service_vipfrtext;
  private TextView store_service_quota_reduction;


  /**
   * Switches the header between its two states. Once the scroll is strictly past 60dp it shows the
   * second back button and the title on a white bar; at or below that it restores the first back
   * button on a transparent bar.
   */
  private void changeStatusbarColor(int scrollY) {
    if (scrollY > DimenUtils.dp2px(60)) {
      storeservice_details_back1.setVisibility(View.GONE);
      storeservice_details_back2.setVisibility(View.VISIBLE);
      storeservice_details_title.setVisibility(View.VISIBLE);
      storeservice_details_statusbar.setBackgroundColor(Color.WHITE);
      storeservice_details_head.setBackgroundColor(Color.WHITE);
    } else {
      storeservice_details_back1.setVisibility(View.VISIBLE);
      storeservice_details_back2.setVisibility(View.GONE);
      storeservice_details_title.setVisibility(View.GONE);
      storeservice_details_statusbar.setBackgroundColor(Color.TRANSPARENT);
      storeservice_details_head.setBackgroundColor(Color.TRANSPARENT);
    }

  }

  /**
   * getString reads the extras written by startActivity below, under keys ARG_0 to ARG_6.
   */
  private void getTopIntent() {
    serviceName = getString("ARG_0");
    shopCode = getString("ARG_1");
    serviceCode = getString("ARG_2");
    longitude = SpUtil.getString("log");
    latitude = SpUtil.getString("lat");
    bigCar = getString("ARG_3");
    userCarld = getString("ARG_4");
    carInfo = getString("ARG_5");
    categoryName = getString("ARG_6");
    // finish() does not return early, so initViews still runs the rest of its setup on a finishing
    // activity.
    if (TextUtils.isEmpty(shopCode))
      finish();
  }

  /**
   * Must run after getTopIntent, because it sets the title from serviceName.
   */
  private void initHeadView() {
    storeservice_details_title = findViewById(R.id.storeservice_details_title);
    storeservice_details_title.setText(serviceName);
    storeservice_details_back1 = findViewById(R.id.storeservice_details_back1);
    storeservice_details_back2 = findViewById(R.id.storeservice_details_back2);
    storeservice_details_head = findViewById(R.id.storeservice_details_head);
    storeservice_details_statusbar = findViewById(R.id.storeservice_details_statusbar);
    //动态设置状态栏高度
    ViewGroup.LayoutParams layoutParams = storeservice_details_statusbar.getLayoutParams();
    // The params object is changed in place, before the first layout, to give the status bar
    // spacer the real status bar height.
    layoutParams.height = DimenUtils.getStatusBarHeight(self);
    storeservice_details_statusbar2 = findViewById(R.id.storeservice_details_statusbar2);
    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) storeservice_details_statusbar2.getLayoutParams();
    // The floating back button background gets a width equal to the status bar height.
    layoutParams2.width = DimenUtils.getStatusBarHeight(self);

  }


  /**
   * Index 0 jumps to the service detail, 1 to purchase notes and 2 to evaluations. Any other value
   * clears the flag and does not move.
   */
  private void scrollToSection(int i) {
    // Each target stops this far below the top of the viewport. For example, with a 72px status
    // bar and 95dp at 285px, a section whose top is 2000px scrolls to 1643.
    int offset = DimenUtils.dp2px(95) + DimenUtils.getStatusBarHeight(self);
    // Set before scrollTo so that the scroll callback it triggers sees the move as tap-driven.
    isScroll = true;
    if (i == 0) {
      storeservice_details_scollview.scrollTo(0, storeservice_details_detail.getTop() - offset);
    } else if (i == 1) {
      storeservice_details_scollview.scrollTo(0, storeservice_details_purchasenotes.getTop() - offset);
    } else if (i == 2) {
      storeservice_details_scollview.scrollTo(0, storeservice_details_evaluation.getTop() - offset);
    } else {
      isScroll = false;
    }
  }

  /**
   * Called for every scroll position reported by the scroll view.
   */
  private void onScrollChanged(int scrollY) {
    changeStatusbarColor(scrollY);
    // The ceiling view receives the flag before it is cleared, so only the first callback after a
    // tab jump is marked as tap-driven.
    mStoreServiceCeilingView.updateScroll(scrollY, isScroll);
    if (isScroll)
      isScroll = false;
    if (mVideoPlayView != null)
      mVideoPlayView.checkScrollFullScreen(scrollY);
  }

  /**
   * Opens the full comment list, filtered by labelCode when one is given.
   */
  private void startCarWashComment(StoreEvaluateLabelData storeEvaluateLabelData, String labelCode, View view) {
    // Returns when the total is empty, zero, negative or NaN, because NaN > 0 is false. Any
    // non-numeric text makes Float.parseFloat throw.
    if (TextUtils.isEmpty(storeEvaluateLabelData.getTotalEvalute()) || !(Float.parseFloat(storeEvaluateLabelData.getTotalEvalute()) > 0))
      return;
    Bundle bundle = new Bundle();
    // The whole label data travels as a Serializable.
    bundle.putSerializable("bundle", storeEvaluateLabelData);
    bundle.putString("shopCode", shopCode);
    // The key is left absent rather than set to null when no label is chosen, which is the "all
    // comments" case.
    if (!TextUtils.isEmpty(labelCode))
      bundle.putString("labelCode", labelCode);
    self.startActivity(CarWashCommentDetalisActivity.class, bundle);
  }

  /**
   * Builds a click listener that captures its arguments. A null labelCode opens the unfiltered
   * list.
   */
  private View.OnClickListener openCarWashComment(StoreEvaluateLabelData storeEvaluateLabelData, String labelCode) {
    return v -> startCarWashComment(storeEvaluateLabelData, labelCode, v);
  }

  /**
   * Renders up to three evaluation entries, as requested by onLoadData.
   */
  private void processStoreEvaluateLabelData(EvaluateDetailListData evaluateDetailListData) {
    // Starts from the hidden state with a zero-height separator, so a reload that returns nothing
    // clears an earlier list.
    storeservice_details_evaluate.setVisibility(View.GONE);
    ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) storeservice_details_separation2.getLayoutParams();
    layoutParams2.height = DimenUtils.dp2px(0);
    // A null result, a null list or an empty list leaves the section hidden.
    if (evaluateDetailListData == null || evaluateDetailListData.getStoreEvaluteContentsBeanList() == null || evaluateDetailListData.getStoreEvaluteContentsBeanList().size() < 1) {
      return;
    }
    EvaluateDetailListAdapter evaluateDetailListAdapter = new EvaluateDetailListAdapter(evaluateDetailListData.getStoreEvaluteContentsBeanList(), self);
    storeservice_details_evaluate.setSimpleAdapter(evaluateDetailListAdapter);
    storeservice_details_evaluate.setVisibility(View.VISIBLE);
    // This fetches the same params object again and changes the separator height to 10dp now that
    // entries are shown.
    layoutParams2 = (ConstraintLayout.LayoutParams) storeservice_details_separation2.getLayoutParams();
    layoutParams2.height = DimenUtils.dp2px(10);

  }

  /**
   * Fills the evaluation header, the label chips and the "view all" link from the label summary.
   */
  private void processStoreEvaluateLabel(StoreEvaluateLabelData storeLabel) {
    // Every part of the section is hidden first, so any later early return leaves nothing stale on
    // screen.
    storeservice_details_label.setVisibility(View.GONE);
    storeservice_details_allevaluate.setVisibility(View.GONE);
    findViewById(R.id.storeservice_details_nocomment).setVisibility(View.GONE);
    findViewById(R.id.storeservice_details_evaluationtext).setVisibility(View.GONE);
    findViewById(R.id.storeservice_details_evaluationimg).setVisibility(View.GONE);
    // The single | binds tighter than ||. The count check and the list null check are therefore
    // both evaluated, but only after the rating bean is known to be non-null. Either one hides the
    // whole section and the review tab.
    if (storeLabel == null || storeLabel.getStoreEvaluteRatingBean() == null || storeLabel.getStoreEvaluteRatingBean().getAllEvalute() <= 0 | storeLabel.getStoreEvaluteLabelDetailBeanList() == null) {
      storeservice_details_evaluation.setVisibility(View.GONE);
      mStoreServiceCeilingView.setHideReview(true);
      return;
    }
    storeservice_details_evaluation.setVisibility(View.VISIBLE);
    mStoreServiceCeilingView.setHideReview(false);
    findViewById(R.id.storeservice_details_nocomment).setVisibility(View.GONE);
    findViewById(R.id.storeservice_details_evaluationimg).setVisibility(View.VISIBLE);
    findViewById(R.id.storeservice_details_evaluationtext).setVisibility(View.VISIBLE);
    // The header text, its icon and the "view all" link all open the unfiltered comment list.
    findViewById(R.id.storeservice_details_evaluationtext).setOnClickListener(openCarWashComment(storeLabel, null));
    findViewById(R.id.storeservice_details_evaluationimg).setOnClickListener(openCarWashComment(storeLabel, null));
    storeservice_details_allevaluate.setOnClickListener(openCarWashComment(storeLabel, null));
    if (storeLabel.getStoreEvaluteLabelDetailBeanList().size() > 0) {
      // Keeps at most the first three labels, which is one row of the 3-column grid. For example,
      // 5 labels give subList(0, 3) and 2 labels give subList(0, 2).
      List<StoreEvaluteLabelDetailBeanList> storeEvaluteLabelDetailBeanLists = storeLabel.getStoreEvaluteLabelDetailBeanList().subList(0, Math.min(storeLabel.getStoreEvaluteLabelDetailBeanList().size(), 3));
      // The anonymous adapter captures storeLabel, so each chip opens the comment list from the
      // same summary.
      SuperAdapter mTagAdapter = new SuperAdapter<StoreEvaluteLabelDetailBeanList>(self, storeEvaluteLabelDetailBeanLists, R.layout.item_car_wash_comment) {
        @Override
        public void onBind(SuperViewHolder viewHolder, int viewType, int layoutPosition,
                           StoreEvaluteLabelDetailBeanList item) {
          BLTextView text = viewHolder.getView(R.id.labelNameTex);
          // A new 14dp-rounded background is built on every bind, because its fill depends on the
          // item.
          DrawableCreator.Builder builder = new DrawableCreator.Builder().setCornersRadius(DimenUtils.dp2px(14));
          // Each chip passes its own label code, which opens the comment list already filtered to
          // that label.
          viewHolder.setOnClickListener(R.id.comment_item, openCarWashComment(storeLabel, item.getLabelCode()));
          text.setText(String.format("%s（%s）", CommonUtils.nullToEmpty(item.getLabelName()), CommonUtils.nullToEmpty(item.getEvaluteCount())));
          // Only isClick equal to "1" gets the theme fill with white text. Any other value,
          // including null, gets the gray fill with dark text.
          if (TextUtils.equals(item.getIsClick(), "1")) {
            viewHolder.setTextColor(R.id.labelNameTex, self.getResources().getColor(R.color.white));
            builder.setSolidColor(ContextCompat.getColor(self, R.color.theme_color));
          } else {
            viewHolder.setTextColor(R.id.labelNameTex, self.getResources().getColor(R.color.c222222));
            builder.setSolidColor(ContextCompat.getColor(self, R.color.cf9f9f9));
          }
          text.setBackground(builder.build());
        }
      };
      storeservice_details_label.setAdapter(mTagAdapter);
      storeservice_details_label.setVisibility(View.VISIBLE);
    }
    // Both the header and the link show the total evaluation count inside full-width parentheses.
    storeservice_details_evaluationnum.setText(String.format("门店评价（%s）", CommonUtils.nullToEmpty("" + storeLabel.getStoreEvaluteRatingBean().getAllEvalute())));

    storeservice_details_allevaluate.setVisibility(View.VISIBLE);
    storeservice_details_allevaluate.setText(String.format("查看全部评价（%s）", CommonUtils.nullToEmpty("" + storeLabel.getStoreEvaluteRatingBean().getAllEvalute())));
  }

  /**
   * Renders the service detail. Any missing part switches to the error view instead.
   */
  private void processStoreService(StoreServiceTRes storeService) {
    // An incomplete response counts as a failure even when its data is present.
    if (storeService == null || storeService.getData() == null || !storeService.isComplete()) {
      showHideErro(true);
      return;
    }
    StoreServiceRes storeServiceRes = storeService.getData();
    StoreServiceRes.ServiceBeanBean serviceBeanBean = storeServiceRes.getServiceBean();
    CarWashStoreDetailBean storeBean = storeServiceRes.getCarWashStoreDetailBean();
    // Both the service and its store are required. Nothing on screen is updated unless both are
    // present.
    if (serviceBeanBean == null || storeBean == null) {
      showHideErro(true);
      return;
    }
    // The store goes to the payment controller before bindPayment is called.
    mCarWashBuyView.setStoreDetail(storeBean);
    List<StoreServiceRes.ServiceImagesBean> serviceImages = serviceBeanBean.getServiceImages();
    // Copies the service fields into the item type that bindPayment accepts, with the category
    // name taken from the launch extras.
    StoreDedtailData.SubcategoryinfoBeanList storeAllService = new StoreDedtailData.SubcategoryinfoBeanList();
    storeAllService.setServiceName(serviceBeanBean.getServiceName());
    storeAllService.setServiceVoucher(serviceBeanBean.getServiceVoucher());
    storeAllService.setCprice(serviceBeanBean.getCprice());
    storeAllService.setServiceCode(serviceBeanBean.getServiceCode());
    storeAllService.setShopCode(serviceBeanBean.getShopCode());
    storeAllService.setDisplayPrice(serviceBeanBean.getDisplayPrice());
    storeAllService.setCategoryName(categoryName);
    // The second argument is true only when the store's isStatus is "3".
    mCarWashBuyView.bindPayment("1", (storeBean != null && TextUtils.equals(storeBean.getIsStatus(), "3")), storeAllService, null, null);
    // The controller is created once and reused when the data is reloaded.
    if (mVideoPlayView == null) {
      mVideoPlayView = new VideoPlayerController(self, findViewById(R.id.storeservice_root));
    }
    // A video service binds its file URL and cover. Otherwise the same URL is loaded as the header
    // image, or the bundled default image is used when it is empty.
    if (serviceBeanBean.isVideo())
      mVideoPlayView.bindVideo(serviceBeanBean.getHeadFileUrl(), serviceBeanBean.getVideoCover());
    else {
      if (!TextUtils.isEmpty(serviceBeanBean.getHeadFileUrl()))
        ImageLoadUtils.loadUrlSimple(storeservice_details_img, serviceBeanBean.getHeadFileUrl());
      else
        ImageLoadUtils.loadResource(storeservice_details_img, R.mipmap.mdxqmrtp);
      // Keeps the player controls hidden when the header shows a still image.
      mVideoPlayView.hideAllControls();
    }
    // Tapping the store block opens the map screen for this store.
    findViewById(R.id.storeservice_details_clickmap).setOnClickListener(v -> openStoreMap(storeBean, v));
    storeservice_details_servicename.setText(serviceBeanBean.getServiceName());
    List<StoreDedtailData.SubcategoryinfoBeanList.ServiceVoucherBean> serviceVoucher = serviceBeanBean.getServiceVoucher();
    // All voucher badges are reset first, so a reload does not keep badges from the previous data.
    store_service_vipfr.setVisibility(View.GONE);//vip免
    store_service_vipfrtext.setVisibility(View.GONE);
    storeservice_details_sellimg.setVisibility(View.GONE);
    store_service_quota_reduction.setVisibility(View.GONE);
    storeservice_details_vipsellimg.setVisibility(View.GONE);
    // Becomes true once any non-null voucher is processed. It later decides whether the empty sold
    // label keeps its space.
    boolean flag = false;
    if (serviceVoucher != null) {

      // Later vouchers overwrite the badge texts, so the last VIP voucher and the last regular
      // voucher decide what is shown.
      for (int i = 0; i < serviceVoucher.size(); i++) {
        StoreDedtailData.SubcategoryinfoBeanList.ServiceVoucherBean serviceVoucherBean = serviceVoucher.get(i);
        if (serviceVoucherBean != null) {
          // A VIP voucher shows the VIP badge with either the free-order text or "<reduce>元券".
          if (serviceVoucherBean.isVIP()) {
            storeservice_details_vipsellimg.setVisibility(View.VISIBLE);
            store_service_vipfrtext.setVisibility(View.VISIBLE);
            store_service_vipfr.setVisibility(View.VISIBLE);
            if (serviceVoucherBean.isVIPFree()) {
              store_service_vipfrtext.setText("免单");
            } else {
              store_service_vipfrtext.setText(String.format("%s元券", CommonUtils.formatPrice("" + serviceVoucherBean.getRuleReduce())));
            }
          } else {
            // The regular sold image is shown only if the VIP sold image is not already visible. A
            // VIP voucher earlier in the list suppresses it, while one later in the list leaves
            // both images visible.
            if (storeservice_details_vipsellimg.getVisibility() != View.VISIBLE) {
              storeservice_details_sellimg.setVisibility(View.VISIBLE);
            }
            store_service_quota_reduction.setVisibility(View.VISIBLE);
            // A quota voucher shows "<full amount>元<category>", a free one shows the free-voucher
            // text, and any other shows the reduction amount.
            if (serviceVoucherBean.isQuota()) {
              store_service_quota_reduction.setText(String.format("%s元%s", CommonUtils.formatPrice("" + serviceVoucherBean.getRuleFull()), categoryName));
            } else if (serviceVoucherBean.isFree()) {
              store_service_quota_reduction.setText("免单券");
            } else {
              store_service_quota_reduction.setText(String.format("%s元券", CommonUtils.formatPrice("" + serviceVoucherBean.getRuleReduce())));
            }
          }
          flag = true;
        }
      }
    }
    // With zero orders the count is hidden. The label is made INVISIBLE to hold the row height
    // when a voucher badge is present, and GONE otherwise.
    if (serviceBeanBean.getOrderNum() == 0) {
      //如果有优惠券优惠就占位
      storeservice_details_sold.setVisibility(flag ? View.INVISIBLE : View.GONE);
      storeservice_details_soldnum.setVisibility(View.GONE);
    } else {
      storeservice_details_sold.setVisibility(View.VISIBLE);
      storeservice_details_soldnum.setText(String.format("%s", serviceBeanBean.getOrderNum() + ""));
    }
    // The list price is formatted after trimming trailing zeros and shown struck through as the
    // original price.
    storeservice_storeprice.setText(CommonUtils.formatPrice(CommonUtils.trimTrailingZeros("" + serviceBeanBean.getPrice())));
    // setFlags replaces every paint flag, which is why anti-aliasing is included alongside the
    // strike-through.
    storeservice_storeprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中划线
    storeservice_storeprice.getPaint().setAntiAlias(true);//去锯齿
    storeservice_details_sell.setText(serviceBeanBean.getPayPrice());
    storeservice_details_shopname.setText(storeBean.getShopName());
    storeservice_details_address.setText(storeBean.getAddress());
    storeservice_details_distance.setVisibility(View.VISIBLE);
    storeservice_details_distance.setText(CommonUtils.formatDistance(storeBean.getDistance()));//如果距离为0 的情况？
    // imgesall collects an estimated pixel height for the description column. flagsub stays true
    // until HTML text has been added.
    int imgesall = 0;
    boolean flagsub = true;
    // The column is rebuilt from scratch on every service result.
    storeservice_details_layouts.removeAllViews();
    storeservice_details_layouts.setOrientation(LinearLayout.VERTICAL);
    if (!TextUtils.isEmpty(serviceBeanBean.getSubDescribe())) {
      TextView textView = new TextView(this);
      textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
      textView.setTextColor(Color.parseColor("#333333"));
      textView.setPadding(DimenUtils.dp2px(15), DimenUtils.dp2px(15), DimenUtils.dp2px(15), DimenUtils.dp2px(15));
      // Every occurrence of "font" in the markup, in tags and text alike, becomes "font-" before
      // parsing.
      String text = serviceBeanBean.getSubDescribe().replaceAll("font", "font-");
      // Inline images in the HTML are supplied by HtmlImageGetter, which also receives the text
      // colours.
      CharSequence charSequence = Html.fromHtml(text, null, new HtmlImageGetter(self, textView.getTextColors()));//注意间距使用
      textView.setText(charSequence);
      textView.setMinHeight(DimenUtils.dp2px(45));
      textView.setBackgroundColor(Color.WHITE);
      storeservice_details_layouts.addView(textView);
      //计算详情布局的高度
      textView.measure(View.MeasureSpec.makeMeasureSpec(0,
              View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
              View.MeasureSpec.UNSPECIFIED));
      // The text is measured with no size limit, so its height reflects unconstrained layout
      // rather than the final wrapped width.
      imgesall += textView.getMeasuredHeight();
      flagsub = false;
    }
    if (serviceImages != null && serviceImages.size() > 0) {
      for (int i = 0; i < serviceImages.size(); i++) {
        StoreServiceRes.ServiceImagesBean serviceImage = serviceImages.get(i);
        // Entries that are null or have no URL are skipped and add nothing to the estimate.
        if (serviceImage == null || TextUtils.isEmpty(serviceImage.getImageUrl()))
          continue;
        // Each image view is sized from the server-reported pixel width and height.
        SimpleDraweeView mCpicimg = new SimpleDraweeView(this);
        ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.width = serviceImage.getWidth();//图片原始宽度
        layoutParams1.height = serviceImage.getHeight();//图片原始高度
        mCpicimg.setLayoutParams(layoutParams1);
        // The image is requested at screen width, with 0 passed for the height.
        ImageLoadUtils.loadUrlSizedDefault(mCpicimg, serviceImage.getImageUrl(), DimenUtils.getScreenWidth(), 0);
        // Estimated displayed height when the image is scaled to screen width, for example 1080 *
        // 1600 / 800 = 2160px. An image with a zero width adds nothing to the estimate.
        if (serviceImage.getWidth() != 0)
          imgesall += DimenUtils.getScreenWidth() * serviceImage.getHeight() / serviceImage.getWidth();
        storeservice_details_layouts.addView(mCpicimg);
      }
    } else if (flagsub) {
      TextView imageView = new TextView(this);
      imageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
      imageView.setPadding(DimenUtils.dp2px(15), DimenUtils.dp2px(15), DimenUtils.dp2px(15), DimenUtils.dp2px(15));
      imageView.setTextColor(Color.parseColor("#333333"));
      imageView.setText("努力上传服务详情中");
      imageView.setMinHeight(DimenUtils.dp2px(45));
      imageView.setBackgroundColor(Color.WHITE);
      storeservice_details_layouts.addView(imageView);
    }
    // Posting waits until the rebuilt column has been laid out, then resets the ceiling view.
    mStoreServiceCeilingView.view.post(this::resetCeilingPosition);
    int finalImgesall = imgesall;
    // The copy is needed because the lambda can only capture an effectively final value. It also
    // runs after layout.
    storeservice_details_layouts.post(() -> refreshLayoutHeight(finalImgesall));
  }

  private void openStoreMap(CarWashStoreDetailBean mStoreDetail, View v) {
    CarWashMapActivity.startActivity(self, mStoreDetail);
  }

  private void resetCeilingPosition() {
    mStoreServiceCeilingView.updateScroll(-1, false);
  }

  /**
   * Parameter order differs from key order: store_name goes to ARG_0 but categoryName, the second
   * parameter, goes to ARG_6.
   */
  public static void startActivity(BaseActivity activity, String store_name, String categoryName, String store_code, String service_code, String bigCar, String userCarld, String carInfo) {
    // Logs an analytics event before every launch.
    MobclickAgent.onEvent(activity, "vc_store_service");
    Intent intent = new Intent(activity, StoreServiceDetailsActivity.class);
    intent.putExtra("ARG_0", store_name);
    intent.putExtra("ARG_1", store_code);
    intent.putExtra("ARG_2", service_code);
    intent.putExtra("ARG_3", bigCar);
    intent.putExtra("ARG_4", userCarld);
    intent.putExtra("ARG_5", carInfo);
    intent.putExtra("ARG_6", categoryName);
    activity.startActivity(intent);
  }

  /**
   * Runs after layout, once the column content has been added.
   */
  private void refreshLayoutHeight(int imgesall) {
    //超过门店详情最大高度，需要设置显示阴影，和展开按钮显示
    onCalculateWH(imgesall);
  }

  /**
   * Collapses the column when its content is taller than 500dp, and hides the toggle and shadow
   * otherwise.
   */
  private void onCalculateWH(int imgesall) {
    // The params height is WRAP_CONTENT (negative) on first load, or a fixed 500dp after an
    // earlier collapse. The larger of it and the estimate is compared. For example, an estimate of
    // 1200px against WRAP_CONTENT compares 1200.
    int height = storeservice_details_layouts.getLayoutParams().height;
    if (height > imgesall)
      imgesall = height;
    // A fixed 500dp height is equal to, not greater than, the threshold, so on a reload only the
    // new estimate can trigger a collapse.
    if (imgesall > DimenUtils.dp2px(500)) {
      storeservice_details_shadow.setVisibility(View.VISIBLE);
      storeservice_details_expansionimg.setTag("false");
      storeservice_details_expansion.setVisibility(View.VISIBLE);
      // Setting the tag to "false" before clicking sends onClick down its collapse branch.
      storeservice_details_expansion.performClick();
    } else {
      storeservice_details_shadow.setVisibility(View.GONE);
      storeservice_details_expansion.setVisibility(View.GONE);
    }
  }

  @Override
  public void onClick(View v) {
    // Handles the back button and the expand toggle, the only two views registered with this
    // listener.
    switch (v.getId()) {
      case R.id.storeservice_details_back:
        // In landscape, back returns to portrait instead of leaving, just as onKeyUp does for the
        // hardware key.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
          return;
        }
        onBackPressed();
        break;
      case R.id.storeservice_details_expansion:

        // "false" marks the column as currently full height. A click clips it to 500dp behind the
        // shadow and sets the tag to "true".
        if (TextUtils.equals("false", (String) storeservice_details_expansionimg.getTag())) {
          storeservice_details_shadow.setVisibility(View.VISIBLE);
          storeservice_details_expansionimg.setTag("true");
          storeservice_details_expansionimg.setImageResource(R.mipmap.icon_jt_xx);
          ConstraintLayout.LayoutParams  layoutParams = (ConstraintLayout.LayoutParams) storeservice_details_layouts.getLayoutParams();
          layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
          layoutParams.height = DimenUtils.dp2px(500);
          storeservice_details_layouts.setLayoutParams(layoutParams);
          storeservice_details_expansionname.setText("查看全部服务详情");

        } else {
          // Expanding restores WRAP_CONTENT and hides the shadow.
          storeservice_details_shadow.setVisibility(View.GONE);
          storeservice_details_expansionimg.setTag("false");
          storeservice_details_expansionimg.setImageResource(R.mipmap.icon_jt_xx1);
          ConstraintLayout.LayoutParams  layoutParams1 = (ConstraintLayout.LayoutParams) storeservice_details_layouts.getLayoutParams();
          layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
          layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
          storeservice_details_layouts.setLayoutParams(layoutParams1);
          storeservice_details_expansionname.setText("收起全部服务详情");
          // The toggle is hidden after expanding, so the column cannot be collapsed again until
          // onCalculateWH runs on new data.
          storeservice_details_expansion.setVisibility(View.GONE);
        }
        break;
    }
  }

  @Override
  public void initViews(Bundle savedInstanceState) {
    // getTopIntent must run first, because initHeadView and setTitle use serviceName.
    getTopIntent();
    initHeadView();
    setTitle(serviceName);
    findViewById(R.id.storeservice_details_back).setOnClickListener(this);
    storeservice_details_separation2 = findViewById(R.id.storeservice_details_separation2);
    storeservice_details_sellimg = findViewById(R.id.storeservice_details_sellimg);//已售图片
    storeservice_details_vipsellimg = findViewById(R.id.storeservice_details_vipsellimg);//vip已售图片
    storeservice_details_sell = findViewById(R.id.storeservice_details_sell);//实付
    store_service_vipfr = findViewById(R.id.store_service_vipfr);//vip免
    store_service_vipfrtext = findViewById(R.id.store_service_vipfrtext);
    store_service_quota_reduction = findViewById(R.id.store_service_quota_reduction);
    storeservice_details_evaluation = findViewById(R.id.storeservice_details_evaluation);
    storeservice_details_purchasenotes = findViewById(R.id.storeservice_details_purchasenotes);
    // The ceiling view is built from both tab bars, the evaluation header and the purchase notes
    // view.
    mStoreServiceCeilingView = new ServiceDescView(this, findViewById(R.id.storeservice_details_tabs), findViewById(R.id.storeservice_details_tabscopy)
            , findViewById(R.id.storeservice_details_evaluationtop), storeservice_details_purchasenotes);
    storeservice_details_scollview = findViewById(R.id.storeservice_details_scollview);
    storeservice_details_layouts = findViewById(R.id.storeservice_details_layouts);
    storeservice_details_shadow = findViewById(R.id.storeservice_details_shadow);//阴影
    storeservice_details_detail = findViewById(R.id.storeservice_details_detail);//服务详情
    // Tab taps come back as section indexes for scrollToSection.
    mStoreServiceCeilingView.setListener(id -> scrollToSection(id));
    storeservice_details_scollview.setOnScrollingChangeTitleColor(scrollY -> {
      onScrollChanged(scrollY);
    });
    storeservice_details_expansionname = findViewById(R.id.storeservice_details_expansionname);//展开布名字
    storeservice_details_expansionimg = findViewById(R.id.storeservice_details_expansionimg);//展开布图片
    storeservice_details_expansion = findViewById(R.id.storeservice_details_expansion);//展开布
    storeservice_details_expansion.setOnClickListener(this);
    storeservice_details_img = findViewById(R.id.storeservice_details_img);//商品图片
    storeservice_details_servicename = findViewById(R.id.storeservice_details_servicename);//商品名称
    storeservice_storeprice = findViewById(R.id.storeservice_storeprice);//商品标价
    storeservice_details_shopname = findViewById(R.id.storeservice_details_shopname);//门店名称
    storeservice_details_address = findViewById(R.id.storeservice_details_address);//门店地址
    storeservice_details_distance = findViewById(R.id.storeservice_details_distance);//商户距离
    storeservice_details_sold = findViewById(R.id.storeservice_details_sold);//已售数量
    storeservice_details_soldnum = findViewById(R.id.storeservice_details_soldnum);//已售文字
    storeservice_details_evaluationnum = findViewById(R.id.storeservice_details_evaluationnum);//评价数量
    storeservice_details_allevaluate = findViewById(R.id.storeservice_details_allevaluate);//查看全部评价
    storeservice_details_label = findViewById(R.id.storeservice_details_label);//标签列表
    // Three columns match the at most three label chips shown.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(self, 3);
    storeservice_details_label.setLayoutManager(gridLayoutManager);
    storeservice_details_label.init();

    storeservice_details_evaluate = findViewById(R.id.storeservice_details_evaluate);//评价列表
    storeservice_details_evaluate.init();
    storeservice_details_evaluate.setNoSlide(false);
    // The payment controller is given onLoadData as its reload callback, together with carInfo
    // from the launch extras.
    mCarWashBuyView = new CarWashPaymentController(self, findViewById(R.id.settleRel), "store_service_account", findViewById(R.id.bottom_view), () -> onLoadData(), null, carInfo);

    // Each result type has its own view model, and its observer renders that result independently
    // of the other two.
    getViewModel(StoreResultTypes.StoreServiceType.class).getData().observe(this, storeService -> {
      processStoreService(storeService);
    });
    getViewModel(StoreResultTypes.StoreEvaluateLabelType.class).getData().observe(this, storeLabel -> {
      processStoreEvaluateLabel(storeLabel);
    });
    getViewModel(StoreResultTypes.EvaluateDetailListType.class).getData().observe(this, evaluateDetailListData -> {
      processStoreEvaluateLabelData(evaluateDetailListData);
    });
    checkNet();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_storeservice_details;
  }

  @Override
  public void onLoadData() {
    // Only the service detail load is blocking. The two evaluation loads are non-blocking and skip
    // the cache.
    getViewModel(StoreResultTypes.StoreServiceType.class).setBlocking(true).loadWithHeaderClass("/v6_4/carwashStore/queryServiceDetail", new StoreServiceReq(shopCode, serviceCode, longitude, latitude, bigCar, userCarld), StoreServiceTRes.class);
    StoreEvaluateLabelDataReq storeEvaluateLabelDataReq = new StoreEvaluateLabelDataReq();
    storeEvaluateLabelDataReq.setShopCode(shopCode);
    getViewModel(StoreResultTypes.StoreEvaluateLabelType.class).setBlocking(false).setCacheEnabled(false).loadTypedWithHeader("v6_1/storeEvaluate/getStoreEvaluateLabelData", storeEvaluateLabelDataReq, StoreEvaluateLabelData.class);
    EvaluateDetailListReq evaluateDetailListReq = new EvaluateDetailListReq();
    evaluateDetailListReq.setShopCode(shopCode);
    // Requests page 1 of all ratings, 3 entries per page.
    evaluateDetailListReq.setRatingCode("all");
    evaluateDetailListReq.setShowContents("0");
    evaluateDetailListReq.setPageNum("1");
    evaluateDetailListReq.setPageSize("3");
    evaluateDetailListReq.setShowSpecial("1");
    getViewModel(StoreResultTypes.EvaluateDetailListType.class).setBlocking(false).setCacheEnabled(false).loadTypedWithHeader("v6_1/storeEvaluate/storeEvaluateDetailList", evaluateDetailListReq, EvaluateDetailListData.class);
  }

  /**
   * 用户页面返回进行刷新
   **/
  @Override
  public void onRestart() {
    // A restart reloads all three results only when isRefresh is set. The video is paused first
    // and the flag is cleared afterwards.
    super.onRestart();
    if (isRefresh) {
      if (mVideoPlayView != null)
        mVideoPlayView.pauseIfPlaying();
      onLoadData();
      // Any open payment popup is closed after the reload starts.
      mCarWashBuyView.dismissPopup();
      isRefresh = false;
    }
  }

  @Override
  public void onDestroy() {
    // The player exists only after a service result, hence the null check.
    super.onDestroy();
    if (mVideoPlayView != null)
      mVideoPlayView.onDestroy();
  }

  @Override
  public void onStop() {
    // Playback is paused whenever the activity stops.
    super.onStop();
    if (mVideoPlayView != null)
      mVideoPlayView.pauseIfPlaying();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // The player is also given the payment bar's view when the configuration changes.
    if (mVideoPlayView != null)
      mVideoPlayView.onConfigurationChanged(newConfig, mCarWashBuyView.view);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // The back key in landscape is consumed and only rotates the screen back to portrait.
    if (keyCode == KeyEvent.KEYCODE_BACK && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      return true;
    } else
      return super.onKeyUp(keyCode, event);
  }
}
