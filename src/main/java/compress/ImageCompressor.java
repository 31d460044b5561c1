/*
 * Builder-style compressor: with creates it, load adds paths, maxWidth and maxHeight set the
 * limits, and get compresses every path in order on the calling thread. Each image is decoded with
 * a power-of-two sample size chosen from its bounds, then written at JPEG quality 80 to a new
 * temporary file in the cache folder. When no limit is set, the sample size stays 1 and only the
 * re-encoding happens. The first file that cannot be decoded makes get throw, and the files
 * already written stay in the cache.
 */
package compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shrinks pictures before upload: each loaded file is decoded to fit within maxWidth x maxHeight
 * and written as a JPEG into the app's cache folder.
 */
public class ImageCompressor {
    private final Context context;
    private final List<String> paths = new ArrayList<>();
    /**
     * MAX_VALUE means no limit, so the sampling loop never runs for that side.
     */
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;

    private ImageCompressor(Context context) {
        this.context = context;
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    public ImageCompressor load(String path) {
        paths.add(path);
        return this;
    }

    public ImageCompressor load(List<String> paths) {
        this.paths.addAll(paths);
        return this;
    }

    public ImageCompressor maxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public ImageCompressor maxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    /**
     * paths is never cleared, so calling get again compresses the same list into new files.
     */
    public List<File> get() throws IOException {
        List<File> files = new ArrayList<>();
        for (String path : paths) {
            // An empty slot (null) stays null, so each picture keeps its place in the list.
            files.add(path == null ? null : compress(path));
        }
        return files;
    }

    private File compress(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; for an
        // unreadable file they are -1, the loop is skipped, and the full decode below returns
        // null.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles until both sides fit: for a 4000x3000 picture with limits 1080x1920, the width
        // goes 4000, 2000, 1000, so sample 4 gives about 1000x750.
        while (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        // createTempFile adds a unique part, so repeated runs never overwrite; the last extension
        // is stripped, so IMG_1.png becomes compress_IMG_1_<unique>.jpg.
        File out = File.createTempFile("compress_" + new File(path).getName().replaceAll("\\.\\w+$", "") + "_", ".jpg", context.getCacheDir());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } finally {
            // Recycled in finally, so the pixels are freed even when writing fails.
            bitmap.recycle();
        }
        return out;
    }
}
