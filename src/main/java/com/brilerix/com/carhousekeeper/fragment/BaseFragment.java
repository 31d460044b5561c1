/*
 * Base for the app's fragment screens. It inflates and caches the layout from getLayoutId, runs
 * initView when the view has no parent or repeatView when a cached view is reattached, and sets
 * the title from getTitleRes. It also wraps activity launches with a slide-in transition. Network
 * calls go through sendRequest or sendCarWashRequest, which build the URL from the actionPath set
 * just before by setActionPath and route the HttpTask callback to handleResp or handleErrResp with
 * the expected response class. setLoadingDialog posts to baseHandler, so the one shared loading
 * dialog is shown and hidden in the order the requests were sent.
 */
package com.brilerix.com.carhousekeeper.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.util.HttpCallBack;
import com.brilerix.com.carhousekeeper.util.HttpTask;
import com.brilerix.com.carhousekeeper.util.RequestUtils;
import com.dravetix.xiche.util.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	protected View view;

	protected Activity self;

	/**
	 * 等待加载框
	 */
	private LoadingDialog loadingDialog;

	protected static final int SHOW_LOADING = 1;

	List<Integer> recruids = new ArrayList<Integer>();
	public List<String> drr = new ArrayList<String>();
	public List<Bitmap> bmp = new ArrayList<Bitmap>();

	protected static final int HIDE_LOADING = 2;

	/**
	 * Built with the no-argument constructor, so messages run on the looper of the thread that
	 * creates the fragment, one at a time in posting order.
	 */
	protected Handler baseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SHOW_LOADING:
					//网络请求时显示Dialog
					if (loadingDialog == null) {
						loadingDialog = new LoadingDialog(getActivity());
					}
					
					if (!self.isFinishing()) {
						loadingDialog.show();
					}
					
					
					break;

				case HIDE_LOADING:
					// 隐藏等待Dialog
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					break;
				default:
					break;
			}
		}

	};

	/**
	 * Resolves a content Uri to the path in the media DATA column by reading the first row of the
	 * query, then closes the cursor before returning.
	 */
	public String getContendFilePath(Uri uri, Activity ctx) {
		String[] proj = { MediaStore.Images.Media.DATA };

		Cursor actualimagecursor = ctx.getContentResolver().query(uri, proj,

		null, null, null);

		int actual_image_column_index = actualimagecursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

		actualimagecursor.moveToFirst();

		String img_path = actualimagecursor
				.getString(actual_image_column_index);

		actualimagecursor.close();

		return img_path;

	}

	protected void setLoadingDialog(final int status) {
		baseHandler.sendEmptyMessage(status);
	}

	public abstract void initView();

	public boolean backWards() {

		return false;
	}

	protected String actionPath = "";

	public abstract int getLayoutId();

	public abstract int getTitleRes();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept in the field, so a later onCreateView reuses it instead of
		// inflating again.
		if (view == null) {
			view = inflater.inflate(getLayoutId(), null);
		}
		// A cached view can still be attached to its previous container; it is detached so it can
		// be returned again, and repeatView runs instead of initView. initView runs whenever the
		// view has no parent, which includes a cached view shown again.
		ViewGroup vg = (ViewGroup) view.getParent();
		if (vg != null) {
			vg.removeView(view);
			this.repeatView();
		} else {
			// self is first assigned here, so it is null until the first onCreateView with a
			// parentless view.
			self = getActivity();
			this.initView();

		}

		return view;
	}

	protected void repeatView() {
		;
	};

	protected void startActivity(Class<?> activity, Bundle bundle) {
		Intent intent = new Intent(getActivity(), activity);

		if (bundle != null) {
			intent.putExtras(bundle);
		}

		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	protected void startActivity(Class<?> activity, Map<String, String> data) {
		Intent intent = new Intent(getActivity(), activity);

		for (String key : data.keySet()) {
			intent.putExtra(key, data.get(key));
		}

		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	protected void startActivityForResult(Class<?> activity, Bundle bundle) {
		Intent intent = new Intent(getActivity(), activity);
		// The intent carries this fragment's class under "back target", and the result comes back
		// with request code 100.
		intent.putExtra("back target", getClass());
		if (bundle != null) {
			intent.putExtras(bundle);
		}

		startActivityForResult(intent, 100);
		getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	
	protected void startActivityWithFlag(Class<?> activity) {
		Intent intent = new Intent(getActivity(), activity);
		// With FLAG_ACTIVITY_CLEAR_TOP, an existing instance of the target in the task is brought
		// forward and the activities above it are finished.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}
	
	protected void startActivity(Class<?> activity) {
		Intent intent = new Intent(getActivity(), activity);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);

	}

	protected void setRightLable(String name) {
		// Layouts without txtTitleRight are left unchanged.
		if (view.findViewById(R.id.txtTitleRight) != null) {
			TextView filter_active = (TextView) view
					.findViewById(R.id.txtTitleRight);
			filter_active.setVisibility(View.VISIBLE);
			filter_active.setText(name);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
		// A title resource of 0 keeps whatever text the layout already has.
		if (txtTitle != null && this.getTitleRes() != 0) {
			txtTitle.setText(this.getTitleRes());
		}

	}

	/**
	 * Does nothing by default; subclasses override it to parse msg according to clazz.
	 */
	protected void handleResp(String msg, Class clazz) {

	};

	protected void handleErrResp(String msg, Class clazz) {
		// Subclasses call this through super, so this network toast appears on every failure they
		// handle.
		Toast.makeText(getActivity(), getString(R.string.net_disable),
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * The URL is host/actionPath, so setActionPath must come first. clazz is handed back unchanged
	 * to the handlers so that one fragment can tell its responses apart.
	 */
	protected void sendRequest(Object Req, final Class clazz) {
		HttpTask activeTask = new HttpTask(new HttpCallBack() {
			@Override
			public void onSuccess(String msg, int requestCode) {
				Log.i("DjTest", msg);
				handleResp(msg, clazz);
			}

			@Override
			public void onFailure(int errorCode, String msg, int requestCode) {
				handleErrResp(msg, clazz);
			}
		}, Req, RequestUtils.host() + "/" + getActionPath(), getActivity());
		activeTask.execute();
	}

	
	
	/**
	 * Same flow as sendRequest but under host/service/, passing self and the "CAR_WASH" argument
	 * to HttpTask.
	 */
	protected void sendCarWashRequest(Object Req,final Class clazzRes) {
		HttpTask activeTask = new HttpTask(new HttpCallBack() {
			@Override
			public void onSuccess(String msg, int requestCode) {
				Log.i("DjResp", msg);
				handleResp(msg, clazzRes);
			}

			@Override
			public void onFailure(int errorCode, String msg, int requestCode) {
				handleErrResp(msg, clazzRes);
			}
		}, Req, RequestUtils.host() + "/service/" + getActionPath(), self, "CAR_WASH");
		activeTask.execute();
	}
	
	
	
	String getActionPath() {
		return actionPath;
	}

	public void setActionPath(String actionPath) {
		this.actionPath = actionPath;
	}
}
