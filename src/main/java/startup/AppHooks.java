/*
 * Has no effect: attach has an empty body, so calling it changes nothing.
 */
package startup;

import android.app.Application;

/**
 * Hooks that attach to the application object; this build attaches none beyond what
 * CNApplication registers itself.
 */
public class AppHooks {

    public static void attach(Application application) {
    }
}
