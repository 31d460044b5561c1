package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's key-value store over one SharedPreferences file. Strings, booleans and numbers are
 * stored as such; anything else as its JSON. init must run first (CNApplication.onCreate).
 */
public class SpUtil {

    private static final String FILE_NAME = "cn_sp";

    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** A missing key reads as "". */
    public static String getString(String key) {
        Object value = sp.getAll().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static boolean getBoolean(String key) {
        Object value = sp.getAll().get(key);
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    /** A list stored by put as JSON; null when the key is missing or not a JSON array. */
    public static <T> List<T> getList(String key, Class<T> cls) {
        String json = sp.getString(key, null);
        if (json == null) return null;
        try {
            JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            Gson gson = new Gson();
            List<T> list = new ArrayList<>();
            for (JsonElement element : array) {
                list.add(gson.fromJson(element, cls));
            }
            return list;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, new Gson().toJson(value));
        }
        editor.apply();
    }

    public static void remove(String key) {
        sp.edit().remove(key).apply();
    }

    /** Writes what the puts before it applied, synchronously. */
    public static void commit() {
        sp.edit().commit();
    }
}
