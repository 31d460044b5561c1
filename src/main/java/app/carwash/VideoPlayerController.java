/*
 * Controls the inline video block of a store service page, built on VideoPlayView. initView looks
 * up the views, gets the AudioManager and calls registerRingerReceiver, which wires the control
 * clicks and keeps the mute icon in line with ringer-mode broadcasts. bindVideo builds a fresh
 * player for each URL. The play, mute and full-screen overlay is toggled by taps and auto-hides on
 * an Rx timer. onConfigurationChanged moves the player between the inline FrameLayout and the
 * full-screen layout. initView must run before the other methods, and onDestroy releases the
 * player, the timer and the receiver.
 */
package app.carwash;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.view.MyScollView;
import com.dravetix.xiche.view.media.view.VideoPlayView;

import java.util.concurrent.TimeUnit;

import dimen.DimenUtils;

import app.ui.PageSection;




import app.util.ImageLoadUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoPlayerController extends PageSection
{
    /**
     * Set by onConfigurationChanged; while it is true, toggleControls leaves the overlay alone.
     */
    private boolean fullScreen = false;
    /**
     * Set when the page scrolls past the video while it plays, and cleared by
     * checkScrollFullScreen when the page scrolls back.
     */
    private boolean resumeOnShow = false;
    private View statusBar;
    private FrameLayout fullScreenLayout;
    private RelativeLayout videoContainer;
    private SimpleDraweeView coverImage;
    private BroadcastReceiver ringerReceiver;
    private FrameLayout videoLayout;
    private VideoPlayView videoPlayer;
    private SeekBar progressBar;
    private ImageView playButton;
    /**
     * Flipped by the mute button and recomputed from the ringer mode by the receiver.
     */
    public boolean muted;
    private ImageView muteImage;
    private View muteButton;
    private View fullScreenButton;
    private View fullScreenImage;
    private MyScollView scrollView;
    /**
     * Guards onDestroy so the receiver is unregistered at most once.
     */
    public boolean receiverRegistered;
    public AudioManager audioManager;
    /**
     * Pending auto-hide of the overlay. It is disposed before each toggle and in onDestroy, so a
     * stale tick cannot hide controls that were just shown again.
     */
    private Disposable hideTimer;
    private boolean smallScreen = true;

    public VideoPlayerController(BaseActivity activity, View view)
    {
        super(activity, view);
    }

    private void onCoverClick(View view)
    {
        this.toggleControls();
    }

    private void onPlayClick(View view)
    {
        this.togglePlayback();
    }

    /**
     * Requests orientation 1 when getScreenOrientation returns 0. Otherwise it requests 0, but
     * only once a player exists. The actual relayout happens later in onConfigurationChanged.
     */
    private void onFullScreenClick(View view)
    {
        if (this.getScreenOrientation(this.activity) == 0)
            this.activity.setRequestedOrientation(1);
        else if (this.videoPlayer != null)
            this.activity.setRequestedOrientation(0);
    }

    private void onMuteClick(View view)
    {
        this.muted = !this.muted;
        // A tap both swaps the icon and writes the mute state to the audio stream.
        this.setMuted(this.muted, true);
    }

    /**
     * Timer callback; it returns early when the views were never looked up. Unlike
     * hideAllControls, it leaves the progress bar visible.
     */
    private void hideControls(Long tick) throws Exception
    {
        if (this.muteImage == null)
            return;
        this.muteImage.setVisibility(View.GONE);
        this.muteButton.setVisibility(View.GONE);
        this.fullScreenImage.setVisibility(View.GONE);
        this.fullScreenButton.setVisibility(View.GONE);
        this.playButton.setVisibility(View.GONE);
    }

    private void toggleControls()
    {
        if (this.fullScreen)
            return;
        // When playing, the pause icon is set first, so a newly shown button matches the playback
        // state.
        if (this.videoPlayer.isPlay())
            this.playButton.setImageResource(R.mipmap.icon_video_pause);
        if (this.hideTimer != null && !this.hideTimer.isDisposed())
            this.hideTimer.dispose();
        // The play button's visibility decides the direction, and all five overlay views always
        // move together.
        if (this.playButton.getVisibility() == View.VISIBLE)
        {
            this.muteImage.setVisibility(View.GONE);
            this.muteButton.setVisibility(View.GONE);
            this.fullScreenImage.setVisibility(View.GONE);
            this.fullScreenButton.setVisibility(View.GONE);
            this.playButton.setVisibility(View.GONE);
        }
        else
        {
            this.playButton.setVisibility(View.VISIBLE);
            this.muteImage.setVisibility(View.VISIBLE);
            this.muteButton.setVisibility(View.VISIBLE);
            this.fullScreenImage.setVisibility(View.VISIBLE);
            this.fullScreenButton.setVisibility(View.VISIBLE);
            // Controls auto-hide 3000 ms after being shown; the callback is delivered through
            // AndroidSchedulers.mainThread() before the views are touched.
            this.hideTimer = Observable.timer(3000L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(t -> hideControls(t));
        }
    }

    private void togglePlayback()
    {
        // The video layout was left GONE by bindVideo so the cover shows; the first play reveals
        // it. Because the play button had to be visible to be tapped, toggleControls here normally
        // hides the overlay right after starting.
        this.videoLayout.setVisibility(View.VISIBLE);
        boolean playing = this.videoPlayer.isPlay();
        if (!playing)
        {
            this.videoPlayer.setSmallScreenProgress(true);
            this.videoPlayer.start();
            this.playButton.setImageResource(R.mipmap.icon_video_pause);
            this.toggleControls();
        }
        else
        {
            this.videoPlayer.pause();
            this.videoPlayer.setSmallScreenProgress(false);
            this.playButton.setImageResource(R.mipmap.icon_video_play);
        }
    }

    /**
     * The icon is always updated. The stream is written only when setStream is true, which lets
     * the receiver sync the icon without overwriting the stream.
     */
    private void setMuted(boolean mute, boolean setStream)
    {
        if (mute)
            this.muteImage.setImageResource(R.mipmap.icon_video_mute);
        else
            this.muteImage.setImageResource(R.mipmap.icon_video_volume);
        if (setStream)
            this.audioManager.setStreamMute(3, mute);
    }

    /**
     * Static bridge through which the anonymous receiver calls the private setMuted.
     */
    public static void applyMute(VideoPlayerController controller, boolean mute, boolean setStream)
    {
        controller.setMuted(mute, setStream);
    }

    private void registerRingerReceiver()
    {
        // Click handlers for the player controls
        this.videoLayout.setOnClickListener(view -> onCoverClick(view));
        this.playButton.setOnClickListener(view -> onPlayClick(view));
        this.fullScreenImage.setOnClickListener(view -> onFullScreenClick(view));
        this.muteImage.setOnClickListener(view -> onMuteClick(view));

        ringerReceiver = new BroadcastReceiver()
        {

            // Per-receiver flag that singles out the first broadcast delivered after registration.
            private boolean firstRun = true;

            @Override
            public void onReceive(Context context, Intent intent)
            {
                String action = intent.getAction();
                if (action.equals("android.media.RINGER_MODE_CHANGED"))
                {
                    AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    int ringerMode = manager.getRingerMode();
                    // Muted unless the ringer mode equals 2.
                    muted = true;
                    if (ringerMode == 2)
                        muted = false;
                    // The first broadcast ends unmuted whatever the ringer mode. It clears the
                    // stream mute here, and the next applyMute call updates only the icon. Later
                    // broadcasts change the icon alone and never touch the stream.
                    if (firstRun)
                    {
                        this.firstRun = false;
                        muted = false;
                        VideoPlayerController.applyMute(VideoPlayerController.this, false, true);
                    }
                    boolean mute = muted;
                    VideoPlayerController.applyMute(VideoPlayerController.this, mute, false);
                }
            }
        };

        // The icon and the stream both start unmuted before the receiver is registered.
        muted = false;
        setMuted(false, true);
        IntentFilter filter = new IntentFilter("android.media.RINGER_MODE_CHANGED");
        activity.registerReceiver(ringerReceiver, filter);
        receiverRegistered = true;
    }


    /**
     * Fed by the player's progress callback set in bindVideo; both bars are written on each tick.
     */
    private void updateProgress(int progress, int secondaryProgress)
    {
        this.progressBar.setProgress(progress);
        this.progressBar.setSecondaryProgress(secondaryProgress);
    }

    /**
     * On completion the play icon comes back and the button is forced visible, even if the overlay
     * was hidden.
     */
    private void onPlayCompletion(IMediaPlayer player)
    {
        this.playButton.setImageResource(R.mipmap.icon_video_play);
        this.playButton.setVisibility(View.VISIBLE);
    }

    private void onPlayStateChanged(boolean playing)
    {
        this.playButton.setImageResource(playing ? R.mipmap.icon_video_pause : R.mipmap.icon_video_play);
        if (playing)
            this.videoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * An orientation value of 1 moves the player back into videoLayout and restores the scroll
     * view. Any other value makes the page full screen. With no player, only the visibility of the
     * root, status bar and full-screen layout is reset.
     */
    public void onConfigurationChanged(Configuration cfg, View rootView)
    {
        if (this.videoPlayer != null)
        {
            this.videoPlayer.onChanged(cfg);
            int orientation = cfg.orientation;
            if (orientation == 1)
            {
                this.fullScreen = false;
                rootView.setVisibility(View.VISIBLE);
                this.statusBar.setVisibility(View.GONE);
                this.fullScreenLayout.setVisibility(View.GONE);
                this.scrollView.setVisibility(View.VISIBLE);
                this.fullScreenLayout.removeAllViews();
                this.videoLayout.removeAllViews();
                this.videoLayout.addView(this.videoPlayer);
                this.videoPlayer.setShowContoller(true);
                this.videoPlayer.setContorllerVisiable();
            }
            else
            {
                this.fullScreen = true;
                // The player is detached from its current parent before being added to
                // fullScreenLayout, since Android will not add a view that already has a parent.
                // removeAllViews also clears any siblings in that parent. With no parent the
                // method returns with fullScreen already set.
                ViewGroup parent = (ViewGroup)this.videoPlayer.getParent();
                if (parent == null)
                    return;
                parent.removeAllViews();
                this.videoPlayer.setContorllerVisiable();
                this.fullScreenLayout.addView(this.videoPlayer);
                this.scrollView.setVisibility(View.GONE);
                rootView.setVisibility(View.GONE);
                this.statusBar.setVisibility(View.VISIBLE);
                this.fullScreenLayout.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            this.fullScreen = true;
            rootView.setVisibility(View.VISIBLE);
            this.statusBar.setVisibility(View.GONE);
            this.fullScreenLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The threshold is the screen width divided by 1.705, for example 1080 / 1.705 ≈ 633 px.
     * Scrolling to 700 while playing sets resumeOnShow; returning to 600 clears it. Neither case
     * starts or pauses playback.
     */
    public void checkScrollFullScreen(int scrollY)
    {
        if (scrollY > (float) DimenUtils.getScreenWidth() / 1.705F)
        {
            this.smallScreen = false;
            VideoPlayView player = this.videoPlayer;
            if (player != null && player.isPlay())
                this.resumeOnShow = true;
        }
        else
        {
            this.smallScreen = true;
            if (this.resumeOnShow)
            {
                this.resumeOnShow = false;
            }
        }
    }

    public void pauseIfPlaying()
    {
        VideoPlayView player = this.videoPlayer;
        if (player != null && player.isPlay())
            this.videoPlayer.pause();
    }

    /**
     * The views must all be found before registerRingerReceiver, which attaches click listeners
     * and sets the mute icon.
     */
    @Override
    public void initView()
    {
        this.coverImage = (SimpleDraweeView) findView(R.id.storeservice_details_img);
        this.progressBar = (SeekBar) findView(R.id.storeservice_details_seekbar);
        this.playButton = (ImageView) findView(R.id.storeservice_details_playbtn);
        this.statusBar = findView(R.id.storeservice_details_statusbar2);
        this.fullScreenLayout = (FrameLayout) findView(R.id.storeservice_details_videofull_screen);
        this.videoContainer = (RelativeLayout) findView(R.id.storeservice_details_videolayouts);
        this.videoLayout = (FrameLayout) findView(R.id.storeservice_details_videoflayout);
        this.scrollView = (MyScollView) findView(R.id.storeservice_details_scollview);
        this.muteImage = (ImageView) findView(R.id.storeservice_details_muteimg);
        this.fullScreenImage = findView(R.id.storeservice_details_fullscreenimg);
        // 静音按钮
        this.muteButton = findView(R.id.storeservice_details_mutebtn);
        // 全屏按钮
        this.fullScreenButton = findView(R.id.storeservice_details_fullscreenbtn);
        this.audioManager = (AudioManager) this.activity.getSystemService(Context.AUDIO_SERVICE);
        this.registerRingerReceiver();
    }

    /**
     * Releases everything this controller holds: the player (stop, release, destroy, then null),
     * the hide timer and, if registered, the ringer receiver.
     */
    public void onDestroy()
    {
        VideoPlayView player = this.videoPlayer;
        if (player != null)
        {
            player.stop();
            this.videoPlayer.release();
            this.videoPlayer.onDestroy();
            this.videoPlayer = null;
        }

        if (this.hideTimer != null && !this.hideTimer.isDisposed())
            this.hideTimer.dispose();

        if (this.ringerReceiver != null && this.activity != null && this.receiverRegistered)
        {
            this.receiverRegistered = false;
            this.activity.unregisterReceiver(this.ringerReceiver);
            this.ringerReceiver = null;
        }
    }

    /**
     * Each call builds a new player. An empty or null cover URL falls back to a bundled image, and
     * any earlier player view is removed from videoLayout first.
     */
    public void bindVideo(String videoUrl, String coverUrl)
    {
        if (TextUtils.isEmpty(coverUrl))
            ImageLoadUtils.loadResource(this.coverImage, R.mipmap.mdxqmrtp);
        else
            ImageLoadUtils.loadUrlSimple(this.coverImage, coverUrl);
        this.videoLayout.setVisibility(View.GONE);
        this.videoLayout.removeAllViews();
        this.videoPlayer = new VideoPlayView(this.activity);
        this.videoPlayer.setShowContoller(false);

        // These callbacks route progress, completion and play-state changes back into this
        // controller's widgets.
        this.videoPlayer.setSynchronizeProgressBar((progress, secondaryProgress) -> VideoPlayerController.this.updateProgress(progress, secondaryProgress));
        this.videoPlayer.setCompletionListener(v -> onPlayCompletion(v));
        this.videoPlayer.setSynchronizePlayState(v -> onPlayStateChanged(v));
        this.playButton.setImageResource(R.mipmap.icon_video_play);
        this.playButton.setVisibility(View.VISIBLE);
        this.muteImage.setVisibility(View.VISIBLE);
        this.muteButton.setVisibility(View.VISIBLE);
        this.fullScreenImage.setVisibility(View.VISIBLE);
        this.fullScreenButton.setVisibility(View.VISIBLE);
        this.progressBar.setProgress(0);
        this.progressBar.setSecondaryProgress(0);
        this.videoLayout.addView(this.videoPlayer);
        this.videoPlayer.start(videoUrl, coverUrl);
        this.videoPlayer.pause();
        this.videoPlayer.release();
        this.videoPlayer.setShowContoller(true);
        this.videoContainer.setVisibility(View.VISIBLE);
    }


    /**
     * Works out the natural orientation from the rotation and the display size. For example, an
     * upright phone at 1080x2340 with rotation 0 takes the first branch and returns PORTRAIT. The
     * same phone at rotation 90 reports 2340x1080, still takes the first branch, and returns
     * LANDSCAPE. A square display always takes the second branch.
     */
    public int getScreenOrientation(Activity activity)
    {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        int orientation;
        // if the device's natural orientation is portrait:
        if ((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180) && height > width ||
                (rotation == Surface.ROTATION_90
                        || rotation == Surface.ROTATION_270) && width > height)
        {
            switch (rotation)
            {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation = 9;
                    break;
                case Surface.ROTATION_270:
                    orientation = 8;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        }
        // if the device's natural orientation is landscape or if the device
        // is square:
        else
        {
            switch (rotation)
            {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation = 8;
                    break;
                case Surface.ROTATION_270:
                    orientation = 9;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }

        return orientation;
    }

    /**
     * Hides the progress bar as well as the overlay buttons, unlike the timer's hideControls.
     */
    public void hideAllControls()
    {
        this.playButton.setVisibility(View.GONE);
        this.muteButton.setVisibility(View.GONE);
        this.muteImage.setVisibility(View.GONE);
        this.fullScreenButton.setVisibility(View.GONE);
        this.fullScreenImage.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);

    }
}
