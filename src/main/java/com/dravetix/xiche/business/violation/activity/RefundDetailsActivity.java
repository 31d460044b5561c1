/*
 * Shows the refund details of one violation item, passed in as a serializable PeccancyDetailsBean
 * under ARG_1. initViews closes the screen when the bean is missing, then fills three blocks in
 * order. The first is the refund header: state text, state icon, amount and an optional
 * explanation line. The second is the violation details: time, place, behaviour, points, fine and
 * service fee, with the state row, amount row and state layout hidden. The third is the refund
 * progress row, whose dates, icon, colors and label depend on whether the refund is in progress,
 * succeeded or failed.
 */
package com.dravetix.xiche.business.violation.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.violation.entity.res.SubstituteDetailRes;
import com.dravetix.xiche.config.orderstate.Violation;
import com.dravetix.xiche.view.fonts.IconFontTextView;

import app.util.CommonUtils;

/**
 * 退款详情页面
 */
public class RefundDetailsActivity extends BaseActivity {

    private TextView vorderdetailsText1,                        //退款状态
            vorderdetailsText3,                                  //退款金额
            vorderdetailsText1Des;                                 //详情文字

    private ImageView vorderdetails_img1;

    // 违章图详情
    private TextView violationOrderdetailsTime,  //        违章时间
            violationOrderdetailsAddress,
            violationOrderdetailsDes,
            violationOrderdetailsState,
            violationOrderdetailsAmount,
            violationOrderdetailsFine,
            violationOrderdetailsServicefee,
            violationOrderdetailsPenalties;
    // 违章图详情
    // 违章状态流程
    private LinearLayout itemOrderViolationStateLayout;
    private TextView itemOrderViolationRefund,
            order_state2_text5,
            order_state2_text2,
            order_state2_text3,
            order_state2_text4;
    private IconFontTextView order_state2_img2;


    private SubstituteDetailRes.PeccancyInfosBean.PeccancyDetailsBean mPeccancyDetailsBean;


    /**
     * The bean travels as a Serializable extra, so its class must stay serializable for this
     * hand-off to work.
     */
    public static void startActivity(BaseActivity activity, SubstituteDetailRes.PeccancyInfosBean.PeccancyDetailsBean peccancyDetailsBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARG_1", peccancyDetailsBean);
        activity.startActivity(RefundDetailsActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refunddetails;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle("退款详情");

        mPeccancyDetailsBean = (SubstituteDetailRes.PeccancyInfosBean.PeccancyDetailsBean) getSerializable("ARG_1");
        // Without a bean there is nothing to show, so the page is left at once, and the return
        // keeps every later view lookup from running.
        if (mPeccancyDetailsBean == null) {
            onBackPressed();
            return;
        }

        vorderdetailsText1 = (TextView) findViewById(R.id.vorderdetails_text1);
        // The raw refund state string is mapped to a RefundStateType; its name becomes the header
        // text, and the same type picks the state icon below.
        Violation.RefundStateType type = Violation.RefundStateType.findByValue(mPeccancyDetailsBean.getRefundState());
        vorderdetailsText1.setText(type.getName());

        vorderdetails_img1 = (ImageView) findViewById(R.id.vorderdetails_img1);
        // Only the failed, successful and refunding types set an icon; any other type keeps the
        // image the layout provides.
        if (type == Violation.RefundStateType.REFUNDFAILED) {
            vorderdetails_img1.setImageResource(R.mipmap.icon_refund_fail);
        } else if (type == Violation.RefundStateType.REFUNDSUCCESSFULLY) {
            vorderdetails_img1.setImageResource(R.mipmap.icon_state_jycg);
        } else if (type == Violation.RefundStateType.REFUNDING) {
            vorderdetails_img1.setImageResource(R.mipmap.icon_state_czz);
        }

        vorderdetailsText3 = (TextView) findViewById(R.id.vorderdetails_text3);
        // The amount is first made a string by concatenation with an empty string, then passed to
        // trimTrailingZeros for display.
        vorderdetailsText3.setText(CommonUtils.trimTrailingZeros("" + mPeccancyDetailsBean.getRefundAmount()));

        vorderdetailsText1Des = (TextView) findViewById(R.id.vorderdetails_text1_des);
        String text = "";
        // Refund states "1" and "3" each get an explanatory line; for every other state the text
        // stays empty.
        if (TextUtils.equals(mPeccancyDetailsBean.getRefundState(), "1")) {
            text = "退款已受理，正在为您退款";//只有退款中的时候需要显示
        } else if (TextUtils.equals(mPeccancyDetailsBean.getRefundState(), "3")) {
            text = "请联系客服400-000-0000进行退款";
        }
        // The line is hidden first, so it appears only when one of the branches above chose a
        // text.
        vorderdetailsText1Des.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(text)) {
            vorderdetailsText1Des.setVisibility(View.VISIBLE);
            vorderdetailsText1Des.setText(text);
        }

        violationOrderdetailsTime = (TextView) findViewById(R.id.item_violation_orderdetails_time);//        违章时间
        violationOrderdetailsState = (TextView) findViewById(R.id.item_violation_orderdetails_state);

        // The state and amount rows of the shared violation item layout are not used on this page
        // and are hidden.
        violationOrderdetailsState.setVisibility(View.GONE);
        violationOrderdetailsAddress = (TextView) findViewById(R.id.item_violation_orderdetails_address);//        违章地址
        violationOrderdetailsAmount = (TextView) findViewById(R.id.item_violation_orderdetails_amount);

        violationOrderdetailsAmount.setVisibility(View.GONE);
        violationOrderdetailsDes = (TextView) findViewById(R.id.item_violation_orderdetails_des);//        违章描述
        violationOrderdetailsPenalties = (TextView) findViewById(R.id.item_violation_orderdetails_penalties);//         所需扣分

        violationOrderdetailsFine = (TextView) findViewById(R.id.item_violation_orderdetails_fine);//         罚款金额
        violationOrderdetailsServicefee = (TextView) findViewById(R.id.item_violation_orderdetails_servicefee);//         服务费用

        itemOrderViolationStateLayout = (LinearLayout) findViewById(R.id.item_order_violation_state_layout);
        // The violation state layout is hidden too; the failure-reason row below starts hidden and
        // is shown only when its condition holds.
        itemOrderViolationStateLayout.setVisibility(View.GONE);
        itemOrderViolationRefund = (TextView) findViewById(R.id.item_order_violation_refund);//        违章信息失败原因

        violationOrderdetailsTime.setText(mPeccancyDetailsBean.getPeccancyTime());
        violationOrderdetailsAddress.setText(CommonUtils.defaultEmpty(mPeccancyDetailsBean.getPeccancySite()));
        violationOrderdetailsDes.setText(CommonUtils.defaultEmpty(mPeccancyDetailsBean.getPeccancyBeh()));
        // Points and money get a unit suffix through String.format; for example, a deduction of 3
        // shows as 3分. The fine and service fee pass through trimTrailingZeros before the 元 suffix
        // is added.
        violationOrderdetailsPenalties.setText(String.format("%s分", mPeccancyDetailsBean.getPeccancyDeduction()));
        violationOrderdetailsFine.setText(String.format("%s元", CommonUtils.trimTrailingZeros(String.format("%s", mPeccancyDetailsBean.getFine()))));
        violationOrderdetailsServicefee.setText(String.format("%s元", CommonUtils.trimTrailingZeros(mPeccancyDetailsBean.getServiceAmount() + "")));

        itemOrderViolationRefund.setVisibility(View.GONE);
        // The failure reason is shown only when it is non-empty and the bean also reports a
        // payment failure; either condition alone keeps the row hidden.
        if (!TextUtils.isEmpty(mPeccancyDetailsBean.getFailReason()) && mPeccancyDetailsBean.isPaymentFailure()) {
            itemOrderViolationRefund.setVisibility(View.VISIBLE);
            itemOrderViolationRefund.setText(String.format("失败原因：%s", mPeccancyDetailsBean.getFailReason()));
        }

        order_state2_text3 = (TextView) findViewById(R.id.order_state2_text3);
        // The refund date fills the first step of the progress row.
        order_state2_text3.setText(mPeccancyDetailsBean.getRefundDate());

        order_state2_text4 = (TextView) findViewById(R.id.order_state2_text4);
        // Second date: empty while the refund is in progress, otherwise the success date when the
        // refund succeeded and the fail date when it did not.
        order_state2_text4.setText(mPeccancyDetailsBean.isRefunding() ? "" : mPeccancyDetailsBean.isRefundSuccess() ? mPeccancyDetailsBean.getRefundSuccessDate() : mPeccancyDetailsBean.getRefundFailDate());

        order_state2_img2 = (IconFontTextView) findViewById(R.id.order_state2_img2);
        // The icon and the label below share one coloring rule: one color while refunding, another
        // once the refund has finished either way.
        order_state2_img2.setTextColor(mPeccancyDetailsBean.isRefunding() ? getResources().getColor(R.color.cc3c3c3) : getResources().getColor(R.color.cff5400));
        // The success glyph appears only when isRefundSuccess is true; every other case, including
        // an ongoing refund, gets the failure glyph.
        order_state2_img2.setText(mPeccancyDetailsBean.isRefundSuccess() ? R.string.icon_success : R.string.icon_failure);

        order_state2_text2 = (TextView) findViewById(R.id.order_state2_text2);
        order_state2_text2.setText(mPeccancyDetailsBean.isRefundSuccessToString());
        order_state2_text2.setTextColor(mPeccancyDetailsBean.isRefunding() ? getResources().getColor(R.color.cc3c3c3) : getResources().getColor(R.color.cff5400));

        order_state2_text5 = (TextView) findViewById(R.id.order_state2_text5);
        // Unlike the header amount, this amount is inserted after ¥ without going through
        // trimTrailingZeros.
        order_state2_text5.setText(String.format("退款金额：¥%s", mPeccancyDetailsBean.getRefundAmount()));

    }
}
