// Stand-in for LitePal (not served here): a small object store over Android's SQLite, in the database litepal.db.
// Each LitePalSupport class is a table named after the class, made on first use from its fields (see crud.Table);
// no litepal.xml is read.
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.Table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LitePal {
    private static Context context;
    private static SQLiteOpenHelper helper;

    public static synchronized void initialize(Context c) {
        context = c.getApplicationContext();
        if (helper != null) helper.close();
        helper = null;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            if (context == null) throw new IllegalStateException("LitePal.initialize(context) was not called");
            // The version is fixed at 1, and onCreate and onUpgrade do nothing. LitePal itself
            // builds and upgrades tables here from its litepal.xml mapping, while this stub makes
            // each table only when Table.of first meets it.
            helper = new SQLiteOpenHelper(context, "litepal.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /** Every stored row of the class, oldest first. */
    public static <T extends LitePalSupport> List<T> findAll(Class<T> modelClass) {
        List<T> list = new ArrayList<>();
        try (Cursor c = getDatabase().query(Table.of(modelClass), null, null, null, null, null, "id")) {
            while (c.moveToNext()) list.add(Table.read(c, modelClass));
        }
        return list;
    }

    /** Deletes the rows that match conditions ("a = ? and b = ?", then the values); all rows without them. */
    public static int deleteAll(Class<? extends LitePalSupport> modelClass, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return getDatabase().delete(Table.of(modelClass), where, args);
    }
}
