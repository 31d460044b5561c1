package app.transfer;

import android.text.TextUtils;

import com.dravetix.xiche.base.javabean.BaseResT;
import com.dravetix.xiche.business.transfer.req.CancelOrderReq;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.net.viewmodel.BaseViewModel;

import pj.a_2;

import pk.b;

import app.http.ApiClient;

import app.transfer.api.AirportTransferApi;

import app.rx.ResponseTransformer;

import app.util.CommonUtils;

import hp.w_2;

/**
 * 取消订单
 */
public class CancelOrderLoader extends BaseViewModel<Boolean> {

    public void cancelOrder(CancelOrderReq req, String filePath) {
        // The access token is blanked before the fields are turned into form parts.
        req.setAccessToken("");

        w_2.a_2 builder = new w_2.a_2().g(w_2.k);
        Map<String, Object> map = null;
        try {
            map = CommonUtils.objectToMap(req);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // If turning the request into a map fails, the form goes out with only the file part, or
        // empty.
        if (map != null) {
            Set<String> key = map.keySet();
            for (Iterator it = key.iterator(); it.hasNext(); ) {
                String s = (String) it.next();
                // Null and empty values are left out, so the server never receives blank fields.
                if (map.get(s) != null && !TextUtils.isEmpty(map.get(s).toString()))
                    builder.a(s, map.get(s).toString());
            }
        }

        // The image is attached under "files" only when the path is non-empty and the file exists;
        // a missing file is skipped silently.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                builder.b("files", file.getName(), CommonUtils.createImagePart(file));
            }
        }

        w_2 imagePart = builder.f();
        addRequestWithLoading(ApiClient.getInstance()
                        .createTextService(AirportTransferApi.class)
                        .uploadCancelImg(imagePart)
                        .l(new ResponseTransformer<BaseResT<Object>>().handleResult())
                        .r1(b.d())
                        .P0(a_2.c())
                        .o1(response -> handleCancelResult(response), this)
        );
    }

    /**
     * Observers get false for a null or incomplete response, never null.
     */
    private void handleCancelResult(BaseResT<Object> response) throws Exception {
        setData(response != null ? response.isComplete() : false);
    }
}
