/*
 * The backend stand-in's voucher, points and car-wash order paths (not the product's server): the user's
 * vouchers by state, those a service can use, redeeming a code, taking vouchers, exchanging points, a store's
 * activities; a car-wash order's details, write-off code, refund and cancel reasons, from the state in memory.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;

import static backend.BackendServer.obj;
import static backend.BackendServer.s;

final class VoucherOrderRoutes {
    /** Cancel and refund reasons, the same for every order type. */
    private static final String[] REASONS = {"计划有变，暂时不需要了", "门店太远", "买错了，重新下单", "其他原因"};

    private VoucherOrderRoutes() {
    }

    static void register(BackendServer b) {
        // useState "1": the unused vouchers still valid; "2": the used or expired ones.
        b.route("v6_1/personalCenter/getTicketByState", call -> {
            boolean usable = "1".equals(call.str("useState"));
            return rows(b.mine("userVouchers", call, v -> usable == usable(v)));
        });
        // The usable vouchers of the service's category whose rule the price reaches.
        b.route("v6_1/personalCenter/getTicketForService", call -> {
            String category = category(b, call.str("ticketTypeCode"));
            double price = HomeRoutes.parse(call.str("price"));
            return rows(b.mine("userVouchers", call, v -> usable(v) && (category.isEmpty() || category.equals(s(v, "categoryCode")))
                    && !(price < v.get("ruleFull").getAsDouble())));
        });
        // A redeem code gives its voucher once.
        b.route("v6_1/personalCenter/redeem", call -> {
            JsonObject ticket = b.first("vouchers", o -> !s(o, "redeemCode").isEmpty() && s(o, "redeemCode").equalsIgnoreCase(call.str("redeemCode").trim()));
            if (ticket == null) throw new BackendServer.ApiError("1103", "兑换码无效");
            give(b, call, ticket);
            return null;
        });
        // Takes the vouchers listed (ticketIds: a JSON list of ids, or of objects holding ticketId).
        b.route("v6_1/personalCenter/userGetVoucher", call -> {
            for (JsonElement e : com.google.gson.JsonParser.parseString(call.str("ticketIds")).getAsJsonArray()) {
                String id = e.isJsonObject() ? s(e.getAsJsonObject(), "ticketId") : e.getAsString();
                JsonObject ticket = b.first("vouchers", o -> s(o, "ticketId").equals(id));
                if (ticket != null) give(b, call, ticket);
            }
            return true;
        });
        // New users' vouchers: a picture while the user holds none of them, then taking them all.
        b.route("v6_4/personalCenter/newUserVouchers/query", call -> b.mine("userVouchers", call, v -> "1".equals(s(v, "newUser"))).isEmpty()
                ? obj("storeDetailImgUrl", s(b.db.getAsJsonObject("device"), "bubbleImg")) : null);
        b.route("v6_4/personalCenter/newUserVouchers/take", call -> {
            if (!b.mine("userVouchers", call, v -> "1".equals(s(v, "newUser"))).isEmpty()) throw new BackendServer.ApiError("1102", "您已领取过新人券");
            for (JsonObject t : b.select("vouchers", o -> "1".equals(s(o, "newUser")))) give(b, call, t);
            return null;
        });
        // A store's activities: the vouchers to take, and those points can buy, with the user's points.
        b.route("v6_4/store/activity/query", call -> {
            JsonArray take = new JsonArray(), buy = new JsonArray();
            String user = call.user == null ? "" : s(call.user, "userCode");
            for (JsonObject t : b.select("vouchers", o -> true)) {
                JsonObject row = obj("id", id(t), "ticketId", s(t, "ticketId"), "ticketName", s(t, "ticketName"), "ruleReduce", t.get("ticketAmount"),
                        "ruleFull", t.get("ruleFull"), "term", t.get("validDay"), "ticketMold", "5", "useCount", "1", "conditions", "满" + s(t, "ruleFull") + "元可用",
                        "stockState", t.get("stock").getAsInt() > 0 ? "1" : "0");   // as isNotstock() reads it: "1" in stock
                boolean taken = b.first("userVouchers", v -> user.equals(s(v, "userCode")) && s(v, "ticketId").equals(s(t, "ticketId"))) != null;
                JsonObject free = row.deepCopy();
                free.addProperty("takenState", taken ? "1" : "0");
                take.add(free);
                JsonObject paid = row.deepCopy();
                paid.addProperty("consumePoints", t.get("points").getAsInt());
                buy.add(paid);
            }
            JsonObject integral = obj("moduleTitle", "积分兑换", "type", "2", "totalPoints", call.user == null ? -1 : points(call.user),
                    "integralVouchers", buy);
            return obj("voucherBean", obj("moduleTitle", "领券", "type", "1", "vouchers", take), "integralBean", integral);
        });
        // Buys a voucher (id: its row in the list above) with points.
        b.route("v6_1/integral/exchange", call -> {
            JsonObject user = call.user();
            JsonObject ticket = b.first("vouchers", t -> String.valueOf(id(t)).equals(call.str("id")));
            if (ticket == null) throw new BackendServer.ApiError("1101", "该券已下架");
            int cost = ticket.get("points").getAsInt();
            synchronized (b) {
                if (points(user) < cost) return obj("resultCode", "0000", "data", obj("isSuccess", false, "msg", "积分不足"));
                user.addProperty("points", points(user) - cost);
                give(b, call, ticket);
            }
            return obj("isSuccess", true, "msg", "兑换成功", "info", obj("userCode", s(user, "userCode"), "totalPoints", points(user), "usedPoints", cost));
        });
        b.route("v6_4/carwashStore/getCategoryInfoByServiceCode", call -> {
            JsonObject sv = service(b, call.str("serviceCode"));
            return sv == null ? null : obj("categoryCode", s(sv, "categoryCode"), "subcategoryCode", s(sv, "subcategoryCode"), "subcategoryName", s(sv, "serviceName"));
        });
        // A voucher needing a task done first: none of the seed's do.
        b.route("v6_4/personalCenter/checkTask", call -> obj("taskSucc", "1"));

        // ---- car-wash orders ----
        b.route("v6_1/app/carWashOrder/orderDetail", call -> {
            JsonObject o = StoreCarwashHandlers.order(b, call);
            JsonObject store = b.first("stores", x -> s(x, "shopCode").equals(s(o, "shopCode")));
            JsonObject res = obj("orderInfoResponseBean", obj("orderNo", s(o, "orderNo"), "state", s(o, "state"), "amount", s(o, "amount"),
                    "couponAmount", s(o, "payAmount"), "realAmount", o.get("payAmount"), "createDate", s(o, "createDate"),
                    "evaState", s(o, "evaState"), "delState", s(o, "delState"), "phoneNo", s(call.user(), "phoneNo"), "payChannel", s(o, "payChannel")),
                    "goodsInfoResponseBean", obj("serviceName", s(o, "serviceName"), "serviceCode", s(o, "serviceCode"),
                            "parentServiceName", s(o, "categoryName"), "amount", o.get("amount"), "goodsAmount", o.get("amount"), "realAmount", o.get("payAmount"), "coupon", o.get("couponAmount")),
                    "orderChangeTimeBean", obj("orderCreateTime", s(o, "createDate"), "orderCancelTime", s(o, "orderCancelTime"),
                            "orderPaySuccessTime", s(o, "payDate"), "orderRefundSuccessTime", s(o, "refundDate")));
            if ("2".equals(s(o, "state"))) res.add("qrCodeInfoResponseBean", qr(o));
            if (store != null) res.add("storeInfoResponseBean", store);
            return res;
        });
        // The write-off code of a paid order, valid for ten minutes.
        b.route("v6_1/app/carWashOrder/realtime/getQrCode", call -> {
            JsonObject o = b.own("orders", "orderNo", call, "订单不存在");
            if (!"2".equals(s(o, "state"))) throw new BackendServer.ApiError("1504", "订单未支付或已使用");
            JsonObject res = qr(o);
            res.addProperty("qrCode", s(res, "qrString"));
            res.addProperty("time", "600");
            JsonObject store = b.first("stores", x -> s(x, "shopCode").equals(s(o, "shopCode")));
            if (store != null) res.add("storeDetailInfo", store);
            return res;
        });
        // A paid, unused order is refunded at once (the stand-in's payment moves no money): "5" refunded.
        b.route("v6_1/app/carWashOrder/orderRefund", call -> {
            JsonObject o = StoreCarwashHandlers.order(b, call);
            if (!"2".equals(s(o, "state"))) throw new BackendServer.ApiError("1505", "该订单不能退款");
            synchronized (b) {
                o.addProperty("state", "5");
                o.addProperty("refundReason", call.str("refundReason"));
                o.addProperty("refundDate", BackendServer.now());
            }
            return null;
        });
        b.route("v6_1/app/carWashOrder/refundReason", call -> reasons("reasonType", "refundCode", "refundName"));
        b.route("v6_3/maintain/refundReason", call -> reasons("reasonType", "refundCode", "refundName"));
        b.route("v6_4/app/carPaintOrder/refundReason", call -> reasons("reasonType", "refundCode", "refundName"));
        b.route("v6_6/order/cancel/query", call -> reasons("orderType", "cancelCode", "cancelReason"));
        // Records why an order was cancelled.
        b.route("v6_6/order/cancel/add", call -> {
            JsonObject o = b.own("orders", "orderNo", call, "订单不存在");
            o.addProperty("cancelCode", call.str("cancelCode"));
            return null;
        });
        // Whether the order was paid with a free voucher, and whether that voucher has run out.
        b.route("v6_4/order/refundQuery", call -> {
            JsonObject o = b.own("orders", "orderNo", call, "订单不存在");
            JsonObject v = b.first("userVouchers", x -> s(x, "couponId").equals(s(o, "userCouponId")) && !s(o, "userCouponId").isEmpty());
            boolean free = v != null && !(v.get("ticketAmount").getAsDouble() < HomeRoutes.parse(s(o, "amount")));
            return obj("isFreeVoucher", free ? "1" : "0", "isVoucherTimeOut", free && !usable(v) ? "1" : "0");
        });
        // After a refund: the voucher given back, and other stores of the city offering the service.
        b.route("v6_4/carwash/refundVoucher", call -> {
            JsonObject t = b.first("vouchers", o -> "1".equals(s(o, "newUser")));
            return t == null ? null : obj("ticketInfo", obj("ticketId", s(t, "ticketId"), "ticketName", s(t, "ticketName"),
                    "ruleReduce", t.get("ticketAmount").getAsInt(), "ruleFull", t.get("ruleFull").getAsInt(), "ticketMold", "5"));
        });
        b.route("v6_4/carwash/refundStoreList", call -> {
            JsonObject o = b.own("orders", "orderNo", call, "订单不存在");
            JsonObject sv = service(b, s(o, "serviceCode"));
            JsonArray out = new JsonArray();
            for (JsonObject st : HomeRoutes.stores(b, call)) {
                if (s(st, "shopCode").equals(s(o, "shopCode"))) continue;
                for (JsonElement e : st.getAsJsonArray("serviceList")) {
                    if (sv != null && s(e.getAsJsonObject(), "subcategoryCode").equals(s(sv, "subcategoryCode"))) {
                        out.add(st);
                        break;
                    }
                }
            }
            return obj("storeList", out);
        });
    }

    /** The voucher rows as GetCashCouponInfoResData reads them. */
    private static JsonArray rows(List<JsonObject> vouchers) {
        JsonArray out = new JsonArray();
        for (JsonObject v : vouchers) {
            out.add(obj("userCouponId", s(v, "couponId"), "ticketId", s(v, "ticketId"), "ticketName", s(v, "ticketName"),
                    "ticketMold", "1", "useState", s(v, "state"), "activateState", "1", "ruleReduce", s(v, "ticketAmount"),
                    "ruleFull", s(v, "ruleFull"), "endTime", s(v, "endDate"), "conditions", "满" + s(v, "ruleFull") + "元可用"));
        }
        return out;
    }

    static boolean usable(JsonObject v) {
        return "1".equals(s(v, "state")) && !LocalDate.parse(s(v, "endDate")).isBefore(LocalDate.now());
    }

    /** Gives the user a voucher of the kind, valid from today. */
    static void give(BackendServer b, BackendServer.Call call, JsonObject ticket) {
        JsonObject mine = ticket.deepCopy();
        mine.remove("redeemCode");
        mine.addProperty("couponId", b.nextId("V"));
        mine.addProperty("userCode", s(call.user(), "userCode"));
        mine.addProperty("state", "1");
        mine.addProperty("startDate", LocalDate.now().toString());
        mine.addProperty("endDate", LocalDate.now().plusDays(ticket.get("validDay").getAsInt()).toString());
        synchronized (b) {
            ticket.addProperty("stock", ticket.get("stock").getAsInt() - 1);
            b.table("userVouchers").add(mine);
        }
    }

    private static int id(JsonObject ticket) {
        return Integer.parseInt(s(ticket, "ticketId").replaceAll("\\D", ""));
    }

    private static int points(JsonObject user) {
        return user.has("points") ? user.get("points").getAsInt() : 0;
    }

    static JsonObject service(BackendServer b, String code) {
        for (JsonObject store : b.select("stores", o -> true)) {
            for (JsonElement e : store.getAsJsonArray("serviceList")) {
                if (s(e.getAsJsonObject(), "serviceCode").equals(code)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String category(BackendServer b, String serviceCode) {
        JsonObject sv = service(b, serviceCode);
        return sv == null ? "" : s(sv, "categoryCode");
    }

    private static JsonObject qr(JsonObject order) {
        return obj("qrString", "XC:" + s(order, "orderNo"), "serOrderNo", s(order, "orderNo"),
                "effTime", java.time.LocalDateTime.now().plusMinutes(10).format(BackendServer.TIME));
    }

    private static JsonArray reasons(String kind, String code, String name) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < REASONS.length; i++) out.add(obj(kind, i == REASONS.length - 1 ? "1" : "0", code, String.valueOf(i + 1), name, REASONS[i]));
        return out;
    }
}
