/*
 * Builds a multipart form from the cancel request's non-empty fields plus an optional image file,
 * uploads it, and publishes whether the server reported completion as a Boolean. The whole request
 * is built on the calling thread. The network call runs on the io scheduler, and the result is
 * delivered on the main thread.
 */
package app.transfer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.text.TextUtils;

import com.dravetix.xiche.base.javabean.BaseResT;
import com.dravetix.xiche.business.transfer.req.CancelOrderReq;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.net.viewmodel.BaseViewModel;



import app.http.ApiClient;

import app.transfer.api.AirportTransferApi;

import app.transformer.ResponseTransformer;

import app.util.CommonUtils;

import okhttp3.MultipartBody;

/**
 * 取消订单
 */
public class CancelOrderLoader extends BaseViewModel<Boolean> {

    public void cancelOrder(CancelOrderReq req, String filePath) {
        // The access token is set to an empty string before the request becomes a map, so the
        // empty-value check below leaves it out of the form.
        req.setAccessToken("");

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        Map<String, Object> map = null;
        try {
            // If reflection fails, the map stays null and no request fields are added, but the
            // upload still goes out with the optional file part only.
            map = CommonUtils.objectToMap(req);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (map != null) {
            Set<String> key = map.keySet();
            for (Iterator it = key.iterator(); it.hasNext(); ) {
                String s = (String) it.next();
                // Null values and values whose text is empty are skipped, so only filled-in fields
                // become form parts.
                if (map.get(s) != null && !TextUtils.isEmpty(map.get(s).toString()))
                    builder.addFormDataPart(s, map.get(s).toString());
            }
        }

        // The file part is added only when the path is non-empty and the file exists, under the
        // form field name "files".
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                builder.addFormDataPart("files", file.getName(), CommonUtils.createImagePart(file));
            }
        }

        MultipartBody imagePart = builder.build();
        addRequestWithLoading(ApiClient.getInstance()
                        .createTextService(AirportTransferApi.class)
                        .uploadCancelImg(imagePart)
                        .compose(new ResponseTransformer<BaseResT<Object>>().handleResult())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> handleCancelResult(response), this)
        );
    }

    private void handleCancelResult(BaseResT<Object> response) throws Exception {
        // A null response publishes false rather than leaving the data unset.
        setData(response != null ? response.isComplete() : false);
    }
}
