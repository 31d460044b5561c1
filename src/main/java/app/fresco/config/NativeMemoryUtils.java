/*
 * Has no members, and the private constructor prevents creating instances.
 */
package app.fresco.config;

public final class NativeMemoryUtils {
    private NativeMemoryUtils() {}
}
