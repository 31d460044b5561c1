/*
 * When CommonExt reports a view hidden, finds R.id.xwft_video_view inside that view and calls
 * stopPlayback on it. That id is the same VideoView that PlayVideoHandler starts.
 */
package com.elvotix.yhb.core;

import android.view.View;
import android.widget.VideoView;

import com.elvotix.yhb.R;

import ext.CommonExt;

/** Once the video panel is hidden, its video stops. */
public class VideoHiddenCallback implements CommonExt.HideCallback {
    private final VideoClickListener listener;

    public VideoHiddenCallback(VideoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onHidden(View view) {
        VideoView videoView = view.findViewById(R.id.xwft_video_view);
        videoView.stopPlayback();
    }
}
