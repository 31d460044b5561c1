/*
 * Lets the user pick a city and returns it to the caller with result code 100, under the extra key
 * "intent", before finishing. One ListView shows three header rows (recently chosen cities, the
 * located city and a grid of fixed hot cities) above the full city list. The full list is first
 * drawn from a cached server response in SharedPrefUtils, then refreshed by a request whose reply
 * handleResp parses, caches and merges. Every pick goes through AddDelectedData, which updates and
 * saves the recent list, and then resultData, which swaps in the matching server entry to get its
 * city code.
 */
package com.brilerix.com.carhousekeeper.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.adapter.QueryChooseGridAdapter;
import com.brilerix.com.carhousekeeper.adapter.QueryChooseListAdapter;
import com.brilerix.com.carhousekeeper.adapter.QueryCityAdapter;
import com.brilerix.com.carhousekeeper.javaBean.DelectedQueryCity;
import com.brilerix.com.carhousekeeper.javaBean.QueryCityList;
import com.brilerix.com.carhousekeeper.javaBean.QueryCityReq;
import com.brilerix.com.carhousekeeper.javaBean.QueryCityRes;
import com.brilerix.com.carhousekeeper.javaBean.QueryCityResCityJonResultProvinceCitys;
import com.brilerix.com.carhousekeeper.listener.QueryChooseListener;
import com.brilerix.com.carhousekeeper.pinyin.PinyinComparatorQuerCity;
import com.brilerix.com.carhousekeeper.pinyin.SideBar;
import com.brilerix.com.carhousekeeper.util.AndroidUtils;
import com.brilerix.com.carhousekeeper.util.CheckNetWork;
import com.brilerix.com.carhousekeeper.util.SharedPrefUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QueryCityActivity extends BaseActivity implements QueryChooseListener{
	private QueryCityAdapter cityAdapter;
	private ListView choiceCityList;
	/**
	 * Recently chosen cities, newest first, saved as JSON under "DelecteCityJsonPersonal" after
	 * every change.
	 */
	private List<QueryCityList> DelectedData = new ArrayList<>();
	/**
	 * Fixed hot-city entries that carry only a name, so resultData must look up their code in
	 * queryData.
	 */
	private List<QueryCityList> choiceGridData = new ArrayList<>();
	/**
	 * Full server city list, rebuilt and sorted by addListCity; cityAdapter and the side-bar
	 * lookup both read this same list.
	 */
	private List<QueryCityList> queryData = new ArrayList<>();//查询tolist展示数据
	private SideBar sideBar;
	private TextView dialog ;
    private PinyinComparatorQuerCity pinyinComparator;//中英文排序
	private QueryChooseListAdapter DelectedAdapter;//选中展示布局
	private QueryChooseGridAdapter choiceGridAdapter;//热门展示
    private ListView DelectedList;
    private GridView hotGridView;
    private TextView locationTex;
    /**
     * Kept as a field so getPosition can hide this header when the last recent city is removed.
     */
    View headViewDelected;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_query_city;
	}

	@Override
	protected void initView() {
		findViewById(R.id.txtTitleRight).setVisibility(View.INVISIBLE);
		setTitle(getResources().getString(R.string.query_city_title));
		choiceCityList = (ListView) findViewById(R.id.choiceCityList);
		choiceGridData.add(new QueryCityList("北京"));
		choiceGridData.add(new QueryCityList("上海"));
		choiceGridData.add(new QueryCityList("广州"));
		choiceGridData.add(new QueryCityList("深圳"));
		choiceGridData.add(new QueryCityList("成都"));
		choiceGridData.add(new QueryCityList("杭州"));
		choiceGridData.add(new QueryCityList("南京"));
		choiceGridData.add(new QueryCityList("天津"));
		choiceGridData.add(new QueryCityList("西安"));
		pinyinComparator = new PinyinComparatorQuerCity();
		cityAdapter = new QueryCityAdapter(queryData,self);
		DelectedAdapter = new QueryChooseListAdapter(DelectedData, self);
		DelectedAdapter.SetListener(this);
		choiceGridAdapter = new QueryChooseGridAdapter(choiceGridData, self);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headViewDelected = inflater.inflate(R.layout.activity_query_city_head, null);
		View headViewLocation = inflater.inflate(R.layout.activity_query_city_location, null);
		View headViewHot = inflater.inflate(R.layout.activity_query_city_hot, null);

		// Restores the recent list saved by saveDelectedQueryCity; with nothing saved the header
		// starts hidden.
		if(!TextUtils.isEmpty(SharedPrefUtils.getEntity("DelecteCityJsonPersonal"))){
			DelectedQueryCity delectedQueryCity = (DelectedQueryCity) AndroidUtils.parseJson(SharedPrefUtils.getEntity("DelecteCityJsonPersonal"),DelectedQueryCity.class);
			DelectedData.addAll(delectedQueryCity.getList());
		}
		if(DelectedData.size()==0){
			headViewDelected.setVisibility(View.GONE);
		}else{
			headViewDelected.setVisibility(View.VISIBLE);
		}
		locationTex = (TextView) headViewLocation.findViewById(R.id.locationTex);
		locationTex.setText(SharedPrefUtils.getEntity("locationCity"));
		DelectedList = (ListView)  headViewDelected.findViewById(R.id.choiceList);
		DelectedList.setAdapter(DelectedAdapter);
		hotGridView = (GridView)  headViewHot.findViewById(R.id.hotGridView);
		hotGridView.setAdapter(choiceGridAdapter);
		// Headers are added before setAdapter, which older ListView versions require, and the
		// order sets their rows: recent 0, location 1, hot 2.
		choiceCityList.addHeaderView(headViewDelected);
		choiceCityList.addHeaderView(headViewLocation);
		choiceCityList.addHeaderView(headViewHot);
		choiceCityList.setAdapter(cityAdapter);
		choiceCityList.setOnItemClickListener(new AdapterViewhoiceCityList());
		DelectedList.setOnItemClickListener(new AdapterViewDelectedList());
		hotGridView.setOnItemClickListener(new AdapterViewChoiceListGridList());
		initPinYin();
		// With no cached list the user waits behind the loading dialog; with a cache the list is
		// drawn at once and the request only refreshes it.
		if (TextUtils.isEmpty(SharedPrefUtils.getEntity("cityJsonPersonal"))) {
			setLoadingDialog(SHOW_LOADING);
			sendCityContent();
		}else{
			QueryCityRes res = (QueryCityRes) AndroidUtils.parseJson(SharedPrefUtils.getEntity("cityJsonPersonal"), QueryCityRes.class);
			addListCity(res);
			sendCityContent();
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void handleResp(String msg, Class clazz) {
		super.handleResp(msg, clazz);
		// The dialog is hidden for every response, including the cached-data path where it was
		// never shown.
		setLoadingDialog(HIDE_LOADING);
		if(QueryCityRes.class == clazz){
			QueryCityRes res = (QueryCityRes) AndroidUtils.parseJson(msg, QueryCityRes.class);
			if(res == null){
				handleErrResp(msg,clazz);
			}else{
				// "0000" is the only code that reaches addListCity; "0006" forces a quit, and any
				// other code shows the server's description.
				if(res.getResultCode().equals("0000")){
					//返回数据
					if(res.getHttpCityInfoMap() != null){
						addListCity(res);
						//设置城市缓存，下次打开时无网络情况可直接展示
						SharedPrefUtils.saveEntity("cityJsonPersonal",msg);
					}else{
						AndroidUtils.showToast(self, "请检查网络连接");
					}
				}else if(res.getResultCode().equals("0006")){
					//返回登陆
					AndroidUtils.forceQuit(self);
				}else{
					AndroidUtils.showToast(self,res.getResultDesc());
				}
			}
		}
	}
    //侧边索引字母
	String[] sectionLetters = { "已选","定位","热门","A", "B", "C", "D", "E", "F", "G", "H", "I","J", "K", "L"
			 ,"M" , "N" , "O" , "P" ,"Q", "R" , "S" , "T" , "U" ,"V" , "W" ,"X", "Y","Z"};

	@Override
	protected void handleErrResp(String msg, Class clazz) {
		super.handleErrResp(msg, clazz);
		setLoadingDialog(HIDE_LOADING);
	}

	//侧边索引条
	private void initPinYin(){
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		sideBar.setB(sectionLetters);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		//设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				//该字母首次出现的位置
				if(s.equals("已选")){
					choiceCityList.setSelection(0);
				}else if(s.equals("定位")){
					choiceCityList.setSelection(1);
				}else if(s.equals("热门")){
					choiceCityList.setSelection(2);
				}else{
					int position = cityAdapter.getPositionForSection(s.charAt(0));
					// -1 means no city starts with that letter, so the list does not move.
					if(position != -1){
						// The adapter's position is shifted by 2 before scrolling, to account for
						// the header rows in front of the list.
						choiceCityList.setSelection(position+2);
					}
				}
			}
		});
	}

	private void addListCity(QueryCityRes res){
		// Clearing first stops the cached list and the later network list from being merged twice.
		queryData.clear();
		if(res != null ){
			if ( res.getResultCode().equals("0000") ) {
				if(res.getHttpCityInfoMap().getA() != null)
				queryData.addAll(res.getHttpCityInfoMap().getA());
				if(res.getHttpCityInfoMap().getB() != null)
				queryData.addAll(res.getHttpCityInfoMap().getB());
				if(res.getHttpCityInfoMap().getC() != null)
				queryData.addAll(res.getHttpCityInfoMap().getC());
				if(res.getHttpCityInfoMap().getD() != null)
				queryData.addAll(res.getHttpCityInfoMap().getD());
				if(res.getHttpCityInfoMap().getE() != null)
				queryData.addAll(res.getHttpCityInfoMap().getE());
				if(res.getHttpCityInfoMap().getF() != null)
				queryData.addAll(res.getHttpCityInfoMap().getF());
				if(res.getHttpCityInfoMap().getG() != null)
				queryData.addAll(res.getHttpCityInfoMap().getG());
				if(res.getHttpCityInfoMap().getH() != null)
				queryData.addAll(res.getHttpCityInfoMap().getH());
				if(res.getHttpCityInfoMap().getI() != null)
				queryData.addAll(res.getHttpCityInfoMap().getI());
				if(res.getHttpCityInfoMap().getJ() != null)
				queryData.addAll(res.getHttpCityInfoMap().getJ());
				if(res.getHttpCityInfoMap().getK() != null)
				queryData.addAll(res.getHttpCityInfoMap().getK());
				if(res.getHttpCityInfoMap().getL() != null)
				queryData.addAll(res.getHttpCityInfoMap().getL());
				if(res.getHttpCityInfoMap().getM() != null)
				queryData.addAll(res.getHttpCityInfoMap().getM());
				if(res.getHttpCityInfoMap().getN() != null)
				queryData.addAll(res.getHttpCityInfoMap().getN());
				if(res.getHttpCityInfoMap().getO() != null)
				queryData.addAll(res.getHttpCityInfoMap().getO());
				if(res.getHttpCityInfoMap().getP() != null)
				queryData.addAll(res.getHttpCityInfoMap().getP());
				if(res.getHttpCityInfoMap().getQ() != null)
				queryData.addAll(res.getHttpCityInfoMap().getQ());
				if(res.getHttpCityInfoMap().getR() != null)
				queryData.addAll(res.getHttpCityInfoMap().getR());
				if(res.getHttpCityInfoMap().getS() != null)
				queryData.addAll(res.getHttpCityInfoMap().getS());
				if(res.getHttpCityInfoMap().getT() != null)
				queryData.addAll(res.getHttpCityInfoMap().getT());
				if(res.getHttpCityInfoMap().getU() != null)
				queryData.addAll(res.getHttpCityInfoMap().getU());
				if(res.getHttpCityInfoMap().getW() != null)
				queryData.addAll(res.getHttpCityInfoMap().getW());
				if(res.getHttpCityInfoMap().getX() != null)
				queryData.addAll(res.getHttpCityInfoMap().getX());
				if(res.getHttpCityInfoMap().getY() != null)
				queryData.addAll(res.getHttpCityInfoMap().getY());
				if(res.getHttpCityInfoMap().getZ() != null)
				queryData.addAll(res.getHttpCityInfoMap().getZ());
				// The letter buckets are only appended one after another, so this sort puts the
				// whole list in the comparator's order.
				Collections.sort(queryData,pinyinComparator);
			}else {
					AndroidUtils.showToast(self, res.getResultDesc());
			}
			// On a non-success code the list has already been cleared, so the refresh shows it
			// empty.
			cityAdapter.notifyDataSetChanged();
		}else{
			AndroidUtils.showToast(self, "请检查网络连接");
		}
	}

	private void sendCityContent(){
		// Offline, the dialog is hidden here, because no response will reach handleResp to hide
		// it.
		if (CheckNetWork.instance().checkNetWork(self)) {
			setActionPath("carButlerIntegration/openedCity/getOpenedCity.htm");
			QueryCityReq req = new QueryCityReq();
			// The token is sent only when one is stored; otherwise the request goes out without
			// it.
			if(!TextUtils.isEmpty(SharedPrefUtils.getEntity("token"))){
				req.setToken(SharedPrefUtils.getEntity("token"));
			}
			sendRequest(req, QueryCityRes.class);
		}else {
			setLoadingDialog(HIDE_LOADING);
			AndroidUtils.showToast(self, "请检查网络连接");
		}
	}

	private class AdapterViewhoiceCityList implements android.widget.AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ListView listView = (ListView ) parent;
			QueryCityList content = (QueryCityList) listView.getItemAtPosition(position);
			// Header rows added with addHeaderView(View) carry null data, so tapping one of the
			// three headers ends here.
			if(content == null){
				return;
			}
			AddDelectedData(content);
			resultData(content);
		}
		
	}

	//已选城市点击，只返回结果
	private class AdapterViewDelectedList implements android.widget.AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ListView listView = (ListView ) parent;
			QueryCityList content = (QueryCityList) listView.getItemAtPosition(position);
			// Tapping a recent city only returns it; the recent list keeps its order.
			resultData(content);
		}
		
	}
	
	private void AddDelectedData(QueryCityList content){
		// Records whether an entry with the same name was removed, so the oldest kept slot is
		// dropped only for a new city.
		boolean isForRem = false;
		// With four or more entries the list does not grow: picking new city E on [A,B,C,D] drops
		// D at index 3 and gives [E,A,B,C].
		if(DelectedData.size()>3){
			for(int i = 0; i < DelectedData.size(); i ++){
				if(DelectedData.get(i).getCityName().equals(content.getCityName())){
					DelectedData.remove(i);
					isForRem = true;
				}
			}
			if(!isForRem){
				DelectedData.remove(3);
			}
			DelectedData.add(0,content);
		}else{
			// Below four entries a new city just grows the list, and a repeated one moves to the
			// front.
			for(int i = 0; i < DelectedData.size(); i ++){
				if(DelectedData.get(i).getCityName().equals(content.getCityName())){
					DelectedData.remove(i);
				}
			}
			DelectedData.add(0,content);
		}
		// Saved at once because resultData finishes the activity right after this call.
		saveDelectedQueryCity();
	}
	
	/**
	 * Saves the whole recent list as JSON so the next initView can restore it.
	 */
	private void saveDelectedQueryCity(){
		DelectedQueryCity delectedQueryCity = new DelectedQueryCity();
		delectedQueryCity.setList(DelectedData);
		SharedPrefUtils.saveEntity("DelecteCityJsonPersonal",AndroidUtils.toJson(delectedQueryCity));
	}
	private class AdapterViewChoiceListGridList implements android.widget.AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			GridView listView = (GridView ) parent;
			QueryCityList content = (QueryCityList) listView.getItemAtPosition(position);
			AddDelectedData(content);
			resultData(content);
		}
		
	}

	@Override
	public void getPosition(int position) {
		// Called through QueryChooseListener by the recent-list adapter with the row to delete;
		// emptying the list also hides its header.
		if(DelectedData.size()==1){
			DelectedData.remove(position);
			DelectedAdapter.notifyDataSetChanged();
			headViewDelected.setVisibility(View.GONE);
		}else{
			DelectedData.remove(position);
			DelectedAdapter.notifyDataSetChanged();
		}
		// Saved on every removal so deleted cities stay gone on the next open.
		saveDelectedQueryCity();
	}
	public void locationOnclick(View v){
		// An empty location text means no city is known, so nothing is chosen.
		if(TextUtils.isEmpty(locationTex.getText())){
			return;
		}
		QueryCityList content;
		// The name is cut at the first 市, else at the first 县, so "成都市" becomes "成都" before
		// matching.
		if(locationTex.getText().toString().indexOf("市")!= -1){
			content = new QueryCityList(locationTex.getText().toString().substring(0, locationTex.getText().toString().toString().indexOf("市")));
			AddDelectedData(content);
			resultData(content);
		}else if(locationTex.getText().toString().indexOf("县")!= -1){
			content = new QueryCityList(locationTex.getText().toString().substring(0, locationTex.getText().toString().toString().indexOf("县")));
			AddDelectedData(content);
			resultData(content);
		}else{
			content = new QueryCityList(locationTex.getText().toString());
			AddDelectedData(content);
			resultData(content);
		}
	}

	private void resultData(QueryCityList content){
		if(queryData.size()>0){
			// Matching works by containment in either direction and has no break, so the last
			// matching entry in sorted order wins.
			for(QueryCityList item: queryData) {
				if (content.getCityName().contains(item.getCityName()) || item.getCityName().contains(content.getCityName())) {
					content = item;
				}
			}
		}
		// If nothing matched, the entry passed in is returned as is, with whatever city code it
		// already carried.
		if(content!=null){
			QueryCityResCityJonResultProvinceCitys resultContent = new QueryCityResCityJonResultProvinceCitys();
			resultContent.setCity_name(content.getCityName());
			resultContent.setCity_code(content.getCityCode());
			Intent intent = new Intent();
			intent.putExtra("intent", resultContent);
			// The caller receives a QueryCityResCityJonResultProvinceCitys holding only the city
			// name and code.
			setResult(100, intent);
			finish();
		}
	}
}
