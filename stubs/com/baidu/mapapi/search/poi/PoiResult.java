// Stand-in for Baidu Map SDK's PoiResult (not served here): one page of the places a search found.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    /**
     * No page or place totals here, unlike the real PoiResult's getTotalPageNum.
     */
    List<PoiInfo> pois;

    public List<PoiInfo> getAllPoi() {
        return pois;
    }
}
