/*
 * Keeps one process-wide pair of lists, all image folders and recent folders, which callers
 * replace, clear or read, and tells observers about changes. getInstance creates the single
 * instance on first use. The setters copy the given items into the held lists but do not notify,
 * so notifyFolderChanged has to be called after a change.
 */
package app.imagecache;

import com.dravetix.xiche.business.imageselect.bean.ImageFolderBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Observable;

public class ImageFolderCache extends Observable {
  private static ImageFolderCache instance;
  private List<ImageFolderBean> imageFolders;
  private List<ImageFolderBean> recentFolders;
  public static Object changeToken = new Object();
  private ImageFolderCache() {
    imageFolders = new ArrayList<>();
    recentFolders = new ArrayList<>();
  }

  public static ImageFolderCache getInstance() {
    if(instance == null) {
      synchronized (ImageFolderCache.class) {
        if (instance == null) {
          instance = new ImageFolderCache();
        }
      }
    }
    return instance;
  }

  /**
   * A null collection leaves the list empty.
   */
  public void setImageFolders(Collection<? extends ImageFolderBean> data) {
    imageFolders.clear();
    if (data != null)
      imageFolders.addAll(data);
  }

  public void setRecentFolders(Collection<? extends ImageFolderBean> data) {
    recentFolders.clear();
    if(data != null)
      recentFolders.addAll(data);
  }

  public void clearImageFolders() {
    imageFolders.clear();
  }

  public void clearRecentFolders() {
    recentFolders.clear();
  }

  /**
   * Returns the held list itself, so a later set or clear shows up in a list a caller already
   * holds.
   */
  public List<ImageFolderBean> getImageFolders() {
    return imageFolders;
  }

  public List<ImageFolderBean> getRecentFolders() {
    return recentFolders;
  }
  public void notifyFolderChanged() {
    setChanged();
    notifyObservers(changeToken);
  }
}
