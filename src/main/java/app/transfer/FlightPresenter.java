/*
 * Looks up flight schedules by flight number and date and publishes the list as the view model's
 * data. A failed or incomplete response only hides the loading indicator, because clearData is
 * overridden.
 */
package app.transfer;

import com.dravetix.xiche.base.javabean.BaseResT;
import com.dravetix.xiche.business.transfer.req.AirporTerminalReq;
import com.dravetix.xiche.business.transfer.res.FlightData;

import java.util.ArrayList;

import app.net.viewmodel.BaseViewModel;

import app.http.ApiClient;

import app.transfer.api.AirportTransferApi;

import app.util.AppLog;

import app.transformer.ResponseTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

public class FlightPresenter extends BaseViewModel<ArrayList<FlightData>> {

    /**
     * 请求航班
     */
    public void queryFlights(String fnum, String date) {
        AirporTerminalReq req = new AirporTerminalReq();
        req.setFnum(fnum);
        req.setDate(date);

        // Logs both query values before the request is sent.
        AppLog.logInfo("-------------fnum = " +fnum +"----date = "+date);


        addRequestWithLoading(ApiClient.getInstance().createJsonService(AirportTransferApi.class)
                .getTimeTable(req)
                .compose(new ResponseTransformer<BaseResT<ArrayList<FlightData>>>().transformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onResponse(result), this));
    }

    private void onResponse(BaseResT<ArrayList<FlightData>> result) throws Exception {
        handleResult(result);
    }

    /**
     * A complete response hides loading and then publishes the list. Anything else goes to
     * clearData.
     */
    private void handleResult(BaseResT<ArrayList<FlightData>> result) {
        if (result != null && result.isComplete()){
            hideLoading();
            setData(result.getData());
        } else {
            clearData();
        }
    }

    /**
     * Replaces the base behaviour with only hiding loading, so data that was already published
     * stays as it was.
     */
    @Override
    public void clearData() {
        hideLoading();
    }
}
