/*
 * Shows a paged feed of notes in a pull-to-refresh list and lets the user like a note. sendData
 * posts a noteQuery request for one page of 10 items, and pull-down and pull-up set page and
 * isUpToRefresh before calling it. handleResp tells the two requests apart by the class argument:
 * NoteRes for the list query and HttpResHeader for a like. List results go into data, which the
 * adapter shares, and the failure paths step page back after a pull-up. A like stores the row
 * index in position before its request is sent, so the response can update that row.
 */
package com.brilerix.com.carhousekeeper.fragment;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.activity.AddNoteActivity;
import com.brilerix.com.carhousekeeper.activity.HomePageActivity;
import com.brilerix.com.carhousekeeper.adapter.NoteAdapter;
import com.brilerix.com.carhousekeeper.javaBean.HttpResHeader;
import com.brilerix.com.carhousekeeper.javaBean.NoteReq;
import com.brilerix.com.carhousekeeper.javaBean.NoteRes;
import com.brilerix.com.carhousekeeper.javaBean.NoteResList;
import com.brilerix.com.carhousekeeper.javaBean.noteLikeReq;
import com.brilerix.com.carhousekeeper.listener.NoteLikeListener;
import com.brilerix.com.carhousekeeper.pullToRefresh.PullToRefreshView;
import com.brilerix.com.carhousekeeper.util.AndroidUtils;
import com.brilerix.com.carhousekeeper.util.CheckNetWork;
import com.brilerix.com.carhousekeeper.util.SharedPrefUtils;

import java.util.ArrayList;
import java.util.List;

//车友说

public class NoteFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, NoteLikeListener{
    /**
     * Status line; tapping it runs sendData again for the current page.
     */
    private TextView dataStateTex;//提示条
    private ListView ListView;
    private NoteAdapter adapter;
    /**
     * The same list object is handed to NoteAdapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<NoteResList> data = new ArrayList<>();
    private PullToRefreshView mPullToRefreshView;
    private TextView txtTitle;//标题栏
    private TextView txtTitleRight;//标题右边文本
    /**
     * Page numbers start at 1; after a failed or empty pull-up it is stepped back, so it stays at
     * the last page that actually loaded.
     */
    private int page = 1;//当前页
    /**
     * Set only by onFooterRefresh and reset after each outcome; failure paths read it to decide
     * whether to undo the page increment.
     */
    private boolean isUpToRefresh;//是否是上提
    /**
     * Row in data that the next successful like response will update.
     */
    private int position;
    private int[] resId; //点击发布的ID

    //绑定布局
    @Override
    public int getLayoutId() {
        return R.layout.fragment_note;
    }

    /**
     * Returns 0; the title text is set directly on txtTitle in initView.
     */
    @Override
    public int getTitleRes() {
        return 0;
    }

    //初始化View
    @Override
    public void initView() {
        txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        txtTitle.setText(getText(R.string.note_title));
        txtTitleRight = (TextView) view.findViewById(R.id.txtTitleRight);
        view.findViewById(R.id.back).setOnClickListener(this);
        txtTitleRight.setText("");
        // setCompoundDrawables draws nothing unless bounds are set, so they are sized to the
        // drawable's minimum size first.
        Drawable drawable = getResources().getDrawable(R.mipmap.btn_tj);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        //初始化点击请求View
        dataStateTex = (TextView) view.findViewById(R.id.dataStateTex);
        dataStateTex.setOnClickListener(this);
        txtTitleRight.setCompoundDrawables(null, null, drawable, null);
        txtTitleRight.setOnClickListener(this);
        resId = new int[]{
                R.id.enableSubmit,
                R.id.noteClose,
                R.id.upLoadPhoto
        };
        ListView = (ListView) view.findViewById(R.id.noteList);
        adapter = new NoteAdapter(data, getActivity());
        adapter.SetListener(this);
        ListView.setAdapter(adapter);
        // The first load happens only when data is empty, so re-running initView with a kept list
        // does not fetch again; mPullToRefreshView is not assigned yet at this point.
        if (data.size() == 0) {
            sendData();
        }
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pull_to_refresh);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                HomePageActivity.mDrawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.txtTitleRight:
                //判断登录没有
                if (SharedPrefUtils.getEntity("phoneNo") == null && SharedPrefUtils.getEntity("openid") == null) {
                    AndroidUtils.PleaseLoginFirst(self);
                } else {
                    startActivity(AddNoteActivity.class);
                }
                break;
            case R.id.dataStateTex:
                sendData();
                break;
        }
    }

    //判断网络并加载
    private void sendData() {
        if (CheckNetWork.instance().checkNetWork(getActivity())) {
            // The blocking dialog appears only for the first fill; later loads show only the pull
            // view's own indicator.
            if (data.size() == 0) {
                setLoadingDialog(SHOW_LOADING);
            }
            setActionPath("carButlerIntegration/noteHandle/noteQuery.htm");
            NoteReq req = new NoteReq();
            req.setUserId(SharedPrefUtils.getEntity("openid"));
            req.setPhoneNo(SharedPrefUtils.getEntity("phoneNo"));
            if (!TextUtils.isEmpty(SharedPrefUtils.getEntity("token"))) {
                req.setToken(SharedPrefUtils.getEntity("token"));
            }
            req.setOperType("1");//固定传值1
            req.setPageSize(10);
            req.setPageNo(page);
            sendRequest(req, NoteRes.class);
        } else {
            setLoadingDialog(HIDE_LOADING);
            // Null-checked because initView can call sendData before mPullToRefreshView is
            // assigned.
            if (mPullToRefreshView != null) {
                mPullToRefreshView.onHeaderRefreshComplete();
                mPullToRefreshView.onFooterRefreshComplete();
            }
            // Example: a pull-up moves page from 2 to 3; with no network it goes back to 2, so the
            // next pull asks for 3 again.
            if (isUpToRefresh) {
                page -= 1;
            }
            isUpToRefresh = false;
            AndroidUtils.refreshClickRecord(page, data.size(), dataStateTex, self);
            AndroidUtils.showToast(getActivity(), "请检查网络连接");
        }
    }


    //返回视图
    @Override
    protected void handleResp(String msg, Class clazz) {
        super.handleResp(msg, clazz);
        setLoadingDialog(HIDE_LOADING);
        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.onFooterRefreshComplete();
        if (NoteRes.class == clazz) {
            NoteRes res = (NoteRes) AndroidUtils.parseJson(msg, NoteRes.class);
            //如果掉线关闭处于登录状态
            deleteIsLoginFalse();
            if (res == null) {
                handleErrResp(msg, clazz);
            } else if (res.getResultCode().equals("0000")) {
                // Page 1 replaces the list, so a pull-down keeps showing the old items until new
                // ones arrive; later pages append.
                if (page == 1) {
                    data.clear();
                }
                if (res.getLists().size() > 0) {
                    data.addAll(res.getLists());
                }
                AndroidUtils.noDataClick(page, data.size(), dataStateTex, self);

                // Example: with pagingSum 25, pages 1 to 3 bring 10, 10 and 5 items; at 25 loaded
                // the footer is turned off.
                if (data.size() < res.getPagingSum()) {
                    mPullToRefreshView.setFooter(true);
                } else {
                    mPullToRefreshView.setFooter(false);
                }
                System.out.print("iiiiiiiiiiiiiiipppppppppppppppp" + data.size());
                // A pull-up that returns no items steps page back, so the empty page is asked for
                // again next time.
                if (res.getLists().size() == 0 && isUpToRefresh) {
                    page -= 1;
                }
                adapter.notifyDataSetChanged();
            } else if (res.getResultCode().equals("0006")) {
                if (isUpToRefresh) {
                    page -= 1;
                }
                AndroidUtils.forceQuit(getActivity());
            } else {
                AndroidUtils.refreshClickRecord(page, data.size(), dataStateTex, self);
                if (isUpToRefresh) {
                    page -= 1;
                }
                AndroidUtils.showToast(getActivity(), res.getResultDesc());
            }
            isUpToRefresh = false;
        } else if (HttpResHeader.class == clazz) {
            HttpResHeader res = (HttpResHeader) AndroidUtils.parseJson(msg, HttpResHeader.class);
            if (res == null) {
                handleErrResp(msg, clazz);
            } else if (res.getResultCode().equals("0000")) {
                // Marks the stored row liked and adds 1 to its count string, for example "7"
                // becomes "8"; an empty count becomes "1".
                data.get(position).setIsLike("1");
                if (TextUtils.isEmpty(data.get(position).getLikeNum())) {
                    data.get(position).setLikeNum("1");
                } else {
                    data.get(position).setLikeNum("" + (Integer.parseInt(data.get(position).getLikeNum()) + 1));
                }
                adapter.notifyDataSetChanged();
            } else if (res.getResultCode().equals("0006")) {
                AndroidUtils.forceQuit(getActivity());
            } else {
                AndroidUtils.showToast(getActivity(), res.getResultDesc());
            }
        }
    }

    @Override
    protected void handleErrResp(String msg, Class clazz) {
        super.handleErrResp(msg, clazz);
        AndroidUtils.refreshClickRecord(page, data.size(), dataStateTex, self);
        deleteIsLoginFalse();
        setLoadingDialog(HIDE_LOADING);
        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.onFooterRefreshComplete();
        if (isUpToRefresh) {
            page -= 1;
        }
        isUpToRefresh = false;
    }

    //顶部刷新
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Only the page is reset and isUpToRefresh is left alone, so a failed pull-down keeps page
        // at 1.
        page = 1;
        sendData();
    }

    //底部刷新
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The flag is set before sendData, because sendData's offline branch reads it straight
        // away to roll page back.
        isUpToRefresh = true;
        page += 1;
        sendData();
    }

    //获得点赞的id
    @Override
    public void getPosition(int position, String noteCode) {
        // Stored before the request, so the like response knows which row to update.
        this.position = position;
        //点赞接口
        if (CheckNetWork.instance().checkNetWork(getActivity())) {
            setLoadingDialog(SHOW_LOADING);
            setActionPath("carButlerIntegration/noteHandle/noteLike.htm");
            noteLikeReq req = new noteLikeReq();
            req.setUserId(SharedPrefUtils.getEntity("openid"));
            req.setPhoneNo(SharedPrefUtils.getEntity("phoneNo"));
            if (!TextUtils.isEmpty(SharedPrefUtils.getEntity("token"))) {
                req.setToken(SharedPrefUtils.getEntity("token"));
            }
            req.setOperType("1");//固定传值1
            req.setNoteCode(noteCode);
            sendRequest(req, HttpResHeader.class);
        } else {
            setLoadingDialog(HIDE_LOADING);
            AndroidUtils.showToast(getActivity(), "请检查网络连接");
        }
    }

    @Override
    public void onResume() {
        // A page-1 reload runs only while isLogin holds "1"; the next list response clears it
        // through deleteIsLoginFalse.
        if (!TextUtils.isEmpty(SharedPrefUtils.getEntity("isLogin")) && SharedPrefUtils.getEntity("isLogin").equals("1")) {
            page = 1;
            sendData();
        }
        super.onResume();
    }

    /**
     * Removes isLogin only when a non-empty value is stored.
     */
    private void deleteIsLoginFalse() {
        if (!TextUtils.isEmpty(SharedPrefUtils.getEntity("isLogin"))) {
            SharedPrefUtils.delete("isLogin");
        }
    }

}
