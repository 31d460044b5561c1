/*
 * Shows a paged list of articles from the articleQuery endpoint with plate "4", fetching the first
 * page when the tab becomes visible with nothing loaded and more pages through pull gestures.
 * doHttp builds the request, attaching a stored token when one exists; handleResp merges the reply
 * into the data list, sets whether the footer may load more, and reports other result codes;
 * handleErrResp closes the indicators. page and isUpToRefresh are shared so a footer load that
 * fails or comes back empty restores the previous page number.
 */
package com.brilerix.com.carhousekeeper.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.activity.BannerDetailsActivity;
import com.brilerix.com.carhousekeeper.adapter.FindJuXianHundredAdapter;
import com.brilerix.com.carhousekeeper.javaBean.NewsListItem;
import com.brilerix.com.carhousekeeper.javaBean.NewsQueryReq;
import com.brilerix.com.carhousekeeper.javaBean.NewsQueryRes;
import com.brilerix.com.carhousekeeper.pullToRefresh.PullToRefreshView;
import com.brilerix.com.carhousekeeper.util.AndroidUtils;
import com.brilerix.com.carhousekeeper.util.CheckNetWork;
import com.brilerix.com.carhousekeeper.util.SharedPrefUtils;

import java.util.ArrayList;
import java.util.List;

public class FindJuxianHundredFragment extends BaseFragment implements AdapterView.OnItemClickListener,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {
    private TextView dataStateTex;
    private PullToRefreshView mPullToRefreshView;
    private ListView mListView;
    private FindJuXianHundredAdapter adapter;
    /**
     * Holds every item shown so far; page 1 empties it and later pages append, so the object
     * itself stays the one given to the adapter.
     */
    private List<NewsListItem> data = new ArrayList<>();
    /**
     * Next page to request, counted from 1, with 10 items per page.
     */
    private int page = 1;
    /**
     * Set by a footer pull and cleared after its outcome, so the rollback of page applies only to
     * footer loads.
     */
    private boolean isUpToRefresh;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find_juxian_hundred;
    }

    @Override
    public int getTitleRes() {
        return 0;
    }

    @Override
    public void initView() {
        dataStateTex = (TextView)view.findViewById(R.id.dataStateTex);
        // The state text doubles as a retry button that calls doHttp.
        dataStateTex.setOnClickListener(this);
        adapter=new FindJuXianHundredAdapter(data,getActivity());

        mPullToRefreshView = (PullToRefreshView)view.findViewById(R.id.pullRefresh);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mListView=(ListView) view.findViewById(R.id.findJuxianHundradList);
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){//判断当前fragment是否显示
            // Loading is deferred until this tab is shown and has no items yet.
            if(data.size()==0){
                doHttp();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), BannerDetailsActivity.class);
        // The row position indexes data; its detail URL opens in BannerDetailsActivity as the
        // "banner" extra.
        intent.putExtra("banner",data.get(position).getDetailUrl());
        startActivity(intent);
    }

    private void doHttp() {
        if (CheckNetWork.instance().checkNetWork(getActivity())) {
            if (data.size()==0) {
                // The dialog is limited to loads made while nothing is listed.
                setLoadingDialog(SHOW_LOADING);
            }
            setActionPath("carButlerIntegration/article/articleQuery.htm");
            NewsQueryReq knowledgeQuaryReq = new NewsQueryReq();
            // A token is sent only if one has been stored.
            if (!TextUtils.isEmpty(SharedPrefUtils.getEntity("token"))) {
                knowledgeQuaryReq.setToken(SharedPrefUtils.getEntity("token"));
            }
            // The plate value is what this tab sends where FindDynamicFragment sends "1" and
            // FindBibleDrivingFragment "3".
            knowledgeQuaryReq.setPlate("4");
            knowledgeQuaryReq.setPageSize("10");  //页面显示条数
            knowledgeQuaryReq.setPageNo(page + ""); //页数设置
            sendRequest(knowledgeQuaryReq, NewsQueryRes.class);
        } else {
            // No network means no reply will come, so the indicators and a footer increment are
            // dealt with here: page 5 from a pull goes back to 4.
            setLoadingDialog(HIDE_LOADING);
            mPullToRefreshView.onHeaderRefreshComplete();
            mPullToRefreshView.onFooterRefreshComplete();
            if(isUpToRefresh)
                page--;
            isUpToRefresh = false;
            AndroidUtils.refreshClickRecord(page,data.size(), dataStateTex,self);

            AndroidUtils.showToast(getActivity(),  "请检查网络连接");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dataStateTex:
                doHttp();
                break;
        }
    }

    /**
     * isLogin 是否登录标识
     */
    private void deleteIsLoginFalse() {
        // Drops the stored isLogin value when present; each article reply triggers this before its
        // code is read.
        if (!TextUtils.isEmpty(SharedPrefUtils.getEntity("isLogin"))) {
            SharedPrefUtils.delete("isLogin");
        }
    }

    @Override
    protected void handleResp(String data, Class clazz) {
        super.handleResp(data, clazz);
        // Dialog and indicators stop before the response class is checked.
        setLoadingDialog(HIDE_LOADING);
        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.onFooterRefreshComplete();
        if (NewsQueryRes.class == clazz) {
            NewsQueryRes bindVehicleRes = (NewsQueryRes)AndroidUtils.parseJson(data,NewsQueryRes.class);
            deleteIsLoginFalse();
            // An unparsable reply is passed to handleErrResp, which restores page after a footer
            // pull.
            if (bindVehicleRes == null) {
                handleErrResp(data, clazz);
            } else if (bindVehicleRes.getResultCode().equals("0000")) {
                // A page-1 result replaces the list; higher pages add to it.
                if (page == 1) {
                    this.data.clear();
                }
                if(bindVehicleRes.getLists().size()>0){
                    this.data.addAll(bindVehicleRes.getLists());
                }
                AndroidUtils.noDataClick(page,this.data.size(), dataStateTex,self);
                // 结合上拉或下拉刷新 判断该条告知是否显示数据到最后一条
                if (this.data.size() < Integer.parseInt(bindVehicleRes.getPagingSum())) {
                    // Footer loading stays possible while fewer items are held than pagingSum: 30
                    // of 32 keeps it, 32 of 32 ends it.
                    mPullToRefreshView.setFooter(true);
                } else {
                    mPullToRefreshView.setFooter(false);
                }
                System.out.print("iiiiiiiiiiiiiiipppppppppppppppp" + this.data.size());
                // An empty footer page takes page back, so pulling again requests that same page.
                if(bindVehicleRes.getLists().size()==0 && isUpToRefresh)
                    page--;
                adapter.notifyDataSetChanged();
            } else if (bindVehicleRes.getResultCode().equals("0006")) {
                if(isUpToRefresh)
                    page--;
                // Code "0006" hands control to AndroidUtils.forceQuit without touching the list.
                AndroidUtils.forceQuit(getActivity());
            } else {
                // Any other code keeps the list and shows resultDesc to the user.
                AndroidUtils.refreshClickRecord(page, this.data.size(), dataStateTex, self);
                if(isUpToRefresh)
                    page--;
                AndroidUtils.showToast(getActivity(), bindVehicleRes.getResultDesc());
            }

            // Ends the footer state for this reply whatever branch ran.
            isUpToRefresh = false;
        }
    }

    @Override
    protected void handleErrResp(String data, Class clazz) {
        super.handleErrResp(data, clazz);
        setLoadingDialog(HIDE_LOADING);
        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.onFooterRefreshComplete();
        // On an error reply only the page increment from a footer pull is reverted.
        if(isUpToRefresh)
            page--;
        isUpToRefresh = false;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Going back to page 1 makes the next successful reply replace the list.
        page = 1;
        doHttp();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Flag first, then page++, so every outcome can tell whether to decrement.
        isUpToRefresh = true;
        page++;
        doHttp();
    }
}
