/*
 * Gesture listener that forwards a fling's vertical speed to the wheel view it was created with.
 * Horizontal speed is ignored.
 */
package app.ui.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.contrarywind.view.WheelView;

/**
 * WheelView快速滚动监听器
 * <p>
 * 当用户快速滑动WheelView时，通过回调通知WheelView执行对应的滑动操作
 */
public final class WheelFlingListener extends GestureDetector.SimpleOnGestureListener {

    private final WheelView wheelView;


    public WheelFlingListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }


    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Returning true reports the fling as handled.
        wheelView.scrollBy(velocityY);
        return true;
    }

}
