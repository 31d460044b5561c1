/*
 * The outer envelope of a city-list reply: a reason text, a result code and a nested
 * QueryCityResCityJonResult. Unlike the other reply types, it does not extend HttpResHeader, so
 * its status comes only from these fields.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.io.Serializable;

public class QueryCityResCityJon implements Serializable {
    private String reason;
    private QueryCityResCityJonResult result;
    private String resultcode;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public QueryCityResCityJonResult getResult() {
        return result;
    }

    public void setResult(QueryCityResCityJonResult result) {
        this.result = result;
    }

    /**
     * The lower-case name resultcode differs from the usual camelCase. Field-name-based mapping
     * only matches a key spelled exactly the same way.
     */
    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }
}
