/*
 * Shows a centered popup form for adding or editing a fuel-card number and, when the card type
 * flag is set, a bound phone number. Both constructors go through init: one passes a callback and
 * no record (add mode), the other passes an existing record and no callback (edit mode). onCreate
 * binds the views, sets the hint texts, wires the button to submit and then calls initData, which
 * fills the fields, sets the title and shows or hides the phone row. submit validates the input
 * and sends a TalreNexReq to the add or the update endpoint through the host's view model.
 */
package com.dravetix.xiche.business.talrenex.dialog;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.talrenex.req.TalreNexReq;
import com.dravetix.xiche.business.talrenex.res.TalreNexListData;
import com.lxj.xpopup.core.CenterPopupView;

import callback.DataCallback;

import androidx.annotation.NonNull;

import app.talrenex.TalreNexResponses;

import dimen.DimenUtils;

import app.util.CommonUtils;

import app.base2.ActivityHost;

public class AddEditTalreNexPopupView extends CenterPopupView {
    /**
     * Card type flag. It picks the required card length (16 when true, 19 when false) and whether
     * the phone row is shown. In edit mode initData replaces it with the record's own isZS().
     */
    private boolean isZS;
    private ActivityHost mBaseFragment;
    /**
     * Receives the card number on the add path only; may be null.
     */
    private DataCallback<String> mIgetTalreNex;

    private TextView dialog_addeditoilcard_title;
    private EditText dialog_addeditoilcard_oidcard;
    private EditText dialog_addeditoilcard_phone;
    private View dialog_addeditoilcard_btn;
    /**
     * Record being edited. Null means add mode, which selects the add endpoint and the callback in
     * submit.
     */
    private TalreNexListData.LocalTalreNexListData mLocalTalreNexListData;
    private TextView dialog_addeditoilcard_phonehint;
    private TextView dialog_addeditoilcard_oidcardhint;

    public AddEditTalreNexPopupView(@NonNull ActivityHost baseFragment, boolean isZS, DataCallback<String> talreNexCallback) {
        super(baseFragment.self);
        init(baseFragment, isZS, null, talreNexCallback);
    }

    /**
     * Runs from both constructors before the view is created, so onCreate, initData and submit
     * later read the values set here.
     */
    public void init(@NonNull ActivityHost mBaseFragment, boolean isZS, TalreNexListData.LocalTalreNexListData mLocalTalreNexListData, DataCallback<String> mIgetTalreNex) {
        this.mBaseFragment = mBaseFragment;
        this.isZS = isZS;
        this.mLocalTalreNexListData = mLocalTalreNexListData;
        this.mIgetTalreNex = mIgetTalreNex;
    }

    public AddEditTalreNexPopupView(@NonNull ActivityHost baseFragment, boolean isZS, TalreNexListData.LocalTalreNexListData localTalreNexListData) {
        super(baseFragment.self);
        init(baseFragment, isZS, localTalreNexListData, null);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_addeditoilcard;
    }

    @Override
    public int getMaxWidth() {
        // Lets the popup grow as wide as the screen.
        return DimenUtils.getScreenWidth();
    }

    //创建的时候调用

    @Override
    public void onCreate() {
        super.onCreate();

        dialog_addeditoilcard_title = findViewById(R.id.dialog_addeditoilcard_title);
        dialog_addeditoilcard_btn = findViewById(R.id.dialog_addeditoilcard_btn);
        dialog_addeditoilcard_phone = findViewById(R.id.dialog_addeditoilcard_phone);
        dialog_addeditoilcard_oidcard = findViewById(R.id.dialog_addeditoilcard_oidcard);
        dialog_addeditoilcard_phonehint = findViewById(R.id.dialog_addeditoilcard_phonehint);
        dialog_addeditoilcard_oidcardhint = findViewById(R.id.dialog_addeditoilcard_oidcardhint);
        // The leading accent asterisk depends on isZS as it stands before initData runs, so in
        // edit mode it follows the constructor argument, not the record's type.
        String mark = isZS ? "<font color='#FC7E2D'>*</font>" : "";
        dialog_addeditoilcard_oidcardhint.setText(Html.fromHtml(mark + "请确认您的<font color='#FC7E2D'>卡号输入正确无误</font>，以免造成不必要的损失"));

        dialog_addeditoilcard_phonehint.setText(Html.fromHtml("<font color='#FC7E2D'>*</font>为保证充值质量，需<font color='#FC7E2D'>填写中石油绑定的手机号</font>，我们将对您信息严格保密，请放心填写"));

        dialog_addeditoilcard_btn.setOnClickListener(view -> submit(view));
        // Must come after the findViewById calls above, since initData writes into those views.
        initData();
    }

    private void submit(View view) {
        String oidCard = dialog_addeditoilcard_oidcard.getText().toString();
        String phone = dialog_addeditoilcard_phone.getText().toString();
        // The card number must be exactly 16 characters when isZS is true and 19 otherwise, so a
        // 19-character number is rejected when isZS is true. Only the length is checked, not the
        // characters.
        if (TextUtils.isEmpty(oidCard) || (isZS && oidCard.length() != 16) || (!isZS && oidCard.length() != 19)) {
            CommonUtils.showToast(getContext(), "油卡号错误");
            return;
        }
        // The phone is checked only while its row is visible, which initData ties to isZS; it must
        // then be exactly 11 characters.
        if (dialog_addeditoilcard_phone.getVisibility() == View.VISIBLE &&
                (TextUtils.isEmpty(phone) || phone.length() != 11)) {
            CommonUtils.showToast(getContext(), "请输入正确的手机");
            return;
        }
        TalreNexReq req = new TalreNexReq();
        if (mLocalTalreNexListData == null) {
            req.setTalreNex(oidCard);
            // A hidden phone row leaves talreNexPhoneNo unset even if the field holds text, as it
            // can in edit mode.
            if (dialog_addeditoilcard_phone.getVisibility() == View.VISIBLE) {
                req.setTalreNexPhoneNo(phone);
            }
            // The callback gets the card number before the add request is issued; the edit path
            // never calls it.
            if (null != mIgetTalreNex) mIgetTalreNex.getOneT(oidCard);
            mBaseFragment.getViewModel(TalreNexResponses.TalreNexDetailResponse.class).loadWithHeader("v6_1/talreNex/add", req);
        } else {
            // The int id becomes a string by concatenation, so 42 is sent as "42".
            req.setId(mLocalTalreNexListData.getId() + "");
            req.setTalreNex(oidCard);
            if (dialog_addeditoilcard_phone.getVisibility() == View.VISIBLE) {
                req.setTalreNexPhoneNo(phone);
            }
            mBaseFragment.getViewModel(TalreNexResponses.TalreNexDetailResponse.class).loadWithHeader("v6_1/talreNex/update", req);
        }
    }

    private void initData() {
        // Both fields are cleared first so add mode starts empty.
        dialog_addeditoilcard_oidcard.setText("");
        dialog_addeditoilcard_phone.setText("");
        if (mLocalTalreNexListData != null) {
            dialog_addeditoilcard_title.setText(String.format("编辑中石%s加油卡", isZS ? "油" : "化"));
            dialog_addeditoilcard_oidcard.setText(mLocalTalreNexListData.getTalreNex());
            // Moves the cursor to the end of the prefilled card number.
            dialog_addeditoilcard_oidcard.setSelection(dialog_addeditoilcard_oidcard.getText().toString().length());
            dialog_addeditoilcard_phone.setText(mLocalTalreNexListData.getTalreNexPhoneNo());
            isZS = mLocalTalreNexListData.isZS();
        } else {
            dialog_addeditoilcard_title.setText(String.format("添加中石%s加油卡", isZS ? "油" : "化"));
        }

        if (isZS) {
            dialog_addeditoilcard_phone.setVisibility(View.VISIBLE);
            dialog_addeditoilcard_phonehint.setVisibility(View.VISIBLE);
        } else {
            dialog_addeditoilcard_phone.setVisibility(View.GONE);
            dialog_addeditoilcard_phonehint.setVisibility(View.GONE);
        }
    }
}
