/*
 * Renders a city list where each row shows a city name, plus a letter header on the first row of
 * each letter group. getView asks getPositionForSection for the first index sharing this row's
 * letter and shows the header only when that index is the row itself. The letter of a row is the
 * char code of the first character of getChineseChar(), upper-cased. Groups only look right when
 * data is already sorted by that letter.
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
 * Rows of the full city list; each one carries its letter as the letterTex tag, and the letter
 * header is shown only on the first row of each letter.
 */
public class SeleteCitysAdapter extends XYBaseAdapter<CityeList> {

	public SeleteCitysAdapter(List<CityeList> data, Context mContext) {
		super(data, mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are recycled, so a reused row keeps its old header visibility until one of the
		// branches below resets it.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_selete_citys, null);
		}
		TextView letterTex = convertView.findViewById(R.id.letterTex);
		CityeList city = data.get(position);
		// Stores the row's letter under the letterTex id, so other code can read a row's letter
		// from its view.
		convertView.setTag(R.id.letterTex, city.getChineseChar());
		((TextView) convertView.findViewById(R.id.cityTex)).setText(city.getName());
		// Example with letters A, A, B: row 1 has section 65, the first row with 65 is 0, so its
		// header is hidden and row 2 shows "B".
		if (position == getPositionForSection(getSectionForPosition(position))) {
			letterTex.setVisibility(View.VISIBLE);
			letterTex.setText(city.getChineseChar());
		} else {
			letterTex.setVisibility(View.GONE);
		}
		return convertView;
	}

	public int getSectionForPosition(int position) {
		// An empty letter string makes charAt(0) throw, and a null one throws before that.
		return data.get(position).getChineseChar().toUpperCase().charAt(0);
	}

	/**
	 * First position whose letter is the given char, or -1 when no city has it.
	 */
	public int getPositionForSection(int section) {
		// Scans from the top on every call, so each getView costs up to one pass over the list.
		for (int i = 0; i < getCount(); i++) {
			if (getSectionForPosition(i) == section) {
				return i;
			}
		}
		return -1;
	}
}
