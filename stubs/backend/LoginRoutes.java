/*
 * The backend stand-in's sign-in paths (not the product's server; plain stand-ins of SMS, image code, one-click
 * and WeChat sign-in): codes are made here and kept in memory, the SMS "sent" is printed, a one-click token or a
 * WeChat code stands for this machine's number or WeChat account named in the seed ("device").
 */
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static backend.BackendServer.s;

final class LoginRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginRoutes() {
    }

    static void register(BackendServer b) {
        Map<String, String> imgAnswers = b.imgAnswers, smsCodes = b.smsCodes;
        // An image code: a sum of two digits, drawn; its answer is kept for the phone.
        b.route("v6_1/personalCenter/sms/getImgCode", call -> {
            int x = 1 + RANDOM.nextInt(9), y = 1 + RANDOM.nextInt(9);
            imgAnswers.put(phone(call.str("phone")), String.valueOf(x + y));
            JsonObject res = new JsonObject();
            res.addProperty("img", Base64.getEncoder().encodeToString(Images.text(x + "+" + y + "=?")));
            return res;
        });
        // A right answer sends the SMS code; 13047 = wrong answer (shown under the picture), 13048 = no image code.
        b.route("v6_1/personalCenter/sms/checkImgCode", call -> {
            String phone = phone(call.str("phone"));
            String answer = imgAnswers.get(phone);
            if (answer == null) throw new BackendServer.ApiError("13048", "图片验证码已失效，请重新获取");
            if (!answer.equals(call.str("result").trim())) throw new BackendServer.ApiError("13047", "答案错误，请重新输入");
            imgAnswers.remove(phone);
            sendSms(smsCodes, phone);
            JsonObject res = new JsonObject();
            res.addProperty("sendMode", "sms");
            return res;
        });
        b.route("v6_1/personalCenter/sms/send", call -> {
            sendSms(smsCodes, phone(call.str("phone")));
            return null;
        });
        b.route("v6_2/personalCenter/login", call -> {
            String phone = phone(call.str("phoneNo"));
            String code = smsCodes.get(phone);
            if (code == null || !code.equals(call.str("verifyCode").trim())) {
                throw new BackendServer.ApiError("1003", "验证码错误或已失效");
            }
            smsCodes.remove(phone);
            return logIn(b, phone, call.str("unionId"));
        });
        b.route("v6_4/personalCenter/verify/login", call -> {
            if (call.str("loginToken").isEmpty()) throw new BackendServer.ApiError("1004", "一键登录失败，请使用验证码登录");
            return logIn(b, s(b.db.getAsJsonObject("device"), "oneClickPhone"), "");
        });
        // A WeChat code: the account's user when its unionid is bound, else the data the app binds a phone with.
        b.route("v6_2/personalCenter/wxbind/login", call -> {
            if (call.str("code").isEmpty()) throw new BackendServer.ApiError("1005", "微信授权失败");
            String unionid = s(b.db.getAsJsonObject("device"), "wechatUnionid");
            JsonObject user = b.first("users", u -> unionid.equals(s(u, "unionid")));
            JsonObject data = user != null ? b.openSession(user) : new JsonObject();
            data.addProperty("unionid", unionid);
            data.addProperty("wxAccessToken", Long.toHexString(RANDOM.nextLong()));
            data.addProperty("wxExpireDate", String.valueOf(System.currentTimeMillis() + 7200_000L));
            return data;
        });
        // The signed-in user's VIP record, if any; a guest gets none.
        b.route("v6_4/vip/userInfo", call -> {
            JsonObject res = new JsonObject();
            if (call.user != null && call.user.has("vipInfo")) res.add("userVipInfo", call.user.get("vipInfo"));
            return res;
        });
        b.route("v6_1/personalCenter/loginOut", call -> {
            call.user();
            b.sessions.remove(call.str("sessionToken"));
            return null;
        });
    }

    private static String phone(String phone) {
        if (!phone.trim().matches("1\\d{10}")) throw new BackendServer.ApiError("1002", "请输入正确的手机号");
        return phone.trim();
    }

    private static void sendSms(Map<String, String> smsCodes, String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        smsCodes.put(phone, code);
        System.out.println("backend stand-in: SMS code " + code + " for " + phone);
    }

    /** The phone's user (made on its first log-in; a WeChat unionid binds to it) with a new session. */
    private static JsonObject logIn(BackendServer b, String phone, String unionid) {
        JsonObject user;
        synchronized (b) {
            user = b.first("users", u -> phone.equals(s(u, "phoneNo")));
            if (user == null) {
                user = new JsonObject();
                user.addProperty("userCode", b.nextId("U"));
                user.addProperty("phoneNo", phone);
                user.addProperty("nickname", "车主" + phone.substring(7));
                user.addProperty("isOldUser", "0");
                b.table("users").add(user);
            }
            if (!unionid.isEmpty()) user.addProperty("unionid", unionid);
        }
        JsonObject data = new JsonObject();
        data.add("userBean", b.openSession(user));
        return data;
    }
}
