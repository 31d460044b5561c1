/*
 * Callbacks by row position, one for each action on a car list item.
 */
package listener;

/**
 * 爱车列表项的点击：编辑（click）与删除（deleteClick）。
 */
public interface CarListListener {
    void click(int position);

    void deleteClick(int position);
}
