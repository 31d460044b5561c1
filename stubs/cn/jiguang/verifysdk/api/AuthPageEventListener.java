// Stand-in for JVerification's AuthPageEventListener (not served here); the stand-in shows no page, so sends no event.
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
