/*
 * Reports whether the app may post notifications. From API 19 it uses the compat library; below
 * that it uses reflection on AppOpsManager, and any reflection failure yields false.
 */
package notify;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import androidx.core.app.NotificationManagerCompat;

import androidx.annotation.RequiresApi;

public class NotifyUtils {


    /**
     * 判断是否开启通知
     *
     * @param context 传入上下文
     * @return true为开启，false为关闭
     */
    @RequiresApi(api = 19)
    public static boolean areNotificationsEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //19及以上交给兼容库判断
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        //低版本通过反射调用AppOpsManager.checkOpNoThrow查询OP_POST_NOTIFICATION
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        // The uid and package name are the values checkOpNoThrow takes to identify the app.
        int uid = applicationInfo.uid;
        try {
            Class appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            // OP_POST_NOTIFICATION is a static field, so the argument given to get is ignored and
            // the field's int value is read.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            // Only MODE_ALLOWED counts as enabled; any other mode returns false.
            return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception in the reflective lookup or call.
        return false;
    }


}
