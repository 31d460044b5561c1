/*
 * Shows a city picker: a header with the located city and a hot-city grid sits above an
 * alphabetical city list, and a side letter bar jumps within that list. The presenter loads both
 * lists and reports back through addList and manageErroLin. LocationHelper delivers fixes to
 * showLocation, but only after startLocation has found the needed permissions granted. Every pick,
 * whether hot city, list row or located city, goes through toFinishActivity and then
 * toFinishActivityBundle. That last step returns the city with result code 110 and, when the
 * screen was opened with ARG_0 true, also stores it in SpUtil and UserSession.
 */
package com.dravetix.xiche.business.common;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.baidu.location.BDLocation;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.activity.BaseMvpActivity;
import com.dravetix.xiche.business.common.adapter.SeleteCityHotyAdapter;
import com.dravetix.xiche.business.common.adapter.SeleteCitysAdapter;
import com.dravetix.xiche.business.common.entity.res.CityeList;
import com.dravetix.xiche.business.home.fragment.IndexFragment;
import com.dravetix.xiche.pinyin.SideBar;
import com.dravetix.xiche.ui.dialog.PermissionHitDialog;
import com.dravetix.xiche.view.NoScrollGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import contract.CityListContract;
import app.core.UserSession;
import dimen.DimenUtils;
import location.LocationCallback;
import app.presenter.CityListPresenter;
import app.sort.CityComparator;
import app.util.CommonUtils;
import app.util.LocationHelper;
import app.util.SpUtil;

public class SeleteCityActivity extends BaseMvpActivity<CityListContract.View2, CityListPresenter> implements View.OnClickListener, CityListContract.View2, LocationCallback {

    private SeleteCityHotyAdapter seleteCityHotAdapter;
    private SeleteCitysAdapter seleteCityAdapter;

    private TextView LocationCityTex;
    private ProgressBar LocationCityPG;
    private TextView erroTex;       //加载遇到问题时显示
    private ImageView erroImage;    //加载遇到问题时显示
    private LinearLayout erroLin;   //加载遇到问题时显示
    private TextView loadBut;       //加载遇到问题时显示

    private LinearLayout LocationLin;
    private ListView choiceCityList;
    private TextView dialog;
    private SideBar sideBar;
    private View hotSeleteCityView;
    private NoScrollGridView hotGridView;

    /**
     * Kept only to sort listData once in initViews; addList replaces the data without sorting it
     * again.
     */
    private CityComparator pinyinComparator; // 根据拼音来排列ListView里面的数据类

    private List<CityeList> listData = new ArrayList<>();
    private List<CityeList> listHotData = new ArrayList<>();
    /**
     * The first two entries stand for the location header and the hot-city header, and the rest
     * are A to Z; the side bar and scrollToSection both rely on these exact strings.
     */
    public List<String> sectionLetters = new ArrayList<>();

    private LocationHelper locationUtil;
    private BDLocation mBDLocation;

    /**
     * Also works as a marker: onClick compares the located-city text with this string to decide
     * between returning the city and locating again.
     */
    private String LocationFailedHint = "定位失败";
    /**
     * Read from the ARG_0 extra; when true, the chosen city is also written to SpUtil and
     * UserSession before the screen closes.
     */
    private boolean isChangeCity = false;

    @Override
    public CityListPresenter initPresenter() {
        return new CityListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_selete_city;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle("选择城市");

        String[] sections = new String[]{"定","热","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U",
                "V","W","X","Y","Z"};

        Collections.addAll(sectionLetters, sections);
        isChangeCity = getBoolean("ARG_0", false);

        //百度定位
        locationUtil = new LocationHelper(location -> showLocation(location), self);
        erroTex = findViewById(R.id.erroTex);
        erroImage = findViewById(R.id.erroImage);
        loadBut = findViewById(R.id.loadBut);
        loadBut.setOnClickListener(this);
        erroLin = (LinearLayout) findViewById(R.id.erroLin);

        findViewById(R.id.rightTex).setVisibility(View.INVISIBLE);

        // Must run before the scroll listener is attached, because onScroll calls
        // sideBar.setSelectValue.
        initPinYin();
        // 根据a-z进行排序源数据
        pinyinComparator = new CityComparator();
        Collections.sort(listData, pinyinComparator);
        choiceCityList = (ListView) findViewById(R.id.choiceBrandList);

        seleteCityAdapter = new SeleteCitysAdapter(listData, self);
        seleteCityHotAdapter = new SeleteCityHotyAdapter(listHotData, self);

        //加入热门城市栏
        hotSeleteCityView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_hot_selete_citys, null);
        // The tag marks the header row so onScroll can tell it apart from city rows.
        hotSeleteCityView.setTag(R.id.letterTex,"定");
        hotGridView = (NoScrollGridView) hotSeleteCityView.findViewById(R.id.hotGridView);
        hotGridView.setAdapter(seleteCityHotAdapter);

        LocationCityTex = hotSeleteCityView.findViewById(R.id.LocationCityTex);
        LocationCityPG = hotSeleteCityView.findViewById(R.id.LocationCityPG);

        LocationLin = hotSeleteCityView.findViewById(R.id.LocationLin);
        LocationLin.setOnClickListener(this);

        hotGridView.setOnItemClickListener((parent,  view,  position,  id)
                -> onHotCityClick(parent, view, position, id));

        // listHotData is still empty here, so the header starts out hidden until addList brings
        // hot cities.
        ListHeadIsVisity();
        // The header takes ListView position 0, so every city row is shifted by one relative to
        // listData; onCityClick and scrollToSection correct for this.
        choiceCityList.addHeaderView(hotSeleteCityView);
        choiceCityList.setAdapter(seleteCityAdapter);
        choiceCityList.setOnItemClickListener((parent, view, position, id) -> onCityClick(parent, view, position,id));

        // Locating and list loading start together and finish independently.
        startLocation();
        presenter.loadCityList();

        //ListView的滚动监听
        choiceCityList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only the topmost visible row decides which section letter is highlighted.
                View head = view.getChildAt(0);

                if (head == null) {
                    return;
                }

                Object letterTex = head.getTag(R.id.letterTex);
                // Rows without a String tag under R.id.letterTex leave the side bar unchanged.
                if (letterTex == null || !(letterTex instanceof String)) {
                    return;
                }

                if ("定".equals(letterTex)) {
                    // While the header has scrolled up by less than 135dp, the location section is
                    // highlighted; once past that, the hot-city section is. For example, a top of
                    // -100dp selects the location section and -200dp selects the hot section.
                    if (Math.abs(head.getTop()) < DimenUtils.dp2px(135.0F)) {
                        sideBar.setSelectValue("定");
                    } else {
                        sideBar.setSelectValue("热");
                    }

                } else {
                    sideBar.setSelectValue(letterTex.toString());
                }
            }
        });
    }

    private void onHotCityClick(AdapterView<?> parent, View view, int position, long id) {
        MobclickAgent.onEvent(self, "home_city_hot");
        // The hot grid has no header, so the grid position indexes listHotData directly.
        toFinishActivity(listHotData.get(position).getCode(), listHotData.get(position).getName(),listHotData.get(position).getProviceName(),false);
    }

    private void onCityClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header view, which has handlers of its own.
        if (position == 0) {
            return;
        }
        // Removes the header offset: tapping ListView position 3 picks listData index 2.
        toFinishActivity(listData.get(position - 1).getCode(), listData.get(position - 1).getName(),listData.get(position - 1).getProviceName(),false);
    }

    //首字母集成
    @Override
    public void initPinYin() {
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        sideBar.setB(sectionLetters);

        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        // Letter touches on the side bar scroll the list through scrollToSection.
        sideBar.setOnTouchingLetterChangedListener(s -> scrollToSection(s));
    }

    private void scrollToSection(String s) {
        // Both header sections live in the single header view, so either one jumps to the top.
        if (s.equals("热")||s.equals("定")) {
            choiceCityList.setSelection(0);
            return;
        }
        // 该字母首次出现的位置
        int position = seleteCityAdapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            // Adds one for the header: a first "B" city at adapter index 5 is ListView position 6.
            choiceCityList.setSelection(position + 1);
        }
    }

    @Override
    public void addList(List<CityeList> cityLIst,List<CityeList> hotCitysList) {
        // Replaces the old contents rather than appending, so a reload from loadBut never
        // duplicates rows.
        if(listData.size()>0) listData.clear();
        if(listHotData.size()>0) listHotData.clear();

        listData.addAll(cityLIst);
        listHotData.addAll(hotCitysList);

        // The header is shown only when the new hot list is non-empty.
        ListHeadIsVisity();

        seleteCityAdapter.notifyDataSetInvalidated();
        seleteCityHotAdapter.notifyDataSetChanged();
    }

    @Override
    public void ListHeadIsVisity() {
        if(listHotData.size() == 0) hotSeleteCityView.setVisibility(View.GONE);//隐藏热门城市栏
        else hotSeleteCityView.setVisibility(View.VISIBLE);
    }

    /**
     * 清理加载状态
     */
    @Override
    public void manageErroLin(String manage) {
        // "1" means a network error and shows the reload button, "2" means no data and hides it,
        // and any other value hides the error panel.
        if(manage.equals("1")){//网络异常
            erroLin.setVisibility(View.VISIBLE);
            erroImage.setImageResource(R.mipmap.icon_empty_networkanomaly);
            erroTex.setText("网络异常");
            loadBut.setText("重新加载");
            loadBut.setVisibility(View.VISIBLE);

        }else if(manage.equals("2")){//暂无数据
            erroLin.setVisibility(View.VISIBLE);
            erroImage.setImageResource(R.mipmap.tjclxx);
            erroTex.setText("暂无城市信息");
            loadBut.setVisibility(View.GONE);

        }else erroLin.setVisibility(View.GONE);
    }

    //定位成功
    @Override
    public void locationSuccess(boolean isSuccess) {

    }

    private void showLocation(BDLocation bdLocation) {
        //如果界面已经销毁
        if (CommonUtils.isActivityGone(self)) return;

        // Kept so that toFinishActivity can attach coordinates and address when the located city
        // is chosen.
        mBDLocation = bdLocation;
        LocationCityPG.setVisibility(View.GONE);
        // A missing fix or a blank city name both show the failure text, which then makes a tap on
        // the header start locating again.
        if (bdLocation != null && !TextUtils.isEmpty(bdLocation.getCity())) {
            LocationCityTex.setText(bdLocation.getCity());
        } else {
            CommonUtils.showToast(self, LocationFailedHint);
            LocationCityTex.setText(LocationFailedHint);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.LocationLin) {
            if(!LocationCityTex.getText().toString().equals(LocationFailedHint)){//定位信息存在
                // The located city has no city code or province here; toFinishActivity fills the
                // location fields from mBDLocation instead.
                toFinishActivity(null, LocationCityTex.getText().toString(),null, true);

            }else { //定位信息不存在, 尝试定位
                LocationCityPG.setVisibility(View.VISIBLE);
                MobclickAgent.onEvent(self, "home_city_location");
                startLocation();
            }
        } else if (v.getId() == R.id.loadBut){
            // Retries the list load after a network error.
            presenter.loadCityList();
        }
    }

    //activity销毁
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationUtil != null) {
            locationUtil.release();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Lets the helper resume locating when the activity comes back to the foreground.
        locationUtil.onResume();
    }

    @Override
    public void startLocation() {
        // Coarse location is always required; below Android Q phone state is also required, and
        // from Q on fine location is required instead.
        if (  ContextCompat.checkSelfPermission(self, ACCESS_COARSE_LOCATION)
                != PERMISSION_GRANTED
                || (!CommonUtils.isAndroidQOrLater() && ContextCompat.checkSelfPermission(self, READ_PHONE_STATE)
                != PERMISSION_GRANTED)
                || (CommonUtils.isAndroidQOrLater() && ContextCompat.checkSelfPermission(self, ACCESS_FINE_LOCATION)
                != PERMISSION_GRANTED)
                ) {
            // The dialog runs requestLocationPermission; the failure text is set at once so a
            // later tap on the header retries.
            PermissionHitDialog dialog = new PermissionHitDialog(self, () -> requestLocationPermission()).setLocation(true);
            if (!CommonUtils.isAndroidQOrLater()) {
                dialog.setPhone(true);
            }
            dialog.showHitDialog();
            LocationCityTex.setText(LocationFailedHint);
            LocationCityPG.setVisibility(View.GONE);
        } else {
            locationUtil.checkGpsAndLocate();
        }
    }

    private void requestLocationPermission() {
        String[] permissions = CommonUtils.isAndroidQOrLater() ? new String[]{ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION} : new String[]{ACCESS_COARSE_LOCATION, READ_PHONE_STATE};
        // Request code 3 is matched in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(self, permissions, 3);
        CommonUtils.showToast(self, "请在设置权限管理中对该应用授予定位、" + (CommonUtils.isAndroidQOrLater() ? "" : "电话") + "权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (3 == requestCode) {
            // Only the first result, coarse location, is checked here; startLocation then checks
            // the others again.
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PERMISSION_GRANTED) {
                startLocation();
                CommonUtils.showToast(self, "定位失败，请打开GPS位置开关");
            } else {
                CommonUtils.showToast(self, "请在设置权限管理中对该应用授予定位、存储、电话权限");
                LocationCityTex.setText(LocationFailedHint);
                LocationCityPG.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void toFinishActivity(String cityCode, String cityName,  String provinceName, boolean isLocationSelect) {
        // Defaults to the coordinates stored from an earlier choice.
        String latitude = SpUtil.getString("lat");//纬度
        String longitude = SpUtil.getString("log");//经度
        String province = provinceName;//省
        String district = null;//地区
        String addrStr = null;//地址

        // Location details are used only for the located city and only when a fix exists; a null
        // field from the fix becomes the text "null" through String.valueOf.
        if (isLocationSelect && mBDLocation != null) {
            latitude = String.valueOf(mBDLocation.getLatitude());//纬度
            longitude = String.valueOf(mBDLocation.getLongitude());//经度
            province = String.valueOf(mBDLocation.getProvince());//省
            district = String.valueOf(mBDLocation.getDistrict());//地区
            addrStr = String.valueOf(mBDLocation.getAddrStr());//地址
        }
        toFinishActivityBundle(cityCode,cityName,latitude,longitude,province,district,addrStr);
    }

    @Override
    public void toFinishActivityBundle(String cityCode, String cityName, String latitude, String longitude, String province, String district, String addrStr) {
        final Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("city", cityName);
        bundle.putString("cityCode", cityCode);
        bundle.putString("lat", latitude);
        bundle.putString("log", longitude);
        intent.putExtras(bundle);
        // Result code 110 matches the request code used in startAct.
        setResult(110, intent);

        // Only a screen opened to change the city writes the selection to shared storage, the
        // static IndexFragment.cityName and the user session.
        if (isChangeCity) {
            SpUtil.put("lat", latitude);
            SpUtil.put("log", longitude);
            SpUtil.put("province", province);
            SpUtil.put("city", cityName);
            SpUtil.put("cityCode", cityCode);
            SpUtil.put("district", district);
            SpUtil.put("addrStr", addrStr);
            IndexFragment.cityName = cityName;
            UserSession.getShared().saveSession(cityName, cityCode);
        }
        // Closes the screen after the result has been set.
        onBackPressed();
    }

    /**
     * The flag given here becomes the ARG_0 extra, which controls persisting in
     * toFinishActivityBundle.
     */
    public static void startAct(BaseActivity activity, boolean isChangeCity) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("ARG_0", isChangeCity);
        activity.startActivity(SeleteCityActivity.class,bundle,110);
    }

}
