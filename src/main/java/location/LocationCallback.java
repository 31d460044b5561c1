/*
 * One boolean callback: true when the fix succeeded, false otherwise.
 */
package location;

/** Tells whether a location fix was had. */
public interface LocationCallback {
    void locationSuccess(boolean success);
}
