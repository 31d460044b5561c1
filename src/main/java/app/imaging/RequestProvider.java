package app.imaging;

import com.facebook.imagepipeline.request.ImageRequest;

import nullness.MaybeNull;

public interface RequestProvider {
  /**
   * May return null when there is no request to load.
   */
  @MaybeNull ImageRequest getRequest();
}
