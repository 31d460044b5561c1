/*
 * First step of the rapid quotation. It collects the frame number, engine number, model, first
 * registration date and an optional transfer date. City code, plate, city name and insurer come in
 * as intent extras. Next validates the form in a fixed order and then calls SendSessionId to
 * request a quote form. On result code "0000" with a session id, handleResp combines the response
 * with the form fields into a GetPriceReq and starts step two with it under "bundle". The model
 * comes back from the brand screen through onActivityResult.
 */
package com.brilerix.com.carhousekeeper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.javaBean.BrandCarDetailList;
import com.brilerix.com.carhousekeeper.javaBean.GetPriceFormReq;
import com.brilerix.com.carhousekeeper.javaBean.GetPriceFormRes;
import com.brilerix.com.carhousekeeper.javaBean.GetPriceReq;
import com.brilerix.com.carhousekeeper.util.AndroidUtils;
import com.brilerix.com.carhousekeeper.util.CheckNetWork;
import com.brilerix.com.carhousekeeper.util.DateUtil;
import com.brilerix.com.carhousekeeper.util.InputLowerToUpper;
import com.brilerix.com.carhousekeeper.util.SharedPrefUtils;

import java.util.Date;

//快速报价第一步
public class CarInsuranceRapidQuotationOneActivity extends BaseActivity {
    private TextView brandEdt;
    private   EditText   frameNumberEdt;  //车架号
    private   EditText  EngineNumberEdt;
    private   ImageView  transferCarImg; //是否过户车
    private RelativeLayout transferCarRel;
    /**
     * Tracks whether the car has been transferred. It controls whether the transfer date row is
     * visible and checked, and whether the special-car flag is set to "1".
     */
    private   boolean  isTransferCarImg=false;

    private   TextView transferCarTimeTex; //过户车时间
    TimePickerView transferCarTime;
    private  TextView  firstTimeTex; //初次登录时间
    TimePickerView firstTime;

    private String vehicleDetailId; //绑定的车辆Id
    private String sessionId;  //获取报价时用
    /**
     * Defaults to "" so a missing intent extra leaves an empty string rather than null.
     */
    private String cityCode="";  //城市代码
    private String licenseNo="";  //用于保存获取车牌号
    private String cityName="";
    private String insuranceCompany="";
    @Override
    protected void initView() {
        Intent intent=getIntent();
        // Each extra replaces its default only when it is non-empty.
        if(!TextUtils.isEmpty(intent.getStringExtra("CITY")))
            cityCode=intent.getStringExtra("CITY");
        if(!TextUtils.isEmpty(intent.getStringExtra("PLATE_NUMBER")))
            licenseNo=intent.getStringExtra("PLATE_NUMBER");
        if(!TextUtils.isEmpty(intent.getStringExtra("cityName")))
            cityName=intent.getStringExtra("cityName");
        if(!TextUtils.isEmpty(intent.getStringExtra("insuranceCompany")))
            insuranceCompany=intent.getStringExtra("insuranceCompany");
        brandEdt=(TextView)findViewById(R.id.brandEdt);
        brandEdt.setOnClickListener(this);
        findViewById(R.id.nextButton).setOnClickListener(this);
        transferCarImg=(ImageView)findViewById(R.id.transferCarImg);
        transferCarImg.setOnClickListener(this);
        firstTimeTex=(TextView)findViewById(R.id.firstTimeTex);
        firstTimeTex.setOnClickListener(this);
        transferCarTimeTex=(TextView)findViewById(R.id.transferCarTimeTex);
        transferCarTimeTex.setOnClickListener(this);
        transferCarRel=(RelativeLayout)findViewById(R.id.transferCarRel);
        frameNumberEdt=(EditText)findViewById(R.id.frameNumberEdt);
        frameNumberEdt.setTransformationMethod(new InputLowerToUpper());
        EngineNumberEdt=(EditText)findViewById(R.id.EngineNumberEdt);
        EngineNumberEdt.setTransformationMethod(new InputLowerToUpper());
        initTimePicker();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_insurance_rapid_quotation_one;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.brandEdt:
                startActivityForResult(CarInsuranceRapidQuotationOneBrandActivity.class);
                break;
            case R.id.transferCarImg:
                // Each tap flips the flag, swaps the yes/no icon and shows or hides the transfer
                // date row.
                if(isTransferCarImg) {
                    isTransferCarImg=false;
                    transferCarImg.setImageResource(R.mipmap.no);
                    transferCarRel.setVisibility(View.GONE);
                }else {
                    transferCarImg.setImageResource(R.mipmap.yes);
                    transferCarRel.setVisibility(View.VISIBLE);
                    isTransferCarImg=true;
                }
                break;
            case   R.id.transferCarTimeTex:
                transferCarTime.show();
                break;
            case   R.id.firstTimeTex:
                firstTime.show();
                break;
            case  R.id.nextButton:
                // The checks stop at the first failure, in this order: frame number, engine
                // number, model, first date, then transfer date. For example, a 16-character
                // trimmed frame number fails the length-17 check. A model or date label still
                // showing its hint text counts as empty.
                if(TextUtils.isEmpty(frameNumberEdt.getText().toString().trim())){
                    AndroidUtils.showToast(self,"车架号不能为空");
                }else if(frameNumberEdt.getText().toString().trim().length()!=17){
                    AndroidUtils.showToast(self,"车架号必须为17位");
                }else if(TextUtils.isEmpty(EngineNumberEdt.getText().toString().trim())){
                    AndroidUtils.showToast(self,"发动机号不能为空");
                }else  if(TextUtils.isEmpty(brandEdt.getText().toString().trim()) || brandEdt.getText().toString().trim().equals(getResources().getString(R.string.brand_text_hint))){
                    AndroidUtils.showToast(self,getResources().getString(R.string.brand_text_hint));
                }else if(TextUtils.isEmpty(firstTimeTex.getText().toString().trim())  || firstTimeTex.getText().toString().trim().equals(getResources().getString(R.string.first_time_hint))){
                    AndroidUtils.showToast(self,"请选择车辆初次登录时间");
                } else {
                    if(isTransferCarImg){
                        if(TextUtils.isEmpty(transferCarTimeTex.getText().toString().trim()) || transferCarTimeTex.getText().toString().trim().equals(getResources().getString(R.string.transfer_car_hint))){
                            AndroidUtils.showToast(self,"请选择车辆过户时间");
                        }else {
                            Date  first= DateUtil.strToDate(firstTimeTex.getText().toString().trim());
                            Date  tran= DateUtil.strToDate(transferCarTimeTex.getText().toString().trim());
                            // compareTo is 0 or less when the first date is on or before the
                            // transfer date, so equal dates pass. A first date after the transfer
                            // date shows the ordering toast.
                            if(first.compareTo(tran)<=0) {
                                SendSessionId();
                            }else {
                                AndroidUtils.showToast(self,"初登日期应在过户日期之前");
                            }
                        }
                    }
                    else
                        SendSessionId();
                }
                break;
        }
    }
    private  void  SendSessionId(){
        // The loading dialog is shown only when the network check passes.
        if(CheckNetWork.instance().checkNetWork(self)){
            setLoadingDialog(SHOW_LOADING);
            setActionPath("carButlerIntegration/carInsurance/getPriceForm.htm");
            GetPriceFormReq req=new GetPriceFormReq();
            // userId and phoneNo are both sent as stored, while the token is added only if it is
            // non-empty.
            req.setUserId(SharedPrefUtils.getEntity("openid"));
            req.setPhoneNo(SharedPrefUtils.getEntity("phoneNo"));
            if(!TextUtils.isEmpty(SharedPrefUtils.getEntity("token")))
                req.setToken(SharedPrefUtils.getEntity("token"));
            // noLicenseFlag is "0" when a plate was passed in and "1" when licenseNo is empty; in
            // both cases licenseNo is sent as it is.
            if(!TextUtils.isEmpty(licenseNo)){
                req.setLicenseNo(licenseNo);
                req.setNoLicenseFlag("0");
            }else {
                //  noLicenseFlag 1    licenseNo为空
                req.setLicenseNo(licenseNo);
                req.setNoLicenseFlag("1");
            }
            req.setCityCode(cityCode);
            req.setCity(cityName);
            req.setInsuranceCompany(insuranceCompany);
            req.setComCode("");
            req.setFirstRegisterDate(firstTimeTex.getText().toString().trim());
            sendRequest(req,GetPriceFormRes.class);
        }else {
            setLoadingDialog(HIDE_LOADING);
            AndroidUtils.showToast(self,"请检查网络连接");
        }
    }

    @Override
    protected void handleResp(String msg, Class clazz) {
        super.handleResp(msg, clazz);
        setLoadingDialog(HIDE_LOADING);
        // An empty session id is treated as a failure even when the result code is "0000".
        if (clazz == GetPriceFormRes.class) { //获取sessionId
            GetPriceFormRes res = new GetPriceFormRes();
            res = (GetPriceFormRes) AndroidUtils.parseJson(msg, res.getClass());
            if (res == null) {
                handleErrResp(msg,clazz);
            } else {
                if ("0000".equals(res.getResultCode())) {
                   sessionId=res.getSessionId();
                    if(!TextUtils.isEmpty(sessionId))  {
                        vehicleDetailId=res.getVehicleDetailId();
                        GetPriceReq    gpReq=new     GetPriceReq();
                        gpReq.setSessionId(sessionId);
                        gpReq.setVehicleDetailId(vehicleDetailId);
                        gpReq.setVehicleFrameNo(frameNumberEdt.getText().toString().trim());
                        gpReq.setEngineNo(EngineNumberEdt.getText().toString().trim());
                        gpReq.setVehicleModelName(brandEdt.getText().toString().trim());
                        // The transfer date is copied only for a transferred car. Otherwise the
                        // flag is "0" and no date is set.
                        if(isTransferCarImg) {
                            gpReq.setSpecialCarFlag("1");//是否为过户车
                            gpReq.setSpecialCarDate(transferCarTimeTex.getText().toString().trim());
                        } else {
                            gpReq.setSpecialCarFlag("0");//是否为过户车
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle", gpReq);
                        startActivity(CarInsuranceRapidQuotationTwoActivity.class, bundle);
                    }else {
                        AndroidUtils.showToast(self, "获取失败");
                    }
                }else if(res.getResultCode().equals("0006")){
                    AndroidUtils.forceQuit(self);
                }else {
                    AndroidUtils.showToast(self, res.getResultDesc());
                }

            }
        }
    }

    @Override
    protected void handleErrResp(String msg, Class clazz) {
        super.handleErrResp(msg,clazz);
        setLoadingDialog(HIDE_LOADING);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked. Any result with data for request 100 is read as the chosen
        // car. Its name and image URL are stored in preferences, and the name is shown in
        // brandEdt, which the model check in Next reads.
        if(data!=null){
            switch (requestCode){
                case 100:
                    BrandCarDetailList content=(BrandCarDetailList)data.getExtras().getSerializable("bundle");
                    SharedPrefUtils.saveEntity("carName",content.getCarName());
                    SharedPrefUtils.saveEntity("carImage",content.getCarUrl());
                    brandEdt.setText(content.getCarName());
                    break;
            }
        }
    }

    /**
     * 初始化时间选择器
     */
    private void initTimePicker() {

        // Both pickers start at today, do not wrap around and can be cancelled. Each writes the
        // chosen date as text through DateUtil.dateToStr. Next later parses that text back with
        // DateUtil.strToDate to compare the first and transfer dates.
        firstTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        firstTime.setTime(new Date());
         firstTime.setCyclic(false);
        firstTime.setCancelable(true);
        firstTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                firstTimeTex.setText(DateUtil.dateToStr(date));
            }
        });
        transferCarTime=new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        transferCarTime.setTime(new Date());
        transferCarTime.setCyclic(false);
        transferCarTime.setCancelable(true);
        transferCarTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                transferCarTimeTex.setText(DateUtil.dateToStr(date));
            }
        });

       }

}
