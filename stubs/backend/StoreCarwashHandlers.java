/*
 * The backend stand-in's car-wash store paths (not the product's server): the channel list, the search by name,
 * a store's comments and their labels, ordering a car-wash service and evaluating it, computed from the seed
 * state ("stores", "evaluations", "tags", "orders") and what calls added.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static backend.BackendServer.s;

final class StoreCarwashHandlers {

    private StoreCarwashHandlers() {
    }

    static void register(BackendServer b) {
        // The store channel: the same filtered and sorted stores as the store list, with their lowest price.
        b.route("v6_4/carwashStore/storeList", call -> {
            List<JsonObject> stores = HomeRoutes.stores(b, call);
            JsonArray rows = BackendServer.page(stores, call.num("pageNum", 1), call.num("pageSize", 10));
            for (JsonElement e : rows) {
                JsonObject row = e.getAsJsonObject();
                row.addProperty("cprice", s(row, "price"));
                row.add("userVoucher", new JsonArray());
            }
            JsonObject res = new JsonObject();
            res.add("carWashStoreList", rows);
            res.addProperty("totalCount", stores.size());
            return res;
        });
        // Stores of the city whose name holds the word.
        BackendServer.Handler search = call -> {
            String word = call.str("shopName").trim();
            if (word.isEmpty()) throw new BackendServer.ApiError("1201", "请输入门店名称");
            JsonArray out = new JsonArray();
            for (JsonObject o : b.select("stores", o -> (call.str("cityName").isEmpty() || s(o, "cityName").equals(call.str("cityName")))
                    && s(o, "shopName").contains(word))) {
                JsonObject row = new JsonObject();
                row.addProperty("shopCode", s(o, "shopCode"));
                row.addProperty("shopName", s(o, "shopName"));
                out.add(row);
            }
            return out;
        };
        b.route("v6_4/app/carPaintOrder/getSearchStore", search);
        b.route("v6_2/carwashStore/getSearchStore", search);
        // A store's comment labels with how often each was given, its good / bad counts and its overall rating.
        b.route("v6_1/storeEvaluate/getStoreEvaluateLabelData", call -> {
            List<JsonObject> evaluations = evaluations(b, call.str("shopCode"), "all");
            JsonArray labels = new JsonArray();
            for (JsonObject tag : b.select("tags", o -> true)) {
                int n = 0;
                for (JsonObject ev : evaluations) {
                    for (JsonElement l : ev.getAsJsonArray("labels")) if (l.getAsString().equals(s(tag, "tagCode"))) n++;
                }
                JsonObject row = new JsonObject();
                row.addProperty("labelCode", s(tag, "tagCode"));
                row.addProperty("labelName", s(tag, "tagName"));
                row.addProperty("evaluteCount", String.valueOf(n));
                row.addProperty("isClick", "0");
                labels.add(row);
            }
            JsonObject rating = new JsonObject();
            rating.addProperty("shopCode", call.str("shopCode"));
            rating.addProperty("allEvalute", evaluations.size());
            rating.addProperty("goodEvalute", evaluations(b, call.str("shopCode"), "good").size());
            rating.addProperty("badEvalute", evaluations(b, call.str("shopCode"), "bad").size());
            JsonObject res = new JsonObject();
            res.add("storeEvaluteLabelDetailBeanList", labels);
            res.add("storeEvaluteRatingBean", rating);
            double stars = 0;
            for (JsonObject ev : evaluations) stars += ev.get("score").getAsDouble();
            // The overall rating: the evaluations' mean score.
            res.addProperty("totalEvalute", evaluations.isEmpty() ? "0" : String.format("%.1f", stars / evaluations.size()));
            return res;
        });
        // A page of a store's comments, newest first, all or only the good (4-5 stars) or bad (1-2) ones.
        b.route("v6_1/storeEvaluate/storeEvaluateDetailList", call -> {
            List<JsonObject> evaluations = evaluations(b, call.str("shopCode"), call.str("ratingCode"));
            evaluations.sort((x, y) -> s(y, "createDate").compareTo(s(x, "createDate")));
            JsonArray rows = new JsonArray();
            for (JsonElement e : BackendServer.page(evaluations, call.num("pageNum", 1), call.num("pageSize", 10))) {
                JsonObject ev = e.getAsJsonObject(), row = new JsonObject();
                row.addProperty("id", s(ev, "id"));
                row.addProperty("nickName", s(ev, "nickname"));
                row.addProperty("score", s(ev, "score"));
                row.addProperty("content", s(ev, "content"));
                row.addProperty("createDate", s(ev, "createDate"));
                row.addProperty("serviceName", s(ev, "serviceName"));
                row.addProperty("isShowContent", "1");
                StringBuilder imgs = new StringBuilder();
                for (JsonElement img : ev.getAsJsonArray("images")) imgs.append(imgs.length() == 0 ? "" : ",").append(img.getAsString());
                row.addProperty("shopImgUrls", imgs.toString());
                rows.add(row);
            }
            JsonObject res = new JsonObject();
            res.add("storeEvaluteContentsBeanList", rows);
            res.addProperty("totalCount", String.valueOf(evaluations.size()));
            return res;
        });
        // A store's details: its card, pictures and services grouped by category, with the distance from the user in metres.
        b.route("v6_4/carwashStore/queryStoreDedtail", call -> {
            JsonObject store = b.first("stores", o -> s(o, "shopCode").equals(call.str("shopCode")));
            if (store == null) throw new BackendServer.ApiError("1301", "门店不存在");
            JsonObject detail = store.deepCopy();
            detail.remove("serviceList");
            detail.addProperty("orderNum", s(store, "monthOrderNum"));
            detail.addProperty("isBuy", "1");
            double lat = HomeRoutes.parse(call.str("latitude")), lng = HomeRoutes.parse(call.str("longitude"));
            if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
                detail.addProperty("distance", String.format("%.0f", 1000 * HomeRoutes.km(lat, lng,
                        HomeRoutes.parse(s(store, "latitude")), HomeRoutes.parse(s(store, "longitude")))));
            }
            JsonArray images = new JsonArray();
            JsonObject image = new JsonObject();
            image.addProperty("shopCode", s(store, "shopCode"));
            image.addProperty("shopImgUrl", s(store, "doorPhotoUrl"));
            images.add(image);
            JsonArray groups = new JsonArray();
            JsonArray services = new JsonArray();
            for (JsonElement e : store.getAsJsonArray("serviceList")) {
                JsonObject sv = e.getAsJsonObject().deepCopy();
                sv.addProperty("shopCode", s(store, "shopCode"));
                sv.add("displayPrice", sv.get("cprice"));   // the price to pay, no voucher applied
                services.add(sv);
                JsonObject group = null;
                for (JsonElement g : groups) {
                    if (s(g.getAsJsonObject(), "categoryCode").equals(s(sv, "categoryCode"))) group = g.getAsJsonObject();
                }
                if (group == null) {
                    group = new JsonObject();
                    group.addProperty("categoryCode", s(sv, "categoryCode"));
                    group.addProperty("categoryName", s(sv, "categoryName"));
                    group.add("subcategoryinfoBeanList", new JsonArray());
                    groups.add(group);
                }
                group.getAsJsonArray("subcategoryinfoBeanList").add(sv);
            }
            JsonObject res = new JsonObject();
            res.add("carWashStoreDetailBean", detail);
            res.add("carWashStoreImgBeanList", images);
            res.add("carWashStoreServicBeanList", services);
            res.add("categoryServiceDetailResBean", groups);
            return res;
        });
        // One service of a store with the store's card.
        b.route("v6_4/carwashStore/queryServiceDetail", call -> {
            JsonObject store = b.first("stores", o -> s(o, "shopCode").equals(call.str("shopCode")));
            if (store == null) throw new BackendServer.ApiError("1301", "门店不存在");
            JsonObject service = null;
            for (JsonElement e : store.getAsJsonArray("serviceList")) {
                if (s(e.getAsJsonObject(), "serviceCode").equals(call.str("serviceCode"))) service = e.getAsJsonObject().deepCopy();
            }
            if (service == null) throw new BackendServer.ApiError("1302", "该服务已下架");
            service.addProperty("shopCode", s(store, "shopCode"));
            service.addProperty("orderNum", store.get("monthOrderNum").getAsInt());
            service.add("displayPrice", service.get("cprice"));
            JsonObject detail = store.deepCopy();
            detail.remove("serviceList");
            detail.addProperty("orderNum", s(store, "monthOrderNum"));
            JsonObject data = new JsonObject();
            data.add("carWashStoreDetailBean", detail);
            data.add("serviceBean", service);
            return data;
        });
        // The user's unused vouchers that a service of this price can use (its category, the price reaching the rule).
        b.route("v6_5/personalCenter/queryServiceVoucherList", call -> {
            String user = call.user == null ? "" : s(call.user, "userCode");
            String category = "";
            for (JsonObject store : b.select("stores", o -> true)) {
                for (JsonElement e : store.getAsJsonArray("serviceList")) {
                    if (s(e.getAsJsonObject(), "serviceCode").equals(call.str("ticketTypeCode"))) category = s(e.getAsJsonObject(), "categoryCode");
                }
            }
            double price = HomeRoutes.parse(call.str("price"));
            String cat = category;
            JsonArray vouchers = new JsonArray();
            for (JsonObject v : b.select("userVouchers", o -> s(o, "userCode").equals(user) && "1".equals(s(o, "state"))
                    && s(o, "categoryCode").equals(cat) && !(price < o.get("ruleFull").getAsDouble()))) {
                JsonObject row = new JsonObject();
                row.addProperty("userCouponId", s(v, "couponId"));
                row.addProperty("ticketId", s(v, "ticketId"));
                row.addProperty("ticketName", s(v, "ticketName"));
                row.addProperty("ticketMold", "1");
                row.addProperty("useState", "1");
                row.addProperty("activateState", "1");
                row.addProperty("ruleReduce", s(v, "ticketAmount"));
                row.addProperty("ruleFull", s(v, "ruleFull"));
                row.addProperty("endTime", s(v, "endDate"));
                vouchers.add(row);
            }
            JsonObject res = new JsonObject();
            res.add("voucherList", vouchers);
            return res;
        });
        // Cancels the user's unpaid car-wash order: it is closed ("8").
        b.route("v6_1/app/carWashOrder/orderCancel", call -> {
            JsonObject order = order(b, call);
            if (!"1".equals(s(order, "state"))) throw new BackendServer.ApiError("1502", "该订单不能取消");
            synchronized (b) {
                order.addProperty("state", "8");
                order.addProperty("orderCancelTime", BackendServer.now());
            }
            return null;
        });
        // Deletes a closed, refunded or evaluated order from the user's list (delState "0").
        b.route("v6_1/app/carWashOrder/orderDelete", call -> {
            JsonObject order = order(b, call);
            String state = s(order, "state");
            if (!"8".equals(state) && !"5".equals(state) && !"2".equals(s(order, "evaState"))) {
                throw new BackendServer.ApiError("1503", "该订单不能删除");
            }
            synchronized (b) {
                order.addProperty("delState", "0");
            }
            return null;
        });
        // The labels an evaluation can give.
        b.route("v6_1/storeEvaluate/getLabelConfigInfo", call -> {
            JsonArray labels = new JsonArray();
            for (JsonObject tag : b.select("tags", o -> true)) {
                JsonObject row = new JsonObject();
                row.addProperty("labelCode", s(tag, "tagCode"));
                row.addProperty("labelName", s(tag, "tagName"));
                row.addProperty("score", "good".equals(s(tag, "kind")) ? "5" : "1");
                row.addProperty("isClick", "0");
                labels.add(row);
            }
            JsonObject res = new JsonObject();
            res.add("labelBeans", labels);
            return res;
        });
        // Orders a store's service: an unpaid order ("1"), paid only through the payment (or a test's markPaid).
        b.route("v6_4/carwashStore/order", call -> {
            String user = s(call.user(), "userCode");
            JsonObject store = b.first("stores", o -> s(o, "shopCode").equals(call.str("shopCode")));
            if (store == null) throw new BackendServer.ApiError("1301", "门店不存在");
            JsonObject service = null;
            for (JsonElement e : store.getAsJsonArray("serviceList")) {
                if (s(e.getAsJsonObject(), "serviceCode").equals(call.str("serviceCode"))) service = e.getAsJsonObject();
            }
            if (service == null) throw new BackendServer.ApiError("1302", "该服务已下架");
            double price = service.get("cprice").getAsDouble();
            double coupon = 0;
            if (!call.str("userCouponId").isEmpty()) {
                JsonObject voucher = b.first("userVouchers", o -> s(o, "couponId").equals(call.str("userCouponId"))
                        && s(o, "userCode").equals(user) && "1".equals(s(o, "state")));
                if (voucher == null) throw new BackendServer.ApiError("1303", "优惠券不可用");
                coupon = Math.min(price, voucher.get("ticketAmount").getAsDouble());
                voucher.addProperty("state", "2");
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderNo", b.nextId("XC"));
            order.addProperty("kind", "wash");
            order.addProperty("orderType", "3");
            order.addProperty("userCode", user);
            order.addProperty("state", "1");
            order.addProperty("evaState", "1");
            order.addProperty("shopCode", s(store, "shopCode"));
            order.addProperty("shopName", s(store, "shopName"));
            order.addProperty("doorPhotoUrl", s(store, "doorPhotoUrl"));
            order.addProperty("serviceCode", s(service, "serviceCode"));
            order.addProperty("serviceName", s(service, "serviceName"));
            order.addProperty("categoryName", s(service, "categoryName"));
            order.addProperty("userCouponId", call.str("userCouponId"));
            order.addProperty("amount", String.format("%.2f", price));
            order.addProperty("couponAmount", String.format("%.2f", coupon));
            order.addProperty("payAmount", String.format("%.2f", price - coupon));
            order.addProperty("createDate", BackendServer.now());
            synchronized (b) {
                b.table("orders").add(order);
            }
            JsonObject res = new JsonObject();
            res.addProperty("orderNo", s(order, "orderNo"));
            return res;
        });
        // Evaluates a paid or used car-wash order once, with stars, labels, words and photos; answers the user's
        // other paid orders still to evaluate.
        b.route("v6_1/app/file/upload/carwWash/saveEveluteInfo", call -> {
            String user = s(call.user(), "userCode");
            int score = call.num("score", 0);
            if (score < 1 || score > 5) throw new BackendServer.ApiError("1401", "请为门店打分");
            JsonObject order = b.first("orders", o -> s(o, "orderNo").equals(call.str("orderNo")) && s(o, "userCode").equals(user));
            if (order == null || !paid(order)) throw new BackendServer.ApiError("1402", "该订单不能评价");
            if ("2".equals(s(order, "evaState"))) throw new BackendServer.ApiError("1403", "该订单已评价");
            JsonObject ev = new JsonObject();
            ev.addProperty("id", b.nextId("E"));
            ev.addProperty("shopCode", s(order, "shopCode"));
            ev.addProperty("userCode", user);
            ev.addProperty("nickname", s(b.first("users", u -> s(u, "userCode").equals(user)), "nickname"));
            ev.addProperty("score", score);
            ev.addProperty("content", call.str("content"));
            ev.addProperty("serviceName", s(order, "serviceName"));
            JsonArray labels = new JsonArray();
            for (String l : call.str("labelCode").split(",")) if (!l.isEmpty()) labels.add(l);
            ev.add("labels", labels);
            ev.addProperty("createDate", BackendServer.now());
            // The stand-in keeps no uploads: each photo sent is listed as a placeholder picture.
            JsonArray images = new JsonArray();
            String img = s(b.db.getAsJsonObject("device"), "bubbleImg").replaceAll("[0-9a-f]{6}\\.png$", "b3e5fc.png");
            for (int i = 0; i < call.files.size(); i++) images.add(img);
            ev.add("images", images);
            synchronized (b) {
                b.table("evaluations").add(ev);
                order.addProperty("evaState", "2");
            }
            JsonArray rest = new JsonArray();
            for (JsonObject o : b.select("orders", o -> s(o, "userCode").equals(user) && "wash".equals(s(o, "kind"))
                    && paid(o) && !"2".equals(s(o, "evaState")))) {
                JsonObject row = new JsonObject();
                for (String f : new String[]{"orderNo", "serviceCode", "shopCode", "shopName", "doorPhotoUrl", "createDate"}) {
                    row.addProperty(f, s(o, f));
                }
                row.addProperty("evaluateType", "1");
                rest.add(row);
            }
            return rest;
        });
    }

    /** The caller's car-wash order of the request's orderNo. */
    static JsonObject order(BackendServer b, BackendServer.Call call) {
        String user = s(call.user(), "userCode");
        JsonObject order = b.first("orders", o -> s(o, "orderNo").equals(call.str("orderNo")) && s(o, "userCode").equals(user)
                && "wash".equals(s(o, "kind")));
        if (order == null) throw new BackendServer.ApiError("1501", "订单不存在");
        return order;
    }

    /** Paid (OrderStates "2") or used ("7") orders can be evaluated, once (evaState "1" to evaluate, "2" evaluated, as the app reads it). */
    static boolean paid(JsonObject order) {
        return "2".equals(s(order, "state")) || "7".equals(s(order, "state"));
    }

    /** A store's evaluations: "good" is 4-5 stars, "bad" 1-2, anything else all. */
    static List<JsonObject> evaluations(BackendServer b, String shopCode, String ratingCode) {
        return b.select("evaluations", o -> s(o, "shopCode").equals(shopCode)
                && ("good".equals(ratingCode) ? o.get("score").getAsInt() >= 4
                : !"bad".equals(ratingCode) || o.get("score").getAsInt() <= 2));
    }
}
