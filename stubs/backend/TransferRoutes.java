/*
 * The backend stand-in's airport-transfer paths (not the product's server): airports and flights of the seed,
 * the user's riders, a quotation by distance, orders (create, list by tab, details, change, cancel with a
 * photo, refund details), moving through the states TransferOrderInfo names (0 unpaid .. 5 cancelled).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

import static backend.BackendServer.obj;
import static backend.BackendServer.s;

final class TransferRoutes {
    /** Car types (LocalCarData's codes: 1 comfort, 2 luxury, 3 business) with their price a km and their lowest price. */
    private static final String[][] CARS = {{"1", "3.0", "60"}, {"2", "5.0", "120"}, {"3", "4.0", "90"}};
    private static final String[] ORDER_FIELDS = {"airportCode", "serviceType", "startAdress", "destination", "startCityName",
            "destinationCityName", "startLongitude", "destinationLatitude", "flightNum", "riderName", "riderPhone", "amount",
            "couponAmount", "serviceCarType", "useCarTime", "orderTime"};

    private TransferRoutes() {
    }

    static void register(BackendServer b) {
        // Airports' terminals by city.
        b.route("v6_2/airport/getAirportTerminal", call -> {
            JsonObject map = new JsonObject();
            for (JsonObject a : b.select("airports", o -> true)) {
                if (!map.has(s(a, "cityName"))) map.add(s(a, "cityName"), new JsonArray());
                a.getAsJsonArray("terminals").forEach(t -> map.getAsJsonArray(s(a, "cityName")).add(obj("airportCode", s(a, "airportCode"),
                        "airportName", s(a, "airportName"), "terminal", t.getAsString(), "cityName", s(a, "cityName"))));
            }
            return map;
        });
        // Flights by number, or from one airport or city (dep) to another (arr), on the day asked.
        b.route("v6_2/airport/getTimeTable", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject f : b.select("flights", o -> s(o, "flightNo").contains(call.str("fnum").toUpperCase()))) {
                JsonObject dep = airport(b, s(f, "depAirport")), arr = airport(b, s(f, "arrAirport"));
                if (!matches(dep, call.str("dep")) || !matches(arr, call.str("arr"))) continue;
                out.add(obj("FlightNo", s(f, "flightNo"), "FlightDep", s(dep, "cityName"), "FlightArr", s(arr, "cityName"),
                        "FlightDepcode", s(dep, "airportCode"), "FlightArrcode", s(arr, "airportCode"), "FlightDepAirport", s(dep, "airportName"),
                        "FlightArrAirport", s(arr, "airportName"), "FlightDeptimePlanDate", call.str("date") + " " + s(f, "depTime"),
                        "FlightArrtimePlanDate", call.str("date") + " " + s(f, "arrTime"), "FlightHTerminal", s(f, "arrTerminal"),
                        "FlightTerminal", s(f, "arrTerminal"), "FlightDay", call.str("date"), "isStop", "0", "isShare", "0"));
            }
            return out;
        });
        b.route("v6_2/airport/getUnderWayOrder", call -> {
            List<JsonObject> rows = orders(b, call, "1234".split(""));
            return rows.isEmpty() ? null : obj("content", "您有" + rows.size() + "个接送机行程待出行");
        });
        b.route("v6_2/airport/getContacts", call -> BackendServer.list(b.mine("riders", call, o -> true)));
        b.route("v6_2/airport/addContact", call -> {
            if (call.str("contactName").isEmpty() || !call.str("contactPhone").matches("1\\d{10}")) {
                throw new BackendServer.ApiError("3301", "请填写乘车人姓名和正确的手机号");
            }
            synchronized (b) {
                b.table("riders").add(obj("id", b.nextId("R"), "userCode", s(call.user(), "userCode"),
                        "contactName", call.str("contactName"), "contactPhone", call.str("contactPhone")));
            }
            return true;
        });
        b.route("v6_2/airport/modifyContact", call -> {
            BackendServer.copy(b.own("riders", "id", call, "乘车人不存在"), call, "contactName", "contactPhone");
            return true;
        });
        b.route("v6_2/airport/delContact", call -> {
            JsonObject rider = b.own("riders", "id", call, "乘车人不存在");
            synchronized (b) {
                b.table("riders").remove(rider);
            }
            return true;
        });
        // A price a car type: its price a km times the distance, at least its lowest price.
        b.route("v6_2/airport/getOrderQuotation", call -> {
            double km = HomeRoutes.parse(call.str("mileage"));
            if (Double.isNaN(km)) km = 30;
            JsonArray out = new JsonArray();
            for (String[] c : CARS) {
                out.add(obj("vehicleType", c[0], "estimatedPrice", String.format("%.0f", Math.max(Double.parseDouble(c[2]), km * Double.parseDouble(c[1])))));
            }
            return out;
        });
        b.route("v6_4/app/airport/order/create", call -> {
            if (call.str("riderPhone").isEmpty() || call.str("airportCode").isEmpty()) throw new BackendServer.ApiError("3302", "请完善行程信息");
            JsonObject order = BackendServer.copy(obj("orderNo", b.nextId("JS"), "userCode", s(call.user(), "userCode"), "kind", "transfer",
                    "orderType", "5", "state", "0", "createDate", BackendServer.now()), call, ORDER_FIELDS);
            order.addProperty("appointmentTime", call.str("useCarTime"));
            order.addProperty("startCity", call.str("startCityName"));
            order.addProperty("endCity", call.str("destinationCityName"));
            // couponAmount is the price after the voucher (CouponUtil.getDiscount), what the user pays.
            order.addProperty("realAmount", HomeRoutes.parse(call.str(call.str("couponAmount").isEmpty() ? "amount" : "couponAmount")));
            order.addProperty("remainingTime", 15 * 60 * 1000L);
            synchronized (b) {
                b.table("orders").add(order);
            }
            return obj("orderNo", s(order, "orderNo"));
        });
        // Tabs: 1 all, 2 unpaid, 3 to travel (paid, not done), 4 cancelled; pages from 1.
        b.route("v6_2/airport/getOrders", call -> {
            String tab = call.str("state");
            List<JsonObject> rows = orders(b, call, ("2".equals(tab) ? "0" : "3".equals(tab) ? "123" : "4".equals(tab) ? "5" : "012345").split(""));
            Collections.reverse(rows);
            return obj("total", rows.size(), "dataList", BackendServer.page(rows, call.num("currentPage", 1), call.num("pageSize", 10)));
        });
        // The order with the request's "lng,lat" pairs (startLongitude, destinationLatitude) as TransferOrderInfo reads them.
        b.route("v6_2/airport/getOrderInfo", call -> {
            JsonObject o = order(b, call).deepCopy();
            String[] start = s(o, "startLongitude").split(","), end = s(o, "destinationLatitude").split(",");
            o.addProperty("startLongitude", start[0]);
            o.addProperty("startLatitude", start[1]);
            o.addProperty("arriveLongitude", end[0]);
            o.addProperty("arriveLatitude", end[1]);
            if (!"0".equals(s(o, "state"))) o.addProperty("remainingTime", 0);   // the time left to pay counts only while unpaid
            return o;
        });
        // Changes the trip of an order not yet under way.
        b.route("v6_2/airport/modifyOrderInfo", call -> {
            JsonObject o = order(b, call);
            if (!"01".contains(s(o, "state"))) throw new BackendServer.ApiError("3303", "司机已接单，行程不可修改");
            BackendServer.copy(o, call, "appointmentTime", "riderName", "riderPhone", "flightNum", "arriveTime", "orderTime");
            return "修改成功";
        });
        b.route("v6_2/airport/getCancelReason", call -> {
            JsonArray out = new JsonArray();
            String[] reasons = {"行程有变", "航班延误或取消", "重复下单", "其他"};
            for (int i = 0; i < reasons.length; i++) out.add(obj("reasonType", i == 3 ? "1" : "0", "refundCode", String.valueOf(i + 1), "refundName", reasons[i]));
            return out;
        });
        // Cancels (with an optional photo) an order not yet in service; a paid one is refunded in full.
        b.route("v6_2/airport/cancelOrder/upload/cancelImg", call -> {
            JsonObject o = order(b, call);
            if (!"012".contains(s(o, "state"))) throw new BackendServer.ApiError("3304", "订单当前状态不可取消");
            synchronized (b) {
                if (!"0".equals(s(o, "state"))) o.addProperty("refundState", "1");
                o.addProperty("state", "5");
                o.addProperty("cancelTime", BackendServer.now());
                o.addProperty("refundReason", call.str("refundReason"));
            }
            return true;
        });
        b.route("v6_2/airport/getRefoundInfo", call -> refund(order(b, call)));
        b.route("v6_1/driver/roadHelp/refundDetails", call -> refund(b.own("orders", "orderNo", call, "订单不存在")));
    }

    private static JsonObject airport(BackendServer b, String code) {
        return b.first("airports", o -> s(o, "airportCode").equals(code));
    }

    private static boolean matches(JsonObject airport, String asked) {
        return asked.isEmpty() || asked.equals(s(airport, "airportCode")) || s(airport, "cityName").startsWith(asked.replace("市", ""));
    }

    private static List<JsonObject> orders(BackendServer b, BackendServer.Call call, String[] states) {
        List<String> wanted = java.util.Arrays.asList(states);
        return b.mine("orders", call, o -> "transfer".equals(s(o, "kind")) && wanted.contains(s(o, "state")));
    }

    private static JsonObject order(BackendServer b, BackendServer.Call call) {
        JsonObject o = b.own("orders", "orderNo", call, "订单不存在");
        if (!"transfer".equals(s(o, "kind"))) throw new BackendServer.ApiError("3001", "订单不存在");
        return o;
    }

    /** A cancelled paid order's refund: the whole amount paid, back by the way it was paid. */
    private static JsonObject refund(JsonObject o) {
        boolean paid = s(o, "refundState").equals("1") || "1".equals(s(o, "refundType"));
        double amount = HomeRoutes.parse(s(o, "realAmount").isEmpty() ? s(o, "amount") : s(o, "realAmount"));
        if (Double.isNaN(amount)) amount = 0;
        // RefundDetailsLoader: examine "3" approved, tkState "2" refunded to the payment channel ("1" Alipay, "2" WeChat, else UnionPay).
        return obj("amount", amount, "tkAmount", paid ? amount : 0, "cancelTime", s(o, "cancelTime"), "examine", "3",
                "examineTime", s(o, "cancelTime"), "refundChannel", s(o, "payChannel").isEmpty() ? "1" : s(o, "payChannel"), "tkState", paid ? "2" : "0");
    }
}
