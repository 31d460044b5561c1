/*
 * Runs an oil-card recharge screen: a ViewPager2 of the user's saved cards that always ends with
 * an add-card page, page dots, a two-column grid of recharge goods filtered by the selected card's
 * isZS() type, a coupon and price bottom bar, fuel prices for the chosen city in a marquee, and ad
 * banners and floating buttons. Requests go out from onLoadData, login changes and card edits, and
 * each result comes back through a LiveData observer registered in initObserver. A card page
 * change flows through updateDots, refreshGoodsList and selectGoods to updateBottomBar, and these
 * share cardList, currentIndex, selectedCard, selectedGoods and couponHelper. checkNet is called
 * at most once, and only after initView has run and the page is visible.
 */
package app.pellenex;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import org.byteam.superadapter.IMulItemViewType;
import org.byteam.superadapter.SuperViewHolder;

import viewmodel.OilViewModelProvider;

import androidx.annotation.NonNull;

import app.util.AppLog;
import app.util.BigDecimalUtils;
import app.util.CommonUtils;
import app.util.ConfirmDialog;
import app.util.ImageLoadUtils;
import app.util.AppConfig;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.common.SeleteCityActivity;
import com.dravetix.xiche.business.common.WebViewActivity;
import com.dravetix.xiche.business.home.HomePageActivity;
import com.dravetix.xiche.business.home.fragment.IndexFragment;
import com.dravetix.xiche.business.home.req.GetAdInfoReq;
import com.dravetix.xiche.business.home.res.GetAdInfoRes;
import com.dravetix.xiche.business.talrenex.dialog.AddEditTalreNexPopupView;
import com.dravetix.xiche.business.talrenex.dialog.OilEditOrDelPopupView;
import com.dravetix.xiche.business.talrenex.req.AllListReq;
import com.dravetix.xiche.business.talrenex.req.DelTalreNexReq;
import com.dravetix.xiche.business.talrenex.req.TalreNexListReq;
import com.dravetix.xiche.business.talrenex.req.OilpriceReq;
import com.dravetix.xiche.business.talrenex.res.AllListData;
import com.dravetix.xiche.business.talrenex.res.AllListRes;
import com.dravetix.xiche.business.talrenex.res.TalreNexListData;
import com.dravetix.xiche.business.talrenex.res.TalreNexListRes;
import com.dravetix.xiche.business.talrenex.res.OilpriceData;
import com.dravetix.xiche.business.talrenex.res.OilpriceRes;
import com.dravetix.xiche.business.order.req.OderAddReq;
import com.dravetix.xiche.business.order.res.OderAddRes;
import com.dravetix.xiche.business.user.javabean.req.PropertyUpdateReq;
import com.dravetix.xiche.business.user.voucher.javabean.res.GetCashCouponInfoResData;
import com.dravetix.xiche.config.Config;
import com.dravetix.xiche.ui.button.FloatButton;
import com.dravetix.xiche.ui.dialog.ChannelRedPackDialog;
import com.dravetix.xiche.ui.dialog.CommonDialog;
import com.dravetix.xiche.view.marquee.MarqueeView;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.lxj.xpopup.core.BasePopupView;
import com.noober.background.drawable.DrawableCreator;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;
import com.stx.xhb.androidx.XBanner;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import app.transfer.CashCouponLoader;

import dimen.DimenUtils;

import fragment.BaseLazyFragment;

import payreturn.ChannelJumper;

import listener.ConfirmDialogListener;
import callback.Initializable;

import app.order.view.NoticeBarPresenter;

import app.talrenex.TalreNexResponses;
import app.voucher.net.VoucherApiCalls;

import org.byteam.superadapter.SuperAdapter;

import com.lxj.xpopup.XPopup;

import app.core.UserSession;

import app.voucher.state.CouponSelectState;

/**
 * Lazy fragment whose getOneBoolean reports whether a showing popup was closed; it can be created
 * through newInstance with a card to preselect and a flag for the host's bottom bar.
 */
public class PelleNexFragment extends BaseLazyFragment implements Initializable {
    private TextView hintsText;
    private BLTextView submitButton;
    /**
     * Card of the current pager page, set inside updateDots; null when the list holds only the
     * add-card page, and the add entry itself (isAdd) when that page is current.
     */
    private TalreNexListData.LocalTalreNexListData selectedCard;
    /**
     * Goods tile chosen for the order; a non-null value is what attaches the submit listener in
     * updateBottomBar.
     */
    private AllListData.LocalAllListData selectedGoods;
    /**
     * Holds the coupon list, the order amount, the selected coupon and the value getDiscount
     * returns, all of which the bottom bar and the order request read.
     */
    private CouponSelectState couponHelper;
    private FloatButton floatButton1;
    private FloatButton floatButton2;
    /**
     * Read from ARG1; when true, 49dp is subtracted from the floating buttons' bottom limit.
     */
    private boolean hasBottomBar;
    private SuperAdapter<TalreNexListData.LocalTalreNexListData> cardAdapter;
    /**
     * Last popup shown (add, edit, edit menu); closed on a successful card change or by
     * dismissPopup.
     */
    private BasePopupView popupView;
    private String cityName;
    private ChannelRedPackDialog redPackDialog;
    private View contentRoot;
    private NoticeBarPresenter noticePresenter;
    private XBanner banner;
    private MarqueeView<CharSequence> priceMarquee;
    private TextView cityNameText;
    private ViewPager2 viewPager;
    private LinearLayout dotsLayout;
    private TextView originalPriceText;
    private YRecyclerView goodsRecycler;
    private SimpleDraweeView gifImage;
    private TextView couponAmountText;
    private ImageView agreementRadio;
    private TextView priceText;
    /**
     * Recomputed in updateSelectable as "cardList not empty and logged in"; when false, every
     * goods tile gets the blocking overlay.
     */
    private boolean canSelect = true;
    private boolean isLoggedIn = false;
    private boolean agreementChecked = true;
    /**
     * These three flags gate checkNetIfReady: the view must exist, the page must be visible, and
     * the check must not have run yet.
     */
    private boolean isShown = false;
    private boolean isNetChecked = false;
    private boolean isInitialized = false;
    /**
     * Index into cardList of the pager page in use; onCardList clamps it to 0 when it falls out of
     * range.
     */
    private int currentIndex = 0;
    /**
     * Filled from the goods list entries typed true by getLocalTalreNexListDataByType, and shown
     * for cards whose isZS() is true.
     */
    private List<AllListData.LocalAllListData> petroChinaGoods = new ArrayList<>();
    private List<AllListData.LocalAllListData> sinopecGoods = new ArrayList<>();
    /**
     * Shared by reference with cardAdapter, so clearing and refilling it followed by a notify is
     * enough to update the pager.
     */
    private List<TalreNexListData.LocalTalreNexListData> cardList = new ArrayList<>();
    // TRUE while adding a card, FALSE while editing one, null while deleting
    private Boolean isAddMode = null;
    /**
     * Set when an order is submitted so onRestart reloads coupons once the user comes back.
     */
    private boolean needRefreshCoupon = false;
    /**
     * Card number that the next onCardList jumps to; cleared once matched and before edits or
     * deletes, so a reload does not jump to a stale card.
     */
    private String pendingCardNo = null;
    /**
     * lastIndex and lastSize cache the state updateDots last drew; onCardList sets lastIndex to -1
     * to force a rebuild.
     */
    private int lastIndex = -1;
    private int lastSize = -1;

    private void updateDots() {
        // Skip rebuilding when neither the page nor the card count changed
        if (lastIndex == currentIndex && lastSize == cardList.size()) {
            return;
        }
        lastIndex = currentIndex;
        lastSize = cardList.size();
        // Old dots are removed and the row hidden before deciding whether any are needed.
        dotsLayout.removeAllViews();
        dotsLayout.setVisibility(View.GONE);
        // One entry means only the add-card page exists, so no dots are drawn and no card is
        // selected, but the goods grid is still refreshed.
        if (cardList.size() <= 1) {
            selectedCard = null;
            refreshGoodsList();
            return;
        }
        dotsLayout.setVisibility(View.VISIBLE);
        // One dot per page: the current one is 12dp wide, the rest 6dp, all 5dp tall with 2.5dp
        // corners and margins.
        for (int i = 0; i < cardList.size(); i++) {
            View itemView = CommonUtils.inflateLayout(self, R.layout.item_dots);
            BLView dot = (BLView) itemView.findViewById(R.id.item_dot);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dot.getLayoutParams();
            layoutParams.height = DimenUtils.dp2px(5);
            float radius = DimenUtils.dp2px(2.5F);
            DrawableCreator.Builder builder = new DrawableCreator.Builder().setCornersRadius(radius, radius, radius, radius);
            layoutParams.setMargins(DimenUtils.dp2px(2.5F), 0, DimenUtils.dp2px(2.5F), 0);
            if (currentIndex == i) {
                // The only place a pager page becomes selectedCard; with three entries and
                // currentIndex 2 this selects the add entry.
                selectedCard = cardList.get(i);
                layoutParams.width = DimenUtils.dp2px(12);
                builder.setSolidColor(self.getColorRes(com.chengniu.base.R.color.c3775f4));
            } else {
                layoutParams.width = DimenUtils.dp2px(6);
                builder.setSolidColor(self.getColorRes(com.chengniu.base.R.color.ce6e6e6));
            }
            dot.setBackground(builder.build());
            dot.setLayoutParams(layoutParams);
            dotsLayout.addView(itemView);
        }
        // Goods depend on the card type, so the grid is rebuilt after every selection change.
        refreshGoodsList();
    }

    private void confirmDelete(int id) {
        // Request code 104 ties this dialog to the check in onConfirmClicked below.
        ConfirmDialog dialog = new ConfirmDialog(104, "\u63d0\u793a",
                "\u6cb9\u5361\u4fe1\u606f\u5220\u9664\u540e\u65e0\u6cd5\u6062\u590d\uff0c\u786e\u8ba4\u5220\u9664\uff1f",
                "\u786e\u5b9a");
        dialog.setListener(new ConfirmDialogListener() {
            @Override
            public void onConfirmClicked(int code) {
                if (code == 104) {
                    // Cleared so the reload after the delete does not jump back to a card number
                    // remembered earlier; the result arrives in onCardDeleted.
                    pendingCardNo = null;
                    getViewModel(TalreNexResponses.DelTalreNexResponse.class)
                            .loadWithHeader("v6_1/talreNex/del", new DelTalreNexReq("" + id));
                }
            }

            @Override
            public void onConCancelClicked(int code) {}
        });
        dialog.show(self);
    }

    private void refreshGoodsList() {
        TalreNexListData card = selectedCard;
        // size counts the goods list matching the card's isZS(), or sinopecGoods when there is no
        // card; zero empties the grid further down.
        int size = (card != null && card.isZS() ? petroChinaGoods : sinopecGoods).size();
        // initIndexData returns an index into the list, or -1 when it finds none; that entry
        // becomes the default selection for a card of this type.
        int petroChinaIndex = AllListData.initIndexData(petroChinaGoods, -1);
        if (selectedCard != null && selectedCard.isZS()) {
            selectGoods(petroChinaIndex == -1 ? null : petroChinaGoods.get(petroChinaIndex));
        }
        int sinopecIndex = AllListData.initIndexData(sinopecGoods, -1);
        if (selectedCard != null && !selectedCard.isZS()) {
            selectGoods(sinopecIndex == -1 ? null : sinopecGoods.get(sinopecIndex));
        }
        // For no card or the add page the grid shows a copy of sinopecGoods, and the default
        // selection comes from initIndexData with -2.
        List<AllListData.LocalAllListData> list = new ArrayList<>();
        list.addAll(sinopecGoods);
        if (selectedCard == null || selectedCard.isAdd()) {
            int defaultIndex = AllListData.initIndexData(list, -2);
            selectGoods(defaultIndex != -1 ? list.get(defaultIndex) : null);
        }
        if (size == 0) {
            list = new ArrayList<>();
        } else if (selectedCard != null && !selectedCard.isAdd()) {
            if (selectedCard.isZS()) {
                list = petroChinaGoods;
            } else {
                list = sinopecGoods;
            }
        }
        goodsRecycler.setSimpleAdapter(new SuperAdapter<AllListData.LocalAllListData>(self, list, R.layout.item_oilsell) {
            // alphaView is GONE only for selectable tiles, so clicks on masked tiles (not logged
            // in, no real card, out of stock) are ignored.
            private void onGoodsClick(View alphaView, AllListData.LocalAllListData goods, int position, View view) {
                if (alphaView.getVisibility() == View.GONE) {
                    goods.isCheck = true;
                    // The clicked position goes to initIndexData on the adapter's data, then
                    // notifyDataSetHasChanged redraws every tile's colours.
                    AllListData.initIndexData(getData(), position);
                    selectGoods(goods);
                    notifyDataSetHasChanged();
                }
            }

            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, AllListData.LocalAllListData goods) {
                holder.setText(R.id.item_oilsell_price, CommonUtils.formatPrice(goods.getOriginalPrice()));
                holder.setText(R.id.item_oilsell_oldprice, "\u552e\u4ef7 " + CommonUtils.formatPrice(goods.getPrice()));
                View alphaView = holder.getView(R.id.item_oilsell_alpha);
                BLView bgView = (BLView) holder.getView(R.id.item_oilsell_bg);
                float radius = DimenUtils.dp2px(5);
                DrawableCreator.Builder bgBuilder = new DrawableCreator.Builder()
                        .setCornersRadius(radius, radius, radius, radius);
                BaseActivity activity = PelleNexFragment.this.self;
                int hintColor = com.chengniu.base.R.color.white;
                bgBuilder.setSolidColor(activity.getColorRes(com.chengniu.base.R.color.white));
                bgBuilder.setStrokeWidth(DimenUtils.dp2px(1));
                // The red stroke appears only when selection is allowed, a real card is chosen,
                // the tile is in stock and it is checked; otherwise the stroke is grey.
                bgBuilder.setStrokeColor(activity.getColorRes(canSelect && selectedCard != null
                        && !selectedCard.isAdd() && !goods.isStock0() && goods.isCheck
                        ? com.chengniu.base.R.color.cff4c4c : com.chengniu.base.R.color.ccccccc));
                holder.setTextColor(R.id.item_oilsell_price,
                        activity.getColorRes(goods.isCheck ? com.chengniu.base.R.color.cff4c4c
                        : com.chengniu.base.R.color.c222222));
                holder.setTextColor(R.id.item_oilsell_oldprice,
                        activity.getColorRes(goods.isCheck ? com.chengniu.base.R.color.cff4c4c
                        : com.chengniu.base.R.color.c666666));
                holder.setTextColor(R.id.item_oilsell_pricey,
                        activity.getColorRes(goods.isCheck ? com.chengniu.base.R.color.cff4c4c
                        : com.chengniu.base.R.color.c222222));
                bgView.setBackground(bgBuilder.build());
                BLTextView hintView = (BLTextView) holder.getView(R.id.item_oilsell_hint);
                float hintRadius = DimenUtils.dp2px(4);
                DrawableCreator.Builder hintBuilder = new DrawableCreator.Builder()
                        .setCornersRadius(hintRadius, 0.0F, 0.0F, hintRadius);
                // Hint label colour: grey when out of stock, red for a rebate, white otherwise;
                // the label is hidden unless one of the first two holds.
                if (goods.isStock0()) {
                    hintColor = com.chengniu.base.R.color.c999999;
                } else if (goods.isRebate()) {
                    hintColor = com.chengniu.base.R.color.cff4c4c;
                }
                hintBuilder.setSolidColor(activity.getColorRes(hintColor));
                hintView.setText(goods.isStock0() ? "\u5df2\u552e\u5b8c" : goods.getRebate());
                hintView.setVisibility(!goods.isRebate() && !goods.isStock0() ? View.GONE : View.VISIBLE);
                // The overlay shows whenever selection is blocked or the tile is out of stock, and
                // onGoodsClick uses the same visibility as its click guard.
                alphaView.setVisibility(!canSelect || selectedCard == null || selectedCard.isAdd()
                        || goods.isStock0() ? View.VISIBLE : View.GONE);
                hintView.setBackground(hintBuilder.build());
                bgView.setOnClickListener(view -> onGoodsClick(alphaView, goods, layoutPosition, view));
            }
        });
        // Recomputes canSelect and rebinds the new adapter without reloading cards.
        updateSelectable(false);
    }

    private void showEditCard(TalreNexListData.LocalTalreNexListData card) {
        // Editing keeps the card's position, so any pending jump is dropped; a null card opens
        // nothing.
        pendingCardNo = null;
        if (card != null) {
            popupView = new XPopup.Builder(getContext()).isDestroyOnDismiss(true)
                    .asCustom(new AddEditTalreNexPopupView(this, card.isZS(), card)).show();
        }
    }

    private void showFloatButtons(List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> list) {
        // Both buttons start hidden, so only entries with an image URL become visible.
        floatButton1.setVisibility(View.INVISIBLE);
        floatButton2.setVisibility(View.INVISIBLE);
        if (list != null && list.size() > 0 && list.get(0) != null) {
            String firstUrl = list.get(0).getAdveImgUrl();
            GetAdInfoRes.AdveMapBean.AdveInfoListBean firstBean = list.get(0);
            GetAdInfoRes.AdveMapBean.AdveInfoListBean secondBean = null;
            String secondUrl = null;
            // When the first entry has no image URL, the second entry's URL goes to floatButton1
            // and floatButton2 stays hidden.
            if (TextUtils.isEmpty(firstUrl)) {
                if (list.size() > 1 && list.get(1) != null) {
                    secondBean = list.get(1);
                    firstUrl = list.get(1).getAdveImgUrl();
                }
            } else if (list.size() > 1 && list.get(1) != null) {
                secondBean = list.get(1);
                secondUrl = list.get(1).getAdveImgUrl();
            }
            Rect rect = new Rect();
            // The root's visible height is read once here and captured for the posted layout
            // calls.
            findView(R.id.pellenex_root).getGlobalVisibleRect(rect);
            int height = rect.height();
            if (!TextUtils.isEmpty(firstUrl)) {
                floatButton1.setVisibility(View.VISIBLE);
                floatButton1.loadURL(firstUrl, firstBean.getAdveSpaceWidth(), firstBean.getAdveSpaceHeight());
                // Posted so the button has been laid out and getHeight returns its measured size.
                floatButton1.post(() -> layoutFloatButton1(height));
                floatButton1.setOnClickListener(view -> onFloatButton1Click(firstBean, view));
            }
            if (!TextUtils.isEmpty(secondUrl)) {
                floatButton2.setVisibility(View.VISIBLE);
                floatButton2.loadURL(secondUrl, secondBean.getAdveSpaceWidth(), secondBean.getAdveSpaceHeight());
                floatButton2.post(() -> layoutFloatButton2(height));
                // secondBean is reassigned above, so it is not effectively final and a final copy
                // is needed for the lambda.
                GetAdInfoRes.AdveMapBean.AdveInfoListBean clickBean = secondBean;
                floatButton2.setOnClickListener(view -> onFloatButton2Click(clickBean, view));
            }
        }
    }

    private void showBanners(List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> gifList,
            List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> bannerList) {
        gifImage.setVisibility(View.GONE);
        // The gif view shows only when the first entry exists and has an image URL; a click opens
        // that same entry.
        if (gifList != null && gifList.size() > 0 && gifList.get(0) != null
                && !TextUtils.isEmpty(gifList.get(0).getAdveImgUrl())) {
            gifImage.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadUrl(gifList.get(0).getAdveImgUrl(), gifImage);
            gifImage.setOnClickListener(view -> onGifClick(gifList, view));
        }
        if (bannerList != null && bannerList.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            // Raw copy of the list passed to XBanner as data and kept by the click handler for
            // position lookups.
            List banners = new ArrayList<>();
            banners.addAll(bannerList);
            banner.setOnItemClickListener((xBanner, model, view, position) ->
                    onBannerClick(banners, xBanner, model, view, position));
            banner.loadImage((xBanner, model, view, position) -> {
                GetAdInfoRes.AdveMapBean.AdveInfoListBean bean = (GetAdInfoRes.AdveMapBean.AdveInfoListBean) model;
                // Null or local-ad models show the bundled banner image instead of a network load.
                if (bean != null && !bean.isLocalAD()) {
                    ImageLoadUtils.loadUrlSimple((SimpleDraweeView) view, bean.getAdveImgUrl());
                } else {
                    ImageLoadUtils.loadResource((SimpleDraweeView) view, R.mipmap.banner);
                }
            });
            // Auto-play is stopped before the data is replaced; auto-play and the indicator
            // setting are then tied to having more than one item.
            banner.stopAutoPlay();
            banner.setShowIndicatorOnlyOne(banners.size() > 1);
            banner.setBannerData(R.layout.item_fresco_imageviewcut, banners);
            banner.setAutoPlayAble(banners.size() > 1);
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    private void onCardChanged(Boolean success, boolean deleted) {
        // A null or false result changes nothing, and the popup stays open so the user can retry.
        if (success != null && success) {
            if (popupView != null) {
                popupView.dismiss();
            }
            // The ternary unboxes isAddMode only when not deleted, and the guard has already shown
            // it non-null in that case; after a delete isAddMode is null and the delete message is
            // used.
            if (isAddMode != null || deleted) {
                CommonUtils.showToastApp(!deleted
                        ? (isAddMode ? "\u6dfb\u52a0" : "\u4fee\u6539") + "\u6cb9\u5361\u6210\u529f"
                        : "\u5220\u9664\u6cb9\u5361\u6210\u529f");
            }
            if (deleted) {
                // Moves to the previous page; deleting the card at index 0 gives -1, which
                // onCardList resets to 0.
                currentIndex--;
                pendingCardNo = null;
            }
            loadCards();
        }
    }

    private void onCardList(TalreNexListRes res) {
        cardList.clear();
        // A null response (logged out) or an empty one leaves cardList holding only the add entry
        // appended next.
        if (res != null && res.getData() != null && res.getData().size() != 0) {
            cardList.addAll(res.getData());
        }
        // The last page is always the add-card entry
        cardList.add(new TalreNexListData.LocalTalreNexListData().initAddOilType());
        // After a save, the pending number selects the new or edited card: with two cards plus the
        // add entry and a match on the second, currentIndex becomes 1.
        if (!TextUtils.isEmpty(pendingCardNo)) {
            for (int i = 0; i < cardList.size(); i++) {
                if (TextUtils.equals(pendingCardNo, cardList.get(i).getTalreNex())) {
                    currentIndex = i;
                    break;
                }
            }
            pendingCardNo = null;
        }
        if (currentIndex >= cardList.size() || currentIndex < 0) {
            currentIndex = 0;
        }
        cardAdapter.notifyDataSetHasChanged();
        // Forces updateDots to rebuild even when index and size are unchanged, since the card
        // contents may differ.
        lastIndex = -1;
        // While tag_key1 holds the target page, onPageSelected ignores page events, so changes
        // fired by the data update cannot overwrite currentIndex before restorePage runs.
        viewPager.setTag(R.id.tag_key1, Integer.valueOf(currentIndex));
        viewPager.post(() -> restorePage());
    }

    private void onGoodsList(AllListRes res) {
        // Both lists are cleared first, so a failed load leaves the grid empty instead of showing
        // stale goods.
        petroChinaGoods.clear();
        sinopecGoods.clear();
        // The content area is revealed only after a complete response; initView keeps it hidden
        // until then.
        if (res != null && res.isComplete()) {
            contentRoot.setVisibility(View.VISIBLE);
            contentRoot.requestLayout();
            List<AllListData.LocalAllListData> data = res.getData();
            if (data != null && data.size() > 0) {
                petroChinaGoods.addAll(AllListData.getLocalTalreNexListDataByType(data, true));
                sinopecGoods.addAll(AllListData.getLocalTalreNexListDataByType(data, false));
            }
            refreshGoodsList();
            return;
        }
        // stateUtil comes from the base fragment; the grid is still refreshed so the selection and
        // bottom bar follow the empty lists.
        stateUtil.setErrorLayoutVisible(true);
        contentRoot.setVisibility(View.GONE);
        contentRoot.requestLayout();
        refreshGoodsList();
    }

    private void callPhone(TextView phoneText, View view) {
        // ACTION_DIAL only fills in the dialer and places no call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneText.getText().toString())));
    }

    private void showOilPrice(OilpriceRes res) {
        List<CharSequence> list = new ArrayList<>();
        // Entity placed between two prices that share a line.
        String separator = "&#8195";
        String firstLine;
        String secondLine;
        if (res != null && res.isComplete() && res.getData() != null) {
            OilpriceData data = res.getData();
            // Each grade's price is wrapped in a coloured font tag; a missing grade is skipped,
            // and the separator is added only when the line already holds a price.
            if (!TextUtils.isEmpty(data.getPriceOf92())) {
                firstLine = "92# <font color='#FF3F40'>" + CommonUtils.defaultEmpty(data.getPriceOf92()) + "</font>";
            } else {
                firstLine = "";
            }
            if (!TextUtils.isEmpty(data.getPriceOf95())) {
                firstLine = firstLine + (!TextUtils.isEmpty(firstLine) ? "&#8195" : "")
                        + " 95# <font color='#FF3F40'>" + CommonUtils.defaultEmpty(data.getPriceOf95()) + "</font>";
            }
            if (!TextUtils.isEmpty(data.getPriceOf0())) {
                secondLine = "0# <font color='#FF3F40'>" + CommonUtils.defaultEmpty(data.getPriceOf0()) + "</font>";
            } else {
                secondLine = "";
            }
            if (!TextUtils.isEmpty(data.getPriceOf98())) {
                secondLine = secondLine + (TextUtils.isEmpty(secondLine) ? "" : separator)
                        + " 98# <font color='#FF3F40'>" + CommonUtils.defaultEmpty(data.getPriceOf98()) + "</font>";
            }
        } else {
            // On a failed or empty response all four grades show the "--" placeholder, so both
            // lines are always present.
            String price92 = "92# <font color='#FF3F40'>" + CommonUtils.defaultEmpty("--") + "</font>";
            firstLine = price92 + (!TextUtils.isEmpty(price92) ? "&#8195" : "")
                    + " 95# <font color='#FF3F40'>" + CommonUtils.defaultEmpty("--") + "</font>";
            String price0 = "0# <font color='#FF3F40'>" + CommonUtils.defaultEmpty("--") + "</font>";
            secondLine = price0 + (TextUtils.isEmpty(price0) ? "" : separator)
                    + " 98# <font color='#FF3F40'>" + CommonUtils.defaultEmpty("--") + "</font>";
        }
        if (!TextUtils.isEmpty(firstLine)) {
            list.add(Html.fromHtml(firstLine));
        }
        if (!TextUtils.isEmpty(secondLine)) {
            list.add(Html.fromHtml(secondLine));
        }
        // The marquee is reset with a single blank item and stopped so earlier lines don't keep
        // cycling, then restarted only when there are lines to show.
        priceMarquee.setVisibility(View.GONE);
        List<CharSequence> emptyList = new ArrayList<>();
        emptyList.add("");
        priceMarquee.startWithList(emptyList);
        priceMarquee.stopFlipping();
        if (list.size() > 0) {
            priceMarquee.startWithList(list);
            priceMarquee.setVisibility(View.VISIBLE);
        }
    }

    private void updateSelectable(boolean reload) {
        // The reload is asynchronous; canSelect below uses the list as it is now, and onCardList
        // recomputes it through refreshGoodsList when the new list arrives.
        if (reload) {
            loadCards();
        }
        canSelect = cardList.size() > 0 && isLoggedIn;
        if (goodsRecycler != null && goodsRecycler.getAdapter() != null) {
            // Rebinding the goods tiles updates their overlays and strokes to the new canSelect.
            goodsRecycler.getAdapter().notifyDataSetChanged();
        }
    }

    private void onCityClick(View view) {
        MobclickAgent.onEvent(self, "oil_card_city");
        // The chosen city comes back through onActivityResult under request code 110.
        SeleteCityActivity.startAct(self, true);
    }

    private void onCoupons(List<GetCashCouponInfoResData> list) {
        couponHelper.setCoupons(list);
        updateBottomBar();
    }

    private void updateBottomBar() {
        // Shows the selected coupon's text, or the activatable hint when none is selected.
        if (couponHelper.getSelectedCoupon() != null) {
            couponHelper.showCouponText(couponAmountText);
        } else {
            couponHelper.showActivatableHint(couponAmountText);
        }
        DrawableCreator.Builder builder = new DrawableCreator.Builder().setCornersRadius(DimenUtils.dp2px(20.0F));
        // With goods chosen, the struck-through original price, the getDiscount value and an
        // active orange button are shown.
        if (selectedGoods != null) {
            originalPriceText.setVisibility(View.VISIBLE);
            originalPriceText.setText(CommonUtils.defaultEmpty(CommonUtils.formatPrice(selectedGoods.getOriginalPrice())));
            priceText.setText(CommonUtils.formatPrice("" + couponHelper.getDiscount()));
            builder.setSolidColor(self.getColorRes(R.color.cff712c));
            submitButton.setTextColor(self.getColorRes(com.chengniu.base.R.color.white));
            hintsText.setText(selectedGoods.getGoodsName());
            submitButton.setOnClickListener(view -> submitOrder(view));
        } else {
            // Without goods the button is grey and its listener removed, which is what lets
            // submitOrder use selectedGoods without a null check.
            originalPriceText.setVisibility(View.GONE);
            priceText.setText("0");
            hintsText.setText("\u672a\u9009\u62e9\u52a0\u6cb9\u5361");
            builder.setSolidColor(self.getColorRes(com.chengniu.base.R.color.ccccccc));
            submitButton.setTextColor(self.getColorRes(com.chengniu.base.R.color.white));
            submitButton.setOnClickListener(null);
        }
        submitButton.setBackground(builder.build());
    }

    private void openAgreement(View view) {
        CommonUtils.openWebPage(self, AppConfig.buildAppH5Url("protocol?type=1"),
                "\u5feb\u9a70\u517b\u62a4\u6cb9\u5361\u5145\u503c\u534f\u8bae");
    }

    private void selectCoupon(View view) {
        // The result returns through onActivityResult, where couponHelper consumes it first.
        couponHelper.startSelect(self, "YKCZ0001", false);
    }

    private void toggleAgreement(View view) {
        // ^= flips the field and yields the new value: true becomes false and shows icon_check_no.
        boolean checked = agreementChecked ^= true;
        agreementRadio.setImageResource(checked ? R.drawable.icon_check_yes : R.drawable.icon_check_no);
    }

    private void refreshCoupons() {
        // Called back by the red-pack dialog; skipped when logged out since coupons are per user.
        if (CommonUtils.isLoggedIn()) {
            getViewModel(CashCouponLoader.class).loadCashCouponsByType("YKCZ0001");
        }
    }

    private void onCityChanged(String city) {
        // Repeated emissions of the same value trigger no reload.
        if (!TextUtils.equals(cityName, city)) {
            cityName = city;
            cityNameText.setText(city);
            loadPriceAndAds();
        }
    }

    private void onPhoneHintResult(Boolean confirmed) {
        // A false result opens the selected card in edit mode; a true result does nothing.
        if (!confirmed) {
            isAddMode = Boolean.FALSE;
            showEditCard(selectedCard);
        }
    }

    private void onCardSaved(Boolean success) {
        // Save results come from TalreNexDetailResponse and are handled as a non-delete change.
        onCardChanged(success, false);
    }

    private void onOrderAdded(OderAddRes res) {
        // Only a complete response with data opens the payment page, built from the YK order type
        // and the returned order number.
        if (res != null && res.getData() != null && res.isComplete()) {
            WebViewActivity.startActivityByPay(self, AppConfig.buildOrderQuery(Config.OrderType.YK, res.getData().getOrderNo()));
        }
    }

    private void onLoginChanged(String token) {
        // An empty or null token counts as logged out; the reload then gives a list holding only
        // the add entry.
        isLoggedIn = !TextUtils.isEmpty(token);
        updateSelectable(true);
    }

    private void onAdInfo(GetAdInfoRes res) {
        // A null response passes a null map, so the handlers below receive whatever getBean
        // returns for it and each space is laid out independently.
        List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> gifList = GetAdInfoRes.getBean(res != null ? res.getAdveMap()
                : null, "1118");
        List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> bannerList = GetAdInfoRes.getBean(res != null ? res.getAdveMap()
                : null, "1110");
        List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> floatList = GetAdInfoRes.getBean(res != null ? res.getAdveMap()
                : null, "1160");
        showBanners(gifList, bannerList);
        showFloatButtons(floatList);
    }

    private void onCardDeleted(Boolean success) {
        onCardChanged(success, true);
    }

    private void layoutFloatButton1(int height) {
        // Bottom limit equals the visible root height less the bottom bar and the button; with
        // 1600px, density 3 and a 150px button that is 1600 - 147 - 150 = 1303.
        floatButton1.setBottomHeight(height - DimenUtils.dp2px(hasBottomBar ? 49 : 0) - floatButton1.getHeight());
    }

    private void onFloatButton1Click(GetAdInfoRes.AdveMapBean.AdveInfoListBean bean, View view) {
        MobclickAgent.onEvent(self, "oil_card_xuanfu");
        ChannelJumper.jumpChannel(self, bean, bean.getChannel(), getResources().getString(com.lihang.R.string.app_name),
                bean.getLinkAddress());
    }

    private void layoutFloatButton2(int height) {
        floatButton2.setBottomHeight(height - DimenUtils.dp2px(hasBottomBar ? 49 : 0) - floatButton2.getHeight());
    }

    private void onFloatButton2Click(GetAdInfoRes.AdveMapBean.AdveInfoListBean bean, View view) {
        MobclickAgent.onEvent(self, "oil_card_xuanfu");
        ChannelJumper.jumpChannel(self, bean, bean.getChannel(), getResources().getString(com.lihang.R.string.app_name),
                bean.getLinkAddress());
    }

    private void onGifClick(List<GetAdInfoRes.AdveMapBean.AdveInfoListBean> list, View view) {
        MobclickAgent.onEvent(self, "oil_card_coupon_banner");
        // Uses the first entry, matching the image shown by showBanners.
        ChannelJumper.jumpChannel(self, list.get(0), list.get(0).getChannel(),
                getResources().getString(com.lihang.R.string.app_name), list.get(0).getLinkAddress());
    }

    private void onBannerClick(List list, XBanner xBanner, Object model, View view, int position) {
        // Positions beyond the captured list are ignored rather than indexed.
        if (position >= list.size()) {
            return;
        }
        // The event name carries the position formatted by CommonUtils.formatTwoDigits.
        MobclickAgent.onEvent(self, "oil_card_banner_event_" + CommonUtils.formatTwoDigits(position));
        GetAdInfoRes.AdveMapBean.AdveInfoListBean bean = (GetAdInfoRes.AdveMapBean.AdveInfoListBean) list.get(position);
        ChannelJumper.dispatchChannel(self, bean, bean.getChannel(),
                getResources().getString(com.lihang.R.string.app_name), bean.getLinkAddress(), null, null, null, false);
    }

    private void restorePage() {
        Integer page = (Integer) viewPager.getTag(R.id.tag_key1);
        // Runs only when onCardList left a target; the tag is cleared after setCurrentItem, so
        // page events fired before that leave currentIndex alone.
        if (page != null) {
            viewPager.setCurrentItem(page);
            viewPager.setTag(R.id.tag_key1, null);
            // lastIndex was reset to -1, so this always redraws the dots and reselects the card.
            updateDots();
        }
    }

    private void submitOrder(View view) {
        MobclickAgent.onEvent(self, "oil_card_submit");
        // The agreement must be checked first; it starts checked and toggleAgreement flips it.
        if (!agreementChecked) {
            CommonUtils.showToast(self,
                    "\u8bf7\u5148\u9605\u8bfb\u5feb\u9a70\u6cb9\u5361\u5145\u503c\u534f\u8bae\u5e76\u540c\u610f");
            return;
        }
        TalreNexListData card = selectedCard;
        if (card == null) {
            return;
        }
        // Cards whose isZS() is true need a phone number; without one a dialog opens and its
        // result goes to onPhoneHintResult.
        if (card != null && card.isZS() && TextUtils.isEmpty(selectedCard.getTalreNexPhoneNo())) {
            CommonDialog.showWithResIds(R.string.dialog_tips_title, R.string.dialog_pellenex_hint,
                    R.string.dialog_btn_cancel, R.string.dialog_btn_goto, self,
                    confirmed -> onPhoneHintResult(confirmed));
            return;
        }
        // Set before the requests so coupons are reloaded in onRestart whatever the order outcome.
        needRefreshCoupon = true;
        PropertyUpdateReq propertyReq = new PropertyUpdateReq();
        propertyReq.setPropertyCode("9");
        // Non-blocking property update with code "9"; its result is not observed here.
        getViewModel(VoucherApiCalls.EmptyCallTwo.class).setBlocking(false)
                .loadWithHeader("v6_1/property/update", propertyReq);
        OderAddReq orderReq = new OderAddReq();
        orderReq.setTrueIp(CommonUtils.getLocalIpAddress());
        // The amount is the goods' original price, and the coupon value comes from getDiscount;
        // ticket and user-coupon ids are sent only when a coupon is selected.
        orderReq.setAmount(selectedGoods.getOriginalPrice());
        orderReq.setGoodsCode(selectedGoods.getGoodsCode());
        orderReq.setTalreNex(selectedCard.getTalreNex());
        orderReq.setCouponAmount("" + couponHelper.getDiscount());
        if (couponHelper.getSelectedCoupon() != null) {
            orderReq.setTicketId(couponHelper.getSelectedCoupon().getTicketId());
            orderReq.setUserCouponId(couponHelper.getSelectedCoupon().getUserCouponId());
        }
        // The response arrives in onOrderAdded, which opens the payment page.
        getViewModel(TalreNexResponses.OrderAddResponse.class)
                .loadWithHeaderClass("v6_4/talreNex/order/add", orderReq, OderAddRes.class);
    }

    private void selectGoods(AllListData.LocalAllListData goods) {
        selectedGoods = goods;
        // The sale price, rounded to two decimals, becomes the coupon amount; no goods gives 0.0.
        couponHelper.setAmount(goods == null ? 0.0 : BigDecimalUtils.roundToTwoDecimals(goods.getPrice()));
        updateBottomBar();
    }

    private void loadPriceAndAds() {
        OilpriceReq req = new OilpriceReq();
        req.setCity(cityName);
        // Price and ad requests both use cityName and page code KIY278; results reach showOilPrice
        // and onAdInfo.
        getViewModel(TalreNexResponses.OilpriceResponse.class).loadWithHeaderClass("v6_1/talreNex/price", req, OilpriceRes.class);
        getViewModel(OilViewModelProvider.AdViewModel.class).setLoadingEnabled(false)
                .loadTypedWithHeader("/v6_3/page/getAdInfo", new GetAdInfoReq("KIY278"), GetAdInfoRes.class);
    }

    private void checkNetIfReady() {
        AppLog.logInfo("-----------isInit = " + isInitialized + " isShow = " + isShown + " isCheckNet = " + isNetChecked);
        // Example: initView runs while the fragment is hidden, so the check waits until
        // onHiddenChanged(false) or onPageShow sets isShown.
        if (isInitialized && isShown && !isNetChecked) {
            isNetChecked = true;
            checkNet();
        }
    }

    private void loadCards() {
        // Logged in, coupons and cards are requested together and arrive in onCoupons and
        // onCardList.
        if (CommonUtils.isLoggedIn()) {
            getViewModel(CashCouponLoader.class).loadCashCouponsByType("YKCZ0001");
            getViewModel(TalreNexResponses.TalreNexListResponse.class)
                    .loadWithHeaderClass("v6_1/talreNex/list", new TalreNexListReq(), TalreNexListRes.class);
        } else {
            // Logged out, the list is rebuilt at once with only the add entry.
            onCardList(null);
        }
    }

    /**
     * ARG2 is the card to preselect and ARG1 the bottom-bar flag; initView reads both back.
     */
    public static PelleNexFragment newInstance(TalreNexListData.LocalTalreNexListData card, boolean hasBottomBar) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARG2", card);
        bundle.putBoolean("ARG1", hasBottomBar);
        PelleNexFragment fragment = new PelleNexFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public boolean dismissPopup() {
        // Returns true only when a showing popup was closed.
        if (popupView != null && popupView.isShow()) {
            popupView.dismiss();
            return true;
        }
        return false;
    }

    public void onHomeTabShow() {
        // Only the first call sets the title to 37dp and checks readiness; later calls do nothing.
        if (!isShown) {
            isShown = true;
            if (findView(R.id.pellenex_title) != null
                    && findView(R.id.pellenex_title).getLayoutParams() != null) {
                findView(R.id.pellenex_title).getLayoutParams().height = DimenUtils.dp2px(37);
            }
            checkNetIfReady();
        }
    }

    public void onPageShow() {
        // Unlike onHomeTabShow, this sets the flag on every call.
        isShown = true;
        checkNetIfReady();
    }

    @Override
    public void initView() {
        hasBottomBar = getBoolean("ARG1", false);
        TalreNexListData.LocalTalreNexListData card = (TalreNexListData.LocalTalreNexListData) getSerializable("ARG2");
        selectedCard = card;
        if (card != null) {
            // The passed card's number makes the first onCardList jump to its page.
            pendingCardNo = card.getTalreNex();
        }
        cityName = IndexFragment.cityName;
        setBgWhite();
        couponHelper = new CouponSelectState();
        noticePresenter = new NoticeBarPresenter(this, rootView.findViewById(R.id.notice_msg));
        cityNameText = (TextView) findView(R.id.pellenex_cityname);
        cityNameText.setText(cityName);
        TextView phoneText = (TextView) findView(R.id.pellenex_hint4_phone);
        phoneText.setOnClickListener(view -> callPhone(phoneText, view));
        findView(R.id.pellenex_cityclick).setOnClickListener(view -> onCityClick(view));
        findView(R.id.pellenex_useragreement).setOnClickListener(view -> openAgreement(view));
        contentRoot = findView(R.id.pellenex_root);
        // Content stays hidden until onGoodsList receives a complete response.
        contentRoot.setWillNotDraw(true);
        contentRoot.setVisibility(View.GONE);
        gifImage = (SimpleDraweeView) findView(R.id.pellenex_gif);
        banner = (XBanner) findView(R.id.pellenex_xbanner);
        priceMarquee = (MarqueeView) findView(R.id.pellenex_oilprice);
        cityNameText = (TextView) findView(R.id.pellenex_cityname);
        viewPager = (ViewPager2) findView(R.id.pellenex_viewpager);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Page events are ignored while restorePage has a target pending; the modulo keeps
                // the index inside cardList.
                if (cardList.size() != 0 && viewPager.getTag(R.id.tag_key1) == null) {
                    currentIndex = position % cardList.size();
                    updateDots();
                }
            }
        });
        cardAdapter = new SuperAdapter<TalreNexListData.LocalTalreNexListData>(self, cardList,
                new IMulItemViewType<TalreNexListData.LocalTalreNexListData>() {
            @Override
            public int getItemViewType(int position, TalreNexListData.LocalTalreNexListData card) {
                // mType chooses the layout: 1 is a saved card, and the add entry binds as type 2
                // below.
                return card.mType;
            }

            @Override
            public int getLayoutId(int viewType) {
                return viewType == 1 ? R.layout.item_pellenex2 : R.layout.item_pellenex1;
            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }
        }) {
            private void onEditOrDelete(TalreNexListData.LocalTalreNexListData card, boolean edit) {
                if (edit) {
                    MobclickAgent.onEvent(PelleNexFragment.this.self, "oil_card_list_edit");
                    // isAddMode FALSE makes the success toast use the edit message.
                    isAddMode = Boolean.FALSE;
                    showEditCard(card);
                } else {
                    MobclickAgent.onEvent(PelleNexFragment.this.self, "oil_card_list_delete");
                    // null marks a delete, which onCardChanged detects through its deleted flag.
                    isAddMode = null;
                    confirmDelete(card.getId());
                }
            }

            private void onSinopecCardSaved(String cardNo) {
                // The saved card's number makes the reload after saving jump to it.
                pendingCardNo = cardNo;
            }

            private void onPetroChinaCardSaved(String cardNo) {
                pendingCardNo = cardNo;
            }

            private void showEditMenu(TalreNexListData.LocalTalreNexListData card, View anchor) {
                popupView = new XPopup.Builder(getContext()).isDestroyOnDismiss(true).hasShadowBg(Boolean.FALSE).atView(anchor)
                        .asCustom(new OilEditOrDelPopupView(getContext(), edit -> onEditOrDelete(card, edit))).show();
            }

            private void addSinopecCard(View anchor) {
                MobclickAgent.onEvent(PelleNexFragment.this.self, "oil_card_list_add_zsh");
                // Not logged in, checkLoginOrRedirect returns false and no popup opens.
                if (CommonUtils.checkLoginOrRedirect(PelleNexFragment.this.self)) {
                    isAddMode = Boolean.TRUE;
                    popupView = new XPopup.Builder(getContext()).isDestroyOnDismiss(true).atView(anchor)
                            .asCustom(new AddEditTalreNexPopupView(PelleNexFragment.this, false,
                                    cardNo -> onSinopecCardSaved(cardNo))).show();
                }
            }

            private void addPetroChinaCard(View anchor) {
                MobclickAgent.onEvent(PelleNexFragment.this.self, "oil_card_list_add_zsy");
                if (CommonUtils.checkLoginOrRedirect(PelleNexFragment.this.self)) {
                    isAddMode = Boolean.TRUE;
                    popupView = new XPopup.Builder(getContext()).isDestroyOnDismiss(true).atView(anchor)
                            .asCustom(new AddEditTalreNexPopupView(PelleNexFragment.this, true,
                                    cardNo -> onPetroChinaCardSaved(cardNo))).show();
                }
            }

            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, TalreNexListData.LocalTalreNexListData card) {
                // ViewPager2 requires its pages to fill the pager.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (viewType == 1) {
                    // Saved cards whose isZS() is false show the Sinopec icon, the others the
                    // PetroChina icon.
                    holder.setImageResource(R.id.item_pellenex2img,
                            !card.isZS() ? R.mipmap.icon_oil_sinopec : R.mipmap.icon_oil_petrochina);
                    holder.getView(R.id.item_pellenex2rootview).setLayoutParams(params);
                    holder.setText(R.id.item_pellenex2name, card.getGoodName());
                    holder.setText(R.id.item_pellenex2cardnum, card.getTalreNex());
                    holder.setOnClickListener(R.id.item_pellenex2click, view -> showEditMenu(card, view));
                } else if (viewType == 2) {
                    holder.getView(R.id.item_pellenex1rootview).setLayoutParams(params);
                    holder.setOnClickListener(R.id.item_pellenex1click1, view -> addSinopecCard(view));
                    holder.setOnClickListener(R.id.item_pellenex1click2, view -> addPetroChinaCard(view));
                }
            }
        };
        viewPager.setAdapter(cardAdapter);
        goodsRecycler = (YRecyclerView) findView(R.id.pellenex_recycler);
        floatButton1 = (FloatButton) findView(R.id.pellenex_suspensionImg1);
        floatButton2 = (FloatButton) findView(R.id.pellenex_suspensionImg2);
        // Both floating buttons get the same top offset and screen size as bounds.
        floatButton1.setTopHeight(DimenUtils.dp2px(87.0F));
        floatButton2.setTopHeight(DimenUtils.dp2px(87.0F));
        floatButton1.setScreenHeight(DimenUtils.getScreenHeight());
        floatButton1.setScreenWidth(DimenUtils.getScreenWidth());
        floatButton2.setScreenHeight(DimenUtils.getScreenHeight());
        floatButton2.setScreenWidth(DimenUtils.getScreenWidth());
        goodsRecycler.init();
        // The grid has two columns and does not scroll on its own.
        goodsRecycler.setCanScroll(false);
        goodsRecycler.setColumns(2);
        dotsLayout = (LinearLayout) findView(R.id.pellenex_dots);
        gifImage = (SimpleDraweeView) findView(R.id.pellenex_gif);
        couponAmountText = (TextView) findView(R.id.pellenex_couponamount);
        findView(R.id.pellenex_couponclick).setOnClickListener(view -> selectCoupon(view));
        agreementRadio = (ImageView) findView(R.id.pellenex_radio);
        agreementRadio.setOnClickListener(view -> toggleAgreement(view));
        redPackDialog = new ChannelRedPackDialog(this, this);
        // Coupons are reloaded when the red-pack dialog reports a voucher.
        redPackDialog.setVoucherCallback(() -> refreshCoupons());
        originalPriceText = (TextView) findView(R.id.pellenex_dhints);
        // Strike-through, anti-aliased
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        originalPriceText.getPaint().setAntiAlias(true);
        submitButton = (BLTextView) findView(R.id.pellenex_btn);
        priceText = (TextView) findView(R.id.pellenex_price);
        hintsText = (TextView) findView(R.id.pellenex_hints);
        // The emitted value is handled as a city name and reloads prices and ads only when it
        // differs.
        UserSession.getShared().observeSessionToken(this, city -> onCityChanged(city));
        // Set last, once every view is bound, so checkNetIfReady can proceed.
        isInitialized = true;
        // Inside HomePageActivity the first show also sizes the title; elsewhere only readiness is
        // checked.
        if (self instanceof HomePageActivity) {
            onHomeTabShow();
        } else {
            checkNetIfReady();
        }
    }

    @Override
    public boolean getOneBoolean() {
        return dismissPopup();
    }

    @Override
    public void initObserver() {
        // Seeded before the observer below delivers login changes.
        isLoggedIn = CommonUtils.isLoggedIn();
        UserSession.getShared().getPreferences().getLiveData().observe(this, token -> onLoginChanged(token));
        // Each observer routes one view model's results to its handler; the fragment is the
        // lifecycle owner.
        getViewModel(OilViewModelProvider.AdViewModel.class).getData().observe(this, res -> onAdInfo(res));
        getViewModel(CashCouponLoader.class).getData().observe(this, list -> onCoupons(list));
        getViewModel(TalreNexResponses.OilpriceResponse.class).getData().observe(this, res -> showOilPrice(res));
        getViewModel(TalreNexResponses.AllListResponse.class).getData().observe(this, res -> onGoodsList(res));
        getViewModel(TalreNexResponses.TalreNexListResponse.class).getData().observe(this, res -> onCardList(res));
        getViewModel(TalreNexResponses.DelTalreNexResponse.class).getData().observe(this, success -> onCardDeleted(success));
        getViewModel(TalreNexResponses.TalreNexDetailResponse.class).getData().observe(this, success -> onCardSaved(success));
        getViewModel(TalreNexResponses.OrderAddResponse.class).getData().observe(this, res -> onOrderAdded(res));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // couponHelper checks the result first; when it handles it, the bottom bar is redrawn with
        // the new coupon.
        if (couponHelper.onActivityResult(requestCode, resultCode, data)) {
            updateBottomBar();
        }
        if (requestCode == 110) {
            // Only a matching 110 result carries the "city" extra read below.
            if (resultCode != 110) {
                return;
            }
            String city = cityName = (String) data.getExtras().get("city");
            cityNameText.setText(city);
            loadPriceAndAds();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment may trigger the one-time network check.
        isShown = !hidden;
        checkNetIfReady();
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // Loads notices, popups, prices and ads, the full goods list for onGoodsList, and the
        // cards.
        noticePresenter.requestNotice("KIY278");
        redPackDialog.loadPopups("KIY278");
        loadPriceAndAds();
        getViewModel(TalreNexResponses.AllListResponse.class)
                .loadWithHeaderClass("v6_1/goods/allList", new AllListReq(), AllListRes.class);
        loadCards();
    }

    public void onRestart() {
        // Coupons are reloaded once after a submit, or while the activatable hint is showing, but
        // only when logged in.
        if ((needRefreshCoupon || couponHelper.isShownActivatable()) && CommonUtils.isLoggedIn()) {
            needRefreshCoupon = false;
            getViewModel(CashCouponLoader.class).loadCashCouponsByType("YKCZ0001");
        }
    }

    @Override
    public void initListener() {}

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pellenex;
    }
}
