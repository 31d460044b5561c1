/*
 * Builds custom tab views from two parallel arrays, one of titles and one of icon resource ids,
 * both indexed by tab position. The tv and img fields keep the views of the tab built last.
 * setIndicVisibility toggles that tab's img between visible and invisible, so getTabView must run
 * at least once before it.
 */
package com.brilerix.com.carhousekeeper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilerix.com.carhousekeeper.R;

/**
 * 洗车自定义布局
 */
public class WashCarItem {
    private Context context;
    private String[] tabTitles;
    private int[] tabs;
    TextView tv;
    ImageView img;

    public WashCarItem(Context context, String[] tabTitles, int[] tabs) {
        this.context = context;
        this.tabTitles = tabTitles;
        this.tabs = tabs;
    }
    public void  setIndicVisibility(int type){

        if(img.getVisibility()== View.VISIBLE){
            img.setVisibility(View.INVISIBLE);
        }else{
            img.setVisibility(View.VISIBLE);
        }
    }
    /**
     * position must be a valid index in both arrays, or an ArrayIndexOutOfBoundsException is
     * thrown.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.wash_car_item, null);
        tv = (TextView) view.findViewById(R.id.washCarItemTex);
        tv.setText(tabTitles[position]);
        img = (ImageView) view.findViewById(R.id.washCarItemIv);
        img.setImageResource(tabs[position]);
        return view;
    }

}
