/*
 * Single-method hook that the picker calls to load the thumbnail at a content Uri into an
 * ImageView; the chosen implementation is kept in SelectionSpec.
 */
package com.elvotix.yhb.rximagepicker.rximagepicker_extension.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/** Loads the picker's thumbnails; the host hands one in. */
public interface ImageEngine {
    void loadImage(Context context, ImageView imageView, Uri uri);
}
