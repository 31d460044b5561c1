/*
 * Shows one row of a maintenance package as either a service (image, name, price) or a voucher
 * given with it (image, name, info icon). The two bindData overloads reconfigure the same child
 * views, so one row instance can be bound either way. Only the service overload shows the price
 * texts and divider again and hides the icon, which lets a row bound as a voucher be reused for a
 * service. Both overloads hide the whole row when data is null. The view fields stay null until
 * initView has looked them up in the layout given by getLayoutID, so binding before then would
 * fail.
 */
package com.dravetix.xiche.business.maintenance.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.maintenance.javabean.res.EngineOilDefaultRes;
import com.dravetix.xiche.view.util.BaseLinearLayout;

import app.base2.ActivityHost;
import app.dialog.DialogHelper;
import app.util.CommonUtils;
import app.util.ImageLoadUtils;

public class ItemMaintenance2 extends BaseLinearLayout {
    //region private var
    private SimpleDraweeView itemMaintenance2Sview1;
    private TextView itemMaintenance2Text1;
    private TextView itemMaintenance2Text3;
    private TextView itemMaintenance2Text4;
    private ImageView itemMaintenance2Img1;
    private View itemMaintenance2View;
    //endregion

    public ItemMaintenance2(ActivityHost host, Context context) {
        super(host, context);
    }

    public ItemMaintenance2(BaseActivity activity, Context context) {
        super(activity, context);
    }

    /**
     * Hides the info icon before binding so a row reused after a coupon bind loses it. Text3,
     * Text4 and the divider are shown again here, undoing whatever an earlier coupon bind set.
     */
    public void bindData(EngineOilDefaultRes.ServiceGoodsBeanBean.MaintaiServiceResBean data) {
        itemMaintenance2Img1.setVisibility(GONE);
        itemMaintenance2Text3.setVisibility(VISIBLE);
        itemMaintenance2Text4.setVisibility(VISIBLE);
        itemMaintenance2View.setVisibility(VISIBLE);
        // The row is hidden first and shown again only for non-null data, so a null bind leaves it
        // gone rather than showing stale content.
        this.setVisibility(GONE);
        if (data != null) {
            this.setVisibility(VISIBLE);
            //保养服务
            ImageLoadUtils.loadUrlSimple(itemMaintenance2Sview1, data.getServiceImg());
            itemMaintenance2Text1.setText(data.getServiceName());
            itemMaintenance2Text4.setText(CommonUtils.trimTrailingZeros(data.getServicePrice()));
        }
    }

    /**
     * Voucher rows never show the price texts; isLast hides the divider so the final voucher in a
     * run has no separator below it, and any other voucher keeps it.
     */
    public void bindData(EngineOilDefaultRes.ServiceGoodsBeanBean.MaintaiServiceGiveListBean data, boolean isLast) {
        this.setVisibility(GONE);
        if (data != null) {
            this.setVisibility(VISIBLE);
            //优惠券
            itemMaintenance2Img1.setVisibility(VISIBLE);
            // The listener is set on every bind, so it replaces the previous one on the same view
            // rather than adding another.
            itemMaintenance2Img1.setOnClickListener(this::onIconClick);
            ImageLoadUtils.loadUrlSimple(itemMaintenance2Sview1, data.getVoucherImg());
            itemMaintenance2Text1.setText(data.getTicketName());
            itemMaintenance2Text3.setVisibility(GONE);
            itemMaintenance2Text4.setVisibility(GONE);
            itemMaintenance2View.setVisibility(isLast ? GONE : VISIBLE);
        }

    }

    /**
     * Every voucher row opens the same fixed image on the host activity, whichever voucher was
     * tapped.
     */
    private void onIconClick(View view) {
        DialogHelper.getInstance().showImageDialog(mBaseActivity, R.mipmap.icon_by_yhq);
    }


    @Override
    public int getLayoutID() {
        return R.layout.item_maintenance2;
    }

    @Override
    public void initView() {
        itemMaintenance2Sview1 = findViewById(R.id.item_maintenance2_sview1);
        itemMaintenance2Text1 = findViewById(R.id.item_maintenance2_text1);
        itemMaintenance2Text3 = findViewById(R.id.item_maintenance2_text3);
        itemMaintenance2Text4 = findViewById(R.id.item_maintenance2_text4);
        itemMaintenance2Img1 = findViewById(R.id.item_maintenance2_img1);
        itemMaintenance2View = findViewById(R.id.item_maintenance2_view);
    }
}
