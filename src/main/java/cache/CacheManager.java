package cache;

import com.dravetix.xiche.CNApplication;

import java.io.File;

/**
 * The app's cache directory (web pages, images, downloads): its size for the settings page, and
 * clearing it.
 */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();
    private final DirCache cache = new DirCache();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public DirCache getCache() {
        return cache;
    }

    /**
     * Deletes everything under the cache directory; the directory itself stays.
     */
    public void clear() {
        File[] files = CNApplication.getInstance().getCacheDir().listFiles();
        if (files != null) {
            for (File f : files) {
                delete(f);
            }
        }
        cache.size = 0;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        file.delete();
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File c : children) {
            size += sizeOf(c);
        }
        return size;
    }

    public static class DirCache {
        private long size;

        /**
         * Measures the cache directory; getSize returns the result.
         */
        public void load() {
            size = sizeOf(CNApplication.getInstance().getCacheDir());
        }

        public long getSize() {
            return size;
        }
    }
}
