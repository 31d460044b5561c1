/*
 * Collects a plate number, engine number, frame number and query city, checks them, and sends a
 * traffic-violation query; a non-empty result opens IllegalQueryDetailActivity. Each request is
 * saved to shared preferences under "weizhang" just before it is sent, and initView reads it back
 * to pre-fill the form on the next visit. The city picker answers through onActivityResult, which
 * sets cityName, cityCode and the engineNo and classNo lengths; onClick uses these both to check
 * input length and to cut the values it sends. The province abbreviation comes from a bottom popup
 * whose buttons all route back into onClick and end in setTex.
 */
package com.brilerix.com.carhousekeeper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.javaBean.IllegalQueryReq;
import com.brilerix.com.carhousekeeper.javaBean.IllegalQueryRes;
import com.brilerix.com.carhousekeeper.javaBean.QueryCityResCityJonResultProvinceCitys;
import com.brilerix.com.carhousekeeper.util.AndroidUtils;
import com.brilerix.com.carhousekeeper.util.CheckNetWork;
import com.brilerix.com.carhousekeeper.util.InputLowerToUpper;
import com.brilerix.com.carhousekeeper.util.LogUtil;
import com.brilerix.com.carhousekeeper.util.SharedPrefUtils;
import com.brilerix.com.carhousekeeper.util.showPopUpWindow;

/**
 * 违章查询
 */
public class IllegalQueryActivity extends BaseActivity {

    /**
     * Province abbreviation shown before the plate input; it is joined in front of the typed plate
     * to form the full plate number.
     */
    private TextView cityAbbreviation;
    private EditText plateNumberEt;
    private EditText engineNumEt;
    private EditText frameNumEt;
    private RelativeLayout illegalCity;
    private TextView illegalCityTex;
    private int[] citys;
    private ImageView plateNumberAlert;
    private ImageView engineNumAlert;
    /**
     * Copied into the request unchanged; set either from the restored request or from the city
     * picker, and null if neither has happened.
     */
    private String cityName;
    private String cityCode;
    /**
     * Count of trailing engine-number characters the chosen city needs; 0 means the whole value is
     * sent. Only onActivityResult sets it, so it starts at 0 on each new activity.
     */
    private int engineNo;
    /**
     * Same as engineNo, but for the frame number.
     */
    private int classNo;

    @Override
    protected void initView() {
        setTitle("违章查询");
        findViewById(R.id.back).setVisibility(View.GONE);
        showRightIcon(R.mipmap.btn_close);
        findViewById(R.id.txtTitleRight).setOnClickListener(this);
        findViewById(R.id.illegalSubmit).setOnClickListener(this);
        cityAbbreviation = (TextView) findViewById(R.id.cityAbbreviation);
        cityAbbreviation.setOnClickListener(this);
        plateNumberEt = (EditText) findViewById(R.id.plateNumberEt);
        engineNumEt = (EditText) findViewById(R.id.engineNumEt);
        frameNumEt = (EditText) findViewById(R.id.frameNumEt);
        plateNumberEt.setTransformationMethod(new InputLowerToUpper());
        engineNumEt.setTransformationMethod(new InputLowerToUpper());
        frameNumEt.setTransformationMethod(new InputLowerToUpper());
        illegalCityTex = (TextView) findViewById(R.id.illegalCityTex);
        illegalCity = (RelativeLayout) findViewById(R.id.illegalCity);
        illegalCity.setOnClickListener(this);
        // Refills the form from the last sent request. engineNo and classNo are not part of that
        // saved request, so they stay 0 and full values are sent until a city is picked again.
        if (!TextUtils.isEmpty(SharedPrefUtils.getEntity("weizhang"))) {
            IllegalQueryReq req = (IllegalQueryReq) AndroidUtils.parseJson(SharedPrefUtils.getEntity("weizhang"), IllegalQueryReq.class);
            cityAbbreviation.setText(req.getCityJian());
            plateNumberEt.setText(req.getChepai());
            Editable ea = plateNumberEt.getText();
            Selection.setSelection(ea, ea.length());//光标移动到最后
            engineNumEt.setText(req.getEngineno());
            frameNumEt.setText(req.getClassno());
            cityName = req.getCityName();
            cityCode = req.getCity();
        }
        // Ids of the abbreviation popup's buttons, passed with this activity as listener; each id
        // has a matching case in onClick.
        citys = new int[]{R.id.tran, R.id.beijing, R.id.tianjing, R.id.hebei, R.id.shanxi_tai, R.id.menggu, R.id.liaoning, R.id.jilin, R.id.shanghai,
                R.id.helongjiang, R.id.jiangsu, R.id.zhejiang, R.id.anhui, R.id.fujian, R.id.jiangxi, R.id.shandong, R.id.henan, R.id.hunan, R.id.hubei,
                R.id.guangdong, R.id.guangxi, R.id.hainan, R.id.chongqing, R.id.sichuan, R.id.guizhou, R.id.yunnan, R.id.xizang, R.id.shanxi, R.id.gansu,
                R.id.ningxia, R.id.qinghai, R.id.xinjiang, R.id.taiwan
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_illegalquery_layout;
    }

    @Override
    protected void handleResp(String resp, Class respClass) {
        super.handleResp(resp, respClass);
        // Other response types get only the base handling.
        if (IllegalQueryRes.class == respClass) {
            IllegalQueryRes res = (IllegalQueryRes) AndroidUtils.parseJson(resp, IllegalQueryRes.class);
            // A body that does not parse goes down the error path, so the loading dialog is still
            // closed.
            if (res == null) {
                handleErrResp(resp, respClass);
                return;
            }
            // Result code "0006" forces the user out of the app; "0000" is success; any other code
            // shows the server's description.
            if (res.getResultCode().equals("0006")) {
                //token验证不通过 , 强制用户退出应用处理
                AndroidUtils.forceQuit(self);
            } else if ("0000".equals(res.getResultCode())) {
                // HIDE_LOADING closes the loading dialog; SHOW_LOADING, set before sending, opens
                // it. Every path that ends the request must pass HIDE_LOADING.
                setLoadingDialog(HIDE_LOADING);
                // A successful reply with a null or empty list only shows a toast and stays on
                // this screen.
                if (res.getLists() == null || res.getLists().size() == 0) {
                    AndroidUtils.showToast(self, "未查到违章记录");
                } else {
                    Intent intent = new Intent(self, IllegalQueryDetailActivity.class);
                    AndroidUtils.showToast(self, res.getResultDesc());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("illegal", res);
                    intent.putExtras(bundle);
                    // The plate sent on is the abbreviation plus the trimmed, upper-cased input,
                    // e.g. "京" and " ab123 " give "京AB123".
                    intent.putExtra("plateNum", cityAbbreviation.getText() + plateNumberEt.getText().toString().trim().toUpperCase());
                    intent.putExtra("engineNum", engineNumEt.getText().toString().trim().toUpperCase());
                    intent.putExtra("illegalCity", illegalCityTex.getText().toString());
                    LogUtil.i(illegalCityTex.getText().toString());
                    startActivity(intent);
                }
            } else {
                AndroidUtils.showToast(self, res.getResultDesc());
                setLoadingDialog(HIDE_LOADING);
            }
        }

    }

    @Override
    protected void handleErrResp(String resp, Class respClass) {
        super.handleErrResp(resp, respClass);
        setLoadingDialog(HIDE_LOADING);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no data returned, the previous city choice is kept.
        if (data == null) {
            return;
        }
        // The request code is not checked, so any result carrying data is read as a city choice.
        QueryCityResCityJonResultProvinceCitys content = (QueryCityResCityJonResultProvinceCitys) data.getSerializableExtra("intent");
        if (content.getCity_name() != null) {
            illegalCityTex.setText(content.getCity_name());
            cityName = content.getCity_name();
            // Integer.parseInt throws NumberFormatException if the city's engineno or classno is
            // not a plain integer.
            engineNo = Integer.parseInt(content.getEngineno());
            classNo = Integer.parseInt(content.getClassno());
        }
        // The code is taken separately from the name, so a result with a code but no name still
        // updates cityCode.
        if (content.getCity_code() != null) {
            cityCode = content.getCity_code();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.txtTitleRight:
                //关闭当前页
                super.onBackPressed();
                break;
            case R.id.cityAbbreviation:
                showPopUpWindow.instance().showPopupWindowGravityBOTTOM(this, R.layout.illgegal_city_popwindow, v, citys, this);
                break;
            case R.id.illegalCity:
                // Opens the city list; its choice arrives in onActivityResult.
                startActivityForResult(QueryPeccancyCityActivity.class);
                break;
            case R.id.illegalSubmit:

                // The action path is set before the request is built and sent.
                setActionPath("carButlerIntegration/peccancyCity/getPecRecord.htm");
                IllegalQueryReq req = new IllegalQueryReq();
                req.setToken(SharedPrefUtils.getEntity("token"));
                // The phone number is preferred as the user name, the openid is used otherwise,
                // and with neither the user is sent to log in and nothing is sent.
                if (!TextUtils.isEmpty(SharedPrefUtils.getEntity("phoneNo"))) {
                    req.setPhoneNo(SharedPrefUtils.getEntity("phoneNo"));
                    req.setUserName(SharedPrefUtils.getEntity("phoneNo"));
                } else if (!TextUtils.isEmpty(SharedPrefUtils.getEntity("openid"))) {
                    req.setUserId(SharedPrefUtils.getEntity("openid"));
                    req.setUserName(SharedPrefUtils.getEntity("openid"));
                } else {
                    setLoadingDialog(HIDE_LOADING);
                    AndroidUtils.PleaseLoginFirst(self);
                    return;
                }
                // Checks run in order and the first failure shows a toast and returns without
                // sending.
                if (TextUtils.isEmpty(plateNumberEt.getText().toString())) {
                    AndroidUtils.showToast(self, "车牌号码不能为空");
                    setLoadingDialog(HIDE_LOADING);
                    return;
                } else if (!AndroidUtils.checkLicensePlat(cityAbbreviation.getText().toString() + plateNumberEt.getText().toString().toUpperCase())) {
                    AndroidUtils.showToast(self, "车牌号码异常");
                    return;
                }
                if (TextUtils.isEmpty(engineNumEt.getText().toString())) {
                    AndroidUtils.showToast(self, "发动机号不能为空");
                    setLoadingDialog(HIDE_LOADING);
                    return;
                }
                if (TextUtils.isEmpty(frameNumEt.getText().toString())) {
                    AndroidUtils.showToast(self, "车架号不能为空");
                    setLoadingDialog(HIDE_LOADING);
                    return;
                } else if (frameNumEt.getText().toString().trim().length() != 17) {
                    AndroidUtils.showToast(self, "车架号异常");
                    return;
                }
                if (TextUtils.isEmpty(illegalCityTex.getText().toString().trim())) {
                    AndroidUtils.showToast(self, "请选择查询城市");
                    setLoadingDialog(HIDE_LOADING);
                    return;
                } else if (engineNo > 0 && engineNumEt.getText().toString().trim().toUpperCase().length() < engineNo) {
                    AndroidUtils.showToast(self, "发动机号异常");
                    return;
                } else if (classNo > 0 && frameNumEt.getText().toString().trim().length() < classNo) {
                    AndroidUtils.showToast(self, "车架号异常");
                    return;
                }
                req.setHphm(cityAbbreviation.getText().toString() + plateNumberEt.getText().toString().toUpperCase());
                req.setCityJian(cityAbbreviation.getText().toString().trim());
                String engine = engineNumEt.getText().toString().trim().toUpperCase().toUpperCase();
                if (engineNo == 0) {
                    req.setEngineno(engine);
                } else {
                    // Sends only the last engineNo characters, e.g. engineNo 6 and "AB12345678"
                    // give substring(4, 10) = "345678".
                    req.setEngineno(engine.substring(engine.length() - engineNo, engine.length()));
                }
                String classno = frameNumEt.getText().toString().trim().toLowerCase().toUpperCase();
                if (classNo == 0) {
                    req.setClassno(classno);
                } else {
                    // With classNo 6 and a 17-character frame number, substring(11, 17) keeps the
                    // last six characters.
                    req.setClassno(classno.substring(classno.length() - classNo, classno.length()));
                }
                req.setSource("1003");
                req.setCity(cityCode);
                req.setCityName(cityName);
                req.setChepai(plateNumberEt.getText().toString().trim().toUpperCase());
                // Without a network nothing is saved or sent; with one, the request is saved
                // first, so it will be restored next time even if the query fails.
                if (CheckNetWork.instance().checkNetWork(self)) {//发送请求前先检查网络
                    setLoadingDialog(SHOW_LOADING);
                    SharedPrefUtils.saveEntity("weizhang", AndroidUtils.toJson(req));
                    sendRequest(req, IllegalQueryRes.class);
                } else {
                    setLoadingDialog(HIDE_LOADING);
                }
                break;
            // This popup button closes the popup and leaves the abbreviation unchanged.
            case R.id.tran:
                showPopUpWindow.instance().dismissPopWindow(this);
                break;
            case R.id.beijing:
                setTex("京");
                break;
            case R.id.tianjing:
                setTex("津");
                break;
            case R.id.hebei:
                setTex("冀");
                break;
            case R.id.shanxi_tai:
                setTex("晋");
                break;
            case R.id.menggu:
                setTex("蒙");
                break;
            case R.id.liaoning:
                setTex("辽");
                break;
            case R.id.jilin:
                setTex("吉");
                break;
            case R.id.helongjiang:
                setTex("黑");
                break;
            case R.id.shanghai:
                setTex("沪");
                break;
            case R.id.jiangsu:
                setTex("苏");
                break;
            case R.id.zhejiang:
                setTex("浙");
                break;
            case R.id.anhui:
                setTex("皖");
                break;
            case R.id.fujian:
                setTex("闽");
                break;
            case R.id.jiangxi:
                setTex("赣");
                break;
            case R.id.shandong:
                setTex("鲁");
                break;
            case R.id.henan:
                setTex("豫");
                break;
            case R.id.hubei:
                setTex("鄂");
                break;
            case R.id.hunan:
                setTex("湘");
                break;
            case R.id.guangdong:
                setTex("粤");
                break;
            case R.id.guangxi:
                setTex("桂");
                break;
            case R.id.hainan:
                setTex("琼");
                break;
            case R.id.chongqing:
                setTex("渝");
                break;
            case R.id.sichuan:
                setTex("川");
                break;
            case R.id.guizhou:
                setTex("贵");
                break;
            case R.id.yunnan:
                setTex("云");
                break;
            case R.id.xizang:
                setTex("藏");
                break;
            case R.id.shanxi:
                setTex("陕");
                break;
            case R.id.gansu:
                setTex("甘");
                break;
            case R.id.ningxia:
                setTex("宁");
                break;
            case R.id.qinghai:
                setTex("青");
                break;
            case R.id.xinjiang:
                setTex("新");
                break;
            case R.id.taiwan:
                setTex("台");
                break;
        }

    }

    /**
     * Called by every province button: shows the chosen abbreviation and closes the popup.
     */
    private void setTex(String abbreviation) {
        cityAbbreviation.setText(abbreviation);
        showPopUpWindow.instance().dismissPopWindow(this);
    }
}
