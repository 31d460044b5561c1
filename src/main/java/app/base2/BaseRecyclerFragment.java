/*
 * initView finds the YRecyclerView, wraps dataList in a SuperAdapter whose onBind forwards to
 * onBindItem, and installs it. addAll then swaps the contents, refreshes the adapter and toggles
 * the inherited error section through setErrorShowHide. initView must run before addAll or
 * notifyDataChanged, since adapter is null until then.
 */
package app.base2;

import android.view.View;

import com.dravetix.xiche.R;
import com.dravetix.xiche.view.recycleview.YRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.IMulItemViewType;
import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

/**
 * One-page list base: the layout's YRecyclerView (id recyclerview) shows dataList through an
 * adapter with the item layouts of getItemLayoutProvider. addAll replaces the whole list.
 */
public abstract class BaseRecyclerFragment<T> extends VisibleHintFragment {

    public YRecyclerView recyclerView;
    public SuperAdapter<T> adapter;
    /**
     * Shared with the adapter, so it is only cleared and refilled, never reassigned.
     */
    public final List<T> dataList = new ArrayList<>();

    /**
     * Supplies each item's view type and layout to the adapter.
     */
    public abstract IMulItemViewType<T> getItemLayoutProvider();

    public abstract void onBindItem(SuperViewHolder holder, int viewType, int position, T item);

    /**
     * Sets up the error section as the empty view; called each time addAll leaves the list empty.
     */
    public void initEmptyView() {
    }

    @Override
    public void initView(View rootView) {
        recyclerView = findView(R.id.recyclerview);
        // The adapter holds dataList, so changes show after notifyDataChanged.
        adapter = new SuperAdapter<T>(getContext(), dataList, getItemLayoutProvider()) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int position, T item) {
                onBindItem(holder, viewType, position, item);
            }
        };
        recyclerView.setSimpleAdapter(adapter);
    }

    @Override
    public void init() {
    }

    /**
     * Replaces the shown items; null or empty shows the empty view.
     */
    public void addAll(List<T> list) {
        // The given list is copied into dataList, so later changes to it don't show.
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        // The adapter is refreshed first, then initEmptyView prepares the empty view.
        // setErrorShowHide(true) shows it only when nothing was added, and a non-empty list hides
        // it.
        notifyDataChanged();
        if (dataList.isEmpty()) {
            initEmptyView();
        }
        setErrorShowHide(dataList.isEmpty());
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }
}
