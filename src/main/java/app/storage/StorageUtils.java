package app.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Directory helper that reports failure instead of creating anything when external storage is not
 * mounted.
 */
public class StorageUtils {

  /**
   * ensure the given directory exists
   */
  public static boolean ensureDirectory(String absolutePath) throws IOException {
    // Returns false without touching the path when storage is unmounted.
    if (!isExternalStorageMounted()) {
      return false;
    } else {
      File storageDirectory = new File(absolutePath);

      boolean success = true;
      // An existing path counts as success, even if it is a plain file.
      if (!storageDirectory.exists()) {
        success = storageDirectory.mkdirs();
      }

      return success;
    }
  }

  public static boolean isExternalStorageMounted() {
    // Only MEDIA_MOUNTED passes; a read-only mount is rejected.
    String externalStorageState = Environment.getExternalStorageState();
    return externalStorageState.equals(Environment.MEDIA_MOUNTED);
  }

  /** The app's cache directory on external storage when it is mounted, else the internal one. */
  public static File getCacheDir(Context context) {
    File dir = isExternalStorageMounted() ? context.getExternalCacheDir() : null;
    return dir != null ? dir : context.getCacheDir();
  }
}
