package app.imaging;

import android.graphics.Bitmap;

import bitmaps.BitmapAllocator;

import keys.ProcessorKey;

import androidx.annotation.Nullable;

import refs.ManagedRef;

public interface BitmapPostprocessor {
  /**
   * May be null; callers must handle a processor that supplies no cache key.
   */
  @Nullable
  ProcessorKey getCacheKey();

  /**
   * Returns a managed reference to the output bitmap; the allocator supplies the bitmap memory.
   */
  ManagedRef<Bitmap> postprocess(final Bitmap sourceBitmap,
      final BitmapAllocator bitmapFactory);

  String getName();
}
