/*
 * The backend stand-in's order and oil-card paths (not the product's server): the signed-in user's orders
 * by page (as the order list reads them), an oil order's details, cancel and delete, and the user's oil cards (list, add, edit, delete),
 * answered from the state in memory ("orders", "talreNexes").
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static backend.BackendServer.list;
import static backend.BackendServer.page;
import static backend.BackendServer.s;

final class OrderRoutes {
    private OrderRoutes() {
    }

    static void register(BackendServer b) {
        // One page of the user's orders, newest first; orderIdent, the tab (OrdersActivity), keeps that tab's orders:
        // "2" .. "5" as the tabs' own paths below, "1" (all orders) or none keeps all.
        b.route("v6_3/personalCenter/getOrderList", call -> orders(b, call, tab(call.str("orderIdent"))));
        // The order tabs (OrdersActivity): unpaid, paid and not yet used, used and not yet evaluated, refunded or closed.
        b.route("v6_1/personalCenter/getNoPayOrder", call -> orders(b, call, tab("2")));
        b.route("v6_1/personalCenter/getPayWashOrder", call -> orders(b, call, tab("3")));
        b.route("v6_1/personalCenter/getNoEvaOrder", call -> orders(b, call, tab("4")));
        b.route("v6_1/personalCenter/getDrawBackOrder", call -> orders(b, call, tab("5")));
        // The order with its goods.
        b.route("v6_1/talreNex/order/info", call -> {
            JsonObject order = order(b, call).deepCopy();
            order.add("goods", b.first("oilGoods", g -> s(g, "goodsCode").equals(s(order, "goodsCode"))));
            // The time left to pay, in ms as TalreNexOrderPresenter counts it down: 15 minutes from the order's creation.
            long left = 15 * 60 * 1000L - java.time.Duration.between(java.time.LocalDateTime.parse(s(order, "createDate"), BackendServer.TIME),
                    java.time.LocalDateTime.now()).toMillis();
            order.addProperty("remainingTime", Math.max(0, Math.min(15 * 60 * 1000L, left)));
            return order;
        });
        // An unpaid order ("1") is closed ("8"); others can't be cancelled.
        b.route("v6_1/talreNex/order/cancel", call -> {
            JsonObject order = order(b, call);
            if (!"1".equals(s(order, "state"))) throw new BackendServer.ApiError("3002", "订单当前状态不可取消");
            order.addProperty("state", "8");
            return null;
        });
        b.route("v6_1/talreNex/order/del", call -> {
            JsonObject order = order(b, call);
            synchronized (b) {
                b.table("orders").remove(order);
            }
            return null;
        });
        b.route("v6_1/talreNex/list", call -> {
            String user = s(call.user(), "userCode");
            return list(b.select("talreNexes", o -> user.equals(s(o, "userCode"))));
        });
        b.route("v6_1/talreNex/add", call -> {
            String user = s(call.user(), "userCode"), cardNo = call.str("talreNex").trim();
            if (cardNo.isEmpty()) throw new BackendServer.ApiError("3003", "请输入油卡卡号");
            if (b.first("talreNexes", o -> user.equals(s(o, "userCode")) && cardNo.equals(s(o, "talreNex"))) != null) {
                throw new BackendServer.ApiError("3004", "该油卡已添加");
            }
            JsonObject card = new JsonObject();
            synchronized (b) {
                int id = 1;
                for (JsonObject o : b.select("talreNexes", o -> true)) id = Math.max(id, o.get("id").getAsInt() + 1);
                card.addProperty("id", id);
                card.addProperty("userCode", user);
                card.addProperty("talreNex", cardNo);
                card.addProperty("talreNexPhoneNo", call.str("talreNexPhoneNo"));
                card.addProperty("state", call.str("state").isEmpty() ? "1" : call.str("state"));
                // type "1": 中石油 (its card numbers begin with 9); else 中石化.
                card.addProperty("type", cardNo.startsWith("9") ? "1" : "2");
                b.table("talreNexes").add(card);
            }
            return true;
        });
        b.route("v6_1/talreNex/update", call -> {
            JsonObject card = card(b, call);
            card.addProperty("talreNex", call.str("talreNex"));
            card.addProperty("talreNexPhoneNo", call.str("talreNexPhoneNo"));
            return true;
        });
        b.route("v6_1/talreNex/del", call -> {
            JsonObject card = card(b, call);
            synchronized (b) {
                b.table("talreNexes").remove(card);
            }
            return true;
        });
    }

    /** The orders of one tab of OrdersActivity by its type: "2" unpaid, "3" paid and not yet used, "4" used and not yet evaluated, "5" refunded or closed; others all. */
    private static java.util.function.Predicate<JsonObject> tab(String type) {
        switch (type) {
            case "2": return o -> "1".equals(s(o, "state"));
            case "3": return o -> "2".equals(s(o, "state"));
            case "4": return o -> "7".equals(s(o, "state")) && !"2".equals(s(o, "evaState"));
            case "5": return o -> "4568".contains(s(o, "state")) && !s(o, "state").isEmpty();
            default: return o -> true;
        }
    }

    private static JsonObject orders(BackendServer b, BackendServer.Call call, java.util.function.Predicate<JsonObject> tab) {
        String user = s(call.user(), "userCode");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : b.select("orders", o -> user.equals(s(o, "userCode")) && !"0".equals(s(o, "delState")) && tab.test(o))) {
            JsonObject row = row(b, o);
            if (row != null) rows.add(row);
        }
        Collections.reverse(rows);
        JsonObject res = new JsonObject();
        res.add("orderList", page(rows, call.num("pageNum", 1), call.num("pageSize", 10)));
        res.addProperty("totalCount", rows.size());
        return res;
    }

    /**
     * An order as the order list (OrderList) reads it, with the list's own type codes: "1" car wash, "2" oil-card
     * recharge, "3" maintenance, "5" savings card, "6" spray paint; couponAmount is what the user pays. Orders of
     * kinds with lists of their own (rescue, violation, transfer) are not in it.
     */
    private static JsonObject row(BackendServer b, JsonObject o) {
        JsonObject row = o.deepCopy(), head = o.getAsJsonObject("head");
        String kind = s(o, "kind");
        JsonObject store = b.first("stores", x -> s(x, "shopCode").equals(s(o, "shopCode")));
        if (store != null) {
            row.addProperty("storeName", s(store, "shopName"));
            row.addProperty("shopName", s(store, "shopName"));
            row.addProperty("storeImg", s(store, "doorPhotoUrl"));
            row.addProperty("shopImg", s(store, "doorPhotoUrl"));
        }
        if ("wash".equals(kind)) {
            row.addProperty("orderType", "1");
            row.addProperty("orderName", s(o, "serviceName"));
            row.addProperty("couponAmount", s(o, "payAmount"));
            if ("5".equals(s(o, "state"))) row.addProperty("refundAmount", s(o, "payAmount"));
        } else if ("maintain".equals(kind)) {
            // maintainType "2" is any order of a chosen service; spray paint is a service of category "04"
            JsonObject info = o.getAsJsonObject("info"), service = VoucherOrderRoutes.service(b, s(head, "serviceCode"));
            boolean paint = service != null && "04".equals(s(service, "categoryCode"));
            row.addProperty("orderType", paint ? "6" : "3");
            row.addProperty("maintainType", s(head, "maintainType"));
            row.addProperty("parentServiceName", service == null ? "喷漆" : s(service, "categoryName"));
            row.addProperty("serviceName", s(head, "serviceName"));
            row.addProperty("paintInfo", s(info, "carInfo"));
            row.addProperty("appointmentDate", s(info, "appointmentDate"));
            row.addProperty("couponAmount", s(head, "amount"));
            for (String part : new String[]{"head", "info", "user", "goods"}) row.remove(part);
        } else if ("oil".equals(kind)) {
            row.addProperty("orderType", "2");
            row.addProperty("originalPrice", s(o, "amount"));   // the goods' original price, the amount recharged
        } else if ("savings".equals(kind)) {
            row.addProperty("orderType", "5");
        } else {
            return null;
        }
        return row;
    }

    private static JsonObject order(BackendServer b, BackendServer.Call call) {
        String user = s(call.user(), "userCode"), orderNo = call.str("orderNo");
        JsonObject order = b.first("orders", o -> orderNo.equals(s(o, "orderNo")) && user.equals(s(o, "userCode")));
        if (order == null) throw new BackendServer.ApiError("3001", "订单不存在");
        return order;
    }

    private static JsonObject card(BackendServer b, BackendServer.Call call) {
        String user = s(call.user(), "userCode"), id = call.str("id");
        JsonObject card = b.first("talreNexes", o -> id.equals(s(o, "id")) && user.equals(s(o, "userCode")));
        if (card == null) throw new BackendServer.ApiError("3005", "油卡不存在");
        return card;
    }
}
