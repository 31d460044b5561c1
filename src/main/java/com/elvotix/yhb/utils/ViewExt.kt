/*
 * Kotlin helpers for the bridge pages: fade-in and fade-out animations, a tagged debug log, an
 * error answer to a page call, and a location-permission check that answers at once.
 */
package com.elvotix.yhb.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.util.Log
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.elvotix.yhb.jsbridge.CallBackFunction
import com.elvotix.yhb.model.JsCallBackErr
import com.elvotix.yhb.model.toError
import io.reactivex.Observable

/** Fades the view in, then runs end. */
fun View.show(end: () -> Unit = {}) {
    // Starts from transparent so the fade is visible even when the view was already showing; end
    // runs on the UI thread once alpha reaches 1.
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(200).withEndAction(end).start()
}

/** Fades the view out and hides it, then runs end. */
fun View.hide(end: () -> Unit = {}) {
    // A view that is already invisible or gone is left unchanged, and end is not called in that
    // case.
    if (visibility != View.VISIBLE) return
    animate().alpha(0f).setDuration(200).withEndAction {
        visibility = View.GONE
        end()
    }.start()
}

fun log(msg: String) {
    Log.d("XWFT_YHB", msg)
}

/** Answers the page's call with this text as the failure. */
fun String.error(function: CallBackFunction?) {
    // A null callback makes this do nothing; the answer carries code -1.
    function?.onCallBack(JsCallBackErr(this).toError())
}

/** Whether the app may locate; asks the user when it may not yet (the page asks again later). */
fun checkLocationPermission(activity: Activity): Observable<Boolean> {
    val granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    if (!granted) {
        // The user's choice arrives later in the activity's permission result with request code 3;
        // the Observable emits the state from before the request.
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), 3)
    }
    return Observable.just(granted)
}
