/*
 * The backend stand-in's page set-up paths (not the product's server): version check, ads, icons, bottom tabs,
 * theme, switches, cities, pop-ups and push notes, computed from the seed state and what was recorded.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static backend.BackendServer.byNum;
import static backend.BackendServer.inCity;
import static backend.BackendServer.list;
import static backend.BackendServer.s;

final class PageRoutes {
    private PageRoutes() {
    }

    static void register(BackendServer b) {
        b.route("v6_3/version/checkVersion", call -> {
            JsonObject v = b.db.getAsJsonObject("version");
            String mine = call.str("appVersion");
            JsonObject out = new JsonObject();
            out.addProperty("latestVersion", s(v, "latestVersion"));
            out.addProperty("needUpdate", compare(mine, s(v, "latestVersion")) < 0);
            out.addProperty("forceUpdate", compare(mine, s(v, "minVersion")) < 0);
            out.addProperty("message", s(v, "message"));
            return out;
        });
        // The ad spaces of a page (channelCode), each with its ads for the city (or every city), by adveSort.
        b.route("v6_3/page/getAdInfo", call -> {
            JsonObject map = new JsonObject();
            for (JsonObject space : b.select("adSpaces", o -> s(o, "channelCode").equals(call.str("channelCode")))) {
                JsonObject out = space.deepCopy();
                List<JsonObject> ads = b.select("ads", ad -> s(ad, "adveSpaceCode").equals(s(space, "adveSpaceCode"))
                        && inCity(ad, call.str("cityName"), ""));
                ads.sort(byNum("adveSort"));
                out.add("adveInfoList", list(ads));
                map.add(s(space, "adveSpaceCode"), out);
            }
            JsonObject res = new JsonObject();
            res.add("adveMap", map);
            return res;
        });
        // Icons of a page for the city: level 1 is the first row, the rest the second, each by iconSort.
        b.route("v6_3/page/getIconInfo", call -> {
            List<JsonObject> icons = b.select("icons", o -> s(o, "channelCode").equals(call.str("channelCode"))
                    && "1".equals(s(o, "state")) && inCity(o, call.str("cityName"), call.str("cityCode")));
            icons.sort(byNum("iconSort"));
            JsonObject res = new JsonObject();
            res.add("firstIconList", list(icons.stream().filter(o -> "1".equals(s(o, "level"))).collect(java.util.stream.Collectors.toList())));
            res.add("secondIconList", list(icons.stream().filter(o -> !"1".equals(s(o, "level"))).collect(java.util.stream.Collectors.toList())));
            return res;
        });
        b.route("v6_3/page/getBottomInfo", call -> {
            List<JsonObject> tabs = b.select("bottomTabs", o -> s(o, "channelCode").equals(call.str("channelCode")) && "1".equals(s(o, "isOpen")));
            tabs.sort(byNum("sort"));
            JsonObject res = new JsonObject();
            res.add("bottomList", list(tabs));
            return res;
        });
        // Pop-ups of a page (or of an ad) for the city, by priority; one this user or device was shown is not shown again.
        b.route("v6_3/page/getPopupsInfo", call -> popups(b, call, o -> s(o, "channelCode").equals(call.str("channelCode"))));
        b.route("v6_4/page/adRelatePopups", call -> popups(b, call, o -> s(o, "adveId").equals(call.str("adveId"))));
        b.route("v6_4/page/statisPopups", call -> b.mark("popup", call.str("popupsCode"), call));
        // Push notes of a page (channelCode); record type "2" (clicked or closed) hides one for this user or device.
        b.route("v6_4/page/config/push", call -> list(b.select("pushes", o -> s(o, "channelCode").equals(call.str("channelCode"))
                && !b.marked("push2", s(o, "pushCode"), call))));
        b.route("v6_4/page/config/push/statis", call -> b.mark("push" + call.str("pushRecordType"), call.str("pushCode"), call));
        // The licence (type 7) and privacy (type 6) texts the consent dialog links to.
        b.page("h5/protocol", query -> {
            JsonObject doc = b.db.getAsJsonObject("protocols").getAsJsonObject(query.getOrDefault("type", ""));
            if (doc == null) return "<html><body><p>页面不存在</p></body></html>";
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + s(doc, "title") + "</title></head><body><h3>" + s(doc, "title") + "</h3>");
            for (JsonElement p : doc.getAsJsonArray("paragraphs")) html.append("<p>").append(p.getAsString()).append("</p>");
            return html.append("</body></html>").toString();
        });
        b.route("v6_4/page/getThemeInfo", call -> b.first("themes", o -> "1".equals(s(o, "state"))));
        b.route("v6_1/switch/allList", call -> b.table("switches"));
        // Cities grouped by initial, and the hot ones.
        b.route("v6_2/carwashStore/getCityInfo", call -> {
            Map<String, JsonArray> byLetter = new TreeMap<>();
            JsonArray hots = new JsonArray();
            for (JsonObject city : b.select("cities", o -> true)) {
                byLetter.computeIfAbsent(s(city, "chineseChar"), k -> new JsonArray()).add(city);
                if ("1".equals(s(city, "hot"))) hots.add(city);
            }
            JsonArray citys = new JsonArray();
            byLetter.forEach((letter, cities) -> {
                JsonObject group = new JsonObject();
                group.addProperty("letter", letter);
                group.add("cityList", cities);
                citys.add(group);
            });
            JsonObject res = new JsonObject();
            res.add("citys", citys);
            res.add("hots", hots);
            return res;
        });
    }

    private static JsonArray popups(BackendServer b, BackendServer.Call call, java.util.function.Predicate<JsonObject> which) {
        List<JsonObject> rows = b.select("popups", o -> which.test(o) && inCity(o, call.str("cityName"), call.str("cityCode"))
                && !b.marked("popup", s(o, "popupsCode"), call));
        rows.sort(byNum("popupsPriority"));
        return list(rows);
    }

    /** Compares dotted versions ("3.0.0" < "3.1.0"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
