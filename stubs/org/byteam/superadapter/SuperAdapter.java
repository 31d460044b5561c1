// Stand-in for org.byteam.superadapter.SuperAdapter (SuperAdapter library, not served by any registry):
// one adapter for RecyclerView and ListView that inflates the item layout (or one per view type),
// binds each item through onBind, keeps its list and shows an optional header and footer view.
package org.byteam.superadapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class SuperAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> implements ListAdapter {

    private static final int TYPE_HEADER = -0x100;
    private static final int TYPE_FOOTER = -0x101;

    protected final Context mContext;
    protected final LayoutInflater mLayoutInflater;
    protected List<T> mData;
    protected int mLayoutResId;
    protected IMulItemViewType<T> mMulItemViewType;
    private View mHeader;
    private View mFooter;
    private OnItemClickListener mItemClickListener;
    private final DataSetObservable mListObservable = new DataSetObservable();
    /** The holder of each row view a ListView got, so a recycled row keeps its found views. */
    private final Map<View, SuperViewHolder> mListHolders = new WeakHashMap<>();

    public SuperAdapter(Context context, List<T> items, int layoutResId) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mData = items == null ? new ArrayList<T>() : items;
        mLayoutResId = layoutResId;
        // A ListView showing this adapter hears of every change a RecyclerView would.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mListObservable.notifyChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                mListObservable.notifyChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mListObservable.notifyChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mListObservable.notifyChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                mListObservable.notifyChanged();
            }
        });
    }

    public SuperAdapter(Context context, List<T> items, IMulItemViewType<T> mulItemViewType) {
        this(context, items, 0);
        mMulItemViewType = mulItemViewType;
    }

    public abstract void onBind(SuperViewHolder holder, int viewType, int layoutPosition, T item);

    public Context getContext() {
        return mContext;
    }

    public List<T> getData() {
        return mData;
    }

    public void setData(List<T> items) {
        mData = items == null ? new ArrayList<T>() : items;
        notifyDataSetHasChanged();
    }

    public void replaceAll(List<T> items) {
        if (mData == items) {
            notifyDataSetHasChanged();
            return;
        }
        mData.clear();
        if (items != null) mData.addAll(items);
        notifyDataSetHasChanged();
    }

    public void add(T item) {
        mData.add(item);
        notifyDataSetHasChanged();
    }

    public void addAll(List<T> items) {
        if (items != null) mData.addAll(items);
        notifyDataSetHasChanged();
    }

    public void remove(int position) {
        mData.remove(position);
        notifyDataSetHasChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetHasChanged();
    }

    /** Tells a RecyclerView or ListView showing this adapter that the data changed. */
    public void notifyDataSetHasChanged() {
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public boolean hasHeaderView() {
        return mHeader != null;
    }

    public boolean hasFooterView() {
        return mFooter != null;
    }

    public boolean isHeaderView(int position) {
        return mHeader != null && position == 0;
    }

    public View getHeaderView() {
        return mHeader;
    }

    public View getFooterView() {
        return mFooter;
    }

    public void addHeaderView(View header) {
        mHeader = header;
        notifyDataSetHasChanged();
    }

    public boolean removeHeaderView() {
        if (mHeader == null) return false;
        mHeader = null;
        notifyDataSetHasChanged();
        return true;
    }

    public void addFooterView(View footer) {
        mFooter = footer;
        notifyDataSetHasChanged();
    }

    public boolean removeFooterView() {
        if (mFooter == null) return false;
        mFooter = null;
        notifyDataSetHasChanged();
        return true;
    }

    private int headerCount() {
        return mHeader != null ? 1 : 0;
    }

    public T getItem(int position) {
        int index = position - headerCount();
        return index >= 0 && index < mData.size() ? mData.get(index) : null;
    }

    public int getCount() {
        return mData.size() + headerCount() + (mFooter != null ? 1 : 0);
    }

    // ----- RecyclerView -----

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeader != null && position == 0) return TYPE_HEADER;
        if (mFooter != null && position == getCount() - 1) return TYPE_FOOTER;
        int index = position - headerCount();
        return mMulItemViewType != null ? mMulItemViewType.getItemViewType(index, mData.get(index)) : 0;
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HEADER) {
            view = detach(mHeader);
        } else if (viewType == TYPE_FOOTER) {
            view = detach(mFooter);
        } else {
            view = mLayoutInflater.inflate(layoutFor(viewType), parent, false);
        }
        return new SuperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SuperViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) return;
        // Like the item's click, onBind gets the layout position, which counts a header view.
        onBind(holder, viewType, position, mData.get(position - headerCount()));
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> mItemClickListener.onItemClick(v, viewType, holder.getLayoutPosition()));
        }
    }

    private int layoutFor(int viewType) {
        return mMulItemViewType != null ? mMulItemViewType.getLayoutId(viewType) : mLayoutResId;
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        return view;
    }

    // ----- ListView -----

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER) return mHeader;
        if (viewType == TYPE_FOOTER) return mFooter;
        SuperViewHolder holder = convertView == null ? null : mListHolders.get(convertView);
        if (holder == null) {
            holder = new SuperViewHolder(mLayoutInflater.inflate(layoutFor(viewType), parent, false));
            mListHolders.put(holder.itemView, holder);
        }
        onBind(holder, viewType, position, mData.get(position - headerCount()));
        return holder.itemView;
    }

    @Override
    public int getViewTypeCount() {
        return (mMulItemViewType != null ? mMulItemViewType.getViewTypeCount() : 1) + 2;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mListObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mListObservable.unregisterObserver(observer);
    }
}
