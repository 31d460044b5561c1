/*
 * Post-processor base that stores a repeated-postprocessor runner under the object lock; release
 * calls update on it when one has been set.
 */
package app.imaging;

import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.RepeatedPostprocessorRunner;

public abstract class ResourceHolder extends BasePostprocessor implements
    ReleasableProcessor {

  private RepeatedPostprocessorRunner resource;

  private synchronized RepeatedPostprocessorRunner getResource() {
    return resource;
  }

  @Override
  public synchronized void setResource(RepeatedPostprocessorRunner resource) {
    this.resource = resource;
  }

  public void release() {
    // Reads the field once into a local, so the null check and the call use the same reference
    // even if setResource runs concurrently.
    RepeatedPostprocessorRunner resource = getResource();
    if (null != resource) {
      resource.update();
    }
  }
}
