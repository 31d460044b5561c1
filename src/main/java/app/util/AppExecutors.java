/*
 * Runs Runnables through a singleton chosen once at class load. Where android.os.Build loads and
 * SDK_INT is non-zero it is MainThreadExecutors, whose executors all post to one main-looper
 * Handler. Otherwise it is the base class, whose createExecutor returns a new cached thread pool
 * on each call. execute2, postDelayed and cancel all go through createExecutor, so the subclass
 * decides both where work runs and whether delays and cancellation take effect.
 */
package app.util;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 线程控制
 */

public class AppExecutors {
    private static final AppExecutors INSTANCE = createInstance();

    private static AppExecutors createInstance() {
        try {
            // A missing Build class raises ClassNotFoundException, which is swallowed so that the
            // base class is used.
            Class.forName("android.os.Build");
            if (Build.VERSION.SDK_INT != 0)
                return new MainThreadExecutors();
        } catch (ClassNotFoundException e) {
        }
        return new AppExecutors();
    }

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public Executor createExecutor() {
        return Executors.newCachedThreadPool();
    }

    public void execute2(Runnable runnable) {
        createExecutor().execute(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        if ((createExecutor() instanceof AppExecutors.DelayedExecutor)) {
            ((AppExecutors.DelayedExecutor) createExecutor()).postDelayed(runnable, delayMillis);
            return;
        }
        // Executors without delay support run the task at once, and the delay is dropped.
        createExecutor().execute(runnable);
    }

    public void cancel(Runnable runnable) {
        // With the base class nothing is removed, since its executors are not DelayedExecutors.
        if ((createExecutor() instanceof AppExecutors.DelayedExecutor))
            ((AppExecutors.DelayedExecutor) createExecutor()).removeCallbacks(runnable);
    }

    public interface DelayedExecutor extends Executor {
        void postDelayed(Runnable runnable, long delayMillis);

        void removeCallbacks(Runnable runnable);
    }

    public static class MainThreadExecutors extends AppExecutors {

        @Override
        public AppExecutors.DelayedExecutor createExecutor() {
            return new MainThreadExecutor();
        }


        public static class MainThreadExecutor implements AppExecutors.DelayedExecutor {
            // Shared so that callbacks posted through one instance can be removed through another
            private static final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void postDelayed(Runnable runnable, long delayMillis) {
                this.handler.postDelayed(runnable, delayMillis);
            }

            @Override
            public void execute(Runnable runnable) {
                // Posts with no delay, so the task runs on the main thread once the looper reaches
                // it.
                this.handler.post(runnable);
            }


            @Override
            public void removeCallbacks(Runnable runnable) {
                if (runnable != null)
                    this.handler.removeCallbacks(runnable);
            }
        }
    }
}
