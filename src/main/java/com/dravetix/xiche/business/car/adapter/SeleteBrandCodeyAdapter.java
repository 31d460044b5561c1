/*
 * Fills the main brand list rows with a name, a logo and a letter heading that shows only on the
 * first row of each letter group. getSectionForPosition gives the first character of a row's
 * search text, and getPositionForSection scans from the top for the first row starting with that
 * character. SeleteBrandCodeActivity uses getPositionForSection for sidebar jumps and reads the
 * search tag set on each row to track scrolling.
 */
package com.dravetix.xiche.business.car.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.adpter.XYBaseAdapter;
import com.dravetix.xiche.business.car.javabean.res.BrandList;

import java.util.List;

public class SeleteBrandCodeyAdapter extends XYBaseAdapter<BrandList> {
	private LayoutInflater inflater;
	private int position;
	
	
	public SeleteBrandCodeyAdapter(List<BrandList> data, Context mContext) {
		super(data, mContext);
	}

	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	
	@Override
	public View getView( int position, View convertView,  ViewGroup  parent) {
		BrandViewHolder brandViewHolder ;
		if (convertView == null) {
			inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_selete_brand_code, null);
			brandViewHolder = new BrandViewHolder();
			brandViewHolder.searchText =  (TextView) convertView.findViewById(R.id.searchTex);
			brandViewHolder.brandName =  (TextView) convertView.findViewById(R.id.brandNameTex);
			brandViewHolder.brandImage = (ImageView) convertView.findViewById(R.id.brandImg);
			convertView.setTag(brandViewHolder);
		} else {
			brandViewHolder = (BrandViewHolder) convertView.getTag();
		}
		BrandList brandData=data.get(position);
		// The activity's onScroll reads this tag to highlight the matching sidebar letter.
		convertView.setTag(R.id.searchTex,brandData.getSearch());//设置标志
		brandViewHolder.brandName.setText(brandData.getBrand_name());
		//车品牌为空  显示下载默认图片  暂时没有做下载判断
		if (!TextUtils.isEmpty(brandData.getBrand_url())){
			brandViewHolder.brandImage.setImageURI(Uri.parse(brandData.getBrand_url()));
		}else{
			// Without a URL, a res-scheme URI built from the placeholder's resource id is shown
			// instead.
			brandViewHolder.brandImage.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.my_car_hint)).build());
		}
		// Example: for rows with search "A","A","B", position 1 gives 'A', whose first row is 0,
		// so its heading is hidden; position 2 gives 'B', first found at 2, so its heading is
		// shown.
		int section = getSectionForPosition(position);
		// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if(position == getPositionForSection(section)){
			brandViewHolder.searchText.setVisibility(View.VISIBLE);
			brandViewHolder.searchText.setText(brandData.getSearch());
		}else{
			brandViewHolder.searchText.setVisibility(View.GONE);
		}

		return  convertView;
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	public int getSectionForPosition(int position) {
		// 对此进行判断是否数据有问题，这回让程序闪退的
		BrandList brandData =data.get(position);
		// A null or empty search string throws here, since charAt(0) needs a first character.
		String selet =brandData.getSearch();
		return selet.charAt(0);
	}
	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(int section) {
		// Linear scan from the top on every call, compared against the upper-cased first
		// character; it returns -1 when no row starts with the section.
		for (int i = 0; i < getCount(); i++) {
			BrandList brandData =data.get(i);
			String selet =brandData.getSearch();
			char firstChar = selet.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	public static class BrandViewHolder{
		public TextView searchText;
		public TextView brandName;
		public ImageView brandImage;
	}
}
