/*
 * Shows one giveaway goods line of an order detail with name, quantity and amount, plus an icon
 * that opens a fixed image dialog. The icon listener is attached once in initView, so it works
 * even before any bind. A null bind leaves the previous texts in place.
 */
package com.dravetix.xiche.business.maintenance.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.maintenance.javabean.res.OrderDetailRes;
import com.dravetix.xiche.view.util.BaseLinearLayout;

import app.dialog.DialogHelper;
import app.util.CommonUtils;

public class ItemMaintenanceGiveaway extends BaseLinearLayout {
    //region private var
    private TextView itemMaintenanceGiveawayName;
    /**
     * Kept only so initView can attach the click listener; bindData never changes it.
     */
    private ImageView itemMaintenanceGiveawayImg1;
    private TextView itemMaintenanceGiveawayNum;
    private TextView itemMaintenanceGiveawayPrice;
    //endregion

    public ItemMaintenanceGiveaway(BaseActivity activity, Context context) {
        super(activity, context);
    }

    public void bindData(OrderDetailRes.MaintainOrderDetailResponseListBean data) {
        if (data != null) {
            this.itemMaintenanceGiveawayName.setText(data.getGoodName());
            itemMaintenanceGiveawayNum.setText("x" + data.getGoodsNum());
            // Unlike the engine-oil row, the amount string goes through trimTrailingZeros rather
            // than formatDecimal before formatPrice.
            itemMaintenanceGiveawayPrice.setText(CommonUtils.formatPrice(CommonUtils.trimTrailingZeros(data.getGoodsSumAmount() + "")));
        }


    }

    /**
     * Shows the same fixed image as the voucher rows, on the activity held by the base class.
     */
    private void onIconClick(View view) {
        DialogHelper.getInstance().showImageDialog(mBaseActivity, R.mipmap.icon_by_yhq);
    }


    @Override
    public int getLayoutID() {
        return R.layout.item_maintenance_giveaway;
    }

    @Override
    public void initView() {
        itemMaintenanceGiveawayName = findViewById(R.id.item_maintenance_giveaway_name);
        itemMaintenanceGiveawayImg1 = findViewById(R.id.item_maintenance_giveaway_img1);
        itemMaintenanceGiveawayNum = findViewById(R.id.item_maintenance_giveaway_num);
        itemMaintenanceGiveawayPrice = findViewById(R.id.item_maintenance_giveaway_price);

        itemMaintenanceGiveawayImg1.setOnClickListener(this::onIconClick);
    }
}
