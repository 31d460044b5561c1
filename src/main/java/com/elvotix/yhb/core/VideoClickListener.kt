/*
 * Handles a click by removing the video view's media controller, calling whiteStatus on the
 * activity, and animating the video frame hidden with a VideoHiddenCallback wrapping this
 * listener.
 */
package com.elvotix.yhb.core

import android.view.View
import android.widget.FrameLayout
import android.widget.VideoView
import com.elvotix.yhb.R
import ext.CommonExt

class VideoClickListener(private val activity: YhbWebActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.findViewById<VideoView>(R.id.xwft_video_view)!!.setMediaController(null)
        activity.whiteStatus()
        val fl = activity.findViewById<FrameLayout>(R.id.fl_video)!!
        CommonExt.animateHide(fl, 0f, 0f, VideoHiddenCallback(this), 3)
    }
}
