/*
 * Shows the notes of another user, passed in through the launching intent, as a stack of swipeable
 * cards, and lets the viewer like a card by tapping its heart icon. initView sends a note query.
 * handleResp fills two lists from it: data, which the adapter shares and shrinks as cards are
 * swiped away, and data1, which keeps the full loaded set and refills the stack. Each card exit
 * updates an "n/total" counter from data1. A heart tap stores the note id and the tapped card's
 * holder in fields, and the like response reads them back to mark the note as liked.
 */
package com.brilerix.com.carhousekeeper.activity;

import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.javaBean.HttpResHeader;
import com.brilerix.com.carhousekeeper.javaBean.LikeYouGridResList;
import com.brilerix.com.carhousekeeper.javaBean.NoteReq;
import com.brilerix.com.carhousekeeper.javaBean.NoteRes;
import com.brilerix.com.carhousekeeper.javaBean.NoteResList;
import com.brilerix.com.carhousekeeper.javaBean.noteLikeReq;
import com.brilerix.com.carhousekeeper.swipecardview.SwipeFlingAdapterView;
import com.brilerix.com.carhousekeeper.util.AndroidUtils;
import com.brilerix.com.carhousekeeper.util.CheckNetWork;
import com.brilerix.com.carhousekeeper.util.DateUtil;
import com.brilerix.com.carhousekeeper.util.SharedPrefUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SideslipMyNotesUserActivity extends BaseActivity implements SwipeFlingAdapterView.onFlingListener {

    /**
     * Reads the target user from the "bundle" extra, so that extra must be present. The avatar
     * prefers the head image URL and falls back to the user image URL; with neither, no image is
     * set. The note query (operType "3") is sent only when the network check passes; otherwise the
     * loading dialog is hidden and a toast is shown.
     */
    @Override
    protected void initView() {
        content = (LikeYouGridResList) getIntent().getExtras().getSerializable("bundle");
        setTitle(content.getName());
        nameTex = (TextView) findViewById(R.id.nameTex);
        avatarImage = (SimpleDraweeView) findViewById(R.id.avatarImage);
        nameTex.setText(content.getName());
        if (!TextUtils.isEmpty(content.getUserHeadImgUrl())) {
            avatarImage.setImageURI(Uri.parse(content.getUserHeadImgUrl()));
        } else if (!TextUtils.isEmpty(content.getUserImgUrl())) {
            avatarImage.setImageURI(Uri.parse(content.getUserImgUrl()));
        }
        numberTex = (TextView) findViewById(R.id.numberTex);

        swipeView = (SwipeFlingAdapterView) findViewById(R.id.swipeView);
        swipeView.setFlingListener(this);
        // The adapter is given the data list itself, not a copy, so removing or adding adapter
        // items changes data directly.
        adapter = new InnerAdapter(data);
        swipeView.setAdapter(adapter);
        swipeView.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(MotionEvent event, View v, Object dataObject) {
                NoteResList itemContent = (NoteResList) dataObject;
                // Only views tagged with a ViewHolder by getView are handled; the tap's raw screen
                // coordinates are compared with the heart icon's on-screen rectangle.
                if (v.getTag() instanceof ViewHolder) {
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    // Kept in a field so the like response can later switch this card's heart
                    // icon.
                    vh = (ViewHolder) v.getTag();
                    Rect outRect = new Rect();
                    outRect.setEmpty();
                    View child = vh.headImg;
                    child.getGlobalVisibleRect(outRect);
                    if (outRect.contains(x, y)) {
                        // A like is sent when isLike is empty or anything other than "1", so an
                        // already liked note is never sent again.
                        if (TextUtils.isEmpty(itemContent.getIsLike())) {
                            SendLike(itemContent.getNoteId());
                        } else if (!itemContent.getIsLike().equals("1")) {
                            SendLike(itemContent.getNoteId());
                        }
                    }
                }
            }

        });
        if (CheckNetWork.instance().checkNetWork(self)) {
            // The loading dialog is shown only on the first load, while no notes are held yet.
            if (data.size() == 0) {
                setLoadingDialog(SHOW_LOADING);
            }
            setActionPath("carButlerIntegration/noteHandle/noteQuery.htm");
            NoteReq req = new NoteReq();
            req.setUserId(SharedPrefUtils.getEntity("openid"));
            req.setPhoneNo(SharedPrefUtils.getEntity("phoneNo"));
            req.setTargetPhoneNo(content.getPhoneNo());
            req.setTargetUserId(content.getUserId());
            if (!TextUtils.isEmpty(SharedPrefUtils.getEntity("token"))) {
                req.setToken(SharedPrefUtils.getEntity("token"));
            }
            req.setOperType("3");
            sendRequest(req, NoteRes.class);
        } else {
            setLoadingDialog(HIDE_LOADING);
            AndroidUtils.showToast(self, "请检查网络连接");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sideslip_my_notes_user;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * data backs the visible card stack and loses its first item on each swipe; data1 keeps every
     * loaded note and is the source for refilling the stack.
     */
    private List<NoteResList> data = new ArrayList<>();
    private List<NoteResList> data1 = new ArrayList<>();
    private InnerAdapter adapter;
    private SwipeFlingAdapterView swipeView;
    private LikeYouGridResList content;
    private TextView nameTex;
    private SimpleDraweeView avatarImage;
    private ViewHolder vh;
    /**
     * Id of the note whose like request is in flight, matched against both lists when the response
     * arrives.
     */
    private String noteCode;

    @Override
    public void removeFirstObjectInAdapter() {
        // Removing index 0 also removes it from data, because the adapter shares that list.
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
        // Refill the stack with the loaded notes so the cards cycle
        if (itemsInAdapter <= 3) {
            // Because the refill appends data1's entries to data, both lists end up holding the
            // same NoteResList instances, and a card can appear more than once in the stack.
            adapter.addAll(data1);
        }
    }

    @Override
    public void onScroll(float scrollProgressPercent, float scrollXProgress) {
    }


    @Override
    protected void handleResp(String reqData, Class clazz) {
        super.handleResp(reqData, clazz);
        setLoadingDialog(HIDE_LOADING);
        // The response class passed to sendRequest tells the two calls apart: NoteRes for the note
        // query and HttpResHeader for the like.
        if (NoteRes.class == clazz) {
            NoteRes res = (NoteRes) AndroidUtils.parseJson(reqData, NoteRes.class);
            if (res == null) {
                handleErrResp(reqData, clazz);
            } else if (res.getResultCode().equals("0000")) {
                // data1 copies data after the append, so it holds whatever data held before plus
                // the new notes. The counter resets to "1/N"; for example, 5 notes give "1/5".
                if (res.getLists().size() > 0) {
                    data.addAll(res.getLists());
                    data1.addAll(data);
                    numberTex.setText("1/" + data1.size());
                }
                adapter.notifyDataSetChanged();
            } else if (res.getResultCode().equals("0006")) {
                AndroidUtils.forceQuit(self);
            } else {
                AndroidUtils.showToast(self, res.getResultDesc());
            }
        } else if (HttpResHeader.class == clazz) {
            HttpResHeader res = (HttpResHeader) AndroidUtils.parseJson(reqData, HttpResHeader.class);
            if (res == null) {
                handleErrResp(reqData, clazz);
            } else if (res.getResultCode().equals("0000")) {
                // Only the first note with a matching id in each list is marked as liked, and then
                // the loop stops.
                for (int i = 0; i < data1.size(); i++) {
                    if (data1.get(i).getNoteId().equals(noteCode)) {
                        data1.get(i).setIsLike("1");
                        break;
                    }
                }
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getNoteId().equals(noteCode)) {
                        data.get(i).setIsLike("1");
                        break;
                    }
                }
                // vh is the holder of the card tapped last, so the heart icon changes on that view
                // right away, before the adapter rebinds.
                vh.headImg.setImageResource(R.mipmap.wdbj_icon_heart);
                adapter.notifyDataSetChanged();
            } else if (res.getResultCode().equals("0006")) {
                AndroidUtils.forceQuit(self);
            } else {
                AndroidUtils.showToast(self, res.getResultDesc());
            }
        }
    }

    @Override
    protected void handleErrResp(String reqData, Class clazz) {
        super.handleErrResp(reqData, clazz);
        setLoadingDialog(HIDE_LOADING);
    }

    /**
     * Set when the counter shows the last position, so the next exit wraps the counter back to
     * "1".
     */
    private boolean addNumber = false;

    /**
     * Each loop match sets the counter to the 1-based position after the exited card, i + 2. For
     * example, with 5 notes, the card at index 1 gives "3/5". When the counter text starts with
     * the total, such as "5/5", the next exit shows "1/5" instead. The loop does not stop at the
     * first match.
     */
    private void setNumberTex(Object dataObject) {
        NoteResList content = (NoteResList) dataObject;
        if (numberTex.getText().toString().startsWith(data1.size() + "")) {
            addNumber = true;
        }
        for (int i = 0; i < data1.size(); i++) {
            if (data1.get(i).getNoteId().equals(content.getNoteId())) {
                if (addNumber) {
                    numberTex.setText("1/" + data1.size());
                    addNumber = false;
                } else {
                    numberTex.setText(i + 2 + "/" + data1.size());
                }
            }
        }
    }

    private TextView numberTex;

    /**
     * Stores the id first, so handleResp knows which note to mark. The like request uses operType
     * "1", carries the note id as noteCode, and adds the token only when one is saved.
     */
    private void SendLike(String noteId) {
        noteCode = noteId;
        if (CheckNetWork.instance().checkNetWork(self)) {
            setLoadingDialog(SHOW_LOADING);
            setActionPath("carButlerIntegration/noteHandle/noteLike.htm");
            noteLikeReq req = new noteLikeReq();
            req.setUserId(SharedPrefUtils.getEntity("openid"));
            req.setPhoneNo(SharedPrefUtils.getEntity("phoneNo"));
            if (!TextUtils.isEmpty(SharedPrefUtils.getEntity("token"))) {
                req.setToken(SharedPrefUtils.getEntity("token"));
            }
            req.setOperType("1");
            req.setNoteCode(noteId);
            sendRequest(req, HttpResHeader.class);
        } else {
            setLoadingDialog(HIDE_LOADING);
            AndroidUtils.showToast(self, "请检查网络连接");
        }
    }


    private static class ViewHolder {
        public ImageView portraitImage;

        public ImageView headImg;

        public TextView imgTitle;

        public TextView createDate;

    }

    /**
     * Backs the card stack with a list it holds by reference; with the one-argument constructor,
     * that list is the activity's data.
     */
    private class InnerAdapter extends BaseAdapter {
        List<NoteResList> objs = new ArrayList<>();

        public InnerAdapter() {
            objs = new ArrayList<>();
        }

        public InnerAdapter(List<NoteResList> objects) {
            objs = objects;
        }

        /**
         * The change is announced at once only when the adapter was empty before; otherwise the
         * new items stay silent until the next notification.
         */
        public void addAll(Collection<NoteResList> collection) {
            if (isEmpty()) {
                objs.addAll(collection);
                notifyDataSetChanged();
            } else {
                objs.addAll(collection);
            }
        }

        public void clear() {
            objs.clear();
            notifyDataSetChanged();
        }

        @Override
        public boolean isEmpty() {
            return objs.isEmpty();
        }

        /**
         * Indexes outside the list are ignored, so calling remove(0) on an empty stack does
         * nothing.
         */
        public void remove(int index) {
            if (index > -1 && index < objs.size()) {
                objs.remove(index);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return objs.size();
        }

        @Override
        public NoteResList getItem(int position) {
            // Returns null for an empty list, but an index past the end of a non-empty list still
            // throws.
            if (objs == null || objs.size() == 0)
                return null;
            return objs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is filled only when a view is inflated; a recycled view brings back
            // the holder stored in its tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.activity_sideslip_my_notes_item, parent, false);
                holder.portraitImage = (ImageView) convertView.findViewById(R.id.portraitImage);
                holder.headImg = (ImageView) convertView.findViewById(R.id.headImg);
                holder.imgTitle = (TextView) convertView.findViewById(R.id.imgTitle);
                holder.createDate = (TextView) convertView.findViewById(R.id.createDate);

                /** 设置convertView的标签为ViewHolder对象 */
                convertView.setTag(holder);
            } else {
                /** 如果convertView有数据, 直接获得 */
                holder = (ViewHolder) convertView.getTag();
            }
            NoteResList noteResList = objs.get(position);
            // A filled heart is shown only for isLike "1"; an empty value or any other value shows
            // the outline icon.
            if (TextUtils.isEmpty(noteResList.getIsLike())) {
                holder.headImg.setImageResource(R.mipmap.wdbj_icon_heart_1);
            } else if (noteResList.getIsLike().equals("1")) {
                holder.headImg.setImageResource(R.mipmap.wdbj_icon_heart);
            } else {
                holder.headImg.setImageResource(R.mipmap.wdbj_icon_heart_1);
            }
            holder.imgTitle.setText(noteResList.getImgTitle());
            if (!TextUtils.isEmpty(noteResList.getCreateDate())) {
                // If the date cannot be parsed, the trace is printed and the date view keeps
                // whatever text it had before, which may come from a recycled card.
                try {
                    holder.createDate.setText(DateUtil.transferFormat(noteResList.getCreateDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                holder.createDate.setText("");
            }
            holder.portraitImage.setImageURI(Uri.parse(noteResList.getImgUrl()));
            return convertView;
        }
    }
}
