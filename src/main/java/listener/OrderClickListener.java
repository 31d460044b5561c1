/*
 * Three row actions of an order list, each identified by row position. Only cancel carries extra
 * text.
 */
package listener;

/**
 * Taps on an order row's buttons, by row position.
 */
public interface OrderClickListener {
    void delClick(int position);

    /**
     * @param type2 the button's label (or an empty text) the screen tells the kind of cancel by
     */
    void cancelClick(int position, String type2);

    void confirmClick(int position);
}
