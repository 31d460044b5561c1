/*
 * Lets the user pick a city for a violation query and hands the choice back to the calling screen.
 * One ListView shows three header views above a city list sorted with PinyinComparator: recently
 * chosen cities, the located city and a fixed grid of hot cities. initView first shows any city
 * list cached in SharedPrefUtils under "cityJson", then calls sendCityContent, whose reply
 * handleResp parses, shows and caches. Picking a city from the main list, the hot grid or the
 * location header moves it to the front of the persisted recent list, and resultData then returns
 * it with result code 100 and finishes; picks from the recent list are returned without reordering
 * it. A side bar of labels scrolls the list to a header or to a letter.
 */
package com.brilerix.com.carhousekeeper.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.adapter.QueryPeccancyChooseGridAdapter;
import com.brilerix.com.carhousekeeper.adapter.QueryPeccancyChooseListAdapter;
import com.brilerix.com.carhousekeeper.adapter.QueryPeccancyCityAdapter;
import com.brilerix.com.carhousekeeper.javaBean.DelectedPeccancyQueryCity;
import com.brilerix.com.carhousekeeper.javaBean.QueryCityReq;
import com.brilerix.com.carhousekeeper.javaBean.QueryCityResCityJon;
import com.brilerix.com.carhousekeeper.javaBean.QueryCityResCityJonResultProvinceCitys;
import com.brilerix.com.carhousekeeper.javaBean.QueryPeccancyCityRes;
import com.brilerix.com.carhousekeeper.listener.QueryChooseListener;
import com.brilerix.com.carhousekeeper.pinyin.PinyinComparator;
import com.brilerix.com.carhousekeeper.pinyin.SideBar;
import com.brilerix.com.carhousekeeper.util.AndroidUtils;
import com.brilerix.com.carhousekeeper.util.CheckNetWork;
import com.brilerix.com.carhousekeeper.util.LogUtil;
import com.brilerix.com.carhousekeeper.util.SharedPrefUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QueryPeccancyCityActivity extends BaseActivity implements QueryChooseListener{
	
	/**
	 * Main list; its three headers hold list positions 0, 1 and 2 ahead of the city rows, and the
	 * side bar jumps rely on that order.
	 */
	private ListView choiceCityList;
	
	/**
	 * Every city from the server reply, sorted; cityAdapter is built on it and refreshed by
	 * addListCity after each refill, and resultData searches it by name.
	 */
	private List<QueryCityResCityJonResultProvinceCitys> queryData;
	
	private QueryPeccancyCityAdapter cityAdapter;
	
	private QueryPeccancyChooseGridAdapter choiceGridAdapter;
	
	private QueryPeccancyChooseListAdapter DelectedAdapter;
	
	private ListView DelectedList;
	
	private GridView hotGridView;
	
	/**
	 * Recently chosen cities, newest at index 0, stored as JSON under "DelecteCityJson" after
	 * every change so the list survives restarts.
	 */
	private List<QueryCityResCityJonResultProvinceCitys> DelectedData=new ArrayList<QueryCityResCityJonResultProvinceCitys>();
	
	private PinyinComparator pinyinComparator;
	
	/**
	 * Fixed hot cities shown in the header grid; initView fills it once.
	 */
	private List<QueryCityResCityJonResultProvinceCitys> choiceGridData=new ArrayList<QueryCityResCityJonResultProvinceCitys>();
	
	private SideBar sideBar;
	
	private TextView dialog;
	
	/**
	 * The first three labels address the three headers, and each remaining letter is looked up in
	 * cityAdapter.
	 */
	String[] sideBarLetters={"已选","定位","热门","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
	
	private TextView locationTex;
	
	/**
	 * Kept as a field so getPosition can hide this header when the last recent city is removed.
	 */
	View headViewDelected;

	@Override
	public void onClick(View view) {
	}

	@Override
	protected void initView() {
		findViewById(R.id.txtTitleRight).setVisibility(View.INVISIBLE);
		setTitle(getResources().getString(R.string.query_city_title));
        choiceCityList = (ListView) findViewById(R.id.choiceCityList);
        queryData=new ArrayList<QueryCityResCityJonResultProvinceCitys>();

        // Nine hot cities, each built only from a display name.
        choiceGridData.add(new QueryCityResCityJonResultProvinceCitys("北京"));
        choiceGridData.add(new QueryCityResCityJonResultProvinceCitys("上海"));
        choiceGridData.add(new QueryCityResCityJonResultProvinceCitys("广州"));
        choiceGridData.add(new QueryCityResCityJonResultProvinceCitys("深圳"));
        choiceGridData.add(new QueryCityResCityJonResultProvinceCitys("成都"));
        choiceGridData.add(new QueryCityResCityJonResultProvinceCitys("杭州"));
        choiceGridData.add(new QueryCityResCityJonResultProvinceCitys("南京"));
        choiceGridData.add(new QueryCityResCityJonResultProvinceCitys("天津"));
        choiceGridData.add(new QueryCityResCityJonResultProvinceCitys("西安"));
        
        pinyinComparator = new PinyinComparator();
        
        cityAdapter=new QueryPeccancyCityAdapter(queryData,self); 
        DelectedAdapter=new QueryPeccancyChooseListAdapter(DelectedData,self);
        DelectedAdapter.SetListener(this);
        choiceGridAdapter=new QueryPeccancyChooseGridAdapter(choiceGridData,self);
        
        // The three headers are inflated without a parent and added to choiceCityList further
        // down.
        LayoutInflater inflater = (LayoutInflater)getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        headViewDelected = inflater.inflate(R.layout.activity_query_city_head, null);
        View headViewLocation = inflater.inflate(R.layout.activity_query_city_location, null);
        View headViewHot = inflater.inflate(R.layout.activity_query_city_hot, null);
        
        LogUtil.i("DelecteCityJson:"+SharedPrefUtils.getEntity("DelecteCityJson"));
        
        // Restores the recent list from its stored JSON only when a non-empty string was saved.
        if(!TextUtils.isEmpty(SharedPrefUtils.getEntity("DelecteCityJson"))){
        	DelectedPeccancyQueryCity delectedQueryCity=(DelectedPeccancyQueryCity) AndroidUtils.parseJson(SharedPrefUtils.getEntity("DelecteCityJson"),DelectedPeccancyQueryCity.class);
        	DelectedData.addAll(delectedQueryCity.getList());
        }
        
        // An empty recent list hides its header so no blank block sits at the top.
        if(DelectedData.size()==0){
        	headViewDelected.setVisibility(View.GONE);
        }else{
        	headViewDelected.setVisibility(View.VISIBLE);
        }
        locationTex=(TextView) headViewLocation.findViewById(R.id.locationTex);
        // The location header shows whatever text is stored under "locationCity"; locationOnclick
        // later parses it.
        locationTex.setText(SharedPrefUtils.getEntity("locationCity"));
        DelectedList=(ListView) headViewDelected.findViewById(R.id.choiceList);
        DelectedList.setAdapter(DelectedAdapter);
        hotGridView=(GridView) headViewHot.findViewById(R.id.hotGridView);
        hotGridView.setAdapter(choiceGridAdapter);
        // Headers are added before setAdapter, which older Android releases require, and in this
        // order so the side bar can use positions 0, 1 and 2.
        choiceCityList.addHeaderView(headViewDelected);
        choiceCityList.addHeaderView(headViewLocation);
        choiceCityList.addHeaderView(headViewHot);
        choiceCityList.setAdapter(cityAdapter);
        // For a header view added with addHeaderView(View), getItemAtPosition returns null, so a
        // tap on a header row does nothing here.
        choiceCityList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ListView gridView = (ListView) parent;
				QueryCityResCityJonResultProvinceCitys content = (QueryCityResCityJonResultProvinceCitys) gridView.getItemAtPosition(position);
				if(content==null){
					return;
				}
				AddDelectedData(content);
				resultData(content);
			}
		});
        // A tap in the recent list returns the city without moving it to the front.
        DelectedList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ListView gridView = (ListView) parent;
				QueryCityResCityJonResultProvinceCitys content = (QueryCityResCityJonResultProvinceCitys) gridView.getItemAtPosition(position);
				resultData(content);
			}
		});
        
        // A hot city goes through the same record-then-return path as a main-list city.
        hotGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				GridView gridView=(GridView) parent;
				QueryCityResCityJonResultProvinceCitys content = (QueryCityResCityJonResultProvinceCitys) gridView.getItemAtPosition(position);
				AddDelectedData(content);
				resultData(content);
			}
		});
        
        // With no cached list the loading dialog is shown; with one, the cached list is shown at
        // once. sendCityContent runs in both cases to refresh it.
        initPinYin();
        if (TextUtils.isEmpty(SharedPrefUtils.getEntity("cityJson"))) {
			this.setLoadingDialog(SHOW_LOADING);
			sendCityContent();
		} else {
			QueryPeccancyCityRes res = (QueryPeccancyCityRes) AndroidUtils.parseJson(SharedPrefUtils.getEntity("cityJson"),QueryPeccancyCityRes.class);
			addListCity(res);
			sendCityContent();
		}
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_query_city;
	}
	
    @SuppressWarnings("rawtypes")
	@Override
	protected void handleResp(String msg,Class clazz) {
    	super.handleResp(msg,clazz);
    	setLoadingDialog(HIDE_LOADING);
    	if(QueryPeccancyCityRes.class == clazz){
			QueryPeccancyCityRes res = (QueryPeccancyCityRes) AndroidUtils.parseJson(msg, QueryPeccancyCityRes.class);
			if (res == null) {
				handleErrResp(msg, clazz);
				return;
			} else {
				// "0000" means success. Only a non-empty cityJson rebuilds the list, and the whole
				// raw reply is cached so initView can parse it next time as QueryPeccancyCityRes.
				if (res.getResultCode().equals("0000")) {
					if(!TextUtils.isEmpty(res.getCityJson())){
						addListCity(res);
						SharedPrefUtils.saveEntity("cityJson", msg);
					}else{
						AndroidUtils.showToast(self, "请检查网络连接");
					}
				} else if (res.getResultCode().equals("0006")) {
					// "0006" makes the app quit via forceQuit; any other code shows the server's
					// description.
					AndroidUtils.forceQuit(self);
				} else {
					AndroidUtils.showToast(self, res.getResultDesc());
				}
			}				
		}
    }
	
	@SuppressWarnings("rawtypes")
	@Override
	protected void handleErrResp(String msg,Class clazz) {
		super.handleErrResp(msg,clazz);
		setLoadingDialog(HIDE_LOADING);
	}
	
	/**
	 * Attaches the label column to the TextView that shows the touched label, and maps touches to
	 * list positions.
	 */
	private void initPinYin(){
	    sideBar = (SideBar)findViewById(R.id.sidrbar);  
	    sideBar.setB(sideBarLetters);
	    dialog = (TextView)findViewById(R.id.dialog);
	    sideBar.setTextView(dialog);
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
	                	// getPositionForSection gives the first row for the letter's character,
	                	// and -1 means no city starts with it, so the list stays put.
	                	int position = cityAdapter.getPositionForSection(s.charAt(0));  
	                	if(position != -1){  
	                		choiceCityList.setSelection(position+2);  
	                	}
	                } 
	            }  
	        });  	
	}
	
	/**
	 * Rebuilds queryData from a reply whose cityJson field is itself a JSON string, so it is
	 * parsed a second time into QueryCityResCityJon.
	 */
	private void addListCity(QueryPeccancyCityRes res)
	{		
		// Cleared first so a refresh replaces the cached cities rather than appending to them.
		queryData.clear();
		List<QueryCityResCityJonResultProvinceCitys> queryDataRes=new ArrayList<QueryCityResCityJonResultProvinceCitys>();
		QueryCityResCityJon req = (QueryCityResCityJon) AndroidUtils.parseJson(res.getCityJson(), QueryCityResCityJon.class);
		if(req!=null){
			// Only resultcode "200" fills the list. The province groups are then concatenated in
			// the fixed order below, and any group or city list that is null is skipped.
			if(req.getResultcode().equals("200")){
				if(req.getResult().getBJ()!=null){
					if(req.getResult().getBJ().getCitys()!=null){
						queryDataRes.addAll(req.getResult().getBJ().getCitys());
					}
				}
				if(req.getResult().getCQ()!=null){
					if(req.getResult().getCQ().getCitys()!=null){
						queryDataRes.addAll(req.getResult().getCQ().getCitys());
					}
				}
				if(req.getResult().getFB()!=null){
					if(req.getResult().getFB().getCitys()!=null){
						queryDataRes.addAll(req.getResult().getFB().getCitys());
					}
				}
				if(req.getResult().getFJ()!=null){
					if(req.getResult().getFJ().getCitys()!=null){
						queryDataRes.addAll(req.getResult().getFJ().getCitys());
					}
				}
				if(req.getResult().getGD()!=null){
					if(req.getResult().getGD().getCitys()!=null){
						queryDataRes.addAll(req.getResult().getGD().getCitys());
					}
				}
				if(req.getResult().getGS()!=null){
					if(req.getResult().getGS().getCitys()!=null){
						queryDataRes.addAll(req.getResult().getGS().getCitys());
					}
				}
				if(req.getResult().getGX()!=null){
					if(req.getResult().getGX().getCitys()!=null){
						queryDataRes.addAll(req.getResult().getGX().getCitys());
					}
				}
				if(req.getResult().getGZ()!=null){
					if(req.getResult().getGZ().getCitys()!=null){
						queryDataRes.addAll(req.getResult().getGZ().getCitys());
					}
				}
				if(req.getResult().getHAN()!=null){
					if(req.getResult().getHAN().getCitys()!=null){
						queryDataRes.addAll(req.getResult().getHAN().getCitys());
					}
				}
				if(req.getResult().getHLJ()!=null){
					if(req.getResult().getHLJ().getCitys()!=null){
						queryDataRes.addAll(req.getResult().getHLJ().getCitys());
					}
				}
				if(req.getResult().getHN()!=null){
					if(req.getResult().getHN().getCitys()!=null){
						queryDataRes.addAll(req.getResult().getHN().getCitys());
					}
				}
				if(req.getResult().getHUN()!=null){
					if(req.getResult().getHUN().getCitys()!=null){
						queryDataRes.addAll(req.getResult().getHUN().getCitys());
					}
				}
				if(req.getResult().getJL()!=null){
					if(req.getResult().getJL().getCitys()!=null){
						queryDataRes.addAll(req.getResult().getJL().getCitys());
					}
				}
				if(req.getResult().getJS()!=null){
					if(req.getResult().getJS().getCitys()!=null){
						queryDataRes.addAll(req.getResult().getJS().getCitys());
					}
				}
				if(req.getResult().getLN()!=null){
					if(req.getResult().getLN().getCitys()!=null){
						queryDataRes.addAll(req.getResult().getLN().getCitys());
					}
				}
				if(req.getResult().getNX()!=null){
					if(req.getResult().getNX().getCitys()!=null){
						queryDataRes.addAll(req.getResult().getNX().getCitys());
					}
				}
				
				if(req.getResult().getQH()!=null){
					if(req.getResult().getQH().getCitys()!=null){
						queryDataRes.addAll(req.getResult().getQH().getCitys());
					}
				}
				
				if(req.getResult().getSD()!=null){
					if(req.getResult().getSD().getCitys()!=null){
						queryDataRes.addAll(req.getResult().getSD().getCitys());
					}
				}
				
				if(req.getResult().getSH()!=null){
					if(req.getResult().getSH().getCitys()!=null){
						queryDataRes.addAll(req.getResult().getSH().getCitys());
					}
				}
				
				if(req.getResult().getSX()!=null){
					if(req.getResult().getSX().getCitys()!=null){
						queryDataRes.addAll(req.getResult().getSX().getCitys());
					}
				}
				
				if(req.getResult().getXS()!=null){
					if(req.getResult().getXS().getCitys()!=null){
						queryDataRes.addAll(req.getResult().getXS().getCitys());
					}
				}
				
				if(req.getResult().getYN()!=null){
					if(req.getResult().getYN().getCitys()!=null){
						queryDataRes.addAll(req.getResult().getYN().getCitys());
					}
				}
				
				if(req.getResult().getZJ()!=null){
					if(req.getResult().getZJ().getCitys()!=null){
						queryDataRes.addAll(req.getResult().getZJ().getCitys());
					}
				}
				
				// Each city gets its first letter from its city_code, then all cities are sorted
				// with pinyinComparator.
				for(QueryCityResCityJonResultProvinceCitys data:queryDataRes){
					data.setCityFirstLetter(subStr(data.getCity_code()));
					queryData.add(data);
				}
				Collections.sort(queryData,pinyinComparator);
			}else{
				AndroidUtils.showToast(self, req.getReason());
			}			
			cityAdapter.notifyDataSetChanged();
		}else{
			AndroidUtils.showToast(self, "请检查网络连接");
		}
	}
	
	/**
	 * Sends the city-list request, and its reply comes back through handleResp with the class
	 * passed here.
	 */
	private void sendCityContent(){	
		if(CheckNetWork.instance().checkNetWork(self)){
			setActionPath("carButlerIntegration/peccancyCity/getPecCity.htm");
			QueryCityReq req=new QueryCityReq();
			// Token, openid (as user id) and phone number are attached only when they are stored
			// and non-empty.
			if(!TextUtils.isEmpty(SharedPrefUtils.getEntity("token"))){
				req.setToken(SharedPrefUtils.getEntity("token"));
			}
			if(!TextUtils.isEmpty(SharedPrefUtils.getEntity("openid"))){
				req.setUserId(SharedPrefUtils.getEntity("openid"));
			}
			if(!TextUtils.isEmpty(SharedPrefUtils.getEntity("phoneNo"))){
				req.setPhoneNo(SharedPrefUtils.getEntity("phoneNo"));
			}
			sendRequest(req, QueryPeccancyCityRes.class);
		}else{
			this.setLoadingDialog(HIDE_LOADING);
			AndroidUtils.showToast(self, "请检查网络连接");
		}
	}
	
	/**
	 * Puts content at the front of DelectedData, matching existing entries by city_name, and
	 * persists the list. From four entries a new city drops index 3: [A,B,C,D] plus E gives
	 * [E,A,B,C]. A city already present is removed and re-inserted: [A,B,C,D] plus C gives
	 * [C,A,B,D]. So with unique names the list stops growing at four.
	 */
	private void AddDelectedData(QueryCityResCityJonResultProvinceCitys content){
		LogUtil.i("content:"+content);
		boolean isForRem=false;
		
		// size() > 3 means the list is already full at four entries.
		if(DelectedData.size()>3){
			for(int i=0;i<DelectedData.size();i++){
				if(DelectedData.get(i).getCity_name().equals(content.getCity_name())){
					DelectedData.remove(i);
					isForRem=true;
				} 
			}
			if(isForRem==false){
				DelectedData.remove(3);
			}
			DelectedData.add(0, content);
		}else{
			LogUtil.i("1111111111111111111111111111111");
			if(DelectedData.size()!=0){
				for(int i=0;i<DelectedData.size();i++){
					if(DelectedData.get(i).getCity_name().equals(content.getCity_name())){
						DelectedData.remove(i);
					} 
				}
			} 
			DelectedData.add(0, content);
		}
		LogUtil.i("DelectedData:"+DelectedData.size());
		saveDelectedQueryCity();
	}
	
	/**
	 * Wraps the current recent list in DelectedPeccancyQueryCity and saves its JSON under the key
	 * initView reads.
	 */
	private void saveDelectedQueryCity(){
		DelectedPeccancyQueryCity delectedQueryCity=new DelectedPeccancyQueryCity();
		delectedQueryCity.setList(DelectedData);
		SharedPrefUtils.saveEntity("DelecteCityJson", AndroidUtils.toJson(delectedQueryCity));
		LogUtil.i("json:"+SharedPrefUtils.getEntity("DelecteCityJson"));
	}

	/**
	 * Callback from DelectedAdapter, registered with SetListener in initView, that gives the row
	 * to delete. Removing the last entry also hides the recent header; the list is then saved
	 * again.
	 */
	@Override
	public void getPosition(int position) {
		if(DelectedData.size()==1){
			DelectedData.remove(position);DelectedAdapter.notifyDataSetChanged();
			headViewDelected.setVisibility(View.GONE);
		}else{
			DelectedData.remove(position);
			DelectedAdapter.notifyDataSetChanged();
		}
		saveDelectedQueryCity();
	}
	
	/**
	 * Builds a city from the located text: it cuts the text before the first 市, or if there is
	 * none, before the first 县. For example, "成都市" becomes "成都". Empty text does nothing.
	 */
	public void locationOnclick(View v)
	{
		if(TextUtils.isEmpty(locationTex.getText())){
			return;
		}
		if(locationTex.getText().toString().indexOf("市")!=-1){
			QueryCityResCityJonResultProvinceCitys content=new QueryCityResCityJonResultProvinceCitys(locationTex.getText().toString().substring(0, locationTex.getText().toString().toString().indexOf("市")));
			AddDelectedData(content);
			resultData(content);
		}else if(locationTex.getText().toString().indexOf("县")!=-1){
			QueryCityResCityJonResultProvinceCitys content=new QueryCityResCityJonResultProvinceCitys(locationTex.getText().toString().substring(0, locationTex.getText().toString().toString().indexOf("县")));
			AddDelectedData(content);
			resultData(content);
		}else{
			QueryCityResCityJonResultProvinceCitys content=new QueryCityResCityJonResultProvinceCitys(locationTex.getText().toString());
			AddDelectedData(content);
			resultData(content);
		}
	}
	
	/**
	 * Takes the character just after the first underscore, otherwise the first character: "x_yz"
	 * gives "y" and "abc" gives "a". It expects a non-empty code with a character after its first
	 * underscore.
	 */
	private String subStr(String str)
	{
		String rStr="";
		if(str.indexOf("_")!=-1){
			rStr=str.substring(str.indexOf("_")+1, str.indexOf("_")+2);
		}else{
			rStr=str.substring(0, 1);	
		}
		return rStr;
	}
	 
	/***    
	 * 功    能：获取list中查询的结果     
	 * 参数名称：@param content     
	 * 返 回 值：void    
	***/     
	private void resultData(QueryCityResCityJonResultProvinceCitys content)
	{
		// Swaps content for the queryData entry whose name contains content's name or is contained
		// in it, so a bare name from the location header becomes a full list entry. If several
		// entries match, the last one in sorted order wins. The city goes back under the extra key
		// "intent" with result code 100, and null input returns nothing.
		if(content!=null){
			for(QueryCityResCityJonResultProvinceCitys item:queryData){
				if(content.getCity_name().contains(item.getCity_name())||item.getCity_name().contains(content.getCity_name()))
				{
					content=item;
				}
			}
			Intent intent=new Intent();
			intent.putExtra("intent", content);
			setResult(100, intent);
			finish();
		}
	}
	
}
