/*
 * Shows a refund request screen for one order, either a car-wash order or a paint order, where the
 * user picks a reason and submits the refund. initViews reads the order from the launch extras,
 * fills the summary, sets isPQ and orderNo, registers observers and starts the first status check.
 * Reasons arrive in getRefundReason and are split into two lists, each with its own adapter. A tap
 * in onItemClick sets isMerchantReason; the submit click may show a validity dialog, then runs
 * onClickRefund's refund query and then onRefund, whose paint-order success leads to
 * toActRefundActivity. The isPQ flag picks the endpoint and order type at each of these steps.
 */
package com.dravetix.xiche.business.order;

import com.dravetix.xiche.CNApplication;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseMvpActivity;
import com.dravetix.xiche.business.order.req.OrderRefundQueryReq;
import com.dravetix.xiche.business.order.req.OrderRefundReq;
import com.dravetix.xiche.business.order.req.RefundReasonReq;
import com.dravetix.xiche.business.order.res.CWOrderDetailData;
import com.dravetix.xiche.business.order.res.OrderList;
import com.dravetix.xiche.business.order.res.OrderRefundQueryRes;
import com.dravetix.xiche.business.order.res.RefundReason;
import com.dravetix.xiche.business.spraypaint.res.SprayPaintOrderDetail;
import com.dravetix.xiche.business.store.RefundSuccessfulActivity;
import com.dravetix.xiche.config.Config;
import com.dravetix.xiche.ui.dialog.CommonDialog;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.umeng.analytics.MobclickAgent;

import ui.adapter.RefundReasonAdapter;
import violation.res.ViewModelHolder;
import contract.RefundReasonContract;
import app.ui.listener.ItemActionListener;
import app.presenter.RefundPresenter;
import app.order.model.OrderViewModels;
import violation.res.ViewModelHolder.RefundReasonResult;
import app.util.ActionThrottle;
import app.util.BigDecimalUtils;
import app.util.CommonUtils;
import app.util.ImageLoadUtils;
import app.util.RateLimiter;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own view for RefundPresenter, as the click listener for the submit and reload
 * buttons, and as the item listener for both reason adapters, so every callback lands in this one
 * object.
 */
public class RefundApplyActivity extends BaseMvpActivity<RefundReasonContract.RefundReasonView, RefundPresenter> implements RefundReasonContract.RefundReasonView, View.OnClickListener, ItemActionListener {
    private YRecyclerView               refundRV1;
    private YRecyclerView               refundRV2;
    private       TextView              serviceNameTex;
    private       TextView              shopValidityTex;
    private       TextView              couponCodeContentTex;
    private       SimpleDraweeView      doorPhotoUrlImg;
    /**
     * Both reason lists are handed to their adapters in initViews, so getRefundReason refills them
     * in place with clear and add; replacing the list objects would leave the adapters showing the
     * old ones. The first holds reasons whose isMyReason is true, the second holds the rest.
     */
    private       List<RefundReason>    reasonList1     = new ArrayList<>();
    private       List<RefundReason>    reasonList2     = new ArrayList<>();
    private       CWOrderDetailData     data;
    private       RefundReasonAdapter   refundApplyAdapter1;
    private       RefundReasonAdapter   refundApplyAdapter2;
    /**
     * Code of the chosen reason, set only through setSeleteRefundCode; while it is null or empty,
     * the submit click stops with a toast.
     */
    private       String                seleteRefundCode;
    private       String                orderNo;
    private       View                  refund_apply_view;
    /**
     * Extras key holding the amount shown for paint orders, which replaces any amount taken from
     * the order itself.
     */
    public static final String          RefundAmount    = "RefundAmount";

    private View                submitRefudRel;
    private View                lineView;
    private ScrollView          scrollView;
    private LinearLayout        erroLin;
    private ImageView           erroImage;
    private TextView            erroTex;
    private TextView            loadBut;
    /**
     * isPQ selects the paint path: the order type, the refund endpoint and the startup check all
     * branch on it. isFree is worked out once from the shown amount and passed to the success
     * screen.
     */
    private boolean             isPQ            = false;
    private boolean             isFree          = false;
    /**
     * True when the chosen reason came from the second list; such a reason skips the validity
     * confirmation on submit.
     */
    private boolean isMerchantReason = false;
    private TextView                refund_apply_hintticket;
    private View                    refund_apply_hintticketview;
    private SprayPaintOrderDetail   mSprayPaintOrderDetail;
    private OrderList               orderList;
    /**
     * Created on first use in onClickRefund and then kept, so repeated taps go through the same
     * limiter instance.
     */
    private RateLimiter             mNoFastClickUtils;
    /**
     * Coupon expiry text; an empty value means no validity confirmation is shown before refunding.
     */
    private String                  mEffTime;

    /**
     * Observer for the paint-order refund call in onRefund; a null or false result leaves the user
     * on this screen.
     */
    private void onRefundSuccess(Boolean success) {
        if (success != null && success) {
            toActRefundActivity();
        }
    }

    /**
     * Result of the query sent by onClickRefund. When isShowDialog is set, the cancel-refund
     * dialog must be passed before onRefund runs; otherwise the refund is sent at once. A null
     * result does nothing.
     */
    private void onRefundQueryResult(OrderRefundQueryRes queryRes) {
        if (queryRes != null) {
            if (queryRes.isShowDialog()) {
                CommonDialog.showCancelRefundDialog(self, this::onRefund);
            } else {
                onRefund();
            }
        }
    }

    /**
     * Callback of the validity dialog; only a positive answer continues to the refund query.
     */
    private void onRefundConfirmed(Boolean ok) {
        if (ok) {
            onClickRefund();
        }
    }

    /**
     * First step of a submit: a query whose answer, handled in onRefundQueryResult, decides
     * whether a confirmation dialog comes before the refund. The order type sent follows isPQ, PQ
     * for paint and XC otherwise.
     */
    private void onClickRefund() {
        if (mNoFastClickUtils == null) {
            mNoFastClickUtils = new RateLimiter();
        }
        // A tap that the limiter reports as throttled sends nothing.
        if (mNoFastClickUtils.isThrottled()) {
            return;
        }

        OrderViewModels.OrderRefundQueryViewModel viewModel = getViewModel(OrderViewModels.OrderRefundQueryViewModel.class);
        viewModel.loadTypedWithHeader("/v6_4/order/refundQuery",
                        new OrderRefundQueryReq(orderNo, isPQ ? Config.OrderType.PQ.getValues() : Config.OrderType.XC.getValues()),
                        OrderRefundQueryRes.class);
    }

    /**
     * Sends the refund itself behind a second, interval-based guard. Paint orders go through a
     * view model whose result reaches onRefundSuccess; other orders go through the presenter with
     * the same reason code and order number.
     */
    private void onRefund() {
        if (ActionThrottle.isIntervalElapsed()) {
            if (isPQ) {
                OrderRefundReq orderRefundReq = new OrderRefundReq();
                orderRefundReq.setOrderNo(orderNo);
                orderRefundReq.setRefundReason(seleteRefundCode);
                getViewModel(ViewModelHolder.EmptyRefundResult.class).loadWithHeader("v6_4/app/carPaintOrder/orderRefund", orderRefundReq);
            } else {
                presenter.submitRefund(seleteRefundCode, orderNo);
            }
        }
    }

    /**
     * Splits the loaded reasons by isMyReason; for example [A mine, B, C] gives list one [A] and
     * list two [B, C]. Each list and its hint are shown only when non-empty, and the divider only
     * when both are, so a single group has no stray separator. A null or empty input hides
     * everything.
     */
    @Override
    public void getRefundReason(List<RefundReason> reason) {
        reasonList1.clear();
        reasonList2.clear();

        if (reason != null && reason.size() > 0) {
            for (int i = 0; i < reason.size(); i++) {
                if (reason.get(i).isMyReason()) {
                    reasonList1.add(reason.get(i));
                } else {
                    reasonList2.add(reason.get(i));
                }
            }
        }
        // Each group is hidden first and shown again only if needed, so a reload that empties a
        // group also hides it.
        refundRV1.setVisibility(View.GONE);
        findViewById(R.id.refund_apply_hint1).setVisibility(View.GONE);
        if (reasonList1.size() > 0) {
            refundRV1.setVisibility(View.VISIBLE);
            findViewById(R.id.refund_apply_hint1).setVisibility(View.VISIBLE);
        }

        refundRV2.setVisibility(View.GONE);
        findViewById(R.id.refund_apply_hint2).setVisibility(View.GONE);
        if (reasonList2.size() > 0) {
            refundRV2.setVisibility(View.VISIBLE);
            findViewById(R.id.refund_apply_hint2).setVisibility(View.VISIBLE);
        }

        refund_apply_view.setVisibility(View.GONE);
        if (reasonList1.size() > 0 && reasonList2.size() > 0) {
            refund_apply_view.setVisibility(View.VISIBLE);
        }

        refundApplyAdapter1.notifyDataSetChanged();
        refundApplyAdapter2.notifyDataSetChanged();
    }

    /**
     * Reads the order from the extras, fills the summary and starts loading. The branches below
     * check bundle1 (car-wash detail), then bundle4 (paint detail), then bundle (list item), so
     * when several are present the first one found wins. With none, the screen closes before any
     * view is bound.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        // Starts false so that only the paint branches below switch to the paint path.
        isPQ = false;
        setTitle("退款");
        Bundle b = this.getIntent().getExtras();
        if (b != null) {
            if (b.containsKey("bundle")) {
                orderList = (OrderList) b.getSerializable("bundle");
            }
            if (b.containsKey("bundle1")) {
                data = (CWOrderDetailData) b.getSerializable("bundle1");
            }

            if (b.containsKey("bundle4")) {
                mSprayPaintOrderDetail = (SprayPaintOrderDetail) b.getSerializable("bundle4");
            }
        }

        // The return matters: every later step reads views and order fields that assume an order
        // was passed.
        if (data == null && mSprayPaintOrderDetail == null && orderList == null) {
            onBackPressed();
            return;
        }

        findViewById(R.id.rightTex).setVisibility(View.INVISIBLE);

        refund_apply_view = findViewById(R.id.refund_apply_view);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        submitRefudRel = findViewById(R.id.submitRefudTex);

        submitRefudRel.setOnClickListener(this);

        lineView = findViewById(R.id.lineView);

        erroLin = (LinearLayout) findViewById(R.id.erroLin);
        erroImage = (ImageView) findViewById(R.id.erroImage);
        erroTex = (TextView) findViewById(R.id.erroTex);
        loadBut = (TextView) findViewById(R.id.loadBut);
        loadBut.setOnClickListener(this);

        refundRV1 = (YRecyclerView) findViewById(R.id.refund_apply_recycler1);
        refundRV2 = (YRecyclerView) findViewById(R.id.refund_apply_recycler2);
        refund_apply_hintticket = (TextView) findViewById(R.id.refund_apply_hintticket);
        refund_apply_hintticketview = findViewById(R.id.refund_apply_hintticketview2);
        refundRV1.setCanScroll(false);
        refundRV2.setCanScroll(false);
        refundApplyAdapter1 = new RefundReasonAdapter(self, reasonList1, refundRV1);
        refundApplyAdapter2 = new RefundReasonAdapter(self, reasonList2, refundRV2);
        refundApplyAdapter1.setItemClickListener(this);
        refundApplyAdapter2.setItemClickListener(this);


        refundRV1.setAdapter(refundApplyAdapter1);
        refundRV2.setAdapter(refundApplyAdapter2);

        serviceNameTex = (TextView) findViewById(R.id.refund_apply_service);
        shopValidityTex = (TextView) findViewById(R.id.refund_apply_time);
        couponCodeContentTex = (TextView) findViewById(R.id.refund_apply_money);
        doorPhotoUrlImg = (SimpleDraweeView) findViewById(R.id.refund_apply_img);
        // Reset to empty so that an order without an expiry skips the validity dialog.
        mEffTime = "";
        refund_apply_hintticket.setVisibility(View.GONE);
        refund_apply_hintticketview.setVisibility(View.GONE);
        if (data != null) {//洗车
            orderNo = data.getOrderInfoResponseBean().getOrderNo();
            ImageLoadUtils.loadResource(doorPhotoUrlImg, R.mipmap.ico_pic_xc);
            serviceNameTex.setText(CommonUtils.defaultEmpty(data.getGoodsInfoResponseBean().getServiceName()));
            if (TextUtils.isEmpty(data.getGoodsInfoResponseBean().getEffTime())) {
                shopValidityTex.setVisibility(View.GONE);
            } else {
                mEffTime = data.getGoodsInfoResponseBean().getEffTime();
                shopValidityTex.setText(String.format("券码有效期至：%s", data.getGoodsInfoResponseBean().getEffTime()));
            }
            // The car-wash amount comes from the order's refund coupon amount, with trailing zeros
            // trimmed for display.
            couponCodeContentTex.setText(CommonUtils.trimTrailingZeros(data.getOrderInfoResponseBean().getCouponAmountByRefund() + ""));
            // A ticket bag price, when present, reveals the extra ticket hint and its divider.
            if (data.getOrderInfoResponseBean().getTicketBagPrice() != null) {
                refund_apply_hintticket.setVisibility(View.VISIBLE);
                refund_apply_hintticketview.setVisibility(View.VISIBLE);
            }
        } else if (mSprayPaintOrderDetail != null) {//喷漆
            isPQ = true;
            orderNo = mSprayPaintOrderDetail.getOrderInfoResponseBean().getOrderNo();

            serviceNameTex.setText(mSprayPaintOrderDetail.getGoodsInfoResponseBean().getServiceName());
            shopValidityTex.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mSprayPaintOrderDetail.getGoodsInfoResponseBean().getEffTime())) {
                shopValidityTex.setVisibility(View.VISIBLE);
                mEffTime = mSprayPaintOrderDetail.getGoodsInfoResponseBean().getEffTime();
                shopValidityTex.setText(String.format("券码有效期至：%s", mSprayPaintOrderDetail.getGoodsInfoResponseBean().getEffTime()));
            }
            // Paint orders show the amount passed under RefundAmount rather than a value from the
            // order detail.
            String refundAmount = "0";
            if (b != null) {
                refundAmount = b.getString(RefundAmount);
            }
            couponCodeContentTex.setText(CommonUtils.trimTrailingZeros(refundAmount + ""));

            ImageLoadUtils.loadResource(doorPhotoUrlImg, R.mipmap.ico_pic_pq);

        } else if (orderList != null) {
            // Set for every list item, then overwritten for paint orders by the RefundAmount
            // extra.
            couponCodeContentTex.setText(CommonUtils.trimTrailingZeros(orderList.getCouponAmount() + ""));
            orderNo = orderList.getOrderNo();
            // Order type "6" marks a paint order in the list; any other value takes the car-wash
            // layout.
            if (TextUtils.equals(orderList.getOrderType(), "6")) {//PQ
                isPQ = true;
                serviceNameTex.setText(orderList.getServiceName());
                shopValidityTex.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(orderList.getEffTime())) {
                    shopValidityTex.setVisibility(View.VISIBLE);
                    shopValidityTex.setText(String.format("券码有效期至：%s", orderList.getEffTime()));
                }
                String refundAmount = "0";
                if (b != null) {
                    refundAmount = b.getString(RefundAmount);
                }
                couponCodeContentTex.setText(CommonUtils.trimTrailingZeros(refundAmount));
                ImageLoadUtils.loadResource(doorPhotoUrlImg, R.mipmap.ico_pic_pq);
            } else {//XC
                if (orderList.getTicketBagPrice() != null) {
                    refund_apply_hintticket.setVisibility(View.VISIBLE);
                    refund_apply_hintticketview.setVisibility(View.VISIBLE);
                }

                serviceNameTex.setText(CommonUtils.defaultEmpty(orderList.getOrderName()));
                shopValidityTex.setVisibility(View.GONE);
                ImageLoadUtils.loadResource(doorPhotoUrlImg, R.mipmap.ico_pic_xc);
                if (!TextUtils.isEmpty(orderList.getEffTime())) {
                    shopValidityTex.setVisibility(View.VISIBLE);
                    shopValidityTex.setText(String.format("券码有效期至：%s", orderList.getEffTime()));
                }
            }
            // Taken after both branches, so the validity dialog depends on the list item's expiry
            // whatever its type.
            mEffTime = orderList.getEffTime();
        }

        // Uses the amount as finally displayed, after all branches have run; isFree is true
        // exactly when subtract2 of that text and "0" returns 0.
        isFree = BigDecimalUtils.subtract2(couponCodeContentTex.getText().toString(), "0") == 0;

        // Observers for the paint refund result, the refund query result and the reason list are
        // tied to this activity's lifecycle and registered before any load starts here.
        getViewModel(ViewModelHolder.EmptyRefundResult.class).getData().observe(this, this::onRefundSuccess);
        getViewModel(OrderViewModels.OrderRefundQueryViewModel.class).getData().observe(this, this::onRefundQueryResult);

        RefundReasonResult refundReasonViewModel = getViewModel(RefundReasonResult.class);
        refundReasonViewModel.getData().observe(this, this::getRefundReason);

        // Paint orders start with checkNet, other orders with the presenter's status check; the
        // reload button repeats the same choice.
        if (isPQ) {
            checkNet();
        } else {
            presenter.checkRefundStatus("1");
        }
    }

    /**
     * Flag "1" swaps the content, the submit bar and the divider for a network-error panel with a
     * reload button; any other flag restores them and hides the panel.
     */
    @Override
    public void manageErroLin(String flag) {
        if (flag.equals("1")) {
            erroLin.setVisibility(View.VISIBLE);
            submitRefudRel.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            erroImage.setImageResource(R.mipmap.icon_empty_networkanomaly);
            erroTex.setText("网络异常");
            loadBut.setText("重新加载");
            loadBut.setVisibility(View.VISIBLE);
        } else {
            erroLin.setVisibility(View.GONE);
            submitRefudRel.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refund_apply;
    }

    /**
     * Submit first hands both reason lists to the presenter, then requires a chosen reason. A
     * coupon with an expiry and a reason from the first list leads to a confirmation dialog naming
     * the expiry; with no expiry, or with a reason from the second list, the refund query starts
     * directly.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitRefudTex:
                MobclickAgent.onEvent(self, "order_refund_submit");
                // The combined list goes to the presenter even when the check below then stops on
                // a missing reason.
                List<RefundReason> reasons = new ArrayList<>();
                if (reasonList1.size() > 0) {
                    reasons.addAll(reasonList1);
                }
                if (reasonList2.size() > 0) {
                    reasons.addAll(reasonList2);
                }
                presenter.loadRefundReasons(reasons);
                if (TextUtils.isEmpty(seleteRefundCode)) {
                    CommonUtils.showToast(self, "请选择退款原因");
                    return;
                }
                MobclickAgent.onEvent(self, "order_refund_sure");
                if (TextUtils.isEmpty(mEffTime)) {
                    onClickRefund();
                } else {
                    if (isMerchantReason) {
                        onClickRefund();
                    } else {
                        CommonDialog.showWithTitleStrings(R.string.dialog_tips_title, "券码有效期至<b>" + mEffTime + "</b>，有效期前都可到店使用。", "坚持退款", "暂不退款", self, this::onRefundConfirmed);
                    }
                }

                break;
            // Retry from the error panel, matching the startup check in initViews.
            case R.id.loadBut:
                if (isPQ) {
                    checkNet();
                } else {
                    presenter.checkRefundStatus("1");
                }

                break;
        }
    }

    /**
     * Finds the clicked recycler by view id, passes the tapped position for its list and -1 for
     * the other list, and records which group the reason came from; both adapters then redraw.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (view.getId() == refundRV1.getId()) {
            isMerchantReason = false;
            presenter.selectRefundReason(reasonList1, position);
            presenter.selectRefundReason(reasonList2, -1);
        } else if (view.getId() == refundRV2.getId()) {
            isMerchantReason = true;
            presenter.selectRefundReason(reasonList1, -1);
            presenter.selectRefundReason(reasonList2, position);
        }
        refundApplyAdapter1.notifyDataSetChanged();
        refundApplyAdapter2.notifyDataSetChanged();

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onUpdateSelectImage(View view, int position) {
    }

    /**
     * Loads the reasons with the fixed argument "8"; the result reaches getRefundReason through
     * the observer registered in initViews.
     */
    @Override
    public void onLoadData() {
        RefundReasonResult refundReasonViewModel = getViewModel(RefundReasonResult.class);
        refundReasonViewModel.loadWithHeader("v6_4/app/carPaintOrder/refundReason", new RefundReasonReq("8"), RefundReason[].class);
    }

    /**
     * Contract method that stores the reason code checked and sent on submit.
     */
    @Override
    public void setSeleteRefundCode(String seleteRefundCode) {
        this.seleteRefundCode = seleteRefundCode;
    }

    /**
     * Success path: a toast, three closeActivity calls on the application, then the success screen
     * opened with the order number, order type and isFree before this activity finishes.
     */
    @Override
    public void toActRefundActivity() {
        CommonUtils.showToast(self, "退款成功");
        CNApplication.getInstance().closeActivity();
        CNApplication.getInstance().closeActivity();
        CNApplication.getInstance().closeActivity();

        RefundSuccessfulActivity.startAct(this, orderNo, isPQ ? Config.OrderType.PQ.getValues() : Config.OrderType.XC.getValues(), isFree);
        finish();

    }

    @Override
    public RefundPresenter initPresenter() {
        return new RefundPresenter();
    }
}
