// Stand-in for com.zhihu.matisse.Matisse (Matisse, not served by any registry): from(activity) starts
// a selection; obtainResult/obtainPathResult read the images chosen in the system picker (or the photo
// just taken) from the result intent, as Uris and as file paths, after the selection's filters.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class Matisse {

    static SelectionCreator current;
    /** The Uri and File a camera started by the last selection writes to. */
    static Object[] pendingCapture;
    private static Context appContext;
    private static Intent lastResult;
    private static List<Uri> lastUris;

    private Matisse() {
    }

    public static SelectionCreator from(Activity activity) {
        appContext = activity.getApplicationContext();
        return new SelectionCreator(activity);
    }

    /**
     * Reads the picked Uris from the system picker's result intent and caches the list for the
     * intent last passed, so a second call with that same intent neither filters nor calls the
     * listener again; the real obtainResult only reads the selection Matisse's own screen put into
     * the result extras.
     */
    public static List<Uri> obtainResult(Intent data) {
        if (data != null && data == lastResult) return lastUris;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        } else if (pendingCapture != null && ((File) pendingCapture[1]).length() > 0) {
            uris.add((Uri) pendingCapture[0]);
        }
        uris = filter(uris);
        lastResult = data;
        lastUris = uris;
        // The selected listener is called once, after the picker returns; the real Matisse calls
        // it from its own grid each time the selection changes.
        if (current != null && current.onSelectedListener != null) current.onSelectedListener.onSelected(uris, paths(uris));
        return uris;
    }

    public static List<String> obtainPathResult(Intent data) {
        return paths(obtainResult(data));
    }

    /**
     * Filters and maxSelectable are applied only after the picker closes, dropping items and
     * showing their cause then; in the real library each item is checked as it is ticked, so one
     * that is turned down is never chosen at all.
     */
    private static List<Uri> filter(List<Uri> uris) {
        if (current == null || appContext == null) return uris;
        List<Uri> kept = new ArrayList<>();
        for (Uri uri : uris) {
            if (kept.size() >= current.maxSelectable) break;
            IncapableCause cause = null;
            Item item = Item.of(appContext.getContentResolver(), uri);
            for (Filter f : current.filters) {
                cause = f.filter(appContext, item);
                if (cause != null) break;
            }
            if (cause == null) kept.add(uri);
            else IncapableCause.handleCause(appContext, cause);
        }
        return kept;
    }

    private static List<String> paths(List<Uri> uris) {
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) paths.add(path(uri));
        return paths;
    }

    /** The file behind a Uri: the camera's file, MediaStore's path, or a copy in the cache. */
    private static String path(Uri uri) {
        if (pendingCapture != null && uri.equals(pendingCapture[0])) return ((File) pendingCapture[1]).getAbsolutePath();
        if ("file".equals(uri.getScheme())) return uri.getPath();
        if (appContext == null) return null;
        ContentResolver resolver = appContext.getContentResolver();
        try (Cursor c = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst() && !c.isNull(0) && new File(c.getString(0)).canRead()) return c.getString(0);
        } catch (RuntimeException ignored) {
            // No DATA column here: copy the content instead.
        }
        File copy = new File(appContext.getCacheDir(), "pick_" + Math.abs(uri.toString().hashCode()) + ".jpg");
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (IOException | RuntimeException e) {
            return null;
        }
        return copy.getAbsolutePath();
    }
}
