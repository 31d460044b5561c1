/*
 * Paged list fragment like the single-layout variant, but always on a YRecyclerView, with item
 * layouts chosen per view type by getItemLayoutProvider. Refreshing and loading more ask the
 * subclass for pages through getData, and addAll appends the result and stops the refresh
 * animation.
 */
package app.base2;

import android.view.View;

import app.base.SimpleBaseFragment;
import app.util.CommonUtils;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.javabean.BasePageTData;
import com.dravetix.xiche.view.CNSmoothRefreshLayout;
import com.dravetix.xiche.view.recycleview.YRecyclerView;

import java.io.Serializable;
import java.util.List;

import org.byteam.superadapter.IMulItemViewType;
import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public abstract class PagedRecyclerFragment<T extends Serializable> extends SimpleBaseFragment implements CNSmoothRefreshLayout.LoadingListener {

    public YRecyclerView recyclerView;
    public CNSmoothRefreshLayout refreshLayout;
    public SuperAdapter<T> adapter;
    public BasePageTData<T> pageData = new BasePageTData<T>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_page;
    }

    public abstract IMulItemViewType<T> getItemLayoutProvider();

    public abstract void onBindItem(SuperViewHolder holder, int viewType, int position, T item);

    public abstract void getData(int page);

    private void removeFooter() {
        adapter.removeFooterView();
    }

    private void removeHeader() {
        adapter.removeHeaderView();
    }

    public void addAll(List<T> list) {
        // The error layout is hidden first and shown only when nothing is loaded yet and the
        // result is null; an empty non-null first page, for example, keeps it hidden.
        // pageData.addAll is called even with null.
        setErrorShowHide(false);
        if (pageData.getData().size() == 0) {
            if (list == null) {
                setErrorShowHide(true);
            }
        }
        pageData.addAll(list);
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        if (pageData.isOver()) {
            refreshLayout.setNoMoreData(true);
        }
    }

    public void setPageTotals(int pageTotal, int total) {
        pageData.setPageTotal(pageTotal, total);
    }

    @Override
    public void initAfterView() {
        // Unlike the single-layout variant there is no guard, so each call repeats the view
        // lookups and builds a new adapter.
        refreshLayout = (CNSmoothRefreshLayout) findView(R.id.smoothrefreshlayout);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (YRecyclerView) findView(R.id.recyclerview);

        adapter = new SuperAdapter<T>(self, pageData.getData(), getItemLayoutProvider()) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int position, T item) {
                onBindItem(holder, viewType, position, item);
            }
        };
        recyclerView.setSimpleAdapter(adapter);
    }

    public void addFooterView(View footerView) {
        removeFooter();
        adapter.addFooterView(footerView);
    }

    public void addHeaderView(View header) {
        removeHeader();
        adapter.addHeaderView(header);
    }

    @Override
    public void onLoadingMore() {
        if (pageData.isNext()) {
            getData(pageData.getPageNum());
        }
    }

    @Override
    public void onRefreshing() {
        // pageData is cleared only when online. Offline, the loaded items stay, a toast is shown,
        // and the refresh animation stops.
        if (checkNetWork()) {
            pageData.clearData();
            getData(pageData.getPageNum());
        } else {
            CommonUtils.showToast(CNApplication.getInstance(), "请检查网络连接");
            refreshLayout.finishRefresh();
        }
    }
}
