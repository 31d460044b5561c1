/*
 * The backend stand-in's "my cars" paths (not the product's server): adding, editing, choosing and deleting
 * the user's cars, and the brand, series and displacement/year lists of the seed ("cars", "brands").
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.TreeMap;

import static backend.BackendServer.obj;
import static backend.BackendServer.s;

final class CarRoutes {
    private static final String[] FIELDS = {"attribution", "brandCode", "brandDesc", "carYear", "displacement", "engineNo",
            "modelCode", "plateNumber", "registerDate", "state", "validityDate", "vinNo", "mileage"};

    private CarRoutes() {
    }

    static void register(BackendServer b) {
        b.route("v6_1/personcar/add", call -> add(b, call, true));
        b.route("v6_1/personcar/addNotPlateNumber", call -> add(b, call, false));
        b.route("v6_1/personcar/update", call -> fill(b, b.own("cars", "id", call, "车辆不存在"), call));
        b.route("v6_3/personcar/updateBaoyang", call -> fill(b, b.own("cars", "id", call, "车辆不存在"), call));
        // Makes the car the user's default one.
        b.route("v6_1/personcar/change", call -> {
            JsonObject car = b.own("cars", "id", call, "车辆不存在");
            synchronized (b) {
                b.mine("cars", call, o -> true).forEach(o -> o.addProperty("isDefault", "0"));
                car.addProperty("isDefault", "1");
            }
            return null;
        });
        // Deletes a car; when it was the default, the first one left takes its place.
        b.route("v6_1/personcar/del", call -> {
            JsonObject car = b.own("cars", "id", call, "车辆不存在");
            synchronized (b) {
                b.table("cars").remove(car);
                java.util.List<JsonObject> rest = b.mine("cars", call, o -> true);
                if ("1".equals(s(car, "isDefault")) && !rest.isEmpty()) rest.get(0).addProperty("isDefault", "1");
            }
            return null;
        });
        // Brands by initial, and the hot ones.
        b.route("v6_3/brand/list", call -> {
            Map<String, JsonArray> byLetter = new TreeMap<>();
            JsonArray hot = new JsonArray();
            for (JsonObject o : b.select("brands", o -> true)) {
                JsonObject row = obj("brand_code", s(o, "brandCode"), "brand_name", s(o, "brandName"), "brand_url", s(o, "brandUrl"),
                        "is_pop_brand", s(o, "hot"), "search", s(o, "letter"));
                byLetter.computeIfAbsent(s(o, "letter"), k -> new JsonArray()).add(row);
                if ("1".equals(s(o, "hot"))) hot.add(row);
            }
            JsonArray brands = new JsonArray();
            byLetter.forEach((letter, rows) -> brands.add(obj("letter", letter, "brand", rows)));
            return obj("brands", brands, "hot", hot);
        });
        // The brand's series (brandId: the brand's code).
        b.route("v6_4/brand/brandInfos", call -> {
            JsonObject brand = brand(b, call.str("brandId"));
            JsonArray list = new JsonArray();
            for (JsonElement e : brand.getAsJsonArray("models")) {
                JsonObject m = e.getAsJsonObject();
                list.add(obj("brand", s(brand, "brandName"), "brandType", s(brand, "brandCode"), "carName", s(m, "modelName"),
                        "vehicleSeries", s(m, "modelName"), "productId", s(m, "modelCode"), "modelCode", s(m, "modelCode"),
                        "image", s(brand, "brandUrl"), "imageUrl", s(brand, "brandUrl"), "isBaoYang", "1"));
            }
            JsonArray infos = new JsonArray();
            infos.add(obj("title", s(brand, "brandName"), "list", list));
            return obj("brandInfos", infos);
        });
        // A series' displacements, each with its model years (brandId: the series' product id).
        b.route("v6_4/brand/displacementYear", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject brand : b.select("brands", o -> true)) {
                for (JsonElement e : brand.getAsJsonArray("models")) {
                    JsonObject m = e.getAsJsonObject();
                    if (!s(m, "modelCode").equals(call.str("brandId"))) continue;
                    JsonArray years = new JsonArray();
                    for (JsonElement y : m.getAsJsonArray("years")) {
                        JsonArray one = new JsonArray();
                        one.add(obj("year", y.getAsString(), "displacement", s(m, "displacement"), "brandDesc", s(m, "modelName"),
                                "productId", s(m, "modelCode")));
                        years.add(obj("title", y.getAsString(), "list", one));
                    }
                    out.add(obj("title", s(m, "displacement"), "list", years));
                }
            }
            return obj("displacementYear", out);
        });
    }

    private static JsonObject brand(BackendServer b, String code) {
        JsonObject brand = b.first("brands", o -> s(o, "brandCode").equals(code));
        if (brand == null) throw new BackendServer.ApiError("3201", "品牌不存在");
        return brand;
    }

    /** A new car of the user; the first one, or one sent as default, becomes the default. */
    private static JsonObject add(BackendServer b, BackendServer.Call call, boolean plate) {
        String user = s(call.user(), "userCode"), number = call.str("plateNumber").toUpperCase();
        if (plate && number.isEmpty()) throw new BackendServer.ApiError("3202", "请输入车牌号");
        if (plate && !b.mine("cars", call, o -> number.equals(s(o, "plateNumber"))).isEmpty()) {
            throw new BackendServer.ApiError("3203", "该车辆已添加");
        }
        synchronized (b) {
            boolean first = b.mine("cars", call, o -> true).isEmpty();
            if ("1".equals(call.str("isDefault"))) b.mine("cars", call, o -> true).forEach(o -> o.addProperty("isDefault", "0"));
            JsonObject car = obj("id", b.nextId("C"), "userCode", user, "state", "1", "createDate", BackendServer.now(),
                    "isDefault", first || "1".equals(call.str("isDefault")) ? "1" : "0");
            b.table("cars").add(fill(b, car, call));
            return car;
        }
    }

    /** Sets the sent fields, and the brand's and model's names from their codes. */
    private static JsonObject fill(BackendServer b, JsonObject car, BackendServer.Call call) {
        BackendServer.copy(car, call, FIELDS);
        if (car.has("plateNumber")) car.addProperty("plateNumber", s(car, "plateNumber").toUpperCase());
        JsonObject brand = b.first("brands", o -> s(o, "brandCode").equals(s(car, "brandCode")));
        if (brand != null) {
            car.addProperty("brandName", s(brand, "brandName"));
            car.addProperty("brandUrl", s(brand, "brandUrl"));
            for (JsonElement e : brand.getAsJsonArray("models")) {
                if (s(e.getAsJsonObject(), "modelCode").equals(s(car, "modelCode"))) car.addProperty("modelName", s(e.getAsJsonObject(), "modelName"));
            }
        }
        return car;
    }
}
