/*
 * Holds the data list, a layout inflater, the context and an optional click listener shared by
 * RecyclerView adapters. Subclasses must supply view-holder creation and binding, because the base
 * versions return null and bind nothing.
 */
package app.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.listener.ItemActionListener;

import java.util.List;

/**
 * 列表适配器基类，持有数据列表和条目点击监听
 */
public class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LayoutInflater mInflater;
    public List<T> items;
    public Context mActivity;
    public ItemActionListener itemClickListener;

    public BaseListAdapter(Context activity, List<T> items) {
        this.mActivity = activity;
        this.items = items;
        // The inflater is built from the constructor's context, so it is ready before any subclass
        // inflates a row.
        mInflater = LayoutInflater.from(activity);
    }

    public void setItemClickListener(ItemActionListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter reports zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

}
