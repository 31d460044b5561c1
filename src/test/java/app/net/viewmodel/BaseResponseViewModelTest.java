/*
 * Checks how BaseResponseViewModel turns a backend answer into its LiveData fields. Each test
 * loads one path with an empty request, typed as GetAdInfoRes, and lets the call finish before
 * reading the fields. A "0000" answer fills the data and leaves the message empty. Another result
 * code fills the message and header with that code. A stopped server leaves the data empty and
 * sets a message; after a delay the loading flag drops to false.
 */
package app.net.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravetix.xiche.base.javabean.BaseHttpReq;
import com.dravetix.xiche.business.home.res.GetAdInfoRes;

import org.junit.Test;

import host.AppTest;

/** The view models' reading of answers: "0000" gives the typed data; another code or a failure gives no data and a message. */
public class BaseResponseViewModelTest extends AppTest {
    /**
     * JUnit builds a new test instance per method, so each test starts with an empty model.
     */
    private final BaseResponseViewModel<Object> model = new BaseResponseViewModel<>();

    private void load(String path) throws InterruptedException {
        // An empty observer keeps the data field observed while the call runs; settle() then runs
        // the pending work so the values can be read.
        model.getData().observeForever(data -> { });
        model.loadTypedWithHeader(path, new BaseHttpReq(), GetAdInfoRes.class);
        settle();
    }

    @Test
    public void successGivesTheTypedData() throws Exception {
        load("v6_3/page/getAdInfo");
        assertTrue(model.getData().getValue() instanceof GetAdInfoRes);
        assertNull(model.getMessageLiveData().getValue());
    }

    @Test
    public void otherResultCodeIsTheMessageAndTheHeader() throws Exception {
        load("v6_3/personalCenter/getPersonalInfo");
        assertNull(model.getData().getValue());
        // getPersonalInfo sent without a signed-in user answers 2001, and that code becomes both
        // the message and the header's result code.
        assertEquals("2001", model.getMessageLiveData().getValue());
        assertEquals("2001", model.getHeaderLiveData().getValue().getResultCode());
    }

    @Test
    public void failureGivesNoData() throws Exception {
        // With the server stopped the request cannot connect, which takes the failure path.
        server.stop();
        load("v6_3/page/getAdInfo");
        assertNull(model.getData().getValue());
        assertNotNull(model.getMessageLiveData().getValue());
        // Moving the clock one step past the minimum loading time lets the delayed loading-off
        // update run.
        advance(1);   // the loading state is kept for at least 800 ms
        settle();
        assertEquals(Boolean.FALSE, model.getLoading().getValue());
    }
}
