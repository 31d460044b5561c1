/*
 * Bitmap post-processor that can also be handed a repeated-postprocessor runner.
 */
package app.imaging;

import com.facebook.imagepipeline.request.RepeatedPostprocessorRunner;

public interface ReleasableProcessor extends BitmapPostprocessor {
  void setResource(RepeatedPostprocessorRunner resource);
}
