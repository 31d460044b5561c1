/*
 * Shows a countdown overlay on a page and drives an Android CountDownTimer whose ticks update the
 * on-screen seconds. Data arrives through the static pendingTimeoutData, which showCountDown
 * copies and clears, so each pending value is shown once. Counting only runs after
 * onResumeCountDown has set resumed; from then on lifecycle ON_START restarts the timer and
 * ON_PAUSE stops it, and each stop saves the seconds left so a restart continues from there. When
 * the timer ends it calls onCountDownFinished, which sets finished and invokes finishListener.
 */
package com.dravetix.xiche.business.common.view;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.common.entity.h5.ActivityH5PassValueData;

import callback.AuthCallback;

import app.ui.PageSection;

import app.util.ImageLoadUtils;
import app.util.CommonUtils;

import app.base2.ActivityHost;

public class CountDownView extends PageSection implements LifecycleObserver {
    private ActivityH5PassValueData.TimeoutData timeoutData;
    /**
     * Seconds still to count, seeded from the timeout data and refreshed from the timer on every
     * cancel; startCountDown only starts a timer while it is above 0.
     */
    private long remainingTime;
    private TimeoutCountDownTimer countDownTimer;
    private TextView timeText;
    private TextView timeHitText;
    private SimpleDraweeView bgImage, timeBgImage;
    public static boolean sDisplayed;
    /**
     * 待展示的倒计时数据，showCountDown 时取出并清空
     */
    public static ActivityH5PassValueData.TimeoutData pendingTimeoutData;
    // readyActivityNames 包含启动的Activity类名时，该Activity被标记为可开始倒计时
    public static String readyActivityNames, pendingTag;
    public AuthCallback finishListener;
    /**
     * Gate for startCountDown: false until onResumeCountDown, so ON_START alone never starts the
     * timer.
     */
    private boolean resumed = false;
    public boolean finished = false;

    /**
     * Registers this view as a lifecycle observer of the activity, so the annotated methods below
     * follow its start, pause and destroy.
     */
    public CountDownView(BaseActivity activity, AuthCallback finishListener) {
        super(activity, CommonUtils.inflateLayout(activity, R.layout.view_webview_countdown));
        this.finishListener = finishListener;
        if (activity != null) {
            activity.getLifecycle().addObserver(this);
        }
    }
    /**
     * Same as the BaseActivity constructor, but inflates and observes through activity.self.
     */
    public CountDownView(ActivityHost activity, AuthCallback finishListener) {
        super(activity, CommonUtils.inflateLayout(activity.self, R.layout.view_webview_countdown));
        this.finishListener = finishListener;
        if (activity != null&&activity.self!=null) {
            activity.self.getLifecycle().addObserver(this);
        }
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            // Saves the timer's last whole-second value before cancelling, so the next
            // startCountDown resumes from it instead of from the original time.
            remainingTime = countDownTimer.getRemainingSeconds();
            countDownTimer.cancel();
        }
    }

    private void onCountDownFinished() {
        finished = true;
        if (finishListener != null) {
            finishListener.onCallback();
        }
    }

    @Override
    public void initView() {
        timeText = (TextView) findView(R.id.webview_countdown_time);
        bgImage = (SimpleDraweeView) findView(R.id.webview_countdown_img);
        timeHitText = (TextView) findView(R.id.webview_countdown_time_hit);
        timeBgImage = (SimpleDraweeView) findView(R.id.webview_countdown_timebg_img);
        setVisible(false);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        super.clearActivity();
        cancelCountDown();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        pauseCountDown();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        startCountDown();
    }

    public void showCountDown() {
        if (pendingTimeoutData == null) {
            setVisible(false);
            return;
        }
        // Works on a clone and clears the static slot, so another view or a later call cannot
        // reuse the same data.
        timeoutData = (ActivityH5PassValueData.TimeoutData) pendingTimeoutData.clone();
        pendingTimeoutData = null;
        remainingTime = timeoutData.getTime();
        // A time of 0 or less hides the view and leaves remainingTime at that value, so
        // startCountDown will not start a timer.
        if (remainingTime <= 0) {
            setVisible(false);
            return;
        }
        if (!TextUtils.isEmpty(timeoutData.getBg())) {
            ImageLoadUtils.loadUrlSimple(bgImage, timeoutData.getBg());
        } else {
            ImageLoadUtils.loadResource(bgImage, R.mipmap.icon_time_hit_bg);
        }
        if (!TextUtils.isEmpty(timeoutData.getTimeBg())) {
            ImageLoadUtils.loadUrlSimple(timeBgImage, timeoutData.getTimeBg());
        } else {
            ImageLoadUtils.loadResource(timeBgImage, R.mipmap.icon_time_bg);
        }
        setVisible(true);
        timeHitText.setText(timeoutData.getText());
    }

    public void onResumeCountDown() {
        resumed = true;
        startCountDown();
    }

    public void startCountDown() {
        // Cancelling first ensures only one timer runs even when onStart and onResumeCountDown
        // both fire.
        cancelCountDown();
        if (remainingTime > 0 && timeoutData != null && resumed) {
            countDownTimer = new TimeoutCountDownTimer(remainingTime, timeText, timeHitText, timeoutData,
                    this::onCountDownFinished);
            countDownTimer.start();
        }
    }

    public void pauseCountDown() {
        cancelCountDown();
    }

    /**
     * 活动跳转的倒计时
     */

    public static class TimeoutCountDownTimer extends CountDownTimer {
        private TextView timeView;
        private TextView timeHitView;
        private long remainingSeconds;
        private ActivityH5PassValueData.TimeoutData timeoutData;
        private AuthCallback finishListener;

        public TimeoutCountDownTimer(long seconds, TextView timeView, TextView timeHitView,
                                     ActivityH5PassValueData.TimeoutData timeoutData, AuthCallback finishListener) {
            // Total length in milliseconds with one tick per second, e.g. 5 seconds becomes 5000
            // ms.
            super(seconds * 1000, 1000);
            this.remainingSeconds = seconds;
            this.timeoutData = timeoutData;
            this.finishListener = finishListener;
            this.timeView = timeView;
            this.timeHitView = timeHitView;
        }

        public long getRemainingSeconds() {
            return remainingSeconds;
        }

        @Override
        public void onFinish() {
            if (timeHitView != null) {
                timeHitView.setText(timeoutData != null ? timeoutData.getOkText() : "");
            }
            // The timer has run out, so no seconds remain even if Android skipped the final
            // tick under 1 s.
            remainingSeconds = 0;
            // When built by startCountDown this listener is onCountDownFinished, which sets
            // finished and then calls the outer listener.
            if (finishListener != null) {
                finishListener.onCallback();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (timeView != null) {
                // Integer division floors, so a tick with 4600 ms left shows 4.
                long seconds = millisUntilFinished / 1000;
                timeView.setText(String.valueOf(seconds));
                // Updated only when timeView is non-null, so without a view remainingSeconds only
                // changes when the timer finishes.
                remainingSeconds = seconds;
            }
        }
    }
}
