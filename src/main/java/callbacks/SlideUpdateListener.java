package callbacks;

import android.animation.ValueAnimator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Calls the callback once, when the animated value reaches its end value.
 */
public class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    protected final float end;
    protected final Function0<Unit> callback;

    public SlideUpdateListener(float end, Function0<Unit> callback) {
        this.end = end;
        this.callback = callback;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if ((Float) animation.getAnimatedValue() == end) {
            onEnd();
        }
    }

    protected void onEnd() {
        if (callback != null) {
            callback.invoke();
        }
    }
}
