/*
 * Response wrapper that adds a typed CarwashStoreListResData payload to the fields inherited from
 * HttpResHeader; data stays null until setData is called.
 */
package com.dravetix.xiche.business.store.res;

import com.dravetix.xiche.base.javabean.HttpResHeader;
import com.dravetix.xiche.business.carwash.res.CarwashStoreListResData;

public class CarwashStoreListRes extends HttpResHeader{

    private CarwashStoreListResData data;

    public CarwashStoreListResData getData() {
        return data;
    }

    public void setData(CarwashStoreListResData data) {
        this.data = data;
    }
}
