/*
 * Runs as a single Robolectric test. It reads the tap list, starts the server and sends RxJava's
 * computation timers to a test clock. It then builds each started activity in turn, settles it in
 * steps, taps queued ids when they appear, and takes the newest started intent as the next screen.
 * The chain ends when a screen starts nothing, finishes, or the screen limit is reached, and the
 * server is stopped in every case.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * The host's part of the start command (README): starts the backend stand-in, lets Robolectric create the
 * application from the manifest, starts the launcher activity that the manifest's MAIN/LAUNCHER intent names, and
 * follows the screens that open, printing each one's visible texts and drawing it into target/screens/.
 * -Dhost.clicks=id1,id2 taps views by id name, in order, on whatever shows, as a person would.
 * Time is Robolectric's simulated time: RxJava's timers (computation scheduler) run on a clock that moves with it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppHost {
    /**
     * Every settle moves this shared clock 100 ms together with the main looper, so RxJava timers
     * keep pace with simulated time.
     */
    private static final TestScheduler CLOCK = new TestScheduler();
    /**
     * Ids still to tap, in the given order; the head is removed only once its view was found and
     * clicked.
     */
    private final Deque<String> clicks = new ArrayDeque<>();
    /**
     * Numbers the drawn screens so their files sort in the order they were shown.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        for (String id : System.getProperty("host.clicks", "").split(",")) {
            if (!id.trim().isEmpty()) clicks.add(id.trim());
        }
        BackendServer server = new BackendServer();
        server.start();
        // Installed before any activity is built, so computation schedulers asked for after this
        // point use CLOCK.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> CLOCK);
        try {
            Context app = RuntimeEnvironment.getApplication();
            System.out.println("[host] application " + app.getClass().getName());
            // The intent is null when the manifest names no launcher, and then no screen is built.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // host.screens caps the chain, at 8 by default.
            for (int screens = 0; intent != null && screens < Integer.getInteger("host.screens", 8); screens++) {
                Activity activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                // Cleared so the inner loop waits for this screen's own start.
                intent = null;
                // At most 60 rounds of about 100 ms of simulated time each, about 6 s per screen,
                // unless a start or a finish comes sooner.
                for (int i = 0; i < 60 && intent == null && !activity.isFinishing(); i++) {
                    settle();
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    // A showing dialog covers the screen, so reads and taps go to the dialog
                    // instead of the activity.
                    View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
                    // The screen is shown on the first and last rounds and just before each tap,
                    // so the picture shows what was tapped.
                    if (i == 0 || i == 59 || (!clicks.isEmpty() && top.findViewById(idOf(clicks.peek())) != null)) show(activity, top);
                    if (!clicks.isEmpty() && top.findViewById(idOf(clicks.peek())) != null) {
                        System.out.println("[host] tap " + clicks.peek());
                        top.findViewById(idOf(clicks.poll())).performClick();
                    }
                    // Any start in this round ends the wait, and older starts are dropped.
                    intent = lastStarted(activity);
                }
                // Covers a screen that was already finishing before the first round, whose start
                // was never read.
                if (intent == null) intent = lastStarted(activity);
                // With nothing started, the last state is printed before the chain ends.
                if (intent == null) show(activity, activity.getWindow().getDecorView());
                else System.out.println("[host] opens " + intent.getComponent());
            }
        } finally {
            server.stop();
        }
    }

    /** The newest activity that was started; those started before it were already left. */
    private static Intent lastStarted(Activity activity) {
        Intent last = shadowOf(activity).getNextStartedActivity();   // Robolectric hands back the newest first
        // Draining the rest keeps old starts from being taken as the next screen later.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the older ones were left already
        }
        return last;
    }

    private static int idOf(String name) {
        Context app = RuntimeEnvironment.getApplication();
        // getIdentifier gives 0 when the app has no id of that name.
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    /** Lets the main looper, the app's timers and the io threads' answers run for a while. */
    private static void settle() throws InterruptedException {
        // Runs the main-looper tasks that fall due within the next 100 ms of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        CLOCK.advanceTimeBy(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Real time for io threads to answer and post back before the next round.
        Thread.sleep(40);
    }

    private void show(Activity activity, View root) throws Exception {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("[host] screen " + activity.getClass().getName() + " " + texts);
        if (ShadowToast.getLatestToast() != null) System.out.println("[host] toast " + ShadowToast.getTextOfLatestToast());
        // A root that was never laid out has no size, and a bitmap needs one, so only its texts
        // are printed.
        if (root.getWidth() <= 0 || root.getHeight() <= 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The first drawn StartActivity, for example, becomes 01-StartActivity.png.
        File out = new File("target/screens", String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("[host] drawn " + out);
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view hides its whole subtree, so its texts are skipped.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
