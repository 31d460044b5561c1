// Stand-in for Baidu Map SDK's SearchResult (not served here): the outcome shared by search answers.
package com.baidu.mapapi.search.core;

public class SearchResult {
    /**
     * The real ERRORNO has many more codes, such as NETWORK_ERROR; these stubs set only NO_ERROR
     * or RESULT_NOT_FOUND.
     */
    public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_ROURE_ADDR }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
