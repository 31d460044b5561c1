package app.ui.wheel;

/**
 * WheelView的条目被选中的事件回调接口
 */
public interface OnItemSelectedListener {
    /**
     * 当WheelView的条目被选中时，通知监听器
     *
     * @param position 被选中的条目索引
     */
    void onItemSelected(int position);
}
