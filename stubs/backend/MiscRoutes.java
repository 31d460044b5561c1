/*
 * The backend stand-in's remaining paths (not the product's server): engine oils and chain stores of
 * maintenance, spray-paint stores and orders, oil cards' goods, prices, stations and orders, savings-card
 * orders, messages, notice bars, sharing, tasks and store filters, answered from the seed and the state.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import static backend.BackendServer.list;
import static backend.BackendServer.obj;
import static backend.BackendServer.s;

final class MiscRoutes {
    private MiscRoutes() {
    }

    static void register(BackendServer b) {
        // ---- maintenance: engine oils (by viscosity or brand, paged), the default ones and chain stores ----
        b.route("v6_3/maintain/queryEngineOilList", call -> {
            List<JsonObject> rows = b.select("engineOils", o -> (call.str("viscosity").isEmpty() || call.str("viscosity").equals(s(o, "viscosity")))
                    && (call.str("brand").isEmpty() || call.str("brand").equals(s(o, "brand"))));
            JsonArray brands = new JsonArray(), viscosities = new JsonArray();
            for (JsonObject o : b.select("engineOils", o -> true)) {
                brands.add(obj("brand", s(o, "brand"), "brandName", s(o, "brandName"), "canCheck", true));
                viscosities.add(obj("viscosity", s(o, "viscosity"), "canCheck", true));
            }
            return obj("maintainOilEngineList", BackendServer.page(rows, call.num("pageNum", 1), 10), "totalCount", rows.size(),
                    "brandBeans", brands, "viscosityList", viscosities, "syntheticBeans", new JsonArray());
        });
        b.route("v6_3/maintain/queryChooseEngineOil", call -> defaultOils(b, asked(call)));
        b.route("v6_3/maintain/queryIndexEngineOil", call -> obj("engineOils", list(b.select("engineOils", byCode("")))));   // the home's maintenance section
        b.route("v6_3/maintain/queryLiterEngineOil", call -> defaultOils(b, asked(call)).get("defalutBeanList"));
        // Parsed by the app into a header class whose "data" holds the oils and the chain stores.
        b.route("v6_6/maintain/queryIndexOils", call -> obj("data", obj("appointmentMaintain", defaultOils(b, byCode(call.str("engineOilCode"))),
                "chainMaintainStores", list(chains(b, call)))));
        b.route("v6_6/maintain/queryChainStores", call -> {
            List<JsonObject> rows = chains(b, call);
            return obj("dataList", BackendServer.page(rows, call.num("pageNum", 1), 10), "totalCount", rows.size());
        });
        b.route("v6_3/maintain/queryStoreDedtail", call -> {
            JsonObject store = b.first("stores", o -> s(o, "shopCode").equals(call.str("shopCode")));
            if (store == null) throw new BackendServer.ApiError("1301", "门店不存在");
            JsonArray images = new JsonArray();
            images.add(obj("shopCode", s(store, "shopCode"), "shopImgUrl", s(store, "doorPhotoUrl")));
            JsonObject detail = store.deepCopy();
            detail.addProperty("orderNum", s(store, "monthOrderNum"));   // the store's orders, as the other store answers count them
            return obj("carWashStoreDetailBean", detail, "carWashStoreImgBeanList", images, "serviceBean", obj("workFee", "0", "workFeeCode", "WF"));
        });
        // ---- spray paint: stores offering it ("04"), and orders (made by v6_3/maintain/order) ----
        b.route("v6_4/app/carPaintOrder/storeList", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject st : HomeRoutes.stores(b, call)) {
                JsonArray services = new JsonArray();
                st.getAsJsonArray("serviceList").forEach(e -> {
                    if ("04".equals(s(e.getAsJsonObject(), "categoryCode"))) services.add(e);
                });
                if (services.size() == 0) continue;
                st.add("serviceList", services);
                rows.add(st);
            }
            return obj("stores", BackendServer.page(rows, call.num("pageNum", 1), 10), "totalCount", rows.size());
        });
        b.route("v6_4/app/carPaintOrder/orderDetail", call -> {
            JsonObject o = MaintenanceRoutes.mine(b, call), d = MaintenanceRoutes.detail(b, o);
            JsonObject head = o.getAsJsonObject("head"), service = VoucherOrderRoutes.service(b, s(head, "serviceCode"));
            JsonObject goods = obj("serviceCode", s(head, "serviceCode"), "parentServiceName", s(service, "categoryName"),
                    "serviceName", s(service, "serviceName"), "amount", HomeRoutes.parse(s(head, "amount")));
            JsonArray subs = new JsonArray();
            JsonObject qr = d.getAsJsonObject("qrCodeInfoResponseBean");
            if (qr != null) {   // a paid order's one write-off code, as its maintenance details send it; the page reads the validity off the goods
                subs.add(obj("orderNo", s(o, "orderNo"), "state", s(o, "state"), "couponAmount", s(head, "couponAmount"),
                        "qrString", s(qr, "qrString"), "serOrderNo", s(qr, "serOrderNo"), "effTime", s(qr, "effTime")));
                goods.addProperty("effTime", s(qr, "effTime"));
            }
            return obj("orderInfoResponseBean", d.get("maintainOrderResponseBean"), "storeInfoResponseBean", d.get("storeInfoResponseBean"),
                    "orderChangeTimeBean", d.get("orderChangeTimeBean"), "goodsInfoResponseBean", goods, "subOrderInfos", subs);
        });
        b.route("v6_4/app/carPaintOrder/orderCancel", call -> {
            JsonObject o = MaintenanceRoutes.mine(b, call);
            if (!"1".equals(s(o, "state"))) throw new BackendServer.ApiError("1203", "该订单不能取消");
            o.addProperty("state", "8");
            o.addProperty("cancelDate", BackendServer.now());
            return true;
        });
        b.route("v6_4/app/carPaintOrder/orderDelete", call -> {
            MaintenanceRoutes.mine(b, call).addProperty("delState", "0");
            return true;
        });
        b.route("v6_4/app/carPaintOrder/orderRefundAmount", call -> obj("refundAmount", s(MaintenanceRoutes.mine(b, call).getAsJsonObject("head"), "amount")));
        b.route("v6_4/app/carPaintOrder/orderRefund", call -> {
            JsonObject o = MaintenanceRoutes.mine(b, call);
            if (!"2".equals(s(o, "state"))) throw new BackendServer.ApiError("1205", "该订单不能退款");
            o.addProperty("state", "5");
            o.addProperty("refundReason", call.str("refundReason"));
            return null;
        });
        // ---- oil cards ----
        b.route("v6_1/goods/allList", call -> b.table("oilGoods"));
        b.route("v6_1/talreNex/price", call -> b.first("oilPrices", o -> true));
        // An unpaid oil-card recharge order ("1") for a goods of the list.
        b.route("v6_4/talreNex/order/add", call -> {
            JsonObject goods = b.first("oilGoods", o -> s(o, "goodsCode").equals(call.str("goodsCode")));
            if (goods == null) throw new BackendServer.ApiError("3401", "商品已下架");
            JsonObject order = BackendServer.copy(obj("orderNo", b.nextId("YK"), "userCode", s(call.user(), "userCode"), "kind", "oil",
                    "orderType", "4", "state", "1", "createDate", BackendServer.now(), "goodsName", s(goods, "goodsName"),
                    "amount", s(goods, "originalPrice"), "price", s(goods, "price"), "goodsCode", s(goods, "goodsCode")), call, "talreNex", "couponAmount", "userCouponId");
            // The card's type ("1" 中石油, "2" 中石化) goes with the order.
            JsonObject card = b.first("talreNexes", o -> s(o, "talreNex").equals(call.str("talreNex")));
            order.addProperty("type", card == null ? "2" : s(card, "type"));
            // The goods' own discount, then the voucher's: what is left (couponAmount) is paid.
            double price = HomeRoutes.parse(s(goods, "price")), pay = HomeRoutes.parse(call.str("couponAmount").isEmpty() ? s(goods, "price") : call.str("couponAmount"));
            order.addProperty("discount", HomeRoutes.parse(s(goods, "originalPrice")) - price);
            order.addProperty("coupon", Math.max(0, price - pay));
            synchronized (b) {
                b.table("orders").add(order);
            }
            return obj("orderNo", s(order, "orderNo"), "orderType", "4", "state", "1", "countdownTime", 900,
                    "couponAmount", HomeRoutes.parse(call.str("couponAmount").isEmpty() ? "0" : call.str("couponAmount")));
        });
        // Stations of the city, nearest first when asked, with their prices.
        b.route("v6_4/fleetin/station/list", call -> {
            double lat = HomeRoutes.parse(call.str("cusumerLatitude")), lng = HomeRoutes.parse(call.str("cusumerLongitude"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject st : b.select("oilStations", o -> call.str("cityName").isEmpty() || call.str("cityName").equals(s(o, "cityName")))) {
                JsonObject row = st.deepCopy();
                if (!Double.isNaN(lat) && !Double.isNaN(lng)) row.addProperty("distance", String.format("%.1f",
                        HomeRoutes.km(lat, lng, HomeRoutes.parse(s(st, "gasAddressLatitude")), HomeRoutes.parse(s(st, "gasAddressLongitude")))));
                rows.add(row);
            }
            if ("dis".equals(call.str("priority")) || "1".equals(call.str("priority"))) rows.sort(BackendServer.byNum("distance"));
            return obj("title", "附近油站", "totalCount", rows.size(), "list", BackendServer.page(rows, call.num("pageNum", 1), 10));
        });
        // ---- savings-card (virtual recharge) orders, kept with kind "savings" ----
        b.route("v6_4/virtual/recharge/order/info", call -> kind(b, call, "savings"));
        b.route("v6_4/virtual/recharge/order/cancel", call -> {
            JsonObject o = kind(b, call, "savings");
            if (!"1".equals(s(o, "state"))) throw new BackendServer.ApiError("3002", "订单当前状态不可取消");
            // States: 1 unpaid, 2 and 4 done, 5 and 6 closed.
            o.addProperty("state", "6");
            o.addProperty("cancelDate", BackendServer.now());
            return true;
        });
        b.route("v6_4/virtual/recharge/order/del", call -> {
            JsonObject o = kind(b, call, "savings");
            if (!"56".contains(s(o, "state"))) throw new BackendServer.ApiError("3003", "订单当前状态不可删除");
            o.addProperty("delState", "0");
            return true;
        });
        // ---- messages ----
        b.route("v6_2/app/message/getDataList", call -> {
            String user = call.user == null ? "" : s(call.user, "userCode");
            List<JsonObject> rows = b.select("news", o -> (s(o, "userCode").isEmpty() || s(o, "userCode").equals(user))
                    && (call.str("categoryId").isEmpty() || call.str("categoryId").equals(s(o, "type"))));
            Collections.reverse(rows);
            return obj("total", rows.size(), "dataList", BackendServer.page(rows, call.num("pageNum", 1), 10));
        });
        b.route("v6_2/app/message/getH5Activitys", call -> {
            JsonArray rows = new JsonArray();
            for (JsonObject ad : b.select("ads", o -> true)) {
                rows.add(obj("id", ad.get("infoId"), "operationId", ad.get("infoId"), "operationTitle", s(ad, "mainTitle"),
                        "operationImage", s(ad, "adveImgUrl"), "channel", s(ad, "channel"), "applicationType", s(ad, "applicationType"),
                        "linkAddress", s(ad, "linkAddress"), "state", "1"));
            }
            return obj("total", rows.size(), "dataList", rows);
        });
        // Marks a message read.
        b.route("v6_2/app/message/getH5DetailData", call -> {
            if (call.user != null) {
                synchronized (b) {
                    b.table("newsRead").add(obj("userCode", s(call.user, "userCode"), "id", call.str("id")));
                }
            }
            return obj("success", true);
        });
        // Notice bars of a page: the pushes of that channel, as one bar.
        b.route("v6_1/talreNex/noticebar", call -> {
            JsonArray notes = new JsonArray();
            for (JsonObject p : b.select("pushes", o -> s(o, "channelCode").equals(call.str("channelCode")))) {
                notes.add(obj("noticeBarCode", s(p, "pushCode"), "copywriting", s(p, "content"), "state", "1"));
            }
            JsonArray out = new JsonArray();
            if (notes.size() > 0) out.add(obj("channelCode", call.str("channelCode"), "noticeBarCode", call.str("channelCode"), "state", "1", "noticeBarInfoList", notes));
            return out;
        });
        // ---- an order's review pictures (expedite): files sent under their labels, deleted by label ----
        b.route("v6_1/app/file/upload/review/reviewImgInfo", call -> {
            JsonObject o = b.own("orders", "orderNo", call, "订单不存在");
            synchronized (b) {
                if (!o.has("reviewImgs")) o.add("reviewImgs", new JsonObject());
                JsonObject imgs = o.getAsJsonObject("reviewImgs");
                if (!call.str("delImg").isEmpty()) {
                    com.google.gson.JsonParser.parseString(call.str("delImg")).getAsJsonArray().forEach(k -> imgs.remove(k.getAsString()));
                }
                // The stand-in keeps no uploads: each label sent shows a placeholder picture.
                call.files.keySet().forEach(label -> imgs.addProperty(label.replaceAll("\\.\\w+$", ""),
                        s(b.db.getAsJsonObject("device"), "bubbleImg").replaceAll("[0-9a-f]{6}\\.png$", "b3e5fc.png")));
            }
            return null;
        });
        b.route("v6_1/app/review/queryReviewPicture", call -> {
            JsonObject o = b.own("orders", "orderNo", call, "订单不存在");
            return o.has("reviewImgs") ? o.get("reviewImgs") : new JsonObject();
        });
        // ---- share, invite, tasks ----
        b.route("v6_4/carwashStore/share", call -> {
            JsonObject st = b.first("stores", o -> s(o, "shopCode").equals(call.str("scene")));
            JsonObject res = obj("image", s(b.db.getAsJsonObject("device"), "bubbleImg"));
            if (st != null) {
                JsonArray services = new JsonArray();
                st.getAsJsonArray("serviceList").forEach(e -> services.add(obj("serviceName", s(e.getAsJsonObject(), "serviceName"),
                        "price", e.getAsJsonObject().get("price"), "cprice", e.getAsJsonObject().get("cprice"))));
                JsonArray cats = new JsonArray();
                cats.add(obj("categoryCode", "01", "serviceBeans", services));
                res.add("store", obj("shopCode", s(st, "shopCode"), "shopName", s(st, "shopName"), "address", s(st, "address"),
                        "rating", s(st, "rating"), "doorPhotoUrl", s(st, "doorPhotoUrl"), "categoryBeans", cats));
            }
            return res;
        });
        // The invite page: the oil-card discount (1), the new-user vouchers' sum (2), friends invited (7) and rewards (8).
        b.route("v6_1/invite/share", call -> {
            JsonObject goods = b.first("oilGoods", o -> true);
            double gift = 0;
            for (JsonObject t : b.select("vouchers", o -> "1".equals(s(o, "newUser")))) gift += t.get("ticketAmount").getAsDouble();
            int invited = b.select("users", o -> call.user != null && s(call.user, "userCode").equals(s(o, "invitedBy"))).size();
            JsonArray params = new JsonArray();
            String[] values = {String.format("%.1f", 10 * HomeRoutes.parse(s(goods, "price")) / HomeRoutes.parse(s(goods, "originalPrice"))),
                    String.format("%.0f", gift), String.valueOf(invited), String.format("%.0f", invited * gift)};
            String[] codes = {"1", "2", "7", "8"};
            for (int i = 0; i < codes.length; i++) params.add(obj("paraCode", codes[i], "paraValue", values[i], "state", "1"));
            return obj("image", s(b.db.getAsJsonObject("device"), "bubbleImg"), "paramList", params);
        });
        // The poster to share: the page's background picture (the stand-in draws no QR code on it).
        b.route("v6_1/activity/boost/share", call -> {
            JsonObject bean = MaintenanceRoutes.json(call.str("shareBean"));
            return s(bean, "bgUrl").isEmpty() ? s(b.db.getAsJsonObject("device"), "bubbleImg") : s(bean, "bgUrl");
        });
        // Tasks done (shared, bound, an activity step) are recorded for the user.
        BackendServer.Handler task = call -> b.mark("task", call.str("behType") + call.str("taskId") + call.str("type"), call) == null;
        b.route("v6_1/task/add", task);
        b.route("v6_1/task/bind", task);
        b.route("v6_1/activity/boost/taskComplete", task);
        b.route("v6_1/property/update", call -> b.mark("property", call.str("propertyCode"), call));
        // ---- stores: filters, tag, counties, order kinds, voucher bags, pay tips ----
        b.route("v6_1/paramter/getList", call -> {
            JsonArray rows = new JsonArray();
            for (JsonObject c : b.select("categories", o -> "wash".equals(s(o, "kind")))) {
                for (JsonElement e : c.getAsJsonArray("subCategoryBeanList")) {
                    rows.add(obj("id", rows.size() + 1, "paraCode", call.str("paraCode"), "paraName", s(e.getAsJsonObject(), "subcategoryName"),
                            "paraValue", s(e.getAsJsonObject(), "subcategoryCode"), "subparaCode", s(e.getAsJsonObject(), "subcategoryCode"), "state", "1"));
                }
            }
            return obj("appParamList", rows);
        });
        b.route("v6_4/activity/tag/query", call -> {
            JsonArray out = new JsonArray();
            b.select("vouchers", o -> "1".equals(s(o, "newUser"))).forEach(t -> out.add(obj("ticketId", s(t, "ticketId"),
                    "checkImage", s(b.db.getAsJsonObject("device"), "bubbleImg"), "uncheckImage", s(b.db.getAsJsonObject("device"), "bubbleImg"))));
            return out;
        });
        b.route("v6_2/carwashStore/getCountyInfo", call -> list(b.select("counties", o -> s(o, "cityCode").equals(call.str("cityCode"))
                || s(o, "cityName").equals(call.str("cityName")))));
        b.route("v6_3/personalCenter/getOrderJump", call -> {
            JsonArray out = new JsonArray();
            String[][] kinds = {{"16", "洗车美容"}, {"12", "保养"}, {"5", "违章代办"}, {"4", "道路救援"}, {"9", "接送机"}};
            for (int i = 0; i < kinds.length; i++) out.add(obj("channel", kinds[i][0], "channelName", kinds[i][1], "applicationType", "1", "sort", i + 1));
            return out;
        });
        b.route("v6_4/voucherBag/recommend", call -> new JsonArray());
        b.route("v6_5/paramter/payReturnTip", call -> new JsonArray());
    }

    /** The oils chosen with the maintenance services that go with them. */
    private static JsonObject defaultOils(BackendServer b, Predicate<JsonObject> chosen) {
        List<JsonObject> oils = b.select("engineOils", chosen);
        JsonArray services = new JsonArray();
        for (JsonObject st : b.select("stores", o -> true)) {
            st.getAsJsonArray("serviceList").forEach(e -> {
                JsonObject sv = e.getAsJsonObject();
                if ("03".equals(s(sv, "categoryCode"))) services.add(obj("serviceCode", s(sv, "serviceCode"), "serviceName", s(sv, "serviceName"),
                        "servicePrice", s(sv, "cprice"), "serviceType", "1"));
            });
        }
        StringBuilder codes = new StringBuilder();
        oils.forEach(o -> codes.append(codes.length() == 0 ? "" : ",").append(s(o, "engineOilCode")));
        return obj("defalutBeanList", list(oils), "engineOilCodes", codes.toString(),
                "serviceGoodsBean", obj("maintaiServiceResBean", services, "maintaiServiceGiveList", new JsonArray()));
    }

    /** The default oils, or the one of the code. */
    private static Predicate<JsonObject> byCode(String code) {
        return o -> code.isEmpty() ? "1".equals(s(o, "isDefault")) : code.equals(s(o, "engineOilCode"));
    }

    /** The oils whose brand, series, type, viscosity, level and capacity are those the request sends, where it sends them. */
    private static Predicate<JsonObject> asked(BackendServer.Call call) {
        return o -> Stream.of("brand", "series", "seriesNo", "engineOilTypeCode", "viscosity", "oilLevel", "capacity")
                .allMatch(f -> call.str(f).isEmpty() || call.str(f).equals(s(o, f)));
    }

    /** Chain stores with maintenance services, as the store list filters and sorts them. */
    private static List<JsonObject> chains(BackendServer b, BackendServer.Call call) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : MaintenanceRoutes.stores(b, call)) if ("1".equals(s(st, "chain"))) out.add(st);
        return out;
    }

    private static JsonObject kind(BackendServer b, BackendServer.Call call, String kind) {
        JsonObject o = b.own("orders", "orderNo", call, "订单不存在");
        if (!kind.equals(s(o, "kind"))) throw new BackendServer.ApiError("3001", "订单不存在");
        return o;
    }
}
