/*
 * Shows one voucher line in a store channel item: a label with the voucher's discount amount and
 * the voucher's text. Either constructor inflates the view from view_channel_desitem.
 */
package app.carwash.holder;

import android.view.View;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.carwash.res.StoreChannelDataRes;

import app.ui.PageSection;

import app.util.CommonUtils;

import app.base2.ActivityHost;

public class StoreChannelDescHolder extends PageSection {


    private TextView labelText;
    private TextView descText;

    public StoreChannelDescHolder(ActivityHost fragment) {
        super(fragment, CommonUtils.inflateLayout(fragment.self,R.layout.view_channel_desitem));
    }

    public StoreChannelDescHolder(BaseActivity activity) {
        super(activity, CommonUtils.inflateLayout(activity,R.layout.view_channel_desitem));
    }

    @Override
    public void initView() {
        labelText = (TextView) findView(R.id.item_channel_desitem_label);
        descText = (TextView) findView(R.id.item_channel_desitem_des);
    }

    /**
     * Hidden for a null voucher. Otherwise it shows the amount, passed through
     * CommonUtils.trimTrailingZeros, inside the fixed label text. Returns the root view for the
     * caller to add.
     */
    public View bindVoucher(StoreChannelDataRes.UserVoucherBean voucherBean) {
        setVisible(false);
        if (voucherBean != null) {
            setVisible(true);
            labelText.setText("立减" + CommonUtils.trimTrailingZeros("" + voucherBean.getVoucherPrice()) + "元");
            descText.setText(voucherBean.getVoucherStr());
        }
        return view;
    }
}
