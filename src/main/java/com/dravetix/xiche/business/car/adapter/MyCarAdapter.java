/*
 * Binds each LoveCarData to an item_my_car row, showing the plate number, brand and model, brand
 * logo, a default-car mark and optional edit and delete controls. The isShwoDelICon flag, set
 * through setisShwoDelICon, decides whether edit and delete appear. Taps report the row's layout
 * position: select and default go to CarListListener.click, delete goes to deleteClick, and the
 * whole row goes to the OneIntListener given to the constructor. Edit opens AddCarActivity
 * directly with the item.
 */
package com.dravetix.xiche.business.car.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.byteam.superadapter.SuperViewHolder;

import app.util.CommonUtils;
import app.util.ImageLoadUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.car.AddCarActivity;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import listener.CarListListener;
import listener.OneIntListener;

import org.byteam.superadapter.SuperAdapter;

public class MyCarAdapter extends SuperAdapter<LoveCarData> {
    private CarListListener carListListener;
    private OneIntListener mIgetOneInt;
    private BaseActivity mSelf;
    /**
     * Read during onBind, so a change only reaches rows as they are next bound.
     */
    private boolean isShwoDelICon;

    /**
     * The OneIntListener handles whole-row taps. carListListener stays null until
     * setCarListListener is called.
     */
    public MyCarAdapter(BaseActivity pSelf, List<LoveCarData> pDatas, OneIntListener oneIntListener) {
        super(pSelf, pDatas, R.layout.item_my_car);
        mSelf = pSelf;
        mIgetOneInt = oneIntListener;
    }

    private void onEditClick(LoveCarData loca, int position, View v) {
        MobclickAgent.onEvent(mSelf, "car_list_edit");//“我的车”编辑按钮点击次数
        // Passes the car and its position to AddCarActivity, with null as the last argument.
        AddCarActivity.startActivity(mSelf, loca, position, null);
    }

    /**
     * Select and default clicks both go to the same click(position) callback. All three row
     * callbacks need setCarListListener to be called first.
     */
    private void onSelectClick(int position, View view) {
        carListListener.click(position);
    }

    private void onDefaultClick(int position, View view) {
        carListListener.click(position);
    }

    private void onDeleteClick(int position, View v) {
        carListListener.deleteClick(position);
    }

    private void onItemClick(int position, View v) {
        // mIgetOneInt must be non-null, as the constructor stores it without a check.
        mIgetOneInt.getOneInt(position);
    }

    public void setCarListListener(CarListListener carListListener) {
        this.carListListener = carListListener;
    }

    public void setisShwoDelICon(boolean pShwoDelICon) {
        isShwoDelICon = pShwoDelICon;
    }

    @Override
    public void onBind(SuperViewHolder pViewHolder, int pViewType, int pLayoutPosition, LoveCarData pLoveCarData) {
        TextView licenseNumber = pViewHolder.findView(R.id.plateNumber); // 车牌号
        TextView vehicleInfo = pViewHolder.findView(R.id.brandNameTex); // 车辆信息
        SimpleDraweeView vehicleImage = pViewHolder.findView(R.id.brandImg); // 车辆图片
        ImageView imageView = pViewHolder.findView(R.id.defaultVehicleImg); // 默认车辆显示的图片
        ImageView seleteImg = pViewHolder.findView(R.id.item_voucher_seleteImg); // 选择 对号 叉号
        TextView defaultVehicle = pViewHolder.findView(R.id.defaultVehicleTex); // 默认车辆
        ImageView deleteImg = pViewHolder.findView(R.id.deleteImg); // 删除车辆
        View linearLayout = pViewHolder.findView(R.id.linItem);
        TextView mEditTextView = pViewHolder.findView(R.id.mycar_edit); // 编辑车辆信息
        // do the bind
        if (TextUtils.isEmpty(pLoveCarData.getPlateNumber())) {
            licenseNumber.setText("车牌信息未完善");
        } else {
            licenseNumber.setText(CommonUtils.defaultEmpty(pLoveCarData.getPlateNumber()));
        }
        // Brand and model are joined by one space, each passed through defaultEmpty.
        vehicleInfo.setText(String.format("%s %s", CommonUtils.defaultEmpty(pLoveCarData.getBrandName()),
                    CommonUtils.defaultEmpty(pLoveCarData.getModelName())));
        // Only the exact string "1" marks the default car. INVISIBLE rather than GONE keeps the
        // mark's space, so the row layout does not shift.
        if (!TextUtils.isEmpty(pLoveCarData.getIsDefault()) && pLoveCarData.getIsDefault().equals("1")) {// 1为默认车辆，其他为非默认车辆
            imageView.setVisibility(View.VISIBLE);
            seleteImg.setImageResource(R.drawable.icon_check_yes);// 默认状态下选中
        } else {
            imageView.setVisibility(View.INVISIBLE);
            seleteImg.setImageResource(R.drawable.icon_check_no);
        }
        if (!TextUtils.isEmpty(pLoveCarData.getBrandUrl())) {
            ImageLoadUtils.loadUrlSimple(vehicleImage, pLoveCarData.getBrandUrl());
        } else {
            ImageLoadUtils.loadResource(vehicleImage, R.mipmap.my_car_hint);
        }
        // Rows are recycled, so edit is reset to hidden with no listener first; otherwise a reused
        // row could keep an edit button that opens a different car.
        mEditTextView.setVisibility(View.GONE);
        mEditTextView.setOnClickListener(null);
        if (isShwoDelICon) {
            mEditTextView.setVisibility(View.VISIBLE);
            mEditTextView.setOnClickListener(v -> onEditClick(pLoveCarData, pLayoutPosition, v));
        }
        // Listeners are set again on every bind so that they capture this row's position and
        // replace those left over from a recycled row.
        seleteImg.setOnClickListener(v -> onSelectClick(pLayoutPosition, v));
        defaultVehicle.setOnClickListener(v -> onDefaultClick(pLayoutPosition, v));
        // The delete listener is attached even when the icon is hidden.
        deleteImg.setVisibility(isShwoDelICon ? View.VISIBLE : View.GONE);
        deleteImg.setOnClickListener(v -> onDeleteClick(pLayoutPosition, v));
        linearLayout.setOnClickListener(v -> onItemClick(pLayoutPosition, v));
    }



}
