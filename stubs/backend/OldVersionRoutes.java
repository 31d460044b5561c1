/*
 * The backend stand-in's paths of the older version, com.brilerix.com.carhousekeeper (not the product's server):
 * its ".htm" paths take the request bean as plain JSON (HttpTask) with a header whose digest is the MD5 of its
 * timestamp, and answer plain JSON, "resultCode" "0000" beside the answer's fields; its car-wash service
 * ("service/...") answers "SUCCESS" or "LOGINOUT" with the answer in "result", DES-encrypted as the callers
 * decrypt it (DESCoder1). Sign-in codes, quotations, notes and wash orders are kept in memory.
 */
package backend;

import com.brilerix.com.carhousekeeper.util.DESCoder1;
import com.brilerix.com.carhousekeeper.util.RequestUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static backend.BackendServer.obj;
import static backend.BackendServer.s;

final class OldVersionRoutes {
    /** The key the car-wash callers decrypt "result" with. */
    static final String DES_KEY = "DES_KEY_PLACEHOLDER";
    private static final String P = "carButlerIntegration/";
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Coverages of a quotation: key, name, premium rate of the amount insured (or a fixed premium when no amount). */
    private static final String[][] COVERAGES = {{"BZ", "交强险", "950"}, {"A", "车辆损失险", "0.012"}, {"B", "第三者责任险", "0.0025"},
            {"G1", "全车盗抢险", "0.004"}, {"D3", "司机座位险", "0.004"}, {"D4", "乘客座位险", "0.0025"}, {"F", "玻璃单独破碎险", "180"},
            {"L", "车身划痕险", "400"}, {"Z", "自燃损失险", "0.0012"}};
    /** Provinces of the violation-query city list, by the seed cities' province codes. */
    private static final Map<String, String> PROVINCES = new TreeMap<>();

    static {
        PROVINCES.put("110000", "BJ");
        PROVINCES.put("310000", "SH");
        PROVINCES.put("440000", "GD");
    }

    private OldVersionRoutes() {
    }

    static void register(BackendServer b) {
        // The newest version as a number ("3.0.0" -> 300, as the version code).
        b.routeOld(P + "appVersion/versionQuery.htm", call -> {
            String[] v = s(b.db.getAsJsonObject("version"), "latestVersion").split("\\.");
            return obj("versionNo", Integer.parseInt(v[0]) * 100 + Integer.parseInt(v[1]) * 10 + Integer.parseInt(v[2]));
        });
        b.routeOld(P + "weather/weatherQuery.htm", call -> {
            JsonObject w = b.first("weather", o -> call.str("weatherName").startsWith(s(o, "city")));
            if (w == null) throw new BackendServer.ApiError("0001", "暂无该城市天气");
            return obj("temp", s(w, "temp").replace("℃", ""), "weather", s(w, "weather")); // the home page adds "°"
        });
        // The city's price and its grade, "7.68(92#)": the home page shows what stands before "(".
        b.routeOld(P + "oil/oilQuery.htm", call -> {
            JsonObject p = b.first("oilPrices", o -> call.str("cityName").startsWith(s(o, "area")));
            if (p == null) throw new BackendServer.ApiError("0001", "暂无该城市油价");
            return obj("oilPrice", s(p, "priceOf92") + "(92#)");
        });
        // The banners of the screen asked (imgPlate: "2" car insurance, "4" the home page's love-car tab).
        b.routeOld(P + "banner/bannerQuery.htm", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject banner : b.select("banners", o -> s(o, "imgPlate").equals(call.str("imgPlate")))) {
                list.add(obj("imgUrl", s(banner, "imgUrl"), "activityUrl", s(banner, "activityUrl")));
            }
            return obj("pagingSum", "1", "list", list);
        });
        b.routeOld(P + "insurer/insurerQuery.htm", call -> obj("pagingSum", "1", "list", b.table("insurers")));
        b.routeOld(P + "article/articleQuery.htm", call -> {
            List<JsonObject> rows = b.select("articles", o -> call.str("plate").isEmpty() || call.str("plate").equals(s(o, "plate")));
            int size = call.num("pageSize", 10);
            return obj("pagingSum", String.valueOf((rows.size() + size - 1) / size), "lists", BackendServer.page(rows, call.num("pageNo", 1), size));
        });

        // ---- sign-in: a code "sent" (printed) to the phone; a third-party sign-in (signType 2-4) by its user id ----
        b.routeOld(P + "cusLogin/getvercode.htm", call -> {
            String phone = call.str("phoneNo").trim();
            if (!phone.matches("1\\d{10}")) throw new BackendServer.ApiError("0001", "请输入正确的手机号");
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            b.smsCodes.put("old:" + phone, code);
            System.out.println("backend stand-in: SMS code " + code + " for " + phone);
            return obj("resultDesc", "验证码已发送");
        });
        b.routeOld(P + "cusLogin/login.htm", call -> {
            String phone = call.str("phoneNo").trim(), id = call.str("userId");
            JsonObject user;
            synchronized (b) {
                if ("1".equals(call.str("signType"))) {
                    String code = b.smsCodes.get("old:" + phone);
                    if (code == null || !code.equals(call.str("verCode").trim())) throw new BackendServer.ApiError("0002", "验证码错误");
                    b.smsCodes.remove("old:" + phone);
                    user = b.first("users", u -> phone.equals(s(u, "phoneNo")));
                } else {
                    if (id.isEmpty()) throw new BackendServer.ApiError("0003", "授权失败");
                    user = b.first("users", u -> id.equals(s(u, "oldUserId")));
                }
                if (user == null) {
                    user = obj("userCode", b.nextId("U"), "phoneNo", phone, "nickname", call.str("userName").isEmpty() ? "车主" : call.str("userName"));
                    b.table("users").add(user);
                }
                if (!user.has("oldUserId")) user.addProperty("oldUserId", id.isEmpty() ? s(user, "userCode") : id);
            }
            JsonObject city = b.first("cities", c -> "1".equals(s(c, "hot")));
            return obj("resultDesc", "登录成功", "phoneNo", s(user, "phoneNo"), "userId", s(user, "oldUserId"), "nickname", s(user, "nickname"),
                    "token", Long.toHexString(RANDOM.nextLong()), "carUserName", s(user, "userCode"), "carToken", Long.toHexString(RANDOM.nextLong()),
                    "carKey", Long.toHexString(RANDOM.nextLong()), "city", s(city, "code"), "cityName", s(city, "name"));
        });
        b.routeOld(P + "cusLogin/quitLogin.htm", call -> obj("resultDesc", "已退出登录"));
        // The settings' agreement page: the licence text the new version shows.
        b.page(P + "h5/agree.html", query -> b.pages.get("h5/protocol").html(Collections.singletonMap("type", "7")));

        // ---- violation query ----
        b.routeOld(P + "peccancyCity/getPecCity.htm", call -> {
            JsonObject provinces = new JsonObject();
            for (JsonObject c : b.select("cities", o -> PROVINCES.containsKey(s(o, "proviceCode")))) {
                String key = PROVINCES.get(s(c, "proviceCode"));
                if (!provinces.has(key)) provinces.add(key, obj("citys", new JsonArray()));
                provinces.getAsJsonObject(key).getAsJsonArray("citys").add(obj("city_code", s(c, "code"), "city_name", s(c, "name"),
                        "cityFirstLetter", s(c, "chineseChar"), "classno", "0", "engineno", "6"));
            }
            return obj("cityJson", BackendServer.GSON.toJson(obj("resultcode", "200", "reason", "查询成功", "result", provinces)));
        });
        b.routeOld(P + "openedCity/getOpenedCity.htm", call -> {
            JsonObject map = new JsonObject();
            for (JsonObject c : b.select("cities", o -> true)) {
                String letter = s(c, "chineseChar").toLowerCase();
                if (!map.has(letter)) map.add(letter, new JsonArray());
                map.getAsJsonArray(letter).add(obj("cityCode", s(c, "code"), "cityName", s(c, "name"), "cityFirstLetter", s(c, "chineseChar")));
            }
            return obj("httpCityInfoMap", map);
        });
        // The plate's violations (hphm: the plate, or chepai + the rest).
        b.routeOld(P + "peccancyCity/getPecRecord.htm", call -> {
            String plate = (call.str("hphm").isEmpty() ? call.str("chepai") : call.str("hphm")).toUpperCase();
            JsonArray lists = new JsonArray();
            for (JsonObject v : b.select("violations", o -> plate.equals(s(o, "plateNumber")))) {
                lists.add(obj("act", s(v, "peccancyBeh"), "area", s(v, "peccancySite"), "date", s(v, "peccancyTime"),
                        "fen", s(v, "deduction"), "money", s(v, "fine"), "handled", "0"));
            }
            return obj("lists", lists);
        });

        // ---- insurance quotation: a session per quotation, models, coverages, the priced quote, the user's quotes ----
        b.routeOld(P + "carInsurance/getCarModel.htm", call -> {
            Map<String, JsonArray> byLetter = new TreeMap<>();
            for (JsonObject o : b.select("brands", o -> true)) {
                byLetter.computeIfAbsent(s(o, "letter"), k -> new JsonArray()).add(obj("brandFirstLetter", s(o, "letter"),
                        "carName", s(o, "brandName"), "carUrl", s(o, "brandUrl")));
            }
            JsonArray out = new JsonArray();
            byLetter.forEach((letter, cars) -> out.add(obj("carSearch", letter, "carDetailList", cars)));
            return obj("carModelList", out);
        });
        b.routeOld(P + "carInsurance/getPriceForm.htm", call -> {
            if (call.str("licenseNo").isEmpty() && !"1".equals(call.str("noLicenseFlag"))) throw new BackendServer.ApiError("0004", "请输入车牌号");
            JsonObject quote = BackendServer.copy(obj("sessionId", b.nextId("Q"), "vehicleDetailId", b.nextId("VD")), call,
                    "licenseNo", "city", "cityCode", "insuranceCompany", "phoneNo", "userId", "firstRegisterDate");
            synchronized (b) {
                b.table("quotes").add(quote);
            }
            return obj("sessionId", s(quote, "sessionId"), "vehicleDetailId", s(quote, "vehicleDetailId"));
        });
        // The models whose name holds the one asked.
        b.routeOld(P + "carInsurance/getPrice.htm", call -> {
            JsonObject quote = quote(b, call);
            BackendServer.copy(quote, call, "vehicleFrameNo", "engineNo", "ownerName", "ownerIdNo", "vehicleModelName");
            return obj("vehicleInfoList", models(b, call.str("vehicleModelName")));
        });
        // The coverages to choose, with their default amounts.
        b.routeOld(P + "carInsurance/getPrice2.htm", call -> {
            JsonObject quote = quote(b, call);
            BackendServer.copy(quote, call, "vehicleCodeId", "vehicleCodeName", "insuredName", "beInsuredName",
                    "insuredPhoneNo", "beInsuredPhoneNo");
            JsonArray list = new JsonArray();
            for (String[] c : COVERAGES) list.add(obj("key", c[0], "label", c[1], "value", c[2].contains(".") ? amount(c[0]) : "1"));
            return obj("sessionId", s(quote, "sessionId"), "status", "1", "carInsuranceList", list, "vehicleInfoList", models(b, s(quote, "vehicleModelName")));
        });
        // Prices the chosen coverages (a field per key: the amount, "1" chosen, "0" or empty not), and keeps the quote.
        b.routeOld(P + "carInsurance/queryPriceZY.htm", call -> {
            JsonObject quote = quote(b, call);
            JsonArray list = new JsonArray();
            double total = 0;
            for (String[] c : COVERAGES) {
                String value = call.str(c[0]);
                if (value.isEmpty() || "0".equals(value)) continue;
                // A coverage priced by its amount and only ticked ("1") is priced at its default amount.
                double insured = HomeRoutes.parse(value) > 1 ? HomeRoutes.parse(value) : Double.parseDouble(amount(c[0]));
                double rate = Double.parseDouble(c[2]), premium = c[2].contains(".") ? rate * insured : rate;
                if (!call.str("M_" + c[0]).isEmpty() && !"0".equals(call.str("M_" + c[0]))) premium *= 1.15;
                total += premium;
                list.add(obj("key", c[0], "label", c[1], "value", value, "premium", String.format("%.2f", premium), "amount", value,
                        "insuranceName", c[1]));
            }
            quote.add("insuranceList", list);
            quote.addProperty("totalPremium", String.format("%.2f", total));
            return obj("carInsuranceList", list, "totalPremium", s(quote, "totalPremium"));
        });
        b.routeOld(P + "preRecordQuery/preRecordQuery.htm", call -> {
            List<JsonObject> rows = b.select("quotes", o -> o.has("totalPremium") && (s(o, "phoneNo").equals(call.str("loginPhoneNo"))
                    || !call.str("userId").isEmpty() && s(o, "userId").equals(call.str("userId"))));
            Collections.reverse(rows);
            JsonArray list = new JsonArray();
            for (JsonObject q : rows) {
                list.add(obj("orderNo", s(q, "sessionId"), "carNo", s(q, "licenseNo"), "insuranceCompany", s(q, "insuranceCompany"),
                        "ownerName", s(q, "ownerName"), "ownerId", s(q, "ownerIdNo"), "totalPremium", s(q, "totalPremium"),
                        "insuranceList", q.get("insuranceList")));
            }
            int size = call.num("pageSize", 10);
            JsonArray page = new JsonArray();
            for (int i = (call.num("pageNo", 1) - 1) * size; i >= 0 && i < list.size() && page.size() < size; i++) page.add(list.get(i));
            return obj("pagingSum", (list.size() + size - 1) / size, "list", page);
        });

        // ---- notes: all, or one user's (operType "2" / targetUserId), likes ----
        b.routeOld(P + "noteHandle/noteQuery.htm", call -> {
            String target = call.str("targetUserId").isEmpty() && "2".equals(call.str("operType")) ? call.str("userId") : call.str("targetUserId");
            List<JsonObject> rows = b.select("notes", o -> target.isEmpty() || target.equals(s(o, "userId")));
            Collections.reverse(rows);
            JsonArray lists = new JsonArray();
            int size = call.num("pageSize", 10);
            for (JsonElement e : BackendServer.page(rows, call.num("pageNo", 1), size)) {
                JsonObject n = e.getAsJsonObject(), row = n.deepCopy();
                row.addProperty("likeNum", String.valueOf(n.getAsJsonArray("likes").size()));
                row.addProperty("isLike", liked(n, call) ? "1" : "0");
                row.remove("likes");
                lists.add(row);
            }
            return obj("pagingSum", (rows.size() + size - 1) / size, "lists", lists);
        });
        b.routeOld(P + "noteHandle/noteAdd.htm", call -> {
            if (call.str("noteTitle").trim().isEmpty()) throw new BackendServer.ApiError("0005", "请输入内容");
            if (call.str("userId").isEmpty() && call.str("phoneNo").isEmpty()) throw new BackendServer.ApiError("0006", "请先登录");
            synchronized (b) {
                b.table("notes").add(obj("noteId", b.nextId("N"), "userId", call.str("userId"), "phoneNo", call.str("phoneNo"),
                        "imgTitle", call.str("noteTitle"), "imgUrl", s(b.db.getAsJsonObject("device"), "bubbleImg"),
                        "createDate", BackendServer.now(), "likes", new JsonArray()));
            }
            return obj("resultDesc", "发布成功");
        });
        // operType "1" likes, anything else takes the like back.
        b.routeOld(P + "noteHandle/noteLike.htm", call -> {
            JsonObject n = b.first("notes", o -> s(o, "noteId").equals(call.str("noteCode")));
            if (n == null) throw new BackendServer.ApiError("0007", "该笔记已删除");
            synchronized (b) {
                JsonArray likes = n.getAsJsonArray("likes");
                for (int i = likes.size() - 1; i >= 0; i--) if (who(call).equals(likes.get(i).getAsString())) likes.remove(i);
                if ("1".equals(call.str("operType"))) likes.add(who(call));
            }
            return null;
        });
        b.routeOld(P + "noteHandle/queryNoteLikeAll.htm", call -> {
            JsonObject n = b.first("notes", o -> s(o, "noteId").equals(call.str("noteCode")));
            JsonArray lists = new JsonArray();
            if (n != null) {
                for (JsonElement l : n.getAsJsonArray("likes")) {
                    JsonObject u = b.first("users", o -> l.getAsString().equals(s(o, "oldUserId")) || l.getAsString().equals(s(o, "phoneNo"))
                            || l.getAsString().equals(s(o, "userCode")));
                    lists.add(obj("userId", u == null ? l.getAsString() : s(u, "oldUserId"), "phoneNo", u == null ? "" : s(u, "phoneNo"),
                            "name", u == null ? "车主" : s(u, "nickname"), "userImgUrl", u == null ? "" : s(u, "userImg")));
                }
            }
            return obj("lists", lists);
        });

        // ---- the car-wash service ----
        // Shops of the city within the range (metres) of userPoint ("lng,lat"), whose name holds the search word.
        b.routeOld("service/site/get", call -> {
            String[] point = call.str("userPoint").split(",");
            double lng = point.length == 2 ? HomeRoutes.parse(point[0]) : Double.NaN, lat = point.length == 2 ? HomeRoutes.parse(point[1]) : Double.NaN;
            double range = HomeRoutes.parse(call.str("range"));
            List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject st : b.select("stores", o -> s(o, "shopName").contains(call.str("search"))
                    && (call.str("cityName").isEmpty() || s(o, "cityName").startsWith(call.str("cityName").replace("市", ""))))) {
                double km = Double.isNaN(lat) ? 0 : HomeRoutes.km(lat, lng, HomeRoutes.parse(s(st, "latitude")), HomeRoutes.parse(s(st, "longitude")));
                if (!Double.isNaN(range) && !Double.isNaN(lat) && km * 1000 > range) continue;
                rows.add(obj("shopId", s(st, "shopCode"), "name", s(st, "shopName"), "address", s(st, "address"), "telePhone", s(st, "telephone"),
                        "logo", s(st, "doorPhotoUrl"), "point", s(st, "longitude") + "," + s(st, "latitude"), "comment", s(st, "rating"),
                        "volume", s(st, "monthOrderNum"), "distance", String.format("%.0f", km * 1000), "note", s(st, "openTimeStart") + "-" + s(st, "openTimeEnd")));
            }
            rows.sort(BackendServer.byNum("distance"));
            return obj("total", String.valueOf(rows.size()), "enterInfo", BackendServer.page(rows, call.num("page", 1), call.num("pageSize", 10)));
        });
        // An unpaid order ("0") of a wash activity at a shop; paid ("1") and used ("5") only by the shop's system.
        b.routeOld("service/order/create", call -> {
            JsonObject user = washUser(b, call);
            JsonObject act = b.first("washActivities", o -> s(o, "activityId").equals(call.str("activityId")));
            JsonObject st = b.first("stores", o -> s(o, "shopCode").equals(call.str("shopId")));
            if (act == null || st == null) throw new BackendServer.ApiError("FAIL", "该活动已结束");
            JsonObject order = obj("orderId", b.nextId("OW"), "userCode", s(user, "userCode"), "kind", "oldwash", "status", "0",
                    "activityName", s(act, "activityName"), "relaMerchantName", s(st, "shopName"), "address", s(st, "address"),
                    "shopTel", s(st, "telephone"), "imgicon", s(st, "doorPhotoUrl"), "startTime", BackendServer.now(),
                    "endTime", java.time.LocalDate.now().plusDays(30) + " 23:59:59");
            synchronized (b) {
                b.table("orders").add(order);
            }
            return obj("orderId", s(order, "orderId"));
        });
        b.routeOld("service/order/query", call -> {
            String user = s(washUser(b, call), "userCode");
            List<JsonObject> rows = b.select("orders", o -> "oldwash".equals(s(o, "kind")) && user.equals(s(o, "userCode"))
                    && !"9".equals(s(o, "status")) && (call.str("status").isEmpty() || call.str("status").equals(s(o, "status"))));
            Collections.reverse(rows);
            return obj("total", rows.size(), "activityOrder", BackendServer.page(rows, call.num("page", 1), call.num("pageSize", 10)));
        });
        // Only an unpaid order can be cancelled ("9": no longer listed).
        b.routeOld("service/order/cancel", call -> {
            String user = s(washUser(b, call), "userCode");
            JsonObject o = b.first("orders", x -> "oldwash".equals(s(x, "kind")) && user.equals(s(x, "userCode")) && s(x, "orderId").equals(call.str("orderId")));
            if (o == null || !"0".equals(s(o, "status"))) throw new BackendServer.ApiError("FAIL", "该订单不能取消");
            o.addProperty("status", "9");
            return obj("resultDesc", "取消成功");
        });
    }

    /**
     * One answer: ".htm" paths check the header's digest and answer "0000" beside the fields; "service/" paths
     * answer "SUCCESS" with the fields DES-encrypted in "result", or "LOGINOUT" for an unknown user.
     */
    static String answer(BackendServer b, String path, BackendServer.Handler handler, String body) {
        boolean wash = path.startsWith("service/");
        JsonObject out = new JsonObject();
        try {
            JsonObject req = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            if (!wash && !RequestUtils.getMD5(s(req, "timestamp")).equals(s(req, "digest"))) {
                throw new BackendServer.ApiError("9998", "请求校验失败");
            }
            Object data = handler.handle(new BackendServer.Call(req, Collections.emptyMap(), null));
            JsonObject fields = data == null ? new JsonObject() : (JsonObject) data;
            out.addProperty("resultCode", wash ? "SUCCESS" : "0000");
            out.addProperty("resultDesc", fields.has("resultDesc") ? s(fields, "resultDesc") : "成功");
            fields.remove("resultDesc");
            if (wash) out.addProperty("result", DESCoder1.encrypt(BackendServer.GSON.toJson(fields), DES_KEY));
            else fields.entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        } catch (BackendServer.ApiError e) {
            out.addProperty("resultCode", e.code);
            out.addProperty("resultDesc", e.getMessage());
        } catch (Exception e) {
            out.addProperty("resultCode", wash ? "FAIL" : "9999");
            out.addProperty("resultDesc", "请求无法处理: " + e.getMessage());
        }
        return BackendServer.GSON.toJson(out);
    }

    /** The car-wash service's user: the one whose code the log-in gave as carUserName. */
    private static JsonObject washUser(BackendServer b, BackendServer.Call call) {
        JsonObject user = b.first("users", u -> s(u, "userCode").equals(call.str("userName")) && !call.str("userName").isEmpty());
        if (user == null) throw new BackendServer.ApiError("LOGINOUT", "请先登录");
        return user;
    }

    private static JsonObject quote(BackendServer b, BackendServer.Call call) {
        JsonObject q = b.first("quotes", o -> s(o, "sessionId").equals(call.str("sessionId")));
        if (q == null) throw new BackendServer.ApiError("0008", "报价已失效，请重新报价");
        return q;
    }

    private static JsonArray models(BackendServer b, String name) {
        JsonArray out = new JsonArray();
        for (JsonObject brand : b.select("brands", o -> true)) {
            for (JsonElement e : brand.getAsJsonArray("models")) {
                String model = s(brand, "brandName") + " " + s(e.getAsJsonObject(), "modelName");
                if (model.contains(name)) out.add(obj("vehicleCodeId", s(e.getAsJsonObject(), "modelCode"), "vehicleCodeName", model));
            }
        }
        return out;
    }

    /** The default amount insured of a coverage priced by its amount. */
    private static String amount(String key) {
        return "B".equals(key) ? "500000" : "D3".equals(key) || "D4".equals(key) ? "10000" : "100000";
    }

    private static String who(BackendServer.Call call) {
        return call.str("userId").isEmpty() ? call.str("phoneNo") : call.str("userId");
    }

    private static boolean liked(JsonObject note, BackendServer.Call call) {
        for (JsonElement l : note.getAsJsonArray("likes")) if (l.getAsString().equals(who(call)) && !who(call).isEmpty()) return true;
        return false;
    }
}
