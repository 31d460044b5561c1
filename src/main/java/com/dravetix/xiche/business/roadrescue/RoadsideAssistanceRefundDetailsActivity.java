/*
 * Shows the refund details of the order named by the "orderNo" intent extra. onLoadData asks
 * RefundDetailsLoader to load that order, and observe binds six of the loader's LiveData values to
 * the setters below. Those values are the progress list, the audit text and whether it is shown,
 * the amount/explanation/channel map, the state title, and a status that switches between the
 * content and an error panel. Tapping the customer-service link opens a confirm dialog. Confirming
 * it dials the service number once the CALL_PHONE permission is granted, and asks for the
 * permission when it is missing.
 */
package com.dravetix.xiche.business.roadrescue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseMVVMActivity;
import com.dravetix.xiche.business.order.adapter.MyAidRundAdapter;
import com.dravetix.xiche.business.order.res.AidRund;
import com.dravetix.xiche.ui.dialog.PermissionHitDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import listener.ConfirmDialogListener;

import app.util.ConfirmDialog;
import app.util.CommonUtils;

import app.transfer.RefundDetailsLoader;

public class RoadsideAssistanceRefundDetailsActivity extends BaseMVVMActivity implements View.OnClickListener, ConfirmDialogListener{
    private String orderNo;

    private TextView stateTex;
    private TextView auditInstructionsTex;
    private LinearLayout layout1,layout2,layout3;
    private TextView refundAmountTex;
    private TextView refundExplainTex;
    private TextView refundChannelTex;

    private View contentLin;
    private LinearLayout erroLin;
    private ImageView erroImage;
    private TextView erroTex;
    private TextView loadBut;

    private MyAidRundAdapter adapter;
    /**
     * Backing list handed to the adapter; addAidRund clears and refills this same object, then
     * notifies the adapter, instead of replacing it.
     */
    private List<AidRund> data = new ArrayList<>();
    private ListView listView;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle("退款详情");
        orderNo = getIntent().getStringExtra("orderNo");
        contentLin = findViewById(R.id.contentLin);
        erroLin = (LinearLayout) findViewById(R.id.erroLin);
        erroImage = (ImageView) findViewById(R.id.erroImage);
        erroTex = (TextView) findViewById(R.id.erroTex);
        loadBut = (TextView) findViewById(R.id.loadBut);
        loadBut.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new MyAidRundAdapter(data, this);
        listView.setAdapter(adapter);
        stateTex = (TextView) findViewById(R.id.stateTex);
        auditInstructionsTex = (TextView) findViewById(R.id.auditInstructionsTex);
        layout1 = (LinearLayout) findViewById(R.id.transfer_refund_layout1);
        layout2 = (LinearLayout) findViewById(R.id.transfer_refund_layout2);
        layout3 = (LinearLayout) findViewById(R.id.transfer_refund_layout3);
        refundAmountTex = (TextView) findViewById(R.id.refundAmountTex);
        refundExplainTex = (TextView) findViewById(R.id.refundExplainTex);
        refundChannelTex = (TextView) findViewById(R.id.refundChannelTex);

        View callServiceTex = findViewById(R.id.callServiceTex);

        callServiceTex.setOnClickListener(this);

        // The content stays hidden until manageErroLin receives a status other than "1".
        contentLin.setVisibility(View.GONE);
        checkNet();
    }

    /**
     * Replaces the progress entries and colours the second and third rows: for each of those that
     * exists, an isArrive of "1" picks R.color.cf7f7f7 and anything else R.color.cff5400. For
     * example, a three-entry list whose third entry has isArrive "0" sets bg1 from entry two and
     * bg2 to cff5400, while a one-entry list calls neither setter and keeps earlier colours. A
     * null list just empties the view.
     */
    public void addAidRund(List<AidRund> rund) {
        data.clear();
        if (rund != null) {
            data.addAll(rund);
            if (rund.size() > 1){
                boolean arrived = TextUtils.equals("1", rund.get(1).getIsArrive());
                adapter.setBg1(arrived ? R.color.cf7f7f7 : R.color.cff5400);
            }
            if (rund.size()> 2){
                boolean arrived = TextUtils.equals("1", rund.get(2).getIsArrive());
                adapter.setBg2(arrived ? R.color.cf7f7f7 : R.color.cff5400);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * ACTION_CALL is started only when CALL_PHONE is already granted; otherwise an explanation
     * dialog offers requestCallPermission, and the retry in onRequestPermissionsResult dials the
     * fixed service number rather than this argument.
     */
    public void callPhone(String phone) {
        // 检查拨打电话权限
        boolean havePermission = true;
        if (ContextCompat.checkSelfPermission(self, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            havePermission = false;
            new PermissionHitDialog(self, () -> {
                requestCallPermission();
            }).setCall(true).showHitDialog();
        }

        // 已经获取电话权限
        if (havePermission) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            startActivity(intent);
        }
    }

    /**
     * Each loader value goes to one setter; setAuditStr and isShowAudit both set the audit text's
     * visibility, so whichever value arrives last decides it.
     */
    @Override
    public void observe() {
        getViewModel(RefundDetailsLoader.class).getData().observe(this, this::addAidRund);
        getViewModel(RefundDetailsLoader.class).getMessage().observe(this, this::setAuditStr);
        getViewModel(RefundDetailsLoader.class).getShowMessage().observe(this, this::isShowAudit);
        getViewModel(RefundDetailsLoader.class).getAmounts().observe(this, this::refreshRefundInfo);
        getViewModel(RefundDetailsLoader.class).getTitle().observe(this, this::setState);
        getViewModel(RefundDetailsLoader.class).getStatus().observe(this, this::manageErroLin);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.callServiceTex:
                // Dialog id 103 is matched in onConfirmClicked, which starts the call.
                ConfirmDialog confirmDialog = new ConfirmDialog(103,"拨打客服电话？", "400-000-0000", "拨打");
                confirmDialog.setListener(this);
                confirmDialog.show(self);
                break;

        }
    }

    @Override
    public void onConfirmClicked(int dialogId) {
        switch (dialogId) {
            case 103:
                callPhone("400-000-0000");
                break;
        }
    }

    @Override
    public void onConCancelClicked(int dialogId) {

    }

    @Override
    public void onLoadData() {
        // getStringExtra gives null when the launching intent lacks "orderNo", and that null is
        // passed on as is.
        getViewModel(RefundDetailsLoader.class).loadRefundDetails(orderNo);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 3 is the one requestCallPermission uses; the call goes ahead only when the
        // first result is granted, and an empty result array counts as denied.
        switch (requestCode) {
            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone("400-000-0000");
                } else {
                    // 提示用户权限没打开
                    CommonUtils.showToast(self, "请在设置权限管理中对该应用授予拨打电话权限");
                }
                break;
        }
    }

    /**
     * 申请电话拨打权限
     */
    private void requestCallPermission() {
        androidx.core.app.ActivityCompat.requestPermissions(self, new String[]{Manifest.permission.CALL_PHONE}, 3);
        CommonUtils.showToast(self, "请在设置权限管理中对该应用授予拨打电话权限");
    }

    /**
     * Hides the audit text first and shows it again only for non-empty text, so null or "" leaves
     * it hidden.
     */
    public void setAuditStr(String s) {
        auditInstructionsTex.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(s)) {
            auditInstructionsTex.setVisibility(View.VISIBLE);
            auditInstructionsTex.setText(s);
        }
    }

    /**
     * All three texts are set first, then the three rows are shown only when amount, explanation
     * and channel are all non-empty; one null or empty value hides all three rows together.
     */
    public void setRefundStr(String amount, String explanation, String channel) {
        refundAmountTex.setText(CommonUtils.formatPrice(CommonUtils.trimTrailingZeros(amount)));
        refundExplainTex.setText(explanation);
        refundChannelTex.setText(channel);
        boolean isRefund = !(TextUtils.isEmpty(amount) || TextUtils.isEmpty(explanation) || TextUtils.isEmpty(channel));
        layout1.setVisibility(isRefund ? View.VISIBLE : View.GONE);
        layout2.setVisibility(isRefund ? View.VISIBLE : View.GONE);
        layout3.setVisibility(isRefund ? View.VISIBLE : View.GONE);
    }

    public void setState(String s) {
        stateTex.setText(s);
    }


    public void isShowAudit(boolean is){
        if (is){
            auditInstructionsTex.setVisibility(View.VISIBLE);
        }else {
            auditInstructionsTex.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer_refund;
    }

    /**
     * The map holds amount, explanation and channel under "key1", "key2" and "key3". A missing
     * key gives null, which hides the refund rows.
     */
    private void refreshRefundInfo(Map<String, String> params){
        String amount = params.get("key1");
        String explanation = params.get("key2");
        String channel = params.get("key3");

        setRefundStr(amount, explanation, channel);
    }

    /**
     * Status "1" shows the network-error panel with its reload button and hides the content; any
     * other value hides the panel and reveals the content.
     */
    public void manageErroLin(String type){
        if(type.equals("1")){
            erroLin.setVisibility(View.VISIBLE);
            erroImage.setImageResource(R.mipmap.icon_empty_networkanomaly);
            erroTex.setText("网络异常");
            loadBut.setText("重新加载");
            loadBut.setVisibility(View.VISIBLE);
            contentLin.setVisibility(View.GONE);
        }else {
            erroLin.setVisibility(View.GONE);
            contentLin.setVisibility(View.VISIBLE);
        }
    }
}
