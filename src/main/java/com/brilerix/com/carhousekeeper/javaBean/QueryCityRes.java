/*
 * Response body that adds to HttpResHeader one QueryCitReshttpCityInfoMap holding the city lists
 * grouped by initial letter.
 */
package com.brilerix.com.carhousekeeper.javaBean;

public class QueryCityRes extends HttpResHeader {
    private QueryCitReshttpCityInfoMap httpCityInfoMap;

    public QueryCitReshttpCityInfoMap getHttpCityInfoMap() {
        return httpCityInfoMap;
    }

    public void setHttpCityInfoMap(QueryCitReshttpCityInfoMap httpCityInfoMap) {
        this.httpCityInfoMap = httpCityInfoMap;
    }
}
