package callbacks;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Slide-out to the bottom: hides the view when it has left, then calls the callback.
 */
public class BottomOutUpdateListener extends SlideUpdateListener {
    private final View view;

    public BottomOutUpdateListener(View view, float end, Function0<Unit> callback) {
        super(end, callback);
        this.view = view;
    }

    @Override
    protected void onEnd() {
        view.setVisibility(View.GONE);
        super.onEnd();
    }
}
