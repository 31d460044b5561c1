/*
 * Generic RecyclerView holder that caches child views by id and offers chainable setters. Each
 * setter looks up a view through getView, casts it to the widget type it needs and returns this. A
 * wrong id or widget type shows up at the call as a NullPointerException or ClassCastException. of
 * and create differ only in whether the caller or the helper inflates the item view.
 */
package holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolderHelper extends RecyclerView.ViewHolder {
    private Context context;
    /**
     * Maps each view id to the child found for it, so findViewById runs once per id for each
     * holder.
     */
    private SparseArray<View> views;

    public ViewHolderHelper(Context context, View itemView) {
        super(itemView);
        this.context = context;
        views = new SparseArray<View>();
    }

    public static ViewHolderHelper of(Context context, View itemView) {
        return new ViewHolderHelper(context, itemView);
    }

    public static ViewHolderHelper create(Context context, ViewGroup parent, int layoutResId) {
        View itemView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        return new ViewHolderHelper(context, itemView);
    }

    public Context getContext() {
        return context;
    }

    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A missing id stores null, so it is searched again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolderHelper linkify(int viewId) {
        TextView view = (TextView) getView(viewId);
        // Linkify.ALL turns web addresses, email addresses, phone numbers and map addresses in the
        // text into links.
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    @SuppressLint("NewApi")
    public ViewHolderHelper setAlpha2(int viewId, float value) {
        // View.setAlpha exists from API 11. Older devices get the same look from a zero-length
        // animation that keeps its end value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.getView(viewId).setAlpha(value);
        } else {
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0); // Make animation instant
            alpha.setFillAfter(true); // Tell it to persist after the animation ends
            this.getView(viewId).startAnimation(alpha);
        }
        return this;
    }

    public ViewHolderHelper setBackgroundColor2(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public ViewHolderHelper setBackgroundResource2(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolderHelper setChecked2(int viewId, boolean checked) {
        // Accepts any Checkable, such as a CheckBox; for other views the cast fails.
        Checkable view = (Checkable) getView(viewId);
        view.setChecked(checked);
        return this;
    }

    public ViewHolderHelper setImageBitmap2(int viewId, Bitmap bitmap) {
        ImageView view = (ImageView) getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public ViewHolderHelper setImageDrawable2(int viewId, Drawable drawable) {
        ImageView view = (ImageView) getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public ViewHolderHelper setImageResource2(int viewId, int imageResId) {
        ImageView view = (ImageView) getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public ViewHolderHelper setMax2(int viewId, int max) {
        ProgressBar view = (ProgressBar) getView(viewId);
        view.setMax(max);
        return this;
    }
    public ViewHolderHelper setOnClick(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public ViewHolderHelper setOnLongClick(int viewId, View.OnLongClickListener listener) {
        View view = getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    public ViewHolderHelper setOnTouch(int viewId, View.OnTouchListener listener) {
        View view = getView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    public ViewHolderHelper setProgress2(int viewId, int progress) {
        ProgressBar view = (ProgressBar) getView(viewId);
        view.setProgress(progress);
        return this;
    }

    public ViewHolderHelper setMaxAndProgress(int viewId, int progress, int max) {
        ProgressBar view = (ProgressBar) getView(viewId);
        // Max is set first because ProgressBar clamps progress to the current max. With an old max
        // of 100 and a new progress of 150, setting progress first would leave it at 100.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    public ViewHolderHelper setRating2(int viewId, float rating) {
        RatingBar view = (RatingBar) getView(viewId);
        view.setRating(rating);
        return this;
    }

    public ViewHolderHelper setRatingAndMax(int viewId, float rating, int max) {
        RatingBar view = (RatingBar) getView(viewId);
        // Uses the same order as setMaxAndProgress, so a rating above the old max is not cut down.
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    public ViewHolderHelper setTagWithKey(int viewId, int keyId, Object tag) {
        View view = getView(viewId);
        view.setTag(keyId, tag);
        return this;
    }

    public ViewHolderHelper setTag2(int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    public ViewHolderHelper setText2(int viewId, String text) {
        TextView view = (TextView) getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolderHelper setTextColor2(int viewId, int textColor) {
        TextView view = (TextView) getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public ViewHolderHelper setTextColorRes(int viewId, int textColorResId) {
        TextView view = (TextView) getView(viewId);
        // Resolves the color resource through the context given to the constructor.
        view.setTextColor(context.getResources().getColor(textColorResId));
        return this;
    }

    public ViewHolderHelper setTypeface(Typeface typeface, int... viewIds) {
        // Applies the same typeface to every listed id; with no ids it does nothing.
        for (int viewId : viewIds) {
            TextView textView = (TextView) getView(viewId);
            textView.setTypeface(typeface);
            // The OR adds subpixel text positioning and keeps the flags already set.
            textView.setPaintFlags(textView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public ViewHolderHelper setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // A hidden view uses GONE, so it gives up its layout space; this method never sets
        // INVISIBLE.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
