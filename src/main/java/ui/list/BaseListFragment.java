package ui.list;

import android.view.View;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.javabean.BasePageTData;
import com.dravetix.xiche.business.store.adapter.CarWashStoreListAdapter;
import com.dravetix.xiche.mvp.presenter.BasePresenter;
import com.dravetix.xiche.view.CNSmoothRefreshLayout;
import com.dravetix.xiche.view.MyListView;

import java.io.Serializable;
import java.util.List;

import app.base2.MvpActivity;
import app.loading.LoadingView;

import app.util.CommonUtils;

/**
 * Base screen for a paged list backed by a pull-to-refresh layout; subclasses fetch pages through
 * getData(int) and feed results back through addAll and setPageTotal.
 */
public abstract class BaseListFragment<T extends Serializable,V extends LoadingView,P extends BasePresenter<V>> extends MvpActivity<V,P> implements CNSmoothRefreshLayout.LoadingListener{


    public CNSmoothRefreshLayout smoothrefreshlayout;/*刷新*/
    public MyListView listView;/*listview*/
    private BasePageTData<T> mData = new BasePageTData<>();
    public boolean isPull = false;//是否主动刷新
    public CarWashStoreListAdapter mSuperAdapter;

    public List<T> getData(){
        return mData.getData();
    }

    /**
     * Both the stored rows and the adapter are reset, so mSuperAdapter must be set before this is
     * called.
     */
    public void clearData(){
        mData.clear();
        mSuperAdapter.notifyDataSetChanged();
    }

    public int getPageNum() {
        return mData.getPageNum();
    }

    public void addAll(List<T> data){
        // The empty view is shown only when the first page comes back null or empty; an empty
        // later page keeps the rows already loaded.
        if (getPageNum()==1&&(data==null||data.size()==0)){
            showEmpty(true);
        }else {
            showEmpty(false);
        }
        mData.addAll(data);
        mSuperAdapter.notifyDataSetChanged();
        // The refresh or load-more indicator is stopped after every page, whether it was empty or
        // not.
        smoothrefreshlayout.K();
        // Once all pages are in, load-more is switched off so no further page is requested.
        if(mData.isOver())
            smoothrefreshlayout.setNoMoreData(true);
    }

    public void setPageTotal(int total) {
        mData.setTotal(total);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    public void initView(View contentView) {
        smoothrefreshlayout = contentView.findViewById(R.id.smoothrefreshlayout);
        smoothrefreshlayout.setEnableAutoLoadMore(false);
        smoothrefreshlayout.setOnRefreshListener(this);
        listView = contentView.findViewById(R.id.listView);
    }


    public abstract void showEmpty(boolean needShow);

    public abstract void getData(int newPageNum);

    public abstract void loadPullData();

    public void onLoadList() {
        if (checkNetWork()){
            // Paging state is reset before the request, so the page number passed on is the first
            // page again.
            mData.clearData();
            getData(mData.getPageNum());
        }else {
            CommonUtils.showToast(CNApplication.getInstance(),"请检查网络连接");
            smoothrefreshlayout.K();
        }
    }

    @Override
    public void onLoadingMore() {
        // Does nothing when there is no next page, so extra scroll events cannot request a page
        // twice.
        if (mData.isNext()){
            getData(mData.getPageNum());
        }
    }

    @Override
    public void onRefreshing() {
        // Marked before the network check, so isPull stays true even when the refresh is cut short
        // offline.
        isPull = true;
        if (checkNetWork()){
            loadPullData();
        }else {
            smoothrefreshlayout.K();
        }
    }






}
