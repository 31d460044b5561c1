/*
 * Response wrapper holding a list of EveluteInfData on top of HttpResHeader fields.
 */
package com.dravetix.xiche.business.store.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;

import java.util.ArrayList;
import java.util.List;

public class EveluteInfRes extends HttpResHeader{

    /**
     * Empty list by default, so getData returns non-null unless setData stored null.
     */
    private List<EveluteInfData> data=new ArrayList<>();

    public List<EveluteInfData> getData() {
        return data;
    }

    public void setData(List<EveluteInfData> data) {
        this.data = data;
    }
}
