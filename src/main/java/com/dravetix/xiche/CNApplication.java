/*
 * Sets up the app when the process starts: it stores a static instance, initializes preferences
 * and analytics pre-init, installs the startup hooks and the activity lifecycle monitor, and then
 * runs SDK init tasks through StatsReporter on the main thread and on a fixed thread pool.
 * onCreate waits on a latch until the first background batch finishes, except in secondary
 * processes, which return early. In the main process it also polls a signature check once per
 * second, and a failed check leads to exit(). It keeps a list of BaseActivity instances that
 * closeActivity unwinds from the end, and it clears image caches when memory runs low.
 */
package com.dravetix.xiche;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Build;
import android.os.StrictMode;

import com.facebook.stetho.Stetho;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.common.util.AppActivityMonitor;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import app.init.StatsReporter;

import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import app.util.SpUtil;
import app.util.CommonUtils;
import app.util.AppLog;
import app.util.AppConfig;
import app.util.AppUtils;

import io.reactivex.disposables.Disposable;

import startup.AppHooks;
import startup.StartupHooks;

/**
 * main:com.dravetix.xiche
 * 描述：app引用主类
 */
public class CNApplication extends Application {

	/**
	 * Assigned in onCreate, so getInstance returns null before the framework calls onCreate.
	 */
	private static CNApplication instance;  //Application实例
	private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
	/**
	 * Clamps CPU_COUNT - 1 into the range 2..4: 8 cores give 4, 4 cores give 3, and 2 cores give
	 * max(2, 1) = 2.
	 */
	private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
	private ExecutorService executorService; //线程池

	public static CNApplication getInstance() {
		return instance;
	}

	/**
	 * Activity管理列表
	 */
	private LinkedList<BaseActivity> activityList = new LinkedList<>();

	@Override
	public void onCreate() {
		super.onCreate();
		/** 保存Application实例 */
		instance = this;
		/** 初始化数据存储配置 */
		SpUtil.init(this);

		if (AppConfig.isEnabled()) {
			// The channel comes from the manifest meta-data key UMENG_CHANNEL; this pre-init comes
			// before the INIT_UMENG task that initSDK runs.
			UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", CommonUtils.getMetaDataString(getInstance(), "UMENG_CHANNEL"));
		} else {
			UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", CommonUtils.getMetaDataString(getInstance(), "UMENG_CHANNEL"));

		}

		StartupHooks.install();
		StartupHooks.register();
		StartupHooks.configure();
		/** 添加Activity Lifecycle监听 */
		registerActivityLifecycleCallbacks(new AppActivityMonitor());
		AppHooks.attach(instance);

		/** 重置VM严苛模式策略 */
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// A builder with no detections set replaces any earlier VM policy with one that checks
			// nothing, on API 24 and above.
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
		}

		/** 初始化最主要的SDK */
		initMainSDK();

		// Count 1, released at the end of the pool task below; the await at the end of onCreate
		// keeps onCreate from returning before LitePal, placeholder and Fresco init finish.
		CountDownLatch cd = new CountDownLatch(1);
		int poolSize = CORE_POOL_SIZE;// 创建一个线程池
		executorService = Executors.newFixedThreadPool(poolSize);

		executorService.submit(() -> {
			// These three tasks run one after another on a single pool thread, in this order.
			StatsReporter.runInitTask(instance, StatsReporter.INIT_LITEPAL, null);
			StatsReporter.runInitTask(instance, StatsReporter.INIT_PLACEHOLDER, null);
			StatsReporter.runInitTask(instance, StatsReporter.INIT_FRESCO, null);
			cd.countDown();
		});

		/** App攻击检测开始 */
		String processAppName = AppUtils.getProcessNameByPid(instance, android.os.Process.myPid());
		AppLog.logInfo("----------------------processAppName = " + processAppName);
		// A null process name, or one that differs from the package name (ignoring case), means a
		// secondary process: it returns here and skips polling, initSDK and the latch wait.
		if (processAppName == null || !processAppName.equalsIgnoreCase(getApplicationContext().getPackageName())) {
			return;
		}

		//APP攻击检测轮询间隔
		int timeOut = 1;
		TimeUnit unit = TimeUnit.SECONDS;

		// 每隔timeOut秒轮询一次
		mDisposable1 = Observable.interval(timeOut, unit).subscribe(aLong -> {
			checkOfficialPackage(aLong);

		}, e1 -> {
		});

		// Third-party SDKs are initialized here only when the stored flag isFirstOpenApp is true.
		if (SpUtil.getBoolean("isFirstOpenApp")) {
			initSDK();
		}
		try {
			cd.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private void runInitStetho() {
		StatsReporter.runInitTask(this, StatsReporter.INIT_STETHO, null);
	}

	private void runInitX5() {
		StatsReporter.runInitTask(this, StatsReporter.INIT_X5, null);
	}

	private void runInitUnassigned() {
		StatsReporter.runInitTask(this, StatsReporter.INIT_UNASSIGNED, null);
	}

	private void runInitAsyncTask() {
		StatsReporter.runInitTask(this, StatsReporter.INIT_ASYNC_TASK, null);
	}

	private void runInitWeChat() {
		StatsReporter.runInitTask(this, StatsReporter.INIT_WECHAT, null);
	}

	private void runInitJPush() {
		StatsReporter.runInitTask(this, StatsReporter.INIT_JPUSH, null);
	}

	private void runInitLog() {
		StatsReporter.runInitTask(this, StatsReporter.INIT_LOG, null);
	}

	private Disposable mDisposable1; // App攻击检测前一阶段
	private Disposable mDisposable2; // App攻击检测后一阶段

	/**
	 * 该方法为App攻击机制后一阶段，在方法中退出APP
	 */
	private void exitOnTimeout(Long aLong) throws Exception {
		//退出app
		exit();
	}

	/**
	 * 该方法为App攻击机制前一阶段，校验是否为官方包，否则弹出提示并在3秒后退出APP
	 */
	private void checkOfficialPackage(Long aLong) throws Exception {
		// On a mismatch it shows the warning and starts a 3-second interval, whose first emission
		// calls exit().
		if (!AppUtils.checkSignatureMd5("AFEE09EB9BAA2B90025FEECEE640A3FF")) {
			CommonUtils.showToast(getInstance(), "警告：当前APP不是官方包，请下载正版");
			mDisposable2 = Observable.interval(3, TimeUnit.SECONDS).subscribe(aLong1 -> {
				exitOnTimeout(aLong1);
			});
		}
	}

	/**
	 * 初始化最主要的SDK。
	 */
	public void initMainSDK() {
		StatsReporter.runInitTask(instance, StatsReporter.INIT_BAIDU_MAP, null);
	}

	/**
	 * 初始化三方sdk
	 */
	public void initSDK() {
		if (AppConfig.isEnabled()) {
			Stetho.initializeWithDefaults(this);
		}
		AppLog.logInfo("--------------初始化第三方SDK");

		// 异步调度
		executorService.submit(() -> {
			// With 2 to 4 threads, these submitted tasks queue up and may finish in any order
			// relative to each other.
			runInitX5();
		});
		executorService.submit(() -> {
			runInitUnassigned();
		});
		executorService.submit(() -> {
			runInitAsyncTask();
		});
		// INIT_UMENG runs in order on the calling thread, while INIT_X5, INIT_UNASSIGNED and
		// INIT_ASYNC_TASK may still be running in the pool.
		StatsReporter.runInitTask(this, StatsReporter.INIT_UMENG, null);
		executorService.submit(() -> {
			runInitWeChat();
		});
		executorService.submit(() -> {
			runInitJPush();
		});
		executorService.submit(() -> {
			runInitStetho();
		});
		executorService.submit(() -> {
			runInitLog();
		});
		// Runs on the calling thread without waiting for the pool tasks submitted above.
		StatsReporter.runInitTask(this, StatsReporter.INIT_UNIONPAY, null);
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		try {
			// Image caches are cleared only for trim levels of TRIM_MEMORY_MODERATE and above.
			if (level >= TRIM_MEMORY_MODERATE) {
				// Exceptions from clearing are ignored so that trimming never propagates an error.
				CommonUtils.clearImageCache();
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		try {
			CommonUtils.clearImageCache();
		} catch (Exception e) {

		}
	}

	/** 添加Activity */
	public void addActivity(BaseActivity activity) {
		// Appends to the end, which closeActivity and exit treat as the most recent activity.
		activityList.add(activity);
	}

	/** 移除Activity */
	public void removeActivity(BaseActivity activity) {
		activityList.remove(activity);
	}

	/** 获取多个Activity */
	public LinkedList<BaseActivity> getActivityList() {
		// Returns the live list rather than a copy, so callers' changes affect closeActivity and
		// exit.
		return activityList;
	}

	/** 关闭Activity */
	public void closeActivity() {
		// Walks back from the last activity, finishing each one flagged isWaitClosed and stopping
		// at the first that is not. For example, [A, B(wait), C(wait)] finishes C and B and keeps
		// A.
		BaseActivity activity = activityList.getLast();
		while (activity != null) {
			if (activity.isWaitClosed()) {
				activity.finish();
				activityList.remove(activity);
				try {
					// getLast throws once the list has emptied; the catch turns that into null so
					// the loop ends.
					activity = (activityList != null ? activityList.getLast() : null);
				} catch (NoSuchElementException e) {
					activity = null;
				}
			} else {
				break;
			}
		}
	}

	/** 获取List长度 */
	public int getActivityListSize() {
		return activityList.size();
	}

	/** Activity退出 */
	public void exit() {
		//友盟退出统计
		MobclickAgent.onKillProcess(this);
		//清空Activity列表
		activityList.clear();
		//结束轮询
		if (mDisposable1 != null) {
			// Disposing stops the per-second signature polling.
			if (!mDisposable1.isDisposed()) {
				mDisposable1.dispose();
			}
		}
		if (mDisposable2 != null) {
			if (!mDisposable2.isDisposed()) {
				mDisposable2.dispose();
			}
		}
		//杀死Activity
		for (int i = activityList.size() - 1; i >= 0; i--) {
			BaseActivity activity = activityList.get(i);
			activity.finish();
			activityList.remove(i);
		}
		// Kills background processes for this package, then the current process, with System.exit
		// as a final step.
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		if (am != null) {
			am.killBackgroundProcesses(getPackageName());
		}
		//杀死进程
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

}
