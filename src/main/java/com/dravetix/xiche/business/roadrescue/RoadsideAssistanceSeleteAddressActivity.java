/*
 * Lets the user pick an address for a road-rescue or transfer flow from search history, nearby
 * places or a keyword search within a chosen city. The work is handed to NearbyAddressPresenter.
 * On start it loads history for the stored city and places near the stored coordinates. Typing
 * runs a keyword search, and tapping a list entry passes that address to presenter.selectAddress.
 * The View2 callbacks below refill the two lists, toggle their sections, show an empty-result
 * panel, or, through resultAct, return the chosen address with result code 110. mSOURCE decides
 * which analytics event names the taps record.
 */
package com.dravetix.xiche.business.roadrescue;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseMvpActivity;
import com.dravetix.xiche.business.common.SeleteCityActivity;
import com.dravetix.xiche.business.roadrescue.adapter.RAHistoryAdapter;
import com.dravetix.xiche.business.roadrescue.adapter.RANearAdapter;
import com.dravetix.xiche.business.roadrescue.res.RASeleteAddress;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import contract.RoadAddressSelectContract;

import listener.ConfirmDialogListener;

import app.presenter.NearbyAddressPresenter;

import app.util.ConfirmDialog;
import app.util.SpUtil;
import app.util.CommonUtils;
import app.util.AppLog;

public class RoadsideAssistanceSeleteAddressActivity extends BaseMvpActivity<RoadAddressSelectContract.View2, RoadAddressSelectContract.Presenter> implements RoadAddressSelectContract.View2, View.OnClickListener,
        TextWatcher, TextView.OnEditorActionListener, ConfirmDialogListener {

    private TextView cityTex;

    private EditText kerwordEdt;

    /**
     * Page number sent with each search; every new search resets it to 1, and manageErroLin clears
     * both lists only while it is 1.
     */
    private int loadIndex = 1;
    private TextView nearbyTex;

    private RANearAdapter nearAdapter;
    private List<RASeleteAddress> historyList = new ArrayList<>();
    private List<RASeleteAddress> nearList = new ArrayList<>();
    private String actType;

    private LinearLayout erroLin;
    private ImageView erroImage;
    private TextView erroTex;
    private TextView loadBut;

    private RAHistoryAdapter historyAdapter;
    private ListView historyListView;
    private ListView nearbyListView;
    private RelativeLayout historyRel;

    /**
     * Trimmed current keyword, or null when the box is empty or blank; onEditorAction and the
     * search after a city change reuse it.
     */
    private String keywordStr;

    /**
     * Passed to presenter.setCityAddress on every coordinate-based load and changed only through
     * setIsLocationCity.
     */
    private boolean isLocationCity = true;

    /**
     * Compared with SOURCE_ROAD_RESCUE and SOURCE_TRANSFER to choose analytics event names; any
     * other value, null included, records no event.
     */
    public String mSOURCE;
    public static final String SOURCE = "SOURCE";
    public static final String SOURCE_ROAD_RESCUE = "ROAD_RESCUE";
    public static final String SOURCE_TRANSFER = "TRANSFER";
    public static final String TITLE = "TITLE";

    @Override
    public void initViews(Bundle savedInstanceState) {
        mSOURCE = getString(SOURCE, null);
        if (getIntent() != null && getIntent().getExtras() != null) {
            actType = getIntent().getExtras().getString("actType");
        }
        String title = getString(TITLE, "出发地点");
        setTitle(title);
        setBgWhite();
        findViewById(R.id.rightTex).setVisibility(View.INVISIBLE);
        findViewById(R.id.lineView).setVisibility(View.INVISIBLE);
        findViewById(R.id.locationImg).setOnClickListener(this);
        findViewById(R.id.cityRight).setOnClickListener(this);
        cityTex = (TextView) findViewById(R.id.cityTex);
        cityTex.setOnClickListener(this);
        findViewById(R.id.historyDeleteImg).setOnClickListener(this);

        // 错误加载页

        erroLin = (LinearLayout) findViewById(R.id.erroLin);
        erroImage = (ImageView) findViewById(R.id.erroImage);
        erroTex = (TextView) findViewById(R.id.erroTex);
        loadBut = (TextView) findViewById(R.id.loadBut);

        historyRel = (RelativeLayout) findViewById(R.id.historyRel);
        nearbyTex = (TextView) findViewById(R.id.nearbyTex);
        historyListView = (ListView) findViewById(R.id.historyListView);
        nearbyListView = (ListView) findViewById(R.id.nearbyListView);

        historyAdapter = new RAHistoryAdapter(historyList, self);
        historyListView.setAdapter(historyAdapter);
        historyListView.setOnItemClickListener((parent, view, position, id)
                -> onHistoryItemClick(parent, view, position, id));

        nearAdapter = new RANearAdapter(nearList, self);
        nearbyListView.setAdapter(nearAdapter);
        nearbyListView.setOnItemClickListener((parent, view, position, id)
                -> onNearItemClick(parent, view, position, id));

        kerwordEdt = (EditText) findViewById(R.id.kerwordEdt);
        kerwordEdt.addTextChangedListener(this);
        kerwordEdt.setOnEditorActionListener(this);

        // Both start-up loads read values kept in SpUtil under "city", "lat" and "log".
        presenter.loadHistory(SpUtil.getString("city"));
        presenter.setCityAddress(SpUtil.getString("lat"), SpUtil.getString("log"), getIsLocationCity());
    }


    /**
     * 历史记录点击事件 统一处理
     */
    private void onHistoryItemClick(AdapterView<?> parent, View view, int index, long id) {
        // The position reported by the ListView is used directly as an index into historyList, so
        // the list view must hold no header rows; onNearItemClick relies on the same for nearList.
        if(SOURCE_ROAD_RESCUE.equals(mSOURCE)) {
            MobclickAgent.onEvent(self,"road_rescue_address_history");
        } else if (SOURCE_TRANSFER.equals(mSOURCE)) {
            MobclickAgent.onEvent(self,"transfer_address_history");
        }
        AppLog.logInfo("------------------content 11 = " + new Gson().toJson(historyList.get(index)));
        presenter.selectAddress(historyList.get(index));
    }

    /**
     * 附近的点击事件
     */
    private void onNearItemClick(AdapterView<?> parent, View view, int index, long id) {
        if(SOURCE_ROAD_RESCUE.equals(mSOURCE)) {
            MobclickAgent.onEvent(self,"road_rescue_address_nearby");
        } else if (SOURCE_TRANSFER.equals(mSOURCE)) {
            MobclickAgent.onEvent(self,"transfer_address_nearby");
        }
        AppLog.logInfo("------------------content 22 = " + new Gson().toJson(nearList.get(index)));
        presenter.selectAddress(nearList.get(index));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The location icon, city label and its arrow all open the city picker with request
            // code 110, which onActivityResult handles.
            case R.id.locationImg:  // 定位按钮
            case R.id.cityTex:   // 城市
            case R.id.cityRight:  // 城市箭头
                if(SOURCE_ROAD_RESCUE.equals(mSOURCE)) {
                    MobclickAgent.onEvent(self,"road_rescue_address_city");
                } else if (SOURCE_TRANSFER.equals(mSOURCE)) {
                    MobclickAgent.onEvent(self,"transfer_address_city");
                }
                startActivity(SeleteCityActivity.class, 110);
                break;
            case R.id.historyDeleteImg:  // 清除历史记录
                if(SOURCE_ROAD_RESCUE.equals(mSOURCE)) {
                    MobclickAgent.onEvent(self,"road_rescue_address_clear");
                } else if (SOURCE_TRANSFER.equals(mSOURCE)) {
                    MobclickAgent.onEvent(self,"transfer_address_clear");
                }
                // Dialog id 104 is matched in onConfirmClicked, which wipes the history.
                ConfirmDialog confirmDialog = new ConfirmDialog(104, "提示", "确定删除搜索记录？", "删除");
                confirmDialog.setListener(this);
                confirmDialog.show(self);
                break;
        }
    }

    @Override
    public void onConfirmClicked(int dialogId) {
        switch (dialogId) {

            case 104:  // 清空历史记录
                // Removing the stored "RASeleteAddressStr" entry keeps the history from coming
                // back on the next load; the in-memory list is then emptied and the section
                // hidden.
                SpUtil.remove("RASeleteAddressStr");
                historyList.clear();
                historyAdapter.notifyDataSetChanged();
                visityhistoryUI(false);
                break;
        }
    }

    @Override
    public void onConCancelClicked(int dialogId) {

    }

    /**
     * 选择城市成功回调
     *
     * @param c 城市
     */
    @Override
    public void setSeleteCityContent(String c) {
        String str;
        // The tag keeps the full city name, which every search reads as its city argument, while
        // the label shows at most three characters plus "....". A five-character name becomes its
        // first three characters followed by "....", and a name of three or fewer is shown
        // unchanged.
        cityTex.setTag(c);
        if (!TextUtils.isEmpty(c) && c.length() > 3) {
            str = c.substring(0, 3) + "....";
        } else {
            str = c;
        }
        cityTex.setText(str);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_roadside_assistance_selete_address;
    }

    @Override
    public NearbyAddressPresenter initPresenter() {
        return new NearbyAddressPresenter();
    }

    /**
     * 历史记录UI显示控制
     *
     * @param isShow true显示  false隐藏
     */
    @Override
    public void visityhistoryUI(boolean isShow) {
        // Hiding also empties the history list, so showing the section again needs getHistoryData
        // to refill it.
        if (isShow) {
            historyRel.setVisibility(View.VISIBLE);
            historyListView.setVisibility(View.VISIBLE);
        } else {
            historyList.clear();
            historyAdapter.notifyDataSetChanged();
            historyRel.setVisibility(View.GONE);
            historyListView.setVisibility(View.GONE);
        }
    }

    /**
     * d底部列表标题控制
     *
     * @param isShow true显示  false隐藏
     */
    @Override
    public void visityNearTex(boolean isShow) {
        // Hiding likewise empties the nearby list along with its title.
        if (isShow) {
            nearbyTex.setVisibility(View.VISIBLE);
        } else {
            nearList.clear();
            nearAdapter.notifyDataSetChanged();
            nearbyTex.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 关键字输入框输入完成
     *
     * @see RoadsideAssistanceSeleteAddressActivity#onEditorAction(TextView, int, KeyEvent)
     */
    @Override
    public void afterTextChanged(Editable editable) {
        // A blank box drops the keyword and falls back to places near the stored coordinates.
        // Otherwise each edit runs a first-page search in the city held in cityTex's tag, or in ""
        // when no city has been picked.
        if (TextUtils.isEmpty(editable.toString().trim())) {  // 当输入框为空
            keywordStr = null;

            // 把城市的经纬度，显示在底部附近位置
            presenter.setCityAddress(SpUtil.getString("lat"), SpUtil.getString("log"), getIsLocationCity());
        } else {
            keywordStr = editable.toString().trim();
            loadIndex = 1;
            presenter.searchNearby((cityTex.getTag() != null ? cityTex.getTag().toString() : ""),
                    keywordStr, loadIndex);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Send, Done or an Enter key-down re-runs the search for the current keyword and hides the
        // keyboard, while a blank keyword only shows a prompt. Returning false leaves the event
        // unconsumed, so default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEND ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction())) {
            if (TextUtils.isEmpty(keywordStr) || TextUtils.isEmpty(keywordStr.trim())) {
                CommonUtils.showToast(self, "请输入搜索关键字");
            } else {
                loadIndex = 1;
                presenter.searchNearby((cityTex.getTag() != null ? cityTex.getTag().toString() : ""),
                        keywordStr, loadIndex);
                CommonUtils.hideKeyboard(self, v);
            }
        }
        return false;
    }

    /**
     * 从城市选择界面选中城市后返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 110:  // 从城市选择界面返回的
                // The city picker signals success with result code 110; any other code returns
                // here and leaves the screen unchanged.
                if (resultCode != 110) {
                    return;
                }
                Bundle bundle = data.getExtras();
                String str = (String) bundle.get("city");

                setSeleteCityContent(str);

                // Searches in the newly picked city with the current keyword, which may be null,
                // and the current page number.
                presenter.searchAddress((cityTex.getTag() != null ? cityTex.getTag().toString() : ""),
                        keywordStr,
                        loadIndex);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Refills the same list object given to the adapter and then notifies it; getNearData does the
     * same for nearby places.
     */
    @Override
    public void getHistoryData(List<RASeleteAddress> data){
        historyList.clear();
        historyList.addAll(data);
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void getNearData(List<RASeleteAddress> data){
        nearList.clear();
        nearList.addAll(data);
        nearAdapter.notifyDataSetChanged();
    }

    /**
     * 选择地址后拿到地址返回上个界面
     */
    @Override
    public void resultAct(RASeleteAddress bean) {

        // The chosen address goes back as a Serializable under "bundle" with result code 110, and
        // onBackPressed then closes this screen.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle",bean);
        intent.putExtras(bundle);
        setResult(110, intent);

        onBackPressed();
    }

    /**
     * 显示错误布局
     */
    @Override
    public void manageErroLin(String type) {
        // Status "1" means no address was found: on the first page both lists are emptied before
        // the empty-result panel appears, and the reload button stays hidden; any other status
        // hides the panel.
        if (type.equals("1")) {
            if (1 == loadIndex) {
                historyList.clear();
                nearList.clear();
                historyAdapter.notifyDataSetChanged();
                nearAdapter.notifyDataSetChanged();
            }
            erroLin.setVisibility(View.VISIBLE);
            erroImage.setImageResource(R.mipmap.icon_empty_locationfail);
            erroTex.setText("未查询到相关地址");
            loadBut.setVisibility(View.GONE);
        } else {
            erroLin.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean getIsLocationCity() {
        return isLocationCity;
    }

    @Override
    public void setIsLocationCity(boolean isLocationCity) {
        this.isLocationCity = isLocationCity;
    }
}
