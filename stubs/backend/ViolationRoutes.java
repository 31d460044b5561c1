/*
 * The backend stand-in's violation-handling paths (not the product's server): ordering the handling of a
 * plate's violations, the order list by state, details, cancel, refund, and the materials check and upload,
 * answered from the seed violations and the orders that calls made.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static backend.BackendServer.page;
import static backend.BackendServer.s;

final class ViolationRoutes {
    private ViolationRoutes() {
    }

    static void register(BackendServer b) {
        // An unpaid order ("1") for the chosen violations of the plate; amounts are the fines plus service fees.
        b.route("v6_3/peccancy/order/substitute/create", call -> {
            String user = s(call.user(), "userCode"), plate = call.str("plateNumber");
            // The app sends the chosen violations as a JSON list naming each by its dealNum.
            List<String> codes = new ArrayList<>();
            for (JsonElement p : JsonParser.parseString(call.str("peccancys").isEmpty() ? "[]" : call.str("peccancys")).getAsJsonArray()) {
                codes.add(s(p.getAsJsonObject(), "peccancyItemNumber"));
            }
            List<JsonObject> rows = b.select("violations", o -> plate.equals(s(o, "plateNumber")) && codes.contains(s(o, "dealNum")));
            if (rows.isEmpty()) throw new BackendServer.ApiError("3101", "请选择需要代缴的违章");
            JsonArray details = new JsonArray();
            int deduction = 0;
            double fine = 0, service = 0;
            for (JsonObject v : rows) {
                JsonObject d = v.deepCopy();
                d.addProperty("peccancyDeduction", v.get("deduction").getAsInt());
                d.addProperty("serviceAmount", v.get("bserviceAmount").getAsDouble());
                d.addProperty("suborderNo", b.nextId("S"));
                d.addProperty("suborderState", "1");
                details.add(d);
                deduction += v.get("deduction").getAsInt();
                fine += Double.parseDouble(s(v, "fine"));
                service += v.get("bserviceAmount").getAsDouble();
            }
            JsonObject infos = new JsonObject();
            infos.addProperty("plateNumber", plate);
            infos.addProperty("peccancyTotal", rows.size());
            infos.addProperty("deductionTotal", deduction);
            infos.addProperty("fineTotal", (int) fine);
            infos.add("peccancyDetails", details);
            JsonObject order = new JsonObject();
            order.addProperty("kind", "peccancy");
            order.addProperty("userCode", user);
            order.addProperty("orderNo", b.nextId("WZ"));
            order.addProperty("orderType", "1");
            order.addProperty("state", "1");
            order.addProperty("plateNumber", plate);
            // time is the payment deadline, 15 minutes after the order's creation, as the other orders count it.
            java.time.LocalDateTime created = java.time.LocalDateTime.now();
            order.addProperty("createDate", created.format(BackendServer.TIME));
            order.addProperty("time", created.plusMinutes(15).format(BackendServer.TIME));
            order.addProperty("countdownTime", 15 * 60 * 1000L);
            order.addProperty("serviceAmount", service);
            order.addProperty("totalAmount", fine + service);
            order.addProperty("payAmount", fine + service);
            order.addProperty("peccancyTotal", rows.size());
            order.add("peccancyInfos", infos);
            order.add("peccancyDetails", details);
            synchronized (b) {
                b.table("orders").add(order);
            }
            return order;
        });
        // The user's violation orders, newest first, by tab: "1" all, "2" in progress (order states 1-3),
        // "3" done (4), "4" cancelled or refunded (5, 6).
        b.route("v6_3/peccancy/order/list", call -> {
            String user = s(call.user(), "userCode"), tab = call.str("state");
            String states = "2".equals(tab) ? "123" : "3".equals(tab) ? "4" : "4".equals(tab) ? "56" : "123456";
            List<JsonObject> rows = b.select("orders", o -> "peccancy".equals(s(o, "kind")) && user.equals(s(o, "userCode"))
                    && states.contains(s(o, "state")));
            Collections.reverse(rows);
            JsonObject res = new JsonObject();
            res.addProperty("pageNum", call.num("pageNum", 1));
            res.addProperty("pageSize", call.num("pageSize", 10));
            res.addProperty("total", rows.size());
            res.add("dataList", page(rows, call.num("pageNum", 1), call.num("pageSize", 10)));
            return res;
        });
        b.route("v6_3/peccancy/order/substitute/detail", call -> order(b, call));
        // Only an unpaid order ("1") can be cancelled; it becomes "5" (cancelled).
        b.route("v6_3/peccancy/order/substitute/cancel", call -> {
            JsonObject order = order(b, call);
            if (!"1".equals(s(order, "state"))) throw new BackendServer.ApiError("3002", "订单当前状态不可取消");
            order.addProperty("state", "5");
            return "取消成功";
        });
        // A paid order waiting for materials or in progress ("2", "3") is refunded ("6").
        b.route("v6_3/peccancy/order/refund", call -> {
            JsonObject order = order(b, call);
            if (!"2".equals(s(order, "state")) && !"3".equals(s(order, "state"))) {
                throw new BackendServer.ApiError("3003", "订单当前状态不可退款");
            }
            order.addProperty("state", "6");
            order.addProperty("refundType", "1");
            return true;
        });
        // What the plate's order still needs: two materials, the driving licence photos and the driver's licence
        // number's last 12 digits; "-1" asks for no licence core or archive number.
        b.route("v6_3/peccancy/order/substitute/material/check", call -> {
            JsonObject res = new JsonObject();
            res.addProperty("drivingLicense", true);
            res.addProperty("licenceCoreLen", "-1");
            res.addProperty("licenceNumberLen", "12");
            res.addProperty("licenceCodeLen", "-1");
            res.addProperty("tipContent", "1~3个工作日完成办理，尽快补充资料");
            return res;
        });
        // The materials of an order waiting for them ("2") move it to in progress ("3").
        b.route("v6_6/peccancy/order/substitute/upload/material", call -> {
            JsonObject order = order(b, call);
            if (!"2".equals(s(order, "state"))) throw new BackendServer.ApiError("3004", "订单当前状态不可上传资料");
            order.addProperty("state", "3");
            return true;
        });
    }

    private static JsonObject order(BackendServer b, BackendServer.Call call) {
        String user = s(call.user(), "userCode"), orderNo = call.str("orderNo");
        JsonObject order = b.first("orders", o -> "peccancy".equals(s(o, "kind")) && user.equals(s(o, "userCode")) && orderNo.equals(s(o, "orderNo")));
        if (order == null) throw new BackendServer.ApiError("3001", "订单不存在");
        return order;
    }
}
