/*
 * Turns a raw MotionEvent stream into click callbacks. A press starts a pending click, which is
 * cancelled by movement beyond the system touch slop or by a press longer than the long-press
 * timeout. Release fires the listener if the click is still pending. The public fields carry state
 * between events, so a gesture's events must reach onTouchEvent in order. reset also drops the
 * listener, so setClickListener has to be called after it.
 */
package app.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.VisibleForTesting;

import javax.annotation.Nullable;

public class TouchClickDetector {

    public interface ClickListener {
        boolean onClick();
    }

    @Nullable
    @VisibleForTesting
    public ClickListener clickListener;
    @VisibleForTesting
    public final float touchSlop;

    @VisibleForTesting
    public boolean clickPending;
    /**
     * True from down until up or cancel; unlike clickPending, movement never clears it.
     */
    @VisibleForTesting
    public boolean pressed;
    @VisibleForTesting
    public float downX;
    @VisibleForTesting
    public float downY;
    @VisibleForTesting
    public long downTime;

    public TouchClickDetector(Context context) {
        // Slop in pixels, scaled to the display density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        reset();
    }

    public static TouchClickDetector create(Context context) {
        return new TouchClickDetector(context);
    }

    public void reset() {
        clickListener = null;
        clearPressState();
    }

    public boolean isPressed() {
        return pressed;
    }

    /**
     * Always returns true, so the owning view keeps receiving the whole gesture; other action
     * codes leave the state untouched.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Whenever user presses the finger down, treat it as potential click.
                pressed = true;
                clickPending = true;
                downTime = ev.getEventTime();
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // If the distance user perform touch to release is larger than system-defined touch
                // slop, it will be assumed that it is not a click, but scroll.
                float deltaX = Math.abs(ev.getX() - downX);
                float deltaY = Math.abs(ev.getY() - downY);
                if (deltaX > touchSlop || deltaY > touchSlop) {
                    clickPending = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                pressed = false;
                // The release point is checked as well, because a jump past the slop can arrive
                // without a move event. Example with a slop of 8: down at (100, 100) and up at
                // (105, 103) keeps the click pending.
                deltaX = Math.abs(ev.getX() - downX);
                deltaY = Math.abs(ev.getY() - downY);
                if (deltaX > touchSlop || deltaY > touchSlop) {
                    clickPending = false;
                }
                // Meanwhile, if the duration from tap to release is larger than long press timeout,
                // it will be assumed that it is not a click, but long press.
                if (clickPending
                        && ev.getEventTime() - downTime <= ViewConfiguration.getLongPressTimeout()
                        && clickListener != null) {
                    clickListener.onClick();
                }
                // Cleared after every release, so a later up without a fresh down cannot fire
                // again.
                clickPending = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel all the states related to pending click.
                pressed = false;
                clickPending = false;
                break;
        }
        return true;
    }

    public void clearPressState() {
        pressed = false;
        clickPending = false;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
