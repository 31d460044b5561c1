/*
 * Static helpers for views, numbers and platform checks: decimal rounding done through seven-place
 * text, an Observable of String built from Base64OnSubscribe, Gson serialization, short toasts,
 * translation animations and a camera probe. Each animation helper builds an ObjectAnimator on one
 * translation property, attaches a listener from callbacks that gets the end value and the
 * callback, sets a fixed duration and starts it. bottomIn, bottomOut and slideWithDefaults take a
 * bitmask that replaces chosen arguments with defaults before the null checks run.
 */
package app.ui.ext;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import callbacks.Base64OnSubscribe;
import callbacks.BottomInUpdateListener;
import callbacks.BottomOutUpdateListener;
import callbacks.SlideUpdateListener;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import dimen.DimenUtils;

public class UiExtensionsKt {
    /**
     * Rounds to seven decimal places by printing and re-parsing; Formatter rounds half up, so
     * 1.0/3 gives "0.3333333333333333", then "0.3333333", then 0.3333333.
     */
    public static final double roundDouble(double number) {
        String value = String.valueOf(number);
        // NaN and Infinity print with no '.', so they skip formatting and parse back unchanged.
        if (StringsKt.contains(value, ".", false)) {
            // Locale.US keeps '.' as decimal separator so the text can be parsed back
            String format = String.format(Locale.US, "%.7f", Arrays.copyOf(new Object[]{Double.valueOf(number)}, 1));
            Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
            value = format;
        }
        return Double.parseDouble(value);
    }

    /**
     * Float counterpart of roundDouble: 0.1f prints as "0.1", formats as "0.1000000" and parses
     * back to 0.1f.
     */
    public static final float roundFloat(float number) {
        String value = String.valueOf(number);
        if (StringsKt.contains(value, ".", false)) {
            // Locale.US keeps '.' as decimal separator so the text can be parsed back
            String format = String.format(Locale.US, "%.7f", Arrays.copyOf(new Object[]{Float.valueOf(number)}, 1));
            Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
            value = format;
        }
        return Float.parseFloat(value);
    }

    @NotNull
    public static final Observable<String> uriToBase64Observable(@NotNull Uri uri, @NotNull Context context, @Nullable String mimeType) {
        Intrinsics.checkParameterIsNotNull(uri, "$this$toBase64");
        Intrinsics.checkParameterIsNotNull(context, "context");
        // The Observable is cold, so no work happens until a subscriber attaches. Emission work
        // runs on the io scheduler and results are delivered on the Android main thread, so
        // subscribers may update views directly.
        Observable observable = Observable.create(new Base64OnSubscribe<>(uri, context, mimeType)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.create<String…dSchedulers.mainThread())");
        return observable;
    }

    @NotNull
    public static final String toJsonString(@NotNull Object obj) {
        Intrinsics.checkParameterIsNotNull(obj, "$this$toJson");
        // A new Gson with default settings is built on every call, so null fields are left out and
        // no custom adapters apply.
        String json = new Gson().toJson(obj);
        Intrinsics.checkExpressionValueIsNotNull(json, "Gson().toJson(this)");
        return json;
    }

    public static final void showToast(@NotNull Context context, @NotNull String msg) {
        Intrinsics.checkParameterIsNotNull(context, "$this$showToast");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static final void slideTranslationX(@NotNull View view, float start, float end, @NotNull Function0<Unit> callback) {
        Intrinsics.checkParameterIsNotNull(view, "$this$slide");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        // Animates translationX from start to end over 600 ms; the SlideUpdateListener is given
        // end so it can compare it with the animated values.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", start, end);
        Intrinsics.checkExpressionValueIsNotNull(animator, "ObjectAnimator.ofFloat(t…ranslationX\", start, end)");
        animator.addUpdateListener(new SlideUpdateListener(end, callback));
        animator.setDuration(600);
        animator.start();
    }

    // Bits of defaults select default arguments: 1 = start, 2 = end, 4 = callback.
    public static void bottomIn(View view, float start, float end, Function0 callback, int defaults) {
        // Defaults are filled in before the null checks, so with bit 4 set the caller may pass a
        // null callback. The default start is the screen height and the default end is 0.
        if ((defaults & 1) != 0) {
            Context context = view.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            // With bit 1 set the view starts one screen height below its layout position; defaults
            // = 3 therefore slides from the screen height up to 0.
            start = (float) DimenUtils.getScreenHeight(context);
        }
        if ((defaults & 2) != 0) {
            end = 0.0f;
        }
        if ((defaults & 4) != 0) {
            callback = () -> Unit.INSTANCE;
        }
        Intrinsics.checkParameterIsNotNull(view, "$this$bottomIn");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", start, end);
        Intrinsics.checkExpressionValueIsNotNull(animator, "ObjectAnimator.ofFloat(t…ranslationY\", start, end)");
        animator.addUpdateListener(new BottomInUpdateListener(end, callback));
        animator.setDuration(400);
        animator.start();
        // Visibility is set after start() so that a view hidden before the call becomes visible as
        // its slide begins.
        view.setVisibility(View.VISIBLE);
    }

    // Returns true only if the camera can be opened and configured.
    public static synchronized boolean canOpenCamera(int cameraId) {
        Camera camera = null;
        try {
            camera = Camera.open(cameraId);
            // Writing back the camera's own parameters checks that configuration succeeds as well
            // as opening; either step failing lands in the catch.
            camera.setParameters(camera.getParameters());

        } catch (Exception e) {
            e.printStackTrace();
            // The finally block still runs before this false is returned, so an opened camera is
            // released on both paths.
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
        return true;

    }

    // Bits of defaults select default arguments: 1 = start, 2 = end, 4 = callback.
    public static void bottomOut(View view, float start, float end, Function0 callback, int defaults) {
        // Mirror of bottomIn: the default start is 0 and the default end is
        // the screen height. Visibility is not changed here, and the listener also receives
        // the view.
        if ((defaults & 1) != 0) {
            start = 0.0f;
        }
        if ((defaults & 2) != 0) {
            Context context = view.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            // With bit 2 set the view ends one screen height below its layout position, for
            // example defaults = 3 slides from 0 down to the screen height.
            end = (float) DimenUtils.getScreenHeight(context);
        }
        if ((defaults & 4) != 0) {
            callback = () -> Unit.INSTANCE;
        }
        Intrinsics.checkParameterIsNotNull(view, "$this$bottomOut");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", start, end);
        Intrinsics.checkExpressionValueIsNotNull(animator, "ObjectAnimator.ofFloat(t…ranslationY\", start, end)");
        // Unlike bottomIn, the listener gets the view itself, so any change to the view at the end
        // of the slide rests with BottomOutUpdateListener.
        animator.addUpdateListener(new BottomOutUpdateListener(view, end, callback));
        animator.setDuration(400);
        animator.start();
    }

    public static final void requireMessage(@NotNull String msg) {
        // Only checks that msg is non-null and throws when it is null; nothing else is done with
        // it.
        Intrinsics.checkParameterIsNotNull(msg, "msg");
    }

    public static void placeholder(String str) {
    }

    /**
     * Only bit 4 is honored here; start and end are always passed through as given, even when bits
     * 1 or 2 are set.
     */
    public static void slideWithDefaults(View view, float start, float end, Function0 callback, int defaults) {
        if ((defaults & 4) != 0) {
            callback = () -> Unit.INSTANCE;
        }
        slideTranslationX(view, start, end, callback);
    }
}
