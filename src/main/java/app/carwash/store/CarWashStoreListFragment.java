/*
 * Shows a paged, filterable list of car-wash stores, with a header of banner ads, menus and filter
 * tabs, and lets the user buy a store's service through a confirmation popup. Filter changes from
 * the four pinned tabs, the menu adapter, city, location and car observers update the fragment's
 * fields and trigger a refresh. getData then builds the store request from those fields, and
 * StoreViewModel results come back through onStoreLoaded into showStoreList, which appends rows
 * and sizes a filler footer. Each pinned tab has a twin inside the list header, and setHeadVisible
 * switches between the two sets as the list scrolls. A buy or car-switch tap made while logged out
 * is held in the pending fields and applied later by the location observer or by refresh.
 */
package app.carwash.store;

import dimen.DimenUtils;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.byteam.superadapter.SuperViewHolder;

import viewmodel.OilViewModelProvider;
import app.carwash.holder.CarWashHeaderHolder;
import app.carwash.holder.StoreFilterTabView;
import app.carwash.holder.StoreServiceHolder;
import app.base2.PagedListFragment;
import app.car.violation.Refreshable;
import app.core.UserSession;
import app.order.view.NoticeBarPresenter;
import carwash.res.CarWashResponses;
import app.ui.ErrorSection;
import app.util.CommonUtils;
import app.util.ImageLoadUtils;
import app.util.SpUtil;
import app.voucher.net.VoucherApiCalls;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.business.car.MyLoveCarListActivity;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.business.carwash.dialog.CarWashConfirmationPopupView;
import com.dravetix.xiche.business.carwash.res.GetCategoryInfoData;
import com.dravetix.xiche.business.carwash.res.GetCategoryInfoData.SubCategoryBeanListBean;
import com.dravetix.xiche.business.carwash.res.StoreEvaluateLabelDataRes;
import com.dravetix.xiche.business.carwash.res.StoreEvaluateLabelDataRes.CarWashStoreListBean;
import com.dravetix.xiche.business.home.fragment.IndexFragment;
import com.dravetix.xiche.business.home.res.GetAdInfoRes;
import com.dravetix.xiche.business.home.res.GetAdInfoRes.AdveMapBean.AdveInfoListBean;
import com.dravetix.xiche.business.maintenance.dialog.StoreScreenPopup;
import com.dravetix.xiche.business.store.CarWashDetailsActivity;
import com.dravetix.xiche.business.store.SeekCarWashKerwordActivity;
import com.dravetix.xiche.business.store.req.CarwashStoreListReq;
import com.dravetix.xiche.business.user.voucher.javabean.req.TakeCarwashReq;
import com.dravetix.xiche.business.user.voucher.javabean.res.CategoryInfoByServiceCodeRes;
import com.dravetix.xiche.config.Store;
import com.dravetix.xiche.ui.button.FloatButton;
import com.dravetix.xiche.ui.dialog.AnimationRedPackDialog;
import com.dravetix.xiche.ui.dialog.ChannelRedPackDialog;
import com.dravetix.xiche.view.MyListView;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.lxj.xpopup.core.BasePopupView;
import com.stx.xhb.androidx.XBanner;
import com.umeng.analytics.MobclickAgent;

import com.lxj.xpopup.XPopup;

import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.DataCallback;
import callback.Initializable;

import payreturn.ChannelJumper;

/**
 * Relies on the PagedListFragment base for pageData, adapter, refreshLayout, contentView,
 * stateUtil and getViewModel. contentView is cast to MyListView throughout, so the layout must
 * supply that list type.
 */
public class CarWashStoreListFragment extends PagedListFragment<CarWashStoreListBean>
        implements View.OnClickListener, Initializable, Refreshable {

    /**
     * The category and subcategory codes are set from the start-up arguments, the service tab and
     * the menu adapter, and getData sends them as the service code and the subcategory code.
     */
    private String mCategoryCode;
    private String mSubCategoryCode;
    /**
     * Holds the last car title and car type applied. refreshCarTitle compares against them so an
     * unchanged car does not reload the list, and getData sends bigCar as is, even when it is
     * null.
     */
    private String carTitle;
    private String bigCar;
    private String mCityName = null;
    /**
     * Reset to null by changeCity, so an area number from the previous city is never sent with the
     * new city.
     */
    private String mAreaNumber = null;
    private LoveCarData loveCar;
    /**
     * Sort priority, sent only when it is non-empty. onConditionChanged replaces it.
     */
    private String mPriority = Store.Priority.defaults.getValues();
    /**
     * Read from "ARG2". Together with noTicket, it decides whether a page-1 load also asks the
     * menu adapter to load its ad.
     */
    private boolean needCategory = true;

    /**
     * Index 0 is the area tab, 1 the service tab, 2 the condition (priority) tab and 3 the
     * store-screen tab. Each pinned tab is built with the header tab at the same index.
     */
    private StoreFilterTabView[] tabs = new StoreFilterTabView[4];
    private StoreFilterTabView[] headTabs = new StoreFilterTabView[4];
    private View headAdView;

    /**
     * Filter callbacks clear this so that the page-1 load they start skips the notice and menu-ad
     * reload. getData sets it back to true after every call, so only that one load is affected.
     */
    private boolean needRefresh = true;

    private LinearLayout tabsLayout, headTabsLayout;

    private View bottomView;
    /**
     * confirmPopup is the content view and popupView is the shown XPopup wrapper.
     * dismissPopupIfShowing checks popupView.
     */
    private CarWashConfirmationPopupView confirmPopup;
    private BasePopupView popupView;

    private FloatButton floatButton;
    /**
     * Backs the header banner. onAdInfoLoaded clears and refills it, and onBannerClick indexes
     * into it.
     */
    private List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> adList = new ArrayList<>();
    private XBanner headBanner;

    private TextView titleText;
    private CategoryInfoByServiceCodeRes categoryInfo;
    private View menusLayout;
    private YRecyclerView menuRecycler;
    private CarWashHeaderHolder menuAdapter;
    private View footerView;
    private NoticeBarPresenter msgHelper;
    private StoreScreenPopup.StoreScreen storeScreen;
    /**
     * ticketId comes from "ARG0" and can change through onTicketChanged. noTicket is taken once in
     * initAfterView and is not updated by later ticket changes.
     */
    private String ticketId;
    private boolean noTicket;
    private ChannelRedPackDialog channelDialog;
    private AnimationRedPackDialog redPackDialog;
    /**
     * Copied from the latest store response and cleared at the start of every showStoreList, so
     * onEmptyData only sees the reason from the last load.
     */
    private String ticketReason, ticketReasonCode;
    /**
     * A buy choice held while login is pending. onLocationChanged replays it, while onBuyService
     * and onRestart clear it.
     */
    private StoreEvaluateLabelDataRes.CarWashStoreListBean pendingStore;
    private StoreEvaluateLabelDataRes.CarWashStoreListBean.ServiceListBean pendingService;


    /**
     * Last seen location value. Repeated emissions of the same value are ignored, so they do not
     * reload the list.
     */
    private String locationCode = "";
    /**
     * locationOnScreen is a reused buffer for the header tabs' screen position. titleTop caches
     * the screen y of the title bar's bottom edge and is computed once, on the first scroll while
     * it is still 0.
     */
    private int[] locationOnScreen = new int[2];
    private int titleTop = 0;

    /**
     * waitingLogin makes the next car update be parked in pendingCar. headVisible records the
     * scroll-derived header state that the loading callbacks restore.
     */
    private boolean waitingLogin = false, headVisible = true;
    private LoveCarData pendingCar;


    /**
     * List position scrolled to when a tab is chosen. With the header view at position 0, 1 is the
     * first store row.
     */
    public int listOffset = 1;


    @Override
    public int getItemLayoutId() {
        return R.layout.item_car_washlist;
    }

    @Override
    public void loadContent() {

    }


    /**
     * Anchors the confirmation content under bottomView and keeps the wrapper in popupView, so
     * dismissPopupIfShowing and onDestroy can close it. initAfterView registers this method as
     * confirmPopup's notification callback. Both popup callbacks are empty.
     */
    private void showPopup() {
        popupView = new XPopup.Builder(self).setPopupCallback(new SimpleCallback() {
            @Override
            public void onShow(BasePopupView basePopupView) {

            }

            @Override
            public void onDismiss(BasePopupView basePopupView) {

            }
        }).dismissOnTouchOutside(true).atView(bottomView).asCustom(confirmPopup).show();
    }


    /**
     * Fed by the session-token observer, whose value is treated as a city name. Empty or unchanged
     * values are ignored. Otherwise the area is dropped, the area tab is relabelled, the header
     * tabs are shown and the list reloads.
     */
    private void changeCity(String city) {
        if (!TextUtils.equals(mCityName, city) && !TextUtils.isEmpty(city)) {
            mCityName = city;
            mAreaNumber = null;
            tabs[0].setCity(city);
            setHeadVisible(true, false);
            onRefreshing();
        }
    }

    /**
     * When a login redirect is pending (set by the car-title click or a buy tap), the incoming car
     * is parked in pendingCar and the flag is cleared, so only one update is held. refresh()
     * applies it later. Otherwise the car is applied at once to the popup and the title.
     */
    private void updateCarInfo(LoveCarData t) {
        if (waitingLogin) {
            waitingLogin = false;
            pendingCar = t;
        } else {
            loveCar = t;
            if (confirmPopup != null)
                confirmPopup.setCarInfo(t != null ? t.getCarInfoNoPlateNumber() : "");
            refreshCarTitle();
        }
    }


    private void goBack(View view) {
        if (getActivity() != null) getActivity().onBackPressed();
    }

    /**
     * Successful responses use error=false, so an empty first page still goes through the
     * empty-data path in showStoreList.
     */
    private void onStoreLoaded(StoreEvaluateLabelDataRes storeEvaluateLabelDataRes) {
        showStoreList(storeEvaluateLabelDataRes, false);
    }

    /**
     * Each header tab click opens the pinned tab with the same zero-based index, after scrolling
     * the list so the pinned bar is in place.
     */
    private void onHeadTab1Click(int position) {
        scrollToTab(0);
    }

    /**
     * A null result does nothing. Any non-null result strips the gift from every loaded row, not
     * only the tapped one, so the red-envelope block disappears from the list on the next bind.
     * The toast shows only for true.
     */
    private void onCouponTaken(Boolean b) {
        if (b != null) {
            List<StoreEvaluateLabelDataRes.CarWashStoreListBean> beans = getDataList();
            for (int i = 0; i < beans.size(); i++) {
                if (beans.get(i) != null) {
                    beans.get(i).setPayEndGift(null);
                }
            }
            adapter.notifyDataSetHasChanged();
            if (b) {
                CommonUtils.showToast(self, "领取成功");
            }
        }
    }

    /**
     * While a tab is loading (b true), the pinned bar is forced on. When loading ends, the
     * scroll-derived headVisible state comes back. headVisible itself is left unchanged.
     */
    private void onHeadTab1Loading(Boolean b) {
        setHeadVisible(!b && headVisible, false);
    }

    /**
     * Reloads only on a real change. A buy choice parked during login is shown now, and then
     * cleared so it is not replayed on the next change.
     */
    private void onLocationChanged(String s) {
        if (!TextUtils.equals(locationCode, s)) {
            locationCode = s;
            onRefreshing();
            if (pendingService != null && pendingStore != null) {
                showConfirmation(pendingStore, pendingService);
                pendingStore = null;
                pendingService = null;
            }
        }
    }

    private void onHeadTab2Click(int position) {
        scrollToTab(1);
    }

    /**
     * Used as the channel red-pack dialog's voucher callback, so the list reloads only for a
     * logged-in user.
     */
    private void refreshIfLogged() {
        if (CommonUtils.isLoggedIn()) onRefreshing();
    }


    private void onHeadTab2Loading(Boolean b) {
        setHeadVisible(!b && headVisible, false);
    }

    /**
     * Runs posted on the title view so its height is measured. The float button's upper limit is
     * the title height plus 40dp.
     */
    private void adjustTopHeight() {
        floatButton.setTopHeight(findView(com.lihang.R.id.title).getHeight() + DimenUtils.dp2px(40));
    }

    private void onHeadTab3Click(int position) {
        scrollToTab(2);
    }

    /**
     * Posted so both views have been laid out. The lower limit is the root's visible height minus
     * the button's own height, for example 1800px − 150px = 1650px.
     */
    private void adjustBottomHeight() {
        Rect rect = new Rect();
        findView(R.id.carwash_root).getGlobalVisibleRect(rect);
        int offset = rect.height();
        floatButton.setBottomHeight(offset - floatButton.getHeight());
    }

    private void onHeadTab3Loading(Boolean b) {
        setHeadVisible(!b && headVisible, false);
    }

    /**
     * Called by the menu adapter. It builds a fresh CategoryInfoByServiceCodeRes from the chosen
     * subcategory so the service tab and the request codes match the menu. needRefresh is cleared
     * so this reload does not refetch the notice and the menu ad.
     */
    private void onCategorySelected(SubCategoryBeanListBean categoryBean) {
        if (categoryBean != null) {
            categoryInfo = new CategoryInfoByServiceCodeRes();
            categoryInfo.setCategoryCode(categoryBean.getCategoryCode());
            categoryInfo.setSubcategoryCode(categoryBean.getSubcategoryCode());
            categoryInfo.setSubcategoryName(categoryBean.getSubcategoryName());

            tabs[1].setService(categoryInfo);
            mCategoryCode = categoryInfo.getCategoryCode();
            mSubCategoryCode = categoryInfo.getSubcategoryCode();

            needRefresh = false;
            onRefreshing();
        }

    }

    private void onHeadTab4Click(int position) {
        scrollToTab(3);
    }


    /**
     * Called by the menu adapter. needRefresh is not cleared here, so the page-1 load also
     * requests the notice again.
     */
    private void onTicketChanged(String code) {
        ticketId = code;
        onRefreshing();
    }

    private void onHeadTab4Loading(Boolean b) {
        setHeadVisible(!b && headVisible, false);
    }


    /**
     * Opens only the first ad of the list, so callers must pass a non-empty list. onAdInfoLoaded
     * wires this up only after checking that.
     */
    private void openAdLink(List<AdveInfoListBean> adveInfoListBean) {
        ChannelJumper.dispatchChannel(self,
                adveInfoListBean.get(0), adveInfoListBean.get(0).getChannel(),
                getResources().getString(com.lihang.R.string.app_name),
                adveInfoListBean.get(0).getLinkAddress(),
                null, null, null, false
        );
    }

    /**
     * Scroll listener. Example: a title at y=60 with a height of 120 gives titleTop=180. Header
     * tabs at y≥180 count as still visible. Passing true records the result in headVisible for the
     * loading callbacks.
     */
    private void updateTabPosition(int position) {
        int[] titlePos = new int[2];
        findView(com.lihang.R.id.title).getLocationOnScreen(titlePos);

        if (titleTop == 0) {
            titleTop = titlePos[1] + findView(com.lihang.R.id.title).getHeight();
        }
        headTabsLayout.getLocationOnScreen(locationOnScreen);
        // the pinned tab bar shows once the header tabs scroll above the title bar
        setHeadVisible(locationOnScreen[1] >= titleTop, true);

    }

    /**
     * Reward callback of the red-pack dialog, which reloads the list.
     */
    private void refreshList() {
        onRefreshing();
    }

    /**
     * Callback of the area tab. The info string is used only for the analytics event.
     */
    private void onAreaSelected(String code, String info) {
        mAreaNumber = code;
        needRefresh = false;
        onRefreshing();
        Map<String, String> param = new HashMap<>();
        param.put("info", info);
        MobclickAgent.onEvent(self, "shop_list_area", param);
    }

    /**
     * When the login check passes, any held choice is dropped and the confirmation is shown.
     * Otherwise the store and service are held and waitingLogin is set, so the next car update is
     * parked rather than applied.
     */
    private void onBuyService(CarWashStoreListBean r1, CarWashStoreListBean.ServiceListBean t) {
        MobclickAgent.onEvent(self, "shop_list_to_buy");
        if (CommonUtils.checkLoginOrRedirect(self)) {
            pendingStore = null;
            pendingService = null;
            showConfirmation(r1, t);
        } else {
            pendingService = t;
            pendingStore = r1;
            waitingLogin = true;
        }
    }

    /**
     * Each resetTabsExceptN is handed to pinned tab N and closes the arrow of the other three
     * tabs. The position argument is not read.
     */
    private void resetTabsExcept0(int position) {
        tabs[1].setArrowState(false);
        tabs[2].setArrowState(false);
        tabs[3].setArrowState(false);
    }


    /**
     * Opens the store details with the current city, codes, car and ticket, using request code
     * 108. onActivityResult reads a car back for that code.
     */
    private void onStoreItemClick(int pos, CarWashStoreListBean item, View view) {
        Map<String, String> param = new HashMap<>();
        param.put("info", CommonUtils.formatTwoDigits(pos));
        MobclickAgent.onEvent(self, "home_shop_list", param);

        CarWashDetailsActivity.startAct(self, mCityName,
                item.getShopCode(),
                mCategoryCode, mSubCategoryCode, loveCar, false, 108, "2", ticketId);
    }


    /**
     * The pinned-tab loading callbacks behave like the header ones: the pinned bar is on while
     * loading, and headVisible is restored afterwards.
     */
    private void onChannelTab1Loading(Boolean b) {
        setHeadVisible(!b && headVisible, false);
    }

    /**
     * Sends the take-voucher request only while the row still carries a gift. The result arrives
     * through the EmptyCallOne observer in onCouponTaken.
     */
    private void onTakeCoupon(CarWashStoreListBean bean, View view) {
        MobclickAgent.onEvent(self, "shop_list_coupon_click");
        if (bean.getPayEndGift() != null) {
            TakeCarwashReq req = new TakeCarwashReq();
            req.setTicketId(bean.getPayEndGift().getTicketId());
            getViewModel(VoucherApiCalls.EmptyCallOne.class)
                    .loadWithHeader("/v6_4/personalCenter/takeCarwashVocuher",
                            req
                    );
        }
    }

    /**
     * Callback of the service tab. A null result clears categoryInfo but keeps the previous codes,
     * and still reloads. The menu highlight key is the category code followed directly by the
     * subcategory code.
     */
    private void onCategoryInfoChanged(CategoryInfoByServiceCodeRes res) {

        categoryInfo = res;
        if (categoryInfo != null) {
            mCategoryCode = categoryInfo.getCategoryCode();
            mSubCategoryCode = categoryInfo.getSubcategoryCode();
            menuAdapter.selectSubCategory(categoryInfo.getCategoryCode() + categoryInfo.getSubcategoryCode());
            Map<String, String> param = new HashMap<>();
            param.put("info", categoryInfo.getSubcategoryName());
            MobclickAgent.onEvent(self, "shop_list_service", param);

        }

        needRefresh = false;
        onRefreshing();
    }

    /**
     * The dialog is created on the first click and reused afterwards. Its link and reward
     * callbacks are bound at creation. The info id and channel come from the first ad in the list.
     */
    private void onRedPackAdClick(List<AdveInfoListBean> beans, View view) {
        MobclickAgent.onEvent(self, "car_wash_xuanfu");
        if (redPackDialog == null) {
            redPackDialog = new AnimationRedPackDialog(this, this, () -> openAdLink(beans));
            redPackDialog.setRewardCallback(() -> refreshList());
        }
        redPackDialog.showPopups("SLI223", floatButton, beans.get(0).getInfoId(), beans.get(0).getChannel());
    }

    private void resetTabsExcept1(int position) {
        tabs[0].setArrowState(false);
        tabs[2].setArrowState(false);
        tabs[3].setArrowState(false);
    }


    /**
     * The position is checked against adList because the list can be cleared and refilled by a
     * later ad response.
     */
    private void onBannerClick(XBanner xBanner, Object model, View view, int position) {
        if (position >= adList.size()) return;

        Map<String, String> param = new HashMap<>();
        param.put("info", CommonUtils.formatTwoDigits(position));
        MobclickAgent.onEvent(self, "home_shop_banner", param);
        ChannelJumper.dispatchChannel(self,
                adList.get(position), adList.get(position).getChannel(),
                getResources().getString(com.lihang.R.string.app_name),
                adList.get(position).getLinkAddress(),
                null, null, null, false);
    }

    private void onChannelTab2Loading(Boolean b) {
        setHeadVisible(!b && headVisible, false);
    }

    /**
     * Category data loaded by the service tab also feeds the header menu.
     */
    private void updateMenus(List<GetCategoryInfoData> list) {
        menuAdapter.updateCategories(list);
    }

    /**
     * Repeats the scroll after the delay, forces the pinned bar on without recording it in
     * headVisible, and then opens pinned tab i.
     */
    private void selectTab(int i) {
        ((MyListView) contentView).smoothScrollToPositionFromTop(listOffset, DimenUtils.dp2px(68.0F), 0);
        setHeadVisible(false, false);
        tabs[i].switchTab();
    }

    /**
     * Callback of the condition tab. The chosen priority goes into the next request, and info is
     * used only for analytics.
     */
    private void onConditionChanged(String priority, String info) {
        mPriority = priority;
        needRefresh = false;
        onRefreshing();
        Map<String, String> param = new HashMap<>();
        param.put("info", info);
        MobclickAgent.onEvent(self, "shop_list_condition", param);
    }


    /**
     * Category menus enabled by default.
     */
    public static CarWashStoreListFragment newInstance(CategoryInfoByServiceCodeRes res, String ticketId) {
        return newInstanceWithFlag(res, ticketId, true);


    }

    /**
     * The keys must match initBeforeView: "bundle" holds the category, "ARG0" the ticket and
     * "ARG2" the needCategory flag.
     */
    public static CarWashStoreListFragment newInstanceWithFlag(CategoryInfoByServiceCodeRes res, String ticketId, boolean b) {
        CarWashStoreListFragment f = new CarWashStoreListFragment();
        Bundle args = new Bundle();
        args.putSerializable("bundle", res);
        args.putString("ARG0", ticketId);
        args.putBoolean("ARG2", b);
        f.setArguments(args);
        return f;
    }

    private void resetTabsExcept2(int position) {
        tabs[0].setArrowState(false);
        tabs[1].setArrowState(false);
        tabs[3].setArrowState(false);
    }

    /**
     * The list is cleared and the banner hidden first, so an empty or failed response leaves no
     * stale banner. The float button is touched only when an ad map exists.
     */
    private void onAdInfoLoaded(GetAdInfoRes adInfoRes) {
        adList.clear();

        headBanner.setVisibility(View.GONE);
        if (adInfoRes != null && adInfoRes.getAdveMap() != null) {


            // The float button shows only when this list's first entry has an image URL. Its click
            // opens the red-pack dialog with that list.
            List<AdveInfoListBean> right = GetAdInfoRes.getBean(adInfoRes.getAdveMap(), "1132");
            if (right == null
                    || right.size() == 0
                    || right.get(0) == null
                    || TextUtils.isEmpty(right.get(0).getAdveImgUrl())
            ) {
                floatButton.setVisibility(View.GONE);
            } else {
                floatButton.setVisibility(View.VISIBLE);
                floatButton.loadURL(right.get(0).getAdveImgUrl(), right.get(0).getAdveSpaceWidth(), right.get(0).getAdveSpaceHeight());
                floatButton.setOnClickListener(v -> onRedPackAdClick(right, v));
            }

            // Autoplay and the indicator are enabled only for more than one banner item. Local
            // ads, and any null model, fall back to a bundled image.
            List<AdveInfoListBean> bean = GetAdInfoRes.getBean(adInfoRes.getAdveMap(), "1123");
            if (bean != null && bean.size() != 0) {
                headBanner.setVisibility(View.VISIBLE);
                adList.addAll(bean);
                headBanner.setOnItemClickListener((xBanner, model, view, position) -> onBannerClick(xBanner, model, view, position));
                headBanner.loadImage((xBanner, model, view, position) -> {
                    AdveInfoListBean infoListBean = (AdveInfoListBean) model;
                    if (infoListBean != null && !infoListBean.isLocalAD()) {
                        ImageLoadUtils.loadUrlSimple((SimpleDraweeView) view, infoListBean.getAdveImgUrl());
                    } else {
                        ImageLoadUtils.loadResource((SimpleDraweeView) view, R.mipmap.banner);
                    }

                });
                headBanner.stopAutoPlay();
                headBanner.setShowIndicatorOnlyOne(adList.size() > 1);
                headBanner.setBannerData(R.layout.item_fresco_imageview10, adList);
                headBanner.setAutoPlayAble(adList.size() > 1);
            }
        }

    }

    private void resetTabsExcept3(int position) {
        tabs[0].setArrowState(false);
        tabs[1].setArrowState(false);
        tabs[2].setArrowState(false);

    }

    /**
     * The footer starts at the list area's height minus 40dp. On the success path it shrinks to
     * fill only the space the rows leave.
     */
    private void showStoreList(StoreEvaluateLabelDataRes res, boolean error) {
        int footerHeight = findView(R.id.listheight).getHeight() - DimenUtils.dp2px(40);
        ticketReason = null;
        ticketReasonCode = null;


        if (res != null) {

            ticketReason = res.getTicketReason();
            ticketReasonCode = res.getTicketReasonCode();
            // Only a non-empty list takes the success path. Null, empty and error cases fall
            // through to the lower block.
            if (res.getCarWashStoreList() != null && res.getCarWashStoreList().size() > 0) {
                List<CarWashStoreListBean> list = res.getCarWashStoreList();
                int total = res.getTotalCount();
                // The page total is updated only by a positive count, so a zero count keeps the
                // previous total.
                if (total > 0)
                    setPageTotal(total);
                // The voucher from the response is attached to the first row of this page, which
                // then renders the red-envelope block.
                if (res.getVoucherBean() != null && list != null && list.get(0) != null) {

                    CarWashStoreListBean carWashStoreListBean = list.get(0);
                    if (carWashStoreListBean != null) {
                        carWashStoreListBean.setPayEndGift(res.getVoucherBean());
                    }
                    Map<String, String> param = new HashMap<>();
                    param.put("info", SpUtil.getString("phoneNo"));
                    MobclickAgent.onEvent(self, "shop_list_coupon_show", param);
                }

                addAll(list);
                // with few stores, a footer fills the rest of the list height
                if (pageData.getSize() <= 3) {
                    // Example at 3x density: the list area is 1000px, so the start is 1000 − 120 =
                    // 880. Two rows of 300px plus a 30px gap each leave 880 − 330 − 330 = 220px of
                    // footer. A negative remainder becomes 0.
                    int fnh = footerHeight;
                    for (int i = 0; i < pageData.getSize(); i++) {
                        // Rows are built and measured off screen, with the width capped at the
                        // screen width. A height spec of 0 is UNSPECIFIED, so each row reports its
                        // natural height.
                        View itemView = adapter.getView(i, null, (MyListView) contentView);
                        itemView.measure(
                                View.MeasureSpec.makeMeasureSpec(DimenUtils.getScreenWidth(), View.MeasureSpec.AT_MOST),
                                0
                        );
                        fnh -= DimenUtils.dp2px(10) + itemView.getMeasuredHeight();
                    }
                    if (fnh >= 0) {
                        footerHeight = fnh;
                    } else {
                        footerHeight = 0;
                    }
                } else {
                    footerHeight = 0;
                }
                // These parameters are used only when the footer has no layout params yet.
                ViewGroup.LayoutParams params = footerView.getLayoutParams();
                if (params == null) {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // The footer is removed before it is re-added, so it is never added twice. A zero
                // height leaves it detached.
                params.height = footerHeight;
                footerView.setLayoutParams(params);
                ((MyListView) contentView).removeFooterView(footerView);
                // INVISIBLE on success keeps the measured space but hides the error content that
                // stateUtil draws in the footer.
                footerView.setVisibility(View.INVISIBLE);
                if (footerHeight != 0) ((MyListView) contentView).addFooterView(footerView);

                adapter.notifyDataSetHasChanged();

                refreshLayout.finishLoadMore();
                return;
            }
        }

        // With error true (from setErrorTextWithImage), this step is skipped, so showing an error
        // does not feed empty data back into the list.
        if (pageData.getPageNum() == 1 && !error) {
            addAll(null);
        }


        ViewGroup.LayoutParams params = footerView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.height = footerHeight;

        footerView.setLayoutParams(params);
        // On the empty or error path, the footer stays visible at full height so the stateUtil
        // message below the header has room.
        footerView.setVisibility(View.VISIBLE);
        ((MyListView) contentView).removeFooterView(footerView);
        if (footerHeight != 0) ((MyListView) contentView).addFooterView(footerView);
        adapter.notifyDataSetHasChanged();

        refreshLayout.finishLoadMore();

    }

    /**
     * Scrolls so row listOffset sits 68dp below the top. After 100ms, selectTab scrolls again and
     * opens the tab, giving the first scroll time to move.
     */
    private void scrollToTab(int i) {
        ((MyListView) contentView).smoothScrollToPositionFromTop(listOffset, DimenUtils.dp2px(68.0F), 0);
        contentView.postDelayed(() -> selectTab(i), 100);
    }

    /**
     * Callback of the store-screen tab. needRefresh is not cleared, so the page-1 reload also
     * requests the notice again.
     */
    private void onScreenFilterChanged(StoreScreenPopup.StoreScreen s) {
        storeScreen = s;
        StoreScreenPopup.StoreScreen.onStatistics(self, "shop_list_filter", s);
        onRefreshing();
    }

    /**
     * true means the header copies in the list are in use, so the pinned menus and tabs are
     * hidden. false shows the pinned set. Only scroll-driven calls pass changeIndicator=true.
     */
    private void setHeadVisible(boolean visible, boolean changeIndicator) {
        if (changeIndicator) headVisible = visible;
        if (visible) {
            menusLayout.setVisibility(View.GONE);
            tabsLayout.setVisibility(View.GONE);
            menuAdapter.setSubRecyclerVisible(false);
        } else {
            menusLayout.setVisibility(View.VISIBLE);
            tabsLayout.setVisibility(View.VISIBLE);
            menuAdapter.setSubRecyclerVisible(true);
        }
    }

    /**
     * Nothing happens before initAfterView sets titleText, or without a car. The list reloads only
     * when the title or the car type differs from the cached values.
     */
    private void refreshCarTitle() {
        if (titleText != null && loveCar != null
                && (!TextUtils.equals(carTitle, loveCar.getCarTitle())
                || !TextUtils.equals(bigCar, loveCar.getCarType()))
        ) {
            carTitle = loveCar.getCarTitle();
            bigCar = loveCar.getCarType();
            titleText.setText(loveCar.getCarToTitle());
            onRefreshing();
        }

    }

    /**
     * If a popup is already open, this call only closes it. Otherwise the chosen store and service
     * are handed to the confirmation view.
     */
    private void showConfirmation(StoreEvaluateLabelDataRes.CarWashStoreListBean r1, StoreEvaluateLabelDataRes.CarWashStoreListBean.ServiceListBean t) {
        if (dismissPopupIfShowing()) return;

        if (confirmPopup != null) confirmPopup.setStoreEvaluateLabelDataRes(r1, t);
    }

    private void onChannelTab3Loading(Boolean b) {
        setHeadVisible(!b && headVisible, false);
    }

    private void onChannelTab4Loading(Boolean b) {
        setHeadVisible(!b && headVisible, false);
    }


    /**
     * Returns whether a popup was actually closed. getOneBoolean uses it as a fallback, and
     * onDestroy uses it to close a leftover popup.
     */
    public boolean dismissPopupIfShowing() {
        if (popupView != null && popupView.isShow()) {
            popupView.dismiss();
            return true;
        }
        return false;
    }

    /**
     * The back button is wired only when arguments exist. Without them it is hidden and all
     * argument-based fields keep their defaults.
     */
    @Override
    public void initBeforeView() {
        Bundle args = getArguments();
        if (args != null) {
            categoryInfo = (CategoryInfoByServiceCodeRes) args.getSerializable("bundle");
            needCategory = args.getBoolean("ARG2", true);
            ticketId = args.getString("ARG0");

            if (categoryInfo != null) {
                mCategoryCode = categoryInfo.getCategoryCode();
                mSubCategoryCode = categoryInfo.getSubcategoryCode();
            }
            titleUtil.setBackClickListener(this::goBack);
        } else {
            titleUtil.setBackButtonVisible(false);
        }
    }


    /**
     * The titleText check makes a repeated call return after the analytics event, so views,
     * observers and tabs are wired only once.
     */
    @Override
    public void initAfterView() {
        super.initAfterView();
        MobclickAgent.onEvent(self, "project_vc_car_wash");
        if (titleText != null) return;
        // The current location value is seeded first, so the observer's first delivery of the same
        // value is ignored by onLocationChanged and does not reload twice.
        locationCode = (String) UserSession.getShared().getPreferences().getLiveData().getValue();
        UserSession.getShared().getPreferences().getLiveData().observe(this, this::onLocationChanged);
        channelDialog = new ChannelRedPackDialog(this, this);
        channelDialog.setVoucherCallback(this::refreshIfLogged);

        titleText = (TextView) findView(R.id.txtTitle);
        titleText.setOnClickListener(this);
        bottomView = findView(R.id.carwash_bottom);
        tabsLayout = (LinearLayout) findView(R.id.carwash_tabs);

        floatButton = (FloatButton) findView(R.id.carwash_flaot);

        floatButton.setScreenHeight(DimenUtils.getScreenHeight());
        floatButton.setScreenWidth(DimenUtils.getScreenWidth());
        findView(com.lihang.R.id.title).post(this::adjustTopHeight);
        floatButton.post(this::adjustBottomHeight);

        headAdView = CommonUtils.inflateLayout(self, R.layout.view_headad);

        menuRecycler = (YRecyclerView) findView(R.id.carwash_menus);
        menusLayout = findView(R.id.carwash_flayout_menus);

        noTicket = TextUtils.isEmpty(ticketId);
        // The menu adapter receives the ticket state taken just above, and reports menu picks and
        // ticket changes back through the two callbacks.
        menuAdapter = new CarWashHeaderHolder(
                this,
                headAdView,
                menuRecycler,
                this::onCategorySelected,
                noTicket,
                this::onTicketChanged
        );

        headTabsLayout = headAdView.findViewById(R.id.carwash_head_tabs);

        headBanner = headAdView.findViewById(R.id.carwash_head_xbanner);

        // The banner width is the screen width minus 30dp, and the height keeps a 345:92 ratio
        // with integer division. For example, a width of 1035px gives 1035 × 92 / 345 = 276px.
        ViewGroup.LayoutParams bannerParams = headBanner.getLayoutParams();
        bannerParams.width = DimenUtils.getScreenWidth() - DimenUtils.dp2px(30.0F);
        bannerParams.height = bannerParams.width * 92 / 345;
        headBanner.setLayoutParams(bannerParams);

        // The header tabs must exist before the pinned tabs, because each pinned tab is
        // constructed with its header twin.
        headTabs[0] = new StoreFilterTabView(
                this,
                headAdView.findViewById(R.id.carwash_head_tab1),
                this::onHeadTab1Click,
                (DataCallback<Boolean>) this::onHeadTab1Loading
        );
        headTabs[1] = new StoreFilterTabView(
                this,
                headAdView.findViewById(R.id.carwash_head_tab2),
                this::onHeadTab2Click,
                (DataCallback<Boolean>) this::onHeadTab2Loading
        );
        headTabs[2] = new StoreFilterTabView(
                this,
                headAdView.findViewById(R.id.carwash_head_tab3),
                this::onHeadTab3Click,
                (DataCallback<Boolean>) this::onHeadTab3Loading
        );
        headTabs[3] = new StoreFilterTabView(
                this,
                headAdView.findViewById(R.id.carwash_head_tab4),
                this::onHeadTab4Click,
                (DataCallback<Boolean>) this::onHeadTab4Loading
        );


        ((MyListView) contentView).addHeaderView(headAdView);

        // The footer starts hidden and attached. stateUtil draws the empty and error states into
        // it, which is why showStoreList sizes it.
        footerView = CommonUtils.inflateLayout(self, R.layout.view_footerview);
        footerView.setBackgroundColor(Color.WHITE);
        footerView.setVisibility(View.GONE);
        ((MyListView) contentView).addFooterView(footerView);
        stateUtil = new ErrorSection(this, footerView);

        // Scrolling drives updateTabPosition, which decides which tab set is shown.
        setScrollListener(this::updateTabPosition);
        // The constructor overloads differ per tab. Each pinned tab gets its index, its filter
        // callback, the reset callback that closes the other arrows, its header twin and a loading
        // callback.
        tabs[0] = new StoreFilterTabView(
                this,
                findView(R.id.storechanel_tab1),
                0,
                this::onAreaSelected,
                this::resetTabsExcept0,
                headTabs[0],
                (DataCallback<Boolean>) this::onChannelTab1Loading
        );

        tabs[1] = new StoreFilterTabView(this,
                false,
                findView(R.id.storechanel_tab2),
                this::onCategoryInfoChanged,
                1,
                this::resetTabsExcept1,
                headTabs[1],
                (DataCallback<Boolean>) this::onChannelTab2Loading
        );
        tabs[1].setCategoryListCallback(this::updateMenus);

        tabs[2] = new StoreFilterTabView(this,
                findView(R.id.storechanel_tab3),
                2,
                this::onConditionChanged,
                this::resetTabsExcept2,
                headTabs[2],
                (DataCallback<Boolean>) this::onChannelTab3Loading
        );


        tabs[3] = new StoreFilterTabView(self,
                this::onScreenFilterChanged,
                findView(R.id.storechanel_tab4),
                3,
                this::resetTabsExcept3,
                headTabs[3],
                (DataCallback<Boolean>) this::onChannelTab4Loading

        );

        // The city comes from IndexFragment's static field, with a fixed city name as fallback
        // when that is empty.
        mCityName = IndexFragment.cityName;
        if (TextUtils.isEmpty(mCityName)) {
            mCityName = "上海市";
        }
        tabs[0].setCity(mCityName);
        tabs[1].setService(categoryInfo);
        if (categoryInfo != null) {
            mCategoryCode = categoryInfo.getCategoryCode();
            mSubCategoryCode = categoryInfo.getSubcategoryCode();
            menuAdapter.selectSubCategory(categoryInfo.getCategoryCode() + categoryInfo.getSubcategoryCode());
        }
        tabs[2].setPriority(null);

        tabs[3].setDisplayText("门店筛选");


        msgHelper = new NoticeBarPresenter(this, findView(R.id.carwash_msg));

        // The search icon shows only when no ticket was passed in.
        findView(R.id.rightImg).setVisibility(TextUtils.isEmpty(ticketId) ? View.VISIBLE : View.GONE);
        findView(R.id.rightImg).setOnClickListener(this);
        // The car is applied before the confirmation view is built, so the popup starts with the
        // same car text as the title.
        loveCar = UserSession.getShared().getCarData();
        refreshCarTitle();
        confirmPopup = new CarWashConfirmationPopupView(self, loveCar != null ? loveCar.getCarInfoNoPlateNumber() : "");
        confirmPopup.setInotification(this::showPopup);

        // These observers keep the city and the car in sync for the fragment's lifetime.
        UserSession.getShared().observeSessionToken(this, this::changeCity);
        UserSession.getShared().observeCarData(this, this::updateCarInfo);

        CarWashStoreListFragment fragment = this;

        // Ad, store and voucher-take results are delivered to the handlers through these
        // observers, so the handlers must be registered before any load starts.
        getViewModel(OilViewModelProvider.AdViewModel.class).getData().observe(fragment, this::onAdInfoLoaded);
        getViewModel(CarWashResponses.StoreViewModel.class).getData().observe(fragment, this::onStoreLoaded);
        getViewModel(VoucherApiCalls.EmptyCallOne.class).getData().observe(fragment, this::onCouponTaken);

        checkNet();

    }

    /**
     * Returns when detached, because the request and analytics need the host activity.
     */
    @Override
    public void getData(int pageNum) {
        if (getActivity() == null) return;

        Map<String, String> param = new HashMap<>();
        param.put("info",
                CommonUtils.formatTwoDigits(pageNum)
        );
        MobclickAgent.onEvent(self, "shop_list_index", param);


        // Optional filters are added only when non-empty. bigCar, the subcategory code, the
        // coordinates and the page number are always set.
        CarwashStoreListReq req = new CarwashStoreListReq();
        req.setCityName(mCityName);
        if (!TextUtils.isEmpty(mAreaNumber)) {
            req.setAreaNumber(mAreaNumber);
        }

        if (!TextUtils.isEmpty(mCategoryCode)) {
            req.setServiceCode(mCategoryCode);
        }
        if (!TextUtils.isEmpty(mPriority)) {
            req.setPriority(mPriority);
        }
        req.setBigCar(bigCar);
        if (storeScreen != null) {
            if (!TextUtils.isEmpty(storeScreen.chainStr)) {

                req.setChainStr(storeScreen.chainStr);
            }
            if (!TextUtils.isEmpty(storeScreen.storeTypeStr)) {
                req.setStoreTypeStr(storeScreen.storeTypeStr);
            }
            if (!TextUtils.isEmpty(storeScreen.isOpenStr)) {
                req.setIsOpenStr(storeScreen.isOpenStr);
            }
            if (!TextUtils.isEmpty(storeScreen.stationStr)) {
                req.setStationStr(storeScreen.stationStr);
            }
        }
        req.setSubCategoryCode(mSubCategoryCode);
        if (!TextUtils.isEmpty(ticketId)) req.setTicketId(ticketId);
        req.setCusumerLatitude(SpUtil.getString("lat"));
        req.setCusumerLongitude(SpUtil.getString("log"));
        req.setPageNum(pageNum + "");
        // Only the first page shows a blocking load.
        getViewModel(CarWashResponses.StoreViewModel.class)
                .setBlocking(pageNum == 1)
                .loadTypedWithHeader("v6_4/carwashStore/carwashStoreList", req, StoreEvaluateLabelDataRes.class);
        // A page-1 load that was not caused by a filter callback also reloads the notice bar and,
        // when category menus are enabled and there is no ticket, the menu ad.
        if (pageNum == 1 && needRefresh) {
            msgHelper.requestNotice("SLI223");
            if (needCategory && noTicket) {
                menuAdapter.loadAdInfo("SLI223");
            }
        }
        needRefresh = true;
    }

    @Override
    public boolean getOneBoolean() {
        // stops at the first tab that reports true; otherwise falls back to the confirmation popup
        boolean b = true;
        // Each assignment overwrites b, so after a full pass without a match b is false and the
        // popup fallback runs.
        for (int i = 0; i < tabs.length; i++) {
            if (b = tabs[i].isCurrentPopupOpen()) break;
        }
        if (!b) {
            b = dismissPopupIfShowing();
        }
        return b;
    }

    /**
     * After the base class shows the message, the footer is reset through the error path, so the
     * message has the full footer height.
     */
    @Override
    public void setErrorTextWithImage(String errMsg, int resId, boolean Listvisible) {
        super.setErrorTextWithImage(errMsg, resId, Listvisible);
        showStoreList(null, true);
    }

    /**
     * Applies a car that updateCarInfo parked while a login was pending, and then clears it.
     */
    @Override
    public void refresh() {
        if (pendingCar != null) {
            loveCar = pendingCar;
            pendingCar = null;
            refreshCarTitle();
        }
    }

    /**
     * For 108 (store details) and 109, the car is read only when the result code equals the
     * request code. A wrong extra type is caught and leaves the current car unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 109:
            case 108:
                if (resultCode == requestCode) {
                    if (data != null) {
                        try {
                            LoveCarData t = (LoveCarData) data.getSerializableExtra("bundle");
                            if (t != null) {
                                loveCar = t;
                                if (confirmPopup != null)
                                    confirmPopup.setCarInfo(t != null ? t.getCarInfoNoPlateNumber() : "");
                                refreshCarTitle();
                            }
                        } catch (ClassCastException ignored) {

                        }
                    }
                }
                break;
            // Returns on a mismatching result. On a match, only the title check runs against the
            // current car.
            case 121:
                if (resultCode != 121) return;
                refreshCarTitle();
                break;
        }

    }

    /**
     * The search screen receives the current city, car type and car. A car-title tap while logged
     * out sets waitingLogin, so the car update after login is parked.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rightImg) {
            MobclickAgent.onEvent(self, "home_shop_search_icon");
            Bundle argument = new Bundle();
            argument.putString("city", mCityName);
            argument.putString("BigCar", bigCar);
            argument.putSerializable("Car", loveCar);
            startActivity(SeekCarWashKerwordActivity.class, argument);
        } else if (id == R.id.txtTitle) {
            if (CommonUtils.checkLoginOrRedirect(self)) {
                MobclickAgent.onEvent(self, "home_shop_car_switch");
                MyLoveCarListActivity.startAct(this, "carWash", false);
            } else {
                waitingLogin = true;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissPopupIfShowing();
    }

    /**
     * Loads the channel red-pack popups, then reloads the list.
     */
    @Override
    public void onLoadData() {

        if (channelDialog != null) channelDialog.loadPopups("SLI223");
        onRefreshing();
    }

    /**
     * Drops a held buy choice so a later location change does not replay it.
     */
    public void onRestart() {
        pendingStore = null;
            pendingService = null;
    }

    /**
     * At the top, the header tabs are shown without recording that in headVisible.
     */
    @Override
    public void onScrolledToTop() {
        super.onScrolledToTop();
        setHeadVisible(true, false);
    }

    /**
     * Rows are recycled, so each optional view is first reset to GONE and then shown only if this
     * item needs it.
     */
    @Override
    public void onBindItem(SuperViewHolder helper, int position, CarWashStoreListBean item) {
        if (helper == null || item == null) return;
        helper.setText(R.id.carwashdetails_shopname, CommonUtils.defaultEmpty(item.getShopName()));
        helper.setText(R.id.scoreTex, TextUtils.isEmpty(item.getRating()) ? "0" : item.getRating());
        helper.setText(R.id.carwashdetails_ordernum, !TextUtils.isEmpty(item.getOrderNum()) ? item.getOrderNum() : "0");
        helper.setText(R.id.carwashdetails_address, CommonUtils.defaultEmpty(item.getAddress()));
        helper.setVisibility(R.id.priceTex, View.GONE);
        helper.setVisibility(R.id.item_price, View.GONE);

        helper.setVisibility(R.id.resting_layout, View.GONE);
        // Status "3" shows the paused label with its resume time. Other statuses show the opening
        // hours only when the store is closed.
        if (!TextUtils.isEmpty(item.getIsStatus()) && item.getIsStatus().equals("3")) {
            helper.setVisibility(R.id.pauseBusinessTex, View.VISIBLE);
            helper.setText(R.id.carwashdetails_recoverbusiness, CommonUtils.defaultEmpty(item.getEndTime()) + " 恢复营业");
            helper.setVisibility(R.id.carwashdetails_recoverbusiness, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.pauseBusinessTex, View.GONE);
            helper.setVisibility(R.id.carwashdetails_recoverbusiness, View.GONE);

            if (!item.isOpen()) {
                helper.setVisibility(R.id.resting_layout, View.VISIBLE);
                helper.setText(R.id.resting_time, item.getOpenTimeStart() + "-" + item.getOpenTimeEnd());
            }


        }


        helper.setText(R.id.carwashdetails_distance, CommonUtils.formatDistance(item.getDistance()));
        helper.setVisibility(R.id.carwashdetails_distance, View.VISIBLE);

        SimpleDraweeView imageView = (SimpleDraweeView) helper.getView(R.id.doorPhotoImg);
        if (!TextUtils.isEmpty(item.getDoorPhotoUrl())) {
            ImageLoadUtils.loadUrlSimple(imageView, item.getDoorPhotoUrl());
        } else {
            ImageLoadUtils.loadResource(imageView, R.mipmap.xcmdmr);
        }
        helper.setVisibility(R.id.item_chainstore1, View.GONE);
        // item_price was hidden just above, so in practice the chain tag follows isChain alone.
        if (helper.getView(R.id.item_price).getVisibility() == View.GONE && item.isChain()) {
            helper.setVisibility(R.id.item_chainstore1, View.VISIBLE);
        }

        helper.setVisibility(R.id.item_carwash_commentlayouts, View.GONE);
        helper.setVisibility(R.id.item_carwash_commentlayout, View.GONE);
        if (!TextUtils.isEmpty(item.getShowEvaluateText())) {
            helper.setImageResource(R.id.item_carwash_commentimg, R.mipmap.icon_carwash_comment);
            helper.setText(R.id.item_carwash_commenttext, item.getShowEvaluateText());
            helper.setVisibility(R.id.item_carwash_commentlayout, View.VISIBLE);
            helper.setVisibility(R.id.item_carwash_commentlayouts, View.VISIBLE);
        }
        helper.setVisibility(R.id.item_carwash_buytag, View.GONE);
        // The buy tag also reveals the outer comment container even when there is no comment text.
        if (item.isBuy()) {
            helper.setVisibility(R.id.item_carwash_buytag, View.VISIBLE);
            helper.setVisibility(R.id.item_carwash_commentlayouts, View.VISIBLE);
        }


        LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.car_wash_item_servicelayout);
        // Service rows are rebuilt on every bind. Each buy tap reports this row's store together
        // with the tapped service.
        linearLayout.removeAllViews();

        List<CarWashStoreListBean.ServiceListBean> list = item.getServiceList();
        if (list != null && list.size() > 0) {
            StoreServiceHolder serviceHolder;
            for (int j = 0, len = list.size(); j < len; j++) {
                serviceHolder = new StoreServiceHolder(
                        self,
                        LayoutInflater.from(self).inflate(R.layout.include_store_service, null, false),
                        (bean) -> onBuyService(item, bean)
                );

                // the last service row is bound without a divider
                serviceHolder.bindService(list.get(j), j + 1 != len);
                linearLayout.addView(serviceHolder.view);
            }
        }


        helper.setOnClickListener(R.id.carWashItemLin, aView -> onStoreItemClick(position, item, aView));

        ViewGroup group = (ViewGroup) helper.getView(R.id.car_wash_views);
        // The gift container is cleared first so that a recycled row never keeps another store's
        // envelope.
        group.removeAllViews();
        if (item.getPayEndGift() != null) {
            View payEnd = CommonUtils.inflateLayout(self, R.layout.item_red_envelope);
            // An empty listener makes the envelope clickable, so taps on it are consumed instead
            // of reaching the row click.
            payEnd.setOnClickListener(v -> {

            });
            ((ViewGroup) helper.getView(R.id.car_wash_views)).addView(payEnd);
            TextView title = payEnd.findViewById(R.id.red_envelope_title);
            // The gift amount has trailing zeros trimmed, and the term fills the validity text.
            // Only the go button takes the coupon.
            title.setText(Html.fromHtml("送您一张<font color='#FF5C00'>¥" + CommonUtils.trimTrailingZeros(item.getPayEndGift().getRuleReduce() + "") + "</font>洗车券"));

            title = payEnd.findViewById(R.id.red_envelope_des);
            title.setText(String.format("先到先得 有效期只有%s天", item.getPayEndGift().getTerm()));

            title = payEnd.findViewById(R.id.red_envelope_go);
            title.setOnClickListener(v -> onTakeCoupon(item, v));


        }
    }

    @Override
    public void onEmptyData() {
        // The server's ticket reason is shown only when a ticket is in use and both the reason and
        // its code are present. The code "0001" switches to a different image.
        if (noTicket || TextUtils.isEmpty(ticketReason) || TextUtils.isEmpty(ticketReasonCode)) {
            setErrorTextWithImage(getResources().getString(R.string.no_store),
                    R.mipmap.icon_empty_nostore, false);
        } else {
            int resId = R.mipmap.icon_empty_nostore;
            if (TextUtils.equals(ticketReasonCode, "0001"))
                resId = R.mipmap.icon_empty_store_notapplicable;
            setErrorTextWithImage(ticketReason, resId, false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_carwash;
    }



}
