/*
 * Paged list fragment that binds one SuperAdapter, built from pageData's list and a single item
 * layout, to either a YRecyclerView or a MyListView found at R.id.recyclerview. The refresh layout
 * calls onRefreshing and onLoadingMore, which ask the subclass for a page through getData; the
 * subclass answers by passing the result to addAll. addAll records the page in pageData, switches
 * the empty or error state, stops the refresh animation, and marks the list finished when pageData
 * reports it is over.
 */
package app.base2;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.base.SimpleBaseFragment;
import listener.OneIntListener;
import app.util.CommonUtils;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.javabean.BasePageTData;
import com.dravetix.xiche.view.CNSmoothRefreshLayout;
import com.dravetix.xiche.view.MyListView;
import com.dravetix.xiche.view.recycleview.YRecyclerView;

import java.io.Serializable;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public abstract class PagedListFragment<T extends Serializable> extends SimpleBaseFragment implements CNSmoothRefreshLayout.LoadingListener {

    public View contentView;
    public CNSmoothRefreshLayout refreshLayout;
    public SuperAdapter<T> adapter;
    public BasePageTData<T> pageData = new BasePageTData<>();
    @LayoutRes
    public abstract int getItemLayoutId();

    public abstract void onBindItem(SuperViewHolder holder, int position, T item);

    public abstract void getData(int page);

    private void removeFooter() {
        adapter.removeFooterView();
    }

    private void removeHeader() {
        adapter.removeHeaderView();
    }

    /**
     * 根据列表控件类型绑定adapter
     */
    public void bindAdapter(SuperAdapter<T> adapter) {
        // Any other content view type gets no adapter. MyListView is also told to deduplicate.
        if (contentView instanceof YRecyclerView) {
            ((YRecyclerView) contentView).setSimpleAdapter(adapter);
        } else if (contentView instanceof MyListView) {
            ((MyListView) contentView).setDeduplication(true);
            ((MyListView) contentView).setAdapter(adapter);
        }
    }

    public void setPageTotals(int pageTotal, int total) {
        pageData.setPageTotal(pageTotal, total);
    }

    public void addAll(List<T> list) {
        // A null or empty first page records an empty result, calls onEmptyData and shows the
        // error layout. A null later page counts as a failed load only while the total is still
        // -1. An empty non-null first page reaches pageData.addAll twice, first with null and then
        // with the empty list.
        if (pageData.getPageNum() == 1) {
            if (list == null || list.size() == 0) {
                pageData.addAll(null);
                onEmptyData();
                setErrorShowHide(true);
            }
        } else if (list == null && pageData.getTotal() == -1) {
            pageData.loadFail();
        }
        if (list != null && list.size() > 0) {
            setErrorShowHide(false);
        }
        // Only non-null lists are appended. After appending, a page number still at 1 re-shows and
        // resets the footer.
        if (list != null) {
            pageData.addAll(list);
            if (pageData.getPageNum() == 1) {
                refreshLayout.setShowHideFooterView(true);
                refreshLayout.resetFooter();
            }
        }
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        if (pageData.isOver()) {
            refreshLayout.setNoMoreData(true);
        }
    }

    public abstract void onEmptyData();
    @Override
    public void initAfterView() {
        // The contentView guard builds the adapter and listener only on the first call; later
        // calls keep the existing ones.
        if (contentView == null) {
            contentView = findView(R.id.recyclerview);
            refreshLayout = (CNSmoothRefreshLayout) findView(R.id.smoothrefreshlayout);
            refreshLayout.setOnRefreshListener(this);

            adapter = new SuperAdapter<T>(self, pageData.getData(), getItemLayoutId()) {
                @Override
                public void onBind(SuperViewHolder holder, int viewType, int position, T item) {
                    onBindItem(holder, position, item);
                }
            };
            bindAdapter(adapter);
        }
    }

    public void addFooterView2(View footerView) {
        removeFooter();
        adapter.addFooterView(footerView);
    }

    public void addHeaderView2(View header) {
        removeHeader();
        adapter.addHeaderView(header);
    }

    public void addDecoration(@NonNull RecyclerView.ItemDecoration decor) {
        if (contentView instanceof YRecyclerView) {
            ((YRecyclerView) contentView).addItemDecoration(decor);
        }
    }

    public void setScrollListener(OneIntListener listener) {
        if (contentView instanceof YRecyclerView) {
            ((YRecyclerView) contentView).setmScrollStyle(dy -> notifyRecyclerScroll(listener, dy));
        } else if (contentView instanceof MyListView) {
            ((MyListView) contentView).setOnScrollingChangeTitleColor(dy -> notifyListScroll(listener, dy));
        }
    }

    /**
     * Both scroll callbacks report refreshLayout.getScrollY() rather than dy. A null listener is
     * ignored.
     */
    private void notifyRecyclerScroll(OneIntListener listener, int dy) {
        if (listener != null) {
            listener.getOneInt(refreshLayout.getScrollY());
        }
    }

    private void notifyListScroll(OneIntListener listener, int dy) {
        if (listener != null) {
            listener.getOneInt(refreshLayout.getScrollY());
        }
    }

    @Override
    public void onLoadData() {
        // A load request, including one from the retry path, becomes a full refresh through
        // onRefreshing.
        onRefreshing();
    }

    @Override
    public void onLoadingMore() {

        // getData receives pageData's current page number. No request is made when isNext is
        // false.
        if (pageData.isNext()) {
            getData(pageData.getPageNum());
        }
    }

    @Override
    public void onRefreshing() {
        // pageData is cleared before the network check, so an offline refresh also drops the old
        // items. Offline on the first page, addAll(null) first sets up the empty state, and then
        // the error is replaced with the no-network message and a retry button. Offline on a later
        // page, it only shows a toast.
        pageData.clearData();
        if (checkNetWork()) {
            refreshLayout.resetFooter();
            setErrorShowHide(false);
            getData(pageData.getPageNum());
        } else {
            if (pageData.getPageNum() == 1) {
                addAll(null);
                setErrorTexImage(R.string.state_nonet, R.mipmap.icon_empty_networkanomaly, true);
            } else {
                CommonUtils.showToast(CNApplication.getInstance(), "请检查网络连接");
            }
            refreshLayout.finishRefresh();
        }
    }

    public void scrollToTop() {
        if (contentView instanceof YRecyclerView) {
            ((YRecyclerView) contentView).scrollToPosition(0);
        } else if (contentView instanceof MyListView) {
            ((MyListView) contentView).smoothScrollToPosition(0);
        }
        // The hook runs before autoRefresh, so subclasses can reset their own state before the
        // reload starts.
        onScrolledToTop();
        refreshLayout.autoRefresh();
    }

    public void onScrolledToTop() {

    }

    public T getItem(int position) {
        // Returns null when position is at or past the end of the loaded data.
        if (pageData != null && pageData.getData() != null && pageData.getData().size() > position)
            return (T) pageData.getData().get(position);
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_page;
    }

    public void setPageTotal(int total) {
        pageData.setTotal(total);
    }

    public List<T> getDataList() {
        return pageData.getData();
    }
}
