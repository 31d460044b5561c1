/*
 * Receives camera results for the web activity. A captured photo is saved and compressed on an io
 * thread, then either returned as base64 JSON through the callback or uploaded, with the upload
 * result sent to the camera web view. A recorded video must last at least the option's minimum
 * time before it is uploaded. Every success or error is sent to a handler chosen by the option's
 * faceType.
 */
package com.elvotix.yhb.core

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Looper
import android.util.Base64
import com.elvotix.yhb.cameralib.JCameraListener
import com.elvotix.yhb.jsbridge.CallBackFunction
import com.elvotix.yhb.R
import com.elvotix.yhb.jsbridge.BridgeWebView
import com.elvotix.yhb.model.Image
import com.elvotix.yhb.model.JsCallBackErr
import com.elvotix.yhb.model.VerifyOption
import com.elvotix.yhb.model.toError
import com.elvotix.yhb.utils.FileUtil
import com.elvotix.yhb.utils.UploadUtils
import ext.CommonExt
import compress.ImageCompressor
import java.io.File
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A null option makes photos go back through the callback and makes videos be ignored; a null
 * function means photo results have no receiver.
 */
class YhbCameraListener(
    private val activity: YhbWebActivity,
    private val option: VerifyOption?,
    private val function: CallBackFunction?
) : JCameraListener {


    /**
     * The Disposable returned by each subscribe is not kept, and this annotation stops lint from
     * flagging that.
     */
    @SuppressLint("CheckResult")

    override fun captureSuccess(bitmap: Bitmap) {

        //压缩质量
        var toLong = 150
        // A missing or unrecognised quality keeps the default of 150; "mid" gives 500 and "high"
        // gives 1024. The value bounds the compressed picture's sides in pixels.
        when (option?.quality) {
            "low" -> toLong = 150
            "mid" -> toLong = 500
            "high" -> toLong = 1024
        }

        // Logs whether captureSuccess was called on the main looper, since the work below moves
        // off it.
        CommonExt.log("captureSuccess main thread${Looper.getMainLooper() == Looper.myLooper()}")
        // observeOn(io) makes the save and compress in map run on an io thread; the second
        // observeOn brings the result back to the main thread for view and callback work.
        Flowable.just(bitmap)
            .observeOn(Schedulers.io())
            .map {
                //保存图片到本地
                val path = FileUtil.saveBitmap(activity, bitmap)
                //压缩图片
                val listFile = ImageCompressor.with(activity).load(listOf(path)).maxWidth(toLong).maxHeight(toLong).get()
                // Only one path is loaded, so the first compressed file is the whole result.
                listFile[0]
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { file ->
                    if (option == null || option.faceType == "picture") {
                        // The compressed bytes are encoded without line breaks into a jpg data
                        // URI, so the JSON holds one unbroken string.
                        val image = Image("data:image/jpg;base64,${Base64.encodeToString(file!!.readBytes(), Base64.NO_WRAP)}")
                        val json = CommonExt.toJson(image)
                        // The camera is closed before the callback runs, so the page gets the
                        // picture after the camera is gone.
                        activity.closeCamera()
                        function?.onCallBack(json)
                    } else {
                        // If picUploadPath is null, nothing is uploaded and no result reaches
                        // either web view.
                        option.picUploadPath?.let {
                            // The upload type falls back to "images" when picUploadType is null.
                            UploadUtils.uploadFile(option.picUploadType ?: "images", it, file, option.headerParams, option.params)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                   { faceVerify ->
                                        activity.findViewById<BridgeWebView>(R.id.xwft_camera_web_view)!!.callHandler("handleFaceCameraResult", faceVerify,null)
                                        // The compressed file is deleted after the upload, both on
                                        // success and on failure.
                                        file.delete()
                                    }, {
                                        activity.findViewById<BridgeWebView>(R.id.xwft_camera_web_view)!!.callHandler("handleFaceCameraResult", JsCallBackErr("文件上传失败,请重试").toError(),null)
                                        file.delete()
                                    }
                                )
                        }
                    }
                }, {
                    // A failed save or compress follows the same routing as success: a non-picture
                    // faceType reports to the camera web view, and anything else reports through
                    // the callback.
                    if (option != null && option.faceType != "picture") {
                        activity.findViewById<BridgeWebView>(R.id.xwft_camera_web_view)!!.callHandler("handleFaceCameraResult", JsCallBackErr("拍照失败").toError(),null)
                    } else {
                        function?.onCallBack(JsCallBackErr("拍照失败").toError())
                    }
                })
    }

    @SuppressLint("CheckResult")
    override fun recordSuccess(filePath: String?, firstFrame: Bitmap?) {
        // Without an option there is no minimum time or upload target, so the recording is left as
        // it is.
        if (option == null) return

        // A null minTime counts as 0. For example, with a start of 1000, an end of 2500 and a
        // minTime of 2000, the length is 1500, which is below 2000, so the file is deleted and the
        // user is told the recording was too short.
        if (activity.recordEnd - activity.recordStart < (option.minTime ?: 0)) {
            val deleteMessage = "deleteFile success is${FileUtil.deleteFile(filePath)}"
            CommonExt.toast(activity, "录制时间过短")
        } else {
            if (filePath != null) {
                // The upload type falls back to "video" when uploadType is null.
                UploadUtils.uploadFile(option.uploadType ?: "video", option.uploadPath, File(filePath), option.headerParams, option.params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { faceVerify ->
                            if (option.faceType == "action") {
                                CommonExt.logDebug("handleFaceVideoResult$faceVerify")
                                activity.findViewById<BridgeWebView>(R.id.xwft_camera_web_view)!!.callHandler("handleFaceVideoResult", faceVerify,null)
                            } else {
                                activity.getXwftWebView().callHandler("onFaceVerifyResult", faceVerify,null)
                            }
                        }, {
                            if (option.faceType == "action") {
                                activity.findViewById<BridgeWebView>(R.id.xwft_camera_web_view)!!.callHandler("handleFaceVideoResult", JsCallBackErr("文件上传失败,请重试").toError(),null)
                            } else {
                                activity.getXwftWebView().callHandler("onFaceVerifyResult", JsCallBackErr("文件上传失败,请重试").toError(),null)
                            }

                        }

                    )
            } else {

                // A missing file path is reported as a recording failure, with the same faceType
                // routing as the upload results.
                if (option.faceType == "action") {
                    activity.findViewById<BridgeWebView>(R.id.xwft_camera_web_view)!!.callHandler("handleFaceVideoResult", JsCallBackErr("录制视频失败,请重试").toError(),null)
                } else {
                    activity.getXwftWebView().callHandler("onFaceVerifyResult", JsCallBackErr("录制视频失败，请重试").toError(),null)
                }
            }

        }
    }
}
