/*
 * Shows the violation records passed from IllegalQueryActivity: the plate, engine number and city
 * as sent, the total points and fines, and a list with unhandled records first. initView finds the
 * header views and then runs setData once, which reads the intent, builds the totals and hands the
 * reordered list and the unhandled subset to IllegalQueryListAdapter. The adapter's listener
 * callback opens a bottom popup for phoning a service number, whose buttons come back to onClick.
 */
package com.brilerix.com.carhousekeeper.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.adapter.IllegalQueryListAdapter;
import com.brilerix.com.carhousekeeper.javaBean.IllegalQueryListJson;
import com.brilerix.com.carhousekeeper.javaBean.IllegalQueryRes;
import com.brilerix.com.carhousekeeper.listener.QueryIllegalDetailChooseListener;
import com.brilerix.com.carhousekeeper.util.showPopUpWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询詳細
 */
public class IllegalQueryDetailActivity extends BaseActivity implements QueryIllegalDetailChooseListener {

    private TextView fenCountTex;
    private TextView plateNumTex;
    private TextView engineNumTex;
    private TextView illegalCityTex;
    private TextView moneyCountTex;
    private TextView illegalCountTex;
    /**
     * Running totals built in setData; because setData runs once, each record is counted once.
     */
    private int fenCount = 0;
    private int moneyCount = 0;
    private ListView queryListView;
    private List<IllegalQueryListJson> unhandle;
    private IllegalQueryListAdapter adapter;
    private int[] callIds;
    private List<IllegalQueryListJson> list;
    private List<IllegalQueryListJson> handle;

    @Override
    protected void initView() {
        setTitle("查询记录");
        findViewById(R.id.back).setVisibility(View.GONE);
        showRightIcon(R.mipmap.btn_close);
        findViewById(R.id.txtTitleRight).setOnClickListener(this);
        fenCountTex = (TextView) findViewById(R.id.fenCount);
        plateNumTex = (TextView) findViewById(R.id.plateNumTex);
        engineNumTex = (TextView) findViewById(R.id.engineNumTex);
        illegalCityTex = (TextView) findViewById(R.id.illegalCityDetailTex);
        callIds = new int[]{R.id.btnCall, R.id.cancelCall, R.id.blank};
        setData();

    }

    private void setData() {
        Intent intent = getIntent();
        plateNumTex.setText(intent.getStringExtra("plateNum"));
        engineNumTex.setText(intent.getStringExtra("engineNum"));
        illegalCityTex.setText(intent.getStringExtra("illegalCity"));
        IllegalQueryRes res = (IllegalQueryRes) intent.getSerializableExtra("illegal");
        // This is the response's own list, and it is reordered in place below.
        list = res.getLists();
        handle = new ArrayList<>();
        unhandle = new ArrayList<>();
        // 未处理的排在前面，已处理的排在后面
        for (IllegalQueryListJson model : list) {
            // Points and fines are parsed as integers; a non-numeric value throws
            // NumberFormatException.
            fenCount += Integer.parseInt(model.getFen());
            moneyCount += Integer.parseInt(model.getMoney());
            // Only "1" counts as handled; any other value puts the record with the unhandled ones.
            if (model.getHandled().equals("1")) {
                handle.add(model);
            } else {
                unhandle.add(model);
            }
        }
        // Clearing is safe because every record was first copied into handle or unhandle, e.g.
        // [h1, u1, h2, u2] becomes [u1, u2, h1, h2].
        list.clear();
        list.addAll(unhandle);
        list.addAll(handle);
        // Zero totals leave the layout's default text in place.
        if (fenCount != 0) {
            fenCountTex.setText("扣分    " + fenCount);
        }
        moneyCountTex = (TextView) findViewById(R.id.moneyCount);
        if (moneyCount != 0) {
            moneyCountTex.setText("罚款    " + moneyCount);
        }
        illegalCountTex = (TextView) findViewById(R.id.illegalCount);
        if (list.size() > 0) {
            illegalCountTex.setText("违章    " + list.size());
        }
        queryListView = (ListView) findViewById(R.id.queryListView);
        adapter = new IllegalQueryListAdapter(list, unhandle);
        adapter.SetListener(this);
        queryListView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_illegal_query_detail_layout;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.txtTitleRight:
                super.onBackPressed();
                break;
            case R.id.btnCall:
                // Without call permission ACTION_CALL throws SecurityException; the fallback opens
                // the dialer with the same number, so the user must place the call.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                try {
                    startActivity(intent);
                } catch (SecurityException e) {
                    startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
                }
                break;
            case R.id.cancelCall:
            case R.id.blank:
                showPopUpWindow.instance().dismissPopWindow(self);
                break;
        }
    }

    @Override
    public void getPosition(View v) {
        showPopUpWindow.instance().showPopupWindowGravityBOTTOM(self, R.layout.pop_call_tel_layout, v, callIds, this);
    }
}
