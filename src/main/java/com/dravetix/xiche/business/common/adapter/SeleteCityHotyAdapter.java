/*
 * Builds the hot-city grid cells from a list of CityeList, one city name per cell.
 */
package com.dravetix.xiche.business.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.adpter.XYBaseAdapter;
import com.dravetix.xiche.business.common.entity.res.CityeList;

import java.util.List;

/**
 * Cells of the hot-city grid in the list header; taps are handled by the grid's item listener.
 */
public class SeleteCityHotyAdapter extends XYBaseAdapter<CityeList> {

	public SeleteCityHotyAdapter(List<CityeList> data, Context mContext) {
		super(data, mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The layout's root must be a TextView, because the cell is cast to one; recycled
			// cells are reused as they are.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_selete_citys, parent, false);
		}
		((TextView) convertView).setText(data.get(position).getName());
		return convertView;
	}
}
