/*
 * Keeps the items in dataList and a LayoutInflater built from the given context, for subclasses'
 * view holders; setData is the path by which the list changes.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items; subclasses create and bind the rows.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<T> dataList = new ArrayList<>();
    public final LayoutInflater inflater;
    public final Context context;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the items; a null list empties the adapter.
     */
    public void setData(List<T> data) {
        // dataList is final and cleared rather than replaced, so the caller's list is copied in
        // and later edits to it don't show; notifyDataSetChanged then rebinds every row.
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }
}
