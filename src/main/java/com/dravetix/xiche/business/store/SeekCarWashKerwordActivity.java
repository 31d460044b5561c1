/*
 * Runs the keyword step of store search: an empty box shows the saved search history, and each
 * edit runs a suggestion search. For the spray-paint source, requests go through a view model that
 * posts SearchStoreData lists; for every other source they go through the presenter. Both paths
 * end in addSeekCarWashListData. Picking a row or pressing enter hands a SearchStoreData to
 * presenter.selectStore. toResultActivity then routes to a result screen chosen by the source
 * value, and a store returned under request 111 is passed back to this screen's caller.
 */
package com.dravetix.xiche.business.store;

import android.app.Activity;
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
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.activity.BaseMvpActivity;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.business.maintenance.activity.SearchMaintainOrSprayPaintStoreActivity;
import com.dravetix.xiche.business.maintenance.javabean.res.StoreListRes;
import com.dravetix.xiche.business.store.adapter.SeekCarWashKeyWordAdapter;
import com.dravetix.xiche.business.store.req.SearchStoreReq;
import com.dravetix.xiche.business.transfer.res.SearchStoreData;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import listener.EvaluateClickListener;

import listener.ConfirmDialogListener;

import contract.SearchStoreContract;

import app.presenter.CarWashSearchPresenter;

import androidx.annotation.NonNull;

import app.util.ConfirmDialog;
import app.util.SpUtil;
import app.util.CommonUtils;

import app.store.types.StoreResultTypes;

import keyboard.KeyboardUtil;

public class SeekCarWashKerwordActivity extends BaseMvpActivity<SearchStoreContract.View2, CarWashSearchPresenter> implements SearchStoreContract.View2, View.OnClickListener, EvaluateClickListener, ConfirmDialogListener, TextWatcher, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
    private EditText WashKerwordEdt;
    private String cityName;
    private String bigCar;
    private String keywordStr;
    /**
     * One of the S_ constants below, read from the launching bundle; it decides the search path,
     * the analytics events and the result screen.
     */
    private int mSource;
    private ListView listView;
    private String engineOilCodes;
    private SeekCarWashKeyWordAdapter adapter;
    private List<SearchStoreData> ListData = new ArrayList<>();
    private LinearLayout erroLin;
    private ImageView erroImage;
    private TextView loadBut;
    private TextView erroTex;
    private LoveCarData mloveCarData;// 选择的车（没编辑车辆信息的）
    /**
     * Bundle key for the selected LoveCarData, which is read at startup and passed on to the wash
     * and store list screens.
     */
    public static final String Car = "Car";// 车
    private String price;// 价格

    public static final int S_STORE = 1;// 直接搜索门店
    public static final int S_WASHLIST = 2;// 跳转洗车门店列表
    public static final int S_STORELIST = 3;// 条转门店列表
    public static final int S_SPRAYPAINT = 4;// 跳转门店列表
    public static final String Source = "Source";

    public static final String BigCar = "BigCar";// 大小车类型

    /**
     * Launches with request code 111, so the caller receives the store that onActivityResult
     * passes back. The engine-oil codes and price travel as ARG_1 and ARG_2, and no BigCar or Car
     * entry is added here.
     */
    public static void startActicity(BaseActivity act, int Source, String city, String EngineOilCodes, String price) {
        if (act != null) {
            Bundle bundle = new Bundle();
            bundle.putString("city", city);
            bundle.putInt(SeekCarWashKerwordActivity.Source, Source);
            bundle.putString("ARG_1", EngineOilCodes);
            bundle.putString("ARG_2", price);
            act.startActivity(SeekCarWashKerwordActivity.class, bundle, 111);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        cityName = getIntent().getExtras().getString("city");
        bigCar = getIntent().getExtras().getString("BigCar");// 大中小车
        engineOilCodes = getIntent().getExtras().getString("ARG_1");
        mloveCarData = (LoveCarData) getSerializable(Car);
        price = getIntent().getExtras().getString("ARG_2");

        // If the launching bundle has no source, the screen behaves as the car-wash list flow
        // (S_WASHLIST).
        mSource = getInt(Source, S_WASHLIST);// 列表来源
        erroLin = findViewById(R.id.erroLin);
        erroImage = findViewById(R.id.erroImage);
        erroTex = findViewById(R.id.erroTex);
        loadBut = findViewById(R.id.loadBut);
        loadBut.setOnClickListener(this);
        // 取消
        findViewById(R.id.cancelTex).setOnClickListener(this);
        WashKerwordEdt = findViewById(R.id.WashKerwordEdt);
        WashKerwordEdt.addTextChangedListener(this);
        WashKerwordEdt.setOnEditorActionListener(this);
        WashKerwordEdt.setHint("请输入门店名称或地点");
        listView = findViewById(R.id.listView);
        adapter = new SeekCarWashKeyWordAdapter(ListData, self);
        adapter.setViewClickListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        CommonUtils.showKeyboardDelayed(self, WashKerwordEdt);
        // History is loaded before any typing, so the list starts with past keywords instead of
        // being empty.
        presenter.loadSearchHistory();
        KeyboardUtil.bind(WashKerwordEdt);
        // Spray-paint results come back through this observer and not the presenter, but they end
        // in the same list update.
        getViewModel(StoreResultTypes.SearchStoreType.class).getData().observe(this, list -> onListDataLoaded(list));
    }

    private void onListDataLoaded(List<SearchStoreData> beans) {
        addSeekCarWashListData(beans);
    }

    @Override
    public void click(int index) {
        // 清空搜索记录
        ConfirmDialog con = new ConfirmDialog(104, "提示", "确定删除搜索记录？", "确定");
        con.setListener(this);
        con.show(self);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.cancelTex) {
            finish();
        } else if (i == R.id.loadBut) {
            // Retrying repeats the last trimmed keyword, using the same source-dependent path as
            // afterTextChanged.
            if (mSource == S_SPRAYPAINT) {
                SearchStoreReq param = new SearchStoreReq();
                param.setCityName(cityName);
                param.setShopName(keywordStr);
                getViewModel(StoreResultTypes.SearchStoreType.class).setBlocking(false).loadWithHeader("v6_4/app/carPaintOrder/getSearchStore", param, SearchStoreData[].class);
            } else {
                presenter.searchStore(keywordStr, cityName);
            }
        }
    }

    // TODO:EditText监听事件
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only input counts as empty: the keyword is cleared and history is shown again
        // instead of running a search.
        if (TextUtils.isEmpty(s.toString().trim())) {
            keywordStr = null;
            presenter.loadSearchHistory();
        } else {
            MobclickAgent.onEvent(self, "home_shop_serach_associate");// 友盟
            keywordStr = s.toString().trim();
            // A search is sent on every edit that leaves non-blank text, so the suggestions follow
            // the text as it is typed.
            if (mSource == S_SPRAYPAINT) {
                SearchStoreReq param = new SearchStoreReq();
                param.setCityName(cityName);
                param.setShopName(keywordStr);
                getViewModel(StoreResultTypes.SearchStoreType.class).setBlocking(false).loadWithHeader("v6_4/app/carPaintOrder/getSearchStore", param, SearchStoreData[].class);
            } else {
                presenter.searchStore(keywordStr, cityName);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The three analytics events are recorded only for the car-wash list source; the selection
        // itself goes through the presenter for every source.
        if (S_WASHLIST == mSource) {// 友盟
            MobclickAgent.onEvent(self, "home_shop_search_history");
            MobclickAgent.onEvent(self, "home_shop_serach_associate");
            MobclickAgent.onEvent(self, "home_shop_search_list");
        }
        presenter.selectStore(ListData.get(position));
    }

    @Override
    public void addSeekCarWashListData(List<SearchStoreData> seekCarWashListBeans) {
        // The rows are always replaced, never appended. A null or empty result leaves the list
        // empty. The keyword is passed to the adapter together with the new rows so that each
        // refresh uses the current text.
        ListData.clear();
        if (seekCarWashListBeans != null && seekCarWashListBeans.size() > 0) {
            ListData.addAll(seekCarWashListBeans);
        }
        adapter.setKeywordStr(keywordStr);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void manageErroLin(String index) {
        // Uses the same codes as the result screen: "1" shows a network error with a retry button,
        // "2" shows no stores found, and any other value hides the panel.
        if (index.equals("1")) {//TODO:网络异常
            ListData.clear();
            adapter.notifyDataSetChanged();
            erroLin.setVisibility(View.VISIBLE);
            erroImage.setImageResource(R.mipmap.icon_empty_networkanomaly);
            erroTex.setText("网络异常");
            loadBut.setText("重新加载");
            loadBut.setVisibility(View.VISIBLE);
        } else if (index.equals("2")) {// TODO:没找到门店
            ListData.clear();
            adapter.notifyDataSetChanged();
            erroLin.setVisibility(View.VISIBLE);
            erroImage.setImageResource(R.mipmap.icon_empty_nostore);
            erroTex.setText("没有找到相关门店");
            loadBut.setVisibility(View.GONE);
        } else {
            erroLin.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_seek_car_wash_keyword;
    }

    @Override
    public CarWashSearchPresenter initPresenter() {
        return new CarWashSearchPresenter();
    }

    @Override
    public void onConfirmClicked(int mIndex) {
        if (104 == mIndex) {
            // 清除搜索记录
            SpUtil.remove("CarWashKeywordStr");
            ListData.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onConCancelClicked(int index) {

    }

    @Override
    public void toResultActivity(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("city", cityName);
        bundle.putString("shopName", str);
        bundle.putString("BigCar", bigCar);
        bundle.putInt(Source, mSource);
        if (mSource == S_WASHLIST) {// 洗车
            bundle.putSerializable(Car, mloveCarData);
            startActivity(SeekCarWashActivity.class, bundle); // 跳转门店搜索结果
        } else if (mSource == S_STORELIST) {// 获取门店列表
            bundle.putSerializable(Car, mloveCarData);
            startActivity(SeekStoreActivity.class, bundle); // 跳转门店搜索结果
        } else {
            SearchMaintainOrSprayPaintStoreActivity.startActivity(self, engineOilCodes, str, price, mSource);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches request code 111 and passes the store in ARG_1 on to this screen's own caller,
        // then closes, so a selection made further down the chain reaches the screen that opened
        // this one.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            StoreListRes.MaintainStoreListBeanBean item = (StoreListRes.MaintainStoreListBeanBean) getSerializable(data, "ARG_1");
            Intent intent = new Intent();
            intent.putExtra("ARG_1", item);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        MobclickAgent.onEvent(self, "home_shop_search_btn");// 友盟 搜索(回车)
        // Send, done, or a hardware enter key-down counts as submit. The key-event check needs a
        // null guard because soft keyboards may pass no event.
        if (i == EditorInfo.IME_ACTION_SEND || i == EditorInfo.IME_ACTION_DONE || (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            if (keywordStr == null || TextUtils.isEmpty(keywordStr.trim())) {
                CommonUtils.showToast(self, "请输入搜索关键字");
            } else {
                // Wraps the typed keyword in a SearchStoreData so that a submitted keyword follows
                // the same selectStore path as a tapped suggestion.
                SearchStoreData data = new SearchStoreData(" ", keywordStr.trim());
                presenter.selectStore(data);// 也可能直接进详情
                CommonUtils.hideKeyboard(self, textView);
                MobclickAgent.onEvent(self, "home_shop_search_btn");// 友盟 搜索(回车)
            }
        }
        // Returning false leaves the editor's default action handling in place.
        return false;
    }
}
