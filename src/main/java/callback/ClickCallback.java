package callback;

/** Two clicks of a card: one with its data, one with only its position. */
public interface ClickCallback {
    void click(int position, String data);

    void click2(int position);
}
