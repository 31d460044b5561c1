/*
 * Build-time constants for the native memory types module: a release build with empty flavor and
 * version name, version code -1 and DEBUG false. Both package-name constants hold the same value.
 */
package app.fresco.config;

public final class NativeMemoryBuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "com.facebook.fresco.memorytypes.nativememory";

    /**
     * Use {@link #LIBRARY_PACKAGE_NAME}.
     */
    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.facebook.fresco.memorytypes.nativememory";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";

    public static final boolean DEBUG = false;
}
