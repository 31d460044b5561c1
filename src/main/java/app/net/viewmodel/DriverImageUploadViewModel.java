package app.net.viewmodel;

import android.text.TextUtils;

import com.dravetix.xiche.base.javabean.BaseResT;
import com.dravetix.xiche.base.javabean.HttpReqHeader;

import hp.w_2;

import java.io.File;
import java.util.Map;

import pj.a_2;

import pk.b;

import app.api.ApiService;

import app.http.ApiClient;

import app.transformer.ResponseCheckTransformer;

import app.util.CommonUtils;

/**
 * File上传逻辑封装
 */
public class DriverImageUploadViewModel<T extends HttpReqHeader> extends BaseViewModel<Boolean> {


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
        if (isLoading()) {
            return false;
        }
        params.setAccessToken("");

        w_2.a_2 bodyBuilder = new w_2.a_2()
                .g(w_2.k);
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
                    bodyBuilder.a((String) key, headerMap.get(key).toString());
                }
            }
        }
        //加文件
        if (!TextUtils.isEmpty(frontDrivingPath)) {
            File file = new File(frontDrivingPath);
            if (file.exists()) {
                bodyBuilder.b("files", "drivingImg01.png",
                        CommonUtils.createImagePart(file));
            }
        }
        if (!TextUtils.isEmpty(deskDrivingPath)) {
            File file = new File(deskDrivingPath);
            if (file.exists()) {
                bodyBuilder.b("files", "drivingImg02.png",
                        CommonUtils.createImagePart(file));
            }
        }

        if (!TextUtils.isEmpty(frontDriverPath)) {
            File file = new File(frontDriverPath);
            if (file.exists()) {
                bodyBuilder.b("files", "driverImg01.png",
                        CommonUtils.createImagePart(file));
            }
        }
        if (!TextUtils.isEmpty(deskDriverPath)) {
            File file = new File(deskDriverPath);
            if (file.exists()) {
                bodyBuilder.b("files", "driverImg02.png",
                        CommonUtils.createImagePart(file));
            }
        }

        return addRequestWithLoading(ApiClient.getInstance()
                .create(ApiService.class)
                .uploadDrivingInfo(url, bodyBuilder.f())
                .l(new ResponseCheckTransformer<>().init())
                .r1(b.d())
                .P0(a_2.c())
                .o1(this::onUploadComplete, this));
    }


}
