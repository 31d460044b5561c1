/*
 * Shows a row of two or three recommended voucher bags, fetched through a VoucherBagViewModel
 * taken from the fragment host when one is set and from the activity otherwise. initView registers
 * an observer on that view model's data and hides the section. requestVouchers starts a load whose
 * result reaches bindVouchers through that observer, so initView has to run first. bindVouchers
 * checks the result, picks card or list layouts, sizes each item from the screen width and wires
 * clicks that open web pages and report an analytics event; refresh re-renders the last stored
 * result without a new request.
 */
package app.promo;

import dimen.DimenUtils;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.common.WebViewActivity;
import com.dravetix.xiche.business.common.entity.req.VoucherBagReq;
import com.dravetix.xiche.business.common.entity.res.VoucherBagRes;
import com.noober.background.view.BLTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import app.ui.PageSection;

import app.util.CommonUtils;
import app.util.AppConfig;

import app.base2.ActivityHost;

import viewmodel.AppraiseViewModels;

/**
 * 卡包推荐区块
 */

public class VoucherBagView extends PageSection {
    private BLTextView moreButton;
    private TextView hintText;
    /**
     * Last result passed to bindVouchers, kept even when it fails the checks, so refresh can
     * render it again.
     */
    private VoucherBagRes voucherData;
    private LinearLayout bagContainer;
    /**
     * Selects the item_cardbag layouts and wider margins when true, and the item_cardbaglist
     * layouts otherwise.
     */
    private boolean cardStyle = false;
    /**
     * When false, bindVouchers keeps the section hidden whatever data arrives; only refresh sets
     * it back to true.
     */
    private boolean showBags = true;
    /**
     * Analytics event id sent on clicks; a null or empty value turns reporting off.
     */
    private String eventName;
    public VoucherBagView(BaseActivity activity, View layoutView, boolean cardStyle, boolean showBags, String eventName) {
        super(activity, layoutView);
        this.showBags = showBags;
        this.eventName = eventName;
        this.cardStyle = cardStyle;
    }
    public VoucherBagView(ActivityHost fragment, View layoutView, boolean cardStyle, boolean showBags, String eventName) {
        super(fragment, layoutView);
        this.showBags = showBags;
        this.eventName = eventName;
        this.cardStyle = cardStyle;
    }
    @Override
    public void initView() {
        hintText = findView(R.id.view_cardbag_texthint1);
        this.moreButton = findView(R.id.view_cardbag_textmore);
        this.bagContainer = findView(R.id.view_cardbag_layouts);
        moreButton.setOnClickListener(view -> onMoreClicked(view));
        // requestVouchers picks its owner by the same fragment-first test, so the observed data
        // belongs to the owner that the request loads into.
        if (this.fragment != null) {
            fragment.getViewModel(AppraiseViewModels.VoucherBagViewModel.class).getData()
                    .observe(fragment, vouchers -> bindVouchers(vouchers));
        } else {
            activity.getViewModel(AppraiseViewModels.VoucherBagViewModel.class).getData()
                    .observe(activity, vouchers -> bindVouchers(vouchers));
        }
        // Stays hidden until bindVouchers receives a result that passes its checks.
        setVisible(false);
    }

    /**
     * Requests recommendations with a null goods type.
     */
    public void loadVouchers() {
        requestVouchers(null);
    }

    /**
     * Only starts the load; the view changes later, when the observer registered in initView calls
     * bindVouchers.
     */
    public void requestVouchers(String goodtype) {
        if (this.fragment != null) {
            fragment.getViewModel(AppraiseViewModels.VoucherBagViewModel.class)
                    .setBlocking(false)
                    .loadWithHeaderClass("/v6_4/voucherBag/recommend", new VoucherBagReq(goodtype), VoucherBagRes.class);
        } else {
            activity.getViewModel(AppraiseViewModels.VoucherBagViewModel.class)
                    .setBlocking(false)
                    .loadWithHeaderClass("/v6_4/voucherBag/recommend", new VoucherBagReq(goodtype), VoucherBagRes.class);
        }
    }

    private void onMoreClicked(View view) {
        reportEvent();
        WebViewActivity.startActivity(activity, AppConfig.buildActivityUrl("coupon-bag"));
    }

    private void onBagClicked(VoucherBagRes.DataBean bag, View view) {
        WebViewActivity.startActivity(activity, bag.getJumpUrl());
        reportEvent();
    }

    private void reportEvent() {
        // Nothing is sent for a null or empty event name.
        if (!TextUtils.isEmpty(eventName))
            MobclickAgent.onEvent(activity, eventName);
    }

    private void bindVouchers(VoucherBagRes vouchers) {
        this.voucherData = vouchers;
        // Hides the section before the checks so a rejected result leaves it hidden rather than
        // still showing the previous items.
        setVisible(false);
        // Requires a complete result, showBags set, and at least two bags, each non-null with a
        // non-null first detail; failing any check returns with the section hidden. Example: three
        // bags where the second has an empty details list is rejected outright, even though the
        // third is valid.
        if (vouchers == null || !vouchers.isComplete()
                || vouchers.getData() == null || vouchers.getData().size() == 0
                ||  !showBags
                || vouchers.getData().size() < 2
                || vouchers.getData().get(0) == null|| vouchers.getData().get(0).getDetails() == null
                || vouchers.getData().get(0).getDetails().size() <= 0
                || vouchers.getData().get(0).getDetails().get(0) == null
                || vouchers.getData().get(1) == null|| vouchers.getData().get(1).getDetails() == null
                || vouchers.getData().get(1).getDetails().size() <= 0
                || vouchers.getData().get(1).getDetails().get(0) == null
                ) {
            return;
        }
        setVisible(true);
        // A third bag is used only when it is non-null with a non-null first detail; more than three are never shown.
        int bagCount = 2;
        if (vouchers.getData().size() > 2 && vouchers.getData().get(2) != null
                && vouchers.getData().get(2).getDetails() != null
                && vouchers.getData().get(2).getDetails().size() > 0
                && vouchers.getData().get(2).getDetails().get(0) != null)
            bagCount = 3;
        // Clears items from an earlier bind so that refresh or a new result does not add
        // duplicates.
        bagContainer.removeAllViews();
        List<VoucherBagRes.DataBean> dataList = vouchers.getData();
        int layoutId = cardStyle
                ? (bagCount == 2 ? R.layout.item_cardbag_2 : R.layout.item_cardbag_3)
                : (bagCount == 2 ? R.layout.item_cardbaglist_2 : R.layout.item_cardbaglist_3);
        final int defaultPaddingRight1 = DimenUtils.dp2px(7.5f);
        final int defaultPaddingRight2 = DimenUtils.dp2px(5);
        int paddingRight;
        // Available width is the screen width minus a fixed margin (70dp for cards, 57.3dp or 50dp
        // for three or two list items), split evenly; the 1.0f factor makes the division floating
        // point. Example: if the screen is 1080px and dp2px(70) gives 210, two card items get
        // 435px each.
        float itemWidth = 1.0f * (DimenUtils.getScreenWidth() - (cardStyle
                ? DimenUtils.dp2px(70) : DimenUtils.dp2px(bagCount == 3 ? 57.3f : 50)))
                / bagCount;
        for (int i = 0; i < bagCount; i++) {
            VoucherBagRes.DataBean bag = dataList.get(i);
            // Only the first detail of each bag is read; the checks above guarantee it is non-null
            // for every shown bag.
            VoucherBagRes.DataBean.DetailsBean detail = bag.getDetails().get(0);
            View view = CommonUtils.inflateLayout(activity, layoutId);
            TextView bagName = view.findViewById(R.id.view_cardbag_name);
            TextView bagDes = view.findViewById(R.id.view_cardbag_des);
            TextView bprice = view.findViewById(R.id.view_cardbag_bprice);
            TextView cprice = view.findViewById(R.id.view_cardbag_cprice);
            TextView price = view.findViewById(R.id.view_cardbag_price);
            TextView pricehint = view.findViewById(R.id.view_cardbag_pricehint);
            bagName.setText(bag.getTicketBagName());
            bagDes.setText(bag.getPrefixStr());
            bprice.setText(CommonUtils.trimTrailingZeros(bag.getVoucherPriceInt()));
            // Appends the per-use suffix to the flat voucher price when the first detail is free
            // or quota based; otherwise the flat price is shown alone.
            pricehint.setText(String.format("%s" + (detail.isFree() || detail.isQuota() ? "/次" : ""), bag.getVoucherPriceFlat()));
            cprice.setText(CommonUtils.formatPrice(CommonUtils.trimTrailingZeros(bag.getCprice() + "")));
            price.setText(CommonUtils.formatPrice(CommonUtils.trimTrailingZeros(bag.getPrice() + "")));
            // setFlags replaces all paint flags, leaving strike-through and anti-aliasing on the
            // original price.
            price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
            price.getPaint().setAntiAlias(true);
            view.setOnClickListener(v -> onBagClicked(bag, v));
            bagContainer.addView(view);
            // Read after addView, because the LinearLayout container creates or converts the
            // child's layout params to LinearLayout.LayoutParams when it is added, which makes
            // this cast hold.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            // Card items get 7.5dp right padding when three are shown and 15dp when two; list
            // items always get 5dp. The padding is added to the width, so the content area keeps
            // itemWidth. Continuing the example, with dp2px(15) = 45, each of two card items is
            // 480px wide.
            paddingRight = cardStyle
                    ? (bagCount == 3 ? defaultPaddingRight1 : DimenUtils.dp2px(15))
                    : defaultPaddingRight2;
            params.width = Math.round(paddingRight + itemWidth);
            view.setPadding(0, 0, paddingRight, 0);
        }
    }

    /**
     * Turns showBags back on and binds the stored result again without a new request; with no
     * stored result the section stays hidden.
     */
    public void refresh() {
        showBags = true;
        bindVouchers(this.voucherData);
    }

}
