/*
 * Fills an order page section that shows per-sub-order QR codes in a swipeable pager, a
 * refund-time panel and store-availability warnings. initView must run first, since it looks up
 * the views that bindOrder, showRefreshError and showStaticQr then toggle. bindOrder derives a
 * warning from the store's state and picks between the refund panel and the write-off area. It
 * then builds page dots, copies the sub orders into the list behind a new pager adapter, and lets
 * each page draw either a generated QR bitmap or a retry message. Retry clicks spin the logo with
 * the shared rotation animation and hand control back through the caller's AuthCallback.
 */
package app.qrcode;

import org.byteam.superadapter.SuperViewHolder;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.maintenance.javabean.res.OrderDetailRes.OrderChangeTimeBeanBean;
import com.dravetix.xiche.business.maintenance.javabean.res.OrderDetailRes.StoreInfoResponseBeanBean;
import com.dravetix.xiche.business.spraypaint.res.SprayPaintOrderDetail.SubOrderInfosBean;
import com.dravetix.xiche.config.orderstate.OrderStates.OrderState;

import dimen.DimenUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import callback.AuthCallback;

import org.byteam.superadapter.SuperAdapter;

import app.qrcode2.QrCodeUtil;

import app.ui.PageSection;

import app.util.DateUtils;

import app.order.view.QrCodeCard;
import app.order.view.RefundTimePresenter;

public class SprayPaintQrHolder extends PageSection {

  private ViewPager2 viewPager;
  private LinearLayout dotsLayout;
  private View staticRoot;
  private RefundTimePresenter refundTimeHolder;
  private TextView hintText;
  private QrCodeCard dynamicHolder;
  private ImageView errorImage1;
  private ImageView errorImage2;
  private TextView staticHint;
  private TextView errorText1;
  private TextView errorText2;
  private View refundTimeView;
  /**
   * Shared by the outer refresh and by every page's refresh; showRefreshError replaces it with a
   * freshly loaded instance.
   */
  private Animation rotateAnimation;
  private ConstraintLayout staticQrLayout;
  private View writeoffLayout;
  private View writeoffView;
  /**
   * Dot images in page order, rebuilt on each bind with two or more sub orders and read by index
   * from the page-change callback.
   */
  private List<ImageView> dotViews = new LinkedList<>();
  /**
   * Backing list of the pager adapter; bindOrder clears and refills it rather than replacing it.
   */
  private List<SubOrderInfosBean> subOrders = new ArrayList<>();
  /**
   * Kept so the next multi-page bind can unregister it before registering its replacement.
   */
  private ViewPager2.OnPageChangeCallback pageChangeCallback;

  public SprayPaintQrHolder(BaseActivity mActivity, View rootView) {
    super(mActivity, rootView);
  }

  /**
   * Sets the refresh icon and restarts the rotation before calling back, so the spin is already
   * running when the callback fires; with a null callback the logo only spins.
   */
  private void refreshQrCode(ImageView logoIV,
      AuthCallback authCallback, View view) {
    logoIV.clearAnimation();
    logoIV.setImageResource(R.mipmap.icon_qrcode_refresh);
    logoIV.startAnimation(rotateAnimation);
    if (null != authCallback) {
      authCallback.onCallback();
    }
  }

  /**
   * Loads the rotation and looks up every view the other methods use, so it must run before them.
   * dynamicHolder is created only when include_dynamic_root exists, and the three public methods
   * below call it directly, so they need that view present.
   */
  @Override
  public void initView() {
    rotateAnimation = AnimationUtils.loadAnimation(activity,
        R.anim.rotate_anim);
    writeoffLayout = findView(R.id.spraypaint_writeoff_hlayout);
    writeoffView = findView(R.id.spraypaint_writeoff_view);
    refundTimeView = findView(R.id.refund_time_hint);
    errorImage1 = (ImageView) findView(R.id.include_order_error_img1);
    errorImage2 = (ImageView) findView(R.id.include_order_error_img2);
    errorText1 = (TextView) findView(R.id.include_order_error_text1);
    errorText2 = (TextView) findView(R.id.include_order_error_text2);
    refundTimeHolder = new RefundTimePresenter(getActivity(),
        findView(R.id.refund_time_layout));
    viewPager = (ViewPager2) findView(
        R.id.spraypaint_writeoff_cycleviewpager2);
    dotsLayout = (LinearLayout) findView(R.id.spraypaint_writeoff_dots);
    hintText = (TextView) findView(R.id.spraypaint_writeoff_hint4);
    staticQrLayout = (ConstraintLayout) (findView(
        R.id.static_qrcode_constraintlayout));
    staticRoot = findView(R.id.include_static_root);
    View dynamicRoot = findView(R.id.include_dynamic_root);
    if (null != dynamicRoot) {
      dynamicHolder = new QrCodeCard(getActivity(), dynamicRoot);
    }
    staticHint = (TextView) findView(R.id.include_static_hint);
  }

  /**
   * Resets the error, refund and static-hint views to one base state before deciding anything, so
   * a rebind starts from the same layout whatever the previous bind showed.
   */
  public void bindOrder(boolean isError, String errorMessage,
      boolean isStaticQrCodeEnable, int refundStatus,
      OrderChangeTimeBeanBean refundTimes,
      StoreInfoResponseBeanBean storesBean, boolean isRefundFail,
      String useDateTime, List<SubOrderInfosBean> subOrderInfos,
      AuthCallback authCallback) {
    errorText2.setVisibility(View.GONE);
    errorText1.setVisibility(View.VISIBLE);
    errorImage1.setVisibility(View.VISIBLE);
    errorImage1.setImageResource(R.mipmap.pic_code2);
    errorImage2.setVisibility(View.VISIBLE);
    errorText1.setText(errorMessage);
    refundTimeHolder.setVisible(false);
    dynamicHolder.setVisible(false);
    refundTimeView.setVisibility(View.GONE);
    staticHint.setVisibility(View.GONE);
    String warning = "商户已取消合作 请退款后选择其他门店服务";
    // No store info, or an open store, gives a null warning. Status 2 keeps the default text, and
    // status 3 gives a suspension text. Any other status with a closed store gives a resting text
    // with the opening hours.
    if (null != storesBean) {
      // Status "2" keeps the cancelled-cooperation message
      if (!TextUtils.equals(storesBean.getIsStatus(), "2")) {
        if (TextUtils.equals(storesBean.getIsStatus(), "3")) {
          // Only read in the else branch below, where the end time is non-empty, so it is never
          // null there.
          String suspendMessage = null;
          if (!TextUtils.isEmpty(storesBean.getEndTime())) {
            suspendMessage = "商户暂停营业无法核销 "
                + storesBean.getEndTime() + "日上线";
          }
          if (TextUtils.isEmpty(storesBean.getEndTime())
              || TextUtils.isEmpty(useDateTime)) {
            warning = "商户暂停营业无法核销";
          } else {
            Date validTill = DateUtils.parseDateOnly(useDateTime);
            Date suspendTill = DateUtils.parseDateOnly(
                storesBean.getEndTime());
            // A date that fails to parse is handled like a zero-or-negative daysBetween result and
            // gets the dated suspension text.
            if (validTill == null || suspendTill == null
                || DateUtils.daysBetween(validTill, suspendTill) <= 0) {
              warning = suspendMessage;
            }
          }
        } else {
          boolean isOpenBusiness = storesBean.isOpen();
          if (!isOpenBusiness) {
            warning = "商户休息无法核销 营业时间"
                + storesBean.getOpenTimeStart() + "-"
                + storesBean.getOpenTimeEnd();
          } else {
            warning = null;
          }
        }
      }
    } else {
      warning = null;
    }
    // While the store cannot serve, only the first sub order is shown, without a QR code
    if (!TextUtils.isEmpty(warning) && !subOrderInfos.isEmpty()) {
      // subList is a view of the caller's list and the QR string is cleared on the caller's bean;
      // an empty list is left as it is.
      subOrderInfos = subOrderInfos.subList(0, 1);
      subOrderInfos.get(0).setQrString(null);
    }
    hintText.setVisibility(View.GONE);
    writeoffView.setVisibility(View.GONE);
    writeoffLayout.setVisibility(View.GONE);
    staticQrLayout.setVisibility(View.GONE);
    // Refund statuses below 4 with known refund times show the refund panel and leave the
    // write-off area hidden. Anything else shows the write-off area, plus the hint only when
    // static QR codes are enabled.
    if (refundTimes != null && refundStatus < 4) {
      refundTimeHolder.setVisible(true);
      refundTimeView.setVisibility(View.VISIBLE);
      refundTimeHolder.bindRefundTimes(refundTimes, refundStatus);
    } else {
      staticRoot.setVisibility(View.GONE);
      if (isStaticQrCodeEnable) {
        hintText.setVisibility(View.VISIBLE);
      }
      writeoffView.setVisibility(View.VISIBLE);
      writeoffLayout.setVisibility(View.VISIBLE);
      staticQrLayout.setVisibility(View.VISIBLE);
    }
    // An empty list takes neither branch, so the dots keep whatever visibility and children the
    // previous bind left.
    final int count = subOrderInfos.size();
    if (count == 1) {
      dotsLayout.setVisibility(View.GONE);
    } else if (count > 1) {
      dotViews.clear();
      dotsLayout.removeAllViews();
      // -2 is WRAP_CONTENT; the margins are raw pixels, and this one params object is shared by
      // every dot.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          -2, -2);
      params.setMargins(10, 20, 10, 20);
      for (int index = 0; index < count; ++index) {
        ImageView dotView = new ImageView(getActivity());
        if (index == 0) {
          dotView.setBackgroundResource(R.mipmap.icon_dot4);
        } else {
          dotView.setBackgroundResource(R.mipmap.icon_dot3);
        }
        dotView.setLayoutParams(params);
        dotViews.add(dotView);
        dotsLayout.addView(dotView);
      }
      dotsLayout.setVisibility(View.VISIBLE);
      // Each bind with several sub orders replaces the previous callback; the callback recolours
      // dots using its own count.
      if (pageChangeCallback != null) {
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
      }
      pageChangeCallback =
          new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
              // Brings the position into range using the count captured at this bind; for example,
              // position 5 with 3 dots selects dot 2.
              position %= count;
              for (int index = 0; index < count; ++index) {
                dotViews.get(index).setBackgroundResource(position
                    == index ? R.mipmap.icon_dot4
                    : R.mipmap.icon_dot3);
              }
            }
          };
      viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }
    if (isRefundFail) {
      staticHint.setVisibility(View.VISIBLE);
      staticHint.setText("系统退款失败 您可继续使用或联系客服退款");
    }
    // subOrderInfos may be a one-item subList of the caller's list; copying it into the field
    // keeps the adapter on the list created by this class.
    subOrders.clear();
    if (subOrderInfos.size() > 0) {
      subOrders.addAll(subOrderInfos);
    }
    // With several pages, pad the inner RecyclerView so neighbouring pages peek in
    if (viewPager != null && viewPager.getChildCount() > 0) {
      RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
      int pageLayoutWidth = DimenUtils.getScreenWidth() - DimenUtils.dp2px(
          20 * 8);
      // Example: on a 1080 px screen where dp2px(160) is 480, the width is 600, and 600 * 4 / 13
      // gives 184 px per side after integer division, leaving room for neighbouring pages.
      int padding = subOrders.size() > 1
          ? pageLayoutWidth * 4 / (3 * 4 + 1) : 0;
      recyclerView.setPadding(padding, 0, padding, 0);
      recyclerView.setClipToPadding(false);
    }
    // Effectively final copy so the anonymous adapter can read the warning.
    String finalWarning = warning;
    // A new adapter on every bind, over the shared subOrders list, so each bind redraws all pages.
    viewPager.setAdapter(
        new SuperAdapter<SubOrderInfosBean>(
            activity,
            subOrders,
            R.layout.item_order_static_qrcode
        ) {
          // Same steps as the outer refreshQrCode; the page click listeners below resolve to this
          // copy.
          private void refreshQrCode(ImageView logoIV,
              AuthCallback authCallback, View view) {
            logoIV.clearAnimation();
            logoIV.setImageResource(R.mipmap.icon_qrcode_refresh);
            logoIV.startAnimation(rotateAnimation);
            if (null != authCallback) {
              authCallback.onCallback();
            }
          }

          @Override
          public void onBind(
              final SuperViewHolder viewHolder, int viewType, int layoutPosition,
              final SubOrderInfosBean bean) {
            // ViewPager2 requires its pages to fill the pager, so the item root is forced to
            // MATCH_PARENT in both directions.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT);
            viewHolder.getView(R.id.item_static_root)
                .setLayoutParams(layoutParams);
            OrderState currentState = OrderState.findNameByValue(
                bean.getState());
            ImageView qrcodeIV = (ImageView) viewHolder.getView(
                R.id.item_static_qrcode);
            ImageView useIV = (ImageView) viewHolder.getView(
                R.id.item_static_use);
            TextView timeTV = (TextView) viewHolder.getView(
                R.id.item_static_time);
            TextView couponcodeTV = (TextView) viewHolder.getView(
                R.id.item_static_couponcode);
            couponcodeTV.setText(bean.getSerOrderNo());
            if (currentState == OrderState.USED) {
              couponcodeTV.getPaint().setFlags(
                  Paint.STRIKE_THRU_TEXT_FLAG
                      | Paint.ANTI_ALIAS_FLAG);
            } else {
              // Clearing the flags with 0 removes a strike-through left from an earlier bind of
              // this view; it also drops anti-aliasing.
              couponcodeTV.getPaint().setFlags(0);
            }
            boolean hasQrstring = !TextUtils.isEmpty(bean.getQrString());
            final View logoViewContainer = viewHolder.getView(
                R.id.static_qrcode_logoclick);
            final ImageView logoIV = (ImageView) viewHolder.getView(
                R.id.static_qrcode_logo);
            // Page views are reused, so the logo, click listener, time and message rows and the
            // placeholder image are all reset before the branches below.
            logoIV.setImageResource(R.mipmap.icon_logo_75);
            logoViewContainer.setOnClickListener(null);
            viewHolder.setVisibility(R.id.item_static_writeoff_time,
                View.GONE);
            viewHolder.setVisibility(R.id.item_static_msg, View.GONE);
            qrcodeIV.setImageBitmap(null);
            qrcodeIV.setImageResource(R.mipmap.pic_code3);
            // With a QR string, the code and time rows show. Without one they go INVISIBLE,
            // keeping their space, and the page offers a retry.
            if (hasQrstring) {
              viewHolder.setVisibility(R.id.item_order_error_text2,
                  View.GONE);
              viewHolder.setVisibility(R.id.item_static_writeoff_qr,
                  View.VISIBLE);
              viewHolder.setVisibility(R.id.item_static_writeoff_time,
                  View.VISIBLE);
            } else {
              viewHolder.setVisibility(R.id.item_static_writeoff_qr,
                  View.INVISIBLE);
              viewHolder.setVisibility(R.id.item_static_writeoff_time,
                  View.INVISIBLE);
              // With several pages each page shows the short error line; with exactly one page the
              // full message shows instead.
              viewHolder.setVisibility(R.id.item_order_error_text2,
                  subOrders.size()
                      > 1 ? View.VISIBLE : View.GONE);
              viewHolder.setVisibility(R.id.item_static_msg,
                  subOrders.size() == 1 ? View.VISIBLE : View.GONE);
              if (!TextUtils.isEmpty(finalWarning)) {
                viewHolder.setText(R.id.item_static_msg,
                    finalWarning);
              } else {
                viewHolder.setText(R.id.item_static_msg,
                    "二维码获取失败 点击重试");
              }
              logoIV.setImageResource(R.mipmap.icon_qrcode_refresh);
              // The retry only spins the logo and calls the caller's callback; nothing here
              // redraws the page, so a code appears only when the page is bound again with a QR
              // string.
              logoViewContainer.setOnClickListener(
                  new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                      refreshQrCode(logoIV, authCallback, view);
                    }
                  });
            }
            // A used sub order shows the placeholder and plain logo whatever the branch above set,
            // and labels its used time instead of the validity date.
            if (currentState == OrderState.USED) {
              qrcodeIV.setImageResource(R.mipmap.pic_code3);
              logoIV.setImageResource(R.mipmap.icon_logo_75);
              viewHolder.setText(R.id.item_static_time_hint,
                  "使用时间：");
              timeTV.setText(DateUtils.normalizeDate(
                  bean.getOrderUsedTime()));
              useIV.setVisibility(View.VISIBLE);
            } else {
              if (hasQrstring) {
                // Square bitmap with dp2px(180) per side, drawn from the QR string.
                Bitmap bmp =
                    QrCodeUtil.createQrCode(
                        bean.getQrString(),
                        DimenUtils.dp2px((float) (4 * 45)),
                        DimenUtils.dp2px((float) (4 * 45)),
                        true, null
                    );
                qrcodeIV.setImageBitmap(bmp);
              }
              viewHolder.setText(R.id.item_static_time_hint,
                  "有效期至：");
              timeTV.setText(useDateTime);
              useIV.setVisibility(View.GONE);
            }
          }
        }
    );
    // Keeps one page created on each side of the current one, matching the neighbours made visible
    // by the padding; each bind then returns to the first page.
    viewPager.setOffscreenPageLimit(1);
    viewPager.setCurrentItem(0);
    // Bold-prefixed hint parsed as HTML; showRefreshError sets the same text.
    String warning2 =
        "<b>*温馨提示：</b>1.请您确认好车辆、油漆、油漆面及数量信息，如到店发现与订单不符，门店有权拒绝服务或要求您补全差价。2.请您在到店前与门店电话预约，避免到店等待时间过长或无法服务，给您带来不愉快的体验。";
    hintText.setText(
        Html.fromHtml(warning2)
    );
  }

  /**
   * Switches the section to its failed-refresh state. The section-level logo becomes a retry
   * button, and the static root shows with its QR layout hidden and errorImage2 hidden.
   */
  public void showRefreshError(AuthCallback authCallback) {
    final View logoViewContainer = findView(R.id.static_qrcode_logoclick);
    final ImageView logoIV = (ImageView) findView(
        R.id.static_qrcode_logo);
    logoIV.setImageResource(R.mipmap.icon_qrcode_refresh);
    logoIV.clearAnimation();
    // Reloads the animation, so later spins start from a fresh instance, including spins from page
    // retry clicks, which read this field.
    rotateAnimation = AnimationUtils.loadAnimation(activity,
        R.anim.rotate_anim);
    logoViewContainer.setOnClickListener(
        view -> refreshQrCode(logoIV, authCallback, view)
    );
    errorText2.setVisibility(View.VISIBLE);
    errorImage1.setVisibility(View.VISIBLE);
    errorImage1.setImageResource(R.mipmap.icon_qrcode_refresh);
    errorImage2.setVisibility(View.GONE);
    dynamicHolder.setVisible(false);
    staticHint.setVisibility(View.GONE);
    staticRoot.setVisibility(View.VISIBLE);
    writeoffView.setVisibility(View.VISIBLE);
    writeoffLayout.setVisibility(View.VISIBLE);
    staticQrLayout.setVisibility(View.GONE);
    errorText1.setVisibility(View.GONE);
    errorText1.setVisibility(View.VISIBLE);
    hintText.setVisibility(View.VISIBLE);
    String warning2 =
        "<b>*温馨提示：</b>1.请您确认好车辆、油漆、油漆面及数量信息，如到店发现与订单不符，门店有权拒绝服务或要求您补全差价。2.请您在到店前与门店电话预约，避免到店等待时间过长或无法服务，给您带来不愉快的体验。";
    hintText.setText(
        Html.fromHtml(warning2)
    );
  }

  /**
   * Same error layout as showRefreshError, but without the retry click, the hint or errorText1.
   */
  public void showStaticQr(boolean isStaticQrCodeEnable) {
    errorText2.setVisibility(View.VISIBLE);
    errorImage1.setVisibility(View.VISIBLE);
    errorImage1.setImageResource(R.mipmap.icon_qrcode_refresh);
    errorImage2.setVisibility(View.GONE);
    dynamicHolder.setVisible(false);
    staticHint.setVisibility(View.GONE);
    staticRoot.setVisibility(View.VISIBLE);
    writeoffView.setVisibility(View.VISIBLE);
    writeoffLayout.setVisibility(View.VISIBLE);
    staticQrLayout.setVisibility(View.GONE);
    hintText.setVisibility(View.GONE);
    errorText1.setVisibility(View.GONE);
  }
}
