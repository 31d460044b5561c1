// Stand-in for Baidu Map SDK's PoiSearch (not served here): searches the places of places.txt by the request's
// words and city and answers the listener on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> found = Places.search(option.city, option.keyword);
        // Pages count from 1 (the rescue address search asks pageNum(1) first); the older version's pageNum(0) is the first page too.
        int size = Math.max(1, option.pageCapacity), from = Math.min(found.size(), Math.max(0, option.pageNum - 1) * size);
        PoiResult r = new PoiResult();
        r.pois = new ArrayList<>(found.subList(from, Math.min(found.size(), from + size)));
        if (found.isEmpty()) r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        handler.post(() -> {
            if (listener != null) listener.onGetPoiResult(r);
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
