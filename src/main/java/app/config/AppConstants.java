/*
 * Holds no members; the private constructor prevents creating instances.
 */
package app.config;

public final class AppConstants {
    private AppConstants() {
    }
}
