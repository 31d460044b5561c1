/*
 * Loads airport terminal data, grouped in a map keyed by string, into the view model's data.
 */
package app.transfer;

import com.dravetix.xiche.base.javabean.BaseHttpReq;
import com.dravetix.xiche.base.javabean.BaseResT;
import com.dravetix.xiche.business.transfer.res.AirporTerminalData;

import java.util.List;
import java.util.Map;

import app.net.viewmodel.BaseViewModel;

import app.http.ApiClient;

import app.transfer.api.AirportTransferApi;

import app.transformer.ResponseTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

public class AirportTerminalPresenter extends BaseViewModel<Map<String, List<AirporTerminalData>>> {

    public void loadTerminals() {
        // Calls the terminal endpoint with an empty base request and shows loading while it runs.
        // The response is handled on the main thread, and errors go to this view model as the
        // error consumer.
        addRequestWithLoading(ApiClient.getInstance().createJsonService(AirportTransferApi.class)
                .getAirportTerminal(new BaseHttpReq())
                .compose(new ResponseTransformer<BaseResT<Map<String, List<AirporTerminalData>>>>().transformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onResult(result), this));
    }

    /**
     * A null or incomplete response clears the data instead of publishing partial results.
     */
    private void onResult(BaseResT<Map<String, List<AirporTerminalData>>> result) throws Exception {
        if (result != null && result.isComplete()) {
            setData(result.getData());
        } else {
            clearData();
        }
    }
}
