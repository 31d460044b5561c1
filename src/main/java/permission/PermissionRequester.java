/*
 * Checks every permission first and answers true at once when all are granted. Otherwise it adds,
 * or reuses, a UI-less fragment found by TAG, stores a fresh subject in it, and asks through that
 * fragment so the answer reaches its onRequestPermissionsResult. The subject emits one value,
 * completes and is cleared, so each request gets a single answer. A new request made before the
 * last one is answered replaces the stored subject.
 */
package permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks for runtime permissions. request emits true once when every permission is granted,
 * false when any is denied; the answer comes through a headless fragment of the activity.
 */
public class PermissionRequester {

    private static final String TAG = "PermissionRequester";
    private static final int REQUEST_CODE = 42;

    private final FragmentActivity activity;

    public PermissionRequester(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * A plain pass-through. Its result goes to the activity's own onRequestPermissionsResult, not
     * to the fragment here.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public Observable<Boolean> request(String... permissions) {
        // Once any permission is missing, &= keeps the result false. With no permissions at all it
        // stays true.
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            return Observable.just(true);
        }
        ResultFragment fragment = getFragment();
        // A PublishSubject replays nothing, so the caller must subscribe before the answer
        // arrives.
        PublishSubject<Boolean> subject = PublishSubject.create();
        fragment.subject = subject;
        fragment.requestPermissions(permissions, REQUEST_CODE);
        return subject;
    }

    private ResultFragment getFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        ResultFragment fragment = (ResultFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            // commitNow attaches the fragment at once, so the requestPermissions call on it that
            // follows works on an added fragment.
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    public static class ResultFragment extends Fragment {
        PublishSubject<Boolean> subject;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Ignores other request codes, and also answers that arrive when no subject is
            // waiting.
            if (requestCode != REQUEST_CODE || subject == null) return;
            // An empty result array, as when the request is interrupted, counts as denied.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            PublishSubject<Boolean> s = subject;
            // The field is cleared before emitting, so a subscriber that starts another request
            // during onNext keeps its own new subject.
            subject = null;
            s.onNext(granted);
            s.onComplete();
        }
    }
}
