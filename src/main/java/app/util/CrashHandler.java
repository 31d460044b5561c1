/*
 * Records uncaught exceptions to a text file before letting the previously installed handler run.
 * init stores a Context and swaps this instance in as the default handler. On a crash,
 * uncaughtException calls handleCrash, which fills the shared infos map with the app's version
 * name and code and each readable static field of Build. saveCrashLog then writes those pairs plus
 * the stack traces to external cache storage. The single instance comes from the synchronized
 * getInstance, and init must have run before a crash because device info is read through its
 * Context.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import com.dravetix.xiche.CNApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Installed as the process-wide default uncaught-exception handler by init; the handler that was
 * there before is kept and called after this one has run.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Accumulates across crashes; a later run overwrites equal keys rather than clearing the map.
     */
    private Map<String, String> infos = new HashMap<String, String>();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    private String tag = getClass().getSimpleName();

    private CrashHandler() {}

    public static synchronized CrashHandler getInstance() {
        if (CrashHandler.instance == null) {
            CrashHandler.instance = new CrashHandler();
        }

        return CrashHandler.instance;
    }

    private void cleanup() {
    }

    /**
     * Returns false only for a null throwable; otherwise the log is written and true is returned.
     */
    private boolean handleCrash(Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        collectDeviceInfo(this.context);
        cleanup();
        // Starts a separate thread that prepares a Looper and enters its loop; nothing is posted
        // to it here, and the log below is written on the crashing thread without waiting for it.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Looper.loop();
            }
        }
                .start();
        saveCrashLog(throwable);
        return true;
    }

    private String saveCrashLog(Throwable throwable) {
        StringBuffer buffer = new StringBuffer();
        // Pairs appear in HashMap iteration order, one key=value per line, ahead of the traces.
        for (Map.Entry entry : this.infos.entrySet()) {
            String key = (String) entry.getKey();
            buffer.append(key + "=" + ((String) entry.getValue()) + "\n");
        }

        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);

        // Each cause in the chain is printed once more on its own after the full trace.
        for (Throwable cause = throwable.getCause(); cause != null;
             cause = cause.getCause()) {
            cause.printStackTrace(printWriter);
        }

        printWriter.close();
        StringBuffer stringBuffer = buffer.append(stringWriter.toString());
        try {
            String time = dateFormat.format(new Date());
            // Gives names like crash-<yyyy-MM-dd-HH-mm-ss>-<epoch millis>.txt, and the millis
            // suffix keeps two crashes within one second apart.
            String str = "crash-" + time + "-" + System.currentTimeMillis() + ".txt";
            boolean shelter = Environment.getExternalStorageState().equals("mounted");
            if (shelter) {
                String path = CNApplication.getInstance().getExternalCacheDir() + "/crash/";
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(path + str);
                fos.write(stringBuffer.toString().getBytes());
                fos.close();
            }
            // The name is returned whether or not storage was mounted and a file written; only an
            // exception yields null.
            return str;
        } catch (Exception exception) {
            AppLog.logInfo("----------an error occured while writing file..." + exception.toString());
            return null;
        }

    }

    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                this.infos.put("versionName", versionName);
                this.infos.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.logDebug("----------an error occured when collect package info" + e.toString());
        }
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // Reads each field statically via get(null); a field that cannot be read this way,
                // or that holds null, throws and is logged and skipped.
                this.infos.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
                AppLog.logInfo("----------an error occured when collect crash info" + e.toString());
            }
        }

    }

    public void init(Context context) {
        this.context = context;
        // A second init keeps the handler saved the first time, which must never be this instance.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            return;
        }
        // Saves whichever handler was installed before, so uncaughtException can pass the crash
        // on.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        handleCrash(throwable);
        // On a device the saved handler is the runtime's, which ends the process.
        if (this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
