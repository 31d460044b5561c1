/*
 * Supplies an image request on demand; the result may be null.
 */
package app.imaging;

import com.facebook.imagepipeline.request.ImageRequest;

import androidx.annotation.Nullable;

public interface RequestProvider {
  @Nullable ImageRequest getRequest();
}
