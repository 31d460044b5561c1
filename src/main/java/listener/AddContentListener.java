/*
 * A single callback that carries a row position and its entered text.
 */
package listener;

/** Hands back the text typed into the row at a position (the "other" cancel reason). */
public interface AddContentListener {
    void addContent(int position, String value);
}
