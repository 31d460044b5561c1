/*
 * Shows the screen reached after an evaluation is submitted. It reads a serialized list of further
 * entries to evaluate and an optional evaluate-tip bean from the intent extras, lists the entries
 * below a header view, and opens CarWashEvaluateActivity for the tapped entry. The "完成" text, the
 * hidden back icon and the back key all leave through onBackPressed. The header image opens
 * HomePageActivity and is hidden whenever the list has entries. When the tip bean enables a draw,
 * EvaluateTipDialog is shown right away with the order number.
 */
package com.dravetix.xiche.business.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseMvpActivity;
import com.dravetix.xiche.business.home.HomePageActivity;
import com.dravetix.xiche.business.order.OrdersActivity;
import com.dravetix.xiche.business.store.adapter.CWEvaluaterAdapter;
import com.dravetix.xiche.business.store.res.CWLabeRes;
import com.dravetix.xiche.business.store.res.EveluteInfData;

import java.util.ArrayList;
import java.util.List;

import app.dialog2.EvaluateTipDialog;
import app.presenter.SimplePresenter;
import contract.MyOrderContract;
import listener.EvaluateClickListener;

/**
 * 评论成功
 */
public class CarWashEvaluateSucceedActivity extends BaseMvpActivity<MyOrderContract.View2, SimplePresenter> implements MyOrderContract.View2, View.OnClickListener, EvaluateClickListener {
    private ListView listView;
    /**
     * Starts empty but is replaced in initViews by the list from the "bundle" extra, which must be
     * present because its size() is read right away.
     */
    private List<EveluteInfData> eveluteInfDat = new ArrayList<>();
    private String orderNo;
    private CWEvaluaterAdapter adapter;
    private ImageView back;
    private TextView rightTex;
    private ImageView backHomepageImg;
    /**
     * Read from the "bundle1" extra; when it is null or its draw is disabled, no dialog is shown.
     */
    private CWLabeRes.EvaluateTipBean mEvaluateTipBean;//评价抽奖

    /**
     * Copies six fields of the entry at position into a Bundle and starts the evaluation screen
     * with request code 108; position indexes eveluteInfDat directly, so it must be within the
     * list.
     */
    @Override
    public void click(int position) {
        Bundle bundle1 = new Bundle();
        bundle1.putString("orderNo", eveluteInfDat.get(position).getOrderNo());
        bundle1.putString("serviceCode", eveluteInfDat.get(position).getServiceCode());
        bundle1.putString("shopCode", eveluteInfDat.get(position).getShopCode());
        bundle1.putString("shopName", eveluteInfDat.get(position).getShopName());
        bundle1.putString("doorPhotoUrlImg", eveluteInfDat.get(position).getDoorPhotoUrl());
        bundle1.putString("evaluateType", eveluteInfDat.get(position).getEvaluateType());
        startActivity(com.dravetix.xiche.business.store.CarWashEvaluateActivity.class, bundle1, 108);

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle("评论");
        rightTex = findViewById(R.id.rightTex);
        rightTex.setTextColor(getResources().getColor(R.color.cfd7e2d));
        rightTex.setVisibility(View.VISIBLE);
        rightTex.setText("完成");
        rightTex.setOnClickListener(this);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        back.setVisibility(View.INVISIBLE);
        // Both extras come from the same getExtras() Bundle, which must not be null.
        eveluteInfDat = (List<EveluteInfData>) getIntent().getExtras().getSerializable("bundle");
        mEvaluateTipBean = (CWLabeRes.EvaluateTipBean) getIntent().getExtras().getSerializable("bundle1");
        // The order number is used here only for the evaluate-tip dialog.
        orderNo = getString("ARG_0");
        listView = findViewById(R.id.listView);
        adapter = new CWEvaluaterAdapter(eveluteInfDat, self);
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headView = mInflater.inflate(R.layout.view_car_wash_evaluate_succeed_head, null);
        backHomepageImg = headView.findViewById(R.id.backHomepageImg);
        backHomepageImg.setOnClickListener(this);
        // With at least one entry left to evaluate, the home link is hidden; with an empty list it
        // stays visible as the only way on.
        if (eveluteInfDat.size() > 0) {
            backHomepageImg.setVisibility(View.GONE);
        }
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headView);
        listView.setAdapter(adapter);
        adapter.setViewClickListener(this);
        if (mEvaluateTipBean != null && mEvaluateTipBean.isEnableDraw()){
            new EvaluateTipDialog(self).showEvaluateTipDialog(mEvaluateTipBean,orderNo);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_wash_evaluate_succeed;
    }

    @Override
    public SimplePresenter initPresenter() {
        return new SimplePresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightTex:
            // The back icon is set INVISIBLE, so in practice this branch is reached from the "完成"
            // text.
            case R.id.back:
                onBackPressed();
                break;
            case R.id.backHomepageImg:
                // Starts the home page first and then finishes this screen through onBackPressed.
                Intent intent = new Intent(self, HomePageActivity.class);
                self.startActivity(intent);
                onBackPressed();

                break;
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through onBackPressed; every key returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();

        }
        return false;
    }

    @Override
    public void toMyOderActivity() {
        // Opens the order list and then closes this screen.
        startActivity(OrdersActivity.class);
        onBackPressed();
    }
}
