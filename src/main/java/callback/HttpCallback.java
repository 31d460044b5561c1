package callback;

/**
 * ApiRequest 的结果回调：成功时给出响应文本（加密请求为解密后的文本）与 HTTP 状态码，
 * 失败时给出错误码、错误信息与 HTTP 状态码。
 */
public interface HttpCallback {
    void onSuccess(String result, int responseCode);

    void onFailure(int errorCode, String message, int responseCode);
}
