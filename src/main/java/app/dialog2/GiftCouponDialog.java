/*
 * Shows coupon dialogs after payment: one gift to claim, a confirmation for a claimed gift with a
 * button to use it, and a list of gifts to claim together. Single and list claims both load
 * through the voucher view model taken from the activity. observeClaims attaches one observer to
 * its data, and pendingGift or pendingAll record which kind of claim is outstanding. When a
 * completed result arrives, onClaimResult clears that marker. For a single gift it swaps in the
 * confirmation dialog; for the list it marks every card as received and hides the claim button.
 */
package app.dialog2;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.byteam.superadapter.IMulItemViewType;
import org.byteam.superadapter.SuperViewHolder;

import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.base.javabean.BaseResBoolean;
import com.dravetix.xiche.business.order.res.PayCompletedRes;
import com.dravetix.xiche.business.user.voucher.javabean.req.UserGetVoucherReq;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import payreturn.ChannelJumper;

import org.byteam.superadapter.SuperAdapter;

import app.util.DialogManager;
import app.util.CommonUtils;

import app.voucher.net.VoucherApiCalls;

import app.paysuccess.CouponCardHolder;

public class GiftCouponDialog {

    /**
     * Adapter of the most recent list dialog. refreshReceivedState redraws it after a list claim
     * and skips it while it is still null.
     */
    private GiftCouponAdapter adapter;
    private BaseActivity activity;
    /**
     * Claim button of the most recent list dialog; it is hidden once the list claim completes.
     */
    private View cardButton;
    /**
     * Gift whose single claim is in flight. It is set before the request and cleared in
     * onClaimResult, and it wins over pendingAll if both are set.
     */
    private PayCompletedRes.PayEndGift pendingGift;
    /**
     * True while a claim of the whole list is waiting for its result.
     */
    private boolean pendingAll;
    /**
     * Guards observeClaims so this instance attaches at most one observer, and each result is
     * handled only once.
     */
    private boolean observing;

    /**
     * Static accessor that the anonymous adapter in showReceiveCouponDialog uses to reach the
     * activity of the enclosing dialog.
     */
    public static BaseActivity getActivity(GiftCouponDialog dialog) {
        return dialog.activity;
    }

    /**
     * Base adapter with a shared received flag. Subclasses read the flag in onBind, so every card
     * redraws as claimed after setReceived(true) and a data refresh.
     */
    public abstract static class GiftCouponAdapter extends SuperAdapter<PayCompletedRes.PayEndGift> {

        public boolean received;

        public GiftCouponAdapter(Context context, List<PayCompletedRes.PayEndGift> items, int layoutResId) {
            super(context, items, layoutResId);
        }

        public GiftCouponAdapter(Context context, List<PayCompletedRes.PayEndGift> items,
                                 IMulItemViewType<PayCompletedRes.PayEndGift> itemProvider) {
            super(context, items, itemProvider);
        }

        public void setReceived(boolean received) {
            this.received = received;
        }
    }

    public GiftCouponDialog(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Jumps to the place where the coupon can be used, passing the gift's channel, application
     * name and link address, then logs an analytics event.
     */
    private void onUseCouponClicked(PayCompletedRes.PayEndGift gift, View v) {
        ChannelJumper.jumpChannel(activity, gift, gift.getChannel(), gift.getApplicationName(), gift.getLinkAddress());
        MobclickAgent.onEvent(activity, "order_detail_coupon_touse");
    }

    /**
     * Only a non-null, completed result closes the claim dialog and opens the confirmation for the
     * same gift. Any other result leaves the claim dialog on screen.
     */
    private void onOpenCouponResult(PayCompletedRes.PayEndGift gift, BaseResBoolean brb) {
        if (brb != null && brb.isComplete()) {
            DialogManager.getInstance().dismiss();
            showOpenCouponDialog(gift);
        }
    }

    /**
     * Claims one voucher with coupon source 13, sending its ticket id as a one-element JSON list.
     * pendingGift is set before loading so the observer can tell this result from a list claim.
     */
    private void onReceiveCouponClicked(PayCompletedRes.PayEndGift gift, View v) {
        MobclickAgent.onEvent(activity, "order_detail_coupon_receive");

        UserGetVoucherReq req = new UserGetVoucherReq();
        List<String> list = new ArrayList<>();
        list.add(gift.getTicketId());
        req.setCouponSource("13");
        req.setTicketIds(CommonUtils.toJson2(list));
        pendingGift = gift;
        VoucherApiCalls.BaseResBooleanCall call = activity.getViewModel(VoucherApiCalls.BaseResBooleanCall.class);
        call.loadWithHeaderClass("v6_1/personalCenter/userGetVoucher", req, BaseResBoolean.class);
    }

    private void onReceiveAllResult(BaseResBoolean brb) {
        if (brb != null && brb.isComplete()) {
            refreshReceivedState();
        }
    }

    /**
     * The observer uses the activity as its lifecycle owner, so it stays until the activity ends.
     * The observing flag stops a second show call from adding a duplicate observer.
     */
    private void observeClaims() {
        if (observing) {
            return;
        }
        observing = true;
        VoucherApiCalls.BaseResBooleanCall call = activity.getViewModel(VoucherApiCalls.BaseResBooleanCall.class);
        call.getData().observe(activity, brb -> onClaimResult(brb));
    }

    /**
     * Null or incomplete results are ignored and leave the pending marker in place, so a later
     * completed result still settles the same claim. The single-gift marker is copied and cleared
     * before it is handled.
     */
    private void onClaimResult(BaseResBoolean brb) {
        if (brb == null || !brb.isComplete()) {
            return;
        }
        if (pendingGift != null) {
            PayCompletedRes.PayEndGift gift = pendingGift;
            pendingGift = null;
            onOpenCouponResult(gift, brb);
        } else if (pendingAll) {
            pendingAll = false;
            onReceiveAllResult(brb);
        }
    }

    /**
     * Claims all gifts in one request with coupon source 12, skipping null entries. For example, a
     * list of three with one null sends two ticket ids.
     */
    private void onSelectedCouponsClicked(List<PayCompletedRes.PayEndGift> list, View v) {
        MobclickAgent.onEvent(activity, "order_suc_coupon_selected_event");

        int count = list.size();

        UserGetVoucherReq request = new UserGetVoucherReq();
        List<String> ticketIds = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            PayCompletedRes.PayEndGift selectedGift = list.get(i);

            if (selectedGift != null) {
                ticketIds.add(selectedGift.getTicketId());
            }
        }
        request.setTicketIds(CommonUtils.toJson2(ticketIds));
        request.setCouponSource("12");
        pendingAll = true;
        VoucherApiCalls.BaseResBooleanCall call = activity.getViewModel(VoucherApiCalls.BaseResBooleanCall.class);
        call.loadWithHeaderClass("v6_1/personalCenter/userGetVoucher", request, BaseResBoolean.class);
    }

    /**
     * INVISIBLE hides the claim button but keeps its space in the layout. The adapter is then
     * redrawn with every card marked as received.
     */
    private void refreshReceivedState() {

        CommonUtils.showToast(activity, "领取成功");

        if (cardButton != null) {
            cardButton.setVisibility(View.INVISIBLE);
        }

        if (adapter != null) {
            adapter.setReceived(true);
            adapter.notifyDataSetHasChanged();
        }
    }

    /**
     * Shows the success toast and the confirmation card. The use button gets its own listener,
     * while the close id is the only one registered with DialogManager and it just dismisses.
     */
    public void showOpenCouponDialog(final PayCompletedRes.PayEndGift gift) {
        if (gift == null) {
            return;
        }

        CommonUtils.showToast(activity, "领取成功");
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_coupon_open, null, false);
        ((TextView) view.findViewById(R.id.coupon_open_amount)).setText(gift.getRuleReduceToStr());
        ((TextView) view.findViewById(R.id.coupon_open_title)).setText(gift.getTicketName());
        ((TextView) view.findViewById(R.id.coupon_open_des)).setText(gift.getDes());

        ImageView useButton = view.findViewById(R.id.coupon_open_btn_bg);
        useButton.setOnClickListener(v -> onUseCouponClicked(gift, v));

        DialogManager.getInstance().showDialog(activity, R.style.MyDialogStyle, view,
                new int[]{R.id.coupon_open_close},
                v -> DialogManager.getInstance().dismiss(), null, false);
    }

    /**
     * Registers one observer on the shared view model the first time it is needed; it stays while
     * the activity lives and only handles results of claims made from these dialogs.
     */
    public void showCouponDialog(final PayCompletedRes.PayEndGift gift) {
        if (gift == null) {
            return;
        }

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_coupon, null, false);

        // The observer is attached before the claim button can be tapped, so the first claim's
        // result is not missed.
        observeClaims();

        ImageView openButton = view.findViewById(R.id.coupon_btn_bg);
        openButton.setOnClickListener(v -> onReceiveCouponClicked(gift, v));

        DialogManager.getInstance().showDialog(activity, R.style.MyDialogStyle, view, new int[]{R.id.coupon_close},
                v -> DialogManager.getInstance().dismiss(), null, false);
    }

    /**
     * Needs a non-empty list whose first entry is non-null. Later null entries are tolerated by
     * the claim loop and the adapter is given the same list.
     */
    public void showReceiveCouponDialog(final List<PayCompletedRes.PayEndGift> list) {
        if (list == null || list.size() == 0 || list.get(0) == null) {
            return;
        }

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_receivecoupon, null, false);

        // Kept in a field so refreshReceivedState can hide it after the list claim completes.
        cardButton = view.findViewById(R.id.receivecoupon_card_btn);

        // Each bind wraps the card view in a CouponCardHolder and passes the adapter's received
        // flag, so each card shows its current claimed state.
        adapter = new GiftCouponAdapter(activity, list, R.layout.include_receivecoupon) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int position, PayCompletedRes.PayEndGift data) {
                CouponCardHolder itemHolder = new CouponCardHolder(getActivity(GiftCouponDialog.this),
                        holder.getView(R.id.receivecoupon_card));
                itemHolder.showGift(data, received);
            }
        };

        // This observer is shared with showCouponDialog; only a claim of the whole list triggers
        // refreshReceivedState here.
        observeClaims();

        YRecyclerView recyclerView = view.findViewById(R.id.receivecoupon_recycler);

        recyclerView.init();
        recyclerView.setSimpleAdapter(adapter);

        cardButton.setOnClickListener(v -> onSelectedCouponsClicked(list, v));

        TextView hintText =  view.findViewById(R.id.receivecoupon_hinttext);
        // Html.fromHtml renders the inline font tag, so the count is highlighted. With three gifts
        // the coloured part reads " 3 ".
        hintText.setText(Html.fromHtml(
                "获得优惠券<font color='#FF7E3F'> " + list.size() + " </font>张"));

        DialogManager.getInstance().showDialog(activity, R.style.MyDialogStyle, view,
                new int[]{R.id.receivecoupon_close},
                v -> DialogManager.getInstance().dismiss(), null, false);
    }
}
