/*
 * Build-time constants: a release build with debugging off, an application id repeated by the
 * deprecated PACKAGE_NAME, an empty flavor and version name, and version code -1.
 */
package app.config;

public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.facebook.nativefilters";
    @Deprecated
    public static final String PACKAGE_NAME = "com.facebook.nativefilters";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
}
