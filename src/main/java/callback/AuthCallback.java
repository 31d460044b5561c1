package callback;

/** A no-argument callback: something is done or needs doing. */
public interface AuthCallback {
    void onCallback();
}
