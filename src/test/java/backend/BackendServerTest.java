/*
 * Tests BackendServer over real HTTP, with each test starting it on a free local port and stopping
 * it afterwards. call() copies the fields, adds the access token only to compute the signature,
 * then removes it. It encrypts the JSON under a body property and posts it; answer() requires
 * status 200 and decrypts the reply. logIn() and signed() build on these, carrying a session's
 * user code and session token and signing with its access token. The last two tests skip that
 * encoding: the multipart cancel and the older .htm routes post forms or plain JSON directly.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.util.CryptoUtil;
import com.brilerix.com.carhousekeeper.util.DESCoder1;
import com.brilerix.com.carhousekeeper.util.RequestUtils;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The backend stand-in spoken to as app.http.ApiRequest does: fields signed with the access token, then encrypted. */
public class BackendServerTest {
    private BackendServer server;
    private String url;
    private final OkHttpClient client = new OkHttpClient();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free port; the socket is closed at the end of the block so
        // BackendServer can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            url = "http://127.0.0.1:" + socket.getLocalPort();
        }
        // start() returns the server, so the started instance is what tearDown stops.
        server = new BackendServer(url).start();
    }

    @After
    public void tearDown() {
        // Stopping after every test frees the port before the next setUp picks one.
        server.stop();
    }

    private Response call(String path, Map<String, Object> fields, String accessToken) throws Exception {
        // Copied so the caller's map is never changed by the token and signature entries added
        // below.
        Map<String, Object> map = new HashMap<>(fields);
        map.put("accessToken", accessToken);
        // The signature is computed while accessToken is in the map, so the token counts toward it
        // even though it is removed before sending; an empty token signs as a caller with no
        // session.
        map.put("signature", CryptoUtil.sign(map));
        map.remove("accessToken");
        JsonObject body = new JsonObject();
        // Only the encrypted JSON travels, wrapped as the one property body.
        body.addProperty("body", CryptoUtil.encrypt(BackendServer.GSON.toJson(map)));
        return client.newCall(new Request.Builder().url(url + "/" + path)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString())).build()).execute();
    }

    private JsonObject answer(String path, Map<String, Object> fields, String accessToken) throws Exception {
        // try-with-resources closes the response after the body string is read and decrypted.
        try (Response response = call(path, fields, accessToken)) {
            assertEquals(200, response.code());
            // The whole response body is ciphertext; decrypting it gives the JSON answer with
            // resultCode and data.
            return JsonParser.parseString(CryptoUtil.decrypt(response.body().string())).getAsJsonObject();
        }
    }

    private static Map<String, Object> fields(String... kv) {
        Map<String, Object> map = new HashMap<>();
        // Every request carries sourceApp and a current timestamp; a key given again in kv
        // overwrites these.
        map.put("sourceApp", "1");
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // kv is read as key, value pairs; an odd count throws at kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return map;
    }

    @Test
    public void homeAdsAreTheCitysAdsOfThePageBySort() throws Exception {
        JsonObject res = answer("v6_3/page/getAdInfo", fields("channelCode", "APP001", "cityName", "北京市"), "");
        assertEquals("0000", res.get("resultCode").getAsString());
        JsonObject map = res.getAsJsonObject("data").getAsJsonObject("adveMap");
        // The ads come grouped by position key; the test expects no 1115 group for this city and
        // page.
        assertFalse(map.has("1115"));
        JsonArray banners = map.getAsJsonObject("1101").getAsJsonArray("adveInfoList");
        assertEquals(2, banners.size());
        // Two banners under 1101, with infoId 101 first in the order the server sorts them.
        assertEquals(101, banners.get(0).getAsJsonObject().get("infoId").getAsInt());
        JsonArray middle = map.getAsJsonObject("1105").getAsJsonArray("adveInfoList");
        assertEquals(107, middle.get(0).getAsJsonObject().get("infoId").getAsInt());
    }

    @Test
    public void smsLogInOpensASessionWhoseTokenSignsLaterCalls() throws Exception {
        String phone = "13800000000";
        assertEquals("0000", answer("v6_1/personalCenter/sms/send", fields("phone", phone), "").get("resultCode").getAsString());
        JsonObject wrong = answer("v6_2/personalCenter/login", fields("phoneNo", phone, "verifyCode", "x"), "");
        // A wrong code answers 1003; the right one is read from the server with smsCode().
        assertEquals("1003", wrong.get("resultCode").getAsString());
        JsonObject user = answer("v6_2/personalCenter/login", fields("phoneNo", phone, "verifyCode", server.smsCode(phone)), "")
                .getAsJsonObject("data").getAsJsonObject("userBean");
        assertEquals("U1000", user.get("userCode").getAsString());

        // The signed-in fields carry the user code and session token; the access token is used
        // only to sign them.
        Map<String, Object> signedIn = fields("userCode", "U1000", "sessionToken", user.get("sessionToken").getAsString(), "isDefault", "1");
        JsonObject car = answer("v6_1/personcar/getDafult", signedIn, user.get("accessToken").getAsString());
        assertEquals("沪A12345", car.getAsJsonObject("data").get("plateNumber").getAsString());
        // Signed without the session's token: the app's re-login code.
        assertEquals("2002", answer("v6_1/personcar/getDafult", signedIn, "").get("resultCode").getAsString());
    }

    @Test
    public void errorPathsAnswerTheCodesTheAppHandles() throws Exception {
        // No user code or session token answers 2001.
        assertEquals("2001", answer("v6_1/personcar/getDafult", fields("isDefault", "1"), "").get("resultCode").getAsString());
        // An image check with result "3" answers 13048.
        assertEquals("13048", answer("v6_1/personalCenter/sms/checkImgCode", fields("phone", "13900000000", "result", "3"), "")
                .get("resultCode").getAsString());
        // call() is used directly because answer() would fail on any status but 200.
        try (Response response = call("v6_9/no/such/path", fields(), "")) {
            assertEquals(404, response.code());
        }
    }

    /** Logs the seed user in by SMS; answers the fields a signed-in call carries, and its access token last. */
    private String[] logIn() throws Exception {
        answer("v6_1/personalCenter/sms/send", fields("phone", "13800000000"), "");
        JsonObject user = answer("v6_2/personalCenter/login", fields("phoneNo", "13800000000", "verifyCode", server.smsCode("13800000000")), "")
                .getAsJsonObject("data").getAsJsonObject("userBean");
        // Indexes 0 to 3 hold the userCode and sessionToken key-value pairs that signed() copies,
        // and index 4 holds the access token used to sign.
        return new String[]{"userCode", "U1000", "sessionToken", user.get("sessionToken").getAsString(), user.get("accessToken").getAsString()};
    }

    private JsonObject signed(String[] session, String path, String... kv) throws Exception {
        Map<String, Object> map = fields(kv);
        // Only the first four entries are copied, so i takes 0 and 2; the session's values
        // overwrite kv keys of the same name.
        for (int i = 0; i < 4; i += 2) map.put(session[i], session[i + 1]);
        return answer(path, map, session[4]);
    }

    @Test
    public void aCarAddedIsListedAndDeletingTheDefaultMovesIt() throws Exception {
        String[] me = logIn();
        // The plate is sent in lower case.
        assertEquals("0000", signed(me, "v6_1/personcar/add", "plateNumber", "沪b88888", "brandCode", "B02", "modelCode", "M0201").get("resultCode").getAsString());
        // The same plate in upper case answers 3203, so the duplicate check ignores case.
        assertEquals("3203", signed(me, "v6_1/personcar/add", "plateNumber", "沪B88888").get("resultCode").getAsString());
        JsonArray cars = signed(me, "v6_1/personcar/list").getAsJsonArray("data");
        assertEquals(2, cars.size());
        // The second car is the one just added, shown with the model name for M0201.
        assertEquals("卡罗拉 1.2T", cars.get(1).getAsJsonObject().get("modelName").getAsString());
        signed(me, "v6_1/personcar/del", "id", "C1");
        // After deleting C1, the seed default car, the remaining car is default, and its plate
        // reads 沪B88888 in upper case.
        assertEquals("沪B88888", signed(me, "v6_1/personcar/getDafult").getAsJsonObject("data").get("plateNumber").getAsString());
    }

    @Test
    public void aTransferOrderIsCancelledByItsMultipartFormWithTheSessionTokenAlone() throws Exception {
        String[] me = logIn();
        // Coordinates are sent as one "longitude,latitude" string per field, under the field names
        // shown.
        String orderNo = signed(me, "v6_4/app/airport/order/create", "airportCode", "PVG", "riderPhone", "13800000000", "amount", "120",
                "startLongitude", "121.4737,31.2304", "destinationLatitude", "121.808,31.15")
                .getAsJsonObject("data").get("orderNo").getAsString();
        // Filtering by state "2" finds one order, the one just created.
        assertEquals(1, signed(me, "v6_2/airport/getOrders", "state", "2").getAsJsonObject("data").get("total").getAsInt());
        // The cancel form is neither signed nor encrypted; the session token alone names the user,
        // though the answer still comes back encrypted.
        MultipartBody form = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("sessionToken", me[3])
                .addFormDataPart("orderNo", orderNo).addFormDataPart("refundReason", "1").build();
        try (Response response = client.newCall(new Request.Builder().url(url + "//v6_2/airport/cancelOrder/upload/cancelImg").post(form).build()).execute()) {
            assertEquals("0000", JsonParser.parseString(CryptoUtil.decrypt(response.body().string())).getAsJsonObject().get("resultCode").getAsString());
        }
        // After the cancel the order's state reads "5".
        assertEquals("5", signed(me, "v6_2/airport/getOrderInfo", "orderNo", orderNo).getAsJsonObject("data").get("state").getAsString());
    }

    /**
     * The older routes take plain JSON and answer plain JSON, so nothing is signed, encrypted or
     * decrypted here.
     */
    private JsonObject old(String path, JsonObject req) throws Exception {
        try (Response response = client.newCall(new Request.Builder().url(url + "/" + path)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), req.toString())).build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    @Test
    public void olderVersionHtmChecksTheDigestAndItsCarWashServiceAnswersInDes() throws Exception {
        JsonObject header = new JsonObject();
        header.addProperty("timestamp", "20261214120000");
        // The digest is the MD5 of the timestamp; replacing it with "x" below answers 9998.
        header.addProperty("digest", RequestUtils.getMD5("20261214120000"));
        JsonObject version = old("carButlerIntegration/appVersion/versionQuery.htm", header);
        assertEquals("0000", version.get("resultCode").getAsString());
        // The server's current version number is 300.
        assertEquals(300, version.get("versionNo").getAsInt());
        header.addProperty("digest", "x");
        assertEquals("9998", old("carButlerIntegration/appVersion/versionQuery.htm", header).get("resultCode").getAsString());

        JsonObject near = new JsonObject();
        near.addProperty("cityName", "上海市");
        near.addProperty("userPoint", "121.4370,31.1880");
        near.addProperty("range", "5000");
        JsonObject res = old("service//site/get", near);
        assertEquals("SUCCESS", res.get("resultCode").getAsString());
        // The site list's result string is DES-encrypted with OldVersionRoutes.DES_KEY and
        // decrypts to JSON holding enterInfo.
        JsonArray shops = JsonParser.parseString(DESCoder1.decrypt(res.get("result").getAsString(), OldVersionRoutes.DES_KEY))
                .getAsJsonObject().getAsJsonArray("enterInfo");
        assertEquals("S1", shops.get(0).getAsJsonObject().get("shopId").getAsString());
        // Asking for orders without a login answers LOGINOUT rather than an HTTP error.
        assertEquals("LOGINOUT", old("service/order/query", new JsonObject()).get("resultCode").getAsString());
    }
}
