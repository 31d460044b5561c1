/*
 * Shows a paged list of articles with pull-to-refresh and opens an article's detail page on tap.
 * Loading waits until the fragment becomes visible with no rows; then doHttp posts a NewsQueryReq
 * through sendRequest to the article query path. handleResp replaces or appends rows, keeps the
 * footer while rows are fewer than the reported total, and hands result code "0006" to forceQuit.
 * A footer pull advances page before its request, and any failure or empty page steps it back
 * before isUpToRefresh is cleared.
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
import com.brilerix.com.carhousekeeper.adapter.FindAppraisalAdapter;
import com.brilerix.com.carhousekeeper.javaBean.NewsListItem;
import com.brilerix.com.carhousekeeper.javaBean.NewsQueryReq;
import com.brilerix.com.carhousekeeper.javaBean.NewsQueryRes;
import com.brilerix.com.carhousekeeper.pullToRefresh.PullToRefreshView;
import com.brilerix.com.carhousekeeper.util.AndroidUtils;
import com.brilerix.com.carhousekeeper.util.CheckNetWork;
import com.brilerix.com.carhousekeeper.util.SharedPrefUtils;

import java.util.ArrayList;
import java.util.List;

public class FindAppraisalFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener {


    private PullToRefreshView mPullToRefreshView;//刷新

    private TextView dataStateTex;
    private ListView mListView;

    private List<NewsListItem> data = new ArrayList<NewsListItem>();
    private FindAppraisalAdapter adapter;

    /**
     * Next page number; it starts at 1 and a header pull resets it there.
     */
    private int page =1;

    private boolean isUpToRefresh ;

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.dataStateTex:
                doHttp();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {

        return R.layout.fragment_find_appraisal;
    }

    @Override
    public int getTitleRes() {
        return 0;
    }

    @Override
    public void initView() {

        dataStateTex=(TextView)view.findViewById(R.id.dataStateTex);
        dataStateTex.setOnClickListener(this);
        // initView loads nothing here; setUserVisibleHint triggers the first request.
        adapter=new FindAppraisalAdapter(data,getActivity());
        mPullToRefreshView=(PullToRefreshView)view.findViewById(R.id.pullRefresh);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mListView=(ListView)view.findViewById(R.id.appraisalList);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when the fragment becomes visible with no rows, so returning to a filled tab
        // makes no request.
        if(isVisibleToUser&&data.size()==0){
            doHttp();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        Intent intent=new Intent(getActivity(), BannerDetailsActivity.class);
        // position indexes data directly, so the list must have no header views; the detail URL
        // goes under the "banner" extra.
        intent.putExtra("banner",data.get(position).getDetailUrl());

        startActivity(intent);
    }

    private void  doHttp(){
        if(CheckNetWork.instance().checkNetWork(getActivity())){
            // The dialog shows only for an empty list; refreshes over existing rows use the pull
            // indicators.
            if(data.size()==0){
                setLoadingDialog(SHOW_LOADING);
            }
            setActionPath("carButlerIntegration/article/articleQuery.htm");
            NewsQueryReq req =new NewsQueryReq();
            // The token is sent only when one is stored.
            if(!TextUtils.isEmpty(SharedPrefUtils.getEntity("token")))
            req.setToken(SharedPrefUtils.getEntity("token"));
            // Plate "2", a page size of 10 and the current page number select the slice of
            // articles.
            req.setPlate("2");
            req.setPageSize("10");
            req.setPageNo(""+page);
            sendRequest(req, NewsQueryRes.class);
        }else {
            // With no network, no response will come, so the indicators stop and a pending footer
            // page is undone here.
            setLoadingDialog(HIDE_LOADING);
            mPullToRefreshView.onHeaderRefreshComplete();
            mPullToRefreshView.onFooterRefreshComplete();
            if(isUpToRefresh){
                page--;
            }
            isUpToRefresh = false;
            AndroidUtils.refreshClickRecord(page,data.size(),dataStateTex,self);
            AndroidUtils.showToast(getActivity(),"请检查网络连接");
        }
    }

    /**
     * Removes the stored "isLogin" entry when present; handleResp calls this on every article
     * response, before checking the result.
     */
    private void  deleteIsLoginFalse() {
        if (!TextUtils.isEmpty(SharedPrefUtils.getEntity("isLogin"))) {

            SharedPrefUtils.delete("isLogin");

        }
    }

    @Override
    protected void handleResp(String msg, Class clazz) {

        super.handleResp(msg, clazz);
        setLoadingDialog(HIDE_LOADING);
        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.onFooterRefreshComplete();
        if (NewsQueryRes.class==clazz){
            NewsQueryRes res=(NewsQueryRes) AndroidUtils.parseJson(msg, NewsQueryRes.class);

            deleteIsLoginFalse();
            if(res==null){
                handleErrResp(msg, clazz);
            }else if(res.getResultCode().equals("0000")){
                // Page 1 replaces the rows for both the first load and a header refresh.
                if(page==1){
                    data.clear();
                }
                if(res.getLists().size()>0){
                    data.addAll(res.getLists());
                }
                AndroidUtils.noDataClick(page, data.size(),dataStateTex,self);
                // getPagingSum must be a decimal integer string for parseInt. The footer stays
                // while loaded rows are below it: 10 rows of 15 keeps it, 15 of 15 hides it.
                if(data.size()<Integer.parseInt(res.getPagingSum())){
                    mPullToRefreshView.setFooter(true);
                }else{
                    mPullToRefreshView.setFooter(false);
                }
                System.out.print("iiiiiiiiiiiiiiipppppppppppppppp"+data.size());
                // An empty footer page is undone, so the next pull asks for the same page.
                if (res.getLists().size() == 0 && isUpToRefresh) {
                    page = page - 1;
                }
                adapter.notifyDataSetChanged();
            }
            else if (res.getResultCode().equals("0006")) {

                // Code "0006" undoes a pending footer page and hands over to
                // AndroidUtils.forceQuit.
                if (isUpToRefresh) {
                    page = page - 1;
                }
                AndroidUtils.forceQuit(getActivity());
            }else {

                // Other codes update the data state text and show the server's description.
                AndroidUtils.refreshClickRecord(page, data.size(),
                        dataStateTex, self);

                if (isUpToRefresh) {
                    page = page - 1;
                }

                AndroidUtils.showToast(getActivity(), res.getResultDesc());
            }

            // Cleared after every parsed response, so a later header refresh is not treated as
            // paging.
            isUpToRefresh = false;


        }
    }

    @Override
    protected void handleErrResp(String msg, Class clazz) {
        // Shows the base toast, stops the indicators and undoes a footer page, but leaves the data
        // state text unchanged.
        super.handleErrResp(msg, clazz);
        setLoadingDialog(HIDE_LOADING);
        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.onFooterRefreshComplete();
        if (isUpToRefresh) {
            page = page - 1;
        }
        isUpToRefresh = false;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        page=1;
        // Page 1 makes handleResp clear the rows before adding the fresh ones.
        doHttp();

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        isUpToRefresh = true;
        // The page advances before doHttp so the request asks for the next page.
        page++;
        doHttp();
    }
}
