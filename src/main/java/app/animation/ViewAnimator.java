/*
 * Plays view animations from one shared instance: a move-and-scale transition between two views,
 * an endless up-and-down bob, and a repeating pulse that swaps two images. playTransition builds a
 * fresh animation set on each call and keeps no state. pulseImages keeps the running set and its
 * restart timer in the two fields, and cancelAnimation stops that loop through the same fields.
 * Target positions are computed from screen size and layout-param margins, not from measured view
 * positions, so views are expected to have explicit widths and margins in their layout params.
 */
package app.animation;

import dimen.DimenUtils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

/**
 * View的动画管理器，主要针对转场动画进行处理
 */
public class ViewAnimator {

    /**
     * Pulse set that is currently looping. It is null when no pulse is running, and restartFlash
     * checks it to decide whether to go on.
     */
    private AnimationSet flashAnimation;

    /**
     * Pending 250 ms delay between two pulse rounds. It is disposed whenever the pulse is replaced
     * or cancelled.
     */
    private Disposable disposable;

    private ViewAnimator() {
    }

    /**
     * 获取动画类单例
     */
    public static final ViewAnimator getInstance() {
        return SingletonHolder.get();
    }

    /**
     * 播放转场动画：完成sourceView相对于targetView的位移及缩放特效
     *
     * @param sourceView 执行动画的view
     * @param targetView 参照的view
     * @param rect       放大时用于计算缩放比例的矩形区域
     * @param isToLarge  是否向大图缩放
     * @param listener   动画监听
     */
    public void playTransition(View sourceView, View targetView, Rect rect, boolean isToLarge, Animation.AnimationListener listener) {
        Animation animation1;
        Animation animation2;
        // Enlarge case: sourceView moves from its own margins to a box the size of targetView,
        // centered on screen. The vertical centering uses the screen height minus 54dp.
        if (isToLarge) {//当sourceView需要放大到targetView所处区域时候
            //1、先获取（目标）targetView的宽高
            int imageViewW = targetView.getLayoutParams().width;
            int imageViewH = targetView.getLayoutParams().height;
            //2、获取（目標）目标区域的边距
            int targetLeft = (DimenUtils.getScreenWidth() - imageViewW) / 2;
            int targetTop = (DimenUtils.getScreenHeight() - DimenUtils.dp2px(54) - imageViewH) / 2;
            int oldLeft = 0;
            int oldTop = 0;

            //3、获取（原來）原区域距离左侧和顶部边的距离
            ViewGroup.LayoutParams layoutParams = sourceView.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                oldLeft = ((RelativeLayout.LayoutParams) layoutParams).leftMargin;
                oldTop = ((RelativeLayout.LayoutParams) layoutParams).topMargin;
            } else if (layoutParams instanceof LinearLayout.LayoutParams) {
                oldLeft = ((LinearLayout.LayoutParams) layoutParams).leftMargin;
                oldTop = ((LinearLayout.LayoutParams) layoutParams).topMargin;
            } else if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                oldLeft = ((ConstraintLayout.LayoutParams) layoutParams).leftMargin;
                oldTop = ((ConstraintLayout.LayoutParams) layoutParams).topMargin;
            }
            //4、计算缩放比例
            float scale = 1.0f * imageViewW / rect.width();
            //5、设定转移矩阵
            animation1 = new TranslateAnimation(0, targetLeft - oldLeft, 0, targetTop - oldTop);
            //6、设定缩放矩阵
            animation2 = new ScaleAnimation(1f, scale, 1f, scale, -1, 0f, -1, 0f);
        } else {//当sourceView需要缩小回targetView所处区域时候
            //1、先获取sourceView的宽高
            int disWidth = sourceView.getLayoutParams().width;
            int disHeight = sourceView.getLayoutParams().height;
            //2、获取（目標）目标区域的边距
            int targetLeft = (DimenUtils.getScreenWidth() - disWidth) / 2;
            int targetTop = (DimenUtils.getScreenHeight() - DimenUtils.dp2px(54) - disHeight) / 2;
            int oldLeft = 0;
            int oldTop = 0;
            //3、获取（原來）原区域距离左侧和顶部边的距离
            ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                oldLeft = ((RelativeLayout.LayoutParams) layoutParams).leftMargin;
                oldTop = ((RelativeLayout.LayoutParams) layoutParams).topMargin;
            } else if (layoutParams instanceof LinearLayout.LayoutParams) {
                oldLeft = ((LinearLayout.LayoutParams) layoutParams).leftMargin;
                oldTop = ((LinearLayout.LayoutParams) layoutParams).topMargin;
            } else if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                oldLeft = ((ConstraintLayout.LayoutParams) layoutParams).leftMargin;
                oldTop = ((ConstraintLayout.LayoutParams) layoutParams).topMargin;
            }
            //4、计算缩放比例
            float scale = 1f * targetView.getLayoutParams().width / sourceView.getLayoutParams().width;
            //5、设定转移矩阵
            animation1 = new TranslateAnimation(0, oldLeft - targetLeft, 0, oldTop - targetTop);
            //6、设定缩放矩阵
            Animation animation11 = new ScaleAnimation(1f, scale, 1f, scale, -1, 0f, -1, 0f);
            animation2 = animation11;
        }
        //7、设定动画集
        animation1.setDuration(200);
        animation2.setDuration(200);

        // Passing false lets each child keep its own interpolator. Fill-after keeps the view at
        // its end position and size once the 200 ms run ends.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(animation2);
        animationSet.addAnimation(animation1);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(listener);
        // Clearing first stops any transition still running on this view before the new set
        // starts.
        sourceView.clearAnimation();
        sourceView.startAnimation(animationSet);
    }

    /**
     * 抖动特效
     */
    public void shake(final View view) {
        if (view == null) {
            return;
        }
        // a lifts the view 15 px over 800 ms and b brings it back. Each one starts the other when
        // it ends, so the bob repeats until the view's animation is cleared or replaced.
        final Animation a = new TranslateAnimation(0, 0, 0, -15);
        final Animation b = new TranslateAnimation(0, 0, -15, 0);
        a.setDuration(800);
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(b);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        b.setDuration(800);
        b.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(a);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.startAnimation(a);
    }

    /**
     * fromView放大下移的循环动画，每轮结束时隐藏fromView并显示toView
     */
    public void pulseImages(final ImageView fromView, final ImageView toView) {
        if (fromView == null || toView == null){
            return;
        }
        //播放动画
        Animation translateAnimation = new TranslateAnimation(0, 0, 0, DimenUtils.dp2px(14));
        translateAnimation.setDuration(750);
        // Over 750 ms the image grows to four times its size while moving down 14dp. One full
        // round, including the 250 ms pause, lasts about one second.
        Animation scaleAnimation = new ScaleAnimation(1f, 4f, 1f, 4f, Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
        scaleAnimation.setDuration(750);
        // Only one pulse can run at a time. A pulse already running is cancelled and its pending
        // restart is disposed before the new one replaces it.
        if (flashAnimation != null) {
            flashAnimation.cancel();
            flashAnimation = null;
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }

        }
        flashAnimation = new AnimationSet(false);
        flashAnimation.addAnimation(scaleAnimation);
        flashAnimation.addAnimation(translateAnimation);
        // The start of each round shows fromView and hides toView. The end of each round reverses
        // that, then schedules the next round 250 ms later on the main thread.
        flashAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (fromView != null) {
                    fromView.setVisibility(View.VISIBLE);
                    toView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (fromView == null) {
                    return;
                }
                // Drops any earlier restart still pending, so only one timer stays alive.
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                fromView.setVisibility(View.INVISIBLE);
                toView.setVisibility(View.VISIBLE);
                disposable = Observable.timer(250, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> restartFlash(fromView, aLong));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fromView.startAnimation(flashAnimation);

    }

    /**
     * Restarts the same set unless cancelAnimation or a newer pulse has cleared or disposed the
     * shared fields. That check is what ends the loop.
     */
    private void restartFlash(final ImageView fromView, Long aLong) throws Exception {
        if (disposable == null || disposable.isDisposed() || flashAnimation == null || fromView == null) {
            return;
        }
        fromView.startAnimation(flashAnimation);
    }

    /**
     * Does nothing when no pulse is running. Otherwise it stops the set and the timer and clears
     * both fields, so a pending restartFlash returns early.
     */
    public void cancelAnimation() {
        if (flashAnimation != null) {
            flashAnimation.cancel();
            flashAnimation = null;
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            disposable = null;
        }
    }

    /**
     * The single instance is created when this holder class is first loaded, through getInstance.
     * JVM class initialization makes that creation happen only once.
     */
    public static class SingletonHolder {
        private static final ViewAnimator INSTANCE = new ViewAnimator();

        private SingletonHolder() {
        }

        public static ViewAnimator get() {
            return INSTANCE;
        }
    }
}
