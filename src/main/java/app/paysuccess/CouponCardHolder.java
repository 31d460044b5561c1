/*
 * Shows a coupon card on the pay-success page for one gift, or hides the section when there is
 * none. initView looks up the card's views, and showGift then fills them with the whole and
 * fractional parts of the reduction value, the name, the description and the receive button. When
 * the gift is clickable, tapping the card logs an analytics event and jumps through ChannelJumper.
 * After layout, the card's width is raised to fixed minimums.
 */
package app.paysuccess;

import dimen.DimenUtils;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.order.res.PayCompletedRes;
import com.umeng.analytics.MobclickAgent;

import app.ui.PageSection;

import payreturn.ChannelJumper;

public class CouponCardHolder extends PageSection {
  private TextView receiveButton;
  private View cardView;
  private TextView ticketValueText;
  private TextView ticketDecimalText;
  private TextView ticketNameText;
  private TextView ticketDesText;
  private ConstraintLayout cardLayout;

  public CouponCardHolder(BaseActivity activity, View parentView) {
    super(activity, parentView);
  }

  /**
   * Does nothing when the card was shown as not clickable.
   */
  private void onCouponClick(boolean isClickThe, PayCompletedRes.PayEndGift couponBean, View root) {
    if(isClickThe){
      MobclickAgent.onEvent(activity, "pay_success_coupon_touse");
      ChannelJumper.jumpChannel(activity, couponBean, couponBean.getChannel(),couponBean.getApplicationName(), couponBean.getLinkAddress());
    }
  }

  // Widens the card to at least 70dp, or to 80dp when it is between the two; wider cards keep their width.
  private void adjustCardWidth() {
    int cardWidth = cardLayout.getWidth();
    int resultWidth;
    if(cardWidth <= DimenUtils.dp2px(70)){
      resultWidth = DimenUtils.dp2px(70);
    }else if(cardWidth <= DimenUtils.dp2px(80)){
      resultWidth = DimenUtils.dp2px(80);
    }else{
      resultWidth = cardWidth;
    }

    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)cardLayout.getLayoutParams();
    params.width = resultWidth;
    cardLayout.setLayoutParams(params);
  }

  @Override
  public void initView() {
    receiveButton = (TextView) findView(R.id.receivecoupon_btn);
    cardView = findView(R.id.receivecoupon_card);
    ticketValueText = (TextView) findView(R.id.receivecoupon_card_txt2);
    ticketDecimalText = (TextView) findView(R.id.receivecoupon_card_txt3);
    ticketNameText = (TextView) findView(R.id.receivecoupon_card_txt4);
    ticketDesText = (TextView) findView(R.id.receivecoupon_card_txt5);
    cardLayout = (ConstraintLayout) findView(R.id.receivecoupon_card_clayout);
  }

  public void showGift(PayCompletedRes.PayEndGift giftBean, boolean isClickThe) {
    if(giftBean == null){
      setVisible(false);
      return;
    } else {
      setVisible(true);
    }

    // The cast drops the fraction toward zero, so 12.5 shows 12 in the main text.
    int ticketIntValue = (int)giftBean.getRuleReduce();
    // The fraction is read from the double's decimal text: 12.5 gives "5", 12.05 gives "05" and
    // the text is shown as is, so it shows ".05".
    String valueString = giftBean.getRuleReduce() + "";
    int ticketDecimalValue = 0;
    // Double text in exponent form, such as 1.0E-4, leaves "0E-4" after the dot; the parse then
    // fails and the fraction counts as zero.
    if(valueString.contains(".")) {
      String sub = valueString.substring(valueString.indexOf(".") + 1);
      try {
        ticketDecimalValue = Integer.parseInt(sub);
      } catch (NumberFormatException ignored) {
        ticketDecimalValue = 0;
      }
    }
    ticketValueText.setText(ticketIntValue+"");
    // A whole value such as 12.0 parses to 0, so the decimal part is hidden.
    if(ticketDecimalValue > 0){
      ticketDecimalText.setVisibility(View.VISIBLE);
      ticketDecimalText.setText("." + valueString.substring(valueString.indexOf(".") + 1));
    }else{
      ticketDecimalText.setVisibility(View.GONE);
    }
    ticketNameText.setText(giftBean.getTicketName());
    ticketDesText.setText(giftBean.getDes());
    receiveButton.setVisibility(isClickThe ? View.VISIBLE : View.GONE);
    cardView.setOnClickListener(view -> onCouponClick(isClickThe, giftBean, view));

    // Deferred until after layout, because getWidth reads 0 before the card has been measured with
    // its new text.
    cardLayout.post(this::adjustCardWidth);
  }
}
