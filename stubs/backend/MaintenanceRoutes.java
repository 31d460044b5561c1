/*
 * The backend stand-in's maintenance paths (not the product's server): the stores offering maintenance,
 * appointment dates and time slots of a store, the maintenance order (submission, details, cancellation,
 * deletion), computed from the seed state and the orders that calls made.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.s;

final class MaintenanceRoutes {
    /** Time slots a day; a slot holds at most SLOT_SIZE appointments of a store. */
    static final String[] SLOTS = {"08:00-10:00", "10:00-12:00", "12:00-14:00", "14:00-16:00", "16:00-18:00", "18:00-20:00"};
    static final int SLOT_SIZE = 2, DAYS = 7;

    private MaintenanceRoutes() {
    }

    static void register(BackendServer b) {
        b.route("v6_3/maintain/storeList", call -> {
            List<JsonObject> rows = stores(b, call);
            JsonObject res = new JsonObject();
            res.add("maintainStoreListBean", BackendServer.page(rows, call.num("pageNum", 1), call.num("pageSize", 10)));
            res.addProperty("totalCount", rows.size());
            return res;
        });
        // Appointments start tomorrow and run for a week.
        b.route("v6_3/maintain/getAppointScheduleDate", call -> {
            JsonObject res = new JsonObject();
            res.addProperty("shopCode", call.str("shopCode"));
            res.addProperty("beginDate", LocalDate.now().plusDays(1).toString());
            res.addProperty("endDate", LocalDate.now().plusDays(DAYS).toString());
            return res;
        });
        b.route("v6_3/maintain/getAppointScheduleTime", call -> slots(b, call.str("shopCode"), call.str("appointDate")));
        b.route("v6_3/maintain/queryFirstAppointDateTime",
                call -> slots(b, call.str("shopCode"), LocalDate.now().plusDays(1).toString()));
        // A new unpaid order from the submitted goods, appointment, header and user (each sent as JSON text).
        b.route("v6_3/maintain/order", call -> {
            String user = s(call.user(), "userCode");
            JsonObject info = json(call.str("orderInfoBean")), head = json(call.str("orderBean"));
            JsonObject who = json(call.str("userInfoBean"));
            if ("1".equals(s(head, "maintainType")) && s(info, "appointmentDate").isEmpty()) {
                throw new BackendServer.ApiError("1201", "请选择预约时间");
            }
            JsonObject store = b.first("stores", o -> s(o, "shopCode").equals(s(head, "shopCode")));
            if (store == null) throw new BackendServer.ApiError("1202", "门店不存在");
            JsonObject order = new JsonObject();
            synchronized (b) {
                order.addProperty("orderNo", b.nextId("BY"));
                order.addProperty("userCode", user);
                order.addProperty("kind", "maintain");
                order.addProperty("orderType", "6");
                order.addProperty("state", "1");
                order.addProperty("delState", "1");
                order.addProperty("evaState", "1");
                order.addProperty("createDate", BackendServer.now());
                order.addProperty("shopCode", s(store, "shopCode"));
                order.add("head", head);
                order.add("info", info);
                order.add("user", who);
                order.add("goods", call.str("orderDetailList").isEmpty() ? new JsonArray()
                        : JsonParser.parseString(call.str("orderDetailList")).getAsJsonArray());
                b.table("orders").add(order);
            }
            JsonObject res = new JsonObject();
            res.addProperty("orderNo", s(order, "orderNo"));
            res.addProperty("state", "1");
            res.addProperty("couponAmount", s(head, "couponAmount"));
            res.addProperty("countdownTime", 15 * 60);
            return res;
        });
        b.route("v6_3/maintain/queryOrderDetail", call -> detail(b, mine(b, call)));
        // Only an unpaid or paid order can be cancelled.
        b.route("v6_3/maintain/orderCancel", call -> {
            JsonObject order = mine(b, call);
            synchronized (b) {
                if (!"1".equals(s(order, "state")) && !"2".equals(s(order, "state"))) {
                    throw new BackendServer.ApiError("1203", "该订单不能取消");
                }
                order.addProperty("state", "8");
                order.addProperty("cancelDate", BackendServer.now());
            }
            return true;   // the app reads a Boolean (BooleanRequestViewModel)
        });
        b.route("v6_3/maintain/orderDelete", call -> {
            JsonObject order = mine(b, call);
            order.addProperty("delState", "0");
            return true;
        });
    }

    /** The stores (as the home list filters and sorts them) that offer maintenance services ("03"). */
    static List<JsonObject> stores(BackendServer b, BackendServer.Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : HomeRoutes.stores(b, call)) {
            JsonArray services = new JsonArray();
            for (JsonElement e : row.getAsJsonArray("serviceList")) {
                if ("03".equals(s(e.getAsJsonObject(), "categoryCode"))) services.add(e);
            }
            if (services.size() == 0) continue;
            row.add("serviceBeans", services);
            // No labour fee on top: the labour is one of the maintenance services (MiscRoutes.defaultOils).
            row.addProperty("workFee", "0");
            rows.add(row);
        }
        return rows;
    }

    /** The day's slots of a store: "0" free, "1" full, "2" over (the day is past). */
    static JsonObject slots(BackendServer b, String shopCode, String date) {
        JsonArray list = new JsonArray();
        boolean past = !LocalDate.parse(date).isAfter(LocalDate.now());
        for (int i = 0; i < SLOTS.length; i++) {
            String id = String.valueOf(i);
            int taken = b.select("orders", o -> "maintain".equals(s(o, "kind")) && shopCode.equals(s(o, "shopCode"))
                    && !"8".equals(s(o, "state")) && o.has("info") && date.equals(s(o.getAsJsonObject("info"), "appointmentDate"))
                    && id.equals(s(o.getAsJsonObject("info"), "appointmentId"))).size();
            JsonObject slot = new JsonObject();
            slot.addProperty("appointTimeId", id);
            slot.addProperty("appointTimeName", SLOTS[i]);
            slot.addProperty("appointStatus", past ? "2" : taken >= SLOT_SIZE ? "1" : "0");
            list.add(slot);
        }
        JsonObject res = new JsonObject();
        res.addProperty("appointDate", date);
        res.addProperty("shopCode", shopCode);
        res.add("appointScheduleTimeList", list);
        return res;
    }

    static JsonObject mine(BackendServer b, BackendServer.Call call) {
        String user = s(call.user(), "userCode");
        JsonObject order = b.first("orders", o -> s(o, "orderNo").equals(call.str("orderNo")) && s(o, "userCode").equals(user));
        if (order == null) throw new BackendServer.ApiError("1204", "订单不存在");
        return order;
    }

    /** The order as OrderDetailRes reads it. */
    static JsonObject detail(BackendServer b, JsonObject order) {
        JsonObject head = order.getAsJsonObject("head"), info = order.getAsJsonObject("info");
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", s(order, "orderNo"));
        o.addProperty("state", s(order, "state"));
        o.addProperty("delState", s(order, "delState"));
        o.addProperty("evaState", s(order, "evaState"));
        o.addProperty("createDate", s(order, "createDate"));
        o.addProperty("maintainType", s(head, "maintainType"));
        o.addProperty("serviceCode", s(head, "serviceCode"));
        o.addProperty("amount", s(head, "amount"));
        o.addProperty("couponAmount", s(head, "couponAmount"));
        o.addProperty("phoneNo", s(order.getAsJsonObject("user"), "phoneNo"));
        o.addProperty("vipCoupon", "0");
        JsonObject times = new JsonObject();
        times.addProperty("orderCreateTime", s(order, "createDate"));
        times.addProperty("orderCancelTime", s(order, "cancelDate"));
        JsonObject store = b.first("stores", x -> s(x, "shopCode").equals(s(order, "shopCode")));
        JsonObject res = new JsonObject();
        res.add("maintainOrderResponseBean", o);
        res.add("maintainOrderInfoResponseBean", info);
        res.add("maintainOrderUserResponseBean", order.getAsJsonObject("user"));
        JsonArray goods = new JsonArray();   // the ordered lines with the name, picture and prices of their oil or service
        for (JsonElement e : order.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject().deepCopy(), oil = b.first("engineOils", x -> s(x, "engineOilCode").equals(s(g, "goodsCode")));
            JsonObject service = oil == null ? VoucherOrderRoutes.service(b, s(g, "goodsCode")) : null;
            double price = oil != null ? HomeRoutes.parse(s(oil, "cprice")) : service != null ? service.get("cprice").getAsDouble() : 0;
            g.addProperty("goodName", oil != null ? s(oil, "displayName") : service != null ? s(service, "serviceName") : "");
            g.addProperty("goodsImg", oil != null ? s(oil, "imgUrl") : "");
            g.addProperty("goodsAmount", price);
            g.addProperty("goodsSumAmount", price * HomeRoutes.parse(s(g, "goodsNum")));
            goods.add(g);
        }
        res.add("maintainOrderDetailResponseList", goods);
        res.add("orderChangeTimeBean", times);
        if ("2".equals(s(order, "state"))) {   // a paid order's write-off code, which the details show as a static code
            JsonObject qr = new JsonObject();
            qr.addProperty("qrString", "BY:" + s(order, "orderNo"));
            qr.addProperty("serOrderNo", s(order, "orderNo"));
            qr.addProperty("effTime", LocalDate.now().plusDays(30).toString());
            res.add("qrCodeInfoResponseBean", qr);
        }
        if (store != null) res.add("storeInfoResponseBean", store);
        return res;
    }

    static JsonObject json(String text) {
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }
}
