/*
 * Searches car-wash sites by keyword and keeps the last five successful search terms as a JSON
 * history stored under "searchAddr". Typed queries (from the title-right button) and taps on a
 * history entry both go through sendHttp. handleResp records the term currently in searchAddr,
 * decrypts and parses the site list into data, then hides the history panel lin and shows the
 * result list. Tapping a result opens WashCarServiceDetailsActivity with the site and the stored
 * coordinates, and clear empties both the visible history and the stored JSON.
 */
package com.brilerix.com.carhousekeeper.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.adapter.WashCarAdapter;
import com.brilerix.com.carhousekeeper.javaBean.CarWashHttpResHeader;
import com.brilerix.com.carhousekeeper.javaBean.GetCarWashListReq;
import com.brilerix.com.carhousekeeper.javaBean.GetCarWashListRes;
import com.brilerix.com.carhousekeeper.javaBean.WashCar;
import com.brilerix.com.carhousekeeper.javaBean.searchListBean;
import com.brilerix.com.carhousekeeper.util.AndroidUtils;
import com.brilerix.com.carhousekeeper.util.CheckNetWork;
import com.brilerix.com.carhousekeeper.util.DESCoder1;
import com.brilerix.com.carhousekeeper.util.InputTools;
import com.brilerix.com.carhousekeeper.util.SharedPrefUtils;
import com.brilerix.com.carhousekeeper.view.ScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WashAddrSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private EditText searchAddr;
    private TextView txtTitleRight, clear;
    private ListView searchListView;
    private WashCarAdapter searchAdapter;
    private ScrollListView myListView;
    private myAdapter adapter;
    private List<String> searchLists;
    private searchListBean addrBean;
    private LinearLayout lin;
    /**
     * Result rows shared with searchAdapter. The list is cleared and refilled in place on each
     * successful search so the adapter keeps seeing the same list.
     */
    private List<WashCar> data = new ArrayList<WashCar>();

    @Override
    protected void initView() {
        searchAddr = (EditText) findViewById(R.id.searchAddr);
        txtTitleRight = (TextView) findViewById(R.id.txtTitleRight);
        txtTitleRight.setOnClickListener(this);
        clear = (TextView) findViewById(R.id.clear);
        clear.setOnClickListener(this);
        myListView = (ScrollListView) findViewById(R.id.myListView);
        searchListView = (ListView) findViewById(R.id.searchListView);
        searchAdapter=new WashCarAdapter(data,self);
        searchListView.setAdapter(searchAdapter);
        lin = (LinearLayout) findViewById(R.id.lin);
        // Restores history from preferences; searchLists stays null when nothing is stored or the
        // stored list is null.
        if (!TextUtils.isEmpty(SharedPrefUtils.getEntity("searchAddr"))) {
            addrBean = (searchListBean) AndroidUtils.parseJson(SharedPrefUtils.getEntity("searchAddr"), searchListBean.class);
            searchLists = addrBean.getLists();
        } else {
            addrBean = new searchListBean();
        }

        // The history adapter is attached only when stored terms exist; otherwise searchLists
        // becomes a fresh empty list to collect new entries.
        adapter = new myAdapter(self, searchLists);
        if (searchLists == null || searchLists.size() == 0) {
            searchLists = new ArrayList<>();
        } else {
            myListView.setAdapter(adapter);
        }
        myListView.setOnItemClickListener(this);

        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Coordinates travel as "log,lat" in that order, matching the userPoint format
                // sent in sendHttp.
                bundle.putString("AUTOSHENGDA", SharedPrefUtils.getEntity("log") + "," + SharedPrefUtils.getEntity("lat"));
                bundle.putSerializable("bundle", (Serializable) data.get(position));
                startActivity(WashCarServiceDetailsActivity.class, bundle);
            }
        });
    }

    /**
     * Requests the first page of up to 10 sites within range "5000" of the stored point in the
     * located city, filtered by search. The loading dialog appears only while no results are shown
     * yet, and nothing is sent without a stored locationCity.
     */
    private void sendHttp(String search) {
        if (CheckNetWork.instance().checkNetWork(self)) {
            if(data.size()==0){
                setLoadingDialog(SHOW_LOADING);
            }
            setActionPath("/site/get");
            GetCarWashListReq req = new GetCarWashListReq();
            if (!TextUtils.isEmpty(SharedPrefUtils.getEntity("locationCity"))) {
                req.setCityName(SharedPrefUtils.getEntity("locationCity"));
                req.setUserPoint(SharedPrefUtils.getEntity("log")+","+SharedPrefUtils.getEntity("lat"));
                req.setRange("5000");
                req.setPageSize("10");
                req.setPage("1");
                req.setSearch(search);
                sendCarWashRequest(req, GetCarWashListRes.class);
            } else {
                setLoadingDialog(HIDE_LOADING);
            }
        } else {
            setLoadingDialog(HIDE_LOADING);
            AndroidUtils.showToast(self, "请检查网络连接");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addr_search_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtTitleRight:
                // Only non-blank trimmed text is searched, and the keyboard is hidden after
                // sending.
                if (!TextUtils.isEmpty(searchAddr.getText().toString().trim())) {
                    sendHttp(searchAddr.getText().toString().trim());
                    InputTools.HideKeyboard(v);
                }else{
                    AndroidUtils.showToast(self,"请输入搜索内容");
                }
                break;
            case R.id.clear:
                // Clears the in-memory list and removes the stored JSON, so the history stays
                // empty after a restart.
                searchLists.clear();
                adapter.notifyDataSetChanged();
                SharedPrefUtils.delete("searchAddr");
                break;
        }
    }


    @Override
    protected void handleResp(String msg, Class clazz) {
        super.handleResp(msg, clazz);
        setLoadingDialog(HIDE_LOADING);
        if (GetCarWashListRes.class == clazz) {
            CarWashHttpResHeader header = (CarWashHttpResHeader) AndroidUtils.parseJson(msg, CarWashHttpResHeader.class);
            if (header == null) {
                handleErrResp(msg, clazz);
            } else if (header.getResultCode().equals("LOGINOUT")) {
                AndroidUtils.PleaseLoginFirst(self);
            } else if (header.getResultCode().equals("SUCCESS")) {
                // Keeps at most five terms, newest first: with [e,d,c,b,a], a search for f drops a
                // and gives [f,e,d,c,b]. Repeated terms are not merged. The term is saved before
                // the result is decoded, so it is recorded even when result is empty or fails to
                // parse.
                if (searchLists.size() == 5) {
                    searchLists.remove(searchLists.size() - 1);
                }
                searchLists.add(0, searchAddr.getText().toString().trim());
                addrBean.setLists(searchLists);
                String json = AndroidUtils.toJson(addrBean);
                SharedPrefUtils.saveEntity("searchAddr", json);
                String result = header.getResult();
                if(!TextUtils.isEmpty(result)){
                    try {
                        // The result field is encrypted, so it is decrypted with DESCoder1 before
                        // being parsed as GetCarWashListRes. Any decoding exception is only
                        // printed, leaving the previous results on screen.
                        String resultStr= DESCoder1.decrypt(result,"DES_KEY_PLACEHOLDER");
                        GetCarWashListRes listRes= (GetCarWashListRes) AndroidUtils.parseJson(resultStr,GetCarWashListRes.class);
                        if (listRes == null) {// 数据解析异常
                            handleErrResp(msg, clazz);
                        } else {
                            // Replaces rather than appends, since every request asks for page 1.
                            data.clear();
                            data.addAll(listRes.getEnterInfo());
                            lin.setVisibility(View.GONE);
                            searchListView.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                            searchAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                AndroidUtils.showToast(self, header.getResultDesc());
            }
        }
    }

    @Override
    protected void handleErrResp(String msg, Class clazz) {
        // Hides the loading dialog before the base handling runs.
        setLoadingDialog(HIDE_LOADING);
        super.handleErrResp(msg, clazz);
    }

    /**
     * String list adapter over the history. It reuses rows through a viewHolder tag, so a recycled
     * row skips inflation and view lookup.
     */
    private class myAdapter extends BaseAdapter {
        private List<String> lists;
        Context context;

        public myAdapter(Context context, List<String> lists) {
            this.context = context;
            this.lists = lists;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.my_listview_item, null);
                holder = new viewHolder();
                holder.text = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (viewHolder) convertView.getTag();
            }
            holder.text.setText(lists.get(position));
            return convertView;
        }
    }

    private class viewHolder {
        TextView text;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Puts the term into searchAddr first, because handleResp reads the term to record from
        // that field.
        searchAddr.setText(searchLists.get(position));
        sendHttp(searchLists.get(position));
    }
}
