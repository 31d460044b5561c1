package trace;

import androidx.annotation.Nullable;

/**
 * Static entry points that forward to an optional {@link TraceDelegate}.
 */
public final class Trace {

    /**
     * Volatile so a delegate set on one thread is seen by callers on others.
     */
    @Nullable
    private static volatile TraceDelegate sDelegate;

    /**
     * Java Trace delegate.
     */
    public interface TraceDelegate {

        /**
         * @param worker The task to wrap.
         * @param name   The call stack name.
         * @return The wrapped task.
         */
        @Nullable
        Runnable wrap(Runnable worker, String name);

        /**
         * Returns whether the tracer is enabled.
         *
         * @return true if enabled, otherwise is false.
         */
        boolean isEnabled();

        /**
         * Logs the given object.
         *
         * @param obj         The object was attached.
         * @param throwbale May be null, can be ignored.
         */
        void log(Object obj, Throwable throwbale);

        /**
         * Looks up the object registered for a tag.
         *
         * @param tag The tag to look up.
         * @return The object for the tag, may be null.
         */
        @Nullable
        Object lookup(String tag);

        /**
         * Releases an attached object.
         *
         * @param obj The object that was attached.
         */
        @Nullable
        void release(Object obj);

        /**
         * Attaches a tag to an object.
         *
         * @param obj  The object to be attached.
         * @param tag The tag, may be null.
         * @return The object was attached.
         */
        @Nullable
        Object attach(Object obj, @Nullable String tag);
    }

    /**
     * @param worker    The runnable to run on a worker thread.
     * @param traceName the name of the trace.
     * @return The chained worker,maybe not be traced.
     */
    @Nullable
    public static Runnable wrap(@Nullable Runnable worker, @Nullable String traceName) {
        // Read once into a local so a concurrent setDelegate cannot turn the delegate null between
        // the check and the call.
        TraceDelegate delegate = sDelegate;
        // Without a delegate or name the task comes back unwrapped, so a caller passing a task
        // still gets one to run.
        if (delegate == null || worker == null || traceName == null) {
            return worker;
        }
        return delegate.wrap(worker, traceName);
    }

    /**
     * @return Whether the tracer is enabled.
     */
    public static boolean isEnabled() {
        TraceDelegate delegate = sDelegate;
        if (delegate == null) {
            return false;
        }
        return delegate.isEnabled();
    }

    /**
     * Passes the object to the delegate's log.
     *
     * @param throwable may be null, can be ignored.
     */
    public static void log(@Nullable Object obj, Throwable throwable) {
        TraceDelegate delegate = sDelegate;
        // A null object never reaches the delegate; the throwable is passed on even when null.
        if (delegate == null || obj == null) {
            return;
        }
        delegate.log(obj, throwable);
    }

    /**
     * Looks up the object registered for a tag.
     *
     * @param tag The tracing tag, may be null.
     * @return The object, or null.
     */
    @Nullable
    public static Object lookup(@Nullable String tag) {
        TraceDelegate delegate = sDelegate;
        if (delegate == null || tag == null) {
            return null;
        }
        return delegate.lookup(tag);
    }

    /**
     * Attaches a tag to the given object through the delegate.
     *
     * @param obj the object to attach
     */
    @Nullable
    public static Object attach(@Nullable Object obj, @Nullable String tag) {
        TraceDelegate delegate = sDelegate;
        // Returns null both when no delegate is set and when the delegate itself returns null, so
        // callers cannot tell these apart.
        if (delegate == null || obj == null) {
            return null;
        }
        return delegate.attach(obj, tag);
    }

    /**
     * Removes a registered obj.
     *
     * @param obj the object has been registered
     */
    public static void release(@Nullable Object obj) {
        TraceDelegate delegate = sDelegate;
        if (delegate == null || obj == null) {
            return;
        }
        delegate.release(obj);
    }

    /**
     * Null switches tracing off; every entry point then returns its fallback or does nothing.
     */
    public static void setDelegate(@Nullable TraceDelegate delegate) {
            sDelegate = delegate;
    }
}
