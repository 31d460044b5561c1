/*
 * Declares a nested view model that carries the airport order creation response.
 */
package app.transfer;

import com.dravetix.xiche.business.transfer.res.AirportOrderCreateRes;

import app.net.viewmodel.BaseResponseViewModel;

public class AirportOrderCreateHolder {

    public static class AirportOrderCreateCallback extends BaseResponseViewModel<AirportOrderCreateRes> {
    }
}
