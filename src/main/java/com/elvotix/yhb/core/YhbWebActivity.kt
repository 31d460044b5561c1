/*
 * Hosts a bridged web page and gives its JavaScript native features through named handlers:
 * location, sensors, device info, camera, album, audio, video, clipboard, vibration and face
 * verification. initWeb registers every handler on the main web view and then loads the page. A
 * second web view sits over a native camera preview. startPreview builds that overlay on demand,
 * and its handlers are set up only the first time. Face-verification results from the overlay go
 * either to the main page or back to the overlay page, depending on faceType. Each pause closes
 * the camera, each resume re-registers sensor listeners, and onDestroy tears down the utility
 * singletons.
 */
package com.elvotix.yhb.core

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import com.google.gson.Gson
import com.elvotix.yhb.R
import com.elvotix.yhb.cameralib.CameraPosition
import com.elvotix.yhb.cameralib.JCameraView
import com.elvotix.yhb.jsbridge.BridgeHandler
import com.elvotix.yhb.jsbridge.BridgeWebView
import com.elvotix.yhb.jsbridge.CallBackFunction
import com.elvotix.yhb.model.CameraOption
import com.elvotix.yhb.model.ClipOption
import com.elvotix.yhb.model.JsCallBackErr
import com.elvotix.yhb.model.MediaOption
import com.elvotix.yhb.model.VerifyOption
import com.elvotix.yhb.model.toError
import com.elvotix.yhb.utils.ClipBoardUtils
import com.elvotix.yhb.utils.DeviceUtils
import com.elvotix.yhb.utils.LocationUtils
import com.elvotix.yhb.utils.SensorUtils
import com.elvotix.yhb.utils.checkLocationPermission
import com.elvotix.yhb.utils.error
import com.elvotix.yhb.utils.hide
import com.elvotix.yhb.utils.log
import com.elvotix.yhb.utils.setDefaultSetting
import com.elvotix.yhb.utils.show
import android.widget.FrameLayout
import com.elvotix.yhb.view.MediaButton

/**
 * Activity behind the bridged web page. withUrl is its entry point, and the page URL arrives in
 * the "WEB_URL" extra.
 */
@SuppressLint("AddJavascriptInterface", "CheckResult")
class YhbWebActivity : BaseYhbWebActivity() {
    /**
     * Read lazily from the extra that withUrl sets. initWeb force-unwraps it, so starting the
     * activity without the extra throws when the page loads.
     */
    private val url by lazy { intent.getStringExtra("WEB_URL") }

    /**
     * These getters call findViewById on every access instead of caching the view. The !! throws
     * if the layout has no view with that id.
     */
    private val xwft_camera_web_view get() = findViewById<BridgeWebView>(R.id.xwft_camera_web_view)!!
    private val xwft_camera_view_content get() = findViewById<FrameLayout>(R.id.xwft_camera_view_content)!!
    private val xwft_camera_layout get() = findViewById<FrameLayout>(R.id.xwft_camera_layout)!!
    private val fl_video get() = findViewById<FrameLayout>(R.id.fl_video)!!
    private val xwft_iv_close_video get() = findViewById<View>(R.id.xwft_iv_close_video)!!
    private val media_button get() = findViewById<MediaButton>(R.id.media_button)!!

    /**
     * A new instance is made on every startPreview and is nulled in closeCamera, so every use goes
     * through a safe call.
     */
    private var xwftCameraView: JCameraView? = null
    /**
     * Set once initCameraLayout has run, so the overlay's handlers and JavaScript interface are
     * added to the overlay web view only once.
     */
    private var cameraViewInit = false
    /**
     * If this is true when closeCamera runs, the overlay page is reloaded after hiding and the
     * flag goes back to false.
     */
    internal var cameraViewHasErr = false

    /**
     * While true, registerLocationListener skips the permission request and the listener setup.
     */
    internal var locationListenerRegister = false
        get() = field
        set(value) {
            field = value
        }

    internal var currentLocation: String? = null
        get() = field
        set(value) {
            field = value
        }

    /**
     * Wall-clock milliseconds taken on the "start" and "stop" actions. Their difference is the
     * recording length, for example 1000 to 6500 gives 5500 ms.
     */
    internal var recordStart: Long = 0
    internal var recordEnd: Long = 0

    /**
     * Debounce flag for back presses on the camera overlay. onBackPressed clears it and restores
     * it one second later.
     */
    private var backEnable = true

    companion object {
        const val TAG = "XWFT_YHB"
        fun withUrl(context: Context, url: String) {
            context.startActivity(Intent(context, YhbWebActivity::class.java).putExtra("WEB_URL", url))
        }
    }

    override fun provideLayoutId(): Int {
        return R.layout.activity_web_xwft
    }

    /**
     * Supplies the main page's web view (xwft_web_view). It is separate from the camera overlay's
     * xwft_camera_web_view.
     */
    override fun provideWebView(): BridgeWebView {
        return findViewById(R.id.xwft_web_view)!!
    }

    /**
     * 初始化web
     */
    @SuppressLint("AddJavascriptInterface")
    override fun initWeb() {
        super.initWeb()

        // All handlers are registered before loadUrl, so the page can call them as soon as it
        // runs. The location, back, system-info and sensor handlers are registered again on the
        // overlay view in initCameraLayout.
        registerLocationHandler(xwftWebView)
        registerBackHandler(xwftWebView)
        registerSystemInfoHandler(xwftWebView)
        registerAccelerometerHandler(xwftWebView)
        registerGyroscopeHandler(xwftWebView)
        registerCameraHandler()
        registerAlbumHandler()
        registerShockHandler()
        registerClipBoardHandler()
        registerAudioHandler()
        registerVideoHandler()
        registerFaceVerifyHandler()

        xwftWebView.loadUrl(url!!)
    }

    /**
     * 初始化相机页面
     */
    private fun initCameraLayout(sdkKey: String) {

        // Configures the overlay web view. Its client gets the sdk key, and it receives only a
        // subset of the handlers plus transparentBg, which the main page does not get.
        xwft_camera_web_view.setDefaultSetting()

        xwft_camera_web_view.webViewClient = CameraWebViewClient(this, sdkKey, xwft_camera_web_view)
        //定位
        registerLocationHandler(xwft_camera_web_view)
        //返回
        registerBackHandler(xwft_camera_web_view)
        //设备信息
        registerSystemInfoHandler(xwft_camera_web_view)
        //加速度计
        registerAccelerometerHandler(xwft_camera_web_view)
        //陀螺仪
        registerGyroscopeHandler(xwft_camera_web_view)
        //设置透明
        registerTransparent(xwft_camera_web_view)

        // Long clicks on the overlay are routed to CameraLongClickListener instead of the web
        // view's default handling.
        xwft_camera_web_view.run {
            isLongClickable = true
            setOnLongClickListener(CameraLongClickListener)
        }

        //注册javascript
        xwft_camera_web_view.addJavascriptInterface(this, "sdk_version")
        cameraViewInit = true
    }

    /**
     *  初始化人脸识别页面相机
     */
    internal fun startPreview(
            jsCallback: CallBackFunction? = null,
            url: String,
            verifyOption: VerifyOption? = null
    ) {

        // Any previous preview view is removed and a fresh one is attached, so two camera views
        // never share the container.
        xwftCameraView = JCameraView(this)
        xwft_camera_view_content.removeAllViews()
        xwft_camera_view_content.addView(xwftCameraView)

        // The overlay web view is configured on the first preview only. Later calls reuse its
        // handlers and client.
        if (!cameraViewInit) {
            initCameraLayout((verifyOption?.sdkKey).toString())
        }

        //存在sdk-view就刷新的用户的相机H5
        val webUrl = xwft_camera_web_view.url
        if (webUrl != null) {
            val sdkKeyTmp = verifyOption?.sdkKey ?: "sdk-view"
            if (webUrl.contains(sdkKeyTmp)) {
                try {
                    xwft_camera_web_view.callHandler(
                            "reloadSDKView",
                            null,
                            null
                    )
                } catch (e: Exception) {
                    xwft_camera_web_view.loadUrl(url)
                }
            } else {
                xwft_camera_web_view.loadUrl(url)
            }
        } else {
            xwft_camera_web_view.loadUrl(url)
        }

        // Recorded video goes to external cache when it is available and falls back to internal
        // cache otherwise.
        if (externalCacheDir == null) {
            xwftCameraView?.setSaveVideoPath(cacheDir.absolutePath)
        } else {
            xwftCameraView?.setSaveVideoPath(externalCacheDir!!.absolutePath)
        }

        // The overlay web view is resumed when the layout's show callback runs, which undoes the
        // onPause done in closeCamera.
        xwft_camera_layout.show {
            xwft_camera_web_view.onResume()
        }

        // The listeners are attached to the camera view that was just created. Each preview gets
        // its own listener bound to this verifyOption and callback.
        setCameraListener(jsCallback, verifyOption)
    }

    /**
     * Order of handling: an open video is closed first, then a visible camera overlay, and only
     * then the default back behaviour.
     */
    override fun onBackPressed() {
        if (fl_video.visibility == View.VISIBLE) {
            xwft_iv_close_video.performClick()
        } else {
            if (xwft_camera_layout.visibility == View.VISIBLE) {
                // A second press within 1000 ms of closing the overlay is ignored. This stops a
                // double press from also finishing the activity.
                if (backEnable) {
                    closeCamera()
                    backEnable = false
                    xwft_camera_layout.postDelayed({
                        backEnable = true
                    }, 1000)
                }
            } else {
                super.onBackPressed()
            }
        }
    }

    private fun setCameraListener(
            jsCallback: CallBackFunction?,
            verifyOption: VerifyOption?
    ) {
        xwftCameraView?.setJCameraListener(
                YhbCameraListener(
                        this,
                        verifyOption,
                        jsCallback
                )
        )
        // A camera-side recording error is reported to the main page's onFaceVerifyResult as an
        // error object. It is not reported to the overlay page.
        xwftCameraView?.setErrorListener {
            // 调用js录制失败函数，用于web界面录制失败的回调
            val jsCallBackErr = JsCallBackErr(msg = "录制失败,请重试")
            xwftWebView.callHandler("onFaceVerifyResult", jsCallBackErr.toError(), null)
        }
    }

    /**
     * 人脸识别
     */
    @SuppressLint("InlinedApi")
    private fun registerFaceVerifyHandler() {
        // The main page's faceVerify is delegated to FaceVerifyHandler. The overlay's faceVerify,
        // handled inline below, drives the preview it shows.
        xwftWebView.registerHandler("faceVerify", FaceVerifyHandler(this))

        xwft_camera_web_view.registerHandler("faceVerify") { data, jsCallback: CallBackFunction ->
            // 仅在相机界面显示时处理
            if (xwft_camera_layout.visibility != View.VISIBLE) {
                return@registerHandler
            }

            val verifyOption = Gson().fromJson(data, VerifyOption::class.java)
            verifyOption?.let {
                try {

                    // If a type is given, the camera position is set before the action runs, so
                    // one message can both choose a camera and, for example, start recording.
                    when (verifyOption.type) {
                        null -> {
                        }
                        else -> {
                            //前后摄像头切换
                            setCameraPosition(verifyOption.type)
                        }
                    }

                    // "camera" takes a picture without answering jsCallback. "stop", "start",
                    // "switch" and "close" answer with "{}". A null or unknown action does
                    // nothing.
                    when (verifyOption.action) {
                        null -> {

                        }
                        "camera" -> {
                            xwftCameraView?.takePicture()
                        }
                        "stop" -> {
                            recordEnd = System.currentTimeMillis()
                            xwftCameraView?.stopRecord()
                            jsCallback.onCallBack("{}")
                        }
                        "start" -> {
                            recordStart = System.currentTimeMillis()
                            xwftCameraView?.startRecord()
                            jsCallback.onCallBack("{}")
                        }
                        "switch" -> {
                            xwftCameraView?.switchCamera()
                            jsCallback.onCallBack("{}")
                        }
                        "close" -> {
                            closeCamera()
                            jsCallback.onCallBack("{}")
                        }
                        else -> {

                        }
                    }

                    //判断faceType,确定回调那个方法
                    if (verifyOption.data != null) {
                        if (verifyOption.faceType == "action") {
                            xwftWebView.callHandler("onFaceVerifyResult", verifyOption.data, null)
                        } else {
                            xwft_camera_web_view.callHandler("handleFaceVerifyResult", verifyOption.data, null)
                        }
                        log(verifyOption.data.toString())
                    }

                } catch (e: Exception) {
                    // On failure, a failed photo only reports an error. Any other failure also
                    // sends an empty "{}" result to whichever page the faceType selects, so that
                    // page still gets a reply.
                    if (verifyOption.action == "camera") {
                        jsCallback?.run { "拍照失败".error(jsCallback) }
                    } else {
                        jsCallback?.run { "录像失败".error(jsCallback) }
                        if (verifyOption.faceType == "action") {
                            xwftWebView.callHandler("onFaceVerifyResult", "{}", null)
                        } else {
                            xwft_camera_web_view.callHandler("handleFaceVerifyResult", "{}", null)
                        }
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Any value other than "back" selects the front camera, including "front" and unknown strings.
     */
    internal fun setCameraPosition(type: String) {
        if (type == "back") {
            xwftCameraView?.setCameraPosition(CameraPosition.BACK)
        } else {
            xwftCameraView?.setCameraPosition(CameraPosition.FRONT)
        }
    }

    /**
     * Called from onPause, the back button and the "close" action, even when no preview exists.
     * The overlay page is told first, the preview is paused right away, and the camera is released
     * and removed only in the hide callback.
     */
    internal fun closeCamera() {
        xwft_camera_web_view.callHandler("handleWebClosed", "{}", null)
        xwftCameraView?.onPause()
        xwft_camera_layout.hide {
            xwftCameraView?.release()
            xwft_camera_view_content.removeAllViews()
            xwftCameraView = null

            xwft_camera_web_view.onPause()
            if (cameraViewHasErr) {
                xwft_camera_web_view.reload()
                cameraViewHasErr = false
            }
        }
    }


    /**
     * video 播放
     */
    private fun registerVideoHandler() {
        // The close button below the video also handles the back button, because onBackPressed
        // clicks it while fl_video is visible.
        xwftWebView.registerHandler("playVideo", PlayVideoHandler(this))

        xwft_iv_close_video.setOnClickListener(VideoClickListener(this))

    }

    private fun registerTransparent(webView: BridgeWebView?) {
        webView?.registerHandler("transparentBg", TransparentBgHandler(this, webView))
    }

    /**
     * 设备振动
     */
    private fun registerShockHandler() {
        xwftWebView.registerHandler("shock", ShockHandler(this))
    }

    /**
     * 陀螺仪
     */
    private fun registerGyroscopeHandler(webView: BridgeWebView) {
        // The gyroscope and accelerometer handlers are shared objects rather than per-activity
        // instances, so both web views use the same handler.
        webView.registerHandler("gyroscope", GyroscopeHandler)
    }

    /**
     * 加速度计
     */
    private fun registerAccelerometerHandler(webView: BridgeWebView) {
        webView.registerHandler("acceleration", AccelerometerHandler)
    }

    /**
     * 音频播放
     */
    private fun registerAudioHandler() {
        // "play" passes text, reload and loop to the button. An unknown or missing action plays
        // with the url and text only. A missing url plays nothing, and a parse or playback
        // exception is reported as an error to jsCallback.
        xwftWebView.registerHandler("playAudio", object : BridgeHandler {
            override fun handler(data: String, jsCallback: CallBackFunction) {
                try {
                    val mediaOption = Gson().fromJson(data, MediaOption::class.java)
                    mediaOption?.apply {
                        when (action) {
                            "play" -> {
                                url?.let {
                                    media_button.play(it, text, reload, loop)
                                }
                            }
                            "pause" -> media_button.pause()
                            "stop" -> media_button.stop()
                            "close" -> media_button.close()
                            else -> url?.let { media_button.play(it, text) }
                        }
                    }
                } catch (e: Exception) {
                    jsCallback?.run { "播放音频失败".error(jsCallback) }
                }
            }

        })
    }

    /**
     * 剪切板复制去贴
     */
    private fun registerClipBoardHandler() {
        xwftWebView.registerHandler("clipboard", object : BridgeHandler {
            override fun handler(data: String, jsCallback: CallBackFunction) {
                try {
                    val clipOption = Gson().fromJson(data, ClipOption::class.java)
                    clipOption?.apply {
                        // "set" copies the text without answering jsCallback. "get" answers with
                        // the current clipboard content. Other types do nothing.
                        if (type == "set") {
                            ClipBoardUtils.set(this@YhbWebActivity, text)
                        } else if (type == "get") {
                            jsCallback?.onCallBack(ClipBoardUtils.get(this@YhbWebActivity))
                        }
                    }
                } catch (e: Exception) {
                    jsCallback?.run { "操作粘贴板失败".error(jsCallback) }
                }
            }

        })
    }

    /**
     * 相册图片获取
     */
    @SuppressLint("InlinedApi")
    private fun registerAlbumHandler() {
        xwftWebView.registerHandler("album", AlbumHandler(this))
    }

    /**
     * 相机预览 和拍照
     */
    private fun registerCameraHandler() {
        xwftWebView.registerHandler("camera", CameraHandler(this))

        // The overlay's camera handler ignores the option's fields. Any parsable payload takes a
        // picture and then restarts the preview.
        xwft_camera_web_view.registerHandler("camera") { data, jsCallback ->
            val cameraOption = Gson().fromJson(data, CameraOption::class.java)
            cameraOption?.let {
                xwftCameraView?.takePicture()
                xwftCameraView?.restartPreview()
            }
        }
    }

    /**
     * 关闭界面并回调
     */
    private fun registerBackHandler(webView: BridgeWebView) {

        webView.registerHandler("closeWebview", BackHandler(this))
    }

    /**
     * 定位
     */
    private fun registerLocationHandler(webView: BridgeWebView) {
        webView.registerHandler("getLocation", LocationHandler(this))
    }

    /**
     * 设备背景信息
     */
    private fun registerSystemInfoHandler(webView: BridgeWebView) {
        webView.registerHandler("getSystemInfo", SystemInfoHandler(this))
    }

    internal fun registerLocationListener() {
        // The listener is set up only after the location permission check emits, and the result is
        // handled by LocationPermissionConsumer.
        if (!locationListenerRegister)
        //配置位置
            checkLocationPermission(this).subscribe(LocationPermissionConsumer(this))
    }

    /**
     * 注册传感器监听
     */
    private fun registerListeners() {
        SensorUtils.register(this)
        DeviceUtils.registerListener(this)
    }

    /**
     * 取消传感器监听
     */
    private fun unRegisterListeners() {
        // The calls share one try block, so an exception from an earlier unregister skips the ones
        // after it.
        try {
            SensorUtils.unRegister()
            LocationUtils.unRegister()
            DeviceUtils.unregister()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 销毁工具类
     */
    private fun destroyListeners() {
        try {
            SensorUtils.destroy()
            LocationUtils.destroy()
            DeviceUtils.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sensor and device listeners are registered again on every resume, matching the unregister
     * done in onDestroy.
     */
    override fun onResume() {
        super.onResume()

        xwftCameraView?.onResume()
        xwft_camera_web_view.onResume()
        media_button.resume()
        registerListeners()
    }

    /**
     * The camera is closed on every pause, so after returning from the background the page must
     * call startPreview again to see the preview.
     */
    override fun onPause() {
        super.onPause()
        closeCamera()
        media_button.pause()
    }


    /**
     * The overlay web view is destroyed here, and the utility singletons are unregistered and
     * destroyed before the audio button releases its player.
     */
    override fun onDestroy() {
        super.onDestroy()
        xwft_camera_web_view.destroy()
        unRegisterListeners()
        destroyListeners()
        media_button.release()
    }
}
