// Stand-in for com.zhihu.matisse.listener.OnCheckedListener (Matisse, not served by any registry):
// told when the "original size" choice changes; the system picker offers none.
package com.zhihu.matisse.listener;

public interface OnCheckedListener {

    void onCheck(boolean isChecked);
}
