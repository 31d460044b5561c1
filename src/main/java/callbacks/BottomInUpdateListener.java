package callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Slide-in from the bottom: calls the callback when the view has arrived.
 */
public class BottomInUpdateListener extends SlideUpdateListener {

    public BottomInUpdateListener(float end, Function0<Unit> callback) {
        super(end, callback);
    }
}
