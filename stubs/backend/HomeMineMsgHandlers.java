/*
 * The backend stand-in's paths of the personal centre and the message list (not the product's server): the
 * user's info with order and voucher counts, the orders waiting for service, bought stores, the fuel card,
 * editing the nickname, and the message categories, all from the seed state and what calls added.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.list;
import static backend.BackendServer.s;

final class HomeMineMsgHandlers {
    /** Order states: 1 unpaid, 2 paid and not yet served, 3 served and not yet evaluated. */
    private static final String UNPAID = "1", PAID = "2", NOT_EVALUATED = "3";

    private HomeMineMsgHandlers() {
    }

    static void register(BackendServer b) {
        b.route("v6_3/personalCenter/getPersonalInfo", call -> {
            String user = s(call.user(), "userCode");
            JsonObject res = new JsonObject();
            res.addProperty("noPaymentNum", orders(b, user, UNPAID).size());
            res.addProperty("paymentedNum", orders(b, user, PAID).size());
            res.addProperty("noEvaluateNum", orders(b, user, NOT_EVALUATED).size());
            res.addProperty("couponNum", b.select("userVouchers", o -> s(o, "userCode").equals(user) && "1".equals(s(o, "state"))).size());
            res.addProperty("userIntegral", 0);
            JsonObject car = b.first("cars", o -> s(o, "userCode").equals(user) && "1".equals(s(o, "isDefault")));
            if (car != null) res.add("defaultCar", car);
            return res;
        });
        // The paid orders waiting for service: car wash and beauty ones with their write-off code, and the
        // first maintenance and transfer order.
        b.route("v6_3/personalCenter/getOrderInfo", call -> {
            String user = s(call.user(), "userCode");
            JsonArray wash = new JsonArray();
            JsonObject res = new JsonObject();
            for (JsonObject o : orders(b, user, PAID)) {
                String kind = s(o, "kind");
                if ("wash".equals(kind) || "beauty".equals(kind)) {
                    JsonObject row = o.deepCopy();
                    row.addProperty("storeName", s(o, "shopName"));
                    row.addProperty("qrString", s(o, "orderNo"));
                    wash.add(row);
                } else if ("maintain".equals(kind) && !res.has("maintainOrder")) {
                    res.add("maintainOrder", o);
                } else if ("transfer".equals(kind) && !res.has("airportOrder")) {
                    res.add("airportOrder", o);
                }
            }
            res.add("washBeautyOrderBean", wash);
            return res;
        });
        // Stores the user has paid an order at, once each.
        b.route("v6_4/personalCenter/getBoughtStore", call -> {
            String user = s(call.user(), "userCode");
            Map<String, JsonObject> stores = new LinkedHashMap<>();
            for (JsonObject o : b.select("orders", o -> s(o, "userCode").equals(user) && !UNPAID.equals(s(o, "state")))) {
                JsonObject store = b.first("stores", st -> s(st, "shopCode").equals(s(o, "shopCode")));
                if (store == null || stores.containsKey(s(store, "shopCode"))) continue;
                JsonObject row = new JsonObject();
                row.addProperty("storeCode", s(store, "shopCode"));
                row.addProperty("storeName", s(store, "shopName"));
                row.addProperty("storeImg", s(store, "shopImg"));
                row.addProperty("storeType", s(o, "kind"));
                stores.put(s(store, "shopCode"), row);
            }
            return list(new java.util.ArrayList<>(stores.values()));
        });
        // The fuel card of the personal centre; prices are shown only for a city that has stations.
        b.route("v6_4/personalCenter/getCarConfig", call -> {
            JsonObject res = new JsonObject();
            res.addProperty("displayState", "1");
            res.addProperty("mainTitle", "加油优惠");
            res.addProperty("subtitle", "附近油站低价加油");
            res.addProperty("oilDisplay", "0");
            return res;
        });
        // The answer's data is the message the page shows, on success and on failure.
        b.route("v6_1/personalCenter/editNickName", call -> {
            JsonObject user = call.user();
            String name = call.str("nickName").trim();
            JsonObject res = new JsonObject();
            if (name.isEmpty() || name.length() > 16) {
                String msg = name.isEmpty() ? "昵称不能为空" : "昵称不能超过16个字";
                res.addProperty("resultCode", "1201");
                res.addProperty("resultDesc", msg);
                res.addProperty("data", msg);
                return res;
            }
            JsonObject row = b.first("users", o -> s(o, "userCode").equals(s(user, "userCode")));
            if (row != null) row.addProperty("nickname", name);
            res.addProperty("resultCode", "0000");
            res.addProperty("resultDesc", "成功");
            res.addProperty("data", "修改成功");
            return res;
        });
        // The headline news page (头条资讯) the message screen opens: the messages to everyone and to the user, newest first.
        b.route("v6_2/personalCenter/getDcdMessage", call -> b.url("h5/news?userCode=" + s(call.user(), "userCode")));
        b.page("h5/news", query -> {
            String user = query.getOrDefault("userCode", "");
            List<JsonObject> rows = b.select("news", o -> s(o, "userCode").isEmpty() || s(o, "userCode").equals(user));
            rows.sort(java.util.Comparator.comparing((JsonObject o) -> s(o, "formatDate")).reversed());
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>头条资讯</title></head><body>");
            for (JsonObject n : rows) {
                html.append("<h4>").append(s(n, "title")).append("</h4><p>").append(s(n, "content")).append("</p><small>")
                        .append(s(n, "formatDate")).append("</small>");
            }
            return html.append("</body></html>").toString();
        });
        // One row per message kind with its latest message and unread count; listing marks them read.
        b.route("v6_2/app/message/categories", call -> {
            String user = call.user == null ? "" : s(call.user, "userCode");
            Map<String, JsonObject> kinds = new LinkedHashMap<>();
            for (JsonObject n : b.select("news", o -> s(o, "userCode").isEmpty() || s(o, "userCode").equals(user))) {
                if (!call.str("categoryId").isEmpty() && !call.str("categoryId").equals(s(n, "type"))) continue;
                JsonObject row = kinds.computeIfAbsent(s(n, "type"), t -> {
                    JsonObject r = new JsonObject();
                    r.addProperty("id", Integer.parseInt(t));
                    r.addProperty("type", t);
                    r.addProperty("name", s(n, "name"));
                    r.addProperty("unReadNum", 0);
                    return r;
                });
                boolean read = b.first("newsRead", r -> s(r, "userCode").equals(user) && s(r, "id").equals(s(n, "id"))) != null;
                if (!read) {
                    row.addProperty("unReadNum", row.get("unReadNum").getAsInt() + 1);
                    if (!user.isEmpty()) {
                        JsonObject mark = new JsonObject();
                        mark.addProperty("userCode", user);
                        mark.addProperty("id", s(n, "id"));
                        synchronized (b) {
                            b.table("newsRead").add(mark);
                        }
                    }
                }
                JsonObject record = new JsonObject();
                record.addProperty("title", s(n, "title"));
                record.addProperty("content", s(n, "content"));
                record.addProperty("formatDate", s(n, "formatDate"));
                record.addProperty("type", s(n, "type"));
                row.add("messageRecord", record);
            }
            return list(new java.util.ArrayList<>(kinds.values()));
        });
    }

    private static List<JsonObject> orders(BackendServer b, String user, String state) {
        return b.select("orders", o -> s(o, "userCode").equals(user) && state.equals(s(o, "state")));
    }
}
