/*
 * A bottom popup that lets the user pick an appointment date and then a time slot for one shop,
 * and reports the choice as "date time" text. Loading runs as a chain through three observed view
 * models: setShopCode requests the first available date and slots, that response requests the date
 * range, and the date response selects a date and requests its slots. Clicking a date reloads its
 * slots. Clicking a selectable slot confirms it, deep-copies the lists and selection into the
 * mTemp fields, reports the text and closes the popup. onShow restores that snapshot, so dates
 * browsed but not confirmed are dropped when the popup reopens.
 */
package com.dravetix.xiche.business.maintenance.dialog;

import android.text.TextUtils;
import android.view.View;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.maintenance.javabean.req.AppointScheduleDateReq;
import com.dravetix.xiche.business.maintenance.javabean.req.AppointScheduleTimeReq;
import com.dravetix.xiche.business.maintenance.javabean.res.AppointScheduleDateRes;
import com.dravetix.xiche.business.maintenance.javabean.res.AppointScheduleTimeRes;
import com.dravetix.xiche.business.maintenance.javabean.res.FirstAppointDateTimeRes;
import com.dravetix.xiche.business.maintenance.view.entity.DateInfo;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.lxj.xpopup.core.BottomPopupView;

import app.date.DateUtils;

import app.ui.ErrorSection;

import dimen.DimenUtils;

import app.util.CommonUtils;

import org.byteam.superadapter.SuperViewHolder;

import viewmodel.AppointViewModels;

import java.util.ArrayList;
import java.util.List;

import callback.AuthCallback;
import callback.DataCallback;

import androidx.annotation.NonNull;

import org.byteam.superadapter.SuperAdapter;

public class AppointMentPopupView extends BottomPopupView {

    private BaseActivity self;
    public ErrorSection mStateUtil;
    private YRecyclerView popup_appointment_list1;
    private YRecyclerView popup_appointment_list2;
    private List<DateInfo> mDateInfos = new ArrayList<>();
    private List<AppointScheduleTimeRes.AppointScheduleTimeListBean> mTimeInfos = new ArrayList<>();
    private SuperAdapter mDateAdapter;
    private SuperAdapter mTimeAdapter;
    private AuthCallback mInotification;
    private DataCallback< String > mIgetOneT;
    /**
     * Selected date string sent in requests; it prefixes the text reported through mIgetOneT and
     * is matched against the built date list to choose the initial date.
     */
    public String begTime = null;
    private DateInfo mCheckDateInfo;
    private AppointScheduleTimeRes.AppointScheduleTimeListBean mCheckTimeInfos;
    /**
     * The mTemp fields hold deep copies of the last confirmed state; onShow copies them back into
     * the live lists, and null means nothing has been confirmed since the last setShopCode.
     */
    private DateInfo mTempCheckDateInfo;
    private AppointScheduleTimeRes.AppointScheduleTimeListBean mTempCheckTimeInfos;
    private List<DateInfo> mTempDateInfos;
    private List<AppointScheduleTimeRes.AppointScheduleTimeListBean> mTempTimeInfos;
    /**
     * Date of the most recent slot request; retry reloads it and processAppointScheduleTime
     * compares it with the confirmed date.
     */
    private String mTopAppointDate;
    /**
     * One-shot callback from onCheckShop; processFirstAppointDateTime fires it only when slots
     * came back, then clears it either way.
     */
    private AuthCallback mCheckShopInotification;
    private String shopCode;

    public AppointMentPopupView (@NonNull final BaseActivity context, AuthCallback inotification, DataCallback< String > igetOneT) {
        super(context);
        self = context;
        mIgetOneT = igetOneT;//预约时间设置回调
        mInotification = inotification;//关闭弹窗回调

        // Observers are bound to the activity's lifecycle, so responses arrive whether or not the
        // popup is showing; each handler ends by starting the next request in the chain.
        context.getViewModel(AppointViewModels.FirstAppointDateTimeViewModel.class).getData().observe(context,
                this::processFirstAppointDateTime);
        context.getViewModel(AppointViewModels.AppointScheduleDateViewModel.class).getData().observe(context,
                this::processAppointScheduleDate);
        context.getViewModel(AppointViewModels.AppointScheduleTimeViewModel.class).getData().observe(context,
                this::processAppointScheduleTime);
    }

    /**
     * Retries the slot request for the date last asked for and hides the error panel first; with
     * no network it only shows a toast.
     */
    private void onRetryClick(View view) {
        if (self.checkNetWork()) {
            if (mStateUtil != null) {
                mStateUtil.setErrorLayoutVisible(false);
            }
            getAppointScheduleTime(mTopAppointDate);
        } else {
            CommonUtils.showToast(CNApplication.getInstance(), "请检查网络连接");
        }

    }

    private void onCloseClick(View view) {
        if (mInotification != null) {
            mInotification.onCallback();
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_maintenance_appointment;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        popup_appointment_list1 = findViewById(R.id.popup_appointment_list1);
        popup_appointment_list2 = findViewById(R.id.popup_appointment_list2);

        // The retry handler is attached here, so the retry button works only after onCreate has
        // built this section.
        mStateUtil = new ErrorSection(self, findViewById(R.id.erroLin));
        mStateUtil.setLoadButtonOnClick(this::onRetryClick);

        mDateAdapter = new SuperAdapter< DateInfo >(self, mDateInfos, R.layout.item_appointment_item1) {
            @Override
            public void onBind(SuperViewHolder viewHolder, int viewType, final int layoutPosition, final DateInfo item) {
                viewHolder.setOnClickListener(R.id.item_appointment_item1, view -> onItemClick(layoutPosition, view));
                viewHolder.setText(R.id.item_appointment_item1, item.getDateStr());
                viewHolder.setBackgroundColor(R.id.item_appointment_item1,
                    self.getColorRes(item.isCheck() ? R.color.white : R.color.cf8f8f8));
            }


            private void onItemClick(int layoutPosition, View view) {
                // Without network a date click shows the no-network state and leaves the selection
                // and slot list unchanged.
                if (!self.checkNetWork()) {
                    if (mStateUtil != null) {
                        mStateUtil.showErrorDetail(self.getString(R.string.state_nonet), R.mipmap.icon_empty_networkanomaly, true);
                    }
                    return;
                }
                checkDate(layoutPosition);
            }
        };
        mTimeAdapter = new SuperAdapter< AppointScheduleTimeRes.AppointScheduleTimeListBean >(self, mTimeInfos, R.layout.item_appointment_item2) {

            @Override
            public void onBind(SuperViewHolder viewHolder, int viewType, final int layoutPosition, final AppointScheduleTimeRes.AppointScheduleTimeListBean item) {
                viewHolder.setText(R.id.item_appointment_item2, item.getAppointTimeName());
                viewHolder.setOnClickListener(R.id.item_appointment_item2, view -> onItemClick(layoutPosition, view));
                viewHolder.setVisibility(R.id.item_appointment_item2img, item.isCheck() ? View.VISIBLE : View.GONE);
                viewHolder.setTextColor(R.id.item_appointment_item2, self.getColorRes(item.isCheck() ? R.color.c0062ff : R.color.c222222));
            }

            // Passing true makes a confirmed click also close the popup through mInotification.
            private void onItemClick(int layoutPosition, View view) {
                checkTime(layoutPosition, true);
            }
        };
        popup_appointment_list1.setSimpleAdapter(mDateAdapter);
        popup_appointment_list2.setSimpleAdapter(mTimeAdapter);
        findViewById(R.id.popup_appointment_close).setOnClickListener(this::onCloseClick);
        // Before any data arrives mTimeInfos is empty, so this first shows the "no bookable time"
        // state.
        checkShowTimes();
    }

    @Override
    public int getMaxHeight() {
        // Scales the screen height by 330/667 with integer arithmetic; a 1334-pixel-tall screen
        // gives 1334 * 330 / 667 = 660 pixels.
        return DimenUtils.getScreenHeight() * 330 / 667;
    }

    /**
     * Checks only the clicked date, stores it and its request string in begTime, then requests
     * that day's slots. The date snapshot is taken here only when none exists, meaning the first
     * selection after a reset; later clicks change live state only until a slot is confirmed.
     */
    private void checkDate(int layoutPosition) {
        for (int i = 0; i < mDateInfos.size(); i++) {
            mDateInfos.get(i).setCheck(layoutPosition == i);
        }
        mCheckDateInfo = mDateInfos.get(layoutPosition);
        if (null != mCheckDateInfo) {
            begTime = mCheckDateInfo.getDataStr();
        }
        if (mTempCheckDateInfo == null) {
            mTempCheckDateInfo = CommonUtils.deepCopy(mCheckDateInfo);//深度赋值
            mTempDateInfos = CommonUtils.deepCopy(mDateInfos);
        }
        //重新请求时间
        getAppointScheduleTime(mDateInfos.get(layoutPosition).getDataStr());
        if (mDateAdapter != null) {
            mDateAdapter.notifyDataSetHasChanged();
        }
    }

    /**
     * Returns early before onCreate has found the list; after that it toggles between the slot
     * list and an empty-state message.
     */
    private void checkShowTimes() {
        if (popup_appointment_list2 == null) {
            return;
        }
        if (mTimeInfos != null && mTimeInfos.size() > 0) {
            popup_appointment_list2.setVisibility(View.VISIBLE);
            mStateUtil.setErrorLayoutVisible(false);
        } else {
            popup_appointment_list2.setVisibility(View.GONE);
            mStateUtil.showErrorDetail("暂无可预约时间", R.mipmap.icon_empty_await, false);
        }
    }

    private void checkTime(int layoutPosition, boolean refresh) {
        // Only a slot whose status equals "0" can be selected; an index past the end or any other
        // status leaves the current choice untouched and reports nothing.
        if (mTimeInfos == null || mTimeInfos.size() <= layoutPosition
                || !TextUtils.equals("0", mTimeInfos.get(layoutPosition).getAppointStatus())) {
            return;
        }
        for (int i = 0; i < mTimeInfos.size(); i++) {
            mTimeInfos.get(i).setCheck(layoutPosition == i);
        }
        mCheckTimeInfos = mTimeInfos.get(layoutPosition);
        if (mTimeAdapter != null) {
            mTimeAdapter.notifyDataSetHasChanged();
        }
        //点击确认回调
        if (mIgetOneT != null) {
            // Confirming snapshots every list and selection so onShow can restore them; the
            // reported text joins begTime and the slot name with one space, so date "D" and slot
            // "S" give "D S".
            mTempCheckDateInfo = CommonUtils.deepCopy(mCheckDateInfo);//深度赋值
            mTempCheckTimeInfos = CommonUtils.deepCopy(mCheckTimeInfos);
            mTempDateInfos = CommonUtils.deepCopy(mDateInfos);
            mTempTimeInfos = CommonUtils.deepCopy(mTimeInfos);
            mIgetOneT.getOneT(begTime + " " + mCheckTimeInfos.getAppointTimeName());
            if (mInotification != null && refresh) {
                mInotification.onCallback();
            }
        }
    }

    private void processAppointScheduleDate(AppointScheduleDateRes res) {
        mDateInfos.clear();
        if (res != null) {
            List< DateInfo > dateInfos = DateUtils.buildDateInfoList(res.getBeginDate(), res.getEndDate());
            if (dateInfos != null && dateInfos.size() > 0) {
                mDateInfos.addAll(dateInfos);
                //默认有效时间中第1天
                int position = 0;
                // Picks the index whose request string equals begTime and falls back to 0 when
                // none matches; checkDate then resets the flags so only that index stays checked
                // and requests its slots.
                for (int i = 0; i < mDateInfos.size(); i++) {
                    if (TextUtils.equals(begTime, mDateInfos.get(i).getDataStr())) {
                        position = i;
                    }
                    mDateInfos.get(i).setCheck(i == position);
                }
                mDateInfos.get(position).setCheck(true);
                // 更新日期后 根据第一个时间分时段
                if (mDateInfos.size() > 0 && mDateInfos.get(0) != null) {
                    //默认选中首个可预约日期，无匹配时为第1天
                    checkDate(position);
                }
            }
        }
        // Refreshing here also covers a null response or an empty range, both of which leave the
        // date list cleared.
        if (mDateAdapter != null) {
            mDateAdapter.notifyDataSetHasChanged();
        }
        checkShowTimes();
    }

    private void processAppointScheduleTime(AppointScheduleTimeRes res) {
        // A null response, sent by getAppointScheduleTime when the load call returns false, leaves
        // the slot list empty, and checkShowTimes then shows the empty state.
        mTimeInfos.clear();
        if (mStateUtil != null) {
            mStateUtil.setErrorLayoutVisible(false);
        }
        if (res != null) {
            List< AppointScheduleTimeRes.AppointScheduleTimeListBean > dates = res.getAppointScheduleTimeList();
            if (dates != null && dates.size() > 0) {
                mTimeInfos.addAll(dates);
            }
            // With no live or confirmed slot, the first slot is tried without closing the popup.
            // Otherwise a slot is checked only if the loaded date is the confirmed date and its id
            // plus name match the current selection, so every slot of another browsed date shows
            // unchecked.
            if (mCheckTimeInfos == null && mTempCheckTimeInfos == null) {
                checkTime(0, false);
            } else if (mTempCheckTimeInfos != null && mTempTimeInfos != null && mTempTimeInfos.size() > 0) {
                for (int i = 0; i < mTimeInfos.size(); i++) {
                    mTimeInfos.get(i).setCheck(mTempCheckDateInfo != null && TextUtils.equals(mTopAppointDate + mTimeInfos.get(i).getAppointTimeId() + mTimeInfos.get(i).getAppointTimeName(),
                        mTempCheckDateInfo.getDataStr() + mCheckTimeInfos.getAppointTimeId() + mCheckTimeInfos.getAppointTimeName()));
                }
            }
        }
        if (mTimeAdapter != null) {
            mTimeAdapter.notifyDataSetHasChanged();
        }
        checkShowTimes();
    }

    private void processFirstAppointDateTime(FirstAppointDateTimeRes res) {
        // begTime is reset so a null response leaves no preferred date, and the date list then
        // falls back to index 0.
        mTimeInfos.clear();
        begTime = null;
        if (res != null) {
            //日期显示默认选中第一天
            begTime = res.getAppointDate();
            if (res.getAppointScheduleTimeList() != null && res.getAppointScheduleTimeList().size() > 0) {
                mTimeInfos.addAll(res.getAppointScheduleTimeList());  // 默认数据
                if (mCheckTimeInfos == null && mTempCheckTimeInfos == null) {
                    //默认有效时间中第1个
                    checkTime(0, false);
                    // Records the default pick as the confirmed slot as well as the live one.
                    mTempCheckTimeInfos = CommonUtils.deepCopy(mCheckTimeInfos);//深度赋值
                }
                if (mCheckShopInotification != null) {
                    mCheckShopInotification.onCallback();
                }
            } else {
                CommonUtils.showToast(CNApplication.getInstance(), "获取预约时间失败");
            }
        } else {
            CommonUtils.showToast(CNApplication.getInstance(), "获取预约时间失败");
        }
        // The date request always follows, even after a failed response, and the shop callback is
        // dropped so it cannot fire for a later load.
        mCheckShopInotification = null;
        AppointScheduleDateReq req = new AppointScheduleDateReq();
        req.setShopCode(shopCode);
        self.getViewModel(AppointViewModels.AppointScheduleDateViewModel.class).setBlocking(false)
            .loadTypedWithHeader("/v6_3/maintain/getAppointScheduleDate", req, AppointScheduleDateRes.class);
    }

    //查询预约时间,根据日期刷新时间
    private void getAppointScheduleTime(String date) {
        // Stored before the request so a retry or the response handler can refer to the date asked
        // for; a false return from the load call is handled as an empty response.
        mTopAppointDate = date;
        AppointScheduleTimeReq req = new AppointScheduleTimeReq();
        req.setAppointDate(date);
        req.setShopCode(shopCode);
        if (!self.getViewModel(AppointViewModels.AppointScheduleTimeViewModel.class).loadTypedWithHeader("/v6_3/maintain/getAppointScheduleTime", req, AppointScheduleTimeRes.class)) {
            processAppointScheduleTime(null);
        }
    }

    /**
     * Resets every live and confirmed selection and both lists, then starts the chain with the
     * first-available request for the new shop, so selections from the previous shop cannot carry
     * over.
     */
    public void setShopCode(String shopId) {
        mCheckDateInfo = null;
        mCheckTimeInfos = null;
        mTempCheckDateInfo = null;
        mTempCheckTimeInfos = null;
        mTempTimeInfos = null;
        mTempDateInfos = null;
        mTimeInfos.clear();
        mDateInfos.clear();
        this.shopCode = shopId;
        AppointScheduleDateReq req = new AppointScheduleDateReq();
        req.setShopCode(this.shopCode);
        self.getViewModel(AppointViewModels.FirstAppointDateTimeViewModel.class).setBlocking(false)
            .loadTypedWithHeader("/v6_3/maintain/queryFirstAppointDateTime", req, FirstAppointDateTimeRes.class);
    }

    @Override
    public void onShow() {
        super.onShow();
        // Slots are restored from the snapshot and re-checked by id plus name, and dates by date
        // plus week; each block runs only when its snapshot exists and is non-empty.
        if (mTempCheckTimeInfos != null && mTempTimeInfos != null && mTempTimeInfos.size() > 0) {
            mTimeInfos.clear();
            mTimeInfos.addAll(mTempTimeInfos);
            for (int i = 0; i < mTimeInfos.size(); i++) {
                mTimeInfos.get(i).setCheck(TextUtils.equals(mTimeInfos.get(i).getAppointTimeId() + mTimeInfos.get(i).getAppointTimeName(),
                    mTempCheckTimeInfos.getAppointTimeId() + mTempCheckTimeInfos.getAppointTimeName()));
            }
        }
        if (mTempCheckDateInfo != null && mTempDateInfos != null && mTempDateInfos.size() > 0) {
            if (mStateUtil != null) {
                mStateUtil.setErrorLayoutVisible(false);
            }
            mDateInfos.clear();
            mDateInfos.addAll(mTempDateInfos);
            for (int i = 0; i < mDateInfos.size(); i++) {
                mDateInfos.get(i).setCheck(TextUtils.equals(mDateInfos.get(i).getDate() + mDateInfos.get(i).getWeek(), mTempCheckDateInfo.getDate() + mTempCheckDateInfo.getWeek()));
            }
        }
        if (mDateAdapter != null) {
            mDateAdapter.notifyDataSetHasChanged();
        }
        if (mTimeAdapter != null) {
            mTimeAdapter.notifyDataSetHasChanged();
        }
        checkShowTimes();
    }

    /**
     * Returns the first checked date in the live list and records it, falling back to the stored
     * choice when none is checked.
     */
    public DateInfo getmCheckDateInfo() {
        for (int i = 0; i < mDateInfos.size(); i++) {
            if (mDateInfos.get(i).isCheck()) {
                mCheckDateInfo = mDateInfos.get(i);
                return mCheckDateInfo;
            }
        }

        return mCheckDateInfo;
    }

    public AppointScheduleTimeRes.AppointScheduleTimeListBean getmCheckTimeInfos() {

        return mCheckTimeInfos;
    }

    /**
     * A reload happens only while no slots are loaded, and the callback then waits for the
     * first-available response; with slots present the callback fires at once and shopId is
     * ignored.
     */
    public void onCheckShop(String shopId, AuthCallback inotification) {
        if (mTimeInfos == null || mTimeInfos.size() == 0) {
            mCheckShopInotification = inotification;
            setShopCode(shopId);
        } else {
            mCheckShopInotification = null;
            if (inotification != null) {
                inotification.onCallback();
            }
        }
    }
}
