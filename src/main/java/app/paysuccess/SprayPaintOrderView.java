/*
 * Binds one order's detail data into the views of an order detail page, covering spray-paint
 * orders, car-wash orders and static-QR maintenance orders. The constructor stores the order
 * number, type and callback. initView looks up every view, creates the QR and refund-time
 * presenters, and subscribes to the refund-amount view model; the bind methods rely on the fields
 * it fills. Each entry point (setOrderDetail, bindCarWashOrder, bindStaticQrOrder) decides how the
 * coupon or QR area looks and ends by calling bindStoreAndGoods with a collapse flag. Button
 * clicks send requests through activity view models, and an unpaid order runs a countdown whose
 * end fires the stored callback.
 */
package app.paysuccess;

import com.dravetix.xiche.CNApplication;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.common.WebViewActivity;
import com.dravetix.xiche.business.home.fragment.IndexFragment;
import com.dravetix.xiche.business.maintenance.javabean.req.OrderNoReq;
import com.dravetix.xiche.business.maintenance.javabean.res.OrderDetailRes;
import com.dravetix.xiche.business.maintenance.javabean.res.OrderDetailRes.OrderChangeTimeBeanBean;
import com.dravetix.xiche.business.maintenance.javabean.res.OrderDetailRes.StoreInfoResponseBeanBean;
import com.dravetix.xiche.business.order.RefundApplyActivity;
import com.dravetix.xiche.business.order.res.CWOrderDetailData;
import com.dravetix.xiche.business.order.res.QrCodeInfoResponseBean;
import com.dravetix.xiche.business.spraypaint.res.OrderRefundAmountRes;
import com.dravetix.xiche.business.spraypaint.res.SprayPaintOrderDetail;
import com.dravetix.xiche.business.spraypaint.res.SprayPaintOrderDetail.GoodsInfoResponseBeanBean;
import com.dravetix.xiche.business.spraypaint.res.SprayPaintOrderDetail.OrderInfoResponseBeanBean;
import com.dravetix.xiche.business.spraypaint.res.SprayPaintOrderDetail.SubOrderInfosBean;
import com.dravetix.xiche.business.store.CarWashDetailsActivity;
import com.dravetix.xiche.business.store.CarWashEvaluateActivity;
import com.dravetix.xiche.business.store.CarWashMapActivity;
import com.dravetix.xiche.config.Config;
import com.dravetix.xiche.config.Payment;
import com.dravetix.xiche.config.orderstate.OrderStates.OrderState;
import com.dravetix.xiche.view.recycleview.YRecyclerView;
import com.noober.background.drawable.DrawableCreator;
import com.noober.background.view.BLRelativeLayout;
import com.umeng.analytics.MobclickAgent;

import org.byteam.superadapter.SuperViewHolder;

import dimen.DimenUtils;

import app.order.model.OrderViewModels;

import app.qrcode.SprayPaintQrHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;


import callback.AuthCallback;
import listener.ConfirmDialogListener;

import app.dialog2.PhoneCallDialog;
import app.dialog2.RefundDialog;

import app.ui.PageSection;

import org.byteam.superadapter.SuperAdapter;

import app.order.view.QrCodeCard;
import app.order.view.RefundTimePresenter;
import app.order.view.WriteOffQrCodePresenter;

import app.util.CommonUtils;
import app.util.ConfirmDialog;
import app.util.DateUtils;
import app.util.AppConfig;
import app.util.ImageLoadUtils;

/**
 *  喷漆订单详情，分动态二维码和静态二维码
 */
public class SprayPaintOrderView extends PageSection{

    private TextView statusText;
    private TextView countdownText;
    private TextView originalPrice;
    private TextView discountHint;
    private TextView productDiscount;
    private TextView memberDiscountHint;
    private TextView memberDiscount;
    private TextView productAmount;
    private TextView couponAmount;
    private RelativeLayout buttonLayout;
    private TextView cancelButton;
    private TextView payButton;
    private TextView deleteButton;
    private TextView evaluateButton;
    private TextView refundButton;
    private TextView shopName;
    private TextView location;
    private TextView phone;
    private TextView orderNoText;
    private TextView orderNoCopy;
    private TextView payOrderNo;
    private TextView payOrderNoCopy;
    private TextView payMethod;
    private TextView payMethodHint;
    private TextView createTime;
    private TextView createTimeHint;
    private TextView payTime;
    private TextView payTimeHint;
    private TextView cancelTimeHint;
    private TextView cancelTime;
    private TextView completeTimeHint;
    private TextView completeTime;
    private TextView refundTimeHint;
    private TextView refundTime;
    private TextView car;
    private TextView commodityDes;
    private TextView commodityName;
    private ImageView statusIcon;
    private ImageView countdownIcon;
    private SimpleDraweeView shopImage;
    private SimpleDraweeView evaTip;
    private LinearLayout contentLayout;
    private YRecyclerView couponRecycler;
    /**
     * Created on every initView. It takes over the write-off area for a static QR without a code
     * string, for the refresh error when no usable code exists, and for the QR display that
     * bindSubOrders chooses.
     */
    private SprayPaintQrHolder writeOffHelper;
    /**
     * This and writeOffQrView, refundTimeLayout and writeOffDynamic2 are set only when the layout
     * has writeoffqrcode_dynamic. bindCarWashOrder dereferences all four without checks, so it
     * needs a layout that contains that view.
     */
    private RefundTimePresenter refundTimeHelper;
    private WriteOffQrCodePresenter writeOffQrView;
    private BLRelativeLayout rootLayout;
    /**
     * Set only when the layout has include_dynamic_root. bindStaticQrOrder calls it
     * unconditionally, so that method needs that layout.
     */
    private QrCodeCard dynamicHelper;
    private Group payOrderNoGroup;

    private TextView qrHintText;
    private TextView qrHintText2;
    private View carIcon;
    private View divider;
    private View qrCodeView;
    private View storeClick;
    private View navigationClick;
    private View writeOffLayout;
    private TextView writeOffHint;
    private View writeOffDynamic2;
    private View writeOffHorizontal;
    private View refundTimeLayout;
    private View couponCodeLayout;
    private View staticRoot;

    private View suvImage;
    private TextView suvHint;

    private String orderNo;
    /**
     * Compared with "8" in bindSubOrders, and the result is passed to writeOffHelper.bindOrder as
     * a flag. It is not read anywhere else here.
     */
    private String type;
    /**
     * Countdown completion and clearActivity use this field. The listener parameters of the bind
     * methods are separate values that go only to the QR helpers.
     */
    private AuthCallback listener;
    /**
     * Kept by setOrderDetail even when the detail is invalid. It is serialized into the refund
     * application bundle once a refund amount arrives.
     */
    private SprayPaintOrderDetail orderDetail;

    public SprayPaintOrderView(BaseActivity activity, View root,String orderNo,String type,AuthCallback listener){
        super(activity,root);

        this.orderNo = orderNo;
        this.type = type;
        this.listener= listener;
    }

    @Override
    public void initView() {
        // The dynamic QR card starts hidden. Only bindStaticQrOrder shows it again.
        View view = findView(R.id.include_dynamic_root);
        if (view!=null){
            dynamicHelper = new QrCodeCard(getActivity(),view);
            dynamicHelper.setVisible(false);
        }

        // The refund-time and dynamic write-off presenters exist only in layouts that include the
        // dynamic write-off view.
        if (findView(R.id.writeoffqrcode_dynamic)!=null) {
            writeOffDynamic2 = findView(R.id.writeoffqrcode_dynamic2);
            refundTimeLayout = findView(R.id.refund_time_layouts);
            refundTimeHelper = new RefundTimePresenter(activity, findView(R.id.refund_time_layout));
            writeOffQrView = new WriteOffQrCodePresenter(activity, findView(R.id.writeoffqrcode_dynamic));
        }

        evaTip = (SimpleDraweeView) findView(R.id.evatip);
        qrHintText = (TextView) findView(R.id.static_qrcode_hint_text);
        qrHintText2 = (TextView) findView(R.id.static_qrcode_hint_text2);
        qrCodeView = findView(R.id.spraypaint_qrcode);
        writeOffHorizontal = findView(R.id.spraypaint_writeoff_hlayout);
        staticRoot = findView(R.id.include_static_root);

        writeOffHelper = new SprayPaintQrHolder(getActivity(),findView(R.id.spraypaint_writeoff_layout));
        rootLayout = (BLRelativeLayout) findView(R.id.spraypaint_rlayout1);
        couponRecycler = (YRecyclerView) findView(R.id.spraypaint_couponcode_recycler);
        contentLayout = (LinearLayout) findView(R.id.spraypaint_context);

        payOrderNoGroup = (Group) findView(R.id.spraypaint_product_payorderno_layout);
        statusIcon = (ImageView) findView(R.id.spraypaint_img1);
        statusText = (TextView) findView(R.id.spraypaint_text1);
        countdownIcon = (ImageView) findView(R.id.spraypaint_img2);
        countdownText = (TextView) findView(R.id.spraypaint_text2);
        couponAmount = (TextView) findView(R.id.spraypaint_text4);
        shopImage = (SimpleDraweeView) findView(R.id.spraypaint_shopurl);
        refundButton = (TextView) findView(R.id.spraypaint_refund_btn);


        shopName = (TextView) findView(R.id.spraypaint_shopname);
        storeClick = findView(R.id.spraypaint_store_click);
        navigationClick = findView(R.id.spraypaint_navigation_click);

        location = (TextView) findView(R.id.spraypaint_location);
        phone = (TextView) findView(R.id.spraypaint_phone);

        car = (TextView) findView(R.id.spraypaint_car);
        carIcon = findView(R.id.spraypaint_car_ico);
        divider = findView(R.id.spraypaint_view1);
        commodityName = (TextView) findView(R.id.spraypaint_commodity_name);
        commodityDes = (TextView) findView(R.id.spraypaint_commodity_des);
        originalPrice = (TextView) findView(R.id.spraypaint_product_originalprice);
        discountHint = (TextView) findView(R.id.spraypaint_product_discount_hint);

        productDiscount = (TextView) findView(R.id.spraypaint_product_discount);
        memberDiscountHint = (TextView) findView(R.id.spraypaint_product_memberdiscount_hint);
        memberDiscount = (TextView) findView(R.id.spraypaint_product_memberdiscount);
        productAmount = (TextView) findView(R.id.spraypaint_product_amount);
        orderNoText = (TextView) findView(R.id.spraypaint_product_orderno);
        orderNoCopy = (TextView) findView(R.id.spraypaint_product_orderno_copy);
        payMethodHint = (TextView) findView(R.id.spraypaint_product_paymethod_hint);
        payMethod = (TextView) findView(R.id.spraypaint_product_paymethod);
        payOrderNo = (TextView) findView(R.id.spraypaint_product_number);
        payOrderNoCopy = (TextView) findView(R.id.spraypaint_product_number_copy);
        createTimeHint = (TextView) findView(R.id.spraypaint_product_createtime_hint);
        createTime = (TextView) findView(R.id.spraypaint_product_createtime);
        payTimeHint = (TextView) findView(R.id.spraypaint_product_paytime_hint);
        payTime = (TextView) findView(R.id.spraypaint_product_paytime);
        refundTimeHint = (TextView) findView(R.id.spraypaint_product_refundtime_hint);
        refundTime = (TextView) findView(R.id.spraypaint_product_refundtime);
        cancelTimeHint = (TextView) findView(R.id.spraypaint_product_canceltime_hint);
        cancelTime = (TextView) findView(R.id.spraypaint_product_canceltime);
        completeTimeHint = (TextView) findView(R.id.spraypaint_product_completetime_hint);
        completeTime = (TextView) findView(R.id.spraypaint_product_completetime);

        buttonLayout = (RelativeLayout) findView(R.id.spraypaint_btns);
        deleteButton = (TextView) findView(R.id.spraypaint_del_btn);
        evaluateButton = (TextView) findView(R.id.spraypaint_evaluate_btn);
        cancelButton = (TextView) findView(R.id.spraypaint_cancel_btn);
        payButton = (TextView) findView(R.id.spraypaint_payment_btn);
        couponCodeLayout = findView(R.id.spraypaint_couponcode_layout);

        //观察退款额
        activity.getViewModel(OrderViewModels.RefundAmountViewModel.class).getData()
                .observe(activity, res -> onRefundAmountLoaded(res));

        // The hint view is optional in the layout, so it is hidden only when it is present.
        if (findView(R.id.spraypaint_hint)!=null){
            findView(R.id.spraypaint_hint).setVisibility(View.GONE);
        }

        writeOffLayout = findView(R.id.dialog_writeoffqrcode_layouts1);
        writeOffHint = (TextView) findView(R.id.dialog_writeoffqrcode_hint);
        suvImage = findView(R.id.dialog_writeoffqrcode_suvimg);
        suvHint = (TextView) findView(R.id.dialog_writeoffqrcode_suvhint);
    }

    @Override
    public void clearActivity() {
        // Besides the base cleanup, the dynamic QR card gets its own cleanup.
        super.clearActivity();

        if (dynamicHelper!=null){
            dynamicHelper.clearActivity();
        }
        // Dropping the callback means a countdown that finishes after this point no longer calls
        // back into the page.
        if (listener!=null){
            listener= null;
        }
    }

    /**
     * 绑定洗车订单
     */
    public void bindCarWashOrder(CWOrderDetailData orderDetail){
        // Starts from a state where the refund timeline and the dynamic write-off views are
        // hidden. Each branch below then shows only what it needs.
        refundTimeLayout.setVisibility(View.GONE);
        refundTimeHelper.setVisible(false);
        writeOffQrView.setVisible(false);
        writeOffDynamic2.setVisibility(View.GONE);
        OrderState orderState = OrderState.findNameByValue(orderDetail.getOrderInfoResponseBean().getState());

        // Mode 3 means no refund timeline. A raw state of "4" gives mode 1 and "5" gives mode 2,
        // and only those two modes show the timeline and return early.
        int refundTimesMode = 3;
        if (orderDetail.getOrderInfoResponseBean()!=null){
            String state = orderDetail.getOrderInfoResponseBean().getState();
            if (TextUtils.equals("4",state)){
                refundTimesMode = 1;
            }else if (TextUtils.equals("5",state)){
                refundTimesMode = 2;
            }
            if (refundTimesMode<=2){
                refundTimeLayout.setVisibility(View.VISIBLE);
                writeOffLayout.setVisibility(View.GONE);
                refundTimeHelper.setVisible(true);
                // The mode chosen above tells the refund-time presenter which timeline to draw
                // from the change-time bean. The store card is bound expanded (collapsed false).
                refundTimeHelper.bindRefundTimes(orderDetail.getOrderChangeTimeBean(),refundTimesMode);
                bindStoreAndGoods(false, orderDetail.getStoreInfoResponseBean(), orderDetail.getGoodsInfoResponseBean());
                return;
            }
        }

        // The used-coupon block stays hidden unless the order is in the USED state.
        findView(R.id.carwashdetails_refunds).setVisibility(View.GONE);
        // For a used car-wash order, the QR area is replaced by a single coupon row showing the
        // code from the QR info, the "used" icon and a closing line.
        if (orderDetail.getOrderInfoResponseBean()!=null && orderState== OrderState.USED ){
            writeOffLayout.setVisibility(View.GONE);
            findView(R.id.carwashdetails_refunds).setVisibility(View.VISIBLE);
            TextView spraypaint_couponcode_text1= (TextView) findView(R.id.spraypaint_couponcode_text1);
            spraypaint_couponcode_text1.setText(String.format("券码：%s", orderDetail.getQrCodeInfoResponseBean().getSerOrderNo()));
            if (OrderState.REFUNDSUCCESS == orderState){
                spraypaint_couponcode_text1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中间加横线
            }
            findView(R.id.spraypaint_couponcode_ico).setVisibility(View.VISIBLE);//已使用

            TextView spraypaint_couponcode_text2= (TextView) findView(R.id.spraypaint_couponcode_text2);
            // When the change-time bean exists, a thank-you line is shown. Otherwise the usage
            // time comes from the order's update date.
            if (orderDetail.getOrderInfoResponseBean()!=null && orderDetail.getOrderChangeTimeBean()!=null){
                spraypaint_couponcode_text2.setText("感谢您对安途车服的信任，期待您再次光临安途车服!");
            }else if ((orderDetail.getOrderInfoResponseBean()!=null)){
                spraypaint_couponcode_text2.setText(String.format("使用时间：%s", orderDetail.getOrderInfoResponseBean().getUpdateDate()));
            }


            findView(R.id.spraypaint_couponcode_view1).setVisibility(View.GONE);

            TextView spraypaint_couponcode_state= (TextView) findView(R.id.spraypaint_couponcode_state);
            spraypaint_couponcode_state.setVisibility(View.GONE);
            // The state label is hidden, but its click handler would show the refund dialog with
            // the order's real amount.
            spraypaint_couponcode_state.setOnClickListener(v -> onRefundDetailClick(orderDetail,v));

            bindStoreAndGoods(false, orderDetail.getStoreInfoResponseBean(), orderDetail.getGoodsInfoResponseBean());
            return;
        }

        //有券码
        if (orderState==OrderState.PAYSUCCESS || orderState==OrderState.REFUNDFAIL){
            writeOffLayout.setVisibility(View.VISIBLE);
            suvImage.setVisibility(View.GONE);
            suvHint.setVisibility(View.GONE);
            //suv
            if (!TextUtils.isEmpty(orderDetail.getOrderInfoResponseBean().getRemindInfo())){
                suvHint.setText(orderDetail.getOrderInfoResponseBean().getRemindInfo());
                suvImage.setVisibility(View.VISIBLE);
                suvHint.setVisibility(View.VISIBLE);
            }
            //商家营业时间
            String busTime = null;
            if (orderDetail.getStoreInfoResponseBean()!=null){

                if (!TextUtils.equals(orderDetail.getStoreInfoResponseBean().getIsStatus(),"2")){
                    if(!TextUtils.equals(orderDetail.getStoreInfoResponseBean().getIsStatus(),"3")){
                        //非营业
                        if (orderDetail.getStoreInfoResponseBean().isOpen() == false){
                            busTime = "商户休息无法核销 "
                                    +"营业时间"+orderDetail.getStoreInfoResponseBean().getOpenTimeStart()
                                    + "-" + orderDetail.getStoreInfoResponseBean().getOpenTimeEnd();
                        }
                    }else{
                        //即将下架暂停营业
                        if (!TextUtils.isEmpty(orderDetail.getStoreInfoResponseBean().getEndTime())){
                            busTime = "商户暂停营业无法核销 "+orderDetail.getStoreInfoResponseBean().getEndTime()
                                    + "日上线";
                        }

                        if (TextUtils.isEmpty(orderDetail.getStoreInfoResponseBean().getEndTime()) ||
                                TextUtils.isEmpty(orderDetail.getQrCodeInfoResponseBean().getEffTime())){
                            busTime = "商户暂停营业无法核销";
                        }else{
                            Date d_now = DateUtils.parseDateOnly(orderDetail.getQrCodeInfoResponseBean().getEffTime());
                            Date d_end = DateUtils.parseDateOnly(orderDetail.getStoreInfoResponseBean().getEndTime());
                            if (d_now!=null && d_end!=null){
                                // Both dates are parsed at day precision. A positive count from
                                // DateUtils.daysBetween between the QR effective date and the
                                // store end date turns the message into the cancelled-cooperation
                                // text. Unparseable dates leave the earlier message unchanged.
                                if (DateUtils.daysBetween(d_now,d_end)>0){
                                    busTime = "商户已取消合作 请退款后选择其他门店服务";
                                }
                            }
                        }
                    }
                }else{
                    busTime = "商户已取消合作 请退款后选择其他门店服务";
                }
            }


            //券码
            if (orderDetail.getQrCodeInfoResponseBean()!=null && orderDetail.getStoreInfoResponseBean()!=null){
                writeOffQrView.setVisible(true);
                writeOffDynamic2.setVisibility(View.VISIBLE);
                // The last argument tells the presenter whether the car-wash refund failed, so it
                // can adjust the write-off display.
                writeOffQrView.bindOrderDetail(orderDetail,busTime, orderDetail.getOrderInfoResponseBean().isCarWashRefundFail());
                bindStoreAndGoods(false, orderDetail.getStoreInfoResponseBean(), orderDetail.getGoodsInfoResponseBean());
                return;
            }
        }else if (orderState == OrderState.WAITPAY){
            //待支付
            if (orderDetail.getOrderInfoResponseBean()!=null) {
                countdownIcon.setVisibility(View.VISIBLE);
                countdownText.setVisibility(View.VISIBLE);
                // The countdown length is taken from the order info's time value. When it runs
                // out, startCountdown's timer fires the stored callback.
                startCountdown(orderDetail.getOrderInfoResponseBean().getTime());
            }
        }
        // Every path that did not return earlier ends here with the store card collapsed and its
        // QR view hidden.
        bindStoreAndGoods(true, orderDetail.getStoreInfoResponseBean(), orderDetail.getGoodsInfoResponseBean());
    }

    /**
     * 门店和商品
     * @param collapsed 折叠
     */
    public void bindStoreAndGoods(boolean collapsed,StoreInfoResponseBeanBean storeInfo,GoodsInfoResponseBeanBean goodsInfo){
        // Resets the card before binding. The car row is hidden, the QR view is visible, and the
        // background is a square-cornered white drawable. The car row returns only when the goods
        // carry car info.
        car.setVisibility(View.GONE);
        carIcon.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        qrCodeView.setVisibility(View.VISIBLE);
        DrawableCreator.Builder builder1 = new DrawableCreator.Builder()
                .setCornersRadius(0, 0, 0, 0)
                .setSolidColor(ContextCompat.getColor(getActivity(),com.chengniu.base.R.color.white));
        rootLayout.setBackground(builder1.build());


        // Expanded cards sit 10dp below the previous section. A collapsed card hides the QR view,
        // rounds only its bottom corners by 10dp and drops the top margin to 0, so it joins the
        // section above.
        int topMargin = DimenUtils.dp2px(10);//10dp
        if (collapsed){
            qrCodeView.setVisibility(View.GONE);

            DrawableCreator.Builder builder= new DrawableCreator.Builder()
                    .setCornersRadius(0, 0, DimenUtils.dp2px(10), DimenUtils.dp2px(10))
                    .setSolidColor(ContextCompat.getColor(getActivity(),com.chengniu.base.R.color.white));
            rootLayout.setBackground(builder.build());
            topMargin = 0;
        }

        // Margins are changed only for ConstraintLayout or LinearLayout parameters. Any other
        // parent type keeps its existing margins.
        ViewGroup.LayoutParams lp1 = rootLayout.getLayoutParams();
        if (lp1 instanceof ConstraintLayout.LayoutParams){
            ConstraintLayout.LayoutParams lp =(ConstraintLayout.LayoutParams)lp1;
            lp.setMargins(0,topMargin,0,0);
        }else if (lp1 instanceof LinearLayout.LayoutParams){
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lp1;
            lp.setMargins(0,topMargin,0,0);
        }

        // With null goods, the car, name and description views keep whatever text an earlier
        // binding left in them.
        if (goodsInfo != null) {

            if (car!=null ) {
                if (!TextUtils.isEmpty(goodsInfo.getCarInfo())){
                    car.setVisibility(View.VISIBLE);
                            carIcon.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                }
                // The text is always written, even when empty. The row stays hidden in that case
                // because the visibility was reset above.
                car.setText(goodsInfo.getCarInfo());
            }
            if (commodityName!=null) {
                commodityName.setText(goodsInfo.getSprayPaintServiceNoPaintInfo());
            }
            if (commodityDes!=null) {
                commodityDes.setText(goodsInfo.getPaintInfo());
            }
        }

        // Each click lambda captures this binding's store object, so a later rebinding replaces
        // the handlers with ones for the new store.
        if (storeInfo!=null){
            ImageLoadUtils.loadUrlSimple(shopImage,storeInfo.getDoorPhotoUrl());
            storeClick.setOnClickListener(v -> openStoreDetail(storeInfo,v));

            shopName.setText(storeInfo.getShopName());
            location.setText(storeInfo.getAddress());
            navigationClick.setOnClickListener(v -> openStoreMap(storeInfo,v));

            phone.setText(storeInfo.getTelephone());

            phone.setOnClickListener(v -> callStore(storeInfo,v));
        }
    }

    /**
     * 绑定小保养
     * @param isDynamicQr 是否动态二维码
     * @param orderDetail 订单详情
     */
    public void bindStaticQrOrder(boolean isDynamicQr, QrCodeInfoResponseBean qrCodeInfo,OrderDetailRes orderDetail
            ,AuthCallback listener){
        // Resets the dynamic card, the static root and the horizontal write-off strip. Only the
        // branch below that matches the order's state and QR kind makes them visible again.
        dynamicHelper.setVisible(false);
        staticRoot.setVisibility(View.GONE);
        writeOffHorizontal.setVisibility(View.GONE);
        qrHintText.setText("小保养");
        dynamicHelper.setSpraypaintHintVisible(false);
        writeOffHint.setText("使用时请告知商户是安途出行券码");
        OrderState state = OrderState.findNameByValue(orderDetail.getMaintainOrderResponseBean().getState());//订单状态
        List<SubOrderInfosBean> subOrderInfos = new ArrayList<>();
        // Wraps the single maintenance order as one sub-order so the shared sub-order logic can
        // run. A null result leaves the list empty, which bindSubOrders treats as having no usable
        // code.
        SubOrderInfosBean item = SubOrderInfosBean.convert(orderDetail.getMaintainOrderResponseBean(), orderDetail.getQrCodeInfoResponseBean(),orderDetail.getOrderChangeTimeBean());
        if (item!=null) {
            subOrderInfos.add(item);
        }
        // A goods object is built only to carry the car info. bindStoreAndGoods therefore shows
        // the car row when the maintenance order has car text.
        GoodsInfoResponseBeanBean goodsInfo = null;
        if (orderDetail.getMaintainOrderInfoResponseBean()!=null && !TextUtils.isEmpty(orderDetail.getMaintainOrderInfoResponseBean().getCarInfo())){
            GoodsInfoResponseBeanBean goods = new GoodsInfoResponseBeanBean();
            goods.setCarInfo(orderDetail.getMaintainOrderInfoResponseBean().getCarInfo());
            goodsInfo = goods;
        }

        writeOffLayout.setVisibility(View.GONE);
        suvHint.setVisibility(View.GONE);
        suvImage.setVisibility(View.GONE);

        //绑定券码
        if ((state == OrderState.PAYSUCCESS || state==OrderState.REFUNDFAIL) && qrCodeInfo!=null){
            dynamicHelper.setSpraypaintHintVisible(false);
            writeOffLayout.setVisibility(View.VISIBLE);
            boolean showStatic = false;
            if (isDynamicQr){
                writeOffHorizontal.setVisibility(View.VISIBLE);
                dynamicHelper.setVisible(true);
                dynamicHelper.showOrderQrInfoWithTip(orderNo, "小保养", qrCodeInfo);
            }else {
                if (TextUtils.isEmpty(qrCodeInfo.getQrString())) {
                    writeOffHorizontal.setVisibility((View.GONE));
                    writeOffHelper.setVisible(true);
                    // The flag passed to the static holder is true only for the REFUNDFAIL state.
                    writeOffHelper.showStaticQr(state==OrderState.REFUNDFAIL?true:false);
                }else {
                    staticRoot.setVisibility(View.VISIBLE);
                    writeOffHorizontal.setVisibility(View.VISIBLE);
                    // For PAYSUCCESS or REFUNDFAIL, bindSubOrders returns true only for CANCELL or
                    // WAITPAY, so it always returns false here and the store card stays expanded.
                    showStatic = bindSubOrders(orderDetail.getStoreInfoResponseBean(),subOrderInfos, state
                            , "小保养"
                            ,orderDetail.getQrCodeInfoResponseBean().getEffTime()
                            ,orderDetail.getOrderChangeTimeBean()
                            ,listener);
                }
            }

            bindStoreAndGoods(showStatic, orderDetail.getStoreInfoResponseBean(), goodsInfo);
            return;
        }else if (state == OrderState.WAITPAY){
            //待支付
            if (orderDetail.getMaintainOrderResponseBean()!=null) {
                countdownIcon.setVisibility(View.VISIBLE);
                countdownText.setVisibility(View.VISIBLE);
                startCountdown(orderDetail.getMaintainOrderResponseBean().getTime());
            }
        }
        // Handles all other states. The effective time falls back to an empty string when there is
        // no QR info. The returned flag collapses the store card only for CANCELL or WAITPAY.
        boolean collapsed = bindSubOrders(orderDetail.getStoreInfoResponseBean(),subOrderInfos, state
                ,"小保养"
                ,orderDetail.getQrCodeInfoResponseBean()!=null?orderDetail.getQrCodeInfoResponseBean().getEffTime():""
                ,orderDetail.getOrderChangeTimeBean()
                ,listener);
        bindStoreAndGoods(collapsed, orderDetail.getStoreInfoResponseBean(), goodsInfo);
    }

    /**
     *
     * @param storeInfo 商家信息
     * @param subOrderInfos 子订单
     * @param orderState 订单状态
     * @param title 标题
     * @param effTime 有效期
     * @param listener 监听器
     * @return 是否折叠起来
     */
    private boolean bindSubOrders(StoreInfoResponseBeanBean storeInfo,List<SubOrderInfosBean> subOrderInfos, OrderState orderState
            , String title
            ,String effTime
            ,OrderChangeTimeBeanBean orderChangeTimeBean
            ,AuthCallback listener){
        // Hides the write-off holder and the coupon list, and shows the horizontal strip. The
        // branch below then decides which of the three stays visible.
        writeOffHelper.setVisible(false);
        couponCodeLayout.setVisibility(View.GONE);
        writeOffHorizontal.setVisibility(View.VISIBLE);
        // This return value tells the caller to collapse the store card. Only the first branch
        // ever sets it, and only for CANCELL and WAITPAY.
        boolean isAllRefundSucc = false;

        // Cancelled, waiting and failed-payment orders skip sub-order handling entirely. The first
        // two collapse, and PAYFAIL returns false.
        if (orderState == OrderState.CANCELL || orderState==OrderState.WAITPAY || orderState == OrderState.PAYFAIL){
            //取消订单或待支付时折叠，支付失败不折叠
            isAllRefundSucc = orderState != OrderState.PAYFAIL;
        } else if (subOrderInfos==null || subOrderInfos.size()<=0
                || ((orderState == OrderState.REFUNDFAIL || orderState==OrderState.PAYSUCCESS)
                            && subOrderInfos.size()==1
                            && (subOrderInfos.get(0)==null || TextUtils.isEmpty(subOrderInfos.get(0).getQrString())))){
            //没有可用的券码
            writeOffHorizontal.setVisibility(View.GONE);
            writeOffHelper.setVisible(true);
            writeOffHelper.showRefreshError(listener);
        } else {
                // Tells the holder whether the parent order counts as paid: PAYSUCCESS, REFUNDING
                // or REFUNDFAIL.
                boolean hasPaySuc = (orderState==OrderState.REFUNDFAIL || orderState==OrderState.REFUNDING || orderState==OrderState.PAYSUCCESS);
                int refundSucCount = 0;//退款成功个数
                int payFailCount = 0;//支付失败
                int refundingCount = 0;//退款中
                int succPayCount = 0;//支付成功
                // Null entries and states outside the four groups, such as USED, add to no
                // counter. That keeps them from matching any all-equal stage below.
                for (int i = 0; i < subOrderInfos.size(); i++) {
                    SubOrderInfosBean item = subOrderInfos.get(i);
                    if (item!=null){
                        OrderState sub_orderState = OrderState.findNameByValue(item.getState());//子订单状态
                        if (sub_orderState==OrderState.REFUNDING){
                            refundingCount++;
                        }else if (sub_orderState==OrderState.REFUNDSUCCESS){
                            refundSucCount++;
                        }else if (sub_orderState==OrderState.PAYFAIL){
                            payFailCount++;
                        }else if (sub_orderState==OrderState.PAYSUCCESS || sub_orderState==OrderState.REFUNDFAIL){
                            succPayCount++;
                        }
                    }
                }
                // A stage from 1 to 3 needs every sub-order in one group: all refunding is 1, all
                // refunded is 2, all payment-failed is 3. Any mix is 4. For example, two
                // REFUNDSUCCESS entries plus one USED entry give refundSucCount 2 against a size
                // of 3, so the stage is 4.
                int stage;
                if (refundingCount == subOrderInfos.size()){
                    //退款中
                    stage =1;
                }else if(refundSucCount == subOrderInfos.size()){
                    //退款成功
                    stage =2;
                }else if(payFailCount == subOrderInfos.size()){
                    //支付失败
                    stage =3;
                }else{
                    //有效
                    stage =4;
                }

                // A mixed stage with no paid or refund-failed sub-order switches to the coupon
                // list. For example, two USED entries give stage 4 and succPayCount 0. One
                // PAYSUCCESS plus one USED entry gives succPayCount 1, so that case uses the
                // write-off holder instead.
                if (stage>=4 && succPayCount<=0){
                    writeOffHorizontal.setVisibility(View.GONE);
                    couponCodeLayout.setVisibility(View.VISIBLE);
                    // The list is laid out as a single non-scrolling column, so all codes show
                    // inside the page.
                    couponRecycler.setColumns(1);
                    couponRecycler.init();
                    couponRecycler.setCanScroll(false);
                    couponRecycler.setNoSlide(true);
                    couponRecycler.setSimpleAdapter(new SuperAdapter<SubOrderInfosBean>(getActivity(), subOrderInfos, R.layout.item_spraypaint_couponcode) {
                        @Override
                        public void onBind(SuperViewHolder viewHolder, int viewType, int position, SubOrderInfosBean item) {
                            OrderState subOrderState = OrderState.findNameByValue(item.getState());
                            TextView spraypaint_couponcode_text1 = (TextView) viewHolder.findView(R.id.spraypaint_couponcode_text1);
                            spraypaint_couponcode_text1.setText(String.format("券码：%s", item.getSerOrderNo()));
                            // Refunded codes are drawn with a strike-through. Only USED codes show
                            // the "used" icon.
                            if (OrderState.REFUNDSUCCESS == subOrderState){
                                spraypaint_couponcode_text1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中间加横线
                            }
                            viewHolder.setVisibility(R.id.spraypaint_couponcode_ico, OrderState.USED == subOrderState ? View.VISIBLE :View.GONE );//已使用

                            // A single code gets the thank-you line. With several codes, each row
                            // shows its usage time, its refund time (for refunding or refunded
                            // codes), or an empty line.
                            if (subOrderInfos.size()<=1){
                             viewHolder.setText(R.id.spraypaint_couponcode_text2, "感谢您对安途车服的信任，期待您再次光临安途车服!");
                            }else{
                                String text2 = "";
                                if (OrderState.USED == subOrderState){
                                    text2 ="使用时间："+item.getOrderUsedTime();
                                }else if (OrderState.REFUNDING == subOrderState || OrderState.REFUNDSUCCESS==subOrderState){
                                    text2 ="退款时间："+item.getUpdateDate();
                                }
                                viewHolder.setText(R.id.spraypaint_couponcode_text2, text2);
                            }

                            // The divider separates rows, so it is hidden for a single code and
                            // for the last row.
                            viewHolder.setVisibility(R.id.spraypaint_couponcode_view1, subOrderInfos.size()==1
                                    || position==subOrderInfos.size()-1?View.GONE:View.VISIBLE);

                            TextView spraypaint_couponcode_state = (TextView) viewHolder.findView(R.id.spraypaint_couponcode_state);
                            // Only refunded codes show the refund-detail label. Tapping it opens
                            // the refund dialog with that sub-order's refund amount and the shared
                            // change-time bean.
                            spraypaint_couponcode_state.setVisibility(OrderState.REFUNDSUCCESS ==subOrderState?View.VISIBLE:View.GONE);
                            spraypaint_couponcode_state.setOnClickListener(v -> showRefund(item,orderChangeTimeBean,v));
                        }
                        private void showRefund(SubOrderInfosBean item, OrderChangeTimeBeanBean orderChangeTimeBean,View v){
                            new RefundDialog(SprayPaintOrderView.this.getActivity()).showRefundDialog(""+item.getRefundAmount(), orderChangeTimeBean);
                        }
                    });
                }else{
                    writeOffHelper.setVisible(true);
                    // The holder gets the paid flag, the title, whether type is "8", the stage,
                    // the change times, the store, a REFUNDFAIL flag, the effective time, the
                    // sub-orders and the listener.
                    writeOffHelper.bindOrder(hasPaySuc,title, TextUtils.equals("8",type),stage,orderChangeTimeBean, storeInfo, orderState == OrderState.REFUNDFAIL?true:false,effTime
                            ,subOrderInfos
                            ,listener);
                }
        }
        return isAllRefundSucc;
    }

    //（保养券退款额详情）
    private void onRefundDetailClick(CWOrderDetailData orderDetail, View v) {
        // The dialog amount is the order's real amount, converted to text by string concatenation.
        new RefundDialog(activity).showRefundDialog(""+orderDetail.getOrderInfoResponseBean().getRealAmount(),orderDetail.getOrderChangeTimeBean());
    }

    /**
     * 门店详情
     * @param v
     */
    private void openStoreDetail(StoreInfoResponseBeanBean storeInfo,View v){
        // Store status "2" does nothing on tap. The same status gives the cancelled-cooperation
        // message in bindCarWashOrder.
        if ((!TextUtils.isEmpty(storeInfo.getIsStatus()) && TextUtils.equals(storeInfo.getIsStatus(),"2"))){
            return;
        }
        // The details page opens with the shop code and the static city name from IndexFragment,
        // with null or false for every other option.
        CarWashDetailsActivity.startAct(getActivity(), IndexFragment.cityName,storeInfo.getShopCode(),null
                ,null
                ,null,false,null);
    }

    /**
     * 门店地图
     * @param v
     */
    private void openStoreMap(StoreInfoResponseBeanBean storeInfo,View v){
        CarWashMapActivity.startActivity(getActivity(),storeInfo);
    }

    /**
     * 联系商户
     * @param storeInfo
     * @param v
     */
    private void callStore(StoreInfoResponseBeanBean storeInfo,View v){
        // Shows a call dialog titled with the call-store string for the store's telephone number.
        PhoneCallDialog.callNumberWithTitle(getActivity(),getActivity().getString(R.string.call_store_phone),storeInfo.getTelephone());
    }

    /**
     * The detail is stored first, even when invalid, so onRefundAmountLoaded later serializes
     * whatever was last passed in. A missing detail, order info or goods info shows the network
     * error state.
     */
    public void setOrderDetail(SprayPaintOrderDetail orderDetail,AuthCallback listener) {
        this.orderDetail = orderDetail;
        if (orderDetail==null || orderDetail.getOrderInfoResponseBean()==null
                || orderDetail.getGoodsInfoResponseBean() == null) {
            contentLayout.setVisibility(View.GONE);
            getActivity().mStateUtil.showError(getActivity().getResources().getString(R.string.state_nonet), R.mipmap.myddts);
        } else {
            OrderInfoResponseBeanBean item = orderDetail.getOrderInfoResponseBean();
            // A delete state of "0" shows the empty "no order detail" page instead of binding.
            // Every other value binds the order.
            if (TextUtils.equals("0", item.getDelState())) {
                contentLayout.setVisibility(View.GONE);
                getActivity().mStateUtil.showError(getActivity().getResources().getString(R.string.state_no_order_detail), R.mipmap.icon_empty_noorder);
            } else {
                contentLayout.setVisibility(View.VISIBLE);
                getActivity().mStateUtil.setErrorLayoutVisible(false);
                // Goods info is guaranteed non-null here, which bindOrder depends on when it reads
                // goodsItem without a check.
                bindOrder(orderDetail,item,listener);
            }
        }
    }

    /**
     * 将内容赋给视图
     */
    private void bindOrder(SprayPaintOrderDetail orderInfo,OrderInfoResponseBeanBean orderDetail,AuthCallback listener) {
        // Resets the write-off area to visible, and hides the SUV rows, the payment method and the
        // payment order number. Later steps reveal each one only when its data calls for it.
        writeOffLayout.setVisibility(View.VISIBLE);
        suvImage.setVisibility(View.GONE);
        suvHint.setVisibility(View.GONE);

        payMethodHint.setVisibility(View.GONE);
        payMethod.setVisibility(View.GONE);
        payOrderNoGroup.setVisibility(View.GONE);

        if (orderInfo.getGoodsInfoResponseBean()!=null) {
            qrHintText.setText(orderInfo.getGoodsInfoResponseBean().getServiceNameToString());
        }
        //订单编号
        orderNoText.setText(orderDetail.getOrderNo());
        orderNoCopy.setOnClickListener(v -> copyOrderNo(orderDetail,v));

        GoodsInfoResponseBeanBean goodsItem = orderInfo.getGoodsInfoResponseBean();
        OrderChangeTimeBeanBean changeTime = orderInfo.getOrderChangeTimeBean();

        //订单状态
        OrderState orderState = OrderState.findNameByValue(orderDetail.getState());
        // The payment method needs three things: a channel, a state other than WAITPAY or CANCELL,
        // and a non-zero real amount. For example, a paid order with a real amount of 0 keeps the
        // rows hidden, although the method text is still set.
        if (!TextUtils.isEmpty(orderDetail.getPayChannel())) {
            if (orderState != OrderState.WAITPAY && orderState != OrderState.CANCELL){
                payMethodHint.setVisibility(View.VISIBLE);
                payMethod.setVisibility(View.VISIBLE);
            }

            if ((orderDetail.getRealAmount() == null)
                    || orderDetail.getRealAmount().doubleValue() == 0d) {
                payMethodHint.setVisibility(View.GONE);
                payMethod.setVisibility(View.GONE);
            }

            payMethod.setText(Payment.findPayName(orderDetail.getPayChannel()).getPayName());
        }

        // The payment serial number and its copy action appear only when the order has one.
        if (!TextUtils.isEmpty(orderDetail.getPayOrderNo())){
            payOrderNoGroup.setVisibility(View.VISIBLE);
            payOrderNo.setText(orderDetail.getPayOrderNo());
            payOrderNoCopy.setOnClickListener(v -> copyPayOrderNo(orderDetail,v));
        }

        statusIcon.setImageResource(orderState.getIcon());
        statusText.setText(orderState.getOrderName());

        // 取消,删除和退款-,隐藏所有按钮和取消
        cancelButton.setVisibility(View.GONE);
        cancelButton.setOnClickListener(v -> confirmCancelOrder(orderDetail, v));

        refundButton.setVisibility(View.GONE);
        refundButton.setOnClickListener(v -> requestRefundAmount(v));

        deleteButton.setVisibility(View.GONE);
        deleteButton.setOnClickListener(v -> confirmDeleteOrder(orderDetail, v));

        evaTip.setVisibility(View.GONE);
        evaTip.setOnClickListener(v -> onEvaluateTipClick(orderInfo,v));
        evaluateButton.setVisibility(View.GONE);
        evaluateButton.setOnClickListener(v -> onEvaluateButtonClick(orderInfo,v));

        payButton.setVisibility(View.GONE);
        payButton.setOnClickListener(v -> openPayment(orderDetail, v));

        buttonLayout.setVisibility(View.VISIBLE);
        // Stops any timer from an earlier binding and hides the countdown views. Only a WAITPAY
        // order starts a new timer.
        cancelCountdown();
        if (orderState == OrderState.WAITPAY
                || orderState == OrderState.PAYFAIL) {
            //等待支付或者支付失败
            if (orderState == OrderState.WAITPAY) {
                countdownIcon.setVisibility(View.VISIBLE);
                countdownText.setVisibility(View.VISIBLE);
                startCountdown(orderDetail.getTime());
            }
            payButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
        }else if (orderState==OrderState.USED && TextUtils.equals("1",orderDetail.getEvaState())){
            if (!TextUtils.isEmpty(orderInfo.getEvaTip())) {
                evaTip.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadUrlSimple(evaTip, orderInfo.getEvaTip());
            }
            evaluateButton.setVisibility(View.VISIBLE);
        }else if (orderState == OrderState.USED && TextUtils.equals("2",orderDetail.getEvaState())){
            deleteButton.setVisibility(View.VISIBLE);
        }else if (orderState==OrderState.PAYSUCCESS){
            buttonLayout.setVisibility(View.GONE);
            refundButton.setVisibility(View.VISIBLE);
        }else if (orderState== OrderState.REFUNDING){
            buttonLayout.setVisibility(View.GONE);
        }else if (orderState== OrderState.REFUNDSUCCESS){
            // Refunded orders lose the write-off area and can only be deleted.
            writeOffLayout.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
        }else if (orderState== OrderState.REFUNDFAIL){
            buttonLayout.setVisibility(View.GONE);
            refundButton.setVisibility(View.VISIBLE);
        } else if (orderState==OrderState.CANCELL){
            //已经取消,显示删除
            deleteButton.setVisibility(View.VISIBLE);
        }


        // The title and effective time for the write-off holder fall back to empty strings when
        // there is no goods info.
        String titleText = "";
        String effTime = "";
        if (orderInfo.getGoodsInfoResponseBean()!=null) {
            titleText = orderInfo.getGoodsInfoResponseBean().getServiceNameToString();
            effTime = orderInfo.getGoodsInfoResponseBean().getEffTime();
        }


        qrHintText2.setVisibility(View.GONE);
        // The hint appears only with two or more codes. For example, three sub-orders produce a
        // message saying there are 3 codes and asking the merchant to scan 3 times.
        if ((orderInfo.getSubOrderInfos()!=null) && orderInfo.getSubOrderInfos().size()>1){
            qrHintText2.setVisibility(View.VISIBLE);
            qrHintText2.setText(String.format("您有%s个码，请让商户扫%s次",
                    orderInfo.getSubOrderInfos().size(), orderInfo.getSubOrderInfos().size()));
        }


        // Collapses the store card only for CANCELL or WAITPAY, as bindSubOrders decides.
        boolean showCollapsed = bindSubOrders(orderInfo.getStoreInfoResponseBean(), orderInfo.getSubOrderInfos(), orderState, titleText, effTime,changeTime,listener);
        bindStoreAndGoods(showCollapsed,orderInfo.getStoreInfoResponseBean(), goodsItem);

        //优惠
        productDiscount.setVisibility(View.GONE);
        discountHint.setVisibility(View.GONE);
        // 显示优惠金额
        if (goodsItem.getCoupon() > 0) {
            productDiscount.setVisibility(View.VISIBLE);
            discountHint.setVisibility(View.VISIBLE);
            // 优惠显示为负
            productDiscount.setText(String.format("-%s", CommonUtils
                    .formatPrice(CommonUtils.formatDecimal(""
                            + goodsItem.getCoupon()))));
        }

        // 显示 会员优惠值
        if (TextUtils.isEmpty(goodsItem.getVipCoupon())
                || TextUtils.equals(goodsItem.getVipCoupon(), "0")
                || TextUtils.equals(goodsItem.getVipCoupon(), "0.0")) {
            memberDiscountHint.setVisibility(View.GONE);
            memberDiscount.setVisibility(View.GONE);
        }else {
            memberDiscountHint.setVisibility(View.VISIBLE);
            memberDiscount.setVisibility(View.VISIBLE);
            memberDiscount.setText(String.format("-¥%s", CommonUtils
                    .formatDecimal(goodsItem.getVipCoupon())));
        }

        // 原价
        originalPrice.setText(CommonUtils.formatPrice(CommonUtils
                .formatDecimal("" +goodsItem.getAmount())));
        //券面额
        couponAmount.setText(CommonUtils.trimTrailingZeros(""+orderDetail.getCouponAmount()));
        this.productAmount.setText(CommonUtils.trimTrailingZeros(""+orderDetail.getCouponAmount()));


        // Every time row starts hidden. Only rows whose time string is non-empty reappear.
        createTimeHint.setVisibility(View.GONE);
        createTime.setVisibility(View.GONE);
        payTimeHint.setVisibility(View.GONE);
        payTime.setVisibility(View.GONE);
        cancelTimeHint.setVisibility(View.GONE);
        cancelTime.setVisibility(View.GONE);
        completeTimeHint.setVisibility(View.GONE);
        completeTime.setVisibility(View.GONE);
        refundTimeHint.setVisibility(View.GONE);
        refundTime.setVisibility(View.GONE);

        if (changeTime!=null) {
            String orderCreateTime = changeTime.getOrderCreateTime();
            String orderPaySuccessTime = changeTime.getOrderPaySuccessTime();
            String orderUsedTime = changeTime.getOrderUsedTime();
            String orderCancelTime = changeTime.getOrderCancelTime();
            String orderRefundTime = changeTime.getOrderRefundTime();
            // In a refund state without a refund time, the refund success time fills in.
            if (TextUtils.isEmpty(orderRefundTime) && (orderState == OrderState.REFUNDING || orderState== OrderState.REFUNDFAIL || orderState== OrderState.REFUNDSUCCESS)){
                orderRefundTime = changeTime.getOrderRefundSuccessTime();
            }

            if (!TextUtils.isEmpty(orderCreateTime)){
                createTimeHint.setVisibility(View.VISIBLE);
                createTime.setVisibility(View.VISIBLE);
                createTime.setText(orderCreateTime);
            }

            if (!TextUtils.isEmpty(orderPaySuccessTime)){
                payTimeHint.setVisibility(View.VISIBLE);
                payTime.setVisibility(View.VISIBLE);
                payTime.setText(orderPaySuccessTime);
            }

            if (!TextUtils.isEmpty(orderCancelTime)){
                cancelTimeHint.setVisibility(View.VISIBLE);
                cancelTime.setVisibility(View.VISIBLE);
                cancelTime.setText(orderCancelTime);
            }

            //完成时间与退款时间共用同一行
            if (!TextUtils.isEmpty(orderUsedTime)){
                refundTimeHint.setVisibility(View.VISIBLE);
                refundTimeHint.setText("完成时间：");
                refundTime.setVisibility(View.VISIBLE);
                refundTime.setText(orderUsedTime);
            }


            if (!TextUtils.isEmpty(orderRefundTime) && (orderState == OrderState.REFUNDING
                || orderState== OrderState.REFUNDFAIL || orderState== OrderState.REFUNDSUCCESS)){
                refundTimeHint.setVisibility(View.VISIBLE);
                refundTimeHint.setText("退款时间：");
                refundTime.setVisibility(View.VISIBLE);
                refundTime.setText(orderRefundTime);
            }
        }
    }

    //点击前往评价
    private void onEvaluateButtonClick(SprayPaintOrderDetail orderInfo,View v) {
        // Both the evaluate button and the tip image lead to the same evaluation page.
        openEvaluateActivity(orderInfo);
    }

    //点击前往评价
    private void onEvaluateTipClick(SprayPaintOrderDetail orderInfo, View view) {
        openEvaluateActivity(orderInfo);
    }

    //点击去支付
    private void openPayment(OrderInfoResponseBeanBean orderDetail, View v) {
        // Opens the payment web page with a query built from the PQ order type and this order's
        // number.
        WebViewActivity.startActivityByPay(getActivity(), AppConfig.buildOrderQuery(Config.OrderType.PQ, orderDetail.getOrderNo()));
    }

    /**
     * 去评价
     */
    private void openEvaluateActivity(SprayPaintOrderDetail orderInfo) {
        // Calls CNApplication's closeActivity and records an analytics event before starting the
        // evaluation page. The order number comes from the constructor, and store and goods info
        // must both be non-null.
        CNApplication.getInstance().closeActivity();
        MobclickAgent.onEvent(getActivity(), "maintain_order_detail_evaluate");
        Bundle bundle = new Bundle();
        bundle.putString("evaluateType", "4");
        bundle.putString("orderNo", orderNo);
        bundle.putString("shopCode", orderInfo.getStoreInfoResponseBean().getShopCode());//门店code
        bundle.putString("serviceCode", orderInfo.getGoodsInfoResponseBean().getServiceCode());//服务编码
        bundle.putString("shopName", orderInfo.getStoreInfoResponseBean().getShopName());//门店名称
        bundle.putString("doorPhotoUrlImg", orderInfo.getStoreInfoResponseBean().getDoorPhotoUrl());//门前照
        getActivity().startActivity(CarWashEvaluateActivity.class, bundle);
    }

    /**
     * 删除订单
     */
    private void confirmDeleteOrder(OrderInfoResponseBeanBean orderDetail, View v) {
        // On confirm, a delete request for this order goes through DeleteOrderViewModel. This view
        // does not observe that result.
        ConfirmDialog dialog = new ConfirmDialog(102, "提示", "确定删除订单?", "确定");
        dialog.setListener(new ConfirmDialogListener() {

            @Override
            public void onConfirmClicked(int code) {
                OrderNoReq req = new OrderNoReq();
                req.setOrderNo(orderDetail.getOrderNo());
                getActivity().getViewModel(OrderViewModels.DeleteOrderViewModel.class)
                        .loadWithHeader("v6_4/app/carPaintOrder/orderDelete", req);
            }

            @Override
            public void onConCancelClicked(int code) {
            }
        });
        dialog.show(getActivity());
    }

    //订单取消
    private void confirmCancelOrder(OrderInfoResponseBeanBean orderDetail, View view) {
        // On confirm, a cancel request for this order goes through CancelOrderViewModel. The
        // dismiss callback does nothing.
        ConfirmDialog cancelDialog = new ConfirmDialog(104, "优惠不等人，真的要取消吗？", "确定");
        cancelDialog.setListener(new ConfirmDialogListener() {

            @Override
            public void onConfirmClicked(int code) {
                OrderNoReq req = new OrderNoReq();
                req.setOrderNo(orderDetail.getOrderNo());
                getActivity().getViewModel(OrderViewModels.CancelOrderViewModel.class)
                        .loadWithHeader("v6_4/app/carPaintOrder/orderCancel", req);
            }

            @Override
            public void onConCancelClicked(int code) {
            }
        });
        cancelDialog.show(getActivity());
    }

    /**
     * 获取到退款金额后进入退款申请
     */
    private void onRefundAmountLoaded(OrderRefundAmountRes res) {
        // A null response is ignored. Otherwise the detail stored by setOrderDetail and the
        // returned refund amount go to the refund application page.
        if (res != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle4", orderDetail);
            bundle.putSerializable("RefundAmount", res.getRefundAmount());
            getActivity().startActivity(RefundApplyActivity.class, bundle);
        }
    }

    private void requestRefundAmount(View v) {
        // Uses the constructor's order number. The typed response comes back through the observer
        // registered in initView.
        OrderNoReq req = new OrderNoReq(orderNo);
        activity.getViewModel(OrderViewModels.RefundAmountViewModel.class)
                .loadTypedWithHeader("v6_4/app/carPaintOrder/orderRefundAmount", req, OrderRefundAmountRes.class);
    }


    /**
     * 复制订单编号
     * @param v
     */
    private void copyOrderNo(OrderInfoResponseBeanBean orderDetail, View v) {
        CommonUtils.copyToClipboard(getActivity(), orderDetail.getOrderNo());
    }
    /**
     *  复制支付流水号
     */
    private void copyPayOrderNo(OrderInfoResponseBeanBean orderDetail, View v) {
        CommonUtils.copyToClipboard(getActivity(), orderDetail.getPayOrderNo());
    }

    /**
     * Only one timer is kept. Each start cancels the previous one first.
     */
    private CountDownTimer countdownTimer = null;

    /**
     * 开始倒计时
     */
    public void startCountdown(long countdownTime) {
        // A time of zero or less returns after cancelCountdown has hidden the countdown views. For
        // example, a WAITPAY order with time 0 ends with no countdown shown, even though its
        // caller made the views visible.
        cancelCountdown();
        if (countdownTime <= 0) {
            return;
        }
        if (countdownText!=null) {
            countdownText.setVisibility(View.VISIBLE);
            countdownIcon.setVisibility(View.VISIBLE);
        }

        // Ticks once per second for the given number of milliseconds. Each tick parses the minute
        // and second strings as integers, so DateUtils must return plain digits or parseInt
        // throws.
        countdownTimer = new CountDownTimer(countdownTime, 1000) {
            @Override
            public void onTick(long l) {
                // Skips UI updates once the activity is gone, so late ticks do not touch views of
                // a closed page.
                if (CommonUtils.isActivityGone(getActivity())) return;
                String minute = DateUtils.formatMinute(l);
                String second = DateUtils.formatSecond(l);
                minute = CommonUtils.formatTwoDigits(Integer.parseInt(minute));
                second = CommonUtils.formatTwoDigits(Integer.parseInt(second));
                countdownText.setText(String.format("%s:%s", minute, second));
            }

            @Override
            public void onFinish() {
                if (CommonUtils.isActivityGone(getActivity())) return;
                // Hides the countdown, then fires the stored callback if clearActivity has not
                // removed it.
                cancelCountdown();
                if (listener!=null){
                    listener.onCallback();
                }
            }
        };
        countdownTimer.start();
    }

    /**
     * The timer reference is kept after cancel. Cancelling again later is harmless, and the
     * countdown views are hidden whenever the icon view exists.
     */
    public void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (countdownIcon != null) {
            countdownIcon.setVisibility(View.GONE);
            countdownText.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards to the dynamic QR card's onResume when that card exists.
     */
    public void releaseDynamicHelper() {
        if (dynamicHelper!=null){
            dynamicHelper.onResume();
        }
    }
}
