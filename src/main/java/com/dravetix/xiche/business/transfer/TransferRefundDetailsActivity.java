/*
 * Shows the refund progress for one order. onLoadData passes the order number from the launching
 * intent to the RefundDetailsLoader view model, and observe links each of that loader's six
 * LiveData streams to one setter here, so the screen fills in as values arrive. The content panel
 * stays hidden until a status value comes in, and status "1" shows the network error panel
 * instead. The call-service text asks for confirmation with dialog id 103 and then goes through
 * callPhone, which requests CALL_PHONE with code 3 when it is missing and dials once that
 * permission is granted.
 */
package com.dravetix.xiche.business.transfer;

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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseMVVMActivity;
import com.dravetix.xiche.business.order.adapter.MyAidRundAdapter;
import com.dravetix.xiche.business.order.res.AidRund;
import com.dravetix.xiche.ui.dialog.PermissionHitDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.dialog2.PhoneCallDialog;

import app.util.ConfirmDialog;
import app.util.CommonUtils;

import app.transfer.RefundDetailsLoader;

import listener.ConfirmDialogListener;

public class TransferRefundDetailsActivity extends BaseMVVMActivity implements View.OnClickListener, ConfirmDialogListener {

    private View contentLin;
    private ListView listView;
    private LinearLayout erroLin;
    private ImageView erroImage;
    private TextView erroTex;
    private TextView loadBut;

    private String orderNo;
    private MyAidRundAdapter adapter;
    private List<AidRund> data = new ArrayList<>();

    private TextView stateTex;
    private TextView auditInstructionsTex;

    private LinearLayout layout1;

    /**
     * The note is hidden first, so an empty or null string leaves it hidden and a non-empty one
     * shows it with that text. isShowAudit drives the same view, so whichever of the two streams
     * fires last decides the visibility.
     */
    public void setAuditStr(String str){
        auditInstructionsTex.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(str)){
            auditInstructionsTex.setVisibility(View.VISIBLE);
            auditInstructionsTex.setText(str);
        }
    }

    private TextView refundAmountTex;
    private TextView refundExplainTex;
    private TextView refundChannelTex;

    private LinearLayout layout2;
    private LinearLayout layout3;

    /**
     * The three texts are always written, but the three rows are shown only when amount,
     * explanation and channel are all non-empty. For example, an amount with an empty channel
     * hides all three rows.
     */
    public void setRefundStr(String amount,String explanation,String channel){

        refundAmountTex.setText(CommonUtils.formatPrice(CommonUtils.trimTrailingZeros(amount)));
        refundExplainTex.setText(explanation);
        refundChannelTex.setText(channel);
        boolean isShow = !TextUtils.isEmpty(amount) && !TextUtils.isEmpty(explanation) && !TextUtils.isEmpty(channel);
        layout1.setVisibility(isShow ?  View.VISIBLE : View.GONE);
        layout2.setVisibility(isShow ?  View.VISIBLE : View.GONE);
        layout3.setVisibility(isShow ?  View.VISIBLE : View.GONE);
    }

    public void setState(String str){
        stateTex.setText(str);
    }

    /**
     * The list is replaced rather than appended to, because the adapter holds this same instance.
     * Only the second and third entries choose a background: isArrive "1" gives cf7f7f7 and any
     * other value gives cff5400. For example, if index 1 is "1" and index 2 is "0", setBg1 gets
     * cf7f7f7 and setBg2 gets cff5400. A null list leaves the list empty.
     */
    public void addAidRund(List<AidRund> list){

        data.clear();
        if(list != null){

            data.addAll(list);
            int size = list.size();
            if(size > 1){
                boolean arrived = TextUtils.equals("1", list.get(1).getIsArrive());
                adapter.setBg1(arrived ? R.color.cf7f7f7 : R.color.cff5400);
            }
            if(size > 2){
                boolean arrived = TextUtils.equals("1", list.get(2).getIsArrive());
                adapter.setBg2(arrived ? R.color.cf7f7f7 : R.color.cff5400);
            }
        }
        adapter.notifyDataSetChanged();
    }


    public void isShowAudit(boolean isShow){

        if(isShow){
            auditInstructionsTex.setVisibility(View.VISIBLE);
        }
        else {
            auditInstructionsTex.setVisibility(View.GONE);
        }
    }

    /**
     * Status "1" shows the error panel with the network image and the reload text, and hides the
     * content. Any other status shows the content.
     */
    public void manageErroLin(String status){

        if(status.equals("1")){

            erroLin.setVisibility(View.VISIBLE);
            erroImage.setImageResource(R.mipmap.icon_empty_networkanomaly);
            erroTex.setText("网络异常");
            loadBut.setText("重新加载");
            loadBut.setVisibility(View.VISIBLE);
            contentLin.setVisibility(View.GONE);
        }
        else {
            erroLin.setVisibility(View.GONE);
            contentLin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadData() {
        // Results come back through the streams registered in observe, not through a return value.
        getViewModel(RefundDetailsLoader.class).loadRefundStatus(orderNo);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer_refund;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitle("退款详情");

        // Without an order number there is nothing to load, so the screen closes and view setup is
        // skipped.
        orderNo = getIntent().getStringExtra("orderNo");
        if (TextUtils.isEmpty(orderNo)) {
            onBackPressed();
            return;
        }

        mTitleUtil.setRightClickListener(v -> onServiceCallClick(v));

        contentLin = findViewById(R.id.contentLin);
        erroLin = (LinearLayout)findViewById(R.id.erroLin);
        erroImage = (ImageView)findViewById(R.id.erroImage);
        erroTex = (TextView)findViewById(R.id.erroTex);
        loadBut = (TextView)findViewById(R.id.loadBut);
        loadBut.setOnClickListener(this);
        listView = (ListView)findViewById(R.id.listView);
        // The adapter gets the same list that addAidRund clears and refills, so
        // notifyDataSetChanged is enough to redraw it.
        adapter = new MyAidRundAdapter(data,this);
        listView.setAdapter(adapter);

        stateTex = (TextView)findViewById(R.id.stateTex);
        auditInstructionsTex = (TextView)findViewById(R.id.auditInstructionsTex);
        layout1 = (LinearLayout)findViewById(R.id.transfer_refund_layout1);

        layout2 = (LinearLayout)findViewById(R.id.transfer_refund_layout2);
        layout3 = (LinearLayout)findViewById(R.id.transfer_refund_layout3);
        refundAmountTex = (TextView)findViewById(R.id.refundAmountTex);
        refundExplainTex = (TextView)findViewById(R.id.refundExplainTex);
        refundChannelTex = (TextView)findViewById(R.id.refundChannelTex);
        findViewById(R.id.callServiceTex).setOnClickListener(this);


        // Content stays hidden until manageErroLin receives a status.
        contentLin.setVisibility(View.GONE);
        checkNet();
    }

    private void onServiceCallClick(View v) {
        MobclickAgent.onEvent(self, "transfer_order_refund_tel");
        PhoneCallDialog.callServiceHotline(self);
    }


    @Override
    public void observe() {

        getViewModel(RefundDetailsLoader.class).getData().observe(this,(list) -> addAidRund(list));
        getViewModel(RefundDetailsLoader.class).getMessage().observe(this,(str) -> setAuditStr(str));
        getViewModel(RefundDetailsLoader.class).getShowMessage().observe(this,(b) -> isShowAudit(b));
        // The amounts arrive as a raw map, and applyRefundInfo maps key1, key2 and key3 to amount,
        // explanation and channel.
        getViewModel(RefundDetailsLoader.class).getAmounts().observe(this,(map) -> applyRefundInfo(map));
        getViewModel(RefundDetailsLoader.class).getTitle().observe(this,(str) -> setState(str));
        getViewModel(RefundDetailsLoader.class).getStatus().observe(this,(status) -> manageErroLin(status));

    }

    private void applyRefundInfo(Map map) {
        setRefundStr((String)map.get("key1"),
                (String)map.get("key2"),
                (String)map.get("key3"));
    }

    /**
     * Dials directly only when CALL_PHONE is already granted. Otherwise a hint dialog is shown
     * whose confirm action runs requestCallPermission, and the call then happens in
     * onRequestPermissionsResult.
     */
    public void callPhone(String num) {
        int checkPermission = ContextCompat.checkSelfPermission(self, Manifest.permission.CALL_PHONE);

        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            // 如果没有授予该权限，就去提示用户请求
            PermissionHitDialog dialog = new PermissionHitDialog(self, () -> requestCallPermission());
            dialog.setCall(true).showHitDialog();

        } else {
            // 有权限，没什么可说的了
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num)));
        }
    }

    private void requestCallPermission() {
        // Request code 3 is what onRequestPermissionsResult matches on, so the two must change
        // together.
        ActivityCompat.requestPermissions(self, new String[]{Manifest.permission.CALL_PHONE}, 3);
        CommonUtils.showToast(self, "请在设置权限管理中对该应用授予拨打电话权限");
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if(id == R.id.callServiceTex){
            // Id 103 is passed back to onConfirmClicked, which dials only for that id.
            ConfirmDialog dialog = new ConfirmDialog(103,"拨打客服电话？","400-000-0000","拨打");
            dialog.setListener(this);
            dialog.show(self);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because a single permission is requested. A denial or
        // an empty result array shows the settings hint.
        if (3 == requestCode) {
            if (grantResults != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 授予了权限，就拨打电话
                callPhone("400-000-0000");
            } else {
                CommonUtils.showToast(self, "请在设置权限管理中对该应用授予拨打电话权限");
            }
        }
    }

    @Override
    public void onConfirmClicked(int id) {

        if(id == 103){
            callPhone("400-000-0000");
        }
    }

    @Override
    public void onConCancelClicked(int id) {

    }
}
