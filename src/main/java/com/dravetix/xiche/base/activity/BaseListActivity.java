/*
 * Base for list screens: initViews finds the xrecyclerview view and attaches a SuperAdapter built
 * over mTLists and the layout from getItemLayoutID, and each row bind is forwarded to onBindData.
 */
package com.dravetix.xiche.base.activity;

import android.os.Bundle;

import org.byteam.superadapter.SuperViewHolder;

import com.dravetix.xiche.R;
import com.dravetix.xiche.view.recycleview.YRecyclerView;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.LayoutRes;

import org.byteam.superadapter.SuperAdapter;

/**
 * Activity(列表)基类
 */
public abstract class BaseListActivity<T> extends BaseMVVMActivity {
    public YRecyclerView mRecyclerview;
    public SuperAdapter<T>  mSuperAdapter;
    /**
     * The list passed to the adapter when it is built; assigning a new list to this field later
     * does not change what the adapter holds.
     */
    public List<T> mTLists = new ArrayList<>();

    @Override
    public void initViews(Bundle savedInstanceState) {
        mRecyclerview = findViewById(R.id.xrecyclerview);
        mSuperAdapter = new SuperAdapter<T>(self,mTLists,getItemLayoutID()) {
            @Override
            public void onBind(SuperViewHolder viewHolder, int viewType, int layoutPosition, T data) {
                onBindData(viewHolder,viewType,layoutPosition,data);
            }
        };
        mRecyclerview.setAdapter(mSuperAdapter);
    }

    @LayoutRes
    public abstract int getItemLayoutID();
    public abstract void onBindData(SuperViewHolder viewHolder, int viewType, int layoutPosition, T data);

}
