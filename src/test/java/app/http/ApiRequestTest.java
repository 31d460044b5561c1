/*
 * Sends real ApiRequest calls to the test server and checks which callback fires. post stores the
 * answer in success or failure, then settle() lets the request finish before the asserts read
 * those fields. JUnit makes a new instance for every test method, so both fields start null in
 * each test. A null field therefore means that callback never ran.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dravetix.xiche.base.javabean.BaseHttpReq;
import com.dravetix.xiche.business.home.HomePageActivity;
import com.dravetix.xiche.business.mine.AboutActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import callback.HttpCallback;
import host.AppTest;

/** ApiRequest's handling of the backend's answers: success, the re-login codes (the screen logs out to home), failures. */
public class ApiRequestTest extends AppTest {
    private String success;
    private String failure;

    private void post(String path) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        new ApiRequest<String>(new HttpCallback() {
            @Override
            public void onSuccess(String result, int responseCode) {
                success = result;
            }

            @Override
            public void onFailure(int errorCode, String message, int responseCode) {
                failure = message;
            }
        }, new BaseHttpReq(), path, app).start2();
        settle();
    }

    @Test
    public void successIsDecryptedAndHandedOn() throws Exception {
        post("v6_3/page/getAdInfo");
        assertTrue(success.contains("\"resultCode\":\"0000\""));
        assertNull(failure);
    }

    @Test
    public void expiredSessionLogsOutToHomeInsteadOfAnswering() throws Exception {
        // The screen is opened first, so the forced logout has an activity to finish and to start
        // the home screen from.
        AboutActivity about = open(AboutActivity.class, null);
        post("v6_3/personalCenter/getPersonalInfo");
        assertNull(success);
        assertNull(failure);
        // Neither callback fires; the user sees only this toast.
        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(about.isFinishing());
        assertEquals(HomePageActivity.class.getName(), started(about).getComponent().getClassName());
    }

    @Test
    public void signedInHeaderCarriesTheSession() throws Exception {
        signIn();   // the header's sessionToken and userCode, and the signature made with the access token
        post("v6_3/personalCenter/getPersonalInfo");
        // The body itself is the assert message, so a failure shows what came back.
        assertTrue(success, success.contains("\"resultCode\":\"0000\"") && success.contains("沪A12345"));
    }

    @Test
    public void unreachableBackendIsAFailure() throws Exception {
        // Stopping the server before the call makes the connection fail, and onFailure receives
        // the message "connection failed".
        server.stop();
        post("v6_3/page/getAdInfo");
        assertNull(success);
        assertEquals("connection failed", failure);
    }
}
