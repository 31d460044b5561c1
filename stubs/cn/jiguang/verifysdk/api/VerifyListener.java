// Stand-in for JVerification's VerifyListener (not served here): the one-click login answer.
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
