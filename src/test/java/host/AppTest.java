package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.user.login.LogInActivity;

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

import backend.BackendServer;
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

    /**
     * Logs the phone in on the app's login screen as a person does (image code, then SMS code), so the app holds
     * the session exactly as a log-in leaves it. Returns the login screen.
     */
    protected LogInActivity signIn(String phone) throws InterruptedException {
        LogInActivity login = open(LogInActivity.class, new Intent(RuntimeEnvironment.getApplication(), LogInActivity.class));
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        tap(login.findViewById(R.id.login_securitycodebtn));
        ((EditText) login.findViewById(R.id.verification_code_edit)).setText(server.imgAnswer(phone));
        tap(login.findViewById(R.id.cn_btn2));
        ((EditText) login.findViewById(R.id.login_securitycode)).setText(server.smsCode(phone));
        ((CheckBox) login.findViewById(R.id.cbx)).setChecked(true);
        tap(login.findViewById(R.id.login_btn));
        return login;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The activity the app started last, or null. */
    protected static Intent started(Activity activity) {
        Intent last = null;
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) last = next;
        return last;
    }

    protected void advance(long seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
    }
}
