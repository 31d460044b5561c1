/*
 * Shows a paged list of car wash sites near a stored or chosen location and lets the user re-sort
 * it by distance or volume. Each request asks the "/site/get" endpoint for ten sites within a
 * range of 5000. initView reads the point and city from SharedPrefUtils and sends the first
 * request. A header pull resets page to 1; a footer pull increments page and sets isUpToRefresh,
 * so every failure path can roll page back. handleResp decrypts each response, merges it into
 * data, turns the footer on or off and re-sorts by the comparator isDis selects, while results
 * from the search and map screens replace the point, the city or the list itself.
 */
package com.brilerix.com.carhousekeeper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.adapter.WashCarAdapter;
import com.brilerix.com.carhousekeeper.javaBean.CarWashHttpResHeader;
import com.brilerix.com.carhousekeeper.javaBean.GetCarWashListReq;
import com.brilerix.com.carhousekeeper.javaBean.GetCarWashListRes;
import com.brilerix.com.carhousekeeper.javaBean.WashCar;
import com.brilerix.com.carhousekeeper.pullToRefresh.PullToRefreshView;
import com.brilerix.com.carhousekeeper.util.AndroidUtils;
import com.brilerix.com.carhousekeeper.util.CheckNetWork;
import com.brilerix.com.carhousekeeper.util.DESCoder1;
import com.brilerix.com.carhousekeeper.util.SharedPrefUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WashCarActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {


    private ListView listView;
    private Button washDistance,washVolume;
    private Button washSearch,washMap;
    /**
     * data is the list the adapter shows; it is never reassigned, only cleared, appended to or
     * sorted in place, and each change is followed by notifyDataSetChanged.
     */
    private List<WashCar> data = new ArrayList<WashCar>();
    private WashCarAdapter adapter;
    /**
     * true sorts with DistanceCompar, false with VolumeCompar; the choice is reapplied after every
     * load, so new pages keep the selected order.
     */
    private boolean isDis = true;
    private PullToRefreshView mPullToRefreshView;
    /**
     * One-based page number: a footer pull increments it before sending, and failure paths
     * decrement it, so a retry asks for the same page; e.g. page 2 is loaded, a pull-up makes it
     * 3, no network brings it back to 2.
     */
    private int page = 1;
    private PoiInfo info;
    private TextView locationTex;
    private String locTex;
    /**
     * Set only by a footer pull, marking that page was advanced and may have to be undone.
     */
    private boolean isUpToRefresh;

    private String point;
    private String httpCity;

    @Override
    protected void initView() {
        // Joined longitude first, the same order onActivityResult builds from PoiInfo, and sent as
        // userPoint.
        point = SharedPrefUtils.getEntity("log")+","+SharedPrefUtils.getEntity("lat");
        httpCity = SharedPrefUtils.getEntity("locationCity");

        washDistance = (Button) findViewById(R.id.washDistance);
        washVolume = (Button) findViewById(R.id.washVolume);
        washDistance.setOnClickListener(this);
        washVolume.setOnClickListener(this);
        washSearch = (Button) findViewById(R.id.washSearch);
        washSearch.setOnClickListener(this);
        washMap = (Button) findViewById(R.id.washMap);
        washMap.setOnClickListener(this);
        locationTex = (TextView) findViewById(R.id.locationTex);
        if (!TextUtils.isEmpty(SharedPrefUtils.getEntity("address"))) {
            locationTex.setText("定位：" + SharedPrefUtils.getEntity("address"));
        }

        locationTex.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.washList);
        adapter = new WashCarAdapter(data, self);
        listView.setAdapter(adapter);
        // On an empty list this sends the first page request; it runs before mPullToRefreshView is
        // looked up, which is why sendHttp null-checks that view.
        if (data.size() == 0) {
            sendHttp(point,httpCity);
        }
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_to_refresh);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("AUTOSHENGDA",point);
                // The tapped WashCar goes to the detail screen as a Serializable, together with
                // the current point.
                bundle.putSerializable("bundle", (Serializable) data.get(position));
                startActivity(WashCarServiceDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wash_car_layout;
    }

    private void sendHttp(String point,String httpCity) {
        if (CheckNetWork.instance().checkNetWork(self)) {
            // The blocking dialog appears only for an empty list; refresh gestures rely on the
            // pull view's own indicator.
            if(data.size()==0){
                setLoadingDialog(SHOW_LOADING);
            }
            setActionPath("/site/get");
            GetCarWashListReq req = new GetCarWashListReq();
            // The check uses the stored locationCity rather than the httpCity argument; with no
            // stored city no request is sent and the refresh state is unwound as in the offline
            // branch.
            if(!TextUtils.isEmpty(SharedPrefUtils.getEntity("locationCity"))){
                req.setCityName(httpCity);
                req.setUserPoint(point);
                // The page size is fixed at "10"; the total in the response decides whether more
                // pages exist.
                req.setRange("5000");
                req.setPageSize("10");
                req.setPage(page + "");
                sendCarWashRequest(req, GetCarWashListRes.class);
            } else {
                setLoadingDialog(HIDE_LOADING);
                // Undoes the page increment made by onFooterRefresh.
                if(isUpToRefresh){
                    page--;
                    isUpToRefresh = false;
                }
                if (mPullToRefreshView != null) {
                    mPullToRefreshView.onHeaderRefreshComplete();
                    mPullToRefreshView.onFooterRefreshComplete();
                }
            }
        } else {
            setLoadingDialog(HIDE_LOADING);
            if (mPullToRefreshView != null) {
                mPullToRefreshView.onHeaderRefreshComplete();
                mPullToRefreshView.onFooterRefreshComplete();
            }
            if(isUpToRefresh){
                page--;
                isUpToRefresh = false;
            }
            AndroidUtils.showToast(self, "请检查网络连接");
        }
    }

    @Override
    protected void handleResp(String msg, Class className) {
        super.handleResp(msg, className);
        setLoadingDialog(HIDE_LOADING);
        // Both indicators are closed, whichever pull started the request.
        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.onFooterRefreshComplete();
        if (GetCarWashListRes.class == className) {
            CarWashHttpResHeader res = (CarWashHttpResHeader) AndroidUtils.parseJson(msg, CarWashHttpResHeader.class);
            // "LOGINOUT" means the session has ended: the user is sent to log in and this screen
            // closes.
            if (res.getResultCode().equals("LOGINOUT")) {
                if(isUpToRefresh){
                    page--;
                }
                AndroidUtils.PleaseLoginFirst(self);
                finish();
            } else if (res.getResultCode().equals("SUCCESS")) {
                String result = res.getResult();
                if (!TextUtils.isEmpty(result)) {
                    try {
                        // The payload is decrypted with DESCoder1 before it is parsed; any
                        // exception in this block is only printed, leaving the list as it was.
                        String resultStr = DESCoder1.decrypt(result, "DES_KEY_PLACEHOLDER");
                        GetCarWashListRes response = (GetCarWashListRes) AndroidUtils.parseJson(resultStr,
                                GetCarWashListRes.class);
                        if (response == null) {
                            handleErrResp(msg, className);
                        } else {
                            // Page 1 replaces the list (first load, header pull, new location);
                            // later pages are appended.
                            if(page==1){
                                data.clear();
                            }
                            if(response.getEnterInfo().size()>0){
                                data.addAll(response.getEnterInfo());
                            }
                            // The footer stays on while fewer sites are held than the total; e.g.
                            // with total "23" the list holds 20 after page 2 and the footer stays
                            // on, then page 3 brings it to 23 and turns it off.
                            if (data.size() < Integer.parseInt(response.getTotal())) {
                                //加载有数据
                                mPullToRefreshView.setFooter(true);
                            } else {
                                mPullToRefreshView.setFooter(false);
                            }
                            System.out.print("iiiiiiiiiiiiiiipppppppppppppppp" + data.size());
                            // An empty page steps page back, so the next pull-up requests the same
                            // page number again.
                            if(response.getEnterInfo().size()==0){
                                page--;
                            }
                            // The whole merged list is re-sorted, so sites from different pages
                            // interleave by the chosen key instead of keeping server order.
                            if (isDis) {
                                Collections.sort(data, new DistanceCompar());
                            } else {
                                Collections.sort(data, new VolumeCompar());
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // Also reached when the parsed response was null.
                        isUpToRefresh = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                AndroidUtils.showToast(self, res.getResultDesc());
                if(isUpToRefresh){
                    page--;
                }
            }
        }
    }

    @Override
    protected void handleErrResp(String msg, Class className) {
        // Transport-level failure: closes the dialog and both indicators and undoes a pending
        // footer increment before the base handling.
        setLoadingDialog(HIDE_LOADING);
        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.onFooterRefreshComplete();
        if(isUpToRefresh){
            page--;
            isUpToRefresh = false;
        }
        super.handleErrResp(msg, className);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.locationTex:
                Bundle bundle = new Bundle();
                // info stays null until a location has been picked, since only onActivityResult
                // assigns it.
                bundle.putParcelable("city", info);
                startActivityForResult(WashLocationSearchActivity.class, bundle);

                break;
            case R.id.washSearch:
                startActivityForResult(WashAddrSearchActivity.class);
                break;
            case R.id.washDistance:
                // Switching the sort only swaps the button images and re-sorts the current list in
                // place; no request is sent.
                isDis = true;
                washDistance.setBackgroundResource(R.mipmap.juli);
                washVolume.setBackgroundResource(R.mipmap.xiaoliangweixuan);
                Collections.sort(data, new DistanceCompar());
                adapter.notifyDataSetChanged();
                break;
            case R.id.washVolume:
                isDis = false;
                washDistance.setBackgroundResource(R.mipmap.juliweixuan);
                washVolume.setBackgroundResource(R.mipmap.xiaoliang);
                Collections.sort(data, new VolumeCompar());
                adapter.notifyDataSetChanged();
                break;
            case R.id.washMap:
                Intent intent = new Intent(self, WashCarMapActivity.class);
                // The cast works because data is always the ArrayList created with the field.
                intent.putExtra("bundle", (Serializable) data);
                intent.putExtra("AUTOSHENGDA", point);
                intent.putExtra("searchloc", locTex);
                startActivityForResult(intent, 101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 100 carries a picked PoiInfo: point, city and label are replaced and page is
        // reset to 1, so the new first page replaces the list.
        if (resultCode == 100) {
            if (data == null) {
                return;
            }
            info = (PoiInfo) data.getBundleExtra("AUTOSHENGDA").getParcelable("AUTOSHENGDA");
            point = info.location.longitude+","+info.location.latitude;
            locationTex.setText("定位：" + info.name);
            locTex = info.name;
            page = 1;
            httpCity = info.city;
            sendHttp(point,httpCity);
        }else if (resultCode == 101) {
            if (data == null) {
                return;
            }
            this.data.clear();
            // this.data is needed because the Intent parameter is also named data.
            this.data.addAll((List<WashCar>) data.getSerializableExtra("AUTOSHENGDA"));
            locTex = data.getStringExtra("address");
            locationTex.setText("定位：" + data.getStringExtra("address"));
            point = data.getStringExtra("0006");
            if (isDis) {
                Collections.sort(this.data, new WashCarActivity.DistanceCompar());
            } else {
                Collections.sort(this.data, new WashCarActivity.VolumeCompar());
            }
            adapter.notifyDataSetChanged();
        }
        // The early returns for a null Intent skip this call.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public static class VolumeCompar implements Comparator<WashCar> {
        @Override
        public int compare(WashCar washCar1, WashCar washCar2) {
            // Ascending by volume, parsed on every comparison; e.g. 3.0 against 7.5 gives -1, so
            // the lower volume comes first, and equal volumes give 0.
            return Double.parseDouble(washCar1.getVolume()) > Double.parseDouble(washCar2.getVolume()) ? 1 : Double
                    .parseDouble(washCar1.getVolume()) < Double.parseDouble(washCar2.getVolume()) ? -1 : 0;
        }
    }

    public static class DistanceCompar implements Comparator<WashCar> {
        @Override
        public int compare(WashCar washCar1, WashCar washCar2) {
            // Ascending by distance, nearest first; e.g. 1.2 against 0.8 returns 1, so the 0.8
            // site comes first.
            return Double.parseDouble(washCar1.getDistance()) > Double.parseDouble(washCar2.getDistance()) ? 1
                    : Double.parseDouble(washCar1.getDistance()) < Double.parseDouble(washCar2.getDistance()) ? -1 : 0;
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {

        // The flag is set before page is advanced, so any failure in sendHttp or its callbacks
        // knows to undo the increment.
        isUpToRefresh = true;
        page++;
        sendHttp(point, httpCity);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A header pull always reloads from page 1, which clears and refills the list when the
        // response arrives.
        page=1;
        sendHttp(point, httpCity);
    }
}
