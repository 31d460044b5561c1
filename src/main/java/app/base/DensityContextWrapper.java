/*
 * Builds a context whose configuration carries an explicit screen density and wraps it in this
 * ContextWrapper subclass. createDensityContext takes the density from the current display
 * metrics. When that value is not positive, it falls back to getInitialDisplayDensity, which reads
 * the default display's initial density by reflection into the hidden window manager classes.
 */
package app.base;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import java.lang.reflect.Method;

import androidx.annotation.NonNull;

/**
 * 屏幕密度设置相关，勿随意改动
 */

public class DensityContextWrapper extends ContextWrapper {


    public DensityContextWrapper(Context base) {
        super(base);
    }

    /**
     * Reflectively gets the window manager service and asks it for the initial density of the
     * default display. Any exception during lookup, access or invocation is printed, and the
     * method returns -1.
     */
    public static int getInitialDisplayDensity() {
        try {
            Class<?> windowManagerGlobal = Class.forName("android.view.WindowManagerGlobal");
            Method getWmService = windowManagerGlobal.getMethod("getWindowManagerService");
            getWmService.setAccessible(true);
            Object wmService = getWmService.invoke(windowManagerGlobal);
            Method getInitialDisplayDensity = wmService.getClass().getMethod("getInitialDisplayDensity", int.class);
            getInitialDisplayDensity.setAccessible(true);
            Object result = getInitialDisplayDensity.invoke(wmService, Display.DEFAULT_DISPLAY);
            return (int) result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    @NonNull
    public static ContextWrapper createDensityContext(Context appContext) {
        Resources resources = appContext.getResources();
        Configuration configuration = new Configuration();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        configuration.setToDefaults();

        try {
            int densityDpi = metrics.densityDpi;
            // A non-positive reported density triggers the reflective fallback, which can itself
            // yield -1.
            configuration.densityDpi = densityDpi > 0 ? densityDpi : getInitialDisplayDensity();
            // Above API 17, a new configuration context is created and the caller's resources are
            // left untouched. Otherwise the shared Resources object is updated in place, and the
            // original context is wrapped.
            if (Build.VERSION.SDK_INT > 17) {
                appContext = appContext.createConfigurationContext(configuration);
            } else {
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        } catch (NoSuchFieldError e) {
        }

        return new DensityContextWrapper(appContext);
    }
}
