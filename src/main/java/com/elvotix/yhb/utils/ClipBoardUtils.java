/*
 * Static wrappers over the system clipboard service. set replaces the primary clip with a
 * plain-text clip, and get turns every missing step into an empty string, so the page never
 * receives null.
 */
package com.elvotix.yhb.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/** The page's clipboard: set copies a text, get reads the first item (empty when there is none). */
public class ClipBoardUtils {

    public static void set(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static String get(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager.getPrimaryClip();
        // The checks run in order, so getItemAt(0) is reached only when an item exists; an item
        // that holds only a Uri or an intent has null text and also gives "".
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }
}
