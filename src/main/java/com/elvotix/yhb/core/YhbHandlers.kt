/*
 * Each BridgeHandler class answers one page call. It reads the JSON data, acts on YhbWebActivity
 * (camera page, album, video panel or location), and answers through CallBackFunction, using
 * error() for failures. GyroscopeHandler and AccelerometerHandler are stateless singletons. The
 * other handlers keep their activity for their whole life. CameraWebViewClient and
 * LocationPermissionConsumer write a flag and the position into the activity for later calls to
 * use.
 */
package com.elvotix.yhb.core

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.util.Base64
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.MediaController
import android.widget.VideoView
import com.elvotix.yhb.R
import com.elvotix.yhb.jsbridge.BridgeHandler
import com.elvotix.yhb.jsbridge.BridgeWebView
import com.elvotix.yhb.jsbridge.CallBackFunction
import com.elvotix.yhb.model.CameraOption
import com.elvotix.yhb.model.Image
import com.elvotix.yhb.model.VerifyOption
import com.elvotix.yhb.utils.DeviceUtils
import com.elvotix.yhb.utils.LocationUtils
import com.elvotix.yhb.utils.SensorUtils
import com.elvotix.yhb.utils.ShockUtils
import com.elvotix.yhb.utils.error
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.functions.Consumer
import sdk.jsbridge.webview.client.BridgeWebViewClient

// The bridge handlers of YhbWebActivity's pages, one class per call the page makes.

private fun field(data: String?, name: String): String? = try {
    // Reads one top-level field as a string: {"url":"v.mp4"} gives v.mp4, and {"type":1} gives 1.
    // Null data, bad JSON, a missing or JSON-null field, or an object value (whose asString throws
    // and is caught) all give null.
    Gson().fromJson(data, JsonObject::class.java)?.get(name)?.takeIf { !it.isJsonNull }?.asString
} catch (e: Exception) {
    null
}

/** Loads the camera page; a failed load of the page (its url holds sdkKey) makes the next close reload it. */
class CameraWebViewClient(private val activity: YhbWebActivity, private val sdkKey: String, webView: BridgeWebView) :
    BridgeWebViewClient(webView) {
    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        // Only a main-frame failure whose url contains sdkKey sets the flag; a failed image or
        // script inside the page, or another page, leaves cameraViewHasErr alone.
        if (request.isForMainFrame && request.url.toString().contains(sdkKey)) {
            activity.cameraViewHasErr = true
        }
    }
}

/** The camera page keeps its long press (no text selection menu over the preview). */
object CameraLongClickListener : View.OnLongClickListener {
    /**
     * Returning true consumes the long press, so the WebView's own long-press handling never
     * starts.
     */
    override fun onLongClick(v: View?) = true
}

/** faceVerify: opens the camera page the option names, with the option's camera side. */
class FaceVerifyHandler(private val activity: YhbWebActivity) : BridgeHandler {
    override fun handler(data: String?, function: CallBackFunction) {
        // Bad JSON becomes null and, like a missing url, gets 参数错误 and opens nothing.
        val option = try { Gson().fromJson(data, VerifyOption::class.java) } catch (e: Exception) { null }
        val url = option?.url
        if (url == null) {
            "参数错误".error(function)
            return
        }
        activity.startPreview(function, url, option)
        // option is non-null here because url came from option?.url; the page opens first, and a
        // missing type skips setCameraPosition.
        option.type?.let { activity.setCameraPosition(it) }
    }
}

/** camera: opens the camera page over the web page. */
class CameraHandler(private val activity: YhbWebActivity) : BridgeHandler {
    override fun handler(data: String?, function: CallBackFunction) {
        val option = try { Gson().fromJson(data, CameraOption::class.java) } catch (e: Exception) { null }
        val url = option?.url
        if (url == null) {
            "参数错误".error(function)
            return
        }
        // Same path as faceVerify, but startPreview gets no option.
        activity.startPreview(function, url)
        option.type?.let { activity.setCameraPosition(it) }
    }
}

/** album: the user picks a picture, which goes back to the page as a data URL. */
class AlbumHandler(private val activity: YhbWebActivity) : BridgeHandler {
    override fun handler(data: String?, function: CallBackFunction) {
        // The callback is stored on the activity before the chooser starts; the page gets an
        // answer only when that callback is invoked with the chosen uris.
        activity.uploadMessageAboveL = ValueCallback<Array<Uri>> { uris ->
            val uri = uris?.firstOrNull()
            // Only the first uri is read; null uris, no uri, or a null stream all lead to 选择图片失败.
            val bytes = uri?.let { activity.contentResolver.openInputStream(it)?.use { s -> s.readBytes() } }
            if (bytes == null) {
                "选择图片失败".error(function)
            } else {
                // The whole file is read into memory and Base64-encoded with NO_WRAP, so the data
                // URL has no line breaks; every 3 bytes become 4 characters after the prefix, and
                // Gson serialises the Image around it.
                function.onCallBack(Gson().toJson(Image("data:image/jpg;base64," + Base64.encodeToString(bytes, Base64.NO_WRAP))))
            }
        }
        val intent = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*")
        // REQUEST_CODE_ALBUM marks this result when it comes back to the activity.
        activity.startActivityForResult(Intent.createChooser(intent, "Image Chooser"), BaseYhbWebActivity.REQUEST_CODE_ALBUM)
    }
}

/** playVideo: plays the url over the page with media controls; the close button hides it. */
class PlayVideoHandler(private val activity: YhbWebActivity) : BridgeHandler {
    override fun handler(data: String?, function: CallBackFunction) {
        // Only the url field is read; without it the page gets 播放视频失败 and the panel stays as it
        // was.
        val url = field(data, "url")
        if (url == null) {
            "播放视频失败".error(function)
            return
        }
        val videoView = activity.findViewById<VideoView>(R.id.xwft_video_view)!!
        // Each call attaches a new MediaController before setting the video.
        videoView.setMediaController(MediaController(activity))
        videoView.setVideoURI(Uri.parse(url))
        // The fl_video panel is shown before playback; hiding it later stops this xwft_video_view
        // through VideoHiddenCallback.
        activity.findViewById<View>(R.id.fl_video)!!.visibility = View.VISIBLE
        activity.blackStatus()
        videoView.start()
        // The page is answered as soon as playback is requested, not when the video ends or fails.
        function.onCallBack("{}")
    }
}

/** transparentBg: the page shows through to the camera preview under it. */
class TransparentBgHandler(private val activity: YhbWebActivity, private val webView: BridgeWebView) : BridgeHandler {
    override fun handler(data: String?, function: CallBackFunction) {
        // Only the WebView's background colour changes, and the page gets an empty JSON object
        // back.
        webView.setBackgroundColor(Color.TRANSPARENT)
        function.onCallBack("{}")
    }
}

/** shock: vibrates (type Light, Medium or Heavy). */
class ShockHandler(private val activity: YhbWebActivity) : BridgeHandler {
    override fun handler(data: String?, function: CallBackFunction) {
        // A missing or unreadable type falls back to Heavy; any other string passes to ShockUtils
        // as given.
        ShockUtils.shock(activity, field(data, "type") ?: "Heavy")
        function.onCallBack("{}")
    }
}

/**
 * Answers with SensorUtils.values(true) as it stands and ignores the page's data.
 */
object GyroscopeHandler : BridgeHandler {
    override fun handler(data: String?, function: CallBackFunction) = function.onCallBack(SensorUtils.values(true))
}

/**
 * Answers with SensorUtils.values(false) as it stands and ignores the page's data.
 */
object AccelerometerHandler : BridgeHandler {
    override fun handler(data: String?, function: CallBackFunction) = function.onCallBack(SensorUtils.values(false))
}

/** closeWebview: closes the page. */
class BackHandler(private val activity: YhbWebActivity) : BridgeHandler {
    override fun handler(data: String?, function: CallBackFunction) {
        // Answers first, while the page can still receive the reply, and then finishes.
        function.onCallBack("{}")
        activity.finish()
    }
}

/** getLocation: the last known position; the first call starts following it. */
class LocationHandler(private val activity: YhbWebActivity) : BridgeHandler {
    override fun handler(data: String?, function: CallBackFunction) {
        // Registration is asked for on every call, then currentLocation is read at once; whatever
        // the activity holds at that moment is sent, and null gives 定位失败.
        activity.registerLocationListener()
        val location = activity.currentLocation
        if (location == null) "定位失败".error(function) else function.onCallBack(location)
    }
}

/**
 * Answers with DeviceUtils.systemInfo(activity) as given and ignores the page's data.
 */
class SystemInfoHandler(private val activity: YhbWebActivity) : BridgeHandler {
    override fun handler(data: String?, function: CallBackFunction) = function.onCallBack(DeviceUtils.systemInfo(activity))
}

/** With the permission given, the activity follows the position. */
class LocationPermissionConsumer(private val activity: YhbWebActivity) : Consumer<Boolean> {
    override fun accept(granted: Boolean) {
        if (granted) {
            // Each new position replaces activity.currentLocation, which LocationHandler reads,
            // and the flag records the registration; a refusal changes nothing.
            LocationUtils.register(activity) { activity.currentLocation = it }
            activity.locationListenerRegister = true
        }
    }
}
