/*
 * Shows each string of the list as one item_province row, reusing recycled views together with
 * their ProvinceViewHolder.
 */
package com.dravetix.xiche.business.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.adpter.XYBaseAdapter;

import java.util.List;

public class ProvinceAdapter extends XYBaseAdapter<String> {
	private LayoutInflater inflater;
	public ProvinceAdapter(List<String> data, Context mContext) {
		super(data, mContext);
	}

	@Override
	public View getView( int position, View convertView,  ViewGroup  parent) {
		ProvinceViewHolder  provinceViewHolder ;
		// Inflates and looks up the TextView only for a new view; a recycled view brings its
		// holder back through its tag.
		if (convertView == null) {
			inflater = (LayoutInflater) context
					.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_province, null);
			provinceViewHolder = new ProvinceViewHolder();
			provinceViewHolder.provinceText =  (TextView) convertView.findViewById(R.id.provinceTex);
			convertView.setTag(provinceViewHolder);
		} else {
			provinceViewHolder = (ProvinceViewHolder) convertView.getTag();
		}
		String itemData=data.get(position);
		provinceViewHolder.provinceText.setText(itemData);
		return  convertView;
	}

	public static class ProvinceViewHolder{
		public TextView provinceText;
	}
}
