/*
 * Holds one int footer status, with Callback as the single retry method its owner implements.
 */
package adapter;

/**
 * The footer row of a paging list: its load status and the retry hook its click calls.
 */
public class LoadMoreItem {

    public interface Callback {
        void onRetry();
    }

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
