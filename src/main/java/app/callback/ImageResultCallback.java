/*
 * One method carries the request type, the file path and a uri of the caller's chosen type T.
 */
package app.callback;

/**
 * 选图/拍照结果：请求码、图片路径及其 uri
 */
public interface ImageResultCallback<T> {
    void onResult(int requestType, String path, T uri);
}
