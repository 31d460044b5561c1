/*
 * Two-step callback: onResult hands over a value of type V, and onComplete signals the end.
 */
package app.presenter;

public interface Callback<V> {
    /**
     * 结果返回
     *
     * @param result 结果
     */
    void onResult(V result);

    /**
     * 完成
     */
    void onComplete();
}
