/*
 * Supplies candidate addresses for a rescue location picker from two Baidu map SDK searches. One
 * is a keyword POI search inside a city, the other a reverse geocode of the stored location, and
 * both results are turned into RASeleteAddress lists for the view. searchAddress chooses between
 * them: empty input text leads to setCityAddress and reverse geocoding, other text leads to
 * searchNearby. The SDK answers asynchronously in onGetPoiResult and onGetReverseGeoCodeResult.
 * The last five chosen addresses are kept as JSON in preferences under "RASeleteAddressStr";
 * selectAddress writes them and loadNearAddress shows them. onAttachView must run before any
 * search, because it creates the SDK objects that onDetachView destroys.
 */
package app.presenter;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dravetix.xiche.business.roadrescue.res.RASeleteAddress;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.util.SpUtil;
import app.util.CommonUtils;
import app.util.NetworkUtils;
import contract.RoadAddressSelectContract;

/***
 * 救援选择地址P
 */
public class NearbyAddressPresenter extends RoadAddressSelectContract.Presenter implements OnGetPoiSearchResultListener, OnGetGeoCoderResultListener {
    /**
     * Null until onAttachView runs and unusable after onDetachView destroys it; searchNearby
     * depends on it.
     */
    private PoiSearch poiSearch = null;
    private GeoCoder geoCoder = null;

    /***
     * 1. 定位成功后，执行逆地理编码操作，可以得到位置附近的公交站、医院等热门位置
     * 2. 在输入框输入的内容
     * 3. G(x,x,c) 定位出来的城市   POI（p1） = 选着的城市  定位光标  是否定位城市有就是 定位
     */

    @Override
    public void onAttachView() {
        // Registers this presenter as the callback target, so search results are delivered to the
        // onGet... methods below.
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
    }

    @Override
    public void onDetachView() {
        // Frees the SDK search objects; no search may be started after this.
        poiSearch.destroy();
        geoCoder.destroy();
    }

    /***
     * 关键字搜索列表
     * @param result
     */
    @Override
    public void onGetPoiResult(PoiResult result) {
        // SDK callbacks can arrive after the screen has gone, so a missing activity or view ends
        // the callback without touching the UI.
        if (getBaseActivity() == null) {

            return;
        }
        if (getView() == null) {

            return;

        }
        // On a failed or null search the offline toast appears only when there is truly no
        // connection. The nearby label and the history section are hidden either way, and the view
        // shows the "1" empty/error state.
        if ((result == null || result.error != SearchResult.ERRORNO.NO_ERROR)) {
            if (getBaseActivity() != null) {
                if (!NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
                    CommonUtils.showToast(getBaseActivity(), "当前网络状况差，请返回重试");
                }
            }
            getView().visityNearTex(false);
            getView().visityhistoryUI(false);
            getView().manageErroLin("1");


        } else {

            // A successful keyword search replaces both the nearby header and the history section
            // with the search results.
            getView().visityNearTex(false);
            getView().visityhistoryUI(false);

            List<RASeleteAddress> lastNearby = new ArrayList<>();

            // A search that succeeds but finds no POIs shows the "1" state and still passes the
            // empty list on.
            if (result == null || !(result.getAllPoi().size() > 0)) {
                getView().manageErroLin("1");
            } else {
                getView().manageErroLin("-1");

                if (result.getAllPoi().size() > 0) {
                    for (int i = 0; i < result.getAllPoi().size(); i++) {
                        // A POI is listed only if its city, area, name and address are all
                        // non-empty; otherwise it is skipped.
                        if (!TextUtils.isEmpty(result.getAllPoi().get(i).getCity()) && !TextUtils.isEmpty(result.getAllPoi().get(i).getArea())
                                && !TextUtils.isEmpty(result.getAllPoi().get(i).getName()) && !TextUtils.isEmpty(result.getAllPoi().get(i).getAddress())
                                && !TextUtils.isEmpty(result.getAllPoi().get(i).location.latitude + "") && !TextUtils.isEmpty(result.getAllPoi().get(i).location.longitude + "")) {
                            lastNearby.add((new RASeleteAddress(result.getAllPoi().get(i).getCity(),
                                    result.getAllPoi().get(i).getArea(),
                                    result.getAllPoi().get(i).getName(),
                                    result.getAllPoi().get(i).getAddress(),
                                    result.getAllPoi().get(i).location.latitude + "",
                                    result.getAllPoi().get(i).location.longitude + "")));
                        }
                    }

                    // If every POI was filtered out, the "-1" state set above is replaced with
                    // "1", and the view still receives the empty list.
                    if (lastNearby.size() == 0) {
                        getView().manageErroLin("1");
                    }
                }
            }


            /***
             * 处理返回数据
             */
            ((RoadAddressSelectContract.View2) getView()).getNearData(lastNearby);


        }
    }

    /***
     * 逆地址解析
     * @param result
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A failed reverse geocode returns without changing the list; the toast appears only when
        // the device is offline.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            if (getBaseActivity() != null) {
                if (!NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
                    CommonUtils.showToast(getBaseActivity(), "当前网络状况差，请返回重试");
                }
            }
            return;
        }

        if (getView() == null) {

            return;

        }

        // The saved history section is refreshed first, so it appears together with the nearby
        // results.
        loadNearAddress();
        List<PoiInfo> formatData = new ArrayList<>();
        List<PoiInfo> mPoiInfoList = result.getPoiList();

        // The number of nearby POIs shown is capped at 10; with 15 POIs only the first 10 are
        // kept, and the nearby label is shown whenever at least one remains.
        if (mPoiInfoList != null && result.getPoiList().size() > 0 && result.getPoiList().size() <= 10) {

            formatData.addAll(result.getPoiList());

            getView().visityNearTex(true);
        } else if (result.getPoiList() != null && result.getPoiList().size() > 10) {

            formatData.addAll(result.getPoiList().subList(0, 10));

            getView().visityNearTex(true);

        } else {

            // A null or empty POI list hides the nearby label, and an empty list is still sent to
            // the view below.
            getView().visityNearTex(false);


        }
        List<RASeleteAddress> currentNearby = new ArrayList<>();
        if (formatData.size() > 0) {
            for (int i = 0; i < formatData.size(); i++) {
                // Every entry takes the district of the geocoded point itself, not a per-POI area,
                // unlike the keyword search results.
                currentNearby.add((new RASeleteAddress(
                        formatData.get(i).getCity(),
                        result.getAddressDetail().district,
                        formatData.get(i).getName(),
                        formatData.get(i).getAddress(),
                        formatData.get(i).location.latitude + "",
                        formatData.get(i).location.longitude + "")));
            }
        }

        /**
         * 获取到正在附近位置
         */

        ((RoadAddressSelectContract.View2) getView()).getNearData(currentNearby);
        // State "-1" is set even when the nearby list is empty.
        getView().manageErroLin("-1");
    }

    @Override
    public void searchAddress(String cityStr, String bodyStr, int pageNum) {

        // The city in the picker is compared with the located city stored under "city", and the
        // result is recorded on the view for setCityAddress to use.
        if (!cityStr.equals(SpUtil.getString("city"))) {
            getView().setIsLocationCity(false);
        } else {
            getView().setIsLocationCity(true);
        }
        // Empty input means nearby places around the stored "lat"/"log" coordinates should be
        // shown; any other text runs a keyword search from page 1.
        if (TextUtils.isEmpty(bodyStr)) {
            //逆地址搜索

            setCityAddress(SpUtil.getString("lat"), SpUtil.getString("log"), getView().getIsLocationCity());
        } else {
            searchNearby(cityStr, bodyStr, 1);

        }


    }

    @Override
    public void loadHistory(String cityStr) {
        // Without a city, the picker falls back to Shanghai and asks the user to choose a city by
        // hand.
        if (TextUtils.isEmpty(cityStr)) {
            CommonUtils.showToast(getBaseActivity(), "位置信息获取失败，请手动选择城市");
            getView().setSeleteCityContent("上海市");


        } else {
            getView().setSeleteCityContent(cityStr);

        }
    }

    @Override
    public void loadNearAddress() {
//查看缓存是否有地址N
        String RAHistorySeleteDate = SpUtil.getString("RASeleteAddressStr");
        // Empty stored history hides the history section; otherwise the section is shown and the
        // parsed list is passed to the view.
        List<RASeleteAddress> lastLike = new ArrayList<RASeleteAddress>();

        if (!TextUtils.isEmpty(RAHistorySeleteDate)) {
            getView().visityhistoryUI(true);

            lastLike = CommonUtils.parseJsonType(RAHistorySeleteDate, new TypeToken<List<RASeleteAddress>>() {
            }.getType());

            ((RoadAddressSelectContract.View2) getView()).getHistoryData(lastLike);


        } else {
            getView().visityhistoryUI(false);

        }
    }

    /***
     * N、直接逆地址搜索，如果定位位置和选择位置是同一个城市。
     * 如果是逆地址，就要检查是否和当前定位选城一致
     *
     * @param lat
     * @param log
     * @param isLocationCity
     */
    @Override
    public void setCityAddress(String lat, String log, boolean isLocationCity) {

        // The network check is skipped when the activity is gone; if the device is offline,
        // nothing else runs.
        if (getBaseActivity() != null) {
            if (!NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
                CommonUtils.showToast(getBaseActivity(), "当前网络状况差，请返回重试");
                return;
            }
        }

        //判断是否是当前的定位点
        if (isLocationCity) {

            // Reverse geocoding needs both stored coordinates; if either is empty, a toast is
            // shown and nothing else happens.
            if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(log)) {
                CommonUtils.showToast(getBaseActivity(), "位置信息获取失败");
                return;
            }


            // The strings are parsed with Float.valueOf, so a value that is not numeric throws
            // NumberFormatException here.
            LatLng ptCenter = new LatLng(Float.valueOf(lat), Float.valueOf(log));
            // The answer arrives asynchronously in onGetReverseGeoCodeResult, which fills the
            // nearby list.
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(ptCenter).newVersion(1));


        } else {
            // A city other than the located one has no nearby points to show, so only the saved
            // history appears.
            getView().visityNearTex(false);
            loadNearAddress();
        }


    }

    @Override
    public void selectAddress(RASeleteAddress address) {
        String RAHistorySeleteDate = SpUtil.getString("RASeleteAddressStr");
        List<RASeleteAddress> lastLike = new ArrayList<>();

        if (!TextUtils.isEmpty(RAHistorySeleteDate)) {
            lastLike = CommonUtils.parseJsonType(RAHistorySeleteDate, new TypeToken<List<RASeleteAddress>>() {
            }.getType());

            // -1 means no stored address has this name; the loop keeps the last matching index.
            int isLike = -1;

            //缓存中是否已有同名地址
            for (int j = 0; j < lastLike.size(); j++) {
                if (address.getName().equals(lastLike.get(j).getName())) {
                    isLike = j;
                }
            }


            //移除旧的数据
            if (isLike >= 0) {
                // Removing the duplicate first and then trimming keeps at most five entries. With
                // 5 stored and a match: 5 → 4, no trim, add → 5. With 5 stored and no match: trim
                // index 4 → 4, add → 5.
                lastLike.remove(isLike);
            }

            if (lastLike.size() >= 5) {
                lastLike.remove(4);
            }


            lastLike.add(0, address);

        } else {
            // With nothing stored yet, the history starts as just this one address.
            lastLike.add(0, address);
        }


        // The updated history is saved before the view is told which address was chosen.
        SpUtil.put("RASeleteAddressStr", CommonUtils.toJson2(lastLike));


        getView().resultAct(address);


    }

    /***
     * 搜索关键词
     *
     * @param cityStr
     * @param bodyStr
     */
    @Override
    public void searchNearby(String cityStr, String bodyStr, int pageNum) {
        // Without a network connection no POI search is started, only a toast is shown.
        if (!NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            CommonUtils.showToast(getBaseActivity(), "当前网络状况差，请返回重试");
            return;
        }


        // Results come back ten per page through onGetPoiResult; pageNum selects which page.
        PoiCitySearchOption option = new PoiCitySearchOption().city(cityStr).keyword(bodyStr).pageCapacity(10).pageNum(pageNum);
        poiSearch.searchInCity(option);

    }



    /**
     * Required by OnGetPoiSearchResultListener; detail results are not used here.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }

    /**
     * Indoor POI results are not used; the empty body only satisfies the listener interface.
     */
    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
    }

    /**
     * This overload of the detail callback is likewise left empty.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailResult) {
    }

    /**
     * Forward geocoding is never requested, so this GeoCoder callback has nothing to do.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }


}
