/*
 * Uploads up to four driver qualification images together with the fields of a request header as
 * one multipart form, and reports success as true in the data LiveData. Header fields are read
 * reflectively into form parts, and each existing image file becomes a part named "files" with a
 * fixed file name. The request always takes the loading path. The response passes through
 * ResponseCheckTransformer, and data is set only when the result is non-null and complete.
 */
package app.net.viewmodel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.text.TextUtils;

import com.dravetix.xiche.base.javabean.BaseResT;
import com.dravetix.xiche.base.javabean.HttpReqHeader;

import okhttp3.MultipartBody;

import java.io.File;
import java.util.Map;



import app.api.ApiService;

import app.http.ApiClient;

import app.transformer.ResponseCheckTransformer;

import app.util.CommonUtils;

/**
 * File上传逻辑封装
 */
public class DriverImageUploadViewModel<T extends HttpReqHeader> extends BaseViewModel<Boolean> {


    /**
     * setData is what hides the indicator, so returning here on a null or incomplete result leaves
     * both data and the loading state unchanged.
     */
    private void onUploadComplete(BaseResT res) throws Exception {
        if (res == null || !res.isComplete()) {
            return;
        }
        setData(true);
    }

    /**
     * 司机运资质认证
     */
    public boolean uploadDrivingInfo(String url, T params,
                                     String frontDrivingPath,
                                     String deskDrivingPath,
                                     String frontDriverPath,
                                     String deskDriverPath) {
        // Refuses a second upload while the indicator is shown.
        if (isLoading()) {
            return false;
        }
        params.setAccessToken("");

        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // Stays null if reflection fails, in which case no field parts are added and only files
        // are sent.
        Map<String, Object> headerMap = null;
        try {
            headerMap = CommonUtils.objectToMap(params);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        //加其他参数
        if (headerMap != null) {
            // Fields whose value is null or whose text is empty are left out; the rest are sent
            // through toString.
            for (Object key : headerMap.keySet()) {
                if (headerMap.get(key) != null
                        && !TextUtils.isEmpty(headerMap.get(key).toString())) {
                    bodyBuilder.addFormDataPart((String) key, headerMap.get(key).toString());
                }
            }
        }
        //加文件
        if (!TextUtils.isEmpty(frontDrivingPath)) {
            File file = new File(frontDrivingPath);
            if (file.exists()) {
                // Each slot uses its own fixed file name regardless of the source file's name.
                bodyBuilder.addFormDataPart("files", "drivingImg01.png",
                        CommonUtils.createImagePart(file));
            }
        }
        if (!TextUtils.isEmpty(deskDrivingPath)) {
            File file = new File(deskDrivingPath);
            if (file.exists()) {
                bodyBuilder.addFormDataPart("files", "drivingImg02.png",
                        CommonUtils.createImagePart(file));
            }
        }

        if (!TextUtils.isEmpty(frontDriverPath)) {
            File file = new File(frontDriverPath);
            if (file.exists()) {
                bodyBuilder.addFormDataPart("files", "driverImg01.png",
                        CommonUtils.createImagePart(file));
            }
        }
        if (!TextUtils.isEmpty(deskDriverPath)) {
            File file = new File(deskDriverPath);
            if (file.exists()) {
                bodyBuilder.addFormDataPart("files", "driverImg02.png",
                        CommonUtils.createImagePart(file));
            }
        }

        // Online, this shows loading and keeps the request; offline, it shows a toast, disposes
        // the request and returns false.
        return addRequestWithLoading(ApiClient.getInstance()
                .createJsonService(ApiService.class)
                .uploadDrivingInfo(url, bodyBuilder.build())
                .compose(new ResponseCheckTransformer<>().init())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUploadComplete, this));
    }


}
