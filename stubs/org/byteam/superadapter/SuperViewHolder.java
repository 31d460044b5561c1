// Stand-in for org.byteam.superadapter.SuperViewHolder (SuperAdapter library, not served by any registry):
// a row's holder that finds its views once and sets them by id.
package org.byteam.superadapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class SuperViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public SuperViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public <T extends View> T getView(int id) {
        return findViewById(id);
    }

    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    public View getItemView() {
        return itemView;
    }

    public SuperViewHolder setText(int id, CharSequence text) {
        TextView view = findViewById(id);
        view.setText(text);
        return this;
    }

    public SuperViewHolder setText(int id, int textRes) {
        TextView view = findViewById(id);
        view.setText(textRes);
        return this;
    }

    public SuperViewHolder setTextColor(int id, int color) {
        TextView view = findViewById(id);
        view.setTextColor(color);
        return this;
    }

    public SuperViewHolder setTextSize(int id, float sp) {
        TextView view = findViewById(id);
        view.setTextSize(sp);
        return this;
    }

    public SuperViewHolder setVisibility(int id, int visibility) {
        findViewById(id).setVisibility(visibility);
        return this;
    }

    public SuperViewHolder setImageResource(int id, int resId) {
        ImageView view = findViewById(id);
        view.setImageResource(resId);
        return this;
    }

    public SuperViewHolder setImageDrawable(int id, Drawable drawable) {
        ImageView view = findViewById(id);
        view.setImageDrawable(drawable);
        return this;
    }

    public SuperViewHolder setImageBitmap(int id, Bitmap bitmap) {
        ImageView view = findViewById(id);
        view.setImageBitmap(bitmap);
        return this;
    }

    public SuperViewHolder setBackgroundColor(int id, int color) {
        findViewById(id).setBackgroundColor(color);
        return this;
    }

    public SuperViewHolder setBackgroundResource(int id, int resId) {
        findViewById(id).setBackgroundResource(resId);
        return this;
    }

    public SuperViewHolder setBackground(int id, Drawable drawable) {
        findViewById(id).setBackground(drawable);
        return this;
    }

    public SuperViewHolder setChecked(int id, boolean checked) {
        ((Checkable) findViewById(id)).setChecked(checked);
        return this;
    }

    public SuperViewHolder setSelected(int id, boolean selected) {
        findViewById(id).setSelected(selected);
        return this;
    }

    public SuperViewHolder setEnabled(int id, boolean enabled) {
        findViewById(id).setEnabled(enabled);
        return this;
    }

    public SuperViewHolder setAlpha(int id, float alpha) {
        findViewById(id).setAlpha(alpha);
        return this;
    }

    public SuperViewHolder setTag(int id, Object tag) {
        findViewById(id).setTag(tag);
        return this;
    }

    public SuperViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        findViewById(id).setOnClickListener(listener);
        return this;
    }

    public SuperViewHolder setOnLongClickListener(int id, View.OnLongClickListener listener) {
        findViewById(id).setOnLongClickListener(listener);
        return this;
    }
}
