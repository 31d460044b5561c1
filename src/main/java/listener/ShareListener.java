package listener;

/** The outcome of a share: the platform it went to, or the error message. */
public interface ShareListener {
    void onShareSuccess(int platform);

    void onError(String msg);
}
