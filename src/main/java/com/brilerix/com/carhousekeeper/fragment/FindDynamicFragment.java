/*
 * Shows a paged list of articles from the articleQuery endpoint with plate "1", requesting the
 * first page as soon as its view is built. doHttp sends the request, handleResp merges the
 * returned items into the data list or reports the result code, and handleErrResp closes the pull
 * indicators. The page counter and the isUpToRefresh flag are shared across these methods so a
 * footer pull that fails or brings no items can take its page increment back.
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
import com.brilerix.com.carhousekeeper.adapter.FindDynamicAdapter;
import com.brilerix.com.carhousekeeper.javaBean.NewsListItem;
import com.brilerix.com.carhousekeeper.javaBean.NewsQueryReq;
import com.brilerix.com.carhousekeeper.javaBean.NewsQueryRes;
import com.brilerix.com.carhousekeeper.pullToRefresh.PullToRefreshView;
import com.brilerix.com.carhousekeeper.util.AndroidUtils;
import com.brilerix.com.carhousekeeper.util.CheckNetWork;
import com.brilerix.com.carhousekeeper.util.SharedPrefUtils;

import java.util.ArrayList;
import java.util.List;

public class FindDynamicFragment extends BaseFragment implements AdapterView.OnItemClickListener,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {
    private TextView dataStateTex;
    private PullToRefreshView mPullToRefreshView;
    private ListView mListView;
    private FindDynamicAdapter adapter;
    /**
     * Same list object for the fragment's life: page 1 clears it, later pages add to its end.
     */
    private List<NewsListItem> data = new ArrayList<>();
    /**
     * Page requested next, starting at 1; moved by the pull callbacks and corrected by the failure
     * paths.
     */
    private int page = 1;
    /**
     * Marks a footer pull in progress; set only in onFooterRefresh and cleared once its outcome is
     * handled.
     */
    private boolean isUpToRefresh;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find_dynamic;
    }

    @Override
    public int getTitleRes() {
        return 0;
    }

    @Override
    public void initView() {
        dataStateTex = (TextView)view.findViewById(R.id.dataStateTex);
        dataStateTex.setOnClickListener(this);
        adapter=new FindDynamicAdapter(data,getActivity());

        mPullToRefreshView = (PullToRefreshView)view.findViewById(R.id.pullRefresh);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mListView=(ListView)view.findViewById(R.id.dynamicList);
        mListView.setAdapter(adapter);
        // Unlike the other article tabs, this one loads from initView rather than on becoming
        // visible; the size check skips the request when the list already holds items.
        if(data.size()==0){
            doHttp();
        }

        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), BannerDetailsActivity.class);
        // The clicked row's position maps straight into data, and its detail URL is passed on as
        // the "banner" extra.
        intent.putExtra("banner",data.get(position).getDetailUrl());
        startActivity(intent);
    }

    private void doHttp() {
        if (CheckNetWork.instance().checkNetWork(getActivity())) {
            if (data.size()==0) {
                // The dialog shows only while the list is empty, so pull loads do not cover an
                // already filled list.
                setLoadingDialog(SHOW_LOADING);
            }
            setActionPath("carButlerIntegration/article/articleQuery.htm");
            NewsQueryReq knowledgeQuaryReq = new NewsQueryReq();
            // No token is attached here; only the plate, page size 10 and page number go out.
            knowledgeQuaryReq.setPlate("1");
            knowledgeQuaryReq.setPageSize("10");  //页面显示条数
            knowledgeQuaryReq.setPageNo(page + ""); //页数设置
            sendRequest(knowledgeQuaryReq, NewsQueryRes.class);
        } else {
            setLoadingDialog(HIDE_LOADING);
            mPullToRefreshView.onHeaderRefreshComplete();
            mPullToRefreshView.onFooterRefreshComplete();
            // Without a network the pull indicators must be closed here, and a footer pull's
            // increment is undone so the same page is retried later.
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
        // Deletes the saved isLogin value if one is present; called for each article reply before
        // its result code is checked.
        if (!TextUtils.isEmpty(SharedPrefUtils.getEntity("isLogin"))) {
            SharedPrefUtils.delete("isLogin");
        }
    }

    @Override
    protected void handleResp(String data, Class clazz) {
        super.handleResp(data, clazz);
        // Closing the dialog and both indicators first means they stop even for a reply this
        // fragment does not parse.
        setLoadingDialog(HIDE_LOADING);
        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.onFooterRefreshComplete();
        if (NewsQueryRes.class == clazz) {
            NewsQueryRes bindVehicleRes = (NewsQueryRes)AndroidUtils.parseJson(data,NewsQueryRes.class);
            deleteIsLoginFalse();
            // A failed parse is treated like a request error.
            if (bindVehicleRes == null) {
                handleErrResp(data, clazz);
            } else if (bindVehicleRes.getResultCode().equals("0000")) {
                // A page-1 reply, from the first load or a header pull, replaces everything shown.
                if (page == 1) {
                    this.data.clear();
                }
                if(bindVehicleRes.getLists().size()>0){
                    this.data.addAll(bindVehicleRes.getLists());
                }
                AndroidUtils.noDataClick(page,this.data.size(), dataStateTex,self);
                // 结合上拉或下拉刷新 判断该条告知是否显示数据到最后一条
                if (this.data.size() < Integer.parseInt(bindVehicleRes.getPagingSum())) {
                    // More pages are offered while data holds fewer items than pagingSum; with 10
                    // held and pagingSum 10, the footer is switched off.
                    mPullToRefreshView.setFooter(true);
                } else {
                    mPullToRefreshView.setFooter(false);
                }
                System.out.print("iiiiiiiiiiiiiiipppppppppppppppp" + this.data.size());
                // If the next page came back empty, page returns to the last page that had items:
                // page 4 with no items goes back to 3.
                if(bindVehicleRes.getLists().size()==0 && isUpToRefresh)
                    page--;
                adapter.notifyDataSetChanged();
            } else if (bindVehicleRes.getResultCode().equals("0006")) {
                if(isUpToRefresh)
                    page--;
                // Code "0006" ends in AndroidUtils.forceQuit; the list is left unchanged.
                AndroidUtils.forceQuit(getActivity());
            } else {
                // Other codes keep the current items and show the reply's resultDesc as a toast.
                AndroidUtils.refreshClickRecord(page, this.data.size(), dataStateTex, self);
                if(isUpToRefresh)
                    page--;
                AndroidUtils.showToast(getActivity(), bindVehicleRes.getResultDesc());
            }

            // Reset here so a later header pull or retry is not taken for a footer load.
            isUpToRefresh = false;
        }
    }

    @Override
    protected void handleErrResp(String data, Class clazz) {
        super.handleErrResp(data, clazz);
        setLoadingDialog(HIDE_LOADING);
        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.onFooterRefreshComplete();
        // Error replies change no items; only a footer pull's page increment is taken back.
        if(isUpToRefresh)
            page--;
        isUpToRefresh = false;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A header pull always requests page 1, so handleResp clears old items on success.
        page = 1;
        doHttp();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Flag and increment go together so a failed or empty reply can restore the previous page.
        isUpToRefresh = true;
        page ++;
        doHttp();
    }
}
