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
import okhttp3.MediaType;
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
        try (ServerSocket socket = new ServerSocket(0)) {
            url = "http://127.0.0.1:" + socket.getLocalPort();
        }
        server = new BackendServer(url).start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Response call(String path, Map<String, Object> fields, String accessToken) throws Exception {
        Map<String, Object> map = new HashMap<>(fields);
        map.put("accessToken", accessToken);
        map.put("signature", CryptoUtil.sign(map));
        map.remove("accessToken");
        JsonObject body = new JsonObject();
        body.addProperty("body", CryptoUtil.encrypt(BackendServer.GSON.toJson(map)));
        return client.newCall(new Request.Builder().url(url + "/" + path)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString())).build()).execute();
    }

    private JsonObject answer(String path, Map<String, Object> fields, String accessToken) throws Exception {
        try (Response response = call(path, fields, accessToken)) {
            assertEquals(200, response.code());
            return JsonParser.parseString(CryptoUtil.decrypt(response.body().string())).getAsJsonObject();
        }
    }

    private static Map<String, Object> fields(String... kv) {
        Map<String, Object> map = new HashMap<>();
        map.put("sourceApp", "1");
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return map;
    }

    @Test
    public void homeAdsAreTheCitysAdsOfThePageBySort() throws Exception {
        JsonObject res = answer("v6_3/page/getAdInfo", fields("channelCode", "APP001", "cityName", "北京市"), "");
        assertEquals("0000", res.get("resultCode").getAsString());
        JsonObject map = res.getAsJsonObject("data").getAsJsonObject("adveMap");
        assertFalse(map.has("1115"));
        JsonArray banners = map.getAsJsonObject("1101").getAsJsonArray("adveInfoList");
        assertEquals(2, banners.size());
        assertEquals(101, banners.get(0).getAsJsonObject().get("infoId").getAsInt());
        JsonArray middle = map.getAsJsonObject("1105").getAsJsonArray("adveInfoList");
        assertEquals(107, middle.get(0).getAsJsonObject().get("infoId").getAsInt());
    }

    @Test
    public void smsLogInOpensASessionWhoseTokenSignsLaterCalls() throws Exception {
        String phone = "13800000000";
        assertEquals("0000", answer("v6_1/personalCenter/sms/send", fields("phone", phone), "").get("resultCode").getAsString());
        JsonObject wrong = answer("v6_2/personalCenter/login", fields("phoneNo", phone, "verifyCode", "x"), "");
        assertEquals("1003", wrong.get("resultCode").getAsString());
        JsonObject user = answer("v6_2/personalCenter/login", fields("phoneNo", phone, "verifyCode", server.smsCode(phone)), "")
                .getAsJsonObject("data").getAsJsonObject("userBean");
        assertEquals("U1000", user.get("userCode").getAsString());

        Map<String, Object> signedIn = fields("userCode", "U1000", "sessionToken", user.get("sessionToken").getAsString(), "isDefault", "1");
        JsonObject car = answer("v6_1/personcar/getDafult", signedIn, user.get("accessToken").getAsString());
        assertEquals("沪A12345", car.getAsJsonObject("data").get("plateNumber").getAsString());
        // Signed without the session's token: the app's re-login code.
        assertEquals("2002", answer("v6_1/personcar/getDafult", signedIn, "").get("resultCode").getAsString());
    }

    @Test
    public void errorPathsAnswerTheCodesTheAppHandles() throws Exception {
        assertEquals("2001", answer("v6_1/personcar/getDafult", fields("isDefault", "1"), "").get("resultCode").getAsString());
        assertEquals("13048", answer("v6_1/personalCenter/sms/checkImgCode", fields("phone", "13900000000", "result", "3"), "")
                .get("resultCode").getAsString());
        try (Response response = call("v6_9/no/such/path", fields(), "")) {
            assertEquals(404, response.code());
        }
    }
}
