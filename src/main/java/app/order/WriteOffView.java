package app.order;

import annotations.NonNullParam;

import com.dravetix.xiche.base.javabean.BaseResT;

public interface WriteOffView {
  void showLoading();

  void hideLoading();

  void showResult(@NonNullParam BaseResT<String> res);
}
