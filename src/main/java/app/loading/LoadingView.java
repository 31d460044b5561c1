/*
 * Contract for a view that can show and hide a loading indicator.
 */
package app.loading;

public interface LoadingView {

    void showLoadding();

    void hideLoadding();

}
