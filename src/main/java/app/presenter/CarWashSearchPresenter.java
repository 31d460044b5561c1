/*
 * Runs the car-wash store search: searchStore sends the keyword and city to the server, and
 * onRequestSuccess parses the SearchStoreRes reply and hands its store list to the view. Picking a
 * store in selectStore records it in a recent-picks list. That list is stored as JSON in shared
 * preferences under "CarWashKeywordStr", newest first, and loadSearchHistory reads it back to
 * show. Both result callbacks hide the loading indicator and set an error-area state on the view
 * through manageErroLin.
 */
package app.presenter;

import android.text.TextUtils;

import com.dravetix.xiche.business.store.req.SearchStoreReq;
import com.dravetix.xiche.business.transfer.res.SearchStoreData;
import com.dravetix.xiche.business.transfer.res.SearchStoreRes;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.util.CommonUtils;
import app.util.SpUtil;
import app.util.NetworkUtils;
import contract.SearchStoreContract;

/***
 * 洗车店P
 */
public class CarWashSearchPresenter extends SearchStoreContract.Presenter {
    @Override
    public void onAttachView() {

    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void onRequestError(String data, Class clazz) {
        // Lets the base presenter handle the failure first, then clears the spinner and switches
        // the view to the "1" state, the same state used when the server returns a non-success
        // code.
        super.onRequestError(data, clazz);
        getView().hideLoadding();
        getView().manageErroLin("1");
    }

    @Override
    public void onRequestSuccess(String data, Class clazz) {
        super.onRequestSuccess(data, clazz);
        getView().hideLoadding();

        // Only SearchStoreRes replies are processed; any other response class just hides the
        // loading indicator.
        if (SearchStoreRes.class == clazz) {
            SearchStoreRes scratchResultRes2 = CommonUtils.parseJson(data, SearchStoreRes.class);
            // A reply that cannot be parsed is treated as a failed request, so the view ends in
            // the same "1" state as a network error.
            if (scratchResultRes2 == null) {
                onRequestError(data, clazz);
            } else if (scratchResultRes2.getResultCode().equals("0000")) {

                // Result code "0000" is the success case: the view is set to state "3" before the
                // list is delivered, and the cast assumes the attached view implements View2.
                getView().manageErroLin("3");
                ((SearchStoreContract.View2) getView()).addSeekCarWashListData(scratchResultRes2.getData());
            } else {

                // Any other result code shows the server's own description text to the user.
                CommonUtils.showToast(getBaseActivity(), scratchResultRes2.getResultDesc());
                getView().manageErroLin("1");

            }
        }


    }

    /***
     * 清洗门店，加载历史搜索
     */
    @Override
    public void loadSearchHistory() {
        // An empty or missing preference leaves the list empty, so no history header is added
        // below.
        String brandSelectBrands = SpUtil.getString("CarWashKeywordStr");
        List<SearchStoreData> lastLike = new ArrayList<>();
        if (!TextUtils.isEmpty(brandSelectBrands)) {

            lastLike = CommonUtils.parseJsonType(brandSelectBrands, new TypeToken<List<SearchStoreData>>() {
            }.getType());

        }


        if (lastLike.size() > 0) {
            // The header row exists only in the displayed list and is never saved; its shop code
            // "-99" is what selectStore checks so that tapping the header does nothing.
            lastLike.add(0, new SearchStoreData("-99", "搜索历史"));

        }

        ((SearchStoreContract.View2) getView()).addSeekCarWashListData(lastLike);
    }

    @Override
    public void selectStore(SearchStoreData scratchSearchCarWashData) {


        // Taps on the "-99" history header row are ignored: nothing is saved and no navigation
        // happens.
        if (!scratchSearchCarWashData.getShopCode().equals("-99")) {
            String brandSelectBrands = SpUtil.getString("CarWashKeywordStr");
            List<SearchStoreData> lastLike = new ArrayList<>();

            if (!TextUtils.isEmpty(brandSelectBrands)) {

                lastLike = CommonUtils.parseJsonType(brandSelectBrands, new TypeToken<List<SearchStoreData>>() {
                }.getType());

            }


            // The oldest slot is dropped before duplicates are removed. With 10 stored and no
            // match: 10 → 9 → add → 10. With 10 stored and a match: 10 → 9 → 8 → add → 9.
            if (lastLike.size() >= 10) {
                lastLike.remove(9);

            }

            // -99 means no stored entry has this shop name; the loop keeps the last matching
            // index.
            int like = -99;

            for (int j = 0; j < lastLike.size(); j++) {
                if (lastLike.get(j).getShopName().equals(scratchSearchCarWashData.getShopName())) {
                    like = j;

                }
            }


            if (like >= 0) {
                lastLike.remove(like);

            }
            // The chosen store goes to the front, so the history stays newest first and holds each
            // name once.
            lastLike.add(0, scratchSearchCarWashData);


            // The history is saved before navigating, so the result screen opens with the list
            // already updated.
            SpUtil.put("CarWashKeywordStr", CommonUtils.toJson2(lastLike));


            getView().toResultActivity(scratchSearchCarWashData.getShopName());
        }


    }

    /***
     * 搜索
     *
     * @param keyword
     * @param cityName
     */
    @Override
    public void searchStore(String keyword, String cityName) {

        // Without a network connection no request is sent; the spinner is cleared and a toast asks
        // the user to check the connection.
        if (!NetworkUtils.getInstance().isNetworkConnected(getBaseActivity())) {
            getView().hideLoadding();
            CommonUtils.showToast(getBaseActivity(), "请检查网络连接");
            return;

        }

        SearchStoreReq scratchSearchCarWashReq = new SearchStoreReq();
        scratchSearchCarWashReq.setCityName(cityName);
        scratchSearchCarWashReq.setShopName(keyword);

        // The reply comes back through onRequestSuccess or onRequestError with
        // SearchStoreRes.class as the class, which is what the success branch checks for.
        request(scratchSearchCarWashReq, SearchStoreRes.class,
                "v6_2/carwashStore/getSearchStore");
    }
}
