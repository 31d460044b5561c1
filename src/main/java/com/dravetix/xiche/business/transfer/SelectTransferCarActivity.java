/*
 * Lets the user choose a transfer vehicle class, a contact as rider and a child seat count, then
 * hands the filled order to TransferOrderConfirmActivity. getTopIntent reads the quotation JSON,
 * the route and the order from the extras, and a failed check closes the screen before any view is
 * set up. The quotations become mDatas, whose single checked entry is tracked through
 * checkPosition and checkData by updateCheckPosition. The rider comes either from the first
 * contact ContactPresenter loads or from SelectRiderActivity's reply to request 222, and
 * showContactsData copies it into mTransferOrderH5. That order object is shared state written by
 * most handlers and read when payment is tapped.
 */
package com.dravetix.xiche.business.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.byteam.superadapter.SuperViewHolder;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseMVVMActivity;
import com.dravetix.xiche.business.transfer.data.LocalCarData;
import com.dravetix.xiche.business.transfer.data.ResultLineData;
import com.dravetix.xiche.business.transfer.data.TransferOrderH5;
import com.dravetix.xiche.business.transfer.dialog.CarDescriptionPopupView;
import com.dravetix.xiche.business.transfer.res.ContactsData;
import com.dravetix.xiche.business.transfer.res.OrderQuotationRes;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.core.BasePopupView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;

import app.dialog2.PhoneCallDialog;

import dimen.DimenUtils;

import divider.DividerDecoration;

import app.util.CommonUtils;

import app.transfer.ContactPresenter;

public class SelectTransferCarActivity extends BaseMVVMActivity implements View.OnClickListener {
    /**
     * Extra key carrying the quotation list as JSON.
     */
    public static final String KEY = SelectTransferCarActivity.class.getName();
    private YRecyclerView mXRecyclerView;
    private SuperAdapter mSuperAdapter;
    private List<LocalCarData.TransferCar> mDatas = new ArrayList<>();
    private ResultLineData mLineData;
    private TransferOrderH5 mTransferOrderH5;
    private List<OrderQuotationRes> datas;
    private LinearLayout selectTransferCarAddPersion;
    private RelativeLayout selectTransferCarPersion;
    private LinearLayout addPersion;
    private CheckBox checkChildSitting;
    private TextView selectTransferCarPrice;
    private BasePopupView mXPopup;
    private LocalCarData.TransferCar checkData = null;
    private TextView select_transfer_time_mileage;

    public static final String LINE = "LINE";
    public static final String ORDER = "ORDER";
    private TextView name, phone;
    private View check_plus;
    private View paymentBut;

    private LinearLayout check_child_num;

    private TextView check_num;

    private View check_less;

    /**
     * Child seats requested: 0 while the box is unchecked, otherwise moved between
     * MIN_NUMBER_PEOPLE and MAX_NUMBER_PEOPLE by the plus and minus buttons; written into the
     * order on payment.
     */
    private int num = 0;
    /**
     * Index into mDatas of the chosen car; starts at 0 so the first quotation is preselected.
     */
    private int checkPosition = 0;
    public static final int MAX_NUMBER_PEOPLE = 2;
    public static final int MIN_NUMBER_PEOPLE = 1;

    /**
     * 获取上个页面传递的数据
     *
     * @return true 获取失败
     */
    private boolean getTopIntent() {
        String datasJson = getString(KEY);
        mLineData = getSerializable(LINE);
        mTransferOrderH5 = getSerializable(ORDER);
        // An absent or empty JSON string is not a failure by itself and leaves datas null; only
        // JSON that parses to null or to an empty list fails here.
        if (!TextUtils.isEmpty(datasJson)) {
            datas = CommonUtils.parseJsonType(datasJson, new TypeToken<List<OrderQuotationRes>>() {
            }.getType());
            if (datas == null || datas.isEmpty()) {
                return true;
            }
        }
        // Both serializable extras are required whatever the JSON held.
        if (mLineData == null) {
            return true;
        }
        if (mTransferOrderH5 == null) {
            return true;
        }
        return false;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // On failure the screen closes before any view lookup, so nothing below runs without the
        // extras.
        if (getTopIntent()) {
            onBackPressed();
            return;
        }
        setWaitClosed(true);
        // Copies the route distance onto the order before it is used anywhere else.
        mTransferOrderH5.setMayDistance(mLineData.getDistanceKM());
        setTitle("选择车型");
        mTitleUtil.setRightClickListener(this::onCallClick);
        mDatas.clear();
        mDatas.addAll(LocalCarData.toTransferCarList(datas));
        mXRecyclerView = findViewById(R.id.xrecyclerview);
        mSuperAdapter = new SuperAdapter<LocalCarData.TransferCar>(this, mDatas, R.layout.item_select_transfer_car) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, LocalCarData.TransferCar localCarData) {
                holder.setImageResource(R.id.item_select_transfer_car_img, localCarData.getCarIcon());
                holder.setText(R.id.item_select_transfer_car_type, localCarData.getCarType());
                holder.setText(R.id.item_select_transfer_car_name, localCarData.getCarDes());
                holder.setText(R.id.item_select_transfer_car_persion_num, " x" + localCarData.getPersionNum());
                holder.setText(R.id.item_select_transfer_car_xl_num, " x" + localCarData.getBaggageNum());


                holder.setOnClickListener(R.id.item_select_transfer_car_tips, v -> showCarDetail(localCarData, v));
                holder.setText(R.id.item_select_transfer_car_price, localCarData.getEstimatedPrice());
                // The select mark follows each item's isCheck flag, which updateCheckPosition
                // sets, so redrawing the adapter is enough to move it.
                holder.setImageResource(R.id.item_rider_rd, localCarData.isCheck() ? R.mipmap.icon_select_state1 : R.mipmap.icon_select_state2);
            }

            private void showCarDetail(LocalCarData.TransferCar localCarData, View v) {
                // Keeps one description popup at a time: a visible one is dismissed before the new
                // one is built, and onDestroy closes whichever remains.
                if (mXPopup != null && mXPopup.isShow()) {
                    mXPopup.dismiss();
                }
                mXPopup = new com.lxj.xpopup.XPopup.Builder(self).dismissOnTouchOutside(Boolean.FALSE).isDestroyOnDismiss(true)
                        .asCustom(new CarDescriptionPopupView(self, localCarData))
                        .show();
            }
        };
        mSuperAdapter.setOnItemClickListener((this::onCarItemClick));

        mXRecyclerView.setSimpleAdapter(mSuperAdapter);
        mXRecyclerView.setNoSlide(true);
        mXRecyclerView.init();
        mXRecyclerView.addItemDecoration(new DividerDecoration.Builder(this)
                .colorRes(R.color.cf7f7f7)
                .size(DimenUtils.dp2px(0.5f))
                .marginRes(R.dimen.size15, R.dimen.size0)
                .build());
        select_transfer_time_mileage = findViewById(R.id.select_transfer_time_mileage);

        selectTransferCarAddPersion = findViewById(R.id.select_transfer_car_add_persion);
        selectTransferCarAddPersion.setOnClickListener(this);
        phone = findViewById(R.id.phone);
        name = findViewById(R.id.name);
        addPersion = findViewById(R.id.add_persion);
        addPersion.setOnClickListener(this);
        selectTransferCarPersion = findViewById(R.id.select_transfer_car_persion);

        checkChildSitting = findViewById(R.id.check_child_sitting);
        check_child_num = findViewById(R.id.check_child_num);
        // Checking the box starts the count at 1 seat and shows the counter; unchecking resets it
        // to 0 and hides the counter, so the order records 0 seats.
        checkChildSitting.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                this.num = 1;
                MobclickAgent.onEvent(self, "transfer_car_child_seat");
            } else {
                this.num = 0;
            }
            check_num.setText(String.valueOf(this.num));
            check_child_num.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });
        selectTransferCarPrice = findViewById(R.id.select_transfer_car_price);

        check_less = findViewById(R.id.check_less);
        check_less.setOnClickListener(this);
        check_num = findViewById(R.id.check_num);

        check_plus = findViewById(R.id.check_plus);
        check_plus.setOnClickListener(this);

        paymentBut = findViewById(R.id.paymentBut);
        paymentBut.setOnClickListener(this);


        showResultLineData(mLineData);
        // Contacts are loaded only for a signed-in user; otherwise no rider is filled in until one
        // is chosen through selectRider.
        if (CommonUtils.isLoggedIn()) {
            getViewModel(ContactPresenter.class).loadContacts();
        }
        // Selects the first car and shows its price before the user taps anything.
        checkPosition = 0;
        updateCheckPosition(false);
    }

    private void onCallClick(View view) {
        MobclickAgent.onEvent(self, "transfer_car_tel");
        PhoneCallDialog.callServiceHotline(this);
    }

    @Override
    public void observe() {
        //选择车型时绑定联系人
        getViewModel(ContactPresenter.class).getContacts().observe(this, this::showContacts);
    }

    /**
     * A non-empty list puts its first entry in as the rider; a null or empty list leaves the
     * current rider as it is. After a reload from onActivityResult this replaces the rider with
     * the first contact.
     */
    private void showContacts(List<ContactsData> contactsDataList) {
        hideLoadding();
        if (contactsDataList == null || contactsDataList.size() <= 0) {
            return;
        }
        showContactsData(contactsDataList.get(0));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A 121 reply to request 121 opens the rider picker under request 222, provided the
            // user is now signed in.
            case 121:
                if (resultCode != 121) {
                    return;
                }
                if (CommonUtils.isLoggedIn()) {
                    startActivity(SelectRiderActivity.class, 222);
                }
                break;
            case 222:
                // SelectRiderActivity sets 999 when it leaves through onBackPressed; a null
                // contact clears checkId and reloads, so showContacts falls back to the first
                // contact.
                if (resultCode != 999) {
                    return;
                }
                ContactsData contactsData = (ContactsData) getSerializable(data, "RIDER");
                if (contactsData != null) {
                    showContactsData(contactsData);
                } else {
                    checkId = null;
                    if (CommonUtils.isLoggedIn()) {
                        getViewModel(ContactPresenter.class).loadContacts();
                    }
                }
                break;
        }
    }

    private void refreshCarList() {
        mSuperAdapter.notifyDataSetChanged();
    }

    private void selectRider() {
        // Nothing opens when checkLoginOrRedirect returns false.
        if (!CommonUtils.checkLoginOrRedirect(this)) {
            return;
        }
        Bundle bundle = new Bundle();
        // Passes the current rider id so the picker opens with it preselected; a null id means no
        // preselection.
        bundle.putString(SelectRiderActivity.ID, checkId);
        startActivity(SelectRiderActivity.class, bundle, 222);
    }

    /**
     * A null contact shows the add row and clears the rider fields on the order, which blocks
     * payment; otherwise name and phone are shown and copied into the order along with the id.
     */
    private void showContactsData(ContactsData contactsData) {
        if (contactsData == null) {
            selectTransferCarAddPersion.setVisibility(View.VISIBLE);
            selectTransferCarPersion.setVisibility(View.GONE);
        } else {
            selectTransferCarAddPersion.setVisibility(View.GONE);
            selectTransferCarPersion.setVisibility(View.VISIBLE);
            name.setText(contactsData.getContactName());
            phone.setText(contactsData.getContactPhone());
        }
        checkId = contactsData == null ? null : contactsData.getId();
        mTransferOrderH5.setRiderName(contactsData == null ? null : contactsData.getContactName());
        mTransferOrderH5.setRiderPhone(contactsData == null ? null : contactsData.getContactPhone());
        mTransferOrderH5.setRiderId(contactsData == null ? null : contactsData.getId());
    }

    /**
     * Id of the current rider, kept in step with the order's rider id by showContactsData and sent
     * to SelectRiderActivity for preselection.
     */
    private String checkId = null;//联系人

    /**
     * Marks exactly one car as checked and writes its vehicle type into the order; an empty list
     * or an out-of-range position changes nothing. For example with three cars and checkPosition
     * 1, items 0 and 2 are unchecked, item 1 becomes checkData, and the bottom bar shows its
     * estimated price.
     */
    public void updateCheckPosition(boolean isToLogin) {
        //没有数据返回
        if (mDatas == null || mDatas.isEmpty()) {
            return;
        }
        //越界 返回
        if (checkPosition < 0 || checkPosition >= mDatas.size()) {
            return;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).setCheck(checkPosition == i);
            if (checkPosition == i) {
                checkData = mDatas.get(checkPosition);
                mTransferOrderH5.setServiceCarType(checkData.getVehicleType());
            }
        }
        // couponAmount only mirrors the shown price; payment reads the price from checkData
        // directly.
        couponAmount = checkData.getEstimatedPrice();
        selectTransferCarPrice.setText(couponAmount);
        if (mSuperAdapter != null) {
            // The redraw is posted to the list view, so it runs on a later pass of the UI thread
            // rather than inside the tap that caused it.
            mXRecyclerView.post(() -> refreshCarList());
        }
    }

    private void onCarItemClick(View view, int viewType, int position) {
        checkPosition = position;
        updateCheckPosition(false);
    }

    private String couponAmount;


    private void showResultLineData(ResultLineData mLineData) {
        if (mLineData != null) {
            // The parameter shadows the field; for example 35 minutes and 12.4 km fill the two %s
            // slots in that order.
            select_transfer_time_mileage.setText(String.format("预计时长%s分钟，里程%s公里", mLineData.getMinuteTime(), mLineData.getDistanceKM()));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_transfer_car;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_transfer_car_add_persion:
                selectRider();
                break;
            case R.id.add_persion:
                MobclickAgent.onEvent(self, "transfer_car_transfer_switch");
                selectRider();
                break;
            case R.id.check_plus:
                // With the box checked the count moves between 1 and 2, and a tap at either end is
                // ignored.
                if (this.num < MAX_NUMBER_PEOPLE) {
                    this.num++;
                    check_num.setText(String.valueOf(this.num));
                }
                break;
            case R.id.check_less:
                if (this.num > MIN_NUMBER_PEOPLE) {
                    this.num--;
                    check_num.setText(String.valueOf(this.num));
                }
                break;
            case R.id.paymentBut:
                // Payment needs a rider name; without one a toast asks for a contact and the order
                // is not passed on.
                if (TextUtils.isEmpty(mTransferOrderH5.getRiderName())) {
                    CommonUtils.showToast(CNApplication.getInstance(), "请选择联系人");
                    return;
                }
                // The seat count and the selected car's price go into the order just before it is
                // passed on.
                mTransferOrderH5.setBabyChair(String.valueOf(this.num));
                mTransferOrderH5.setAmount(checkData.getEstimatedPrice());
                TransferOrderConfirmActivity.startActivity(self, mTransferOrderH5);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a description popup still on screen when the activity is destroyed.
        if (mXPopup != null && mXPopup.isShow()) {
            mXPopup.dismiss();
        }
    }
}
