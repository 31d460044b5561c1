/*
 * Fallback NativeLibrary that loads by plain System.loadLibrary and ignores the version. It
 * reports version 0 and has no config.
 */
package app.nativelib;

public class DefaultNativeLibrary implements NativeLibrary {



    @Override
    public boolean loadLibrary(String libraryName, int version) {
        //默认的动态库加载实现
        System.loadLibrary(libraryName);
        return true;
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public String readConfig(String resId) {
        return null;
    }

}
