package com.brilerix.com.carhousekeeper.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.activity.HomePageActivity;
import com.tencent.open.utils.Global;

/**
 * 第一页
 */
public class LogoFragmentOne extends Fragment implements View.OnClickListener {
	private Button next;
	private SimpleDraweeView car_gifImg;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_logo_one_layout, null);
		next = (Button) rootView.findViewById(R.id.next);
		next.setOnClickListener(this);
		car_gifImg= (SimpleDraweeView) rootView.findViewById(R.id.car_gifImg);
		// A transparent background lets only the image frames show over the layout.
		car_gifImg.setBackgroundColor(Color.TRANSPARENT);
		// With autoplay on, an animated image starts playing as soon as it loads, with no further
		// calls.
		DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
    			.setAutoPlayAnimations(true)
    			.setUri(Uri.parse("res://"+Global.getPackageName()+"/2130837608"))
    			.build();
		car_gifImg.setController(mDraweeController);	
		return rootView;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.next:
			Intent intent = new Intent(getActivity(), HomePageActivity.class);
			startActivity(intent);
			// Called right after startActivity so these animations replace the default transition.
			getActivity().overridePendingTransition(R.anim.down_in,
					R.anim.down_out);
			// Finishing removes the hosting activity, so Back from the home page does not return
			// here.
			getActivity().finish();
			break;
		default:
			break;
		}
	}

}
