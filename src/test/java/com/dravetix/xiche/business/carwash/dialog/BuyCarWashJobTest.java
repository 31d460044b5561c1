/*
 * Runs a car-wash purchase through order, payment and refund against the test backend. It seeds a
 * voucher, picks a store's service, confirms it in the pop-up at the discounted price and checks
 * that the unpaid order leads to the cashier page. It then marks the order paid on the server,
 * replays the cashier's callback and checks both the pay-result screen and the order details.
 * Finally it requests a refund with a reason and checks that the voucher is returned and the
 * details show the closed trade. Each order-details screen is opened afresh, so it reads the
 * server state at that step.
 */
package com.dravetix.xiche.business.carwash.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.common.WebViewActivity;
import com.dravetix.xiche.business.order.PaySuccessfulActivity;
import com.dravetix.xiche.business.carwash.CarWashOrderDetailsActivity;
import com.dravetix.xiche.business.order.RefundApplyActivity;
import com.dravetix.xiche.business.store.CarWashDetailsActivity;
import com.dravetix.xiche.business.store.RefundSuccessfulActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.core.UserSession;
import backend.BackendServer;
import host.AppTest;

/**
 * Confirm a store's service with the best voucher, the unpaid order goes to the cashier; paid, the pay result,
 * then its details show the write-off code; refunded with a reason, its details show the refund.
 */
public class BuyCarWashJobTest extends AppTest {
    @Test
    public void orderWithVoucherThenWriteOffCodeThenRefund() throws Exception {
        signIn();
        // The voucher takes 10 off and applies from 20, so the 45 service qualifies; it belongs to
        // U1000 and has state '1' so that it counts as held.
        server.table("userVouchers").add(JsonParser.parseString("{couponId:'V1',ticketId:'T01',ticketName:'洗车立减10元',ticketAmount:10.0,"
                + "ruleFull:20.0,categoryCode:'01',userCode:'U1000',state:'1',endDate:'2099-01-01'}"));   // as taking T01 leaves it
        Bundle extras = new Bundle();
        extras.putSerializable("shopCode", "S1");
        // The store screen needs both the store code and the signed-in user's car, taken from the
        // session that signIn filled.
        extras.putSerializable("Car", UserSession.getShared().getCarData());
        CarWashDetailsActivity details = open(CarWashDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarWashDetailsActivity.class).putExtras(extras));
        RecyclerView services = details.findViewById(R.id.view_carwashserver_items);
        // Child 1 is the second service row, the 45 one the pop-up then names.
        tap(services.getChildAt(1).findViewById(R.id.item_carwashserver_root));   // 精致洗车, 45
        tap(details.findViewById(R.id.paymentBut));

        // The pop-up has no id of its own, so its root is reached as the parent of its service
        // title.
        View popup = (View) details.findViewById(R.id.popup_service).getParent();
        assertEquals("精致洗车-五座", ((TextView) popup.findViewById(R.id.popup_service)).getText().toString());
        // Worked as 45 - 10 = 35; if the voucher were not chosen, this would read 45.
        assertEquals("35", ((TextView) popup.findViewById(R.id.discountPriceTex)).getText().toString());   // 45 less the voucher's 10
        tap(popup.findViewById(R.id.paymentBut));
        JsonObject order = server.first("orders", o -> "SV12".equals(BackendServer.s(o, "serviceCode")));
        String orderNo = BackendServer.s(order, "orderNo");
        assertEquals("1", BackendServer.s(order, "state"));   // unpaid until the cashier pays it
        // The server keeps the amount as a two-decimal string, unlike the whole number shown on
        // screen.
        assertEquals("35.00", BackendServer.s(order, "payAmount"));
        Intent cashier = started(details);
        // Confirming starts the web screen on the cashier page with orderType 3 and the new order
        // number in its URL.
        assertTrue(cashier.getStringExtra("URL").endsWith("/h5/cashier?orderType=3&orderNo=" + orderNo));

        Intent orderDetails = new Intent(RuntimeEnvironment.getApplication(), CarWashOrderDetailsActivity.class).putExtra("orderNo", orderNo);
        CarWashOrderDetailsActivity unpaid = open(CarWashOrderDetailsActivity.class, orderDetails);
        assertEquals("待付款", text(unpaid, R.id.order_state_text1));
        assertTrue(unpaid.findViewById(R.id.paymentBut).isShown());
        // While the order is unpaid, none of the paid, refund or spray-paint parts may show.
        assertNotShown(unpaid, R.id.writeoffqrcode_dynamic, R.id.refund_btn, R.id.refund_time_hint, R.id.pay_channel, R.id.pay_orderno,
                R.id.spraypaint_btns, R.id.spraypaint_product_paymethod, R.id.spraypaint_product_paytime, R.id.spraypaint_product_canceltime);

        // The second argument gives the pay channel, which the details later show as 支付宝.
        assertTrue(server.markPaid(orderNo, "1"));   // through Alipay
        WebViewActivity page = open(WebViewActivity.class, cashier);   // the cashier page hands the paid order back
        // TYPE20 is the callback the page uses to report the paid order; its state '2' and amount
        // 35 decide what the pay-result screen shows.
        page.onSetValue(page, WebViewActivity.TYPE20, "{data:{orderNo:'" + orderNo + "',orderType:'3',state:'2',couponAmount:35.0}}", null);
        PaySuccessfulActivity result = open(PaySuccessfulActivity.class, started(page));
        assertEquals("35", text(result, R.id.pay_successful_text3));
        CarWashOrderDetailsActivity paid = open(CarWashOrderDetailsActivity.class, orderDetails);
        assertEquals("未消费", text(paid, R.id.order_state_text1));
        assertEquals(orderNo, text(paid, R.id.static_qrcode_serorderno));
        assertTrue(paid.findViewById(R.id.static_qrcode_serorderno).isShown());
        assertEquals("支付宝", text(paid, R.id.pay_channel));
        assertNotShown(paid, R.id.refund_time_hint, R.id.refund_time_layout, R.id.paymentRel, R.id.spraypaint_btns, R.id.spraypaint_refund_btn,
                R.id.spraypaint_product_paytime, R.id.spraypaint_text2);
        // The live code is requested with the user's location, so both location permissions are
        // granted before the tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        tap(paid.findViewById(R.id.static_qrcode_logoclick));   // the live write-off code, fetched at the user's position
        // A BitmapDrawable here means the fetched code was drawn into the image, not a placeholder
        // resource.
        assertTrue(((ImageView) paid.findViewById(R.id.static_qrcode_qrimg)).getDrawable() instanceof BitmapDrawable);
        tap(paid.findViewById(R.id.refund_btn));
        RefundApplyActivity apply = open(RefundApplyActivity.class, started(paid));
        layOut(apply);
        RecyclerView reasons = apply.findViewById(R.id.refund_apply_recycler2);
        tap(reasons.getChildAt(0).findViewById(R.id.refundApplyLin));   // 计划有变，暂时不需要了
        tap(apply.findViewById(R.id.submitRefudTex));
        // Submitting the refund moves the server's order to state 5.
        assertEquals("5", BackendServer.s(server.first("orders", o -> orderNo.equals(BackendServer.s(o, "orderNo"))), "state"));
        RefundSuccessfulActivity refunded = open(RefundSuccessfulActivity.class, started(apply));
        // The refund screen offers back the voucher the order had used.
        assertEquals("洗车立减10元", text(refunded, R.id.refund_hint_coupon_name));   // the voucher given back
        assertEquals("立即领取", text(refunded, R.id.refund_hint_coupon_btn));

        CarWashOrderDetailsActivity closed = open(CarWashOrderDetailsActivity.class, orderDetails);
        assertEquals("交易关闭", text(closed, R.id.order_state_text1));
        assertEquals("退款成功", text(closed, R.id.refund_time3_text2));
        assertTrue(closed.findViewById(R.id.refund_time3_text3).isShown());
        assertEquals("支付宝", text(closed, R.id.pay_channel));
        assertNotShown(closed, R.id.writeoffqrcode_dynamic, R.id.refund_btn, R.id.paymentBut, R.id.spraypaint_btns);
    }

    /**
     * Each failing id is reported by its resource entry name, so the message says which view was
     * wrongly shown.
     */
    private static void assertNotShown(Activity activity, int... ids) {
        for (int id : ids) {
            assertFalse(activity.getResources().getResourceEntryName(id), activity.findViewById(id).isShown());
        }
    }
}
