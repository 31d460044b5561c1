/*
 * Launch screen with no layout of its own that holds app start behind a privacy-consent dialog,
 * then routes onward after a version-update check. On first run the dialog's agree button records
 * "isFirstOpenApp", calls initSDK and runs initData; later runs call initData directly. With a
 * network, init starts a 3-second timer and a StartViewModel load; the timer or a null update
 * result calls CheckIsGuidance, while a non-null result shows a forced-update dialog and sets
 * HomePageActivity.ISUPDATE so the timer does not route. CheckIsGuidance starts the home page or
 * CooperationPageActivity and finishes this screen.
 */
package com.dravetix.xiche.business.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseMVVMActivity;
import com.dravetix.xiche.business.home.HomePageActivity;
import com.dravetix.xiche.business.home.res.GetAdInfoRes;
import com.dravetix.xiche.business.user.javabean.res.NeedForceUpdateData;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.dialog2.ForceUpdateDialog;
import dimen.DimenUtils;
import environment.EnvironmentManager;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import app.util.AppConfig;
import app.util.CommonUtils;
import app.util.DialogManager;
import app.util.NotAgreeDialogHelper;
import app.util.SpUtil;
import app.util.StartupTracker;
import viewmodel.StartViewModel;

/**
  <p>description： 启动页面
 **/
public class StartActivity extends BaseMVVMActivity {
	private Button btn;
	private Disposable mDisposable;
	
	private void checkUrl(int groupId, int itemId) {
		// Sets the flag and switches environment by the chosen group and item before init starts
		// any loading.
		AppConfig.setFlag(true);
		EnvironmentManager.getInstance().switchEnvironment(groupId,itemId);
		init();
	}
	
	private void onSplashTimeout(Long tick) throws Exception {
		// ISUPDATE is set once the forced-update dialog opens, which keeps the timer from
		// navigating away under it.
		if(!HomePageActivity.ISUPDATE) {
			CheckIsGuidance();
		}
	}

	private void init() {
		// Without a network no update check is made and routing happens at once.
		if (checkNetWork()) {
			mDisposable = Observable.timer(3000L, TimeUnit.MILLISECONDS)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(this::onSplashTimeout);
			getViewModel(StartViewModel.class).load();
		} else {
			CheckIsGuidance();
		}
		StartupTracker.track(this);
	}
	
	private void initData(){
		//记录当前版本号
		SpUtil.put("Version", 300);
		if (AppConfig.isDebug()) {
			// Debug builds switch to environment group 0, item 0 before init; release builds call
			// init directly.
			checkUrl(0, 0);
		} else {
			init();
		}
	}

	private void onPrivacyPolicyClick(View view) {
		switch(view.getId()){
			case R.id.privacy_policy_link1:
				CommonUtils.openWebPage(self, AppConfig.buildAppH5Url("protocol?type=7"), "云途助手软件许可及服务协议");
				break;
			case R.id.privacy_policy_link2:
				CommonUtils.openWebPage(self, AppConfig.buildAppH5Url("protocol?type=6"), "云途助手隐私权政策");
				break;
			case R.id.privacy_policy_btn1:
				// The not-agree dialog's agreen button only dismisses it; its blank view is
				// stretched to the full screen like the privacy dialog.
				View view1 = NotAgreeDialogHelper.getInstance()
							.showDialog(self, R.layout.dialog_notagree, new int[]{R.id.agreen}, v -> {
								if(v.getId() == R.id.agreen){
		                                NotAgreeDialogHelper.getInstance().dismiss();
		                            }
		                    }, false).findViewById(R.id.blank);
				ViewGroup.LayoutParams lp = view1.getLayoutParams();
				lp.width = DimenUtils.getScreenWidth();
				lp.height = DimenUtils.getScreenHeight();
				view1.setLayoutParams(lp);
				break;
			case R.id.privacy_policy_btn2:
				// 第一次 同意隐私协议
				SpUtil.put("isFirstOpenApp", Boolean.TRUE);
				// SDK setup runs only after consent is recorded.
				CNApplication.getInstance().initSDK();
				DialogManager.getInstance().dismiss();
				initData();//同意软件许可和隐私条款后->赋值和跳转
				break;
		}
	}

	@Override
	public int getLayoutId() {
		return 0;//没有布局，不允许删除
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		// Closes this instance when it is not the task root or the launch intent only brought an
		// existing task forward, so the screens already running are kept.
		if (!isTaskRoot() || (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}
		new Thread(HomePageActivity.class::getName).start();
		//第一次是否同意隐私权限
		if (!SpUtil.getBoolean("isFirstOpenApp")) {
			View view = DialogManager.getInstance().showDialog(self, R.layout.dialog_privacy_policy,
							new int[]{R.id.privacy_policy_link1,
									R.id.privacy_policy_link2,
									R.id.privacy_policy_btn1,
									R.id.privacy_policy_btn2},
								    this::onPrivacyPolicyClick, dialog -> DialogManager.getInstance().dismiss(), false).findViewById(R.id.blank);
			// Stretches the dialog's blank view to the full screen size.
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			lp.width = DimenUtils.getScreenWidth();
			lp.height = DimenUtils.getScreenHeight();
			view.setLayoutParams(lp);
		}else{
			initData();
		}
	}

	@Override
	public boolean isBackPressed() {
		return false;
	}

	@Override
	public void observe() {
		//强制升级
		getViewModel(StartViewModel.class).getData().observe(this, this::onForceUpdateData);
	}

	private void onForceUpdateData(NeedForceUpdateData updateData){
		if (updateData == null) {
			CheckIsGuidance();
			return;
		}
		// Set before the dialog is shown, so a timer tick arriving afterwards does not route.
		HomePageActivity.ISUPDATE = true;//记录当前已启动升级窗口
		ForceUpdateDialog.showUpdateDialog(this, updateData, this::onForceUpdateResult);
	}

	private void onForceUpdateResult(Boolean success){
		DialogManager.getInstance().dismiss();
		// A true result exits the app; false or null continues to routing.
		if(success != null && success) {
			CNApplication.getInstance().exit();
		} else {
			CheckIsGuidance();
		}
	}

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu items carry group ids 0 to 2 and item id -1, which are passed to the
        // environment switch before init reruns.
        checkUrl(item.getGroupId(), item.getItemId());
        if(btn != null) {
        	unregisterForContextMenu(btn);
		}
        return super.onContextItemSelected(item);
    }

    @Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle("切换后请重新登陆");
		menu.setHeaderIcon(R.mipmap.ic_launcher);
		// Group ids 0, 1 and 2 select the environment; the item id is -1 for all three.
		menu.addSubMenu(0, -1, 0, "线上环境");
		menu.addSubMenu(1, -1, 0, "uat环境");
		menu.addSubMenu(2, -1, 0, "测试环境");
		super.onCreateContextMenu(menu, v, menuInfo);
	}
	
	@Override
	public void onDestroy() {
        super.onDestroy();
		getWindow().setBackgroundDrawable(null);
		if(mDisposable != null && !mDisposable.isDisposed()) {
			mDisposable.dispose();
		}
    }

	/**
	 * Goes straight to the home page only when no ad is to be shown and the guide has been seen;
	 * otherwise CooperationPageActivity decides, e.g. an empty "ADPATH" on first run still leads
	 * there, and from it to the guide.
	 */
	public void CheckIsGuidance() {
		boolean skipAd;
		String adPath = SpUtil.getString("ADPATH");
		//判断缓存地址是否为空
		boolean isEmpty = !TextUtils.isEmpty(adPath);
		//此处处理判读有广告数据缓存，无广告数据则正常跳转到下一页
		if (isEmpty) {
			final GetAdInfoRes.AdveMapBean.AdveInfoListBean advData = CommonUtils.parseJson(adPath, GetAdInfoRes.AdveMapBean.AdveInfoListBean.class);
			if (advData != null) {
				// With a parsed record, skipAd is true only when the file is missing from the
				// cache directory.
				skipAd = !new File(CNApplication.getInstance().getCacheDir(), adPath).exists();
			} else {
				// An unparsable value counts as not skipping, so CooperationPageActivity is
				// started and handles it.
				skipAd = false;
			}
		} else {
			skipAd = true;
		}

		if (skipAd && !TextUtils.isEmpty(SpUtil.getString("isFirstApp"))) {
			Intent in = new Intent(this,HomePageActivity.class);
			startActivity(in);
		} else {
			Intent in = new Intent(this,CooperationPageActivity.class);
			startActivity(in);
		}
		overridePendingTransition(0,0);
		finish();	
	}

}
