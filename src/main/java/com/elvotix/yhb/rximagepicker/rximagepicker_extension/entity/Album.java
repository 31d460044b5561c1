/*
 * Immutable album value, built from one media-store cursor row by valueOf. The row is read by
 * column name, and the album of all pictures is recognised by its special id.
 */
package com.elvotix.yhb.rximagepicker.rximagepicker_extension.entity;

import android.content.Context;
import android.database.Cursor;

/** One album row of the media store query: bucket id and name, cover picture, picture count. */
public class Album {
    /**
     * Id of the album that holds every picture; getDisplayName compares the id against it.
     */
    public static final String ALBUM_ID_ALL = "-1";
    /**
     * Alias of the per-album picture count, which the cursor handed to valueOf must contain.
     */
    public static final String COLUMN_COUNT = "count";

    private final String id;
    private final String coverPath;
    private final String displayName;
    private final long count;

    public Album(String id, String coverPath, String displayName, long count) {
        this.id = id;
        this.coverPath = coverPath;
        this.displayName = displayName;
        this.count = count;
    }

    public static Album valueOf(Cursor cursor) {
        // getColumnIndexOrThrow makes a row that lacks bucket_id, _data, bucket_display_name or
        // count fail with IllegalArgumentException instead of giving a null field.
        return new Album(cursor.getString(cursor.getColumnIndexOrThrow("bucket_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("_data")),
                cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name")),
                cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_COUNT)));
    }

    public String getCoverPath() {
        return coverPath;
    }

    public long getCount() {
        return count;
    }

    /** The album of all pictures is shown as 所有图片. */
    public String getDisplayName(Context context) {
        // equals is called on the constant, so a null id falls back to displayName without
        // throwing.
        return ALBUM_ID_ALL.equals(id) ? "所有图片" : displayName;
    }
}
