package app.imaging;

/**
 * A postprocessor that also accepts a resource which it can refresh on release.
 */
public interface ReleasableProcessor extends BitmapPostprocessor {
  void setResource(TitleBarHelper resource);
}
