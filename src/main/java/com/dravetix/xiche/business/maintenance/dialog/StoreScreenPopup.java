/*
 * Shows a store filter popup with yes/no buttons for chain and for open status, four wash-station
 * buttons, and a four-column grid of store types. processData copies the current StoreScreen into
 * the check states. OnCheckListener writes each change of a fixed button straight back into that
 * same StoreScreen. Store-type choices stay only in the list items' isCheck flags until confirm
 * turns them into code and name strings, dismisses the popup and hands the StoreScreen to the
 * callback. Reset swaps in an empty StoreScreen and redraws everything.
 */
package com.dravetix.xiche.business.maintenance.dialog;

import app.util.CommonUtils;
import app.base2.ActivityHost;
import org.byteam.superadapter.SuperViewHolder;
import callback.DataCallback;
import androidx.annotation.NonNull;
import dimen.DimenUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.carwash.res.StoreTypeRes;
import com.dravetix.xiche.business.maintenance.view.SelectBtnView;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.noober.background.view.BLTextView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.byteam.superadapter.SuperAdapter;

/**
 * Serves as check listener for the eight fixed SelectBtnViews and as click listener for the reset
 * and confirm buttons.
 */
public class StoreScreenPopup extends PartShadowPopupView implements SelectBtnView.CheckListener, View.OnClickListener {

    private BaseActivity mBaseActivity;
    private SelectBtnView storescreenChainYes;
    private SelectBtnView storescreenChainNo;
    private YRecyclerView storescreenStoretypeXrecyclerview;
    private SelectBtnView storescreenBusinessYes;
    private SelectBtnView storescreenBusinessNo;
    private SelectBtnView storescreenCarwashstationOne;
    private SelectBtnView storescreenCarwashstationTwo;
    private SelectBtnView storescreenCarwashstationThree;
    private SelectBtnView storescreenCarwashstationFour;
    private BLTextView storescreenReset;
    private BLTextView storescreenConfirm;

    /**
     * Receives the edited filter once confirm is pressed; may be null, in which case nothing is
     * delivered.
     */
    private DataCallback<StoreScreen> mIgetOneT;
    /**
     * Working filter, edited in place. When the caller passes one in, this is the caller's own
     * instance, so chain, open and station changes reach it before confirm. After reset it is a
     * fresh object the caller never sees until confirm.
     */
    private StoreScreen mStoreScreen;
    /**
     * A separate list, but it holds the caller's items, so the isCheck flags written here change
     * those items too.
     */
    private List<StoreTypeRes.AppParamListBeanLocal> mStoreTypeRes = new ArrayList<>();

    /**
     * Unwraps the host to its BaseActivity and uses the other constructor.
     */
    public StoreScreenPopup(@NonNull ActivityHost activityHost, List<StoreTypeRes.AppParamListBeanLocal> storeTypes, StoreScreen storeScreen, DataCallback<StoreScreen> iget) {
       this(activityHost.self,storeTypes,storeScreen,iget);
    }
    public StoreScreenPopup(@NonNull BaseActivity activityHost, List<StoreTypeRes.AppParamListBeanLocal> storeTypes, StoreScreen storeScreen, DataCallback<StoreScreen> iget) {
        super(activityHost);
        mIgetOneT = iget;
        // A null filter becomes an empty one, so processData can call contains on the string
        // fields, which default to empty strings.
        mStoreScreen = storeScreen == null ? new StoreScreen() : storeScreen;
        mBaseActivity = activityHost;
        mStoreTypeRes.clear();
        if (storeTypes != null) mStoreTypeRes.addAll(storeTypes);

    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_storescreen;
    }

    @Override
    public int getMaxHeight() {
        // Caps the popup at four fifths of the screen height below the status bar; for example, a
        // 2400 px screen with a 100 px status bar gives (2400 - 100) * 4 / 5 = 1840 px.
        return (DimenUtils.getScreenHeight() - DimenUtils.getStatusBarHeight(mBaseActivity)) * 4 / 5;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        storescreenChainYes = (SelectBtnView) findViewById(R.id.storescreen_chain_yes);
        storescreenChainNo = (SelectBtnView) findViewById(R.id.storescreen_chain_no);
        storescreenStoretypeXrecyclerview = (YRecyclerView) findViewById(R.id.storescreen_storetype_xrecyclerview);
        storescreenStoretypeXrecyclerview.setNoSlide(true);
        storescreenStoretypeXrecyclerview.init();
        storescreenBusinessYes = (SelectBtnView) findViewById(R.id.storescreen_business_yes);
        storescreenBusinessNo = (SelectBtnView) findViewById(R.id.storescreen_business_no);
        storescreenCarwashstationOne = (SelectBtnView) findViewById(R.id.storescreen_carwashstation_one);
        storescreenCarwashstationTwo = (SelectBtnView) findViewById(R.id.storescreen_carwashstation_two);
        storescreenCarwashstationThree = (SelectBtnView) findViewById(R.id.storescreen_carwashstation_three);
        storescreenCarwashstationFour = (SelectBtnView) findViewById(R.id.storescreen_carwashstation_four);
        storescreenReset = (BLTextView) findViewById(R.id.storescreen_reset);
        storescreenReset.setOnClickListener(this);
        storescreenConfirm = (BLTextView) findViewById(R.id.storescreen_confirm);
        storescreenConfirm.setOnClickListener(this);

        // Needs every view above to be looked up first, because processData sets their states and
        // adapter.
        processData();
    }

    private void deliverResult() {
        if(mIgetOneT!=null)mIgetOneT.getOneT(mStoreScreen);
    }

    private SuperAdapter<StoreTypeRes.AppParamListBeanLocal> mStoreTypeSuperAdapter;

    /**
     * Also runs again on reset, so it rebuilds the adapter and re-registers the listeners each
     * time.
     */
    private void processData() {
        // The chain field encodes both buttons: "all" checks both, "1" only yes, "0" only no, and
        // anything else neither; OnCheckListener produces the same values.
        storescreenChainYes.setCheck(TextUtils.equals("1",mStoreScreen.chainStr)||TextUtils.equals("all",mStoreScreen.chainStr));
        storescreenChainNo.setCheck(TextUtils.equals("0",mStoreScreen.chainStr)||TextUtils.equals("all",mStoreScreen.chainStr));

        storescreenBusinessYes.setCheck(TextUtils.equals("1",mStoreScreen.isOpenStr)||TextUtils.equals("all",mStoreScreen.isOpenStr));
        storescreenBusinessNo.setCheck(TextUtils.equals("0",mStoreScreen.isOpenStr)||TextUtils.equals("all",mStoreScreen.isOpenStr));

        // The station field is a comma list of indexes 0 to 3, so "0,2" checks the first and third
        // buttons.
        storescreenCarwashstationOne.setCheck(mStoreScreen.stationStr.contains("0"));
        storescreenCarwashstationTwo.setCheck(mStoreScreen.stationStr.contains("1"));
        storescreenCarwashstationThree.setCheck(mStoreScreen.stationStr.contains("2"));
        storescreenCarwashstationFour.setCheck(mStoreScreen.stationStr.contains("3"));



        storescreenChainYes.setOnCheckListener(this);
        storescreenChainNo.setOnCheckListener(this);
        storescreenBusinessYes.setOnCheckListener(this);
        storescreenBusinessNo.setOnCheckListener(this);
        storescreenCarwashstationOne.setOnCheckListener(this);
        storescreenCarwashstationTwo.setOnCheckListener(this);
        storescreenCarwashstationThree.setOnCheckListener(this);
        storescreenCarwashstationFour.setOnCheckListener(this);

        //业务
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mBaseActivity, 4);
        storescreenStoretypeXrecyclerview.setLayoutManager(gridLayoutManager);
        // Sets each store type's flag by whether its code occurs in storeTypeStr, the comma list
        // written on confirm.
        for (int i = 0; i < mStoreTypeRes.size(); i++) {
            mStoreTypeRes.get(i).isCheck = mStoreScreen.storeTypeStr.contains(mStoreTypeRes.get(i).getSubparaCode());
        }
        mStoreTypeSuperAdapter = new SuperAdapter<StoreTypeRes.AppParamListBeanLocal>(mBaseActivity, mStoreTypeRes, R.layout.item_storescreen_storetype) {
            // Flips the flag and redraws the whole grid; the filter object is only updated from
            // these flags on confirm.
            private void toggleCheck(int layoutPosition, View v) {
                mStoreTypeRes.get(layoutPosition).isCheck = !mStoreTypeRes.get(layoutPosition).isCheck;
                notifyDataSetChanged();
            }

            @Override
            public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final StoreTypeRes.AppParamListBeanLocal item) {
                SelectBtnView itemStorescreenStoretype = (SelectBtnView) holder.findView(R.id.item_storescreen_storetype);
                // Set again on every bind so the click toggles the item at the position currently
                // bound.
                itemStorescreenStoretype.setOnClickListener(v -> toggleCheck(layoutPosition, v));
                itemStorescreenStoretype.setText(CommonUtils.defaultEmpty(item.getParaName()));
                itemStorescreenStoretype.setCheck(mStoreTypeRes.get(layoutPosition).isCheck);
            }
        };
        storescreenStoretypeXrecyclerview.setAdapter(mStoreTypeSuperAdapter);
    }


    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    /**
     * Holds the filter as five strings, all empty by default; storeTypeStr keeps codes and
     * storeTypeNameStr keeps the matching display names.
     */
    public static class StoreScreen implements Serializable {
        /**
         * True for a null filter or one whose five fields are all empty.
         */
        public static boolean isNull(StoreScreen storeScreen) {
            return storeScreen == null || (
                    TextUtils.isEmpty(storeScreen.chainStr)
                            && TextUtils.isEmpty(storeScreen.storeTypeStr)
                            && TextUtils.isEmpty(storeScreen.storeTypeNameStr)
                            && TextUtils.isEmpty(storeScreen.isOpenStr)
                            && TextUtils.isEmpty(storeScreen.stationStr)
            );
        }

        public String chainStr = "";
        public String storeTypeStr = "";
        public String storeTypeNameStr = "";
        public String isOpenStr = "";
        public String stationStr = "";

        /**
         * Sends an analytics event with four of the fields; a null filter sends nothing.
         */
        public static void onStatistics(Context context,String eid,StoreScreen storeScreen) {
            if(storeScreen==null)return;
            Map<String,String> map = new HashMap<>();
            map.put("chainStr",storeScreen.chainStr);
            // Under the storeTypeStr key it reports the display names, not the codes.
            map.put("storeTypeStr",storeScreen.storeTypeNameStr);
            map.put("isOpenStr",storeScreen.isOpenStr);
            map.put("stationStr",storeScreen.stationStr);
            MobclickAgent.onEvent(context,eid,map);
        }
    }

    @Override
    public void OnCheckListener(SelectBtnView selectBtnView) {
        // Rebuilds only the group the changed button belongs to, by reading both or all buttons of
        // that group.
        switch (selectBtnView.getId()) {
            case R.id.storescreen_business_no:
            case R.id.storescreen_business_yes:
                String isOpenStr = "";
                // Both checked gives "all", only yes gives "1", only no gives "0", and neither
                // gives an empty string; processData reads these back the same way.
                if (storescreenBusinessYes.isCheck() && storescreenBusinessNo.isCheck()) isOpenStr = "all";
                else if (storescreenBusinessYes.isCheck() && !storescreenBusinessNo.isCheck()) isOpenStr = "1";
                else if (!storescreenBusinessYes.isCheck() && storescreenBusinessNo.isCheck()) isOpenStr = "0";
                else isOpenStr = "";
                mStoreScreen.isOpenStr = isOpenStr;

                break;
            case R.id.storescreen_carwashstation_four:
            case R.id.storescreen_carwashstation_one:
            case R.id.storescreen_carwashstation_three:
            case R.id.storescreen_carwashstation_two:
                // Adds the index of each checked button in fixed order with commas only between
                // entries, so checking the first and third buttons gives "0,2".
                String stationStr = "";
                if (storescreenCarwashstationOne.isCheck()) stationStr += "0";
                if (storescreenCarwashstationTwo.isCheck()) {
                    if (!TextUtils.isEmpty(stationStr)) stationStr += ",";
                    stationStr += "1";
                }
                if (storescreenCarwashstationThree.isCheck()) {
                    if (!TextUtils.isEmpty(stationStr)) stationStr += ",";
                    stationStr += "2";
                }
                if (storescreenCarwashstationFour.isCheck()) {
                    if (!TextUtils.isEmpty(stationStr)) stationStr += ",";
                    stationStr += "3";
                }
                mStoreScreen.stationStr = stationStr;

                break;
            case R.id.storescreen_chain_no:
            case R.id.storescreen_chain_yes:
                String chainStr = "";
                if (storescreenChainYes.isCheck() && storescreenChainNo.isCheck()) chainStr = "all";
                else if (storescreenChainYes.isCheck() && !storescreenChainNo.isCheck()) chainStr = "1";
                else if (!storescreenChainYes.isCheck() && storescreenChainNo.isCheck()) chainStr = "0";
                else chainStr = "";
                mStoreScreen.chainStr = chainStr;

                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Reset discards the current filter and redraws from the empty one without calling the
        // callback, so a caller's earlier object keeps whatever was set before.
        if (v.getId() == R.id.storescreen_reset) {
            mStoreScreen = new StoreScreen();
            processData();
        } else if (v.getId() == R.id.storescreen_confirm) {
            // Joins the codes and names of checked store types in list order into two parallel
            // comma lists; both stay empty when nothing is checked.
            String storeTypeStr = "";
            String storeTypeNameStr = "";
            for (int i = 0; i < mStoreTypeRes.size(); i++) {
                if(mStoreTypeRes.get(i).isCheck){
                    // The code string being non-empty signals that one entry is already present,
                    // so both lists get a separator together.
                    if (!TextUtils.isEmpty(storeTypeStr)){
                        storeTypeStr += ",";
                        storeTypeNameStr += ",";
                    }
                    storeTypeNameStr+=mStoreTypeRes.get(i).getParaName();
                    storeTypeStr += mStoreTypeRes.get(i).getSubparaCode();
                }
            }
            mStoreScreen.storeTypeStr = storeTypeStr;
            mStoreScreen.storeTypeNameStr = storeTypeNameStr;
            dismiss();
            // Delivery is posted 200 ms after dismiss on the grid view, so the callback runs after
            // the popup has begun closing.
            storescreenStoretypeXrecyclerview.postDelayed(()->deliverResult(),200);
        }

    }

}
