/*
 * Shows a paged list of articles from the articleQuery endpoint with plate "3", fetching the first
 * page only when the tab becomes visible and further pages through pull gestures. initView wires
 * the list, adapter and pull view; doHttp builds and sends the request; handleResp and
 * handleErrResp take the reply, fill the shared data list and undo a page step that brought
 * nothing. The fields page and isUpToRefresh link these methods: onFooterRefresh raises both
 * before doHttp, and every result path of a sent request, or a skipped one, lowers the flag again.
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
import com.brilerix.com.carhousekeeper.adapter.FindBibleDrivingAdapter;
import com.brilerix.com.carhousekeeper.javaBean.NewsListItem;
import com.brilerix.com.carhousekeeper.javaBean.NewsQueryReq;
import com.brilerix.com.carhousekeeper.javaBean.NewsQueryRes;
import com.brilerix.com.carhousekeeper.pullToRefresh.PullToRefreshView;
import com.brilerix.com.carhousekeeper.util.AndroidUtils;
import com.brilerix.com.carhousekeeper.util.CheckNetWork;
import com.brilerix.com.carhousekeeper.util.SharedPrefUtils;

import java.util.ArrayList;
import java.util.List;

public class FindBibleDrivingFragment extends BaseFragment implements AdapterView.OnItemClickListener,PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener {
    private TextView dataStateTex;
    private PullToRefreshView mPullToRefreshView;
    private ListView mListView;
    private FindBibleDrivingAdapter adapter;
    /**
     * Items shown in the list; cleared for page 1 and appended to for later pages, so the field
     * keeps the same list object it had when the adapter was built.
     */
    private List<NewsListItem> data = new ArrayList<>();
    /**
     * One-based page number sent as pageNo; a header pull sets it to 1, a footer pull adds one,
     * and a footer load that fails or returns nothing takes that one back.
     */
    private int page = 1;
    /**
     * True only between a footer pull and the handling of its outcome, telling the failure paths
     * that page was advanced and must be stepped back.
     */
    private boolean isUpToRefresh;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find_bible_driving;
    }

    @Override
    public int getTitleRes() {
        return 0;
    }

    @Override
    public void initView() {
        dataStateTex = (TextView)view.findViewById(R.id.dataStateTex);
        // Tapping the state text retries the current page through onClick.
        dataStateTex.setOnClickListener(this);
        adapter=new FindBibleDrivingAdapter(data,getActivity());

        mPullToRefreshView = (PullToRefreshView)view.findViewById(R.id.pullRefresh);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mListView=(ListView)view.findViewById(R.id.bibleDrivingList);
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){//判断当前fragment是否显示
            // Only an empty list triggers the request, so returning to a filled tab sends nothing.
            if(data.size()==0){
                doHttp();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), BannerDetailsActivity.class);
        // position indexes data directly; the chosen item's detail URL goes to
        // BannerDetailsActivity under the "banner" extra.
        intent.putExtra("banner",data.get(position).getDetailUrl());
        startActivity(intent);
    }

    private void doHttp() {
        if (CheckNetWork.instance().checkNetWork(getActivity())) {
            if (data.size()==0) {
                // The loading dialog appears only while nothing is shown yet; pull loads rely on
                // the pull view's own indicator.
                setLoadingDialog(SHOW_LOADING);
            }
            setActionPath("carButlerIntegration/article/articleQuery.htm");
            NewsQueryReq knowledgeQuaryReq = new NewsQueryReq();
            // The stored token is attached only when non-empty; otherwise the request goes without
            // one.
            if (!TextUtils.isEmpty(SharedPrefUtils.getEntity("token"))) {
                knowledgeQuaryReq.setToken(SharedPrefUtils.getEntity("token"));
            }
            // This tab sends plate "3" to the same path where FindDynamicFragment sends "1" and
            // FindJuxianHundredFragment "4".
            knowledgeQuaryReq.setPlate("3");
            knowledgeQuaryReq.setPageSize("10");  //页面显示条数
            knowledgeQuaryReq.setPageNo(page + ""); //页数设置
            sendRequest(knowledgeQuaryReq, NewsQueryRes.class);
        } else {
            // No request is sent, so the indicators are closed here and a footer step is undone:
            // pulling up on page 2 set page 3, which drops back to 2.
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
        // Removes the stored isLogin entry whenever it is non-empty; handleResp calls this for
        // every article response, whatever its result code.
        if (!TextUtils.isEmpty(SharedPrefUtils.getEntity("isLogin"))) {
            SharedPrefUtils.delete("isLogin");
        }
    }

    @Override
    protected void handleResp(String data, Class clazz) {
        super.handleResp(data, clazz);
        // Dialog and both pull indicators close before the class check, so they end for any
        // response this fragment receives.
        setLoadingDialog(HIDE_LOADING);
        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.onFooterRefreshComplete();
        if (NewsQueryRes.class == clazz) {
            NewsQueryRes bindVehicleRes = (NewsQueryRes)AndroidUtils.parseJson(data,NewsQueryRes.class);
            deleteIsLoginFalse();
            // A body that does not parse goes to handleErrResp, which also rolls back a footer
            // step.
            if (bindVehicleRes == null) {
                handleErrResp(data, clazz);
            } else if (bindVehicleRes.getResultCode().equals("0000")) {
                // Page 1 replaces the list, covering both the first load and a header pull; later
                // pages append.
                if (page == 1) {
                    this.data.clear();
                }
                if(bindVehicleRes.getLists().size()>0){
                    this.data.addAll(bindVehicleRes.getLists());
                }
                AndroidUtils.noDataClick(page,this.data.size(), dataStateTex,self);
                // 结合上拉或下拉刷新 判断该条告知是否显示数据到最后一条
                if (this.data.size() < Integer.parseInt(bindVehicleRes.getPagingSum())) {
                    // Footer loading stays enabled while fewer items are held than pagingSum:
                    // holding 20 of 25 keeps it on, and a page-3 reply of 5 that reaches 25 turns
                    // it off.
                    mPullToRefreshView.setFooter(true);
                } else {
                    mPullToRefreshView.setFooter(false);
                }
                System.out.print("iiiiiiiiiiiiiiipppppppppppppppp" + this.data.size());
                // A footer load that came back empty steps page back, so the next pull asks for
                // the same page again.
                if(bindVehicleRes.getLists().size()==0 && isUpToRefresh)
                    page--;
                adapter.notifyDataSetChanged();
            } else if (bindVehicleRes.getResultCode().equals("0006")) {
                if(isUpToRefresh)
                    page--;
                // Result code "0006" leads to AndroidUtils.forceQuit on the host activity instead
                // of any list update.
                AndroidUtils.forceQuit(getActivity());
            } else {
                // Any other result code leaves the list as it is and shows the reply's resultDesc.
                AndroidUtils.refreshClickRecord(page, this.data.size(), dataStateTex, self);
                if(isUpToRefresh)
                    page--;
                AndroidUtils.showToast(getActivity(), bindVehicleRes.getResultDesc());
            }

            // Cleared on every path for this response class, ending the footer load that set it.
            isUpToRefresh = false;
        }
    }

    @Override
    protected void handleErrResp(String data, Class clazz) {
        super.handleErrResp(data, clazz);
        setLoadingDialog(HIDE_LOADING);
        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.onFooterRefreshComplete();
        // A failed request keeps the list untouched; only the advanced page number is undone.
        if(isUpToRefresh)
            page--;
        isUpToRefresh = false;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Starting again at page 1 makes handleResp clear the list before adding the fresh items.
        page = 1;
        doHttp();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Set before page++ so each result path knows whether the increment must be taken back.
        isUpToRefresh = true;
        page++;
        doHttp();
    }
}
