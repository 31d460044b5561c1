/*
 * Wraps a platform VideoView that fills this frame and drives a progress tick posted on this
 * view's queue. start and onPrepared post the tick; pause, stop, completion and onDestroy remove
 * it. Each tick re-posts itself every 500 ms only while the video plays. Play state reaches
 * PlayStateListener through notifyPlayState. After release, the next start() sets the stored path
 * again.
 */
package com.dravetix.xiche.view.media.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Video player view of a service's head video, played by the platform's VideoView: it reports
 * progress (in percent of the length, and the buffered percent), play state and completion.
 */
public class VideoPlayView extends FrameLayout {

    public interface ProgressListener {
        void onProgress(int progress, int secondaryProgress);
    }

    public interface PlayStateListener {
        void onPlayState(boolean playing);
    }

    private final VideoView videoView;
    private final MediaController controller;
    private String url;
    private boolean released;
    private boolean showController;
    private boolean smallScreenProgress;
    private ProgressListener progressListener;
    private PlayStateListener playStateListener;
    private IMediaPlayer.OnCompletionListener completionListener;
    /**
     * Empty anonymous implementation handed to completionListener; it is the same object on every
     * completion.
     */
    private final IMediaPlayer mediaPlayer = new IMediaPlayer() {
    };

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (progressListener != null && videoView.getDuration() > 0) {
                // Integer percent of the length: 45000 ms played of 180000 ms gives 25; the second
                // value is VideoView's buffered percent as given. While the duration is 0 or less,
                // no report is sent.
                progressListener.onProgress(videoView.getCurrentPosition() * 100 / videoView.getDuration(),
                        videoView.getBufferPercentage());
            }
            // Once playback stops, the tick isn't re-posted, so nothing keeps running; start or
            // onPrepared posts it again.
            if (videoView.isPlaying()) {
                postDelayed(this, 500);
            }
        }
    };

    public VideoPlayView(Context context) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        controller = new MediaController(context);
        videoView.setOnCompletionListener(mp -> {
            removeCallbacks(progressTick);
            notifyPlayState(false);
            if (completionListener != null) completionListener.onCompletion(mediaPlayer);
        });
        // start() posts the tick right after videoView.start(), but before preparation isPlaying()
        // is false, so that tick runs once and ends; this posts it again once the video is ready.
        // Removing first keeps one tick queued.
        videoView.setOnPreparedListener(mp -> {
            removeCallbacks(progressTick);
            post(progressTick);
        });
    }

    public void start(String url, String coverUrl) {
        this.url = url;
        // Clearing released here keeps start() from setting the same path a second time.
        released = false;
        videoView.setVideoPath(url);
        start();
    }

    public void start() {
        // After release() the stored url is set again before playing; with no url yet, nothing is
        // reopened.
        if (released && url != null) {
            released = false;
            videoView.setVideoPath(url);
        }
        videoView.start();
        // Listeners hear playing at once, even while the video is still preparing.
        notifyPlayState(true);
        removeCallbacks(progressTick);
        post(progressTick);
    }

    public void pause() {
        videoView.pause();
        removeCallbacks(progressTick);
        notifyPlayState(false);
    }

    public void stop() {
        videoView.stopPlayback();
        removeCallbacks(progressTick);
        notifyPlayState(false);
    }

    /** Frees the decoder; the next start() opens the same video again. */
    public void release() {
        videoView.suspend();
        released = true;
    }

    public void onDestroy() {
        // The tick is removed before playback stops, and all three listeners are dropped, so no
        // callback reaches the host after this.
        removeCallbacks(progressTick);
        videoView.stopPlayback();
        progressListener = null;
        playStateListener = null;
        completionListener = null;
    }

    public boolean isPlay() {
        return videoView.isPlaying();
    }

    public void setShowContoller(boolean show) {
        showController = show;
        // Null detaches the controller, and showController turns false, so setContorllerVisiable
        // then does nothing.
        videoView.setMediaController(show ? controller : null);
    }

    public void setContorllerVisiable() {
        if (showController) controller.show();
    }

    public void setSmallScreenProgress(boolean smallScreenProgress) {
        this.smallScreenProgress = smallScreenProgress;
    }

    public void onChanged(Configuration configuration) {
        // Fresh centred MATCH_PARENT params make the video view lay out again at the new size; the
        // configuration itself isn't read.
        videoView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setSynchronizeProgressBar(ProgressListener listener) {
        progressListener = listener;
    }

    public void setSynchronizePlayState(PlayStateListener listener) {
        playStateListener = listener;
    }

    public void setCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    private void notifyPlayState(boolean playing) {
        if (playStateListener != null) playStateListener.onPlayState(playing);
    }
}
