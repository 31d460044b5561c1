/*
 * Contract for bitmap post-processing: an optional cache key, a name, and a step returning a
 * closeable bitmap reference made with the given factory.
 */
package app.imaging;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;

import com.facebook.cache.common.CacheKey;

import androidx.annotation.Nullable;

import com.facebook.common.references.CloseableReference;

public interface BitmapPostprocessor {
  @Nullable
  CacheKey getCacheKey();

  CloseableReference<Bitmap> postprocess(final Bitmap sourceBitmap,
      final PlatformBitmapFactory bitmapFactory);

  String getName();
}
