package app.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the query parameters of an H5 link: the part after '?' up to any '#', split at '&' and at
 * each pair's first '='. Values are returned as they stand in the link, not URL-decoded.
 */
public class H5UrlParser {

    public final Map<String, String> params = new LinkedHashMap<>();

    public static H5UrlParser parse(String url) {
        H5UrlParser parser = new H5UrlParser();
        if (url == null) {
            return parser;
        }
        int start = url.indexOf('?');
        if (start < 0) {
            return parser;
        }
        int end = url.indexOf('#', start);
        String query = end < 0 ? url.substring(start + 1) : url.substring(start + 1, end);
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (!parser.params.containsKey(key)) {
                parser.params.put(key, eq < 0 ? "" : pair.substring(eq + 1));
            }
        }
        return parser;
    }

    /** The first value of name in url's query, or null when it has none. */
    public static String getUrlParam(String url, String name) {
        return parse(url).params.get(name);
    }
}
