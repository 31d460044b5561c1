/*
 * Reports a click by list position. It has one method, so a lambda can implement it.
 */
package listener;

public interface EvaluateClickListener {
    void click(int position);
}
