/*
 * Shows the user's car-wash orders as a paged list with pull-to-refresh, and a bottom popup of
 * details for a tapped order. initView wires the views and calls sendData at once. A header pull
 * resets page to 1, while a footer pull sets isUpToRefresh and advances page; each request goes
 * through sendCarWashRequest to service/order/query. handleResp decrypts and parses the result,
 * replaces or appends rows, and toggles the footer by comparing the row count with the reported
 * total. Failures and empty footer pages step page back, and isUpToRefresh is cleared when each
 * attempt ends.
 */
package com.brilerix.com.carhousekeeper.fragment;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.adapter.EvidenceListAdapter;
import com.brilerix.com.carhousekeeper.javaBean.CarWashHttpResHeader;
import com.brilerix.com.carhousekeeper.javaBean.orderQueryReq;
import com.brilerix.com.carhousekeeper.javaBean.orderQueryRes;
import com.brilerix.com.carhousekeeper.javaBean.orderQueryResList;
import com.brilerix.com.carhousekeeper.pullToRefresh.PullToRefreshView;
import com.brilerix.com.carhousekeeper.util.AndroidUtils;
import com.brilerix.com.carhousekeeper.util.CheckNetWork;
import com.brilerix.com.carhousekeeper.util.DESCoder1;
import com.brilerix.com.carhousekeeper.util.SharedPrefUtils;
import com.brilerix.com.carhousekeeper.util.showPopUpWindow;

import java.util.ArrayList;
import java.util.List;

public class EvidenceListFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, AdapterView.OnItemClickListener{
	
	private LinearLayout angelView;
	private RadioGroup CarInsuranceRadiogroup;
	private RadioButton allRadio;
	private RadioButton noUsedRadio;
	private RadioButton usedRadio;
	private RadioButton outTimeRadio;

	// 底部刷新状态
	private PullToRefreshView mPullToRefreshView;
	private ListView listView;

	// 布尔变量,判断底部刷新
	private boolean isUpToRefresh;
	/**
	 * Ids in the popup layout that get this fragment as click listener; a click on itemLin closes
	 * the popup in onClick.
	 */
	private int[] resIds = new int[] { R.id.itemLin };

	private TextView dataStateTex;

	/**
	 * Rows backing the adapter; they are cleared only when page 1 arrives, so footer pages append.
	 */
	private List<orderQueryResList> data = new ArrayList<orderQueryResList>();
	private EvidenceListAdapter adapter;

	/**
	 * Next page to request, starting at 1. Example: at page 2 a footer pull makes it 3; if that
	 * request fails it drops back to 2, and the next pull asks for 3 again.
	 */
	private Integer page = 1;
	
	
	//底部弹出窗口数据
	private TextView pActivityNameTex;
	private TextView pRelaMerchantNameTex;
	private TextView pSeTimeTex;
	private TextView pAddressTex;
	private TextView pPhoneTex;
	private TextView pOderidTex;
	private ImageView imgicon;
	
	@Override
	public int getLayoutId() {
		return R.layout.fragment_evidence_list_layout;
	}

	@Override
	public int getTitleRes() {
		return 0;
	}

	@Override
	public void initView() {

		
		dataStateTex = (TextView) view.findViewById(R.id.dataStateTex);
		// Tapping the data state text retries the load through onClick.
		dataStateTex.setOnClickListener(this);
		angelView = (LinearLayout) view.findViewById(R.id.angelView);
	
			CarInsuranceRadiogroup = (RadioGroup) view
					.findViewById(R.id.CarInsuranceRadiogroup);
			allRadio = (RadioButton) view.findViewById(R.id.allRadio);
			noUsedRadio = (RadioButton) view.findViewById(R.id.noUsedRadio);
			usedRadio = (RadioButton) view.findViewById(R.id.usedRadio);
			outTimeRadio = (RadioButton) view.findViewById(R.id.outTimeRadio);
			
			CarInsuranceRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup radiogroup, int id) {
				
					AndroidUtils.showToast(getActivity(), id+"");
					if(id == allRadio.getId()){
					}
					else if(id == noUsedRadio.getId()){
						
					}
					
					else if(id == usedRadio.getId()){
						
					}
					
					else if(id == outTimeRadio.getId()){
						
					}
					
				}
			});

		
		// 底部下拉刷新view的初始化
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pull_to_refresh);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// The footer starts enabled; handleResp turns it off once every row is loaded.
		mPullToRefreshView.setFooter(true);
		listView = (ListView) view.findViewById(R.id.listView);
		adapter = new EvidenceListAdapter(data, self);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		// The first page is requested as soon as the views exist.
		sendData();

	}

	@Override
	public void onClick(View v) {
		
		
		switch (v.getId()) {
		case R.id.dataStateTex:
			sendData();
			break;
		case R.id.itemLin:
			showPopUpWindow.instance().dismissPopWindow(self);
			break;
		default:
			break;
		}

	}

	private void sendData() {
		if (CheckNetWork.instance().checkNetWork(self)) {

			// The loading dialog shows only for an empty list; loads over existing rows rely on
			// the pull indicators.
			if (data.size() == 0) {
				setLoadingDialog(SHOW_LOADING);
			}
			setActionPath("order/query");
			orderQueryReq req = new orderQueryReq();
			// The request carries the stored wash user name, the current page, status "1" and a
			// page size of 10.
			req.setUserName(SharedPrefUtils
					.getEntity("CAR_WASH_UNERNAME"));
			req.setPage(page + "");
			req.setStatus("1");
			req.setPageSize("10");
			sendCarWashRequest(req, CarWashHttpResHeader.class);
		} else {
			// With no network, no response will arrive, so the indicators are stopped and a
			// pending footer page is undone here.
			setLoadingDialog(HIDE_LOADING);
			mPullToRefreshView.onHeaderRefreshComplete();
			mPullToRefreshView.onFooterRefreshComplete();
			if (isUpToRefresh) {
				page = page - 1;
			}
			isUpToRefresh = false;
			AndroidUtils.refreshClickRecord(page, data.size(),
					dataStateTex, self);
			AndroidUtils.showToast(self, "请检查网络连接");
		}

	}

	@Override
	protected void handleResp(String msg, Class clazz) {
		super.handleResp(msg, clazz);
		
		// The dialog and pull indicators stop before parsing, so every outcome below leaves them
		// idle.
		setLoadingDialog(HIDE_LOADING);
		mPullToRefreshView.onHeaderRefreshComplete();
		mPullToRefreshView.onFooterRefreshComplete();
		if (CarWashHttpResHeader.class == clazz) {
			CarWashHttpResHeader res= (CarWashHttpResHeader) AndroidUtils.parseJson(msg, CarWashHttpResHeader.class);
			if (res == null) {
				if (isUpToRefresh) {
					page = page - 1;
				}
				handleErrResp(msg, clazz);
			} else if (res.getResultCode().equals("SUCCESS")) {
				// The result holds encrypted text that is decrypted and parsed into orderQueryRes;
				// any exception leaves resList null, which takes the error path.
				if (!TextUtils.isEmpty(res.getResult())) {
					orderQueryRes resList=null;
					try {
						String DESResult=DESCoder1.decrypt(res.getResult(), "DES_KEY_PLACEHOLDER");
						resList = (orderQueryRes) AndroidUtils.parseJson(DESResult,orderQueryRes.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (resList == null) {
						handleErrResp(msg, clazz);
						return;
					}
					
					// Page 1 replaces the list, which covers both the first load and a header
					// refresh.
					if (page == 1) {
						data.clear();
					}
					
					if (resList.getActivityOrder().size() > 0) {
						data.addAll(resList.getActivityOrder());
					}
					
					AndroidUtils.noDataClick(page, data.size(),
							dataStateTex, self);
					// The footer stays on while fewer rows are loaded than the total. With a total
					// of 25, two pages give 20 rows and keep it on; the third adds 5 and turns it
					// off.
					if (data.size() < resList.getTotal()) {
						mPullToRefreshView.setFooter(true);
					} else {
						mPullToRefreshView.setFooter(false);
					}
					// An empty footer page is undone, so the same page number is tried on the next
					// pull.
					if (resList.getActivityOrder().size() == 0 && isUpToRefresh) {
						page = page - 1;
					}
				} else {
					AndroidUtils.refreshClickRecord(page, data.size(),
							dataStateTex, self);
					if (isUpToRefresh) {
						page = page - 1;
					}
				}

				adapter.notifyDataSetChanged();
			} else if (res.getResultCode().equals("LOGINOUT")) {

				// LOGINOUT undoes a pending footer page and ends the session through
				// forceQuitWash.
				if (isUpToRefresh) {
					page = page - 1;
				}
				AndroidUtils.forceQuitWash(self);
			} else {

				AndroidUtils.refreshClickRecord(page, data.size(),
						dataStateTex, self);

				if (isUpToRefresh) {
					page = page - 1;
				}

				AndroidUtils.showToast(self, res.getResultDesc());
			}

			// Cleared after every parsed response, so a later header refresh is not treated as
			// paging.
			isUpToRefresh = false;
		}
	}

	@Override
	protected void handleErrResp(String msg, Class clazz) {
		// Reached from HttpTask failures and from parse failures in handleResp. It stops the
		// dialog and indicators, updates the data state text and undoes a footer page.
		super.handleErrResp(msg, clazz);
		setLoadingDialog(HIDE_LOADING);
		AndroidUtils.refreshClickRecord(page, data.size(), dataStateTex,
				self);
		mPullToRefreshView.onHeaderRefreshComplete();
		mPullToRefreshView.onFooterRefreshComplete();
		if (isUpToRefresh) {
			page = page - 1;
		}
		isUpToRefresh = false;

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// 顶部刷新
		page = 1;
		// Page 1 makes handleResp clear the list before adding the fresh rows.
		sendData();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// 底部刷新
		isUpToRefresh = true;
		// The page advances before sendData so the request asks for the next page; every failure
		// path steps it back.
		page++;
		// 调用刷新时的数据获取方法.
		sendData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ListView listview = (ListView) parent;
		orderQueryResList itemContent = (orderQueryResList) listview
				.getItemAtPosition(position);
		
		
		// The popup is anchored on angelView, and its itemLin gets this fragment as click listener
		// through resIds.
		View pView = showPopUpWindow.instance().showPopupWindowGravityBOTTOM(
				getActivity(),R.layout.my_ticket_pop_layout, angelView, resIds, this);
		
		pActivityNameTex = (TextView) pView.findViewById(R.id.pActivityNameTex);
		pRelaMerchantNameTex = (TextView) pView.findViewById(R.id.pRelaMerchantNameTex);
		pSeTimeTex = (TextView) pView.findViewById(R.id.pSeTimeTex);
		pAddressTex = (TextView) pView.findViewById(R.id.pAddressTex);
		pPhoneTex = (TextView) pView.findViewById(R.id.pPhoneTex);
		pOderidTex = (TextView) pView.findViewById(R.id.pOderidTex);
		imgicon = (ImageView) pView.findViewById(R.id.imgicon);
		
		
		pActivityNameTex.setText(itemContent.getActivityName());
		pRelaMerchantNameTex.setText(itemContent.getRelaMerchantName());
		pSeTimeTex.setText(itemContent.getStartTime()+"~"+itemContent.getEndTime());
		pAddressTex.setText(itemContent.getAddress());
		pPhoneTex.setText(itemContent.getShopTel());
		pOderidTex.setText(itemContent.getOrderId());
		// The icon is set only for a non-empty value; otherwise the layout's image stays.
		if (!TextUtils.isEmpty(itemContent.getImgicon())) {
			imgicon.setImageURI(Uri.parse(itemContent.getImgicon()));
		}
	}
}
