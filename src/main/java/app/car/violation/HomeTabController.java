/*
 * Drives the home screen's bottom navigation: a custom radio group of up to five buttons kept in
 * step with a FragmentTabHost. loadBottomTabs filters the server's bottom-bar entries off the main
 * thread. changeTab then assigns each entry to a button slot with its fragment class, icons and
 * link, and addTab registers the slots and restores the remembered tab. A button check goes
 * through onCheckedChanged, which may refuse tabs that need login or a saved car, and then through
 * selectTab, switchTab and applyCurrentTab. Two indices are shared: tabIndex is the button slot,
 * and currentTab is a logical code from the TAB_POS values.
 */
package app.car.violation;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import app.carwash.store.CarWashStoreListFragment;
import app.carwash.store.StoreChannelFragment;
import app.core.UserSession;
import app.mine.MineFragment;
import app.pellenex.PelleNexFragment;
import app.ui.PageSection;
import app.util.AppConfig;
import app.util.AppLog;
import app.util.CommonUtils;
import app.util.H5UrlParser;
import web.h5.H5WebFragment;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.car.SeleteBrandCodeActivity;
import com.dravetix.xiche.business.home.HomePageActivity;
import com.dravetix.xiche.business.home.fragment.IndexFragment;
import com.dravetix.xiche.business.home.res.GetBottomInfoRes;
import com.dravetix.xiche.business.home.view.CNRadioButton;
import com.dravetix.xiche.business.home.view.CNRadioGroup;
import com.dravetix.xiche.business.user.login.LogInActivity;
import com.dravetix.xiche.business.violation.fragment.QueryViolationFragment;
import com.umeng.analytics.MobclickAgent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stack.ActivityStackUtil;
import callback.AuthCallback;
import callback.Initializable;
import callback.DataCallback;


public class HomeTabController extends PageSection implements CNRadioGroup.CheckedChangeListener {

    /**
     * Marker annotation with no members; source retention means it is dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TabMode {
    }

    /**
     * Logical tab codes, the same numbers switchTab and restoreTab store in currentTab: 0
     * IndexFragment, 1 QueryViolationFragment, 2 web H5 tab, 3 CarWashStoreListFragment, 4
     * MineFragment, 5 task-center H5 tab, 6 StoreChannelFragment, 7 PelleNexFragment.
     */
    public static final int TAB_POS_0 = 0;
    public static final int TAB_POS_1 = 1;
    public static final int TAB_POS_2 = 2;
    public static final int TAB_POS_3 = 3;
    public static final int TAB_POS_4 = 4;
    public static final int TAB_POS_5 = 5;
    public static final int TAB_POS_6 = 6;
    public static final int TAB_POS_7 = 7;
    /**
     * Same value as TAB_POS_5, the code switchTab gives the task-center H5 tab.
     */
    public static final int TAB_POS_5_TASK = 5;

    /**
     * Channel codes as sent in the bottom list. Only codes added to channelList in the constructor
     * pass sortList. CHANNEL_NEWS is not added, so its PelleNexFragment branch in changeTab
     * never receives data.
     */
    public static final String CHANNEL_WEB = "1";
    public static final String CHANNEL_STORE = "2";
    public static final String CHANNEL_NEWS = "19";
    public static final String CHANNEL_VIOLATION = "5";
    public static final String CHANNEL_TASK = "7"; // task center
    public static final String CHANNEL_HOME = "10";
    public static final String CHANNEL_ACTIVITY = "11";
    public static final String CHANNEL_CARWASH_STORE = "16";
    private List<String> channelList = new ArrayList<>();

    /**
     * Static, so it is shared across instances. onResumeRefresh clears it only when the visible
     * fragment is one of the two store fragments; otherwise it stays set for a later resume.
     */
    public static boolean needRefresh = false;

    private CNRadioGroup tabGroup;
    private FragmentTabHost tabHost;

    /**
     * Button view ids of tabs that need a check before they can be selected, or -1 if absent;
     * changeTab fills them and onCheckedChanged compares them with the checked id. At the start of
     * each changeTab only mTaskCenterTab is reset, and the other four keep an earlier id until a
     * later load overwrites it.
     */
    private int mTaskCenterTab = -1;
    private int mTabCarByStore = -1;
    private int mTabStore = -1;
    private int mTabLogin = -1;
    private int mTabViolate = -1;

    // The tab buttons
    private CNRadioButton[] defaultTabs = new CNRadioButton[5];
    /**
     * A logical TAB_POS code, not a slot index. addTab passes it to restoreTab, which checks the
     * slot whose fragment maps to this code.
     */
    private int currentTab = 0;
    /**
     * Fragment class per button slot, in the same order as defaultTabs and rabIDs; null means the
     * slot shows no content.
     */
    private final Class[] currFragments = new Class[5];
    //底部按钮的id
    private int[] rabIDs = {R.id.indexRab, R.id.violationRad, R.id.news, R.id.carWash, R.id.mineRad};
    /**
     * Subscription of the bottom-tab pipeline. clearActivity disposes it so a late result does not
     * reach changeTab.
     */
    private Disposable loadDisposable;
    /**
     * rabLinks keys are this prefix plus the slot index, e.g. "KEY2" for the third button.
     */
    public static final String KEY_PREFIX = "KEY";
    //底部按钮对应的link
    private HashMap<String, String> rabLinks = new HashMap<>();


    /**
     * Id of the last accepted button. When a guarded tab is refused, onCheckedChanged re-checks
     * this button so the bar keeps showing the tab that is actually displayed.
     */
    private volatile int checkId = -1;
    /**
     * Pending-return flags, each set when a guarded tab was refused and the user was sent to login
     * or car selection. The restore methods and forwardActivityResult read them to select that tab
     * once the condition holds, and every accepted tab change clears them.
     */
    private boolean isBackCheck = false;
    private boolean isBackCheckByLogin = false;
    private boolean isBackCheckByVio = false;
    private boolean isBackCheckByStoreCar = false;
    private boolean isBackCheckByStore = false;

    /**
     * Called by changeTab only when there is no tab data, after the bar has been hidden.
     */
    public AuthCallback callback;

    public HomeTabController(BaseActivity act, CNRadioGroup tabGroup, FragmentTabHost tabHost) {
        // The group is passed as the section root.
        super(act, tabGroup);
        this.tabGroup = tabGroup;
        this.tabHost = tabHost;
        tabGroup.setOnCheckedChangeListener(this);
        // Slot order follows rabIDs: 0 indexRab, 1 violationRad, 2 news, 3 carWash, 4 mineRad;
        // selectTab maps these ids back to the same indices.
        for (int i = 0; i < rabIDs.length; i++) {
            defaultTabs[i] = (CNRadioButton) tabGroup.findViewById(rabIDs[i]);
        }
        channelList.clear();
        channelList.add(CHANNEL_WEB);
        channelList.add(CHANNEL_STORE);
        channelList.add(CHANNEL_VIOLATION);
        channelList.add(CHANNEL_TASK);
        channelList.add(CHANNEL_HOME);
        channelList.add(CHANNEL_ACTIVITY);
        channelList.add(CHANNEL_CARWASH_STORE);
        // Starts from whatever button the group reports as checked, so the first accepted change
        // is one to a different id.
        checkId = this.tabGroup.getCheckId();

        // The host must be set up with its content container before addTab can register tabs.
        tabHost.setup(activity, activity.getSupportFragmentManager(), R.id.frameContent);
    }

    /**
     * Returns the first entry of the "3X" image list whose imgState equals type. It returns null
     * when the map, the list or a match is missing, or the list is empty.
     */
    private GetBottomInfoRes.BottomListBean.BottomImgMapBean getInfo(GetBottomInfoRes.BottomListBean mData, String type) {
        if (mData == null || mData.getBottomImgMap() == null) {
            return null;
        }
        if (mData.getBottomImgMap().get("3X") == null || mData.getBottomImgMap().get("3X").size() == 0) {
            return null;
        }
        List<GetBottomInfoRes.BottomListBean.BottomImgMapBean> list = mData.getBottomImgMap().get("3X");
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(type, list.get(i).getImgState())) {
                return list.get(i);
            }
        }
        return null;
    }

    /**
     * Runs on the io scheduler. Entries keep their original order, and nulls and channels not in
     * channelList are dropped. The result may be empty, which changeTab treats like no data. Each
     * element is cast to BottomListBean, so any other element type throws into the Rx error path.
     */
    private List sortList(List data) throws Exception {
        if (data.isEmpty()) return null;
        List<GetBottomInfoRes.BottomListBean> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) == null) continue;
            if (channelList.contains(((GetBottomInfoRes.BottomListBean) data.get(i)).getChannel())) {
                list.add((GetBottomInfoRes.BottomListBean) data.get(i));
            }
        }
        return list;
    }


    private void changeTab(List<GetBottomInfoRes.BottomListBean> data) {
        CNRadioButton btn1;
        // Hide modes which are no longer available.
        mTaskCenterTab = -1;
        // The bar is hidden first and becomes visible again only when there is data.
        tabGroup.setVisibility(View.GONE);
        if (data == null || data.size() == 0) {
            if (callback != null) {
                callback.onCallback();
            }
            return;
        }
        tabGroup.setVisibility(View.VISIBLE);
        rabLinks.clear();
        int mTabsSize = data.size();
        // Entry i of the filtered list goes to button i, and entries after the fifth are ignored.
        // Example: three entries make buttons 0 to 2 visible and hide buttons 3 and 4.
        for (int i = 0, mII = defaultTabs.length; i < mII; i++) {
            GetBottomInfoRes.BottomListBean mData = null;
            if (i < mTabsSize) {
                mData = data.get(i);
            }
            // A button that was not found keeps its previous currFragments entry.
            if (null == defaultTabs[i]) {
                continue;
            }
            // Cleared per slot so a hidden slot or an unknown channel ends with no fragment class
            // and is skipped below.
            currFragments[i] = null;
            if (null == mData) {
                defaultTabs[i].setVisibility(View.GONE);
            } else {

                defaultTabs[i].setVisibility(View.VISIBLE);
                // Show modes which are available.
                if (TextUtils.equals(mData.getChannel(), CHANNEL_WEB)) {
                    currFragments[i] = H5WebFragment.class;
                    btn1 = defaultTabs[i];
                    // A loginBlock=1 query parameter in the link marks this button as the
                    // login-gated tab checked in onCheckedChanged.
                    Map<String, String> params = H5UrlParser.parse(mData.getLinkAddress()).params;
                    if (params != null && TextUtils.equals("1", params.get("loginBlock"))) {
                        mTabLogin = btn1.getId();
                    }
                } else if (TextUtils.equals(mData.getChannel(), CHANNEL_STORE)) {
                    currFragments[i] = CarWashStoreListFragment.class;
                    mTabStore = defaultTabs[i].getId();
                } else if (TextUtils.equals(mData.getChannel(), CHANNEL_TASK)) {
                    // The server's link is replaced by the app's task-center H5 URL. The
                    // loginBlock check and rabLinks both use this built URL.
                    mData.setLinkAddress(AppConfig.buildAppH5Url("task-center" + "?"));
                    currFragments[i] = H5WebFragment.class;
                    btn1 = defaultTabs[i];
                    Map<String, String> params = H5UrlParser.parse(mData.getLinkAddress()).params;
                    if (params != null && TextUtils.equals("1", params.get("loginBlock"))) {
                        mTabLogin = btn1.getId();
                    }
                    // onCheckedChanged admits this button only when checkLoginOrRedirect passes.
                    mTaskCenterTab = defaultTabs[i].getId();
                } else if (TextUtils.equals(mData.getChannel(), CHANNEL_HOME)) {
                    currFragments[i] = IndexFragment.class;
                } else if (TextUtils.equals(mData.getChannel(), CHANNEL_ACTIVITY)) {
                    currFragments[i] = MineFragment.class;
                } else if (TextUtils.equals(mData.getChannel(), CHANNEL_NEWS)) {
                    currFragments[i] = PelleNexFragment.class;
                } else if (TextUtils.equals(mData.getChannel(), CHANNEL_CARWASH_STORE)) {
                    currFragments[i] = StoreChannelFragment.class;
                    mTabCarByStore = defaultTabs[i].getId();
                } else if (TextUtils.equals(mData.getChannel(), CHANNEL_VIOLATION)) {
                    currFragments[i] = QueryViolationFragment.class;
                    mTabViolate = defaultTabs[i].getId();
                } else {
                    defaultTabs[i].setVisibility(View.GONE);
                }

                // Only slots with a fragment class get text, icons and a link. The tag stores the
                // channel code, which switchTab and restoreTab use to tell the web and task-center
                // tabs apart, since both use H5WebFragment.
                if (currFragments[i] != null) {
                    defaultTabs[i].setTag(mData.getChannel());
                    defaultTabs[i].setText(mData.getBottomName());
                    GetBottomInfoRes.BottomListBean.BottomImgMapBean info = getInfo(mData, "1");
                    GetBottomInfoRes.BottomListBean.BottomImgMapBean out = getInfo(mData, "2");
                    // A missing "1" or "2" image entry is passed on as a null url.
                    defaultTabs[i].setURLs(mData.isActivity(), mData, info == null ? null : info.getImgUrl(), out == null ? null : out.getImgUrl());
                    // Stored by slot index; loadTabData and getCurrentTabLink look it up with the
                    // same index.
                    rabLinks.put(KEY_PREFIX + i, mData.getLinkAddress());
                }
            }
        }
        // Runs after all five slots are settled so each tab is registered with its final class.
        addTab();
    }

    private void addTab() {
        for (int i = 0, mMI = currFragments.length; i < mMI; i++) {
            // Tag and indicator are the slot index as a string, so the host's tab index, tag and
            // the defaultTabs index all match.
            TabHost.TabSpec ts = tabHost.newTabSpec("" + i).setIndicator("" + i);
            tabHost.addTab(ts, currFragments[i], null);
        }
        // Re-selects the remembered logical tab, or the one set through setCurrentTab before the
        // tabs existed.
        restoreTab(currentTab);
    }

    //-----------------------------------------------------------------------------------
    // Switching tabs
    private int tabIndex = -1;
    /**
     * Set just before a button is checked from code; switchTab then posts the tab change to the
     * host's message queue instead of applying it inside the check callback, and clears the flag.
     */
    private boolean isCheck = false;

    private void switchTab(int tabIndex) {
        // A -1 slot comes from an unknown button id; a slot that is already current needs no
        // switch.
        if (tabIndex == -1) return;
        if (tabHost.getCurrentTab() == tabIndex) return;
        // isShowFrat is true only while the IndexFragment tab is being shown.
        HomePageActivity.isShowFrat = false;
        Class<?> tabClass = currFragments[tabIndex];
        if (tabClass == IndexFragment.class) {
            currentTab = 0;
            HomePageActivity.isShowFrat = true;
        } else if (tabClass == QueryViolationFragment.class) {
            currentTab = 1;
        } else if (tabClass == CarWashStoreListFragment.class) {
            currentTab = 3;
        } else if (tabClass == StoreChannelFragment.class) {
            currentTab = 6;
        } else if (tabClass == PelleNexFragment.class) {
            currentTab = 7;
        } else if (tabClass == MineFragment.class) {
            currentTab = 4;
        } else if (tabClass == H5WebFragment.class) {
            // Both H5 tabs share one fragment class, so the channel tag stored by changeTab
            // decides between code 5 and code 2.
            if (TextUtils.equals(CHANNEL_TASK, defaultTabs[tabIndex].getTag() + "")) {
                currentTab = 5;
            } else if (TextUtils.equals(CHANNEL_WEB, defaultTabs[tabIndex].getTag() + "")) {
                currentTab = 2;
            }
        } else {
            // Unknown classes stop here, before analytics or any tab change; the isShowFrat flag
            // has already been cleared.
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("info", defaultTabs[tabIndex].getTag() + "");
        // Event id is "tab_event_" plus the slot index as formatted by
        // CommonUtils.formatTwoDigits, with the channel code as the info value.
        MobclickAgent.onEvent(activity, "tab_event_" + CommonUtils.formatTwoDigits(tabIndex), map);
        if (isCheck) {
            tabHost.post(() -> {
                applyCurrentTab();
            });
            isCheck = false;
        } else {
            applyCurrentTab();
        }

    }

    private void applyCurrentTab() {
        try {
            // The status bar and data load both look up the fragment by the host's current tag, so
            // they must follow setCurrentTab. An IllegalStateException is only logged and skips
            // the remaining steps.
            tabHost.setCurrentTab(tabIndex);
            updateStatusBar();
            loadTabData(tabIndex);
        } catch (IllegalStateException e) {
            AppLog.logDebug("-----------错误 e = " + e.getMessage());
        }
    }

    @Override
    public void initView() {

    }

    /**
     * Maps a button id to its slot in rabIDs order, e.g. R.id.carWash gives 3. Any other id gives
     * -1, which switchTab ignores.
     */
    private void selectTab(int redId) {
        int index = -1;
        switch (redId) {
            case R.id.indexRab:
                index = 0;
                break;
            case R.id.news:
                index = 2;
                break;
            case R.id.carWash:
                index = 3;
                break;
            case R.id.mineRad:
                index = 4;
                break;
            case R.id.violationRad:
                index = 1;
                break;
        }
        tabIndex = index;
        switchTab(index);
    }

    public String getCurrentTabLink() {
        // Null before any selection or for a slot that received no link.
        return rabLinks.get(KEY_PREFIX + tabIndex);
    }

    public Fragment getCurrentFragment() {
        if (this.tabHost == null || activity == null) {
            return null;
        }
        // The tag is the slot index string given in addTab.
        String tag = this.tabHost.getCurrentTabTag();
        return this.activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * The argument is a logical TAB_POS code, not a slot. Example: with slots [IndexFragment,
     * QueryViolationFragment, web H5, CarWashStoreListFragment, MineFragment], code 3 matches slot
     * 3, which is checked and shown.
     */
    public void restoreTab(int checkState) {
        if (currFragments == null || currFragments.length <= 0) return;
        // Nothing is restored until slot 0 has a fragment class, e.g. before changeTab has filled
        // the slots.
        if (currFragments[0] == null) return;
        for (int i = 0; i < currFragments.length; i++) {
            if (currFragments[i] == null) continue;
            int index = -1;
            // Computes each slot's logical code the same way switchTab does, so the match agrees
            // with the code switchTab would store.
            if (TextUtils.equals(currFragments[i].getName(), IndexFragment.class.getName())) {
                index = 0;
            } else if (TextUtils.equals(currFragments[i].getName(), QueryViolationFragment.class.getName())) {
                index = 1;
            } else if (TextUtils.equals(currFragments[i].getName(), CarWashStoreListFragment.class.getName())) {
                index = 3;
            } else if (TextUtils.equals(currFragments[i].getName(), StoreChannelFragment.class.getName())) {
                index = 6;
            } else if (TextUtils.equals(currFragments[i].getName(), PelleNexFragment.class.getName())) {
                index = 7;
            } else if (TextUtils.equals(currFragments[i].getName(), MineFragment.class.getName())) {
                index = 4;
            } else if (TextUtils.equals(currFragments[i].getName(), H5WebFragment.class.getName())) {
                if (TextUtils.equals(CHANNEL_TASK, defaultTabs[i].getTag() + "")) {
                    index = 5;
                } else if (TextUtils.equals(CHANNEL_WEB, defaultTabs[i].getTag() + "")) {
                    index = 2;
                }
            }
            AppLog.logInfo("----------------checkState = " + checkState + " i = " + i);
            if (index == checkState) {
                currentTab = checkState;
                defaultTabs[i].setChecked(true);
                switchTab(i);
                break;
            }
        }
    }

    /**
     * 处理返回键
     */
    public boolean handleBack() {
        // Returns true when the visible fragment handles back itself. An IndexFragment or
        // MineFragment whose isBack is false falls through to the Initializable check. Without a
        // host or fragment it returns false.
        if (tabHost != null) {
            String tag = this.tabHost.getCurrentTabTag();
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment == null) {
                return false;
            }
            if (fragment instanceof IndexFragment && ((IndexFragment) fragment).isBack()) {
                return true;
            }
            if (fragment instanceof MineFragment && ((MineFragment) fragment).isBack()) {
                return true;
            }
            if (fragment instanceof Initializable) {
                return ((Initializable) fragment).getOneBoolean();
            }
        }
        return false;
    }

    public void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        String tag = this.tabHost.getCurrentTabTag();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            // The visible fragment gets the result first, before any tab change below.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        // After a login sent from the loginBlock web tab, a logged-in user is moved to that tab
        // through a posted switch. The flag is cleared either way, so a failed login leaves the
        // previous tab in place.
        if (isBackCheckByLogin && mTabLogin != -1) {
            if (CommonUtils.isLoggedIn()) {
                isCheck = true;
                ((CNRadioButton) tabGroup.findViewById(mTabLogin)).setChecked(true);
            }
            isBackCheckByLogin = false;
        }
        // Same return handling for the violation tab.
        if (isBackCheckByVio && mTabViolate != -1) {
            if (CommonUtils.isLoggedIn()) {
                isCheck = true;
                ((CNRadioButton) tabGroup.findViewById(mTabViolate)).setChecked(true);
            }
            isBackCheckByVio = false;
        }
    }

    public void onResumeRefresh() {
        String tag = this.tabHost.getCurrentTabTag();
        Fragment fragment = this.activity.getSupportFragmentManager().findFragmentByTag(tag);
        // The home fragment is restarted on every resume, whether or not needRefresh is set.
        if (fragment instanceof IndexFragment) {
            ((IndexFragment) fragment).onRestart();
        }
        if (needRefresh) {
            if (fragment instanceof CarWashStoreListFragment) {
                needRefresh = false;
                // refreshPending also closes the store list's popup before the refresh, and is
                // cleared so this happens once.
                if (ActivityStackUtil.refreshPending) {
                    ((CarWashStoreListFragment) fragment).dismissPopupIfShowing();
                    ActivityStackUtil.refreshPending = false;
                }
                CarWashStoreListFragment f = ((CarWashStoreListFragment) fragment);
                f.onRestart();
                f.onRefreshing();
            } else if (fragment instanceof StoreChannelFragment) {
                needRefresh = false;
                StoreChannelFragment s = ((StoreChannelFragment) fragment);
                s.onRefreshing();
            }
        }
    }

    private void loadTabData(int tabIndex) {
        String rabLink = rabLinks.get(KEY_PREFIX + tabIndex);
        Fragment fragment = getCurrentFragment();
        // A fragment may get both the slot's link and a refresh. The link is passed only when
        // non-empty.
        if (!TextUtils.isEmpty(rabLink) && fragment instanceof DataCallback) {
            ((DataCallback) fragment).getOneT(rabLink);
        }
        if (fragment instanceof Refreshable) {
            ((Refreshable) fragment).refresh();
        }
    }

    public void loadBottomTabs(GetBottomInfoRes bottomInfoRes) {
        // Only a non-empty list takes the async path. A null or empty response calls
        // changeTab(null) directly, which hides the bar and fires the callback.
        if (bottomInfoRes != null && bottomInfoRes.getBottomList() != null && bottomInfoRes.getBottomList().size() != 0) {
            // Filtering runs on the io scheduler and changeTab runs on the main thread. Errors
            // reach an empty handler, so a failed load leaves the bar as it was.
            loadDisposable =
                    Observable.just(bottomInfoRes)
                            .map(GetBottomInfoRes::getBottomList)
                            .map(HomeTabController.this::sortList)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(HomeTabController.this::changeTab, e -> {
                            });
        } else {
            changeTab(null);
        }
    }

    public void setCallback(AuthCallback callback) {
        this.callback = callback;
    }

    //自定义的radiogroup，切换tab调用的回调
    @Override
    public void onCheckedChanged(CNRadioGroup group, int checkedId) {
        // Guards run in order: task center, the two store tabs, the loginBlock web tab, then
        // violation. A refused tab sets its pending flag, re-checks the previous button and
        // returns without switching.
        if (mTaskCenterTab == checkedId) {// 任务中心需要登录
            if (CommonUtils.checkLoginOrRedirect(activity)) {
                // 检测通过
            } else {
                isBackCheck = true;
                ((CNRadioButton) group.findViewById(this.checkId)).setChecked(true);
                return;
            }
        }
        if (mTabCarByStore == checkedId || mTabStore == checkedId) {
            if (UserSession.getShared().getCarData() == null) {
                // Without saved car data, either store tab opens car selection; restoreStoreTab
                // later checks whether to return to the tab.
                SeleteBrandCodeActivity.startAct(activity, "addlocalcar");
                if (mTabCarByStore == checkedId) {
                    AppLog.logInfo("------------------mTabCarBYStore = " + mTabCarByStore
                            + " isBackCheckByStoreAddCar = " + isBackCheckByStoreCar);
                    isBackCheckByStoreCar = true;
                } else if (mTabStore == checkedId) {
                    isBackCheckByStore = true;
                }
                ((CNRadioButton) group.findViewById(this.checkId)).setChecked(true);
                return;
            }
        }
        if (mTabLogin == checkedId) {
            if (CommonUtils.isLoggedIn()) {
                // 检测通过
            } else {
                LogInActivity.startAct(activity);
                isBackCheckByLogin = true;
                ((CNRadioButton) group.findViewById(this.checkId)).setChecked(true);
                return;
            }
        }
        if (mTabViolate == checkedId) {
            if (CommonUtils.isLoggedIn()) {
                // 检测通过
            } else {
                LogInActivity.startAct(activity);
                isBackCheckByVio = true;
                ((CNRadioButton) group.findViewById(this.checkId)).setChecked(true);
                return;
            }
        }

        // The comparison ignores a check of the already-accepted id. An accepted change records
        // the id, drops every pending return and switches the tab.
        if (this.checkId != checkedId) {
            this.checkId = checkedId;
            isBackCheck = false;
            isBackCheckByLogin = false;
            isBackCheckByVio = false;
            isBackCheckByStoreCar = false;
            isBackCheckByStore = false;
            selectTab(checkedId);
        }
    }

    @Override
    public void clearActivity() {
        super.clearActivity();
        // Stops a pending bottom-tab load so changeTab does not run after the activity is cleared.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
    }

    public void refreshCurrentFragment() {
        String tag = this.tabHost.getCurrentTabTag();
        Fragment fragment = this.activity.getSupportFragmentManager().findFragmentByTag(tag);
        // IndexFragment reloads its list and home data with false; MineFragment has its onResume
        // called directly. Other fragments are left alone.
        if (fragment instanceof IndexFragment) {
            ((IndexFragment) fragment).onLoadList();
            ((IndexFragment) fragment).loadHomeData(false);
        } else if (fragment instanceof MineFragment) {
            ((MineFragment) fragment).onResume();
        }
    }

    public void updateStatusBar() {
        Fragment fragment = getCurrentFragment();
        // Light mode is the default. Only an H5WebFragment with a non-null preference overrides
        // it.
        boolean statusBarLightMode = true;
        if (fragment instanceof H5WebFragment) {
            Boolean isLightMode = ((H5WebFragment) fragment).getStatusBarLight();
            if (isLightMode != null) {
                statusBarLightMode = isLightMode;
            }
        }
        activity.setStatusBarTransparency(statusBarLightMode);
    }

    public boolean isCurrentTab(int index) {
        // Compares against a logical code, e.g. isCurrentTab(TAB_POS_5_TASK) for the task-center
        // tab, not against a slot index.
        return index == currentTab;
    }

    public void restoreStoreTab() {
        // Only one pending store return is handled per call, and the store-list tab takes
        // priority. The flag is cleared even when car data is still missing.
        if (isBackCheckByStore && mTabStore != -1) {
            if (UserSession.getShared().getCarData() != null) {
                isCheck = true;
                ((CNRadioButton) tabGroup.findViewById(mTabStore)).setChecked(true);
            }
            isBackCheckByStore = false;
        } else if (isBackCheckByStoreCar && mTabCarByStore != -1) {
            if (UserSession.getShared().getCarData() != null) {
                isCheck = true;
                ((CNRadioButton) tabGroup.findViewById(mTabCarByStore)).setChecked(true);
            }
            isBackCheckByStoreCar = false;
        }
    }

    public void restoreTaskCenter() {
        // After a login sent from the task-center tab, a logged-in user is moved back to it
        // through a posted switch; the flag is cleared either way.
        if (isBackCheck && mTaskCenterTab != -1) {
            if (CommonUtils.isLoggedIn()) {
                isCheck = true;
                ((CNRadioButton) tabGroup.findViewById(mTaskCenterTab)).setChecked(true);
            }
            isBackCheck = false;
        }
    }

    public void setCurrentTab(int tab) {
        // The code is stored first, so when the tabs are not yet loaded and restoreTab returns
        // early, the next addTab still restores it.
        currentTab = tab;
        restoreTab(tab);
    }
}
