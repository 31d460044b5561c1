/*
 * Contract for loading a named native library at a given version and for reading config text by
 * path.
 */
package app.nativelib;

import java.io.IOException;

public interface NativeLibrary {

    public static final int VERSION = 1;


    public int getVersion();

    public String readConfig(String path) throws IOException;

    public boolean loadLibrary(String libraryName, int version);


}
