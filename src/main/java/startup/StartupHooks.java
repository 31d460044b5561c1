/*
 * Of the three hooks, only install does any work; register and configure have empty bodies.
 */
package startup;

import com.dravetix.xiche.CNApplication;

import app.util.CrashHandler;

/**
 * Process-wide hooks CNApplication sets up before anything else runs.
 */
public class StartupHooks {

    /** Installs the crash handler, which writes a crash log before the process dies. */
    public static void install() {
        // The handler gets the application object from CNApplication.getInstance(), so install
        // depends on that instance being set.
        CrashHandler.getInstance().init(CNApplication.getInstance());
    }

    /** Nothing else is registered process-wide in this build. */
    public static void register() {
    }

    /** Nothing else is configured process-wide in this build. */
    public static void configure() {
    }
}
