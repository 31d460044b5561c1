/*
 * The backend stand-in's home page data paths (not the product's server): the car card (default car, its
 * violations), categories, nearby stores, the maintenance bubble, taking a voucher and the new-message count,
 * computed from the seed state and what calls added.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;

import static backend.BackendServer.byNum;
import static backend.BackendServer.list;
import static backend.BackendServer.s;

final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(BackendServer b) {
        b.route("v6_1/personcar/list", call -> {
            String user = s(call.user(), "userCode");
            return list(b.select("cars", o -> s(o, "userCode").equals(user)));
        });
        // The default car, or the answer a user without cars gets (isAddCar "0").
        b.route("v6_1/personcar/getDafult", call -> {
            String user = s(call.user(), "userCode");
            JsonObject car = b.first("cars", o -> s(o, "userCode").equals(user) && "1".equals(s(o, "isDefault")));
            if (car != null) return car;
            JsonObject none = new JsonObject();
            none.addProperty("isAddCar", "0");
            return none;
        });
        // The plate's open violations with their totals.
        b.route("v6_3/peccancy/query", call -> {
            List<JsonObject> rows = b.select("violations", o -> s(o, "plateNumber").equals(call.str("plateNumber"))
                    && !"3".equals(s(o, "isSupportSubstitude")));
            int deduction = 0;
            double fine = 0;
            for (JsonObject o : rows) {
                deduction += o.get("deduction").getAsInt();
                fine += Double.parseDouble(s(o, "fine"));
            }
            JsonObject res = new JsonObject();
            res.addProperty("plateNumber", call.str("plateNumber"));
            res.addProperty("peccancyTotal", String.valueOf(rows.size()));
            res.addProperty("deductionTotal", String.valueOf(deduction));
            res.addProperty("fineTotal", String.valueOf((long) fine));
            res.add("peccancyDetails", list(rows));
            return res;
        });
        // Car-wash categories, with the maintenance and spray-paint ones when the request asks for them.
        b.route("v6_2/carwashStore/getCategoryInfo", call -> list(b.select("categories", o -> "wash".equals(s(o, "kind"))
                || "1".equals(call.str("maintainCategory")) && "maintain".equals(s(o, "kind"))
                || "1".equals(call.str("paintCategory")) && "paint".equals(s(o, "kind")))));
        b.route("v6_4/fleetin/station/oilNoList", call -> b.table("oilNos"));
        b.route("v6_4/carwashStore/carwashStoreList", call -> {
            JsonObject res = new JsonObject();
            List<JsonObject> stores = stores(b, call);
            res.add("carWashStoreList", BackendServer.page(stores, call.num("pageNum", 1), call.num("pageSize", 10)));
            res.addProperty("totalCount", stores.size());
            return res;
        });
        // A bubble while the user has paid maintenance orders not yet served.
        b.route("v6_3/maintain/getUnconsumedAirBubble", call -> {
            String user = s(call.user(), "userCode");
            int n = b.select("orders", o -> s(o, "userCode").equals(user) && "maintain".equals(s(o, "kind")) && "2".equals(s(o, "state"))).size();
            if (n == 0) return null;
            JsonObject res = new JsonObject();
            res.addProperty("tipsContent", "您有" + n + "个保养订单待到店服务");
            res.addProperty("imgUrl", s(b.db.getAsJsonObject("device"), "bubbleImg"));
            return res;
        });
        // Takes a voucher: the user holds one unused voucher of a kind at a time.
        b.route("v6_4/personalCenter/takeCarwashVocuher", call -> {
            String user = s(call.user(), "userCode");
            JsonObject ticket = b.first("vouchers", o -> s(o, "ticketId").equals(call.str("ticketId")));
            if (ticket == null) throw new BackendServer.ApiError("1101", "该券已下架");
            synchronized (b) {
                if (b.first("userVouchers", o -> s(o, "userCode").equals(user) && s(o, "ticketId").equals(s(ticket, "ticketId"))
                        && "1".equals(s(o, "state"))) != null) {
                    throw new BackendServer.ApiError("1102", "您已领取过该券");
                }
                JsonObject mine = ticket.deepCopy();
                mine.addProperty("couponId", b.nextId("V"));
                mine.addProperty("userCode", user);
                mine.addProperty("state", "1");
                mine.addProperty("startDate", LocalDate.now().toString());
                mine.addProperty("endDate", LocalDate.now().plusDays(ticket.get("validDay").getAsInt()).toString());
                b.table("userVouchers").add(mine);
            }
            return null;
        });
        // Messages to everyone or to the user that the user has not read ("newsRead").
        b.route("v6_2/app/message/existNewMessage", call -> {
            String user = call.user == null ? "" : s(call.user, "userCode");
            int n = b.select("news", o -> (s(o, "userCode").isEmpty() || s(o, "userCode").equals(user))
                    && b.first("newsRead", r -> s(r, "userCode").equals(user) && s(r, "id").equals(s(o, "id"))) == null).size();
            JsonObject res = new JsonObject();
            res.addProperty("hasNew", n > 0);
            res.addProperty("newMsgNum", n);
            return res;
        });
    }

    /**
     * Stores of the request's city that offer its subcategory or category ("serviceCode") and one of its store types
     * ("storeTypeStr": the filter's subcategory codes), and are chains or open when asked,
     * with their distance from the user in metres and the lowest price of the matching services; sorted by
     * priority "dis" (distance) or "score", else as listed.
     */
    static List<JsonObject> stores(BackendServer b, BackendServer.Call call) {
        String sub = call.str("subCategoryCode"), service = call.str("serviceCode"), name = call.str("shopName"), types = call.str("storeTypeStr");
        double lat = parse(call.str("cusumerLatitude")), lng = parse(call.str("cusumerLongitude"));
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject store : b.select("stores", o -> (call.str("cityName").isEmpty() || s(o, "cityName").equals(call.str("cityName")))
                && (!"1".equals(call.str("chainStr")) || "1".equals(s(o, "chain")))
                && (!"1".equals(call.str("isOpenStr")) || "1".equals(s(o, "isOpen")))
                && s(o, "shopName").contains(name))) {
            Double price = null;
            for (JsonElement e : store.getAsJsonArray("serviceList")) {
                JsonObject sv = e.getAsJsonObject();
                if ((sub.isEmpty() || "0".equals(sub) || sub.equals(s(sv, "subcategoryCode"))) && (service.isEmpty() || service.equals(s(sv, "categoryCode")))
                        && (types.isEmpty() || java.util.Arrays.asList(types.split(",")).contains(s(sv, "subcategoryCode")))) {
                    price = price == null ? sv.get("cprice").getAsDouble() : Math.min(price, sv.get("cprice").getAsDouble());
                }
            }
            if (price == null) continue;
            JsonObject row = store.deepCopy();
            row.addProperty("price", String.format("%.2f", price));
            row.addProperty("orderNum", s(store, "monthOrderNum"));
            if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
                row.addProperty("distance", String.format("%.0f", 1000 * km(lat, lng, parse(s(store, "latitude")), parse(s(store, "longitude")))));
            }
            out.add(row);
        }
        if ("dis".equals(call.str("priority"))) out.sort(byNum("distance"));
        if ("score".equals(call.str("priority"))) out.sort(byNum("comprehensiveScore").reversed());
        return out;
    }

    static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
