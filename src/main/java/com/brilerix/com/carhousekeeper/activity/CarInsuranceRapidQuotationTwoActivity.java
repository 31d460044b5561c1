/*
 * Collects the owner, insured and applicant details for the second step of a quick car-insurance
 * quote, validates them and sends the quote request. initView takes the GetPriceReq built by the
 * earlier step from the launching intent, and every later step writes into that same object.
 * onClick toggles the optional forms, opens the vehicle-model picker, or runs the checks and sends
 * the request. onActivityResult stores the picked model in req and on screen. handleResp sends the
 * reply to the model picker, to step three, to a forced quit or to an error dialog, and four
 * validity flags, reset by checkFalse, must all be true before any request is sent.
 */
package com.brilerix.com.carhousekeeper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.javaBean.DetailsBrandList;
import com.brilerix.com.carhousekeeper.javaBean.DetailsBrandReq;
import com.brilerix.com.carhousekeeper.javaBean.GetPriceReq;
import com.brilerix.com.carhousekeeper.javaBean.GetPriceRes;
import com.brilerix.com.carhousekeeper.util.AndroidUtils;
import com.brilerix.com.carhousekeeper.util.CheckNetWork;
import com.brilerix.com.carhousekeeper.util.DialogUtil;
import com.brilerix.com.carhousekeeper.util.SharedPrefUtils;

/**
 * 车险快速报价第二步
 * 输入车主 投保人 被保人 相关基本信息
 */
public class CarInsuranceRapidQuotationTwoActivity extends BaseActivity {
    /**
     * True means the insured (beInsured fields) is taken to be the owner; onClick flips it and
     * shows or hides recognizeeLin to match.
     */
    private boolean isRecognizeeOwnerImg = true;
    /**
     * True means the applicant (insured fields) is taken to be the owner; it drives applicantLin
     * and the setInsureIsOwner value.
     */
    private boolean isApplicantMessageImg = true;
    private ImageView recognizeeOwnerImg, applicantMessageImg;
    private LinearLayout recognizeeLin, applicantLin;
    //车险快速报价
    private GetPriceReq req;
    //车险车型详细
    private DetailsBrandList Dbcontent;

    @Override
    protected void initView() { //初始化控件
        // The extras must hold a GetPriceReq under "bundle"; the vehicle fields it already carries
        // are reused for the model lookup and the quote request.
        req = (GetPriceReq) getIntent().getExtras().getSerializable("bundle");
        recognizeeOwnerImg = (ImageView) findViewById(R.id.recognizeeOwnerImg);//被保人图片缺省
        recognizeeOwnerImg.setOnClickListener(this);
        applicantMessageImg = (ImageView) findViewById(R.id.applicantMessageImg);//投保人图片缺省
        applicantMessageImg.setOnClickListener(this);
        recognizeeLin = (LinearLayout) findViewById(R.id.recognizeeLin);//被保人线性布局
        applicantLin = (LinearLayout) findViewById(R.id.applicantLin);//投保人线性布局
        // The quote button and the model text are the two actions that send data on; the two
        // images only switch between filling in a form and reusing the owner's details.
        findViewById(R.id.gainOfferButton).setOnClickListener(this);//获取报价点击事件

        ownerNameEdt = (EditText) findViewById(R.id.ownerNameEdt);//车主姓名
        contactNumbersEdt = (EditText) findViewById(R.id.contactNumbersEdt);//手机号码
        ownerIdNoEdt = (EditText) findViewById(R.id.ownerIdNoEdt);//身份证号
        insuredNameEdt = (EditText) findViewById(R.id.insuredNameEdt);//投保人姓名
        insuredPhoneNoEdt = (EditText) findViewById(R.id.insuredPhoneNoEdt);//投保人手机号码
        insuredIdNoEdt = (EditText) findViewById(R.id.insuredIdNoEdt);//投保人身份证号
        beInsuredNameEdt = (EditText) findViewById(R.id.beInsuredNameEdt);//被保人姓名
        beInsuredPhoneNoEdt = (EditText) findViewById(R.id.beInsuredPhoneNoEdt);//被保人手机号
        beInsuredIdNoEdt = (EditText) findViewById(R.id.beInsuredIdNoEdt);//被保人身份证号
        brandDetailTex = (TextView) findViewById(R.id.brandDetailTex);//具体车型
        brandDetailTex.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_insurance_rapid_quotation_two;
    }

    /**
     * Each case is one clickable view; the quote case reads every form and keeps its result in the
     * flags, so one tap can raise a toast for several sections at once.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recognizeeOwnerImg://被保人选择项
                // Showing the "no" image reveals the separate form; tapping again restores "yes"
                // and hides it, while the text typed into it stays.
                if (isRecognizeeOwnerImg) {//点击改变图片为×
                    recognizeeOwnerImg.setImageResource(R.mipmap.no);//×
                    isRecognizeeOwnerImg = false;
                    recognizeeLin.setVisibility(View.VISIBLE);
                } else {
                    recognizeeOwnerImg.setImageResource(R.mipmap.yes);
                    isRecognizeeOwnerImg = true;
                    recognizeeLin.setVisibility(View.GONE);
                }
                break;
            case R.id.applicantMessageImg://投保人信息选择项
                if (isApplicantMessageImg) {//点击改变图片为×
                    applicantMessageImg.setImageResource(R.mipmap.no);
                    isApplicantMessageImg = false;
                    applicantLin.setVisibility(View.VISIBLE);
                } else {
                    applicantMessageImg.setImageResource(R.mipmap.yes);
                    isApplicantMessageImg = true;
                    applicantLin.setVisibility(View.GONE);
                }
                break;
            // The owner's name, ID number and phone must pass before the model list can be opened,
            // because the lookup request carries them along with the vehicle fields from req.
            case R.id.brandDetailTex://详细车型选择
                //非空验证
                if (TextUtils.isEmpty(ownerNameEdt.getText().toString().trim())) {
                    AndroidUtils.showToast(self, getResources().getString(R.string.the_owner_is_name_hint));
                } else {
                    if (!AndroidUtils.checkID(ownerIdNoEdt.getText().toString().trim())) {
                        AndroidUtils.showToast(self, "请输入正确的车主身份证号");
                    } else {
                        if (!AndroidUtils.checkPhone(contactNumbersEdt.getText().toString().trim())) {
                            AndroidUtils.showToast(self, "请输入正确的车主手机号");
                        } else {
                            // Vehicle details come from the step-one request; only the three owner
                            // fields come from this screen.
                            DetailsBrandReq dbReq = new DetailsBrandReq();
                            dbReq.setSessionId(req.getSessionId());
                            dbReq.setVehicleDetailId(req.getVehicleDetailId());
                            dbReq.setVehicleFrameNo(req.getVehicleFrameNo());
                            dbReq.setSpecialCarFlag(req.getSpecialCarFlag());
                            dbReq.setVehicleModelName(req.getVehicleModelName());
                            dbReq.setSpecialCarDate(req.getSpecialCarDate());
                            dbReq.setEngineNo(req.getEngineNo());
                            dbReq.setOwnerName(ownerNameEdt.getText().toString().trim());
                            dbReq.setContactNumbers(contactNumbersEdt.getText().toString().trim());
                            dbReq.setOwnerIdNo(ownerIdNoEdt.getText().toString().trim());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bundle", dbReq);
                            // The picked model comes back through onActivityResult, which only
                            // handles request code 100.
                            startActivityForResult(CarInsuranceRapidQuotationOneDetailsBrandActivity.class, bundle);
                        }
                    }
                }

                break;
            case R.id.gainOfferButton://获取报价
                // Flags are cleared first so a pass from an earlier tap cannot let a now-invalid
                // form through.
                checkFalse();

                //车主信息验证
                if (TextUtils.isEmpty(ownerNameEdt.getText().toString().trim())) {
                    AndroidUtils.showToast(self, getResources().getString(R.string.the_owner_is_name_hint));
                } else {
                    if (!AndroidUtils.checkID(ownerIdNoEdt.getText().toString().trim())) {
                        AndroidUtils.showToast(self, "请输入正确的车主身份证号");
                    } else {
                        if (!AndroidUtils.checkPhone(contactNumbersEdt.getText().toString().trim())) {
                            AndroidUtils.showToast(self, "请输入正确的车主手机号");
                        } else {
                            //保存车主信息
                            req.setOwnerName(ownerNameEdt.getText().toString().trim());
                            req.setOwnerIdNo(ownerIdNoEdt.getText().toString().trim());
                            req.setContactNumbers(contactNumbersEdt.getText().toString().trim());
                            ownerInfoValid = true;//验证通过标志
                        }
                    }
                }

                // Insured differs from owner: the "0" flag is written into req before checking, so
                // req says "not owner" even when the checks then fail.
                if (!isRecognizeeOwnerImg) { //被保人与车主不一致
                    req.setInsuredIsOwner("0");//未选择
                    if (TextUtils.isEmpty(beInsuredNameEdt.getText().toString().trim())) {
                        AndroidUtils.showToast(self, getResources().getString(R.string.recognizee_name_hint));
                    } else {
                        if (!AndroidUtils.checkID(beInsuredIdNoEdt.getText().toString().trim())) {
                            AndroidUtils.showToast(self, "请输入正确的被保人身份证号");
                        } else {
                            if (!AndroidUtils.checkPhone(beInsuredPhoneNoEdt.getText().toString().trim())) {
                                AndroidUtils.showToast(self, "请输入正确的被保人手机号");
                            } else {
                                //被保人与车主不一致
                                req.setBeInsuredName(beInsuredNameEdt.getText().toString().trim());
                                req.setBeInsuredIdNo(beInsuredIdNoEdt.getText().toString().trim());
                                req.setBeInsuredPhoneNo(beInsuredPhoneNoEdt.getText().toString().trim());
                                beInsuredInfoValid = true;//验证通过标志
                            }
                        }
                    }
                } else {//被保人与车主一致
                    // With the toggle on, the owner's typed values are copied as the insured even
                    // if the owner check above failed; ownerInfoValid still stops the request in
                    // that case.
                    req.setInsuredIsOwner("1");//被保人与车主一致  选中
                    req.setBeInsuredName(ownerNameEdt.getText().toString().trim());
                    req.setBeInsuredIdNo(ownerIdNoEdt.getText().toString().trim());
                    req.setBeInsuredPhoneNo(contactNumbersEdt.getText().toString().trim());
                    beInsuredInfoValid = true;//被保人与车主一致  验证通过
                }
                // Same pattern as the insured block, but for the applicant, using the insured*
                // fields and setInsureIsOwner.
                if (!isApplicantMessageImg) {//投保人与车主不一致
                    req.setInsureIsOwner("0");//未选中
                    if (TextUtils.isEmpty(insuredNameEdt.getText().toString().trim())) {
                        AndroidUtils.showToast(self, getResources().getString(R.string.name_hint));
                    } else {
                        if (!AndroidUtils.checkID(insuredIdNoEdt.getText().toString().trim())) {
                            AndroidUtils.showToast(self, "请输入正确的投保人身份证号");
                        } else {
                            if (!AndroidUtils.checkPhone(insuredPhoneNoEdt.getText().toString().trim())) {
                                AndroidUtils.showToast(self, "请输入正确的投保人手机号");
                            } else {
                                req.setInsuredName(insuredNameEdt.getText().toString().trim());
                                req.setInsuredIdNo(insuredIdNoEdt.getText().toString().trim());
                                req.setInsuredPhoneNo(insuredPhoneNoEdt.getText().toString().trim());
                                insuredInfoValid = true;//验证通过标志
                            }
                        }
                    }
                } else {//投保人与车主一致
                    req.setInsureIsOwner("1");//投保人与车主一致 选中
                    req.setInsuredName(ownerNameEdt.getText().toString().trim());
                    req.setInsuredIdNo(ownerIdNoEdt.getText().toString().trim());
                    req.setInsuredPhoneNo(contactNumbersEdt.getText().toString().trim());
                    insuredInfoValid = true;//投保人与车主一致  验证通过
                }
                // The model text counts as unset when empty or still equal to the hint string,
                // e.g. before any pick has come back from the picker.
                if (TextUtils.isEmpty(brandDetailTex.getText().toString().trim())||brandDetailTex.getText().toString().trim().equals(getResources().getString(R.string.brandDetail_hint_text))){
                    AndroidUtils.showToast(self, getResources().getString(R.string.brandDetail_hint_text));
                }else {
                    brandDetailValid = true;
                }
                // All four sections must pass in this same tap; for example owner valid, insured
                // phone wrong, applicant same as owner and model picked gives true, false, true,
                // true and nothing is sent.
                if (ownerInfoValid && beInsuredInfoValid && insuredInfoValid && brandDetailValid) {//数据验证通过
                    if (CheckNetWork.instance().checkNetWork(self)) {//判断是否有网络
                        // The loading dialog is shown before the action path is set and the
                        // request is sent; handleResp and handleErrResp both hide it again.
                        setLoadingDialog(SHOW_LOADING);
                        setActionPath("carButlerIntegration/carInsurance/getPrice2.htm");
                        // A stored token is attached only when non-empty; otherwise req keeps
                        // whatever token it already held.
                        if (!TextUtils.isEmpty(SharedPrefUtils.getEntity("token"))) {
                            req.setToken(SharedPrefUtils.getEntity("token"));
                        }
                        sendRequest(req, GetPriceRes.class);//发送快速报价请求
                    } else {
                        setLoadingDialog(HIDE_LOADING);
                        AndroidUtils.showToast(self, "请检查网络连接");
                    }
                }
                break;
        }
    }

    /**
     * Handles the quote reply; the dialog is hidden first so every branch below leaves the screen
     * usable.
     */
    @Override
    protected void handleResp(String msg, Class clazz) {
        super.handleResp(msg, clazz);
        setLoadingDialog(HIDE_LOADING);//去除加载弹出
        if (clazz == GetPriceRes.class) {
            GetPriceRes res = new GetPriceRes();
            res = (GetPriceRes) AndroidUtils.parseJson(msg, GetPriceRes.class);
            // A reply that cannot be parsed is treated as an error: flags are cleared and
            // handleErrResp runs.
            if (res == null) {
                checkFalse();
                handleErrResp(msg, clazz);
            } else {
                // "0000" is the success code; any other code goes to the forced-quit or dialog
                // branch below.
                if ("0000".equals(res.getResultCode())) {//请求结果正确
                    // Success with status "200" sends the reply back to the model picker under the
                    // "AUTOSHENGDA" key instead of moving to step three.
                    if (res.getStatus().equals("200")) {//status 200
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("AUTOSHENGDA", res);
                        startActivityForResult(CarInsuranceRapidQuotationOneDetailsBrandActivity.class, bundle);
                    } else {//其他状态 进入快速报价第三步
                        AndroidUtils.showToast(self, "报价获取成功继续下一步操作");
                        // The session ID from this request is copied onto the reply only when
                        // present, so step three gets the session without a null overwriting one
                        // the reply may carry.
                        if (req.getSessionId() != null) {
                            res.setSessionId(req.getSessionId());
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle", res);
                        startActivity(CarInsuranceRapidQuotationThreeActivity.class, bundle);
                    }
                } else {//其他结果码
                    // "0006" clears the flags and calls AndroidUtils.forceQuit; every other
                    // failing code shows the server's resultDesc in a dialog built with the id
                    // 101.
                    if(res.getResultCode().equals("0006")){
                        checkFalse();
                        AndroidUtils.forceQuit(self);
                    }else {
                        checkFalse();
                        dialogUtil = new DialogUtil(101, getResources().getString(R.string.dialog_title_hint), res.getResultDesc());
                        dialogUtil.showDialogconfirm(self);
                    }

                }
            }
        }
    }



    /**
     * On any request error the flags are reset and the loading dialog hidden, so the next tap
     * starts its checks from scratch.
     */
    @Override
    protected void handleErrResp(String msg, Class clazz) {
        super.handleErrResp(msg, clazz);
        checkFalse();
        setLoadingDialog(HIDE_LOADING);
    }

    /**
     * Coming back to this screen, for example from step three, clears the flags so a new quote
     * needs fresh checks.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        checkFalse();
    }

    /**
     * Resets all validation flags. It is called before each quote's checks, on error replies, on
     * failed result codes and on restart.
     */
    private void checkFalse() {
        ownerInfoValid = false; //车主投信信息非空验证
        beInsuredInfoValid = false; //被保人投信信息非空验证
        insuredInfoValid = false;//投保人投信信息非空验证
        brandDetailValid = false;//投保车型详细非空验证
    }
    //车主
    private boolean ownerInfoValid = false; //车主投信信息非空验证
    /**
     * Each flag is set only by its own section of the quote click and all are cleared by
     * checkFalse; the request is sent only when all four are true.
     */
    private boolean beInsuredInfoValid = false; //被保人投信信息非空验证
    private boolean insuredInfoValid = false;//投保人投信信息非空验证
    private boolean brandDetailValid = false;//投保车型详细非空验证
    private EditText ownerNameEdt, contactNumbersEdt, ownerIdNoEdt;
    private EditText insuredNameEdt, insuredPhoneNoEdt, insuredIdNoEdt;
    private EditText beInsuredNameEdt, beInsuredPhoneNoEdt, beInsuredIdNoEdt;
    private TextView brandDetailTex;
    private DialogUtil dialogUtil;

    /**
     * Receives the model chosen in the detail-brand activity; the owner check before opening it is
     * not repeated here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent, such as when the picker closes without a choice, leaves the model text
        // and req as they were.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // The "bundle" extra must hold a DetailsBrandList; its code ID and name are written
            // into req and the name shown, which then satisfies the model check on the quote
            // click.
            case 100:
                Dbcontent = (DetailsBrandList) data.getExtras().getSerializable("bundle");
                brandDetailTex.setText(Dbcontent.getVehicleCodeName());
                req.setVehicleCodeId(Dbcontent.getVehicleCodeId());
                req.setVehicleCodeName(Dbcontent.getVehicleCodeName());
                break;
        }
    }
}
