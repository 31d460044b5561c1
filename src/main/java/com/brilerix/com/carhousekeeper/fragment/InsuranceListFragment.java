/*
 * Shows a paged list of insurance pre-records fetched from the server, with pull-down to reload
 * and pull-up to load more. sendData builds a request from the stored openid, phoneNo and token,
 * using the current page and a page size of 10. The reply arrives in handleResp or handleErrResp,
 * which stop the refresh indicators, replace or extend the shared data list, and switch the footer
 * on or off. The page and isUpToRefresh fields tie this together: onFooterRefresh raises page and
 * flags a load-more, and the failure paths lower page again so the next pull-up asks for the same
 * page.
 */
package com.brilerix.com.carhousekeeper.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.adapter.InsuranceAdapter;
import com.brilerix.com.carhousekeeper.javaBean.preRecordQueryReq;
import com.brilerix.com.carhousekeeper.javaBean.preRecordQueryRes;
import com.brilerix.com.carhousekeeper.javaBean.preRecordQueryResList;
import com.brilerix.com.carhousekeeper.pullToRefresh.PullToRefreshView;
import com.brilerix.com.carhousekeeper.util.AndroidUtils;
import com.brilerix.com.carhousekeeper.util.CheckNetWork;
import com.brilerix.com.carhousekeeper.util.SharedPrefUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *车险列表
 */
public class InsuranceListFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private ListView insuranceList;
	/**
	 * Backing list handed to the adapter; handleResp changes it in place, and the adapter shows
	 * those changes after notifyDataSetChanged.
	 */
	private List<preRecordQueryResList> data = new ArrayList<preRecordQueryResList>(); 
	private com.brilerix.com.carhousekeeper.adapter.InsuranceAdapter adapter;
	/**
	 * One-based page number sent as pageNo; set to 1 by pull-down and raised by pull-up.
	 */
	private int page =1;
	private PullToRefreshView mPullToRefreshView;
	private TextView dataStateTex;
	/**
	 * True while a pull-up load is pending, so the failure handlers know whether to undo the page
	 * increment; it is cleared after each reply.
	 */
	private boolean isUpToRefresh;
	@Override
	public int getLayoutId() {
		return R.layout.fragment_insurance_list_layout;
	}

	@Override
	public int getTitleRes() {
		return 0;
	}

	@Override
	public void initView() {
		
        dataStateTex = (TextView) view.findViewById(R.id.dataStateTex);
        // Tapping the status text sends the current page request again.
        dataStateTex.setOnClickListener(this);
		sendData();
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pull_to_refresh);
		insuranceList = (ListView) view.findViewById(R.id.insuranceList);
		adapter = new InsuranceAdapter(data,getActivity());
		insuranceList.setAdapter(adapter);
		if(data.size() == 0){
			sendData();
		}
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pull_to_refresh);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
	}
	@Override
	public void onClick(View v) {
	 	switch (v.getId()) {
            case R.id.dataStateTex:
            	sendData();
                break;

            default:
                break;
        }
	}
	private void sendData(){
		if (CheckNetWork.instance().checkNetWork(getActivity())) {// 网络可用
			// The loading dialog appears only while the list is empty, so pull refreshes rely on
			// the pull view's own indicator.
			if(data.size() ==0){
				setLoadingDialog(SHOW_LOADING);
			}
			setActionPath("carButlerIntegration/preRecordQuery/preRecordQuery.htm");
			preRecordQueryReq req = new preRecordQueryReq();
			req.setUserId(SharedPrefUtils.getEntity("openid"));
			req.setLoginPhoneNo(SharedPrefUtils.getEntity("phoneNo"));
			// A token is sent only when one is stored; otherwise the request leaves it unset.
			if(!TextUtils.isEmpty(SharedPrefUtils.getEntity("token"))){
				req.setToken(SharedPrefUtils.getEntity("token"));
			}
			req.setPageSize(10);
			req.setPageNo(page);
			sendRequest(req, preRecordQueryRes.class);
		}else{
			setLoadingDialog(HIDE_LOADING);
			// Undoes the pull-up increment, e.g. page 3 goes back to 2, so the next pull-up asks
			// for page 3 again.
			if(isUpToRefresh){
				page--;	
			}
			isUpToRefresh = false;
			// The null check covers a call made before the pull view has been looked up in
			// initView.
			if(mPullToRefreshView != null){
				mPullToRefreshView.onHeaderRefreshComplete();
				mPullToRefreshView.onFooterRefreshComplete();
			}
			AndroidUtils.refreshClickRecord(page,data.size(),dataStateTex,self);
			AndroidUtils.showToast(getActivity(), "请检查网络连接");
		}
	}
	@Override
	protected void handleResp(String msg, Class clazz) {
		super.handleResp(msg, clazz);
		setLoadingDialog(HIDE_LOADING);
		mPullToRefreshView.onHeaderRefreshComplete();
		mPullToRefreshView.onFooterRefreshComplete();
		// Only replies for this request type are handled here.
		if(preRecordQueryRes.class == clazz){
		preRecordQueryRes res = (preRecordQueryRes) AndroidUtils.parseJson(msg, preRecordQueryRes.class);
		if (res == null){
			handleErrResp(msg,clazz);
		}else{ 
			if (res.getResultCode().equals("0000")){
				// A page-1 result replaces the list; later pages are appended.
				if(page == 1){
					data.clear();
				}
				if(res.getList().size()>0){
					data.addAll(res.getList());
				}
				 // The footer load stays enabled while fewer items are held than getPagingSum,
				 // e.g. 20 of 25 keeps it on and 25 of 25 turns it off.
				 if(data.size() < res.getPagingSum()){
					 mPullToRefreshView.setFooter(true);
				 }else{
					 mPullToRefreshView.setFooter(false);
				 }
				 System.out.print("iiiiiiiiiiiiiiipppppppppppppppp"+data.size());
				 // An empty extra page lowers page so the counter matches the pages actually
				 // loaded.
				 if(isUpToRefresh && res.getList().size()==0){
					 page--;
				 }
				 AndroidUtils.noDataClick(page,data.size(),dataStateTex,self);
				adapter.notifyDataSetChanged();
				
			}else if(res.getResultCode().equals("0006")){
				if(isUpToRefresh){
					page--;	
				}
				AndroidUtils.forceQuit(getActivity());
			}else{
				AndroidUtils.refreshClickRecord(page,data.size(),dataStateTex,self);
				if(isUpToRefresh){
					page--;	
				}
				AndroidUtils.showToast(getActivity(), res.getResultDesc());
			}
			
		}
		isUpToRefresh= false ;
		}
	}
	@Override
	protected void handleErrResp(String msg, Class clazz) {
		super.handleErrResp(msg, clazz);
		// Sets the status text from page and item count before the refresh indicators stop.
		AndroidUtils.refreshClickRecord(page,data.size(),dataStateTex,self);
		setLoadingDialog(HIDE_LOADING);
		mPullToRefreshView.onHeaderRefreshComplete();
		mPullToRefreshView.onFooterRefreshComplete();
		if(isUpToRefresh){
			page--;	
		}
		isUpToRefresh = false;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pull-down restarts at page 1, and with isUpToRefresh false handleResp clears the list
		// first.
		page = 1;
		sendData();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The flag is set before the increment so a failed load can undo it.
		isUpToRefresh= true;
		page++;
		sendData();
	}
}
