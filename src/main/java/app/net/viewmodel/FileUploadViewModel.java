/*
 * Uploads any number of image files together with the fields of a request header as one multipart
 * form, and publishes the whole BaseResT response as data. The header fields are copied
 * reflectively, then one "files" part is added for each existing path, using the file's own name.
 * The response goes through ResultTransformer with the target class and cache flag, then through
 * ResponseCheckTransformer. Errors take the inherited BaseResponseViewModel path.
 */
package app.net.viewmodel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.text.TextUtils;

import com.dravetix.xiche.base.javabean.BaseResT;
import com.dravetix.xiche.base.javabean.HttpReqHeader;

import okhttp3.MultipartBody;

import java.io.File;
import java.util.List;
import java.util.Map;



import app.api.ApiService;

import app.http.ApiClient;

import app.transformer.ResponseCheckTransformer;
import app.transformer.ResultTransformer;

import app.util.CommonUtils;

/**
 * File上传逻辑封装
 */
public class FileUploadViewModel<T> extends BaseResponseViewModel<BaseResT<T>> {

    private void onUploadResult(BaseResT res) throws Exception {
        setData(res);
    }

    /**
     * @param params         其他请求参数
     * @param imageFileLists 文件
     */
    public <F extends HttpReqHeader> boolean upload(String url, F params,
                                                    Class clazz,
                                                    List<String> imageFileLists,
                                                    boolean cacheEnabled) {
        // The cacheEnabled used here is the parameter passed straight to the transformer, not the
        // inherited field.
        if (isLoading()) {
            return false;
        }
        params.setAccessToken("");

        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // Null after a reflection failure, which leaves a form with files only.
        Map<String, Object> headerMap = null;
        try {
            headerMap = CommonUtils.objectToMap(params);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        //加其他参数
        if (headerMap != null) {
            for (Object key : headerMap.keySet()) {
                if (headerMap.get(key) != null
                        && !TextUtils.isEmpty(headerMap.get(key).toString())) {
                    bodyBuilder.addFormDataPart((String) key, headerMap.get(key).toString());
                }
            }
        }
        //加文件
        if (imageFileLists != null && imageFileLists.size() > 0) {
            for (int i = 0; i < imageFileLists.size(); i++) {
                File file = new File(imageFileLists.get(i));
                if (file.exists()) {
                    bodyBuilder.addFormDataPart("files", file.getName(),
                            CommonUtils.createImagePart(file));
                }
            }
        }
        // Each compose is followed by its own subscribeOn/observeOn pair; RxJava honours the
        // subscribeOn closest to the source, so the request runs on IO, and the last observeOn
        // delivers on the main thread.
        return addRequestWithLoading(ApiClient.getInstance()
                .createJsonService(ApiService.class)
                .uploadFiles(url, bodyBuilder.build())
                .compose(new ResultTransformer<T>().setClass(clazz).setCacheEnabled(cacheEnabled))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new ResponseCheckTransformer<T>().init())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUploadResult, this));
    }
}
