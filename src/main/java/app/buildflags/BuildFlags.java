/*
 * Compile-time constants for a release build: debugging off, a fixed soloader package name, an
 * empty flavor and version name, and version code -1.
 */
package app.buildflags;

public final class BuildFlags {
    public static final boolean DEBUG = false;

    public static final String SOLOADER_PACKAGE = "com.facebook.fresco.soloader";

    @Deprecated
    public static final String SOLOADER_PACKAGE_LEGACY = "com.facebook.fresco.soloader";

    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";

    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
}
