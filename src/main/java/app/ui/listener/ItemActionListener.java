package app.ui.listener;

import android.view.View;

/**
 * 点击事件监听
 */
public interface ItemActionListener {
    /**
     * 点击事件
     * @param view view
     * @param position 点击位置
     */
    void onItemClick(View view, int position);

    /**
     * 长点击事件
     * @param view view
     * @param position 点击位置
     */
    void onItemLongClick(View view, int position);

    /**
     * 更新图片选择状态
     *
     * @param view     view
     * @param position 点击位置
     */
    void onUpdateSelectImage(View view, int position);
}
