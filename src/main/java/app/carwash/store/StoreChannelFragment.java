/*
 * Shows a paged list of car-wash stores with a scrolling header (banner, category menu and four
 * filter tabs) and a pinned copy of that menu and filter bar that appears once the header scrolls
 * under the title. Filter callbacks from the tab controllers and the category menu store the
 * chosen area, service, sort order, screen filter or ticket in fields and call onRefreshing.
 * getData then builds a store-list request from those fields, and results arrive through a
 * view-model observer into updateStoreList, which appends rows and sizes a footer. Scroll
 * position, popup open/close callbacks and scroll-to-top decide whether the pinned bar shows,
 * sharing the headVisible flag. Car, city and keyword changes come from session observers and
 * activity results, and each triggers a refresh only when its value actually differs.
 */
package app.carwash.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import org.byteam.superadapter.SuperViewHolder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.business.car.MyLoveCarListActivity;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.business.carwash.res.GetCategoryInfoData;
import com.dravetix.xiche.business.carwash.res.StoreChannelDataRes;
import com.dravetix.xiche.business.carwash.res.StoreChannelDataRes.StoreChannelListBean;
import com.dravetix.xiche.business.home.fragment.IndexFragment;
import com.dravetix.xiche.business.home.req.GetIconInfoReq;
import com.dravetix.xiche.business.home.res.GetIconInfoRes;
import com.dravetix.xiche.business.maintenance.dialog.StoreScreenPopup.StoreScreen;
import com.dravetix.xiche.business.store.CarWashDetailsActivity;
import com.dravetix.xiche.business.store.SeekCarWashKerwordActivity;
import com.dravetix.xiche.business.store.req.CarwashStoreListReq;
import com.dravetix.xiche.business.user.voucher.javabean.res.CategoryInfoByServiceCodeRes;
import com.dravetix.xiche.config.Store;
import com.dravetix.xiche.ui.dialog.ChannelRedPackDialog;
import com.dravetix.xiche.view.MyListView;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.stx.xhb.androidx.XBanner;
import com.umeng.analytics.MobclickAgent;

import app.car.violation.Refreshable;
import app.base2.PagedListFragment;
import app.carwash.holder.CarWashHeaderHolder;
import app.carwash.holder.StoreChannelDescHolder;
import app.carwash.holder.StoreFilterTabView;
import app.carwash.holder.StoreTagHolder;
import app.core.UserSession;
import app.order.view.NoticeBarPresenter;
import app.ui.ErrorSection;
import app.util.AppLog;
import app.util.CommonUtils;
import app.util.NetworkUtils;
import app.util.ImageLoadUtils;
import app.util.SpUtil;

import dimen.DimenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.Initializable;

import viewmodel.OilViewModelProvider;

import carwash.res.CarWashResponses;

public class StoreChannelFragment extends PagedListFragment<StoreChannelListBean> implements
    View.OnClickListener, Initializable, Refreshable {

  private String keyword = "";

  private LinearLayout headTabs;

  /**
   * Sort order sent as the request's priority; it starts as the distance option, matching the
   * initial label set on the third pinned tab in initAfterView.
   */
  private String priority = Store.Priority.dis.getValues();

  private String carTitle;
  private String carType;

  private LoveCarData loveCar;
  /**
   * Car received while a switch was pending; it is held here and only applied to loveCar when
   * refresh() is called.
   */
  private LoveCarData pendingLoveCar;
  /**
   * Set when the car-switch title is tapped but the login check fails, so the next car update is
   * parked in pendingLoveCar instead of being applied at once.
   */
  private boolean pendingCarSwitch = false;

  private XBanner banner;
  private View menuLayout;

  private String areaNumber;
  private String cityName;

  private LinearLayout tabsLayout;
  /**
   * Controllers for the pinned filter bar; each one is built with the matching entry of
   * headTabControllers, so index i here and there refer to the same filter.
   */
  private StoreFilterTabView[] tabControllers = new StoreFilterTabView[4];
  /**
   * Reused buffer for getLocationOnScreen of the header tabs on every scroll event, avoiding a new
   * array per call.
   */
  private int[] location = new int[2];

  private String categoryCode;
  private String subcategoryCode;

  private CategoryInfoByServiceCodeRes categoryInfo;

  private ChannelRedPackDialog redPackDialog;

  private StoreScreen screen;

  private NoticeBarPresenter msgHelper;

  private View footerView;

  private View headView;

  private CarWashHeaderHolder menuAdapter;

  /**
   * Controllers for the filter tabs inside the list header view; their selection callbacks scroll
   * the list and open the matching pinned tab.
   */
  private StoreFilterTabView headTabControllers[] = new StoreFilterTabView[4];

  private String ticketId;

  private YRecyclerView menuList;

  /**
   * When true, a first-page load also reloads the notice bar, header ad and icons; filter
   * callbacks clear it so a plain filter change reloads only the store list.
   */
  private boolean needReload = true;

  private TextView titleView;

  /**
   * Used as the list position to scroll to when a header tab is tapped, not as the current page of
   * data.
   */
  public int pageNum = 1;

  /**
   * Screen y of the title bar's bottom edge, computed once on the first scroll event and cached;
   * zero means not yet measured.
   */
  private int titleBottom = 0;

  /**
   * Always attaches an empty Bundle, so getArguments is non-null and initBeforeView wires the back
   * button.
   */
  public static StoreChannelFragment newInstance(){
    StoreChannelFragment orderListFragmentFragment = new StoreChannelFragment();
    Bundle args = new Bundle();
    orderListFragmentFragment.setArguments(args);
    return orderListFragmentFragment;
  }


  /**
   * Called by the header category menu; stores the ticket id sent with every later store request
   * and reloads the list.
   */
  private void setTicketId(String mTicketId) {
    ticketId = mTicketId;
    onRefreshing();
  }

  /**
   * Category list delivered by the service tab is handed to the header menu so both show the same
   * categories.
   */
  private void setMenuData(List data) {
    menuAdapter.updateCategories(data);
  }

  //上方菜单选中时的回调
  private void scrollToTab1Anchor(int tabIndex) {
    // The tabIndex argument is ignored; each of these four handlers passes its own fixed
    // pinned-tab index, 0 to 3.
    scrollToTabAnchor(0);
  }

  private void scrollToTab2Anchor(int tabIndex) {
    scrollToTabAnchor(1);
  }

  private void scrollToTab3Anchor(int tabIndex) {
    scrollToTabAnchor(2);
  }

  private void scrollToTab4Anchor(int tabIndex) {
    scrollToTabAnchor(3);
  }


  //头部item点击，标题下滑置顶
  private void scrollToTabAnchor(final int tabIndex) {
    ((MyListView) contentView).smoothScrollToPositionFromTop(pageNum, DimenUtils.dp2px(68.0F), 0);
    // The scroll is repeated 100 ms later, after which the pinned bar is shown and the matching
    // pinned tab's popup is opened.
    contentView.postDelayed(() -> scrollToTabAnchorNow(tabIndex), 100);
  }

  //头部item点击，设置固定头可见
  private void scrollToTabAnchorNow(int tabIndex) {
    ((MyListView) contentView).smoothScrollToPositionFromTop(pageNum, DimenUtils.dp2px(68.0F), 0);
    // Passing false for hide shows the pinned bar, without changing headVisible.
    setTabBarVisible(false, false);
    tabControllers[tabIndex].switchTab();
  }

  //上方菜单关闭时的回调
  private void syncTab1Visibility(Boolean allClosed) {
    // The pinned bar is hidden only when allClosed is false and the last scroll left the header
    // tabs on screen; in every other case it is shown. The other seven sync handlers below use the
    // same rule.
    setTabBarVisible(!allClosed && headVisible, false);
  }

  private void syncTab2Visibility(Boolean allClosed) {
    setTabBarVisible(!allClosed && headVisible, false);
  }

  private void syncTab3Visibility(Boolean allClosed) {
    setTabBarVisible(!allClosed && headVisible, false);
  }

  private void syncTab4Visibility(Boolean allClosed) {
    setTabBarVisible(!allClosed && headVisible, false);
  }

  private void syncHeadTab1Visibility(Boolean allClosed) {
    setTabBarVisible(!allClosed && headVisible, false);
  }

  private void syncHeadTab2Visibility(Boolean allClosed) {
    setTabBarVisible(!allClosed && headVisible, false);
  }

  private void syncHeadTab3Visibility(Boolean allClosed) {
    setTabBarVisible(!allClosed && headVisible, false);
  }

  private void syncHeadTab4Visibility(Boolean allClosed) {
    setTabBarVisible(!allClosed && headVisible, false);
  }

  /**
   * Last scroll-based visibility decision: true while the header tabs are still at or below the
   * title bar, so the pinned copy is hidden.
   */
  private boolean headVisible = true;


  /**
   * hide=true makes the pinned menu and filter bar GONE and false makes them VISIBLE. Only when
   * canAlways is true is the decision remembered in headVisible, which onScrollChanged does and
   * popup callbacks do not.
   */
  private void setTabBarVisible(boolean hide, boolean canAlways) {
    if (canAlways) {
      headVisible = hide;
    }
    if (hide) {
      //隐藏固定的菜单和筛选栏
      menuLayout.setVisibility(View.GONE);
      tabsLayout.setVisibility(View.GONE);
      menuAdapter.setSubRecyclerVisible(false);
    } else {
      menuLayout.setVisibility(View.VISIBLE);
      tabsLayout.setVisibility(View.VISIBLE);
      menuAdapter.setSubRecyclerVisible(true);
    }
  }

  /**
   * Logs the tapped row index to analytics, then opens store details with the current city,
   * service codes and car; request code 108 is handled in onActivityResult.
   */
  private void onStoreItemClicked(int position, StoreChannelListBean item, View view) {
    //统计
    Map<String, String> umAppkey = new HashMap<>();
    umAppkey.put("info", CommonUtils.formatTwoDigits(position));
    MobclickAgent.onEvent(self, "store_list", umAppkey);
    CarWashDetailsActivity.startAct(self, cityName, item.getShopCode(), categoryCode, subcategoryCode, loveCar, true,
        108, "3", null);
  }

  //把服务项目选择回调应用到查询条件上
  private void onCategorySelected(CategoryInfoByServiceCodeRes data) {
    // A null selection still reloads the list, keeping the previous category and subcategory
    // codes.
    categoryInfo = data;
    if (categoryInfo != null) {
      categoryCode = categoryInfo.getCategoryCode();
      subcategoryCode = categoryInfo.getSubcategoryCode();

      // The header menu is told the selected item by the two codes joined into one string, e.g.
      // "A" and "01" become "A01".
      menuAdapter.selectSubCategory(categoryCode + subcategoryCode);
      //友盟统计次数
      Map<String, String> umAppkey = new HashMap<>();
      umAppkey.put("info", categoryInfo.getSubcategoryName());
      MobclickAgent.onEvent(self, "store_list_service", umAppkey);
    }
    needReload = false;
    onRefreshing();
  }

  /**
   * Area code chosen in the first filter tab; the header extras are not reloaded because
   * needReload is cleared first.
   */
  private void onAreaSelected(String code, String name) {
    areaNumber = code;
    needReload = false;
    onRefreshing();
    //友盟统计次数
    Map<String, String> umAppkey = new HashMap<>();
    umAppkey.put("info", name);
    MobclickAgent.onEvent(self, "store_list_area", umAppkey);
  }

  /**
   * The selected title becomes the sort priority sent with the request, while isOpen is only used
   * as the analytics value.
   */
  private void onConditionSelected(String title, String isOpen) {
    priority = title;
    needReload = false;
    onRefreshing();
    //友盟统计次数
    Map<String, String> umAppkey = new HashMap<>();
    umAppkey.put("info", isOpen);
    MobclickAgent.onEvent(self, "store_list_condition", umAppkey);
  }

  /**
   * Screen filter fields that are empty are left out of the request in getData; a null screen
   * sends none of them.
   */
  private void onScreenFilterChanged(StoreScreen data) {
    screen = data;
    StoreScreen.onStatistics(self, "store_list_filter", data);
    onRefreshing();
  }

  /**
   * Ignores empty names and the current city. A new city clears the area code, since area codes
   * belong to a city, forces the header extras to reload, and hides the pinned bar before
   * refreshing.
   */
  private void onCityChanged(String city) {
    if (!TextUtils.equals(cityName, city) && !TextUtils.isEmpty(city)) {
      cityName = city;
      areaNumber = null;
      tabControllers[0].setCity(city);
      needReload = true;
      setTabBarVisible(true, false);
      onRefreshing();
    }
  }

  /**
   * Reloads only when the value really changes; TextUtils.equals treats two nulls as equal.
   */
  private void onKeywordChanged(String keyword1) {
    if (!TextUtils.equals(keyword, keyword1)) {
      keyword = keyword1;
      onRefreshing();
    }
  }

  private void onLoveCarChanged(LoveCarData car) {
    //未登录时点过切换车型，先暂存车辆
    if (pendingCarSwitch) {
      // The flag is one-shot: it is cleared here, so only the first car update after a failed
      // login check is parked.
      pendingCarSwitch = false;
      pendingLoveCar = car;
      return;
    }
    loveCar = car;
    refreshCarTitle();
  }

  /**
   * Used as the red-pack dialog's voucher callback, so a voucher change reloads the list only with
   * a network connection.
   */
  private void refreshIfConnected() {
    if (NetworkUtils.getInstance().isNetworkConnected(self)) {
      onRefreshing();
    }
  }

  /**
   * Rows are recycled, so every optional view is reset to GONE or cleared before it is
   * conditionally shown again; otherwise a row would keep labels from a previous store.
   */
  @Override
  public void onBindItem(SuperViewHolder holder, int position, StoreChannelListBean item) {
    holder.setText(R.id.carwashdetails_shopname, CommonUtils.nullToEmpty(item.getShopName()));
    holder.setText(R.id.scoreTex, TextUtils.isEmpty(item.getRating()) ? "0" : item.getRating());
    holder.setText(R.id.carwashdetails_ordernum, !TextUtils.isEmpty(item.getOrderNum()) ? item.getOrderNum() : "0");
    holder.setText(R.id.carwashdetails_address, CommonUtils.nullToEmpty(item.getAddress()));
    holder.setImageResource(R.id.item_carwash_commentimg, R.mipmap.icon_notcarwash_comment);
    holder.setVisibility(R.id.priceTex, View.GONE);
    holder.setVisibility(R.id.item_price, View.GONE);
    if (!TextUtils.isEmpty(item.getCprice())) {
      holder.setVisibility(R.id.priceTex, View.VISIBLE);
      holder.setVisibility(R.id.item_price, View.VISIBLE);
      holder.setText(R.id.priceTex, item.getCprice());
    }
    holder.setVisibility(R.id.resting_layout, View.GONE);
    //暂停营业
    if (!TextUtils.isEmpty(item.getIsStatus()) && item.getIsStatus().equals("3")) {
      // Status "3" shows the pause label with the end time followed by the resume text; for any
      // other status a closed store instead shows its opening hours, e.g. "08:00-20:00".
      holder.setVisibility(R.id.pauseBusinessTex, View.VISIBLE);
      holder.setText(R.id.carwashdetails_recoverbusiness, CommonUtils.nullToEmpty(item.getEndTime()) + " 恢复营业");
      holder.setVisibility(R.id.carwashdetails_recoverbusiness, View.VISIBLE);
    } else {
      holder.setVisibility(R.id.pauseBusinessTex, View.GONE);
      holder.setVisibility(R.id.carwashdetails_recoverbusiness, View.GONE);
      if (!item.isOpen()) {
        holder.setVisibility(R.id.resting_layout, View.VISIBLE);
        holder.setText(R.id.resting_time, item.getOpenTimeStart() + "-" + item.getOpenTimeEnd());
      }
    }
    holder.setText(R.id.carwashdetails_distance, CommonUtils.formatDistance(item.getDistance()));
    holder.setVisibility(R.id.carwashdetails_distance, View.VISIBLE);
    SimpleDraweeView doorPhoto = (SimpleDraweeView) holder.getView(R.id.doorPhotoImg);
    if (!TextUtils.isEmpty(item.getDoorPhotoUrl())) {
      ImageLoadUtils.loadUrl(item.getDoorPhotoUrl(), doorPhoto);
    } else {
      ImageLoadUtils.loadResource(doorPhoto, R.mipmap.xcmdmr);
    }
    holder.setVisibility(R.id.item_chainstore, View.GONE);
    holder.setVisibility(R.id.item_chainstore1, View.GONE);
    holder.setVisibility(R.id.item_price, View.GONE);
    if (item.isChain()) {
      holder.setVisibility(R.id.item_chainstore1, View.VISIBLE);
    }
    holder.setVisibility(R.id.item_carwash_commentlayout, View.GONE);
    if (!TextUtils.isEmpty(item.getShowEvaluateText())) {
      holder.setText(R.id.item_carwash_commenttext, item.getShowEvaluateText());
      holder.setVisibility(R.id.item_carwash_commentlayout, View.VISIBLE);
    }
    holder.setVisibility(R.id.item_carwash_buytag, View.GONE);
    if (item.isBuy()) {
      holder.setVisibility(R.id.item_carwash_buytag, View.VISIBLE);
      holder.setVisibility(R.id.item_carwash_commentlayouts, View.VISIBLE);
    }
    //门店标签
    LinearLayout tagLayout = (LinearLayout) holder.getView(R.id.car_wash_item_taglayout);
    // Tags are rebuilt on each bind: old tag views are removed and the layout stays hidden when
    // the list is null or empty.
    tagLayout.removeAllViews();
    tagLayout.setVisibility(View.GONE);
    List<String> storeTags = item.getStoreTags();
    if (storeTags != null && storeTags.size() > 0) {
      int size = storeTags.size();
      tagLayout.setVisibility(View.VISIBLE);
      for (int i = 0; i < size; i++) {
        tagLayout.addView(new StoreTagHolder(this).bindTag(storeTags.get(i)));
      }
    }
    //用户可用券
    LinearLayout serviceLayout = (LinearLayout) holder.getView(R.id.car_wash_item_servicelayout);
    // Same rebuild pattern for the user's usable vouchers, one view per voucher.
    serviceLayout.setVisibility(View.GONE);
    serviceLayout.removeAllViews();
    List<StoreChannelDataRes.UserVoucherBean> userVoucher = item.getUserVoucher();
    if (userVoucher != null && userVoucher.size() > 0) {
      serviceLayout.setVisibility(View.VISIBLE);
      int size = userVoucher.size();
      for (int i = 0; i < size; i++) {
        serviceLayout.addView(new StoreChannelDescHolder(this).bindVoucher(userVoucher.get(i)));
      }
    }
    holder.setOnClickListener(R.id.carWashItemLin, v -> onStoreItemClicked(position, item, v));
  }

  /**
   * Called with the page to load, starting at 1; only the first page blocks the UI while the
   * request runs.
   */
  @Override
  public void getData(int page) {
    // Returns without a request when the fragment is no longer attached to an activity.
    if(getActivity()==null){//销毁了
      return;
    }
    //友盟统计次数
    Map<String, String> umAppkey = new HashMap<>();
    umAppkey.put("info", CommonUtils.formatTwoDigits(page));
    MobclickAgent.onEvent(self, "store_list_index", umAppkey);
    //请求门店列表
    CarwashStoreListReq req = new CarwashStoreListReq();
    // City, car type and subcategory are always set, even when null; area, service, ticket,
    // priority and screen fields are added only when non-empty.
    req.setCityName(cityName);

    if (!TextUtils.isEmpty(areaNumber))
      req.setAreaNumber(areaNumber);
    if (!TextUtils.isEmpty(categoryCode))
      req.setServiceCode(categoryCode);
    if (!TextUtils.isEmpty(ticketId))
      req.setTicketId(ticketId);
    if (!TextUtils.isEmpty(priority)) {
      req.setPriority(priority);
    }

    if (screen != null) {
      if (!TextUtils.isEmpty(screen.chainStr)) {
        req.setChainStr(screen.chainStr);
      }
      if (!TextUtils.isEmpty(screen.storeTypeStr)) {
        req.setStoreTypeStr(screen.storeTypeStr);
      }
      if (!TextUtils.isEmpty(screen.isOpenStr)) {
        req.setIsOpenStr(screen.isOpenStr);
      }
      if (!TextUtils.isEmpty(screen.stationStr)) {
        req.setStationStr(screen.stationStr);
      }
    }
    req.setBigCar(carType);
    req.setSubCategoryCode(subcategoryCode);
    // Coordinates are read from saved preferences under "lat" and "log" at request time; the page
    // number is sent as a string.
    req.setCusumerLatitude(SpUtil.getString("lat"));
    req.setCusumerLongitude(SpUtil.getString("log"));
    req.setPageNum(page+"");
    CarWashResponses.StoreChannelResult server = getViewModel(CarWashResponses.StoreChannelResult.class);
    server.setBlocking(page == 1).loadTypedWithHeader("v6_4/carwashStore/storeList", req, StoreChannelDataRes.class);
    //加载第一页数据的时候调用
    if (page == 1 && needReload) {
      // The same channel code is used for the notice, header ad, icons and red-pack popups.
      msgHelper.requestNotice("MD3178");
      menuAdapter.loadAdInfo("MD3178");
      requestIconInfo();
    }
    // Reset after every load, so a filter callback's false value suppresses the header reload for
    // exactly one getData call.
    needReload = true;
  }

  /**
   * Loads icon data for the current city and channel without blocking; the city code comes from
   * IndexFragment's static field.
   */
  private void requestIconInfo() {
    GetIconInfoReq req = new GetIconInfoReq();
    req.setCityName(cityName);
    req.setCityCode(IndexFragment.cityCode);
    req.setChannelCode("MD3178");
    OilViewModelProvider.IconViewModel homeViewModel = getViewModel(OilViewModelProvider.IconViewModel.class);
    homeViewModel.setBlocking(false).loadTypedWithHeader("/v6_3/page/getIconInfo", req, GetIconInfoRes.class);
  }

  /**
   * Returns true as soon as one pinned tab reports its popup open, and false when none of the four
   * do.
   */
  @Override
  public boolean getOneBoolean() {
    boolean one = true;
    for (int i = 0; i < tabControllers.length; ++i)
      if (one = tabControllers[i].isCurrentPopupOpen())
        break;
    return one;
  }

  /**
   * Applies a car parked by onLoveCarChanged, then clears it so it is applied once;
   * refreshCarTitle reloads only if the car differs.
   */
  @Override
  public void refresh() {
    if (pendingLoveCar != null) {
      loveCar = pendingLoveCar;
      pendingLoveCar = null;
      refreshCarTitle();
    }
  }

  @Override
  public void loadContent() {

  }

  /**
   * For 108 and 109 the result code must equal the request code; the "bundle" extra is taken as
   * the new car, and an extra of another type is ignored.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode)
    {
    case 108:
    case 109:

      if (resultCode == requestCode) {
        if (data != null) {
          try {
            Object car = data.getSerializableExtra("bundle");
            if (car != null) {
              loveCar = (LoveCarData)car;
              refreshCarTitle();
            }
          } catch (ClassCastException e) {
          }

        }
      }
      break;
    // 121 just re-checks the current car against the shown title.
    case 121:
      if (resultCode == 121) {
        refreshCarTitle();
      }
    }
  }

  /**
   * The title area opens the car list only after the login check passes; otherwise the
   * pending-switch flag is set. The search icon passes city, car type, source 3 and the car to the
   * keyword search screen.
   */
  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.titleclick) {
      if (CommonUtils.checkLoginOrRedirect(self)) {
        //切换车型的相关统计
        MobclickAgent.onEvent(self, "store_detail_car_switch");
        MyLoveCarListActivity.startAct(this, "carWash",false);
      } else {
        pendingCarSwitch = true;
      }
    } else if (id == R.id.rightSearch) {
      //门店搜索埋点
      MobclickAgent.onEvent(self, "store_search_icon");
      Bundle bundle = new Bundle();
      bundle.putString("city", cityName);
      bundle.putString("BigCar", carType);
      bundle.putInt("Source", 3);
      bundle.putSerializable("Car", loveCar);
      startActivity(SeekCarWashKerwordActivity.class, bundle);
    }
  }

  /**
   * Also reloads the channel's red-pack popups when the dialog already exists.
   */
  @Override
  public void onLoadData() {
    super.onLoadData();
    if(redPackDialog!=null){
      redPackDialog.loadPopups("MD3178");
    }

  }

  /**
   * Reaching the top always hides the pinned bar, without updating headVisible.
   */
  @Override
  public void onScrolledToTop() {
    super.onScrolledToTop();
    setTabBarVisible(true, false);
  }

  /**
   * Every error or empty state also goes through updateStoreList with isError true, which sizes
   * the footer to the list area so the error section inside it is visible.
   */
  @Override
  public void setErrorTexImage(@StringRes int text, @DrawableRes int resId,
      boolean isShowButton) {
    super.setErrorTexImage(text, resId, isShowButton);
    updateStoreList(null, true);
  }

  @Override
  public int getItemLayoutId() {
    return R.layout.item_storechannel;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_storechannel;
  }

  /**
   * Empty results show the no-store message and image, with no retry button.
   */
  @Override
  public void onEmptyData() {
    setErrorTexImage(R.string.no_store, R.mipmap.icon_empty_nostore, false);
  }

  /**
   * With arguments present the title back button finishes via the activity's back handling;
   * without them it is hidden.
   */
  @Override
  public void initBeforeView() {
    if (getArguments() != null) {
      titleUtil.setBackClickListener(view -> onBackClicked(view));
    } else {
      this.titleUtil.setBackButtonVisible(false);
    }
  }

  /**
   * Usable list height is the listheight view's height minus 40 dp, so the footer can fill the
   * space rows leave empty.
   */
  private void updateStoreList(StoreChannelDataRes data, boolean isError) {
    int listheight = findView(R.id.listheight).getHeight()-DimenUtils.dp2px(40);
    int filHeight=0;
    if (data != null && data.getCarWashStoreList() != null
        && data.getCarWashStoreList().size() > 0) {
      List<StoreChannelListBean> list = data.getCarWashStoreList();
      // totalCount sets the page total only when positive; a zero or missing count leaves the
      // previous total.
      int size = data.getTotalCount();
      if (size > 0) {
        setPageTotal(size);
      }
      addAll(list);
      // With three rows or fewer each row is measured and subtracted with its gap (20 dp before
      // the first, 10 dp after that). Example: 880 px space, two 300 px rows and gaps of 60 and 30
      // px leave 190 px of invisible filler.
      if (getDataList().size() <= 3) {
        for (int i = 0; i < getDataList().size(); i++) {
          //占位一下
          View v = this.adapter.getView(i, null, (MyListView)contentView);
          v.measure(0, 0);
          int vHeight = v.getMeasuredHeight();
          listheight = listheight - vHeight - (i==0?DimenUtils.dp2px(20):DimenUtils.dp2px(10));
        }
        if (listheight >= 0) {
          filHeight=listheight;
        }
      }
      ((MyListView) contentView).removeFooterView(footerView);
      // The footer is removed before being resized and is added back only with a non-zero height,
      // so a full list gets no filler footer.
      ViewGroup.LayoutParams fillParams = this.footerView.getLayoutParams();
      if (fillParams == null) {
        fillParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      }
      fillParams.height = filHeight;
      this.footerView.setLayoutParams(fillParams);
      this.footerView.setVisibility(View.INVISIBLE);
      AppLog.logInfo("--------------height = 1 = "+filHeight);
      if (filHeight != 0)
        ((MyListView) contentView).addFooterView(footerView);
      this.adapter.notifyDataSetHasChanged();
      this.refreshLayout.finishRefresh();
    } else {
      // An empty result clears the rows with addAll(null); on an error the loaded rows are kept.
      if (!isError) {
        addAll(null);
      }
      // Here the footer takes the whole usable height and is visible, since it hosts the error or
      // empty section.
      ViewGroup.LayoutParams params = this.footerView.getLayoutParams();
      if (params == null) {
        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      }
      params.height = listheight;
      params.height = listheight;
      this.footerView.setLayoutParams(params);
      ((MyListView) contentView).removeFooterView(footerView);
      this.footerView.setVisibility(View.VISIBLE);
      AppLog.logInfo("--------------height = 2 = "+listheight+"---size = "+adapter.getData().size());
      if (listheight != 0)
        ((MyListView) contentView).addFooterView(footerView);
      this.adapter.notifyDataSetHasChanged();
      this.refreshLayout.finishRefresh();
    }
  }

  /**
   * Observer for the store-list view model; every result is treated as a success.
   */
  private void onStoreListResult(StoreChannelDataRes data) {
    updateStoreList(data, false);
  }

  //项目点击回调
  private void onSubCategoryPicked(GetCategoryInfoData.SubCategoryBeanListBean data) {
    // Menu picks are converted to the same category object the service tab uses, so the tab label
    // and the request codes stay in step with the header menu.
    if (data != null) {
      categoryInfo = new CategoryInfoByServiceCodeRes();
      categoryInfo.setCategoryCode(data.getCategoryCode());
      categoryInfo.setSubcategoryCode(data.getSubcategoryCode());
      categoryInfo.setSubcategoryName(data.getSubcategoryName());
      tabControllers[1].setService(categoryInfo);
      categoryCode = categoryInfo.getCategoryCode();
      subcategoryCode = categoryInfo.getSubcategoryCode();
      needReload = false;
      onRefreshing();
    }
  }


  //头部筛选栏滚过标题栏后显示固定筛选栏
  private void onScrollChanged(int deltaY) {
    // The title bottom is measured once; afterwards only the header tabs' screen y is read.
    // Example: title bottom 150 px, header tabs at y 200 keeps the pinned bar hidden, at y 120
    // shows it.
    int[] titleLocation = new int[2];
    findView(com.lihang.R.id.title).getLocationOnScreen(titleLocation);
    if (titleBottom == 0) {
      titleBottom = titleLocation[1] + findView(com.lihang.R.id.title).getHeight();
    }
    headTabs.getLocationOnScreen(location);
    // The result is recorded in headVisible, which the popup sync handlers read.
    setTabBarVisible(location[1] >= titleBottom, true);
  }

  /**
   * Opening one pinned tab resets the arrow state of the other three; each of the four handlers
   * leaves only its own tab untouched.
   */
  private void closeTabsExcept0(int position) {
    tabControllers[1].setArrowState(false);
    tabControllers[2].setArrowState(false);
    tabControllers[3].setArrowState(false);
  }

  private void closeTabsExcept1(int position) {
    tabControllers[0].setArrowState(false);
    tabControllers[2].setArrowState(false);
    tabControllers[3].setArrowState(false);
  }

  private void closeTabsExcept2(int position) {
    tabControllers[0].setArrowState(false);
    tabControllers[1].setArrowState(false);
    tabControllers[3].setArrowState(false);
  }

  private void closeTabsExcept3(int position) {
    tabControllers[0].setArrowState(false);
    tabControllers[1].setArrowState(false);
    tabControllers[2].setArrowState(false);
  }

  private void onBackClicked(View view) {
    if (getActivity() != null) {
      getActivity().onBackPressed();
    }
  }

  /**
   * Reloads the list only when the view exists, a car is known, and its title or type differs from
   * the last applied one; the type is sent as BigCar in requests and search.
   */
  private void refreshCarTitle() {
    if (titleView != null && loveCar != null && (!TextUtils.equals(carTitle, loveCar.getCarTitle())
        || !TextUtils.equals(carType, loveCar.getCarType()))) {
      carTitle = loveCar.getCarTitle();
      carType = loveCar.getCarType();
      titleView.setText(loveCar.getCarToTitle());
      onRefreshing();
    }
  }

  /**
   * Runs the analytics event every time, but the view setup below it only on the first call, while
   * titleView is still null.
   */
  @Override
  public void initAfterView() {
    super.initAfterView();
    //统计
    MobclickAgent.onEvent(self, "project_vc_store");

    if (titleView != null) {//oncreatview后只有一次，防止二次进程
      return;
    }
    // The red-pack dialog triggers a list reload when vouchers change and a network is available.
    this.redPackDialog = new ChannelRedPackDialog(this,this);
    redPackDialog.setVoucherCallback(()->refreshIfConnected());
    titleView = (TextView)findView(R.id.txtTitle);
    //切换车型、门店搜索
    findView(R.id.titleclick).setOnClickListener(this);
    findView(R.id.rightSearch).setOnClickListener(this);
    //头部广告
    headView = CommonUtils.inflateLayout(self, R.layout.view_headad);
    menuList = (YRecyclerView) findView(R.id.storechanel_menus);
    //分类菜单
    menuLayout = findView(R.id.storechanel_flayout_menus);
    menuList.setOrientation(true);
    // The header menu reports picked subcategories and ticket ids back to this fragment through
    // the two method references.
    menuAdapter = new CarWashHeaderHolder(this, headView, menuList, this::onSubCategoryPicked, this::setTicketId);

    headTabs = headView.findViewById(R.id.carwash_head_tabs);
    banner = headView.findViewById(R.id.carwash_head_xbanner);
    int w = DimenUtils.getScreenWidth();
    // Banner keeps a 375:100 ratio of screen width, e.g. 1080 px wide gives 288 px high.
    int h = w*100/375;
    ViewGroup.LayoutParams params = banner.getLayoutParams();
    params.width = w;
    params.height = h;
    banner.setLayoutParams(params);
    // Header tab controllers are built first because each pinned tab controller below receives its
    // header counterpart.
    headTabControllers[0] = new StoreFilterTabView(
        this,
        headView.findViewById(R.id.carwash_head_tab1),
        this::scrollToTab1Anchor,
        this::syncHeadTab1Visibility);
    headTabControllers[1] = new StoreFilterTabView(
        this,
        headView.findViewById(R.id.carwash_head_tab2),
        this::scrollToTab2Anchor,
        this::syncHeadTab2Visibility);
    headTabControllers[2] = new StoreFilterTabView(
        this,
        headView.findViewById(R.id.carwash_head_tab3),
        this::scrollToTab3Anchor,
        this::syncHeadTab3Visibility);
    headTabControllers[3] = new StoreFilterTabView(
        this,
        headView.findViewById(R.id.carwash_head_tab4),
        this::scrollToTab4Anchor,
        this::syncHeadTab4Visibility);

    ((MyListView) contentView).addHeaderView(headView);
    // The footer starts hidden and hosts the ErrorSection, which is why updateStoreList resizes
    // and shows it for empty and error states.
    footerView = CommonUtils.inflateLayout(self, R.layout.view_footerview);
    footerView.setBackgroundColor(0xffffffff);
    footerView.setVisibility(View.GONE);
    ((MyListView) contentView).addFooterView(footerView);
    stateUtil = new ErrorSection(this,footerView);
    //中间筛选项
    tabControllers[0] = new StoreFilterTabView(
        this,
        findView(R.id.storechanel_tab1),
        0,
        this::onAreaSelected,
        this::closeTabsExcept0,
        headTabControllers[0],
        this::syncTab1Visibility);
    // The pinned bar starts hidden until scrolling shows it.
    tabsLayout = (LinearLayout) findView(R.id.storechanel_tabs);
    tabsLayout.setVisibility(View.GONE);
    //公告
    msgHelper = new NoticeBarPresenter(this, findView(R.id.carwash_msg));
    // The service tab also supplies the category list for the header menu through
    // setCategoryListCallback.
    tabControllers[1] = new StoreFilterTabView(
        this,
        true,
        findView(R.id.storechanel_tab2),
        this::onCategorySelected,
        1,
        this::closeTabsExcept1,headTabControllers[1],
        this::syncTab2Visibility);
    tabControllers[1].setCategoryListCallback(this::setMenuData);
    tabControllers[2] = new StoreFilterTabView(
        this,
        findView(R.id.storechanel_tab3),
        2,
        this::onConditionSelected,
        this::closeTabsExcept2,headTabControllers[2],
        this::syncTab3Visibility);

    tabControllers[3] = new StoreFilterTabView(
        this,
        this::onScreenFilterChanged,
        findView(R.id.storechanel_tab4),
        3,
        this::closeTabsExcept3,headTabControllers[3],
        this::syncTab4Visibility);

    // The observed preference value feeds onKeywordChanged.
    UserSession.getShared().getPreferences().getLiveData().observe(this, this::onKeywordChanged);

    // Initial city is copied from IndexFragment's static field; later changes arrive through
    // onCityChanged.
    cityName = IndexFragment.cityName;

    tabControllers[0].setCity(cityName);
    // categoryInfo is usually still null here, so the service tab starts without a selection.
    tabControllers[1].setService(this.categoryInfo);
    tabControllers[2].setPriority(Store.Priority.dis);
    tabControllers[3].setDisplayText("门店筛选");

    // Every list scroll re-evaluates whether the pinned bar should show.
    setScrollListener(this::onScrollChanged);

    UserSession.getShared().observeSessionToken(this, this::onCityChanged);
    UserSession.getShared().observeCarData(this, this::onLoveCarChanged);
    // The current car is applied directly here, with refreshCarTitle deciding whether to reload.
    loveCar = UserSession.getShared().getCarData();
    refreshCarTitle();
    //门店列表结果
    getViewModel(CarWashResponses.StoreChannelResult.class).getData().observe(this, this::onStoreListResult);
    checkNet();//统一检查
  }
}
