// Stand-in for QQ Open SDK's Global (not served here): the running application's package name.
package com.tencent.open.utils;

import android.content.Context;

public final class Global {

    public static String getPackageName() {
        try {
            // the running application, as the framework knows it
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app == null ? null : app.getPackageName();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
