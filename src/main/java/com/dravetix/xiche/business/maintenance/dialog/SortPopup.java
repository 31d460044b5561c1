/*
 * A drop-down popup listing sort options built from Store.Priority. It highlights the option whose
 * code matches areaNumber, or the first row when none is set. A click passes the chosen
 * PriorityList to the callback and dismisses the popup.
 */
package com.dravetix.xiche.business.maintenance.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import org.byteam.superadapter.SuperViewHolder;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.common.entity.res.PriorityList;
import com.dravetix.xiche.config.Store;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;
import java.util.List;

import callback.DataCallback;

import androidx.annotation.NonNull;

import org.byteam.superadapter.SuperAdapter;

import app.util.AppLog;
import app.util.CommonUtils;

public class SortPopup extends PartShadowPopupView {
    private DataCallback<PriorityList> mIgetOneT;
    private SuperAdapter<PriorityList> mSuperAdapter;
    /**
     * Public rows, appended in onCreate from Store.Priority in its declaration order.
     */
    public final List<PriorityList> priorityList = new ArrayList<>();
    private YRecyclerView select_city_xrecycler;
    /**
     * Code of the selected priority; null or empty makes row 0 the highlighted one.
     */
    private String areaNumber;
    private BaseActivity mBaseActivity;

    public SortPopup(@NonNull BaseActivity context, String areaNumber,
                           DataCallback<PriorityList> getOneT) {
        super(context);
        this.mIgetOneT = getOneT;
        this.areaNumber = areaNumber;
        mBaseActivity = context;
        AppLog.logInfo("--------------areaNumber = " + areaNumber);
    }

    private void onPriorityItemClick(View view, int type, int position) {
        // An option without a code resets the selection to null, so the next bind highlights row
        // 0.
        if (!TextUtils.isEmpty(priorityList.get(position).getPriorityCode())) {
            areaNumber = priorityList.get(position).getPriorityCode();
        } else {
            areaNumber = null;
        }
        if (mIgetOneT != null) {
            mIgetOneT.getOneT(priorityList.get(position));
        }
        dismiss();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        select_city_xrecycler = findViewById(R.id.select_xrecycler);

        // values() returns constants in declaration order, which fixes the row order and makes the
        // first constant row 0.
        for (Store.Priority priority : Store.Priority.values()) {
            priorityList.add(new PriorityList(priority.getValues(), priority.getName()));
        }

        mSuperAdapter = new SuperAdapter<PriorityList>(mBaseActivity, priorityList,
                R.layout.item_selete_city_pop) {
            @Override
            public void onBind(SuperViewHolder viewHolder, int viewType, int layoutPosition,
                               final PriorityList item) {
                TextView textView = viewHolder.findView(R.id.contentTex);
                textView.setText(CommonUtils.defaultEmpty(item.getPriorityName()));
                // Row 0 is highlighted when nothing is selected; otherwise only the row whose
                // priority code equals areaNumber is. Other rows are reset to dark, because views
                // are recycled.
                if (layoutPosition == 0 && TextUtils.isEmpty(areaNumber)) {
                    textView.setTextColor(mBaseActivity.getResources().
                            getColor(R.color.c0062ff));
                } else if (!TextUtils.isEmpty(areaNumber) && areaNumber.equals(item.getPriorityCode())) {
                    textView.setTextColor(mBaseActivity.getResources().
                            getColor(R.color.c0062ff));
                } else {
                    textView.setTextColor(mBaseActivity.getResources().getColor(R.color.c222222));
                }
            }
        };
        // The click position indexes priorityList directly, as the adapter shows that list with no
        // header rows.
        mSuperAdapter.setOnItemClickListener((view, viewType, layoutPosition) -> {
            onPriorityItemClick(view, viewType, layoutPosition);
        });
        select_city_xrecycler.setSimpleAdapter(mSuperAdapter);
        mSuperAdapter.notifyDataSetHasChanged();

    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    public int getImplLayoutId() {

        return R.layout.dialog_select;
    }

}
