// Part of the LitePal stand-in (stubs/): maps a LitePalSupport class to its table. Columns are the non-static,
// non-transient fields of the class and its superclasses below LitePalSupport that hold text, numbers or booleans,
// named in lower case; the row id is the column id.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;

import org.litepal.LitePal;
import org.litepal.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public final class Table {
    private Table() {
    }

    /** The table of the class, made if it isn't there yet. */
    public static String of(Class<?> c) {
        String name = c.getSimpleName().toLowerCase();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(c)) {
            Column col = f.getAnnotation(Column.class);
            sql.append(", ").append(f.getName().toLowerCase()).append(' ').append(type(f.getType()));
            if (col != null && !col.nullable()) sql.append(" NOT NULL");
        }
        // This runs on every call, so each query, save and delete first issues it. Because of IF
        // NOT EXISTS, a field added to a class never gets a column in a table that already exists.
        LitePal.getDatabase().execSQL(sql.append(')').toString());
        return name;
    }

    static ContentValues values(LitePalSupport o) {
        ContentValues v = new ContentValues();
        try {
            for (Field f : fields(o.getClass())) {
                Object x = f.get(o);
                String k = f.getName().toLowerCase();
                if (x == null) v.putNull(k);
                else if (x instanceof Boolean) v.put(k, (Boolean) x ? 1 : 0);
                else if (x instanceof Double || x instanceof Float) v.put(k, ((Number) x).doubleValue());
                else if (x instanceof Number) v.put(k, ((Number) x).longValue());
                else v.put(k, x.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return v;
    }

    public static <T extends LitePalSupport> T read(Cursor c, Class<T> type) {
        try {
            Constructor<T> make = type.getDeclaredConstructor();
            make.setAccessible(true);
            T o = make.newInstance();
            o.baseObjId = c.getLong(c.getColumnIndexOrThrow("id"));
            for (Field f : fields(type)) {
                int i = c.getColumnIndex(f.getName().toLowerCase());
                if (i < 0 || c.isNull(i)) continue;
                Class<?> t = f.getType();
                if (t == String.class) f.set(o, c.getString(i));
                else if (t == boolean.class || t == Boolean.class) f.set(o, c.getLong(i) != 0);
                else if (t == int.class || t == Integer.class) f.set(o, c.getInt(i));
                else if (t == long.class || t == Long.class) f.set(o, c.getLong(i));
                else if (t == double.class || t == Double.class) f.set(o, c.getDouble(i));
                else if (t == float.class || t == Float.class) f.set(o, c.getFloat(i));
            }
            return o;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't read a " + type.getName(), e);
        }
    }

    private static List<Field> fields(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // A field named id, in any case, is skipped, so it is never written or filled.
                // LitePal itself fills such a field with the row id, but here that id is kept only
                // in baseObjId.
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || type(f.getType()) == null || f.getName().equalsIgnoreCase("id")) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    /**
     * Only these types get a column, and fields of any other type are skipped without notice.
     * LitePal itself also stores types such as dates and chars.
     */
    private static String type(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == boolean.class || t == Boolean.class) return "INTEGER";
        return null;
    }
}
