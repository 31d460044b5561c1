/*
 * Creates CachePaths.imageSelectDir if it is missing and returns its absolute path with a trailing
 * separator, so callers can append a file name directly.
 */
package app.file;

import java.io.File;

import app.imagecache.CachePaths;

/**
 * 拍照图片存放目录（以分隔符结尾）
 */
public class PhotoDirUtils {

    public static String getPhotoDir() {
        File dir = new File(CachePaths.imageSelectDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
