/*
 * Fills the refund rows of a service timeline: request time, processing time, and a final status
 * row with icon, label and time. initView must run before bindRefundTimes. bindRefundTimes shows
 * the refund time in the first two rows, falling back to the success time when the refund time is
 * empty. It then styles the status row from the after-sale status code.
 */
package app.order.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.maintenance.javabean.res.OrderDetailRes;

import app.ui.PageSection;

import app.util.CommonUtils;

/*
服务轨迹中的退款时间控制器
 */
public class RefundTimePresenter extends PageSection {

    private TextView refundTime3Text;
    private TextView refundStatusText;
    private ImageView refundTime3Icon;
    private TextView refundTime2ValueText;
    private TextView refundTime2Text;
    private TextView refundTime1Text;

    public RefundTimePresenter(BaseActivity activity, View container) {
        super(activity, container);
    }


    @Override
    public void initView() {
        // The six views are looked up once here; bindRefundTimes dereferences them without checks.
        refundTime1Text = (TextView) findView(R.id.refund_time1_text3);
        refundTime2Text = (TextView) findView(R.id.refund_time2_text2);
        refundTime2ValueText = (TextView) findView(R.id.refund_time2_text3);
        refundTime3Icon = (ImageView) findView(R.id.refund_time3_img1);
        refundStatusText = (TextView) findView(R.id.refund_time3_text2);
        refundTime3Text = (TextView) findView(R.id.refund_time3_text3);
    }

    /**
     * timeBean must be non-null, since its getters are called directly.
     */
    public void bindRefundTimes(OrderDetailRes.OrderChangeTimeBeanBean timeBean, int mAfterSaleStatus) {

        // When getOrderRefundTime is empty, the success time is used instead; the chosen value
        // passes through CommonUtils.defaultEmpty before display.
        refundTime1Text.setText(CommonUtils.defaultEmpty(TextUtils.isEmpty(timeBean.getOrderRefundTime()) ? timeBean.getOrderRefundSuccessTime() : timeBean.getOrderRefundTime()));
        // The second row's label gets the highlight color whatever the status.
        refundTime2Text.setTextColor(activity.getResources().getColor(com.chengniu.base.R.color.cfd7e2d));
        refundTime2ValueText.setText(CommonUtils.defaultEmpty(TextUtils.isEmpty(timeBean.getOrderRefundTime()) ? timeBean.getOrderRefundSuccessTime() : timeBean.getOrderRefundTime()));
        // Status 1 and any unlisted code render the same gray row with the success label.
        // INVISIBLE hides the time but keeps its space, so the layout does not shift.
        if (mAfterSaleStatus == 1) {
            refundTime3Icon.setImageResource(R.mipmap.tuwcg);
            refundStatusText.setText("退款成功");
            refundStatusText.setTextColor(activity.getResources().getColor(com.chengniu.base.R.color.c666666));
            refundTime3Text.setVisibility(View.INVISIBLE);
        } else if (mAfterSaleStatus == 2) {
            // 退款成功
            refundTime3Icon.setImageResource(R.mipmap.sqtk_cg);
            refundStatusText.setText("退款成功");
            refundStatusText.setTextColor(activity.getResources().getColor(com.chengniu.base.R.color.cfd7e2d));
            refundTime3Text.setVisibility(View.VISIBLE);
            // The status row shows the success time as given, without the defaultEmpty pass.
            refundTime3Text.setText(timeBean.getOrderRefundSuccessTime());
        } else if (mAfterSaleStatus == 3) {
            // 退款失败
            refundTime3Icon.setImageResource(R.mipmap.sqtk_cg);
            refundStatusText.setText("退款失败");
            refundStatusText.setTextColor(activity.getResources().getColor(com.chengniu.base.R.color.cfd7e2d));
            refundTime3Text.setVisibility(View.VISIBLE);
            // Status 3 rewrites the first row: with a non-empty refund time it shows the fail time
            // instead. For example, refund time A and fail time B make the first row show B while
            // the second still shows A.
            refundTime1Text.setText(CommonUtils.defaultEmpty(TextUtils.isEmpty(timeBean.getOrderRefundTime()) ? timeBean.getOrderRefundSuccessTime() : timeBean.getOrderRefundFailTime()));
            refundTime3Text.setText(timeBean.getOrderRefundFailTime());
        } else {
            refundTime3Icon.setImageResource(R.mipmap.tuwcg);
            refundStatusText.setText("退款成功");
            refundStatusText.setTextColor(activity.getResources().getColor(com.chengniu.base.R.color.c666666));
            refundTime3Text.setVisibility(View.INVISIBLE);
        }
    }
}
