/*
 * A shared failure callback, extended by the auth, share and sign-in listeners.
 */
package listener;

/** Receives the message of a failed share or sign-in. */
public interface ErrorListener {
    void onError(String msg);
}
