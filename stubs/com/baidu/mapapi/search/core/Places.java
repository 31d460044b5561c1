// Part of the Baidu search stand-ins (stubs/): the places they answer from, read from places.txt beside
// com/baidu/mapapi on the classpath (name|address|district|city|province|lat|lng a line).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Places {
    /** Reverse geocoding and location look this far for the nearest places, in metres. */
    public static final double NEAR = 30000;
    private static List<PoiInfo> all;

    private Places() {
    }

    public static synchronized List<PoiInfo> all() {
        if (all != null) return all;
        all = new ArrayList<>();
        try (InputStream in = Places.class.getResourceAsStream("/com/baidu/mapapi/places.txt")) {
            if (in == null) return all;
            BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = r.readLine()) != null; ) {
                String[] f = line.split("\\|");
                if (line.startsWith("#") || f.length < 7) continue;
                PoiInfo p = new PoiInfo();
                p.name = f[0];
                p.address = f[1];
                p.area = f[2];
                p.city = f[3];
                p.province = f[4];
                p.location = new LatLng(Double.parseDouble(f[5]), Double.parseDouble(f[6]));
                all.add(p);
            }
        } catch (IOException | RuntimeException e) {
            // an unreadable file leaves the places found so far
        }
        return all;
    }

    /** The places of the city (any city when empty) that share words with the query, best first. */
    public static List<PoiInfo> search(String city, String query) {
        List<PoiInfo> found = new ArrayList<>();
        if (query == null || query.trim().isEmpty()) return found;
        Set<String> words = words(query.trim());
        Map<PoiInfo, Integer> scores = new HashMap<>();
        for (PoiInfo p : all()) {
            if (!sameCity(city, p.city)) continue;
            String text = p.name + p.address;
            int score = text.contains(query.trim()) ? words.size() : 0;
            for (String w : words) if (text.contains(w)) score++;
            if (score > 0) {
                found.add(p);
                scores.put(p, score);
            }
        }
        found.sort((a, b) -> scores.get(b) - scores.get(a));
        return found;
    }

    /** The places within NEAR of the point, nearest first. */
    public static List<PoiInfo> near(LatLng point) {
        List<PoiInfo> found = new ArrayList<>();
        if (point == null) return found;
        for (PoiInfo p : all()) if (p.location.distanceTo(point) <= NEAR) found.add(p);
        found.sort(Comparator.comparingDouble(p -> p.location.distanceTo(point)));
        return found;
    }

    private static boolean sameCity(String wanted, String city) {
        if (wanted == null || wanted.trim().isEmpty()) return true;
        String w = wanted.trim().replaceAll("市$", "");
        return city.replaceAll("市$", "").equals(w);
    }

    // pairs of neighbouring characters; a one-character query is its own word
    private static Set<String> words(String q) {
        Set<String> w = new HashSet<>();
        if (q.length() == 1) w.add(q);
        for (int i = 0; i + 2 <= q.length(); i++) w.add(q.substring(i, i + 2));
        return w;
    }
}
