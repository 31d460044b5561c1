/*
 * Declares a single refresh callback with no arguments or result, for implementers to define.
 */
package app.car.violation;

public interface Refreshable {
    void refresh();
}
