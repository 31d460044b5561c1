/*
 * Shows one album per cursor row in a list. Each row is inflated with the picker's theme and then
 * filled with the name, media count and cover image of the Album built from that row. The cover is
 * drawn by the image engine held in SelectionSpec.
 */
package com.elvotix.yhb.rximagepicker.rximagepicker_extension_wechat.ui.adapter

import android.content.Context
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CursorAdapter
import android.widget.ImageView
import android.widget.TextView

import com.elvotix.yhb.R
import com.elvotix.yhb.rximagepicker.rximagepicker_extension.entity.Album
import com.elvotix.yhb.rximagepicker.rximagepicker_extension.entity.SelectionSpec

import java.io.File

class WechatAlbumsAdapter : CursorAdapter {
    /**
     * This is null when the context's theme does not define album_thumbnail_placeholder. Both
     * constructors set it the same way.
     */
    val mPlaceholder: Drawable?

    constructor(context: Context, c: Cursor?, autoRequery: Boolean) : super(context, c, autoRequery) {
        val ta = context.theme.obtainStyledAttributes(intArrayOf(R.attr.album_thumbnail_placeholder))
        mPlaceholder = ta.getDrawable(0)
        ta.recycle()
    }

    /**
     * CursorAdapter calls this with the cursor already moved to this view's row, so the name,
     * count and cover all come from that row.
     */
    override fun bindView(view: View, context: Context, cursor: Cursor) {
        val album = Album.valueOf(cursor)
        view.findViewById<TextView>(R.id.album_name)!!.text = album.getDisplayName(context)
        view.findViewById<TextView>(R.id.album_media_count)!!.text = album.count.toString()
        SelectionSpec.getInstance().imageEngine.loadImage(
            context,
            view.findViewById<ImageView>(R.id.album_cover),
            Uri.fromFile(File(album.coverPath))
        )
    }

    override fun newView(context: Context, cursor: Cursor, parent: ViewGroup): View {
        val themeId = SelectionSpec.getInstance().themeId
        val wrapper = ContextThemeWrapper(context, themeId)
        // The cloned inflater resolves theme attributes in the row layout against
        // SelectionSpec.themeId rather than the host's theme. attachToRoot is false because the
        // list adds the row itself.
        return LayoutInflater.from(context).cloneInContext(wrapper).inflate(R.layout.wechat_album_list_item, parent, false)
    }

    constructor(context: Context, c: Cursor?, flags: Int) : super(context, c, flags) {
        val ta = context.theme.obtainStyledAttributes(intArrayOf(R.attr.album_thumbnail_placeholder))
        mPlaceholder = ta.getDrawable(0)
        ta.recycle()
    }
}
