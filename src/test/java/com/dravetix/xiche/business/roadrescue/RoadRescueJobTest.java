/*
 * Runs one long Robolectric test through the roadside rescue screens. A tyre change from tab 1 and
 * a tow from tab 2 each go through address search and a confirm screen, and the created orders are
 * then read back from the server's orders table. The orders list, details, cancel-reason and
 * refund screens are opened from the first request screen, which is kept and reused. Helpers pick
 * an address by typed words, check which confirm section shows, and open a list row's details.
 * Screens are chained by opening each one with the Intent the previous one started.
 */
package com.dravetix.xiche.business.roadrescue;

import static backend.BackendServer.s;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.common.WebViewActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import host.AppTest;

/** A tyre change and a tow are confirmed into orders, listed with their pay deadline, shown, paid and cancelled, unpaid and paid (refunded). */
public class RoadRescueJobTest extends AppTest {
    /**
     * %s takes the order's payTime string; list rows and the details page are compared with the
     * same message.
     */
    private static final String DEADLINE = "请于%s前完成支付，过期未支付订单自动取消";

    @Test
    public void rescueOrderIsPlacedListedAndCancelled() throws Exception {
        signIn();
        // requestTab sends the tab index in ARG_1 and the city 上海市.
        RoadsideAssistanceActivity request = open(RoadsideAssistanceActivity.class, requestTab(1));   // 换胎
        pick(request, request.findViewById(R.id.locationTexLin), "人民广场");   // the rescue address, found by its name
        tap(request.findViewById(R.id.releaseRescueBut));
        Intent next = shadowOf(request).getNextStartedActivity();   // then the location permission request
        assertEquals(RoadsideAssistanceConfirmActivity.class.getName(), next.getComponent().getClassName());
        RoadsideAssistanceConfirmActivity confirm = open(RoadsideAssistanceConfirmActivity.class, next);
        // section first asserts that the tow part is hidden and the address reads 人民广场, then
        // returns the shown part.
        assertEquals("换胎", text(section(confirm, R.id.ra_confirm_layout_rescue, R.id.ra_confirm_layout_changetrailer), R.id.ra_confirm_text_type));
        tap(confirm.findViewById(R.id.ra_confirm_text_submit_amount));
        JsonObject order = server.first("orders", o -> "2".equals(s(o, "orderType")));
        // The order's number must appear in the URL extra of the web page the confirm started.
        assertTrue(shadowOf(confirm).getNextStartedActivity().getStringExtra(WebViewActivity.URL).contains(s(order, "orderNo")));
        assertEquals("150", s(order, "amount"));   // tyre change, the seed's price
        assertEquals("人民广场 31.2376,121.482", s(order, "rescueLocation") + " " + s(order, "resLatitude") + "," + s(order, "resLongitude"));   // as places.txt holds it

        RoadsideAssistanceActivity towRequest = open(RoadsideAssistanceActivity.class, requestTab(2));   // 拖车
        pick(towRequest, towRequest.findViewById(R.id.locationTexLin), "人民广场");
        tap(towRequest.findViewById(R.id.releaseRescueBut));
        RoadsideAssistanceTowTruckActivity tow = open(RoadsideAssistanceTowTruckActivity.class, started(towRequest));
        pick(tow, tow.findViewById(R.id.endAddressRel), "虹桥");
        // The fee is read only after the rules are tapped.
        tap(tow.findViewById(R.id.accountingRulesTex));   // 计费规则: the seed's tow charges 8 per km beyond 10 km
        assertEquals("8元/公里", text(tow, R.id.mileageFeeTex));
        tap(tow.findViewById(R.id.paymentBut));
        RoadsideAssistanceConfirmActivity towConfirm = open(RoadsideAssistanceConfirmActivity.class, started(tow));
        View trailer = section(towConfirm, R.id.ra_confirm_layout_changetrailer, R.id.ra_confirm_layout_rescue);
        assertEquals("上海虹桥国际机场T2航站楼", text(trailer, R.id.ra_confirm_text_stroename));
        tap(towConfirm.findViewById(R.id.ra_confirm_text_submit_amount));
        JsonObject towOrder = server.first("orders", o -> "3".equals(s(o, "serviceType")));
        // The tow screen's price label is read after the confirm and must equal the amount stored
        // on the order.
        assertEquals(s(towOrder, "amount"), text(tow, R.id.roadside_price));   // the tow's price for its distance, not the one before

        // 我的救援, newest first: both unpaid orders read their pay deadline, and so do the tow's details
        tap(request.findViewById(R.id.myAidBut));
        RoadsideAssistanceOrdersActivity orders = open(RoadsideAssistanceOrdersActivity.class, started(request));
        ListView list = orders.findViewById(R.id.listView);
        // payTime must be yyyy-MM-dd HH:mm:ss, for example 2024-01-31 09:05:00, so the deadline
        // text can be compared exactly.
        assertTrue(s(towOrder, "payTime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // Row 0 is the tow, the newer order, and row 1 is the tyre change.
        assertEquals(String.format(DEADLINE, s(towOrder, "payTime")), text(list.getAdapter().getView(0, null, list), R.id.hintTex));
        assertEquals(String.format(DEADLINE, s(order, "payTime")), text(list.getAdapter().getView(1, null, list), R.id.hintTex));
        list.performItemClick(list.getChildAt(0), 0, 0);
        RoadsideAssistanceOrderDetailsActivity details = open(RoadsideAssistanceOrderDetailsActivity.class, started(orders));
        assertEquals(String.format(DEADLINE, s(towOrder, "payTime")), text(details, R.id.roadsidead_statehint));
        assertTrue(details.findViewById(R.id.roadsidead_orderbtnlayouts).isShown());   // 取消 and 立即支付 while unpaid

        // markPaid must find the tow's number. The list is then opened again, so the details load
        // after payment.
        assertTrue(server.markPaid(s(towOrder, "orderNo")));
        tap(request.findViewById(R.id.myAidBut));
        orders = open(RoadsideAssistanceOrdersActivity.class, started(request));
        list = orders.findViewById(R.id.listView);
        list.performItemClick(list.getChildAt(0), 0, 0);
        details = open(RoadsideAssistanceOrderDetailsActivity.class, started(orders));
        assertFalse(details.findViewById(R.id.roadsidead_orderbtnlayouts).isShown());
        assertTrue(details.findViewById(R.id.violation_payment).isShown());
        tap(details.findViewById(R.id.violation_cancel_btn));
        RoadsideAssistanceCancellOderActivity cancel = open(RoadsideAssistanceCancellOderActivity.class, started(details));
        RecyclerView reasons = cancel.findViewById(R.id.aid_cancelorder_recyclerview);
        // The first reason row.
        tap(reasons.getChildAt(0).findViewById(R.id.aid_roots));   // 救援师傅迟迟未到
        tap(cancel.findViewById(R.id.aid_cancelorder_btn));
        tap(cancel.findViewById(R.id.cn_btn1));   // confirms the cancellation (full refund)
        // towOrder is the server's own row object, so it shows the cancellation without another
        // lookup.
        assertEquals("8", s(towOrder, "state"));
        assertEquals("1", s(towOrder, "refundType"));

        // cancelled after payment: the details read the refund, with no 取消, and so do the refund details
        details = details(request, 0);
        assertEquals("您的救援呼叫已取消，" + s(towOrder, "tkAmount") + "元退款正在退款中", text(details, R.id.roadsidead_statehint));
        assertFalse(details.findViewById(R.id.violation_cancel_btn).isShown());
        RoadsideAssistanceRefundDetailsActivity refund = open(RoadsideAssistanceRefundDetailsActivity.class,
                new Intent(details, RoadsideAssistanceRefundDetailsActivity.class).putExtra("orderNo", s(towOrder, "orderNo")));
        // %.0f drops the decimals; a tkAmount of "150.00" would read "¥150 全额退款".
        assertEquals(String.format("¥%.0f 全额退款", Double.parseDouble(s(towOrder, "tkAmount"))), text(refund, R.id.refundAmountTex) + " " + text(refund, R.id.refundExplainTex));
        // the unpaid tyre change cancelled from its details reads as cancelled, with no 取消; 复制 copies its number
        details = details(request, 1);
        tap(details.findViewById(R.id.roadsidead_cancelbtn));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("您的救援呼叫已取消", text(details, R.id.roadsidead_statehint));
        assertFalse(details.findViewById(R.id.violation_cancel_btn).isShown());
        TextView copy = details.findViewById(R.id.violation_copyorderno);
        assertEquals("复制", copy.getText().toString());
        tap(copy);
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold the tyre change's order number.
        assertEquals(s(order, "orderNo"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Opens 我的救援 from the request page and the order in the row (newest first). */
    private RoadsideAssistanceOrderDetailsActivity details(RoadsideAssistanceActivity request, int row) throws InterruptedException {
        // The request screen is reused, and started(request) returns what this tap launched.
        tap(request.findViewById(R.id.myAidBut));
        RoadsideAssistanceOrdersActivity orders = open(RoadsideAssistanceOrdersActivity.class, started(request));
        ListView list = orders.findViewById(R.id.listView);
        // The row is passed as both position and id.
        list.performItemClick(list.getChildAt(row), row, row);
        return open(RoadsideAssistanceOrderDetailsActivity.class, started(orders));
    }

    private static Intent requestTab(int tab) {
        return new Intent(RuntimeEnvironment.getApplication(), RoadsideAssistanceActivity.class).putExtra("city", "上海市").putExtra("ARG_1", tab);
    }

    /** Taps the address row, searches the words and hands the first place found back to the screen. */
    private void pick(Activity screen, View row, String words) throws InterruptedException {
        // Copies the search screen's result code and Intent back to the calling screen as its
        // result. settle runs after the typing so the list can fill, and again after the result is
        // delivered.
        tap(row);
        Intent search = started(screen);
        RoadsideAssistanceSeleteAddressActivity addresses = open(RoadsideAssistanceSeleteAddressActivity.class, search);
        ((EditText) addresses.findViewById(R.id.kerwordEdt)).setText(words);
        settle();
        ((ListView) addresses.findViewById(R.id.nearbyListView)).performItemClick(null, 0, 0);
        shadowOf(screen).receiveResult(search, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        settle();
    }

    /** The confirm shows its service's section, filled with the order's place; the other section is not shown. */
    private static View section(Activity confirm, int shown, int other) {
        // The hidden section is checked before the shown one is taken.
        assertFalse(confirm.findViewById(other).isShown());
        View section = confirm.findViewById(shown);
        assertTrue(section.isShown());
        assertEquals("人民广场", text(section, R.id.ra_confirm_text_address));
        return section;
    }

    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }
}
