package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import app.init.StatsReporter;
import app.util.CommonUtils;
import backend.BackendServer;
import com.dravetix.xiche.business.user.login.res.loginResData;
import com.google.gson.JsonObject;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * Base of the job tests: the backend stand-in runs, then CNApplication starts as Android would. RxJava's computation
 * scheduler is held on CLOCK, which only a test advances, so the official-package check's timer never fires: the
 * tests run behind that check.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class AppTest {
    static {   // a free port of this machine, so that test runs side by side don't meet
        if (System.getProperty("xiche.backend") == null) {
            try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
                System.setProperty("xiche.backend", "http://127.0.0.1:" + socket.getLocalPort());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected final TestScheduler clock = new TestScheduler();
    protected BackendServer server;

    @Before
    public void startApp() throws Exception {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        server = new BackendServer().start();
        RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() {
        server.stop();
        RxJavaPlugins.reset();
    }

    /** Starts the activity with the intent (null: none) and lets it load its data. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        T activity = controller.setup().get();
        settle();
        return activity;
    }

    /** Lets the main looper and the io threads' answers from the backend run. */
    protected void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view and lets what it starts run. */
    protected void tap(View view) throws InterruptedException {
        view.performClick();
        settle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The activity the app started last, or null. */
    protected static Intent started(Activity activity) {
        Intent last = shadowOf(activity).getNextStartedActivity();   // Robolectric hands back the newest first
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the older ones were left already
        }
        return last;
    }

    /** Lays the screen out at 1080 x 1920 px, as a device's first frame does (lists bind rows, views get sizes). */
    protected static void layOut(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
    }

    /** Touches the screen where the view shows, as a finger does: the view there that takes taps gets it. */
    protected void touch(Activity activity, View seen) throws InterruptedException {
        layOut(activity);
        int[] at = new int[2];
        seen.getLocationInWindow(at);
        float x = at[0] + seen.getWidth() / 2f, y = at[1] + seen.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Signs the seed user in as a log-in answer leaves the app (CommonUtils.saveLoginData), then loads the user's cars as the start does. */
    protected void signIn() throws InterruptedException {
        JsonObject user = server.openSession(server.first("users", u -> "U1000".equals(BackendServer.s(u, "userCode"))));
        CommonUtils.saveLoginData(RuntimeEnvironment.getApplication(), CommonUtils.parseJson(user.toString(), loginResData.class));
        StatsReporter.runInitTask(RuntimeEnvironment.getApplication(), StatsReporter.INIT_LOVE_CAR, null);
        settle();
    }

    protected void advance(long seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
    }
}
