package app.imaging;

public abstract class ResourceHolder extends BaseBitmapPostprocessor implements
    ReleasableProcessor {

  private TitleBarHelper resource;

  /**
   * Synchronized together with setResource, so release() reads the latest value set from any
   * thread.
   */
  private synchronized TitleBarHelper getResource() {
    return resource;
  }

  @Override
  public synchronized void setResource(TitleBarHelper resource) {
    this.resource = resource;
  }

  /**
   * Takes a snapshot through the synchronized getter, so a concurrent setResource between the null
   * check and the call cannot change which object is refreshed.
   */
  public void release() {
    TitleBarHelper resource = getResource();
    if (null != resource) {
      resource.refresh();
    }
  }
}
