/*
 * Shows one goods line of an order detail: image, name, quantity and total amount. bindData with a
 * null bean changes nothing, so views keep whatever they showed before; unlike the package row,
 * visibility is never touched.
 */
package com.dravetix.xiche.business.maintenance.view;

import android.content.Context;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.maintenance.javabean.res.OrderDetailRes;
import com.dravetix.xiche.view.util.BaseLinearLayout;

import app.util.CommonUtils;
import app.util.ImageLoadUtils;

public class ItemMaintenanceEngineOil extends BaseLinearLayout {
    //region private var
    private SimpleDraweeView mItemMaintenance1EngineoilImg;
    private TextView mItemMaintenance1EngineoilName;
    private TextView mItemMaintenance1EngineoilNum;
    private TextView mItemMaintenance1EngineoilPrice;
    //endregion

    public ItemMaintenanceEngineOil(BaseActivity activity, Context context) {
        super(activity, context);
    }

    public void bindData(OrderDetailRes.MaintainOrderDetailResponseListBean bean) {
        if (bean != null) {
            ImageLoadUtils.loadUrlSimple(mItemMaintenance1EngineoilImg, bean.getGoodsImg());
            mItemMaintenance1EngineoilName.setText(bean.getGoodName());
            // Quantity is prefixed with "x", so a goodsNum of 2 shows as "x2".
            mItemMaintenance1EngineoilNum.setText("x" + bean.getGoodsNum());
            // The amount is turned into a string by concatenating it with "", passed through
            // formatDecimal, and the result then goes through formatPrice.
            mItemMaintenance1EngineoilPrice.setText(CommonUtils.formatPrice(CommonUtils.formatDecimal(bean.getGoodsSumAmount() + "")));
        }
    }


    @Override
    public void initView() {
        mItemMaintenance1EngineoilImg = findViewById(R.id.item_maintenance1_engineoil_img);
        mItemMaintenance1EngineoilName = findViewById(R.id.item_maintenance1_engineoil_name);
        mItemMaintenance1EngineoilNum = findViewById(R.id.item_maintenance1_engineoil_num);
        mItemMaintenance1EngineoilPrice = findViewById(R.id.item_maintenance1_engineoil_price);
    }

    @Override
    public int getLayoutID() {
        return R.layout.item_maintenance_engineoil;
    }
}
