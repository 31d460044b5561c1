/*
 * Drives the on-screen controls of a player built on IjkVideoView: a bottom panel with a play
 * button, seek bar and time labels, a loading spinner, a paused-frame image, and volume and
 * brightness bars shown during swipes. A single Handler sequences the timed work through message
 * codes: a 1 s progress tick, a delayed panel fade-out, a delayed removal of the pause image, a
 * deferred seek and a delayed hide of the gesture overlays. Touches on the root view go through a
 * GestureDetector whose listener routes horizontal swipes to a seek preview and vertical swipes to
 * volume or brightness. Lifting the finger commits any pending seek and resets the per-swipe
 * baselines. Callers switch state through play, pause, stop, showLoading and onPlaybackStarted,
 * and release removes all pending messages and clears the Handler reference.
 */
package video.controls;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.view.media.view.IjkVideoView;
import com.dravetix.xiche.view.media.view.VSeekBar;

import media.ControlOverlay;

import listener.ProgressListener;
import listener.NoticeBarListener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 视频播放控制面板，包含顶部返回、中心播放暂停、底部的时间展示和进度条
 * 手势滑动修改播放进度、音量、亮度
 * 1. 底部的控制面板默认显示 {@link #DEFAULT_TIMEOUT} 的时长
 * 2. 播放进度每秒更新一次
 * 3. 播放和暂停时，中心控制按钮相应展示
 * 4. 播放和暂停时，底部进度条相应展示进度
 */

public class VideoControlView implements ControlOverlay {

    /**
     * Milliseconds a shown panel stays visible before MSG_FADE_OUT hides it; also used after
     * playback start, loading and showAfterHide.
     */
    private static final int DEFAULT_TIMEOUT = 5000;
    /**
     * Message codes dispatched by the Handler below: panel fade-out, 1 s progress tick,
     * pause-image removal, deferred seek and gesture-overlay hide.
     */
    private static final int MSG_FADE_OUT = 1;
    private static final int MSG_PROGRESS = 2;
    private static final int MSG_HIDE_PAUSE_IMAGE = 3;
    private static final int MSG_SEEK = 4;
    private static final int MSG_HIDE_OVERLAYS = 5;

    private Context context;
    private View rootView;
    /**
     * Set by show(), cleared by hide() and MSG_FADE_OUT; the progress tick keeps rescheduling only
     * while this or resumeAfterHide is true.
     */
    private boolean controllerShowing;
    /**
     * True while the seek bar is being dragged; updateProgress then returns early and the tick
     * stops rescheduling, so the thumb is not pulled back to the playing position.
     */
    private boolean userSeeking;
    // 控制面板布局
    private View controllerView;
    // 播放中播放停止按钮
    private ImageView playButton;
    // 进度条
    private SeekBar seekBar;
    // 总时长
    private long duration;
    // 当前播放进度
    private TextView timeCurrent;
    // 总播放时间
    private TextView timeTotal;
    // 亮度进度条
    private VSeekBar brightnessSeek;
    private LinearLayout soundLayout;
    private VSeekBar soundSeek;
    private LinearLayout brightnessLayout;
    private ProgressBar loadingProgress;
    /**
     * Set by hide() or setResumeAfterHide; lets the progress tick continue while the panel is
     * hidden and lets showAfterHide restart it.
     */
    private boolean resumeAfterHide;
    private boolean controlsEnabled;
    private IjkVideoView videoView;
    private int maxVolume;
    private AudioManager audioManager;
    private TextView seekText;
    /**
     * -1 means no baseline yet: the first volume or brightness change of a swipe captures the
     * current value, and finishGesture resets these to -1, so each swipe is measured from where it
     * started.
     */
    private int volumeBase = -1;
    private float brightnessBase = -1;
    /**
     * Position in ms to jump to when the finger lifts, or -1 when none is pending; adjustSeek sets
     * it and MSG_SEEK consumes and resets it.
     */
    private long seekTarget = -1;
    private NoticeBarListener playStateListener;
    public ProgressListener progressListener;
    // "返回"按钮
    private ImageView backButton;
    // 暂停后的屏幕图像
    private Bitmap lastFrame;
    private ImageView pauseImage;
    private GestureDetector gestureDetector;

    /**
     * The root view must contain the panel and the IjkVideoView, and the context is later cast to
     * Activity for orientation and window brightness. The Handler field initializer has already
     * run, so initListeners can post to it.
     */
    public VideoControlView(Context context, View rootView) {
        userSeeking = false;
        controlsEnabled = true;

        this.context = context;
        this.rootView = rootView;
        controllerView = rootView.findViewById(R.id.media_contoller);
        videoView = rootView.findViewById(R.id.main_video);

        // 初始化的时候是控制面板隐藏状态
        controllerView.setVisibility(View.GONE);
        controllerShowing = false;

        // 手势调整音量
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // findViews must run before initListeners, which attaches listeners to the views it
        // resolves.
        findViews();
        initListeners();
    }

    /**
     * Seek bar, time labels and play button are looked up inside the panel; the back button,
     * spinner, pause image and gesture overlays in the whole root view.
     */
    public void findViews() {
        // 初始化控制面板
        backButton = (ImageView) rootView.findViewById(R.id.media_back);
        loadingProgress = (ProgressBar) rootView.findViewById(R.id.loading);
        seekBar = (SeekBar) controllerView.findViewById(R.id.seekbar);
        timeTotal = (TextView) controllerView.findViewById(R.id.all_time);
        timeCurrent = (TextView) controllerView.findViewById(com.lihang.R.id.time);
        playButton = (ImageView) controllerView.findViewById(R.id.player_btn);
        pauseImage = (ImageView) rootView.findViewById(R.id.pause_image);

        brightnessLayout = (LinearLayout) rootView.findViewById(R.id.brightness_layout);
        brightnessSeek = (VSeekBar) rootView.findViewById(R.id.brightness_seek);
        soundLayout = (LinearLayout) rootView.findViewById(R.id.sound_layout);
        soundSeek = (VSeekBar) rootView.findViewById(R.id.sound_seek);
        seekText = (TextView) rootView.findViewById(R.id.seekTxt);
    }

    /**
     * 播放控制面板是否显示
     */
    @Override
    public boolean isShowing() {
        return controllerShowing;
    }

    @Override
    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
    }

    /**
     * When playing, restarts the progress tick at once and schedules the fade-out; when paused,
     * the panel stays until hidden explicitly.
     */
    @Override
    public void show() {
        if (!controlsEnabled)
            return;

        controllerShowing = true;
        loadingProgress.setVisibility(View.GONE);
        controllerView.setVisibility(View.VISIBLE);
        if (videoView.isPlaying()) {
            handler.removeMessages(MSG_PROGRESS);
            handler.sendEmptyMessage(MSG_PROGRESS);
            hideAfter(DEFAULT_TIMEOUT);
        }
    }

    @Override
    public void hide() {
        // Marks resumeAfterHide so the progress tick keeps rescheduling itself while the panel is
        // hidden.
        if (controllerShowing) {
            handler.removeMessages(MSG_FADE_OUT);
            controllerView.setVisibility(View.GONE);
            resumeAfterHide = true;
            controllerShowing = false;
        }
    }

    /**
     * 自动隐藏控制面板
     *
     * @param timeout 自动隐藏的时间
     */
    @Override
    public void hideAfter(int timeout) {
        // The handler then clears controllerShowing and hides the panel.
        handler.sendEmptyMessageDelayed(MSG_FADE_OUT, timeout);
    }

    /**
     * Keeps the panel hidden but, if resumeAfterHide is set, sets the play button to
     * icon_video_pause and restarts the progress tick immediately.
     */
    public void showAfterHide() {
        if (resumeAfterHide) {
            playButton.setImageResource(R.mipmap.icon_video_pause);
            controllerView.setVisibility(View.GONE);
            handler.removeMessages(MSG_PROGRESS);
            handler.sendEmptyMessage(MSG_PROGRESS);

            hideAfter(DEFAULT_TIMEOUT);
        }
    }

    /**
     * For either value, cancels a pending fade-out and hides the panel at once; only show() reads
     * the flag.
     */
    public void setControlsEnabled(boolean enabled) {
        controlsEnabled = enabled;
        handler.removeMessages(MSG_FADE_OUT);
        controllerView.setVisibility(View.GONE);
    }

    public void setResumeAfterHide(boolean resume) {
        resumeAfterHide = resume;
    }

    public void setPlayStateListener(NoticeBarListener listener) {
        this.playStateListener = listener;
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    @Override
    public void setAnchorView(View anchor) {
        // nothing to do
    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    /**
     * 释放播放控制面板
     */
    public void release() {
        // Removes every pending message, including a queued pause-image recycle or seek, then
        // drops the Handler reference.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Hides the frozen frame and the panel; the tick and fade timer start only if the player
     * already reports playing.
     */
    public void onPlaybackStarted() {
        pauseImage.setVisibility(View.GONE);
        controllerView.setVisibility(View.GONE);
        playButton.setImageResource(R.mipmap.icon_video_pause);

        if (videoView.isPlaying()) {
            handler.removeMessages(MSG_PROGRESS);
            handler.sendEmptyMessage(MSG_PROGRESS);
            hideAfter(DEFAULT_TIMEOUT);
        }
    }

    /**
     * The tick and fade-out are cancelled so a visible panel stays while paused. getBitmap may
     * return null, in which case no frozen frame is shown.
     */
    public void pause() {
        playButton.setImageResource(R.mipmap.icon_video_play);
        loadingProgress.setVisibility(View.GONE);
        videoView.pause();
        if (playStateListener != null)
            playStateListener.onVisibilityChanged(false);

        handler.removeMessages(MSG_PROGRESS);
        handler.removeMessages(MSG_FADE_OUT);

        lastFrame = videoView.getBitmap();
        if (lastFrame != null) {
            pauseImage.setImageBitmap(lastFrame);
            pauseImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restarts the tick at once; a captured frame is removed later by MSG_HIDE_PAUSE_IMAGE rather
     * than here.
     */
    public void play() {
        playButton.setImageResource(R.mipmap.icon_video_pause);
        videoView.start();
        if (playStateListener != null)
            playStateListener.onVisibilityChanged(true);

        handler.removeMessages(MSG_PROGRESS);
        handler.sendEmptyMessage(MSG_PROGRESS);

        if (lastFrame != null) {
            // The pause image is hidden 100 ms after play starts so that the video has a frame on
            // screen first. The bitmap is recycled once the view has been hidden.
            handler.sendMessageDelayed(handler.obtainMessage(MSG_HIDE_PAUSE_IMAGE, lastFrame), 100L);
            // The bitmap now belongs to the queued message, which recycles it.
            lastFrame = null;
        } else {
            pauseImage.setVisibility(View.GONE);
        }
    }

    /**
     * Rewinds to 0 and pauses, then calls updateProgress directly because the tick was just
     * cancelled, so the bar and labels show the rewound state.
     */
    public void stop() {
        handler.removeMessages(MSG_PROGRESS);
        handler.removeMessages(MSG_FADE_OUT);
        videoView.seekTo(0);
        videoView.pause();
        playButton.setImageResource(R.mipmap.icon_video_play);
        updateProgress();
        if (playStateListener != null)
            playStateListener.onVisibilityChanged(false);

        lastFrame = null;
    }

    /**
     * The MEDIA_INFO listener hides the spinner again when rendering starts or buffering ends.
     */
    public void showLoading() {
        pauseImage.setVisibility(View.GONE);
        controllerView.setVisibility(View.GONE);
        playButton.setImageResource(R.mipmap.icon_video_pause);
        loadingProgress.setVisibility(View.VISIBLE);
        if (videoView.isPlaying()) {
            handler.removeMessages(MSG_PROGRESS);
            handler.sendEmptyMessage(MSG_PROGRESS);

            hideAfter(DEFAULT_TIMEOUT);
        }
    }

    /**
     * 计算当前页面显示的方向
     * 01 竖屏:正向
     * 09 竖屏:反向 SCREEN_ORIENTATION_REVERSE_PORTRAIT
     * 00 横屏:正向 SCREEN_ORIENTATION_LANDSCAPE
     * 08 横屏反向 SCREEN_ORIENTATION_REVERSE_LANDSCAPE
     *
     * @param activity
     */
    public int computeOrientation(Activity activity) {
        // Return values equal ActivityInfo's SCREEN_ORIENTATION_LANDSCAPE (0), PORTRAIT (1),
        // REVERSE_LANDSCAPE (8) and REVERSE_PORTRAIT (9).
        int screenRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int screenWidth = metric.widthPixels;
        int screenHeight = metric.heightPixels;

        // True when ROTATION_0 is a portrait position (tall at 0 or 180, wide at 90 or 270), which
        // selects the first mapping; otherwise ROTATION_0 is landscape, e.g. a 1920x1200 display
        // at ROTATION_0 returns 0.
        if (((screenRotation == Surface.ROTATION_0 || screenRotation == Surface.ROTATION_180) && screenHeight > screenWidth) ||
                ((screenRotation == Surface.ROTATION_90 || screenRotation == Surface.ROTATION_270) && screenWidth > screenHeight)) {
            switch (screenRotation) {
                case Surface.ROTATION_0:
                    return 1;
                case Surface.ROTATION_90:
                    return 0;
                case Surface.ROTATION_180:
                    return 9;
                case Surface.ROTATION_270:
                    return 8;
            }
        } else {
            switch (screenRotation) {
                case Surface.ROTATION_0:
                    return 0;
                case Surface.ROTATION_90:
                    return 1;
                case Surface.ROTATION_180:
                    return 8;
                case Surface.ROTATION_270:
                    return 9;
            }
        }
        // Reached only for a rotation outside the four Surface constants.
        return 0;
    }

    /**
     * Builds the gesture detector, reads the music stream maximum and wires the seek bar, touch,
     * player-info and button listeners.
     */
    private void initListeners() {

        // 音量和亮度进度条仅做展示，不响应拖动
        soundSeek.setEnabled(false);
        brightnessSeek.setEnabled(false);
        gestureDetector = new GestureDetector(context, new GestureListener());

        //音量
        AudioManager audiom = (AudioManager)context.getSystemService(context.AUDIO_SERVICE);
        maxVolume = audiom.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // 播放进度条的监听器
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is a percentage of duration; e.g. 200000 ms at progress 30 gives 60000
                // ms, shown as 01:00.
                String pos = formatTime(((long) (duration * progress * 1.0f / 100)));
                timeCurrent.setText(pos);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Refreshes the bar before userSeeking is set, since updateProgress does nothing
                // afterwards. show() starts the tick and fade timer, which are then removed so the
                // panel stays up during the drag.
                updateProgress();
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                userSeeking = true;
                show();

                handler.removeMessages(MSG_PROGRESS);
                handler.removeMessages(MSG_FADE_OUT);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                userSeeking = false;

                // Same percentage mapping as onProgressChanged; e.g. progress 50 of 180000 ms
                // seeks to 90000.
                videoView.seekTo((int) (duration * seekBar.getProgress() * 1.0f / 100));
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);

                userSeeking = false;

                handler.removeMessages(MSG_PROGRESS);
                // The tick resumes after 1 s; if the video is playing, the show() below replaces
                // it with an immediate one.
                handler.sendEmptyMessageDelayed(MSG_PROGRESS, 1000);

                show();
            }
        });

        // 触摸交给手势检测，抬起时结束手势调整
        rootView.setOnTouchListener((v, event) ->{
            // An event the detector reports as handled (the down event in landscape) is consumed;
            // otherwise ACTION_UP ends the gesture through finishGesture.
            if (gestureDetector.onTouchEvent(event))
                return true;

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    finishGesture();
                    break;
            }
            return false;
        });

        // Returning false leaves touches on the panel to its child controls and the view's default
        // handling.
        controllerView.setOnTouchListener((v,event)->{return false;});

        // 监听播放器的播放状态
        videoView.setOnInfoListener((mp, what, extra) -> {
            String extParam = "" + what;
            switch (what) {

                // 开始播放或者缓冲区数据足够可以播放 隐藏loading动画
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:        // (primary)
                case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:          // (secondary)
                    loadingProgress.setVisibility(View.GONE);
                    break;
                // 视频缓冲
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:        // (secondary)
                    if (loadingProgress.getVisibility() == View.GONE)
                        loadingProgress.setVisibility(View.VISIBLE);
                    break;
            }
            return false;
        });

        // Toggles on the player's actual state, not on the icon shown.
        playButton.setOnClickListener(this::onPlayPauseClick);
        backButton.setOnClickListener(this::onBackClick);
    }

    private void onPlayPauseClick(View view) {
        if (videoView.isPlaying())
            pause();
        else
            play();
    }

    /**
     * Only requests portrait orientation; the context must be an Activity.
     */
    private void onBackClick(View view) {
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /*控制手势调整亮度*/
    private void adjustBrightness(float mPercent) {
        // Reads the window brightness once per swipe. A negative value means the window follows
        // the system setting, so 0.5 is used; positive values under 0.01 are raised to 0.01.
        if(brightnessBase < 0) {
            brightnessBase = ((Activity) context).getWindow().getAttributes().screenBrightness;
            if (brightnessBase <=0 ) {
                brightnessBase = 0.50f;
            } else if (brightnessBase < 0.01f) {
                brightnessBase = 0.01f;
            }
        }
        String TAG = this.getClass().getSimpleName();
        WindowManager.LayoutParams lpa = ((Activity) context).getWindow().getAttributes();
        // The swipe fraction is added to the baseline and clamped to [0.01, 1]; e.g. baseline 0.5
        // and a swipe up of 0.3 of the height gives 0.8, shown as 80 on the bar.
        lpa.screenBrightness = brightnessBase + mPercent;
        if (lpa.screenBrightness > 1.0f)
            lpa.screenBrightness = 1.0f;
        else if (lpa.screenBrightness < 0.01f)
            lpa.screenBrightness = 0.01f;
        if (brightnessLayout.getVisibility() == View.GONE) {
            brightnessLayout.setVisibility(View.VISIBLE);
        }
        brightnessSeek.setProgress((int)(lpa.screenBrightness * 100));
        ((Activity) context).getWindow().setAttributes(lpa);
    }

    /*控制手势调整视频进度、音量、亮度*/
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Direction and side are fixed on the first scroll of a gesture and kept until the next
         * onDown resets firstScroll.
         */
        private boolean horizontalScroll;
        private boolean firstScroll;
        private boolean brightnessSide;
        /**
         * Notified when a tap occurs with the down {@link MotionEvent}
         * that triggered it. This will be triggered immediately for
         * every down event. All other events should be preceded by this.
         *
         * @param e The down motion event.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            // reset flag.
            firstScroll = true;
            // A pending fade-out is cancelled on every touch down, and nothing in the gesture path
            // reschedules it.
            handler.removeMessages(MSG_FADE_OUT);

            // 横屏时消费按下事件，以便处理滑动手势
            if (computeOrientation((Activity) context) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                return true;

            return super.onDown(e);
        }

        /**
         * Notified when a scroll occurs with the initial on down {@link MotionEvent} and the
         * current move {@link MotionEvent}. The distance in x and y is also supplied for
         * convenience.
         *
         * @param e1        The first down motion event that started the scrolling.
         * @param e2        The move motion event that triggered the current onScroll.
         * @param distanceX The distance along the X axis that has been scrolled since the last
         *                  call to onScroll. This is NOT the distance between {@code e1}
         *                  and {@code e2}.
         * @param distanceY The distance along the Y axis that has been scrolled since the last
         *                  call to onScroll. This is NOT the distance between {@code e1}
         *                  and {@code e2}.
         * @return true if the event is consumed, else false
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
            // Deltas are measured from the down point, not from the previous move, so each call
            // applies the total amount since the gesture began; upward and leftward moves give
            // positive values.
            float mOldX = e1.getX(),mOldY = e1.getY();
            float deltaX = mOldX - e2.getX();
            float deltaY = mOldY - e2.getY();
            if (firstScroll) {
                // The larger axis of the first scroll picks seeking or level control; a start in
                // the left half of the view sets brightnessSide.
                horizontalScroll = Math.abs(distanceX) >= Math.abs(distanceY);
                brightnessSide = mOldX < rootView.getMeasuredWidth() * 0.5;
                firstScroll = false;
            }

            if (horizontalScroll) {
                // Negating deltaX makes a rightward swipe positive: a move of a quarter of the
                // width passes 0.25.
                adjustSeek(-deltaX / rootView.getWidth(), (mOldX / rootView.getWidth()));
            } else {
                float percent = deltaY / rootView.getHeight();
                // With brightnessSide true (left half) the volume changes, otherwise the window
                // brightness.
                if(brightnessSide)
                    adjustVolume(percent);
                else
                    adjustBrightness(percent);
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /*控制手势调整音量*/
    private void adjustVolume(float mPercent) {
        // The fraction is scaled by maxVolume, truncated, added to the baseline and clamped to [0,
        // maxVolume]; e.g. maxVolume 15, base 5 and a swipe up of 0.4 of the height gives 6 + 5 =
        // 11, drawn as 73 on the bar.
        if(volumeBase == -1) {
            volumeBase = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if(volumeBase < 0){
                volumeBase = 0;
            }
        }
        int index = (int)(mPercent * maxVolume) + volumeBase;
        if(index > maxVolume)
            index = maxVolume;
        else if(index < 0)
            index = 0;

        //变更声音
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        //变更进度条
        if (soundLayout.getVisibility() == View.GONE)
            soundLayout.setVisibility(View.VISIBLE);
        float k = index * 1.0f / maxVolume *100;
        soundSeek.setProgress((int)k);
    }

    /**
     * Created with the no-argument constructor, so its messages run on the looper of the thread
     * that constructs this object.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                // 隐藏底部控制面板
                case MSG_FADE_OUT:
                    controllerShowing = false;
                    controllerView.setVisibility(View.GONE);
                    break;

                case MSG_PROGRESS:
                    updateProgress();
                    // Reschedules itself every 1000 ms while not seeking and while the panel is
                    // showing or resumeAfterHide is set; otherwise the tick stops after this
                    // update.
                    if (!userSeeking && (controllerShowing||resumeAfterHide)) {
                        msg = obtainMessage(MSG_PROGRESS);
                        sendMessageDelayed(msg, 1000L);
                    }
                    break;
                case MSG_HIDE_PAUSE_IMAGE:
                    pauseImage.setVisibility(View.GONE);
                    // The bitmap from play() arrives as msg.obj and is recycled only after the
                    // image view is hidden.
                    if (msg.obj instanceof Bitmap)
                        ((Bitmap) msg.obj).recycle();
                    break;
                case MSG_SEEK:
                    if (seekTarget >= 0) {
                        // The target is cleared after one seek, so a repeated MSG_SEEK does
                        // nothing.
                        videoView.seekTo((int) seekTarget);
                        seekTarget = -1;
                    }
                    break;
                case MSG_HIDE_OVERLAYS:
                    // Posted 500 ms after each finger lift to hide the seek text and the volume
                    // and brightness bars.
                    seekText.setVisibility(View.GONE);
                    brightnessLayout.setVisibility(View.GONE);
                    soundLayout.setVisibility(View.GONE);
                    break;
            }
        }
    };

    //Action up: end volume control and progress change request.
    private void finishGesture() {
        // Resetting the baselines makes the next swipe read fresh volume and brightness; the
        // pending seek runs now rather than during the swipe.
        volumeBase = -1;
        brightnessBase = -1f;
        if(seekTarget >= 0) {
            handler.removeMessages(MSG_SEEK);
            handler.sendEmptyMessage(MSG_SEEK);
        }
        handler.removeMessages(MSG_HIDE_OVERLAYS);
        handler.sendEmptyMessageDelayed(MSG_HIDE_OVERLAYS,500);
    }

    /*设置视频跳转的目标时间和显示*/
    private void adjustSeek(float mPercent,float percentX) {
        // The span is the remaining time capped at 100 s, scaled by the swipe fraction, added to
        // the current position and clamped to [0, duration]. E.g. at 30000 of 600000 ms a 0.25
        // swipe right targets 55000; at 590000 the span is only 10000, so the same swipe targets
        // 592500.
        long mCurrentPosition = videoView.getCurrentPosition();
        long mDuration = videoView.getDuration();
        long old = mCurrentPosition;
        long deltaDur = Math.min(100 * 1000L, mDuration - mCurrentPosition);
        long delta =(long) (deltaDur *  mPercent);
        long offset = delta + mCurrentPosition;
        seekTarget = offset;
        if(seekTarget > mDuration)
            seekTarget = mDuration;
        else if(offset <= 0){
            seekTarget = 0;
            delta = -old;
        }
        // The label updates only for a move of at least one whole second, showing the target time
        // over the total label's text.
        int showDelta = (int) delta / 1000;
        String percent = ""+(mPercent + percentX)*100;
        if (showDelta != 0) {
            if(seekText.getVisibility() == View.GONE) {
                seekText.setVisibility(View.VISIBLE);
            }
            String current = formatTime(seekTarget);
            String time = current + "/" + timeTotal.getText();
            seekText.setText(time);
        }
    }

    //每一秒更新一次进度
    private long updateProgress() {
        // Returns 0 without touching the views during a drag. Otherwise caches the duration for
        // the seek-bar listener and sets the total label only when its text changes.
        if (userSeeking)
            return 0;
        long position = videoView.getCurrentPosition();
        long mDuration = videoView.getDuration();
        duration = mDuration;

        String time = formatTime(mDuration);
        if(!time.equals(timeTotal.getText().toString()))
            timeTotal.setText(formatTime(mDuration));

        if (seekBar != null) {
            if (mDuration > 0) {
                // Progress is a whole percent: 45000 of 180000 ms gives 25. The current-time label
                // is derived from that percent, so it moves in 1% steps: 25% of 180000 is 45000,
                // shown as 00:45.
                seekBar.setProgress((int) (position * 100 / mDuration));
            }
            // The buffer percentage becomes the secondary progress, and both values go to
            // progressListener if one is set.
            int percent = videoView.getBufferPercentage();
            seekBar.setSecondaryProgress(percent);
            if(progressListener != null)
                progressListener.onProgressChanged(seekBar.getProgress(),seekBar.getSecondaryProgress());
        }
        String current = formatTime((long) (mDuration * seekBar.getProgress() * 1.0f / 100));
        timeCurrent.setText(current);
        return position;
    }

    /*格式化播放进度时间*/
    private String formatTime(long timeMs) {
        // Truncates to whole seconds; hours appear only when non-zero, e.g. 3725000 ms gives
        // 01:02:05 and 125000 ms gives 02:05.
        int totalSeconds = (int) (timeMs / 1000);

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ?
                String.format("%02d:%02d:%02d", hours, minutes, seconds) :
                String.format("%02d:%02d", minutes, seconds);
    }
}
