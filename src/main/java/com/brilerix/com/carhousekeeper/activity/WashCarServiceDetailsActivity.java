/*
 * Shows one car-wash merchant passed in as a serialized WashCar, lets the user pick one of two
 * service options, and places an order for it. Picking an option sets activityId and the shown
 * price. Submitting sends an order/create request whose reply arrives in handleResp, which checks
 * the header, saves the merchant to shared preferences, decrypts the result into an orderCreateRes
 * and opens PayActivity with it. The same page also starts an installed map app to navigate to the
 * merchant's point, and offers to call its first phone number through a confirm dialog.
 */
package com.brilerix.com.carhousekeeper.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.javaBean.CarWashHttpResHeader;
import com.brilerix.com.carhousekeeper.javaBean.WashCar;
import com.brilerix.com.carhousekeeper.javaBean.orderCreateReq;
import com.brilerix.com.carhousekeeper.javaBean.orderCreateRes;
import com.brilerix.com.carhousekeeper.listener.DialogClickListener;
import com.brilerix.com.carhousekeeper.util.AndroidUtils;
import com.brilerix.com.carhousekeeper.util.CheckNetWork;
import com.brilerix.com.carhousekeeper.util.DESCoder1;
import com.brilerix.com.carhousekeeper.util.DialogUtil;
import com.brilerix.com.carhousekeeper.util.SharedPrefUtils;
import com.brilerix.com.carhousekeeper.util.showPopUpWindow;

import java.io.File;
import java.net.URISyntaxException;

/*
    服务订单下单页:
        请求接口完成订单的创建, 成功后将商家实体保存到localcache,
        将返回信息解密转化为实体, 并将该实体扔到下一步支付页.
 */

public class WashCarServiceDetailsActivity extends BaseActivity implements DialogClickListener {
    /**
     * Starts at "81" so an order can be sent without touching either option; onClick switches it
     * between "81" and "3000" together with the shown price.
     */
    private String activityId = "81";
    private int[] res;
    private int[] popDetails;
    private TextView randomNum;
    private TextView orderPrice;
    private TextView shopName, businessTel, businessLocTv;
    private orderCreateRes info;
    private String point;
    private WashCar washCar;
    private RadioButton aboveFive, upFive;
    private View view;
    private TextView aboveFiveTex, UpFiveTex;

    @Override
    protected void initView() {
        // The caller must put a WashCar under "bundle"; the text setters below and every later
        // handler use washCar without a null check.
        washCar = (WashCar) getIntent().getSerializableExtra("bundle");
        point = getIntent().getStringExtra("AUTOSHENGDA");
        setTitle("服务详情");
        setRightLable("");
        res = new int[]{R.id.serviceSubmit, R.id.tran};
        popDetails = new int[]{R.id.businessDetailClose, R.id.popTran};
        // The activity itself is the click listener for these views, and onClick dispatches on the
        // view id.
        findViewById(R.id.submitBuy).setOnClickListener(this);
        findViewById(R.id.businessDetails).setOnClickListener(this);
        aboveFive = (RadioButton) findViewById(R.id.aboveFive);
        upFive = (RadioButton) findViewById(R.id.upFive);
        aboveFive.setOnClickListener(this);
        upFive.setOnClickListener(this);
        aboveFiveTex = (TextView) findViewById(R.id.aboveFiveTex);
        UpFiveTex = (TextView) findViewById(R.id.upFiveTex);
        findViewById(R.id.baiduBtn).setOnClickListener(this);
        findViewById(R.id.phoneBtn).setOnClickListener(this);
        randomNum = (TextView) findViewById(R.id.randomNum);
        orderPrice = (TextView) findViewById(R.id.orderPrice);
        shopName = (TextView) findViewById(R.id.shopName);
        shopName.setText(washCar.getName());
        businessTel = (TextView) findViewById(R.id.businessTel);
        businessTel.setText(washCar.getTelePhone());
        businessLocTv = (TextView) findViewById(R.id.businessLocTv);
        businessLocTv.setText(washCar.getAddress());
    }

    /**
     * Does nothing when CheckNetWork reports no network, so no loading dialog is shown and no
     * request is sent. Otherwise the action path is set before sendCarWashRequest, and the reply
     * comes back through handleResp or handleErrResp tagged with orderCreateRes.class.
     */
    private void sendHttp(String activityId) {
        if (CheckNetWork.instance().checkNetWork(self)) {
            setLoadingDialog(SHOW_LOADING);
            setActionPath("order/create");
            orderCreateReq req = new orderCreateReq();
            req.setUserName(SharedPrefUtils.getEntity("CAR_WASH_UNERNAME"));
            req.setShopId(washCar.getShopId());
            req.setActivityId(activityId);
            sendCarWashRequest(req, orderCreateRes.class);
        }
    }

    @Override
    protected void handleResp(String msg, Class clazz) {
        super.handleResp(msg, clazz);
        setLoadingDialog(HIDE_LOADING);
        if (orderCreateRes.class == clazz) {
            CarWashHttpResHeader header = (CarWashHttpResHeader) AndroidUtils.parseJson(msg, CarWashHttpResHeader.class);
            if (header.getResultCode().equals("LOGINOUT")) {
                AndroidUtils.PleaseLoginFirst(self);
            } else if (header.getResultCode().equals("SUCCESS")) {
                String result = header.getResult();
                if (!TextUtils.isEmpty(result)) {
                    try {
                        // The merchant is saved before decryption, so it is stored even if
                        // decrypting or parsing below throws; such exceptions are only printed and
                        // no page is opened.
                        saveOrder(washCar);
                        // The result field is decrypted with DESCoder1 into the JSON that is then
                        // parsed as orderCreateRes.
                        String resultStr = DESCoder1.decrypt(result, "DES_KEY_PLACEHOLDER");
                        info = (orderCreateRes) AndroidUtils.parseJson(resultStr, orderCreateRes.class);
                        Bundle bundle = new Bundle();
                        // The parsed order is passed on under the "AUTOSHENGDA" key, the same key
                        // this page reads its own point extra from.
                        bundle.putSerializable("AUTOSHENGDA", info);
                        startActivity(PayActivity.class, bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                AndroidUtils.showToast(self, header.getResultDesc());
            }
        }
    }

    /*
     *服务下单成功后, 将商家实体保存到本地
     */
    private void saveOrder(WashCar washCar) {
        //实体不能为空
        if (washCar != null) {
            // Stored as JSON under "washNewOrder", replacing any merchant saved by an earlier
            // order.
            String str = AndroidUtils.toJson(washCar);
            SharedPrefUtils.saveEntity("washNewOrder", str);
        }
    }

    @Override
    protected void handleErrResp(String msg, Class clazz) {
        // Hides the dialog before delegating, so a failed request does not leave the loading
        // dialog shown.
        setLoadingDialog(HIDE_LOADING);
        super.handleErrResp(msg, clazz);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_washcar_service_details_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The two radio buttons are checked by hand so exactly one stays selected, and each
            // also swaps which description text is visible.
            case R.id.aboveFive:
                aboveFiveTex.setVisibility(View.VISIBLE);
                UpFiveTex.setVisibility(View.GONE);
                aboveFive.setChecked(true);
                upFive.setChecked(false);
                // Each option pairs an activity id with its shown price: aboveFive sends "81" at
                // ￥30.00, and upFive sends "3000" at ￥35.00.
                activityId = "81";
                orderPrice.setText("￥30.00");
                break;
            case R.id.upFive:
                aboveFiveTex.setVisibility(View.GONE);
                UpFiveTex.setVisibility(View.VISIBLE);
                aboveFive.setChecked(false);
                upFive.setChecked(true);
                activityId = "3000";
                orderPrice.setText("￥35.00");
                break;
            case R.id.submitBuy:
                sendHttp(activityId);
                view = v;
                break;
            // The popup-related ids all just dismiss the current popup window.
            case R.id.tran:
                showPopUpWindow.instance().dismissPopWindow(self);
                break;
            case R.id.businessDetailClose:   //close
                showPopUpWindow.instance().dismissPopWindow(self);
                break;
            case R.id.popTran:   //close
                showPopUpWindow.instance().dismissPopWindow(self);
                break;
            case R.id.baiduBtn:
                // The first installed app of the two wins. An app counts as installed when
                // isInstallByread finds its /data/data directory.
                if (isInstallByread("com.autonavi.minimap")){
                    try {
                        // Builds an androidamap navi URI from the merchant's latitude and
                        // longitude; getLoc parses the point string again for each coordinate.
                        Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=appname&poiname=fangheng&lat="+getLoc(washCar.getPoint()).latitude+"&lon="+getLoc(washCar.getPoint()).longitude+"&dev=1&style=2");
                        startActivity(intent);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }else if (isInstallByread("com.baidu.BaiduMap")){
                    try {
                        // For the Baidu map app, an intent: URI in driving mode is used, with the
                        // destination given as latlng and the merchant name URI-encoded so
                        // characters in it do not break the query.
                        Intent intent =Intent.getIntent("intent://map/direction?destination=latlng:"+getLoc(washCar.getPoint()).latitude+","+getLoc(washCar.getPoint()).longitude+"|name:"+Uri.encode(washCar.getName())+"&mode=driving&src=thirdapp.navi.yourCompanyName.yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                        startActivity(intent);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }else{
                    AndroidUtils.showToast(self,"未安装百度地图或者高德地图");
                }

                break;
            case R.id.phoneBtn:
                // No dialog without a number. Only the first of several numbers separated by "、"
                // is offered, e.g. "123、456" offers "123".
                if (TextUtils.isEmpty(washCar.getTelePhone())) {
                    return;
                }
                DialogUtil dialogUtil = new DialogUtil(101, "是否拨打:" + convertStrToArray(washCar.getTelePhone())[0], "");
                dialogUtil.setListener(this);
                dialogUtil.showDialog(self);
                break;
            default:
                break;
        }
    }


    /**
     * 按顿号拆分电话号码
     */
    public static String[] convertStrToArray(String str) {
        return str.split("、");
    }


    /**
     * Expects "longitude,latitude": the part before the first comma is the longitude and the rest
     * the latitude. E.g. "116.40,39.91" gives LatLng(39.91, 116.40), since LatLng takes latitude
     * first.
     */
    private LatLng getLoc(String loc) {
        String lat = null;
        String lon = null;
        if (loc.indexOf(",") != -1) {
            lon = loc.substring(0, loc.indexOf(","));
            lat = loc.substring(loc.indexOf(",") + 1, loc.length());
        }
        return new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
    }

    /**
     * Treats an app as installed when the path /data/data/<package> exists.
     */
    private boolean isInstallByread(String packageName) {
        return  new File("/data/data/" + packageName).exists();
    }

    @Override
    public void onConfirmClicked(int type) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + convertStrToArray(washCar.getTelePhone())[0]);
        intent.setData(data);
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            startActivity(new Intent(Intent.ACTION_DIAL, data));
        }
    }

    @Override
    public void onConCancelClicked(int type) {

    }
}
