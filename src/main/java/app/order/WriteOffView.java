/*
 * Callbacks a write-off screen implements: toggle loading, then show a string-payload result.
 */
package app.order;

import androidx.annotation.NonNull;

import com.dravetix.xiche.base.javabean.BaseResT;

public interface WriteOffView {
  void showLoading();

  void hideLoading();

  void showResult(@NonNull BaseResT<String> res);
}
