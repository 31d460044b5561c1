/*
 * Holds fixed external-storage paths: an imageSelect folder at the storage root and its ImgCache
 * subfolder.
 */
package app.imagecache;

import android.os.Environment;

public class CachePaths {
  private static final String externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

  public static final String imageSelectDir = externalRoot + "/imageSelect";
  public static final String imageCacheDir = imageSelectDir + "/ImgCache";
}
