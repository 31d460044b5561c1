// Stand-in for LitePal's LitePalSupport (not served here): a stored object; save() writes its fields as one row.
package org.litepal.crud;

import android.database.SQLException;

import org.litepal.LitePal;

public class LitePalSupport {
    long baseObjId;

    /** Inserts the object, or updates its row once saved; false when the row can't be written (e.g. a NOT NULL column is null). */
    public boolean save() {
        String table = Table.of(getClass());
        if (baseObjId > 0) {
            try {
                return LitePal.getDatabase().update(table, Table.values(this), "id = ?", new String[]{String.valueOf(baseObjId)}) == 1;
            } catch (SQLException e) {
                return false;
            }
        }
        long id = LitePal.getDatabase().insert(table, null, Table.values(this));
        if (id > 0) baseObjId = id;
        return id > 0;
    }

    /** Deletes the object's row once it is saved; the number of rows deleted. */
    public int delete() {
        if (baseObjId <= 0) return 0;
        int rows = LitePal.getDatabase().delete(Table.of(getClass()), "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }
}
