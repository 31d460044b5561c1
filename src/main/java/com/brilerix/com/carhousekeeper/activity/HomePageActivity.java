/*
 * Runs the app's home screen: three fragment tabs driven by a radio group, a side drawer that
 * scales and slides the content as it opens, and two ring progress views that count days from
 * values in SharedPrefUtils. initView builds the views, installs the drawer listener and tabs,
 * then sends a weather request and an oil price request; both answers come back through
 * handleResp, which tells them apart by response class. Login state is read each time as "openid"
 * or "phoneNo" being non-empty, and it gates the drawer entries, the avatar and the ring labels.
 * The ring animation is started from drawer opening and from every resume after the first, guarded
 * by two completion flags.
 */
package com.brilerix.com.carhousekeeper.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import androidx.fragment.app.FragmentTabHost;
import androidx.drawerlayout.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.view.ViewHelper;
import com.brilerix.com.carhousekeeper.R;
import com.brilerix.com.carhousekeeper.down.MyApp;
import com.brilerix.com.carhousekeeper.fragment.BaseFragmentActivity;
import com.brilerix.com.carhousekeeper.fragment.FindFragment;
import com.brilerix.com.carhousekeeper.fragment.LoveCarFragment;
import com.brilerix.com.carhousekeeper.fragment.NoteFragment;
import com.brilerix.com.carhousekeeper.javaBean.oilQueryReq;
import com.brilerix.com.carhousekeeper.javaBean.oilQueryRes;
import com.brilerix.com.carhousekeeper.javaBean.weatherQueryReq;
import com.brilerix.com.carhousekeeper.javaBean.weatherQueryRes;
import com.brilerix.com.carhousekeeper.util.AndroidUtils;
import com.brilerix.com.carhousekeeper.util.CheckNetWork;
import com.brilerix.com.carhousekeeper.util.DateUtil;
import com.brilerix.com.carhousekeeper.util.SharedPrefUtils;
import com.brilerix.com.carhousekeeper.view.CycleView;
import com.umeng.analytics.MobclickAgent;

public class HomePageActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private FragmentTabHost mTabHost;
    private RadioGroup mTab;
    /**
     * Tab order is fixed: index 0, 1 and 2 here are the indexes onCheckedChanged passes to
     * setCurrentTab for the love car, find and note buttons.
     */
    private final Class[] fragments = {LoveCarFragment.class, FindFragment.class, NoteFragment.class};
    private TextView autoinsDateTex;
    private TextView carDateRegTex;
    private TextView oilPriceTex;
    private TextView tempTex;
    private TextView suitText;
    private SimpleDraweeView iconImg;
    /**
     * Set true when the fillet ring's animation thread finishes; startProger needs this and
     * isExcircle both true before it starts a new animation.
     */
    private boolean isOverfillet = true;
    /**
     * Counterpart flag for the excircle ring's thread, reset to false by startProger and back to
     * true at the end of that thread.
     */
    private boolean isExcircle = true;
    private CycleView filletView;
    private CycleView excircleView;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 at first, so the
     * first press always shows the toast.
     */
    private long mExitTime;
    private ImageView tempImg;
    private TextView myOrderTex;
    /**
     * Assigned in initView; it is static, so the drawer is reachable through the class as well as
     * the instance.
     */
    public static DrawerLayout mDrawerLayout;
    private ImageView loginImg;
    /**
     * Stays false until the first onPostResume, so the first resume after creation skips the ring
     * animation and later resumes replay it.
     */
    private boolean isOneStartProger = false;

    @Override
    protected void initView() {
        MyApp.init(self);
        MyApp.mLocationClient.start();
        AndroidUtils.applyKitKatTranslucency(self, 0);
        setContentView(R.layout.homepage_layout);
        findViewById(R.id.autoinsDateLin).setOnClickListener(this);
        findViewById(R.id.carDateRegLin).setOnClickListener(this);
        this.autoinsDateTex = (TextView) findViewById(R.id.autoinsDateTex);
        this.carDateRegTex = (TextView) findViewById(R.id.carDateRegTex);
        this.tempTex = (TextView) findViewById(R.id.tempTex);
        this.tempImg = (ImageView) findViewById(R.id.tempImg);
        this.suitText = (TextView) findViewById(R.id.suitText);
        this.oilPriceTex = (TextView) findViewById(R.id.oilPriceTex);
        this.mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        findViewById(R.id.myNotesTex).setOnClickListener(this);
        findViewById(R.id.myTikectFavorites).setOnClickListener(this);
        this.iconImg = (SimpleDraweeView) findViewById(R.id.iconImg);
        filletView = (CycleView) findViewById(R.id.filletView);
        excircleView = (CycleView) findViewById(R.id.excircleView);
        filletView.setOnClickListener(this);
        filletView.setIsbackgroundRunt(true);
        filletView.setBackgroundRuntColor(0xff4e7995);

        excircleView.setProgress_int(0xff67b1d6);
        excircleView.setIsbackgroundRunt(true);
        excircleView.setBackgroundRuntColor(0xff4a6181);
        myOrderTex = (TextView) findViewById(R.id.myOrderTex);
        myOrderTex.setOnClickListener(this);
        findViewById(R.id.settingTex).setOnClickListener(this);

        // Must run after mDrawerLayout is found above, because initEvents registers its listener
        // on that field.
        initEvents();

        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);

        // setup has to come before addTab, since the tab host needs the fragment manager and
        // container id to attach each tab's fragment.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.frameContent);

        int count = fragments.length;

        for (int i = 0; i < count; i++) {
            // Each tab gets its index as both tag and indicator text ("0", "1", "2"); switching is
            // done by index from the radio group.
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec("" + i).setIndicator("" + i);
            mTabHost.addTab(tabSpec, fragments[i], null);
        }

        mTab = (RadioGroup) findViewById(R.id.tab_menu);
        mTab.setOnCheckedChangeListener(this);
        mTabHost.setCurrentTab(0);
        // The requests are sent last so that the text and image views handleResp writes to are
        // already assigned.
        sendOilAndWeather();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_layout;
    }


    private void initEvents() {
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @SuppressLint("NewApi")
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Child 0 of the drawer layout is the main content, which is moved and scaled
                // while the drawer view itself is animated.
                View mContent = mDrawerLayout.getChildAt(0);
                View mMenu = drawerView;
                // slideOffset goes from 0 (closed) to 1 (open), so scale goes from 1 to 0 and
                // rightScale shrinks the content from 1.0 to 0.8; at offset 0.5, rightScale is
                // 0.9.
                float scale = 1 - slideOffset;
                float rightScale = 0.8f + 0.2f * scale;//右边/内容
                // Only a drawer tagged "LEFT" is itself scaled and faded; any other drawer just
                // pushes and shrinks the content from the other side.
                if (drawerView.getTag().equals("LEFT")) {
                    // At offset 0.5, leftScale is 1 - 0.3 * 0.5 = 0.85 and the alpha below is 0.6
                    // + 0.4 * 0.5 = 0.8, so the menu grows to full size and opacity as it opens.
                    float leftScale = 1 - 0.3f * scale;//左边
                    ViewHelper.setScaleX(mMenu, leftScale);
                    ViewHelper.setScaleY(mMenu, leftScale);
                    ViewHelper.setAlpha(mMenu, 0.6f + 0.4f * (1 - scale));
                    ViewHelper.setTranslationX(mContent, mMenu.getMeasuredWidth() * (1 - scale));//右边
                    // Pivot on the content's left edge and vertical middle, so it shrinks toward
                    // the left while being pushed right by the menu width times the offset.
                    ViewHelper.setPivotX(mContent, 0);//右边
                    ViewHelper.setPivotY(mContent, mContent.getMeasuredHeight() / 2);//右边
                    mContent.invalidate();//右边
                    ViewHelper.setScaleX(mContent, rightScale);
                    ViewHelper.setScaleY(mContent, rightScale);
                } else {
                    // Mirror of the left case: the content moves left by the menu width times the
                    // offset and shrinks around its right edge.
                    ViewHelper.setTranslationX(mContent, -mMenu.getMeasuredWidth() * slideOffset);
                    ViewHelper.setPivotX(mContent, mContent.getMeasuredWidth());
                    ViewHelper.setPivotY(mContent, mContent.getMeasuredHeight() / 2);
                    mContent.invalidate();
                    ViewHelper.setScaleX(mContent, rightScale);
                    ViewHelper.setScaleY(mContent, rightScale);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Opening the drawer replays the ring animation, unless the previous one is still
                // running (see startProger).
                startProger();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Every time a drawer closes, the right-side drawer is locked closed again.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.loveCar:
                mTabHost.setCurrentTab(0);
                break;
            case R.id.find:
                mTabHost.setCurrentTab(1);
                break;
            case R.id.note:
                mTabHost.setCurrentTab(2);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filletView:
            // The fillet ring and both date rows share one action: log in if not logged in,
            // otherwise open personal settings.
            case R.id.autoinsDateLin:
            case R.id.carDateRegLin:
                loginSetting();
                break;
            case R.id.myOrderTex:
                // Logged out means both "openid" and "phoneNo" are empty; in that case a login
                // prompt is shown and the order screen is not opened.
                if (TextUtils.isEmpty(SharedPrefUtils.getEntity("openid")) && TextUtils.isEmpty(SharedPrefUtils.getEntity("phoneNo"))) {
                    AndroidUtils.PleaseLoginFirst(self);
                    break;
                }
                Intent intent = new Intent(this, SideslipmyOrderActivity.class);
                this.startActivity(intent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;
            case R.id.myNotesTex:
                if (TextUtils.isEmpty(SharedPrefUtils.getEntity("openid")) && TextUtils.isEmpty(SharedPrefUtils.getEntity("phoneNo"))) {
                    AndroidUtils.PleaseLoginFirst(self);
                    break;
                }
                startActivity(new Intent(this, SideslipMyNotesActivity.class));
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;
            case R.id.myTikectFavorites:
                if (TextUtils.isEmpty(SharedPrefUtils.getEntity("openid")) && TextUtils.isEmpty(SharedPrefUtils.getEntity("phoneNo"))) {
                    AndroidUtils.PleaseLoginFirst(self);
                    break;
                }
                startActivity(new Intent(this, MyTicketFavoritesActivity.class));
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;
            case R.id.settingTex:
                startActivity(new Intent(this, SettingActivity.class));
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;
        }
    }

    @Override
    protected void onPostResume() {
        // The avatar is refreshed on each resume: a fixed image when logged out, the stored
        // "userHeadPortrait" URI when logged in and set, another fixed image otherwise.
        if (TextUtils.isEmpty(SharedPrefUtils.getEntity("phoneNo")) && TextUtils.isEmpty(SharedPrefUtils.getEntity("openid"))) {
            iconImg.setImageResource(R.mipmap.ksdl);
        } else {
            if (!TextUtils.isEmpty(SharedPrefUtils.getEntity("userHeadPortrait"))) {
                iconImg.setImageURI(Uri.parse(SharedPrefUtils.getEntity("userHeadPortrait")));
            } else {
                iconImg.setImageResource(R.mipmap.tjtx);
            }
        }
        // Skipped on the first resume only; each later resume asks startProger to replay the
        // rings.
        if (isOneStartProger) {
            startProger();
        }
        isOneStartProger = true;
        super.onPostResume();
    }

    private void sendOilAndWeather() {
        if (CheckNetWork.instance().checkNetWork(this)) {
            // The action path is set just before each request built after it, so the weather and
            // oil requests each go out with their own path.
            setActionPath("carButlerIntegration/weather/weatherQuery.htm");
            weatherQueryReq ReqWeater = new weatherQueryReq();
            // The token is attached only when one is stored; without it the request still goes
            // out.
            if (!TextUtils.isEmpty(SharedPrefUtils.getEntity("token"))) {
                ReqWeater.setToken(SharedPrefUtils.getEntity("token"));
            }
            // Both requests use the city derived from the stored "locationCity" value through
            // captureCity.
            ReqWeater.setWeatherName(AndroidUtils.captureCity(SharedPrefUtils.getEntity("locationCity")));
            sendRequest(ReqWeater, weatherQueryRes.class);
            setActionPath("carButlerIntegration/oil/oilQuery.htm");
            oilQueryReq oilReq = new oilQueryReq();
            if (!TextUtils.isEmpty(SharedPrefUtils.getEntity("token"))) {
                oilReq.setToken(SharedPrefUtils.getEntity("token"));
            }
            oilReq.setCityName(AndroidUtils.captureCity(SharedPrefUtils.getEntity("locationCity")));
            sendRequest(oilReq, oilQueryRes.class);
        } else {
            // With no network the loading dialog is hidden and a toast asks the user to check the
            // connection, and no request is sent.
            setLoadingDialog(HIDE_LOADING);
            AndroidUtils.showToast(this, "请检查网络连接");
        }
    }

    @Override
    protected void handleResp(String msg, Class clazz) {
        super.handleResp(msg, clazz);
        setLoadingDialog(HIDE_LOADING);
        // Responses are told apart by the class passed back with them; a body that parses to null
        // is routed to handleErrResp.
        if (weatherQueryRes.class == clazz) {
            weatherQueryRes res = (weatherQueryRes) AndroidUtils.parseJson(msg, weatherQueryRes.class);
            if (res == null) {
                this.handleErrResp(msg, clazz);
            } else {
                // Only result code "0000" updates the weather views; "0006" calls forceQuit, and
                // any other code leaves the views unchanged.
                if (res.getResultCode().equals("0000")) {
                    tempTex.setText(res.getTemp() + "°");
                    // Checks run in order sunny, rain, snow, then cloudy as the default, so a text
                    // containing both rain and snow marks gets the rain icon and the
                    // not-suitable-for-washing label.
                    if (res.getWeather().indexOf("晴") != -1) {
                        tempImg.setImageResource(R.mipmap.cbl_icon_sun);
                        suitText.setText("较宜洗车");
                    } else if (res.getWeather().indexOf("雨") != -1) {
                        tempImg.setImageResource(R.mipmap.cbl_icon_rain);
                        suitText.setText("不宜洗车");
                    } else if (res.getWeather().indexOf("雪") != -1) {
                        tempImg.setImageResource(R.mipmap.cbl_icon_snow);
                        suitText.setText("不宜洗车");
                    } else {
                        tempImg.setImageResource(R.mipmap.cbl_icon_yun);
                        suitText.setText("较宜洗车");

                    }

                } else if (res.getResultCode().equals("0006")) {
                    AndroidUtils.forceQuit(self);
                }

            }
        } else if (oilQueryRes.class == clazz) {
            oilQueryRes res = (oilQueryRes) AndroidUtils.parseJson(msg, oilQueryRes.class);
            if (res == null) {
                this.handleErrResp(msg, clazz);
            } else {
                if (res.getResultCode().equals("0000")) {
                    // Keeps only the text before the first "(" of the price. If the price has no
                    // "(", the whole price text is kept.
                    String oilPrice = res.getOilPrice();
                    int parenIndex = oilPrice.indexOf("(");
                    // For example a price of "7.50(92#)" is shown as "7.50元".
                    oilPriceTex.setText((parenIndex == -1 ? oilPrice : oilPrice.substring(0, parenIndex)) + "元");
                } else if (res.getResultCode().equals("0006")) {
                    AndroidUtils.forceQuit(self);
                } else {
                    // Unlike the weather branch, other oil result codes show the server's result
                    // description as a toast.
                    AndroidUtils.showToast(self, res.getResultDesc());
                }
            }
        }
    }

    @Override
    protected void handleErrResp(String msg, Class clazz) {
        // After the base class handles the error, the loading dialog is hidden here as well.
        super.handleErrResp(msg, clazz);
        setLoadingDialog(HIDE_LOADING);
    }

    private void setProger() {
        // Both rings restart from 0 so each animation counts up from empty.
        excircleView.setProgress(0);
        filletView.setProgress(0);

        // Labels show a not-logged-in text when logged out, a not-set text when the stored day
        // count is empty, and otherwise the stored value itself.
        if (TextUtils.isEmpty(SharedPrefUtils.getEntity("openid")) && TextUtils.isEmpty(SharedPrefUtils.getEntity("phoneNo"))) {
            autoinsDateTex.setText("未登录");
            carDateRegTex.setText("未登录");
        } else {
            if (TextUtils.isEmpty(SharedPrefUtils.getEntity("autoinsDay"))) {
                autoinsDateTex.setText("未设置");
            } else {
                autoinsDateTex.setText(SharedPrefUtils.getEntity("autoinsDay"));
            }
            if (TextUtils.isEmpty(SharedPrefUtils.getEntity("yearIns"))) {
                carDateRegTex.setText("未设置");
            } else {
                carDateRegTex.setText(SharedPrefUtils.getEntity("yearIns"));
            }
        }
        // The ring maximum follows the current date's year: 366 in a leap year, 365 otherwise.
        if (DateUtil.isLeapYear(DateUtil.getStringDateShort())) {
            filletView.setMax_int(366);
            excircleView.setMax_int(366);
        } else {
            filletView.setMax_int(365);
            excircleView.setMax_int(365);
        }
        // Each ring is animated on its own thread so the 20 ms sleeps between steps do not block
        // the caller.
        Thread excircleThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(SharedPrefUtils.getEntity("autoinsDay"))) {
                    excircleView.setProgress(0);
                } else {
                    // Progress is 365 minus the stored day count; for "autoinsDay" of "65" the
                    // loop draws 0 to 300, about 301 steps of 20 ms, roughly six seconds. A count
                    // above 365 makes progress negative and the loop draws nothing.
                    int progress = 365 - Integer.parseInt(SharedPrefUtils.getEntity("autoinsDay"));
                    for (int i = 0; i <= progress; i++) {
                        excircleView.setProgress(i);
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Set after the loop or the empty case, so startProger cannot start a new round
                // until this ring is done.
                isExcircle = true;
            }
        });
        excircleThread.start();
        Thread filletThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(SharedPrefUtils.getEntity("yearIns"))) {
                    filletView.setProgress(0);
                } else {
                    int progress = 365 - Integer.parseInt(SharedPrefUtils.getEntity("yearIns"));
                    for (int i = 0; i <= progress; i++) {
                        filletView.setProgress(i);
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Marks the fillet ring as finished; together with isExcircle this reopens
                // startProger.
                isOverfillet = true;
            }
        });
        filletThread.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back must be pressed twice within 2000 ms to exit: a second press 1500 ms after the
            // toast exits, while one after 2500 ms shows the toast again and restarts the window.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
                HomePageActivity.this.finish();
            }
            // The back key is always consumed here; other keys go to the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void startProger() {
        // Both flags are cleared before setProger runs, so drawer opening and resume calls made
        // during an animation are ignored until both threads finish.
        if (isOverfillet && isExcircle) {
            isOverfillet = false;
            isExcircle = false;
            setProger();
        }
    }

    public void onResume() {
        super.onResume();
        // Starts the Umeng analytics session for this screen; onPause below ends it.
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 登陆设置
     */
    private void loginSetting() {
        // A logged-out user gets the login screen started for a result with request code 1; a
        // logged-in user goes to personal settings.
        if (TextUtils.isEmpty(SharedPrefUtils.getEntity("openid")) && TextUtils.isEmpty(SharedPrefUtils.getEntity("phoneNo"))) {
            Intent intent = new Intent(this, SideslipLoginActivity.class);
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
        } else {
            startActivity(new Intent(this, PersonalSettingActivity.class));
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
        }
    }
}
