/*
 * Builds the header of the car wash list: an ad area, a horizontal category row and a voucher pack
 * view. Two horizontal recyclers, the header menu row and a caller-supplied sub-category row,
 * share one adapter over subCategoryList, and a pair of ScrollSyncListener objects keeps them
 * scrolled in step. Categories arrive through updateCategories and up to two activity tags through
 * the TagViewModel observer; mergeTagsIntoSubCategories puts the tags at the front of the shared
 * list. loadAdInfo must be called to set pageCode and request ads. The AdViewModel result then
 * reaches showBanner, which shows a banner or, for the MD3178 page code with several ads, a grid.
 */
package app.carwash.holder;

import dimen.DimenUtils;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.byteam.superadapter.SuperViewHolder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.javabean.BaseHttpReq;
import com.dravetix.xiche.business.carwash.res.GetCategoryInfoData;
import com.dravetix.xiche.business.carwash.res.TagListRes;
import com.dravetix.xiche.business.home.req.GetAdInfoReq;
import com.dravetix.xiche.business.home.res.GetAdInfoRes;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.noober.background.drawable.DrawableCreator;
import com.noober.background.view.BLTextView;
import com.stx.xhb.androidx.XBanner;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.DataCallback;

import app.promo.VoucherBagView;

import payreturn.ChannelJumper;

import app.ui.PageSection;

import org.byteam.superadapter.SuperAdapter;

import viewmodel.OilViewModelProvider.AdViewModel;

import carwash.res.CarWashResponses.TagViewModel;

import app.util.RecyclerScrollHelper;
import app.util.ImageLoadUtils;
import app.util.CommonUtils;

import app.base2.ActivityHost;

/**
 * 洗车列表头部：广告位、分类菜单与卡包
 */
public class CarWashHeaderHolder extends PageSection {

    private YRecyclerView menuRecycler;
    private YRecyclerView subCategoryRecycler;
    private XBanner banner;
    private YRecyclerView adRecycler;
    private SuperAdapter<GetAdInfoRes.AdveMapBean.AdveInfoListBean> adAdapter;
    private List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> adList = new ArrayList<>();
    private SuperAdapter<GetCategoryInfoData.LocalSubCategoryBeanListBean> categoryAdapter;
    /**
     * Index in subCategoryList of the last clicked or matched item, -1 until one is found; the
     * menu row smooth-scrolls to it.
     */
    private int selectedPosition = -1;
    private VoucherBagView cardBagHelper;
    /**
     * Key of the selected normal sub-category: the category code joined directly to the
     * sub-category code. onBind compares against it, and updateCategories keeps it so the same
     * item is selected again in a new list.
     */
    private String selectedSubKey;

    /**
     * Listens on the sub-category row and moves the menu row; subScrollListener does the reverse
     * on the menu row. Each is set as the other's sibling.
     */
    private ScrollSyncListener menuScrollListener;
    private ScrollSyncListener subScrollListener;
    private List<TagListRes> tagList = new ArrayList();
    private boolean tagQueryEnabled;
    private String pageCode;
    private DataCallback<GetCategoryInfoData.SubCategoryBeanListBean> subCategoryCallback;
    private DataCallback<String> categoryKeyCallback;
    /**
     * Category code of the selected tag item, or null when none is selected. It is independent of
     * selectedSubKey, so one tag and one sub-category can be highlighted together.
     */
    private String selectedCategoryCode;
    /**
     * Shared backing list for both category rows: tag items first, then every sub-category of
     * every category in input order.
     */
    private List<GetCategoryInfoData.LocalSubCategoryBeanListBean> subCategoryList = new ArrayList<>();

    public CarWashHeaderHolder(ActivityHost fragment, View view, YRecyclerView subCategoryRecycler, DataCallback<GetCategoryInfoData.SubCategoryBeanListBean> subCategoryCallback, DataCallback<String> categoryKeyCallback) {
        this(fragment, view, subCategoryRecycler, subCategoryCallback, true, categoryKeyCallback);
    }

    public CarWashHeaderHolder(ActivityHost fragment, View view, YRecyclerView subCategoryRecycler, DataCallback<GetCategoryInfoData.SubCategoryBeanListBean> subCategoryCallback, boolean tagQueryEnabled, DataCallback<String> categoryKeyCallback) {
        super(fragment, view);
        this.subCategoryCallback = subCategoryCallback;
        this.categoryKeyCallback = categoryKeyCallback;
        this.subCategoryRecycler = subCategoryRecycler;
        // initViews runs after subCategoryRecycler is assigned because it configures that recycler
        // and gives it the shared adapter. It also looks up menuRecycler, which the listeners
        // below need.
        initViews();
        menuScrollListener = new ScrollSyncListener(menuRecycler, /** mover */true);
        this.subCategoryRecycler.addOnScrollListener(menuScrollListener);
        new RecyclerScrollHelper(this.subCategoryRecycler);

        subScrollListener = new ScrollSyncListener(this.subCategoryRecycler, /** mover */false);
        menuRecycler.addOnScrollListener(subScrollListener);
        new RecyclerScrollHelper(menuRecycler);
        menuScrollListener.setSibling(subScrollListener);
        subScrollListener.setSibling(menuScrollListener);


        // The observer is registered before the request, so the tag result goes through
        // setTagList.
        fragment.getViewModel(TagViewModel.class).getData().observe(fragment, this::setTagList);
        this.tagQueryEnabled = tagQueryEnabled;
        if (tagQueryEnabled) {
            fragment.getViewModel(TagViewModel.class).loadWithHeader("v6_4/activity/tag/query", new BaseHttpReq(), TagListRes[].class);
        }
    }


    /**
     * Left empty; the constructor does view lookup through initViews.
     */
    @Override
    public void initView() {

    }

    /**
     * 两个列表横向滚动联动
     */
    public static class ScrollSyncListener extends RecyclerView.OnScrollListener {

        /**
         * The recycler this listener moves, not the one it is attached to.
         */
        private YRecyclerView recycler;
        private ScrollSyncListener siblingListener;
        /**
         * Running sum of horizontal dx applied to recycler, from scrolls of the watched row and
         * from offsets the sibling adds; dy is ignored.
         */
        private int offset = 0;

        public ScrollSyncListener(YRecyclerView recycler, boolean mover) {
            this.recycler = recycler;
        }

        /**
         * The sibling is detached from recycler before scrollBy so the mirrored scroll is not
         * echoed back to the row that started it. Its offset is bumped by hand so it still
         * matches. Example: the user drags the sub-category row 40px; this listener adds 40 to its
         * own offset, moves the menu row 40px, and adds 40 to the menu listener's offset while
         * that listener is off.
         */
        private void scrollSibling(int dx, int dy) {
            recycler.removeOnScrollListener(siblingListener);
            siblingListener.addOffset(dx, dy);
            recycler.scrollBy(dx, dy);
            recycler.addOnScrollListener(siblingListener);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Scroll events that arrive while the watched row is idle are not mirrored.
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) return;
            offset += dx;
            recycler.post(() -> scrollSibling(dx, dy));
        }

        public int getOffset() {
            return offset;
        }

        /**
         * Called by the sibling when it moves this listener's recycler directly, so the offset
         * stays in step without an onScrolled call.
         */
        public void addOffset(int dx, int dy) {
            offset += dx;
        }

        public void setSibling(ScrollSyncListener sibling) {
            siblingListener = sibling;
        }
    }


    private void initViews() {
        // The voucher pack view only fetches its vouchers when loadAdInfo calls loadVouchers.
        cardBagHelper = new VoucherBagView(fragment, findView(R.id.carwash_head_cardbag), false, true, "coupon_package_car_wash_list");
        adRecycler = (YRecyclerView) findView(R.id.carwash_head_ad);

        menuRecycler = (YRecyclerView) findView(R.id.carwash_head_menus);
        subCategoryRecycler.setOrientation(true);
        subCategoryRecycler.setCenter(true);
        subCategoryRecycler.init();
        menuRecycler.setOrientation(true);
        menuRecycler.setCenter(true);
        menuRecycler.init();
        // One adapter serves both rows over the same list, so both show the same items in the same
        // order, and a click in either row rebinds both.
        categoryAdapter = new SuperAdapter<GetCategoryInfoData.LocalSubCategoryBeanListBean>(activity, subCategoryList, R.layout.item_carwashserver_sublist) {
            private void scrollMenuToPosition(int position) {
                YRecyclerView recycler = menuRecycler;
                recycler.getLayoutManager().smoothScrollToPosition(recycler, new RecyclerView.State(), position);
            }

            // A tag item toggles selectedCategoryCode and reports the new value, null when
            // deselected, through categoryKeyCallback. A normal item sets selectedSubKey, logs an
            // analytics event with its category name, and passes the bean to subCategoryCallback.
            // Neither branch clears the other kind of selection.
            private void onSubCategoryClick(GetCategoryInfoData.LocalSubCategoryBeanListBean bean, int p, View view) {
                if (bean.mTagListRes == null) {
                    // The key is set even when no callback is registered, so the highlight still
                    // moves.
                    selectedSubKey = bean.getCategoryCode() + bean.getSubcategoryCode();
                    if (subCategoryCallback != null) {
                        Map<String, String> map = new HashMap<>();
                        map.put("info", bean.getCategoryName());
                        if (isStoreCode()) {
                            MobclickAgent.onEvent(activity, "store_list_label", map);
                        } else {
                            MobclickAgent.onEvent(activity, "shop_list_label", map);
                        }

                        subCategoryCallback.getOneT(bean);
                    }
                } else {
                    // Clicking the tag that is already selected clears it; the analytics event is
                    // sent only when a tag becomes selected.
                    if (TextUtils.equals(selectedCategoryCode, bean.getCategoryCode())) {
                        selectedCategoryCode = null;
                    } else {
                        selectedCategoryCode = bean.getCategoryCode();
                        if (isStoreCode()) {
                            MobclickAgent.onEvent(activity, "store_list_activity");
                        } else {
                            MobclickAgent.onEvent(activity, "shop_list_activity");

                        }
                    }
                    if (categoryKeyCallback != null) {
                        categoryKeyCallback.getOneT(selectedCategoryCode);
                    }
                }
                // Rebinding every item redraws the highlights in both rows. The menu scroll is
                // posted so it runs after this click handler returns.
                categoryAdapter.notifyDataSetChanged();
                selectedPosition = p;
                menuRecycler.post(() -> scrollMenuToPosition(p));
            }

            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, GetCategoryInfoData.LocalSubCategoryBeanListBean bean) {
                SimpleDraweeView img = (SimpleDraweeView) holder.findViewById(R.id.item_carwashserver_img);
                BLTextView nameView = (BLTextView) holder.findViewById(R.id.item_carwashserver_sublist_name);
                // A new 15dp rounded background is built on every bind and filled below with the
                // selected or unselected colour.
                DrawableCreator.Builder builder = new DrawableCreator.Builder().setCornersRadius(DimenUtils.dp2px(15));
                // An item is highlighted when its joined key equals selectedSubKey, or when it is
                // a tag item whose category code equals selectedCategoryCode. Tag items show their
                // checked or unchecked image in place of the text.
                if (TextUtils.equals(selectedSubKey, bean.getCategoryCode() + bean.getSubcategoryCode()) || (bean.mTagListRes != null && TextUtils.equals(selectedCategoryCode, bean.getCategoryCode()))) {
                    nameView.setVisibility(View.VISIBLE);
                    img.setVisibility(View.GONE);
                    if (bean.mTagListRes != null) {
                        nameView.setVisibility(View.GONE);
                        img.setVisibility(View.VISIBLE);
                        ImageLoadUtils.loadUrlSimple(img, bean.mTagListRes.getCheckImage());
                    }
                    nameView.setTextColor(ContextCompat.getColor(activity, com.chengniu.base.R.color.c0062ff));
                    builder.setSolidColor(ContextCompat.getColor(activity, com.chengniu.base.R.color.cf1f6ff));
                } else {
                    nameView.setVisibility(View.VISIBLE);
                    img.setVisibility(View.GONE);
                    if (bean.mTagListRes != null) {
                        nameView.setVisibility(View.GONE);
                        img.setVisibility(View.VISIBLE);
                        ImageLoadUtils.loadUrlSimple(img, bean.mTagListRes.getUncheckImage());
                    }
                    nameView.setTextColor(ContextCompat.getColor(activity, com.chengniu.base.R.color.c222222));
                    builder.setSolidColor(ContextCompat.getColor(activity, com.chengniu.base.R.color.cf8f8f8));
                }
                // The name is set on tag items too, although their text view is hidden.
                nameView.setText(bean.getSubcategoryName());
                nameView.setBackground(builder.build());
                // The handler keeps the position from bind time, and that position becomes
                // selectedPosition on click.
                holder.setOnClickListener(R.id.item_carwashserver_sublist_root, v -> onSubCategoryClick(bean, layoutPosition, v));
            }

        };
        menuRecycler.setSimpleAdapter(categoryAdapter);

        subCategoryRecycler.setSimpleAdapter(categoryAdapter);
        banner = (XBanner) findView(R.id.carwash_head_xbanner);
        // Ads reach showBanner each time the AdViewModel data changes, but only when there is a
        // host.
        if (fragment != null) {
            fragment.<AdViewModel>getViewModel(AdViewModel.class).getData().observe(fragment, res -> {
                showBanner(res);
            });
        }
    }

    /**
     * Does nothing while subCategoryList is empty, so tags only appear once categories exist;
     * updateCategories merges again after filling it. Old tag items are removed from the back so
     * removals never shift indices still to be checked. One item per tag is then inserted at the
     * front in tag order, so repeated calls replace tags rather than stack them. Example: [A, B]
     * with tags [T1, T2] becomes [T1, T2, A, B].
     */
    private void mergeTagsIntoSubCategories() {
        if (subCategoryList.size() > 0) {
            for (int i = subCategoryList.size() - 1; i >= 0; i--) {
                if (subCategoryList.get(i).mTagListRes != null) {
                    subCategoryList.remove(i);
                }
            }
            for (int i = 0; i < tagList.size(); i++) {
                String ticketId = tagList.get(i).getTicketId();
                // Each tag item uses the tag's ticket id for all three constructor values and
                // keeps the tag in mTagListRes, which marks it as a tag item everywhere else.
                GetCategoryInfoData.LocalSubCategoryBeanListBean bean = new GetCategoryInfoData.LocalSubCategoryBeanListBean(ticketId, ticketId, ticketId);
                bean.mTagListRes = tagList.get(i);
                subCategoryList.add(i, bean);
            }
        }
    }

    /**
     * pageCode is null until loadAdInfo sets it, so this returns false before then.
     */
    private boolean isStoreCode() {
        return TextUtils.equals(pageCode, "MD3178");
    }

    /**
     * pageCode is set before the request because analytics names and showBanner's layout choice
     * read it when the ads arrive through the observer.
     */
    public void loadAdInfo(String pageCode) {
        this.pageCode = pageCode;
        if (fragment != null) {
            fragment.<AdViewModel>getViewModel(AdViewModel.class).setBlocking(false).loadTypedWithHeader("/v6_3/page/getAdInfo", new GetAdInfoReq(this.pageCode), GetAdInfoRes.class);
        }
        if (!isStoreCode()) {// 非门店页面才加载卡包
            cardBagHelper.loadVouchers();
        }
    }

    /**
     * Keeps only the head of the list: five tags give two, one gives one, and null or empty clears
     * them. The merge then drops any tag items already in the list.
     */
    private void setTagList(List<TagListRes> list) {
        tagList.clear();
        if (list != null && list.size() > 0) {
            tagList.addAll(list.subList(0, Math.min(list.size(), 2)));
        }
        mergeTagsIntoSubCategories();
        if (categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the shared list from scratch. For a non-empty input it requests tags again if tag
     * loading is on and none have arrived, flattens each non-null category's sub-category list in
     * order, merges tags at the front, and reselects the stored selectedSubKey. A null or empty
     * input leaves both rows empty.
     */
    public void updateCategories(List<GetCategoryInfoData> list) {
        subCategoryList.clear();
        if (list != null && list.size() > 0) {
            // The tag result comes back later through setTagList, which merges it into the list
            // filled below.
            if (tagQueryEnabled && tagList.size() == 0) {
                fragment.<TagViewModel>getViewModel(TagViewModel.class).loadWithHeader("v6_4/activity/tag/query", new BaseHttpReq(), TagListRes[].class);
            }
            for (int i = 0; i < list.size(); i++) {
                GetCategoryInfoData getCategoryInfoData = list.get(i);
                if (getCategoryInfoData == null) {
                    continue;
                }
                if (getCategoryInfoData.getSubCategoryBeanList() != null && getCategoryInfoData.getSubCategoryBeanList().size() != 0) {
                    subCategoryList.addAll(getCategoryInfoData.getSubCategoryBeanList());
                }
            }
            mergeTagsIntoSubCategories();
            // Only the menu row gets the adapter again; the sub-category row keeps the one set in
            // initViews.
            menuRecycler.setSimpleAdapter(categoryAdapter);
            selectSubCategory(selectedSubKey);

        }
        RecyclerView.Adapter adapter = categoryAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Ignores positions past adList. Otherwise it logs the position, formatted by
     * CommonUtils.formatTwoDigits, under a page-dependent event name, then opens the ad's channel
     * with its link.
     */
    private void onBannerClick(XBanner banner, Object model, View view, int position) {
        if (position >= adList.size()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("info", CommonUtils.formatTwoDigits(position));
        MobclickAgent.onEvent(activity, isStoreCode() ? "store_banner" : "carwash_banner", map);
        ChannelJumper.jumpChannel(activity, adList.get(position), adList.get(position).getChannel(),
                activity.getResources().getString(com.lihang.R.string.app_name), adList.get(position).getLinkAddress());
    }

    private void scrollMenuToSelected() {
        YRecyclerView recycler = menuRecycler;
        recycler.getLayoutManager().smoothScrollToPosition(recycler, new RecyclerView.State(), selectedPosition);
    }

    /**
     * Selects a normal sub-category by its joined key. After rebinding, the first item with that
     * key becomes selectedPosition and the menu row scrolls to it, but only if the index changed.
     * When no item matches, selectedPosition keeps its old value.
     */
    public void selectSubCategory(String subCategoryKey) {
        selectedSubKey = subCategoryKey;
        if (categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }

        for (int i = 0; i < subCategoryList.size(); i++) {
            if (TextUtils.equals(selectedSubKey, subCategoryList.get(i).getCategoryCode() + subCategoryList.get(i).getSubcategoryCode()) && selectedPosition != i) {
                selectedPosition = i;
                menuRecycler.post(() -> scrollMenuToSelected());
                break;
            }
        }
    }

    /**
     * Runs after the row was reset to position 0, so scrolling by the full offset lines it up with
     * the menu row. Storing that offset under tag_key1 records the row as in step.
     */
    private void restoreSubScroll() {
        if (subScrollListener != null) {
            subCategoryRecycler.scrollBy(subScrollListener.getOffset(), 0);
            subCategoryRecycler.setTag(R.id.tag_key1, subScrollListener.getOffset());
        }
    }

    /**
     * A row that is already visible is left alone. On showing, the row is only moved when the
     * offset stored under tag_key1 (0 if none) differs from the menu listener's offset. Example:
     * stored 120 and menu offset 300 mean the menu moved while the row was hidden, so the row
     * jumps to position 0, and a posted restoreSubScroll scrolls it 300 and stores 300.
     */
    public void setSubRecyclerVisible(boolean visible) {
        if (subCategoryRecycler.getVisibility() == View.VISIBLE && visible) {
            return;
        }
        if (visible) {
            // The plain view tag is true only while this block runs and false after it.
            subCategoryRecycler.setTag(true);
            subCategoryRecycler.setVisibility(View.VISIBLE);
            int scrollOffset = 0;
            if (subCategoryRecycler.getTag(R.id.tag_key1) != null) {
                scrollOffset = Integer.parseInt("" + subCategoryRecycler.getTag(R.id.tag_key1));
            }
            if (scrollOffset != subScrollListener.getOffset()) {
                subCategoryRecycler.scrollToPosition(0);
                subCategoryRecycler.post(() -> restoreSubScroll());
            }
            subCategoryRecycler.setTag(false);
        } else {
            subCategoryRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Starts from an empty adList with the banner hidden, so a null response or a missing ad map
     * leaves no banner. Ads come from GetAdInfoRes.getBean under key 1122. On the MD3178 page code
     * the grid is hidden first, and two or more ads go to showAdGrid instead of the banner. One ad
     * there, or any ads on other page codes, fill the banner; other page codes never change the
     * grid's visibility here.
     */
    private void showBanner(GetAdInfoRes res) {
        adList.clear();
        banner.setVisibility(View.GONE);
        if (res == null || res.getAdveMap() == null) {
            return;
        }
        List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> list = GetAdInfoRes.getBean(res.getAdveMap(), "1122");
        if (list == null || list.size() == 0) {
            if (TextUtils.equals(pageCode, "MD3178")) {
                adRecycler.setVisibility(View.GONE);
            }
            return;
        }

        if (TextUtils.equals(pageCode, "MD3178")) {
            adRecycler.setVisibility(View.GONE);
            if (list.size() > 1) {
                showAdGrid(list);
                return;
            }
        }
        banner.setVisibility(View.VISIBLE);
        adList.addAll(list);

        banner.setOnItemClickListener(this::onBannerClick);
        // Remote ads load their image URL; a null model or a local ad falls back to the bundled
        // banner image.
        banner.loadImage((banner, model, view, position) -> {
            GetAdInfoRes.AdveMapBean.AdveInfoListBean adInfoListBean = (GetAdInfoRes.AdveMapBean.AdveInfoListBean) model;
            if (adInfoListBean != null && !adInfoListBean.isLocalAD()) {
                ImageLoadUtils.loadUrlSimple(((SimpleDraweeView)view), adInfoListBean.getAdveImgUrl());
            } else {
                ImageLoadUtils.loadResource(((SimpleDraweeView)view), R.mipmap.banner);
            }

        });
        // Auto play is off. Manual looping and the indicator flag are turned on only when there is
        // more than one ad.
        banner.setAutoPlayAble(false);
        banner.setHandLoop(adList.size() > 1);
        banner.setShowIndicatorOnlyOne(adList.size() > 1);
        banner.setBannerData(R.layout.item_fresco_imageview, adList);
    }

    /**
     * Called only with two or more ads, so columns is 2 or 3: five ads give 3 and only the first
     * three are shown, while two ads give 2. A new adapter over adList, which showBanner cleared,
     * is built on each call.
     */
    private void showAdGrid(List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> list) {
        int columns = list.size() > 2 ? 3 : list.size();
        for (int i = 0; i < columns; i++) {
            adList.add(list.get(i));
        }
        adRecycler.setVisibility(View.VISIBLE);
        ((LinearLayout.LayoutParams) adRecycler.getLayoutParams()).setMargins(DimenUtils.dp2px(15), 0, DimenUtils.dp2px(15), 0);
        banner.setVisibility(View.GONE);
        adAdapter = new SuperAdapter<GetAdInfoRes.AdveMapBean.AdveInfoListBean>(activity, adList, R.layout.item_fresco_imageview0) {
            // Ignores stale positions past adList. The analytics event is sent only on the MD3178
            // page code, then the ad's channel opens.
            private void onAdClick(int position, View v) {
                if (position >= adList.size()) {
                    return;
                }
                if (isStoreCode()) {
                    Map<String, String> map = new HashMap<>();
                    map.put("info", CommonUtils.formatTwoDigits(position));
                    MobclickAgent.onEvent(activity, "store_banner", map);
                }
                ChannelJumper.jumpChannel(activity, adList.get(position), adList.get(position).getChannel(),
                        activity.getResources().getString(com.lihang.R.string.app_name), adList.get(position).getLinkAddress());
            }

            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, GetAdInfoRes.AdveMapBean.AdveInfoListBean bean) {
                SimpleDraweeView img = (SimpleDraweeView) holder.findViewById(R.id.item_fresco_img);
                if (columns == 2) {
                    // Two columns: 15dp side margins on each side plus a 5dp gap make 35dp. At
                    // 1080px wide and 3px per dp, width is (1080 - 105) / 2 = 487 and height is
                    // 487 * 10 / 17 = 286. Only the first item gets the right-hand gap.
                    img.getLayoutParams().width = (DimenUtils.getScreenWidth() - DimenUtils.dp2px(35)) / 2;
                    img.getLayoutParams().height = img.getLayoutParams().width * 10 / 17;
                    if (layoutPosition == 0) {
                        ((RecyclerView.LayoutParams) img.getLayoutParams()).setMargins(0, 0, DimenUtils.dp2px(5), 0);
                    } else if (layoutPosition == 1) {
                        ((RecyclerView.LayoutParams) img.getLayoutParams()).setMargins(0, 0, 0, 0);
                    }
                } else if (columns == 3) {
                    // Three columns: the side margins plus two 6dp gaps make 42dp. At 1080px and
                    // 3px per dp, width is (1080 - 126) / 3 = 318 and height is 318 * 140 / 111 =
                    // 401, so these tiles are taller than wide.
                    img.getLayoutParams().width = (DimenUtils.getScreenWidth() - DimenUtils.dp2px(42)) / 3;
                    img.getLayoutParams().height = img.getLayoutParams().width * 140 / 111;
                    if (layoutPosition == 0) {
                        ((RecyclerView.LayoutParams) img.getLayoutParams()).setMargins(0, 0, DimenUtils.dp2px(6), 0);
                    } else if (layoutPosition == 1) {
                        ((RecyclerView.LayoutParams) img.getLayoutParams()).setMargins(0, 0, DimenUtils.dp2px(6), 0);
                    } else if (layoutPosition == 2) {
                        ((RecyclerView.LayoutParams) img.getLayoutParams()).setMargins(0, 0, 0, 0);
                    }
                }
                ImageLoadUtils.loadUrlSimple(img, bean.getAdveImgUrl());
                img.setOnClickListener(v -> onAdClick(layoutPosition, v));

            }
        };
        adRecycler.setOrientation(true);
        adRecycler.setSimpleAdapter(adAdapter);
        adAdapter.notifyDataSetChanged();
    }
}
