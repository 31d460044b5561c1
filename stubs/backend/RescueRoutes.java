/*
 * The backend stand-in's road-rescue paths (not the product's server): the service prices, a rescue order's
 * submission, the user's rescue orders by tab, an order's details, the cancel reasons and a cancellation,
 * and the order under way, answered from the state in memory ("roadHelpPrices", "roadHelpCancelReasons",
 * rescue orders in "orders" with orderType "2", Config.OrderType.DLJY). An order carries its review state
 * (examine "1": none under way) and, once cancelled after payment, the amount refunded (tkAmount).
 */
package backend;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import static backend.BackendServer.list;
import static backend.BackendServer.page;
import static backend.BackendServer.s;

final class RescueRoutes {
    /** Order states (config.orderstate.RoadAssistance): 1 unpaid, 2-5 paid and not yet served, 8 cancelled. */
    private static final List<String> UNDER_WAY = Arrays.asList("2", "3", "4", "5");
    private static final String[] ORDER_FIELDS = {"serviceType", "plateNumber", "vehicleBrand", "telephone", "distance",
            "desLatitude", "desLongitude", "destination", "resLatitude", "resLongitude", "rescueLocation", "couponAmount", "amount"};

    private RescueRoutes() {
    }

    static void register(BackendServer b) {
        b.route("v6_1/driver/roadHelp/getRoadHelpPrice", call -> list(b.select("roadHelpPrices", o -> true)));
        b.route("v6_4/driver/roadHelp/addRoadHelpOrder", call -> {
            String user = s(call.user(), "userCode");
            if (call.str("resLatitude").isEmpty() || call.str("rescueLocation").isEmpty()) {
                throw new BackendServer.ApiError("3101", "请选择救援地址");
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderNo", b.nextId("RH"));
            order.addProperty("userCode", user);
            order.addProperty("orderType", "2");
            order.addProperty("state", "1");
            order.addProperty("examine", "1");   // no cancellation under the service's review
            for (String f : ORDER_FIELDS) order.addProperty(f, call.str(f));
            // payTime is the payment deadline, 15 minutes after the order's creation, as the other orders count it.
            java.time.LocalDateTime created = java.time.LocalDateTime.now();
            order.addProperty("createDate", created.format(BackendServer.TIME));
            order.addProperty("payTime", created.plusMinutes(15).format(BackendServer.TIME));
            synchronized (b) {
                b.table("orders").add(order);
            }
            JsonObject res = new JsonObject();
            res.addProperty("orderNo", s(order, "orderNo"));
            res.addProperty("orderType", "2");
            res.addProperty("state", "1");
            return res;
        });
        b.route("v6_1/personalCenter/myRoadHelps", call -> orders(b, call, o -> true));
        b.route("v6_1/personalCenter/myRoadHelpWS", call -> orders(b, call, o -> UNDER_WAY.contains(s(o, "state"))));
        b.route("v6_1/personalCenter/myRoadHelpNoPay", call -> orders(b, call, o -> "1".equals(s(o, "state"))));
        b.route("v6_1/personalCenter/myRoadHelpRefund", call -> orders(b, call, o -> "8".equals(s(o, "state"))));
        b.route("v6_1/driver/roadHelp/roadHelpOrderInfo", call -> order(b, call));
        b.route("v6_1/driver/roadHelp/getCancelReason", call -> list(b.select("roadHelpCancelReasons", o -> true)));
        // Unpaid or not yet served orders can be cancelled; a paid one is marked for a refund.
        b.route("v6_1/driver/roadHelp/cancelRoadHelpOrder", call -> {
            JsonObject order = order(b, call);
            String state = s(order, "state");
            if (!"1".equals(state) && !UNDER_WAY.contains(state)) {
                throw new BackendServer.ApiError("3102", "订单当前状态不可取消");
            }
            order.addProperty("beforeState", state);
            order.addProperty("state", "8");
            order.addProperty("cancelReason", call.str("cancelReason"));
            order.addProperty("remarks", call.str("remarks"));
            if (!"1".equals(state)) {
                order.addProperty("refundType", "1");
                order.addProperty("tkAmount", s(order, "couponAmount"));   // the amount paid, refunded in full
            }
            return null;
        });
        // The user's newest paid order not yet served, if any.
        b.route("v6_1/driver/roadHelp/getUnderWayOrder", call -> {
            List<JsonObject> rows = mine(b, call, o -> UNDER_WAY.contains(s(o, "state")));
            if (rows.isEmpty()) return null;
            JsonObject o = rows.get(rows.size() - 1), res = new JsonObject();
            res.addProperty("orderNo", s(o, "orderNo"));
            res.addProperty("state", s(o, "state"));
            res.addProperty("content", "您有一个救援订单正在进行中");
            return res;
        });
    }

    private static List<JsonObject> mine(BackendServer b, BackendServer.Call call, Predicate<JsonObject> filter) {
        String user = s(call.user(), "userCode");
        return b.select("orders", o -> user.equals(s(o, "userCode")) && "2".equals(s(o, "orderType")) && filter.test(o));
    }

    /** One page of the user's rescue orders, newest first. */
    private static JsonObject orders(BackendServer b, BackendServer.Call call, Predicate<JsonObject> filter) {
        List<JsonObject> rows = mine(b, call, filter);
        Collections.reverse(rows);
        JsonObject res = new JsonObject();
        res.add("dataList", page(rows, call.num("pageNum", 1), call.num("pageSize", 10)));
        res.addProperty("total", rows.size());
        return res;
    }

    private static JsonObject order(BackendServer b, BackendServer.Call call) {
        String orderNo = call.str("orderNo");
        List<JsonObject> rows = mine(b, call, o -> orderNo.equals(s(o, "orderNo")));
        if (rows.isEmpty()) throw new BackendServer.ApiError("3001", "订单不存在");
        return rows.get(0);
    }
}
