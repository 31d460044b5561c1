/*
 * Shows the signed-in user's own notes as a deck of swipeable cards and, on request, a bottom
 * pop-up grid of users who liked the current note. initView asks for the note list (operType "2")
 * with the openid, phoneNo and token saved at login. handleResp fills both data, the adapter's
 * list, and data1, a fixed copy used for numbering and refills. Each swipe goes through
 * setNumberTex, which updates the position label, the like count and NoteCode; NoteCode is the id
 * the like-list request in onClick sends. Result code "0006" on either request forces the user out
 * through AndroidUtils.forceQuit.
 */
package com.brilerix.com.carhousekeeper.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.adapter.LikeYouGridAdapter;
import com.brilerix.com.carhousekeeper.adapter.SideslipMyNotesAdapter;
import com.brilerix.com.carhousekeeper.javaBean.LikeYouGridReq;
import com.brilerix.com.carhousekeeper.javaBean.LikeYouGridRes;
import com.brilerix.com.carhousekeeper.javaBean.LikeYouGridResList;
import com.brilerix.com.carhousekeeper.javaBean.NoteReq;
import com.brilerix.com.carhousekeeper.javaBean.NoteRes;
import com.brilerix.com.carhousekeeper.javaBean.NoteResList;
import com.brilerix.com.carhousekeeper.swipecardview.SwipeFlingAdapterView;
import com.brilerix.com.carhousekeeper.util.AndroidUtils;
import com.brilerix.com.carhousekeeper.util.CheckNetWork;
import com.brilerix.com.carhousekeeper.util.SharedPrefUtils;
import com.brilerix.com.carhousekeeper.util.showPopUpWindow;

import java.util.ArrayList;
import java.util.List;

public class SideslipMyNotesActivity extends BaseActivity implements SwipeFlingAdapterView.onFlingListener, AdapterView.OnItemClickListener {
    private SwipeFlingAdapterView swipeView;
    private SideslipMyNotesAdapter adapter;
    private TextView     numberTex;
    private View popView;
    private TextView     likeNumTex;
    private LinearLayout angel;
    /**
     * data is the list handed to the adapter. data1 keeps every fetched note in server order and
     * is the source for position numbers and for refilling the deck.
     */
    private List<NoteResList> data  = new ArrayList<>();
    private List<NoteResList> data1 = new ArrayList<>();
    /**
     * Ids of pop-up views that get this activity as their click listener; onClick closes the
     * pop-up for dismissImg.
     */
    private int[] Rid = {R.id.dismissImg};
    //掉接口的时候用这个获取note_id
    private String NoteCode;
    private GridView         likeGridView;
    private LikeYouGridAdapter gridAdapter;
    private List<LikeYouGridResList> gridData = new ArrayList<>();
    //是否已显示到最后一条笔记，下一次切换回到第一条
    private boolean                  addNumber;

    @Override
    protected void initView() {
        setTitle(getResources().getString(R.string.my_note));
        findViewById(R.id.praiseTex).setOnClickListener(this);
        angel = (LinearLayout) findViewById(R.id.angel);
        numberTex = (TextView) findViewById(R.id.numberTex);
        likeNumTex=(TextView)findViewById(R.id.likeNumTex);
        swipeView = (SwipeFlingAdapterView) findViewById(R.id.swipeView);
        swipeView.setFlingListener(this);
        adapter = new SideslipMyNotesAdapter(data, self);
        adapter.setIsHhowHeadImg(false);
        swipeView.setAdapter(adapter);
        if (CheckNetWork.instance().checkNetWork(self)) {
            // data was just created empty, so on first load the dialog is always shown.
            if(data.size()==0){
                setLoadingDialog(SHOW_LOADING);
            }
            setActionPath("carButlerIntegration/noteHandle/noteQuery.htm");
            NoteReq req = new NoteReq();
            req.setUserId(SharedPrefUtils.getEntity("openid"));
            req.setPhoneNo(SharedPrefUtils.getEntity("phoneNo"));
            if(!TextUtils.isEmpty(SharedPrefUtils.getEntity("token"))){
                req.setToken(SharedPrefUtils.getEntity("token"));
            }
            req.setOperType("2");                   //2表示自己的笔记
            sendRequest(req, NoteRes.class);
        } else {
            setLoadingDialog(HIDE_LOADING);
            AndroidUtils.showToast(self, "请检查网络连接");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sideslip_my_notes;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dismissImg:
                showPopUpWindow.instance().dismissPopWindow(self);
                break;

            case R.id.praiseTex:
                // Does nothing until notes have loaded, since NoteCode is only set once the note
                // list arrives.
                if(data.size()>0){
                    //清空集合中的数据否则每次都是获取一份。点几次重复几次
                    gridData.clear();
                    // A new pop-up is inflated on each click, and likeGridView is re-bound to it;
                    // handleResp later sets the adapter on this grid.
                    popView = showPopUpWindow.instance().showPopupWindowGravityBOTTOM(self, R.layout.activity_sideslip_my_notes_praise, angel, Rid,this);
                    likeGridView=(GridView)popView.findViewById(R.id.likeGridView);
                    likeGridView.setOnItemClickListener(this);
                    if (CheckNetWork.instance().checkNetWork(self)) {
                        if(data.size()==0){
                            setLoadingDialog(SHOW_LOADING);
                        }
                        setActionPath("carButlerIntegration/noteHandle/queryNoteLikeAll.htm");
                        LikeYouGridReq req = new LikeYouGridReq();
                        req.setUserId(SharedPrefUtils.getEntity("openid"));
                        req.setPhoneNo(SharedPrefUtils.getEntity("phoneNo"));
                        if(!TextUtils.isEmpty(SharedPrefUtils.getEntity("token"))){
                            req.setToken(SharedPrefUtils.getEntity("token"));
                        }
                        req.setNoteCode(NoteCode);
                        sendRequest(req, LikeYouGridRes.class);
                    } else {
                        setLoadingDialog(HIDE_LOADING);
                        AndroidUtils.showToast(self, "请检查网络连接");
                        // Closes the pop-up that was just opened, because no list can be fetched
                        // without a network.
                        showPopUpWindow.instance().dismissPopWindow(self);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void removeFirstObjectInAdapter() {
        // The swipe view calls this to drop the top card once it has flown out.
        adapter.remove(0);
    }

    @Override
    public void onLeftCardExit(Object dataObject) {
        setNumberTex(dataObject);
    }

    @Override
    public void onRightCardExit(Object dataObject) {
        setNumberTex(dataObject);
    }

    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {
        // Appends all of data1 again whenever three or fewer cards remain, so the deck loops
        // without end. For example, with 5 notes, after two swipes 3 remain and 5 more are added,
        // giving 8.
        if (itemsInAdapter <= 3) {
            adapter.addAll(data1);
        }
    }

    @Override
    public void onScroll(float progress, float scrollXProgress) {
    }

    @Override
    protected void handleResp(String msg, Class clazz) {
        // The dialog is hidden for every response type before dispatching.
        super.handleResp(msg, clazz);
        setLoadingDialog(HIDE_LOADING);
        if (NoteRes.class == clazz) {
            NoteRes res = (NoteRes) AndroidUtils.parseJson(msg, NoteRes.class);
            if (res == null) {
                handleErrResp(msg, clazz);
            } else if (res.getResultCode().equals("0000")) {
                if(res.getLists().size()>0){
                    data.addAll(res.getLists());
                    data1.addAll(data);
                    // The first card is shown first, so the label starts at "1/N", where N is the
                    // number of fetched notes.
                    numberTex.setText("1/"+data1.size());
                    //整个界面是加载的第一个 所以笔记编码给成第一个
                    NoteCode=data1.get(0).getNoteId();
                    if(data1.get(0).getLikeNum()!=null){
                        likeNumTex.setText(data1.get(0).getLikeNum());
                    }else{
                        likeNumTex.setText("0");
                    }
                }else{
                    likeNumTex.setText("0");
                }
                // Needed because the notes were added to data directly, bypassing the adapter.
                adapter.notifyDataSetChanged();
            } else if (res.getResultCode().equals("0006")) {
                AndroidUtils.forceQuit(self);
            } else {
                AndroidUtils.showToast(self, res.getResultDesc());
            }
        }else if(LikeYouGridRes.class==clazz){
            LikeYouGridRes res=(LikeYouGridRes)AndroidUtils.parseJson(msg,LikeYouGridRes.class);
            if (res == null) {
                handleErrResp(msg, clazz);
            } else if (res.getResultCode().equals("0000")) {
                if(res.getLists().size()>0){
                    gridData.addAll(res.getLists());
                    // A new adapter is built from gridData each time. onClick clears gridData
                    // first, so repeated opens do not stack entries.
                    gridAdapter=new LikeYouGridAdapter(gridData,self);
                    likeGridView.setAdapter(gridAdapter);
                }else{
                    AndroidUtils.showToast(self,"该笔记还没有人点赞");
                }
            }else if (res.getResultCode().equals("0006")) {
                AndroidUtils.forceQuit(self);
            } else {
                AndroidUtils.showToast(self, res.getResultDesc());
            }
        }
    }

    @Override
    protected void handleErrResp(String msg, Class clazz) {
        super.handleErrResp(msg, clazz);
        setLoadingDialog(HIDE_LOADING);
    }

    //    leftCardExit  RightCardExit发生时获取序列，设置数字
    private void setNumberTex(Object dataObject) {
        // Matches the exited card to data1 by note id and moves the label, NoteCode and like count
        // to the next note. Example with 3 notes: when the card at i=0 exits while the label reads
        // "1/3", NoteCode becomes data1[1] and the label becomes "2/3". When the label reads
        // "3/3", it starts with "3", so addNumber is set and the label wraps back to "1/3" with
        // data1[0].
        NoteResList content = (NoteResList) dataObject;
        // Checked before the loop, so the wrap decision uses the label shown before this swipe.
        if(numberTex.getText().toString().startsWith(data1.size()+"")){
            addNumber=true;
        }
        for (int i = 0; i < data1.size(); i++) {
            if (data1.get(i).getNoteId().equals(content.getNoteId())) {
                if(addNumber){
                    numberTex.setText("1/"+data1.size());
                    NoteCode=data1.get(0).getNoteId();
                    if(data1.get(0).getLikeNum()!=null){
                        likeNumTex.setText(data1.get(0).getLikeNum());
                    }else{
                        likeNumTex.setText("0");
                    }
                    // Cleared right after the wrap so the following swipes advance normally from
                    // the first note again.
                    addNumber=false;
                }else{
                    //i+1 代表下一条数据
                    //获取下一条点赞数
                    NoteCode=data1.get(i+1).getNoteId();
                    if(data1.get(i+1).getLikeNum()!=null){
                        likeNumTex.setText(data1.get(i+1).getLikeNum());
                    }else{
                        likeNumTex.setText("0");
                    }
                    numberTex.setText((i + 2) + "/" + data1.size());
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens SideslipMyNotesUserActivity with the clicked liker's entry as the serializable
        // extra "bundle".
        GridView gridView =(GridView)parent;
        LikeYouGridResList content=(LikeYouGridResList)gridView.getItemAtPosition(position);
        Bundle bundle=new Bundle();
        bundle.putSerializable("bundle",content);
        startActivity(SideslipMyNotesUserActivity.class,bundle);
    }
}
