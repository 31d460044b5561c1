/*
 * Runs the app's startup steps one at a time through runInitTask, which picks a case by integer
 * task id. The steps set up SDKs such as Fresco, Stetho, maps and OCR, analytics, push, logging
 * and LitePal, and load startup data into UserSession.getShared(). That shared session receives
 * the current car, the pay-ready flag, VIP info and the switch list. INIT_LITEPAL initializes the
 * database and then chains the car, VIP and switch-list tasks. uploadLocalLoveCar re-enters
 * runInitTask after each successful upload. BlockCanaryConfig supplies fixed settings for the
 * BlockCanary block monitor.
 */
package app.init;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import car.CarViewModels;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.facebook.stetho.Stetho;
import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.base.javabean.BaseHttpReq;
import com.dravetix.xiche.business.car.javabean.req.CarAddReq;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.business.car.javabean.res.LoveCarRes;
import com.dravetix.xiche.business.common.entity.res.SwitAllListResData;
import com.dravetix.xiche.business.user.login.req.GetIsVIPReq;
import com.dravetix.xiche.business.user.login.res.IsVIPRRes;
import com.dravetix.xiche.db.LoveCarInfo;
import com.dravetix.xiche.util.logger.LogLevel;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;

import app.util.AppConfig;
import app.util.AppLog;
import app.util.CityParseTask;
import app.util.CommonUtils;

import app.http.ApiClient;
import app.http.ApiRequest;

import app.core.UserSession;

import app.download.DownloadCacheViewModel;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.github.moduth.blockcanary.BlockCanaryContext;
import com.github.moduth.blockcanary.internal.BlockInfo;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import callback.HttpCallback;

import org.litepal.LitePal;

import app.log.AppLogger;

/**
 * 应用启动时初始化部分工具、SDK的配置和执行
 */
public class StatsReporter {

    /**
     * Task ids passed to runInitTask, each selecting one switch case there. An id with no case,
     * such as INIT_UNASSIGNED or any value outside 1 to 17, makes runInitTask do nothing.
     */
    public static final int INIT_PLACEHOLDER = 1;

    public static final int INIT_STETHO = 2;

    public static final int INIT_FRESCO = 3;

    public static final int INIT_BAIDU_MAP = 4;

    public static final int INIT_UMENG = 5;

    public static final int INIT_WECHAT = 6;

    public static final int INIT_JPUSH = 7;

    public static final int INIT_ASYNC_TASK = 8;

    public static final int INIT_LOG = 9;

    public static final int INIT_UNASSIGNED = 10;

    public static final int INIT_DOWNLOAD = 11;

    public static final int INIT_LITEPAL = 12;

    public static final int INIT_LOVE_CAR = 13;

    public static final int INIT_UNIONPAY = 14;

    public static final int INIT_VIP_INFO = 15;

    public static final int INIT_X5 = 16;


    public static final int INIT_SWITCH_LIST = 17;

    /**
     * Bundle key read only by the INIT_DOWNLOAD case. A missing or empty value skips the download.
     */
    public static final String DOWNLOAD_URL_KEY = "DOWNLOAD_URL";


    /**
     * 启动时上报本地车
     */
    public static void uploadLocalLoveCar() {
        // Every stored car is read and uploaded.
        List<LoveCarInfo> list = LitePal.findAll(LoveCarInfo.class);
        // A null or empty result from LitePal means nothing is uploaded and no request is sent.
        if (list != null && list.size() > 0) {
            for (LoveCarInfo info : list) {
            LoveCarData localCar = info.toLoveCarInfoByLoveCarInfo();
            // A record whose conversion yields null is skipped, so it stays in storage and is
            // tried again on the next call.
            if (localCar != null) {
                CarAddReq req = new CarAddReq();
                req.setBrandCode(localCar.getBrandCode());
                req.setModelCode(localCar.getModelCode());
                req.setCarYear(localCar.getCarYear());
                // Each uploaded car is sent as not the default car ("0").
                req.setIsDefault("0");
                req.setDisplacement(localCar.getDisplacement());
                req.setBrandDesc(localCar.getBrandDesc());
                // A fresh view model is made for each car, so each success handler captures its
                // own info and deletes only that record.
                CarViewModels.CarAddViewModel addViewModel = new CarViewModels.CarAddViewModel();
                // On success, the uploaded car is removed from storage and INIT_LOVE_CAR runs
                // again so the session car is reloaded.
                addViewModel.getSuccessData().subscribe(carData -> {
                    info.delete();
                    runInitTask(CNApplication.getInstance(), INIT_LOVE_CAR, null);
                });
                // Sent without blocking and with caching off, after the success handler above has
                // been attached.
                addViewModel.setBlocking(false).setCacheEnabled(false).loadTypedWithHeader("/v6_1/personcar/addNotPlateNumber", req, LoveCarData.class);
            }
            }
        }
    }

    /**
     * Queries secure-element pay info asynchronously and stores the answer in the session's ready
     * flag. Only SE type "04" sets it to true; any other type, or an onError call, sets it to
     * false.
     */
    private static void checkUnionPaySupport(Application application) {

        UPPayAssistEx.getSEPayInfo(application, new UPQuerySEPayInfoCallback() {

            @Override
            public void onResult(String SEName, String SEType, int cardNumbers, Bundle extraData) {

                if ("04".equals(SEType)) {  //只取华为
                    AppLog.logInfo("--------------------支持华为Pay SEName = " + SEName + " seType = " + SEType + "---cardNumbers = " + cardNumbers);
                    UserSession.getShared().setReady(true);
                } else {
                    AppLog.logInfo("--------------------不支持华为Pay SEName = " + SEName + "  seType = " + SEType + "---cardNumbers = " + cardNumbers);
                    UserSession.getShared().setReady(false);
                }

            }

            @Override
            public void onError(String SEName, String seType, String errCode,
                                String errDesc) {
                UserSession.getShared().setReady(false);
            }

        });
    }

    /**
     * Image disk cache under the external cache directory in CNImageCache. It is capped at 100 *
     * 1024 * 1024 = 104,857,600 bytes, shrinking to 10 MB on low disk space and 5 MB on very low.
     * Downsampling is enabled for decoding.
     */
    private static ImagePipelineConfig buildImagePipelineConfig(Application application) {
        DiskCacheConfig config = DiskCacheConfig
                .newBuilder(application)
                .setBaseDirectoryPath(application.getExternalCacheDir())
                .setBaseDirectoryName("CNImageCache")
                .setMaxCacheSize(100 * 1024 * 1024L)
                .setMaxCacheSizeOnLowDiskSpace(10 * 1024 * 1024L)
                .setMaxCacheSizeOnVeryLowDiskSpace(5 * 1024 * 1024L)
                .setVersion(1)
                .build();

        return ImagePipelineConfig
                .newBuilder(application)
                .setMainDiskCacheConfig(config)
                .setDownsampleEnabled(true)
                .build();
    }

    /**
     * Runs one startup step chosen by task; data is read only by INIT_DOWNLOAD. Cases can re-enter
     * this method, as INIT_LITEPAL does, so one call may run several steps.
     */
    public static void runInitTask(Application application, int task, Bundle data) {
        switch (task) {
            case INIT_PLACEHOLDER:
                initPlaceholder(application);
                break;

            case INIT_STETHO:
                // Stetho is initialized only when AppConfig.isEnabled() is true.
                if (AppConfig.isEnabled()) {
                    Stetho.initializeWithDefaults(application);
                }
                break;

            case INIT_FRESCO:
                Fresco.initialize(application, buildImagePipelineConfig(application));
                break;

            case INIT_BAIDU_MAP:
                // The map case also starts the OCR token request. The coordinate type is set to
                // BD09LL after the map SDK has been initialized.
                initOcr(application);
                SDKInitializer.initialize(application);
                SDKInitializer.setCoordType(CoordType.BD09LL);

                break;

            case INIT_UMENG:
                // Encryption and automatic page collection are set before UMConfigure.init runs,
                // with the channel read from the manifest meta-data key UMENG_CHANNEL.
                UMConfigure.setEncryptEnabled(true);
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                if (AppConfig.isEnabled()) {
                    UMConfigure.init(application, "YOUR_UMENG_APP_KEY", CommonUtils.getMetaDataString(CNApplication.getInstance(), "UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, null);

                } else {
                    UMConfigure.init(application, "YOUR_UMENG_APP_KEY", CommonUtils.getMetaDataString(CNApplication.getInstance(), "UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, null);
                }
                break;

            case INIT_WECHAT:
                // The same app id string is used both to create the API object and to register it.
                IWXAPI api = WXAPIFactory.createWXAPI(application, "YOUR_WECHAT_APP_ID", false);
                api.registerApp("YOUR_WECHAT_APP_ID");
                break;
            case INIT_JPUSH:
                // Debug mode for push and for verification both follow AppConfig.isEnabled(), and
                // each init runs right after its setting is applied.
                JPushInterface.setDebugMode(AppConfig.isEnabled());
                JPushInterface.init(application);
                JVerificationInterface.init(application, (i, s) -> AppLog.logInfo("-----------极光验证初始化 i = " + i + " s = " + s));
                JVerificationInterface.setDebugMode(AppConfig.isEnabled());
                break;

            case INIT_ASYNC_TASK:
                new CityParseTask(application).execute();
                break;


            case INIT_LOG:
                if (AppConfig.isEnabled()) {
                    WebView.setWebContentsDebuggingEnabled(true);
                }
                // The log level is FULL when AppConfig.isEnabled() is true and NONE otherwise.
                // WebView content debugging is turned on in that same case only.
                AppLogger.init("CN")
                        .setMethodCount(5)
                        .setLogLevel(AppConfig.isEnabled() ? LogLevel.FULL : LogLevel.NONE);
                break;

            case INIT_DOWNLOAD:
                // Null data, or a missing or empty URL, downloads nothing. The early return ends
                // the method just as break would.
                if (data != null) {
                    String url = data.getString(DOWNLOAD_URL_KEY);
                    if (TextUtils.isEmpty(url)) return;
                    new DownloadCacheViewModel(application)
                            .download(url);
                }
                break;

            case INIT_LITEPAL:
                LitePal.initialize(application);
                // The car, VIP and switch-list tasks are chained here only when
                // AppConfig.isEnabled() is false. They come after LitePal.initialize so the car
                // task can read LoveCarInfo.
                if (!AppConfig.isEnabled()) {
                    runInitTask(application, INIT_LOVE_CAR, null);
                    runInitTask(application, INIT_VIP_INFO, null);
                    runInitTask(application, INIT_SWITCH_LIST, null);
                }
                break;

            case INIT_LOVE_CAR:
                //加载本机默认车辆信息
                UserSession.getShared().setCarData(LoveCarInfo.getLoveCarInfo());

                // The local default car is set first, so a logged-out user keeps it. For a
                // logged-in user, fetchLoveCars may later replace it with the server's default car
                // or with null.
                if (CommonUtils.isLoggedIn()) {
                    //查询用户所有车辆信息
                    fetchLoveCars(application);
                }
                break;

            case INIT_UNIONPAY:
                checkUnionPaySupport(application);

                break;
            case INIT_VIP_INFO:
                // Loads VIP user info into the session's VIP store, without blocking and with
                // caching off.
                UserSession.getShared().getVipStore().setBlocking(false).setCacheEnabled(false).loadTypedWithHeader("/v6_4/vip/userInfo", new GetIsVIPReq(), IsVIPRRes.class);
                break;
            case INIT_X5:
                // Only onViewInitFinished acts, logging whether the X5 core loaded;
                // onCoreInitFinished does nothing.
                QbSdk.initX5Environment(application, new QbSdk.PreInitCallback() {
                    @Override
                    public void onCoreInitFinished() {

                    }

                    @Override
                    public void onViewInitFinished(boolean b) {
                        AppLog.logInfo("----------加载x5内核是否成功----" + b);
                    }
                });
                break;
            /**
             * 获取所有开关
             */
            case INIT_SWITCH_LIST:
                // The response is parsed as a SwitAllListResData array into the session's switch
                // list. This is the last case, so no break is needed.
                UserSession.getShared().getSwitchList().setBlocking(false)
                        .setCacheEnabled(false)
                        .loadWithHeader("v6_1/switch/allList",
                                new BaseHttpReq(), SwitAllListResData[].class);
        }
    }

    /**
     * Requests an OCR access token using the API key and secret. On failure, the stack trace is
     * printed and the error message is logged.
     */
    private static void initOcr(Application application) {
        OCR.getInstance(application).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // 调用成功，返回AccessToken对象
                String token = result.getAccessToken();
            }

            @Override
            public void onError(OCRError error) {
                // 调用失败
                error.printStackTrace();
                AppLog.logInfo("----------AK，SK方式获取token失败" + error.getMessage());

            }
        }, application.getApplicationContext(), "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY");
    }

    /**
     * Fetches the user's car list and sets the session car to LoveCarData.getDefaultCar of that
     * list. A null or empty parsed list clears the car to null. An empty response body, or any
     * onFailure call, leaves the current car unchanged.
     */
    private static void fetchLoveCars(Application application) {
        new ApiRequest<BaseHttpReq>(new HttpCallback() {


            @Override
            public void onSuccess(String response, int token) {
                if (application == null) {
                    return;
                }
                if (!TextUtils.isEmpty(response)) {
                    LoveCarRes res = CommonUtils.parseJson(response, LoveCarRes.class);
                    AppLog.logInfo("---------------启动获取的车 res = " + new Gson().toJson(res));
                    if (res != null && res.getData() != null && res.getData().size() > 0) {
                        UserSession.getShared().setCarData(LoveCarData.getDefaultCar(res.getData()));
                    } else {
                        UserSession.getShared().setCarData(null);
                    }

                }
            }

            @Override
            public void onFailure(int status, String message, int token) {

            }
        }, new BaseHttpReq(), "v6_1/personcar/list", application).start2();

    }

    private static void initPlaceholder(Application application) {
    }

    /**
     * Fixed BlockCanary settings. A stall of 1000 ms counts as a block, and stack dumps use the
     * same interval. Files go under /blockcanary/, notifications are shown, and only org.chromium
     * is on the white list.
     */
    public static class BlockCanaryConfig extends BlockCanaryContext {

        @Override
        public boolean zip(File[] blockedFiles, File file) {
            return false;
        }

        @Override
        public void upload(File file) {
            // Calling upload always throws.
            throw new UnsupportedOperationException();
        }

        @Override
        public void onBlock(Context context, BlockInfo blockInfo) {

        }

        @Override
        public String provideQualifier() {
            return "unknown";
        }

        @Override
        public String provideNetworkType() {
            return "unknown";
        }

        @Override
        public String providePath() {
            return "/blockcanary/";
        }

        @Override
        public String provideUid() {
            return "uid";
        }

        @Override
        public int provideBlockThreshold() {
            return 1000;
        }

        @Override
        public boolean deleteFilesInWhiteList() {
            return true;
        }

        @Override
        public int provideDumpInterval() {
            // Mirrors provideBlockThreshold(), so changing it also changes this value (1000).
            return provideBlockThreshold();
        }

        @Override
        public List<String> concernPackages() {
            return null;
        }

        /**
         * A new list is built on each call, holding the single entry org.chromium.
         */
        @Override
        public List<String> provideWhiteList() {
            List<String> modules = new LinkedList<>();
            modules.add("org.chromium");
            return modules;
        }

        @Override
        public boolean filterStackWithoutConcernPackage() {
            return false;
        }

        @Override
        public int provideMonitorDuration() {
            return -1;
        }

        @Override
        public boolean displayNotification() {
            return true;
        }
    }
}
