/*
 * Runs a three second skip countdown for a splash view and picks a channel-specific guidance
 * image. Attaching starts the timer, which updates the skip label on each tick. When it finishes
 * it sets the label to 0 and moves the view on. Detaching cancels the timer through
 * loadCancelTime.
 */
package app.presenter;

import android.os.CountDownTimer;
import android.widget.ImageView;

import com.dravetix.xiche.R;

import contract.CancelTimeContract;

public class SplashPresenter extends CancelTimeContract.Presenter {

    private SkipCountDownTimer countDownTimer;

    @Override
    public void onAttachView() {
        // 显示值 = 总秒数，间隔 = 1秒
        countDownTimer = new SkipCountDownTimer(getView(), 3000, 1000);
        countDownTimer.start();
    }

    @Override
    public void onDetachView() {
        loadCancelTime();
    }

    /**
     * 取消倒计时
     */
    @Override
    public void loadCancelTime() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Clearing the field makes a second cancel, such as a detach after an explicit cancel,
            // do nothing.
            countDownTimer = null;
        }
    }

    /**
     * 展示引导页面
     *
     * @param channel 区分渠道
     * @param image   image
     */
    @Override
    public void loadGuidanceImage(String channel, ImageView image) {
        // Each listed channel string selects one image; any other channel leaves the image
        // unchanged.
        if (channel.equals("hw")){
            image.setImageResource(R.mipmap.cphw);
        }else if (channel.equals("sjzs360")){
            image.setImageResource(R.mipmap.cp360);
        } else if (channel.equals("pp") || channel.equals("wdj")){
            image.setImageResource(R.mipmap.cpwdj);
        }
    }

    public static class SkipCountDownTimer extends CountDownTimer {

        private CancelTimeContract.View2 view;

        public SkipCountDownTimer(CancelTimeContract.View2 view, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.view = view;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (view != null) {
                // Whole seconds come from integer division, so 2400 ms left shows 2.
                view.setCancelTimeTex("跳过 " + (millisUntilFinished / 1000));
            }
        }

        @Override
        public void onFinish() {
            if (view != null) {
                view.setCancelTimeTex("跳过 " + 0);
                view.toGuidanceAct();
            }
        }
    }
}
