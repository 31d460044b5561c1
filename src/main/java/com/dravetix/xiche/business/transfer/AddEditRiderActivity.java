/*
 * Lets a logged-in user add a rider contact, or edit or delete one passed in under RIDER.
 * initViews sends users who are not logged in to the login screen and closes this one. Otherwise
 * it fills the fields in edit mode and wires the add button and, in edit mode only, the delete
 * action. addContact and delContact send their requests through ContactPresenter. observe routes
 * that presenter's data stream to toasts and its success stream to onSaveResult, which closes the
 * screen.
 */
package com.dravetix.xiche.business.transfer;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import app.transfer.ContactPresenter;
import app.util.CommonUtils;
import app.util.ConfirmDialog;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseMVVMActivity;
import com.dravetix.xiche.business.transfer.req.ContactReq;
import com.dravetix.xiche.business.transfer.res.ContactsData;
import com.dravetix.xiche.business.user.login.LogInActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import listener.ConfirmDialogListener;

import keyboard.KeyboardUtil;

public class AddEditRiderActivity extends BaseMVVMActivity {

    /**
     * Extra key for the ContactsData to edit; when the extra is absent the screen works in add
     * mode.
     */
    public static final String RIDER = "RIDER";

    private EditText mRiderName;
    private EditText mRiderNumer;
    private View mAdd;
    /**
     * Contact being edited, read from the RIDER extra in initViews; null means a new contact is
     * created.
     */
    private ContactsData mContactsData;

    /**
     * Kept as a field so onDestroy can dismiss a delete confirmation that is still showing.
     */
    private ConfirmDialog dialogUtil;


    @Override
    public int getLayoutId() {
        return R.layout.activity_addedit_rider;
    }

    /**
     * Checks only that both fields are non-empty, then creates or updates depending on
     * mContactsData; the outcome arrives later through the observers set in observe.
     */
    private void addContact() {
        String name = mRiderName.getText().toString();
        String number = mRiderNumer.getText().toString();

        if (TextUtils.isEmpty(name)) {
            CommonUtils.showToast(getApplication(), "请输入乘车人姓名");
            return;
        }
        if (TextUtils.isEmpty(number)) {
            CommonUtils.showToast(getApplication(), "请输入正确的手机号码");
            return;
        }

        //新增常用联系人
        if (mContactsData == null) {
            MobclickAgent.onEvent(self, "transfer_contacts_add");
            getViewModel(ContactPresenter.class).addContact(new ContactReq(name, number));
        } else {
            MobclickAgent.onEvent(self, "transfer_contacts_edit");
            // A fresh object carries the original id plus the edited name and phone, leaving
            // mContactsData itself untouched.
            ContactsData ctd = new ContactsData();
            ctd.setId(mContactsData.getId());
            ctd.setContactName(name);
            ctd.setContactPhone(number);
            getViewModel(ContactPresenter.class).updateContact(ctd);
        }

    }

    /**
     * Reachable only in edit mode, because initViews adds the delete action only when
     * mContactsData is non-null; the request is sent only after the user confirms.
     */
    private void delContact() {
        dialogUtil = new ConfirmDialog(102, "", "确定删除此乘车人", "");

        dialogUtil.setListener(new ConfirmDialogListener() {
            @Override
            public void onConfirmClicked(int modeId) {
                MobclickAgent.onEvent(self, "transfer_contacts_delete");
                getViewModel(ContactPresenter.class).deleteContact(mContactsData.getId());
            }

            @Override
            public void onConCancelClicked(int modeId) {
            }
        });

        dialogUtil.show(self);
    }

    public void initViews(Bundle savedInstanceState) {

        // When the user is not logged in, the screen closes before any view is looked up, which is
        // why onBackPressed checks mRiderName for null.
        if (!CommonUtils.isLoggedIn()) {
            LogInActivity.startAct(self);
            onBackPressed();
            return;
        }

        mContactsData = (ContactsData) getSerializable(RIDER);

        mRiderName = (EditText) findViewById(R.id.rider_name);
        mRiderName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The field is rewritten only when filtering changed the text, so the nested call
                // that setText triggers can end instead of rewriting again.
                String editable = mRiderName.getText().toString();
                String str = stringFilter(editable);
                if (!editable.equals(str)) {
                    mRiderName.setText(str);
                    //设置新的光标所在位置
                    mRiderName.setSelection(str.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mRiderNumer = (EditText) findViewById(R.id.rider_numer);
        mAdd = findViewById(R.id.add);

        mTitleUtil.setRightTextVisible(false);

        if (mContactsData != null) {
            setTitle("");
            mRiderName.setText(mContactsData.getContactName());
            // Places the cursor after the prefilled name and raises the keyboard so editing can
            // start at once.
            mRiderName.setSelection(mContactsData.getContactName().length());
            KeyboardUtil.showSoftInput(mRiderName, this);
            mRiderNumer.setText(mContactsData.getContactPhone());
            mTitleUtil.showRightAction("", R.mipmap.icon_delete, view -> onDeleteClick(view));

        } else {
            setTitle("");
        }

        mAdd.setOnClickListener(this::onAddClick);
    }

    private void onDeleteClick(View view) {
        delContact();
    }

    private void onAddClick(View view) {
        addContact();
    }

    private void showToast(String message) {
        // A refused request clears the data (BaseViewModel.accept): null is that reset, not a message.
        if (message != null) {
            CommonUtils.showToast(getApplication(), message);
        }
    }

    /**
     * A null or false value leaves the screen open; true hands result 999 to the caller and
     * closes.
     */
    private void onSaveResult(Boolean success) {
        if (success != null && success) {
            setResult(999);
            onBackPressed();
        }
    }


    @Override
    public void observe() {
        getViewModel(ContactPresenter.class).getData().observe(this, this::showToast);
        getViewModel(ContactPresenter.class).getSuccess().observe(this, this::onSaveResult);
    }

    @Override
    public void onBackPressed() {
        if (mRiderName != null) {
            // Hides the keyboard before closing, since this path is also taken by successful saves
            // and by the login redirect.
            KeyboardUtil.hideSoftInput(mRiderName);
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any delete confirmation still open so it does not outlive the activity.
        if (dialogUtil != null) {
            dialogUtil.dismiss();
        }
    }

    /**
     * 过滤输入内容
     */
    public String stringFilter(String str) throws PatternSyntaxException {
        String regEx = "";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        // The trim also strips leading and trailing whitespace as the user types, e.g. "Li "
        // becomes "Li".
        return m.replaceAll("").trim();
    }
}
