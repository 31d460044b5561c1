/*
 * Shows a merchant status banner on the order detail page. The banner starts hidden.
 * showStoreStatus picks one of three messages (offline, paused until a given time, or resting with
 * opening hours), each with its own icon and background, and returns whether the banner is shown.
 * showRefundFailed reuses the same banner for a refund failure, making it visible if needed.
 */
package app.order.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.maintenance.javabean.res.OrderDetailRes;

import app.ui.PageSection;

import app.base2.ActivityHost;

/**
 * 商户状态卡片：独立 section 组件
 */
public class StoreStatusCard extends PageSection {

    private ImageView statusIcon;
    private TextView statusTitle;
    private TextView statusContent;

    public StoreStatusCard(BaseActivity activity, View view) { super(activity, view); }

    @Override
    public void initView() {
        statusIcon = findView(R.id.maintenance_order_ts_img);
        statusTitle = findView(R.id.maintenance_order_ts_title);
        statusContent = findView(R.id.maintenance_order_ts_content);
        // Hidden until showStoreStatus finds a status worth showing.
        setVisible(false);
    }

    /**
     * 根据商户状态更新显示
     */
    public boolean showStoreStatus(OrderDetailRes.StoreInfoResponseBeanBean storeInfo) {
        // Hides first, so a repeat call for an open merchant clears an earlier banner; returns
        // false for null info or an open store.
        setVisible(false);
        if (storeInfo == null) return false;

        // Status "2" wins over "3" and over the open check; getIsStatus must return non-null here.
        if (storeInfo.getIsStatus().equals("2")) {
            setVisible(true);
            statusTitle.setTextColor(getColor2(com.chengniu.base.R.color.cff4c4c));
            statusTitle.setText("商户已下线，请选择其他商户的服务");
            statusIcon.setImageResource(R.mipmap.rtz);
            statusContent.setVisibility(View.GONE);
            view.setBackgroundResource(R.drawable.arc_bg25_fee6e6);
            return true;
        }
        if (storeInfo.getIsStatus().equals("3")) {
            setVisible(true);
            statusIcon.setImageResource(R.mipmap.tz);
            statusTitle.setText(String.format("商户暂停营业，%s恢复营业", storeInfo.getEndTime()));
            statusContent.setVisibility(View.GONE);
            view.setBackgroundResource(R.drawable.arc_bg25_fffce8);
            return true;
        }
        // For any other status an open store shows nothing; a closed one falls through to the
        // resting message, e.g. hours "09:00" and "18:00" appear as 09:00-18:00.
        if (storeInfo.isOpen()) return false;

        setVisible(true);
        statusIcon.setImageResource(R.mipmap.tz);
        statusTitle.setText(String.format("商户休息中，营业时间%s-%s",
                storeInfo.getOpenTimeStart(), storeInfo.getOpenTimeEnd()));
        statusContent.setVisibility(View.GONE);
        view.setBackgroundResource(R.drawable.arc_bg25_fffce8);
        return true;
    }

    public void showRefundFailed() {
        // Leaves the icon and background as they are and turns the content line back on, since the
        // status branches hide it.
        if (!visible) setVisible(true);
        statusTitle.setVisibility(View.VISIBLE);
        statusTitle.setText("系统退款失败");
        statusContent.setVisibility(View.VISIBLE);
        statusContent.setText("您可使用二维码享受服务或联系客服退款");
    }

    public StoreStatusCard(ActivityHost host, View view) { super(host, view); }
}
