/*
 * Build-time constants for the image view library module: a release build with empty flavor and
 * version name, version code -1 and DEBUG false, with both package names equal.
 */
package app.drawee.config;

public final class DraweeBuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "com.facebook.drawee";

    /**
     * Use {@link #LIBRARY_PACKAGE_NAME}.
     */
    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.facebook.drawee";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";

    public static final boolean DEBUG = false;
}
