// Stand-in for Baidu Map SDK's PoiDetailResult (not served here): named by the listener; the stand-in search never sends one.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
