/*
 * Walks the airport drop-off booking through its screens in Robolectric, then checks the server's
 * order and the screens that show it. Screens are chained by hand: each tap that starts an
 * activity is followed by next(), whose Intent is passed to open(). A result travels back to the
 * caller through answer(), which needs the same request Intent. Orders are read and changed
 * through the shared server, whose row objects the test edits in place. The other two tests check
 * the airport list with an airport that has no terminals, and what a back press does on the only
 * screen.
 */
package com.dravetix.xiche.business.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.dravetix.xiche.R;
import com.dravetix.xiche.business.home.HomePageActivity;
import com.dravetix.xiche.business.home.fragment.IndexFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.BackendServer;
import host.AppTest;

/** Airport drop-off: airport, time, car, a new rider (refused, then added), confirm; the paid trip, its details, cancel, refund. */
public class TransferJobTest extends AppTest {
    @Test
    public void bookCancelAndRefundDropOff() throws Exception {
        signIn();
        // Both location permissions are granted on the application before the first screen is
        // created, so any check that screen makes while starting already finds them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        TransferActivity transfer = open(TransferActivity.class, null);
        tap(transfer.findViewById(R.id.dropoff_end_layout));
        // next() consumes one queued start, so the calls must follow the order in which starts
        // happened; this one takes the airport picker's start.
        Intent airportsIntent = next(transfer);
        SelectAirportActivity airports = open(SelectAirportActivity.class, airportsIntent);
        tap(airports.findViewById(R.id.airport_item2));
        // Must run after the airport tap has set the picker's result, or the caller receives no
        // choice.
        answer(transfer, airportsIntent, airports);
        touch(transfer, transfer.findViewById(R.id.transfer_car_time));   // the time row as the user sees it
        tap(byText(transfer, "确定"));   // the time picker's first time
        tap(transfer.findViewById(R.id.transfer_btn));
        // The airport start was already taken off the queue at 121, so this next() yields the
        // start made by transfer_btn.
        SelectTransferCarActivity cars = open(SelectTransferCarActivity.class, next(transfer));
        tap(cars.findViewById(R.id.select_transfer_car_add_persion));
        Intent ridersIntent = next(cars);
        SelectRiderActivity riders = open(SelectRiderActivity.class, ridersIntent);
        tap(riders.findViewById(R.id.select_rider_btn));
        Intent addIntent = next(riders);
        AddEditRiderActivity add = open(AddEditRiderActivity.class, addIntent);
        ((EditText) add.findViewById(R.id.rider_name)).setText("张三");
        ((EditText) add.findViewById(R.id.rider_numer)).setText("139");
        tap(add.findViewById(R.id.add));   // refused: the page stays with what was typed
        assertFalse(add.isFinishing());
        assertEquals("张三", text(add, R.id.rider_name));
        ((EditText) add.findViewById(R.id.rider_numer)).setText("13900000001");
        tap(add.findViewById(R.id.add));
        answer(riders, addIntent, add);
        // row() climbs from the first rider name view to its list item view, so the tap lands on
        // the item itself rather than on the text inside it.
        tap(row(riders.findViewById(R.id.item_rider_name)));
        answer(cars, ridersIntent, riders);
        tap(cars.findViewById(R.id.paymentBut));
        TransferOrderConfirmActivity confirm = open(TransferOrderConfirmActivity.class, next(cars));
        tap(confirm.findViewById(R.id.strokeorder_submit));
        // The order is found in the server's orders table by the rider phone accepted on the
        // second try.
        JsonObject order = server.first("orders", o -> "13900000001".equals(BackendServer.s(o, "riderPhone")));
        assertTrue(next(confirm).getStringExtra("URL").contains(order.get("orderNo").getAsString()));   // the cashier page
        // Opened straight from an order number, without the trip list, to see the order while it
        // is still unpaid.
        TransferOrderDetailsActivity unpaid = open(TransferOrderDetailsActivity.class, new Intent().putExtra("orderNo", order.get("orderNo").getAsString()));
        assertEquals(1, shown(unpaid, "去支付"));
        assertEquals(1, shown(unpaid, "取消订单"));
        assertTrue(unpaid.findViewById(R.id.transferdetails_cancelbtn).isShown());
        assertFalse(unpaid.findViewById(R.id.strokeorder_updatebtn).isShown());
        server.markPaid(order.get("orderNo").getAsString());
        tap(transfer.findViewById(R.id.rightImg));   // my trips
        // The transfer screen's earlier starts were all consumed, so the queue's next start here
        // is the one made by rightImg.
        MyStrokeActivity trips = open(MyStrokeActivity.class, next(transfer));
        tap(row(trips.findViewById(R.id.strokeorder_servicetype)));
        Intent detailsIntent = next(trips);
        TransferOrderDetailsActivity details = open(TransferOrderDetailsActivity.class, detailsIntent);
        assertEquals(order.get("destination").getAsString(), text(details, R.id.strokeorder_end_addressstr));
        assertEquals(0, shown(details, "去支付"));
        assertFalse(details.findViewById(R.id.transferdetails_cancelbtn).isShown());
        assertFalse(details.findViewById(R.id.transferdetails_text2).isShown());   // no time left to pay
        assertTrue(details.findViewById(R.id.transferdetails_cancel_btn).isShown());
        // Overlay index 1 is read as the end marker; the cast assumes the map's second overlay is
        // a Marker.
        LatLng end = ((Marker) ((MapView) details.findViewById(R.id.transferdetails_map)).getMap().getOverlays().get(1)).getPosition();
        assertEquals(order.get("destinationLatitude").getAsString(), end.longitude + "," + end.latitude);   // the airport's "lng,lat" as booked
        // This is the same object the server stores, as the state check of "5" after cancelling
        // also depends on, so the change is seen by later requests.
        order.addProperty("state", "2");   // a driver takes the trip: the stand-in refuses a change now
        tap(details.findViewById(R.id.strokeorder_updatebtn));
        TransferUpdateOrderActivity update = open(TransferUpdateOrderActivity.class, next(details));
        tap(update.findViewById(R.id.transfer_updateorder_btn));   // refused: the page stays open, no success
        assertFalse(update.isFinishing());
        assertFalse("修改订单成功".equals(ShadowToast.getTextOfLatestToast()));
        tap(details.findViewById(R.id.transferdetails_cancel_btn));
        TransferCancelOrderActivity cancel = open(TransferCancelOrderActivity.class, next(details));
        tap(row(cancel.findViewById(R.id.item_order_txt)));
        tap(cancel.findViewById(R.id.transfer_cancelorder_btn));
        tap(cancel.findViewById(R.id.cn_btn1));
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("5", order.get("state").getAsString());
        // Reuses the Intent saved at 159, so the details page loads the same order again, now
        // cancelled.
        details = open(TransferOrderDetailsActivity.class, detailsIntent);
        tap(details.findViewById(R.id.review_status_rlayout));
        TransferRefundDetailsActivity refund = open(TransferRefundDetailsActivity.class, next(details));
        assertEquals("¥" + order.get("amount").getAsString(), text(refund, R.id.refundAmountTex));
    }

    /**
     * A Hangzhou airport with an empty terminals array is inserted first; with the city set to
     * Shanghai, the list must still count only the seed's six terminals, so an airport with no
     * terminals adds no row.
     */
    @Test
    public void airportsListedBesideACityWithNoTerminals() throws Exception {
        // JsonParser.parseString is lenient, so the unquoted names and single-quoted strings
        // parse.
        server.table("airports").asList().add(0, JsonParser.parseString("{airportCode:'HGH',airportName:'杭州萧山国际机场',cityName:'杭州市',terminals:[]}"));
        IndexFragment.cityName = "上海市";   // as the home page leaves it
        try {
            SelectAirportActivity airports = open(SelectAirportActivity.class, null);
            ListView list = airports.findViewById(R.id.select_airport_list);
            assertEquals(6, list.getAdapter().getCount() - list.getHeaderViewsCount());   // the seed's six terminals
        } finally {
            // Reset in finally because the field is static and would otherwise carry over into
            // later tests.
            IndexFragment.cityName = null;
        }
    }

    @Test
    public void backOnTheOnlyScreenOpensHomeOnce() throws Exception {
        SelectAirportActivity airports = open(SelectAirportActivity.class, null);   // alone in the app's stack
        // Both the press and the release are sent, since Activity handles the back key on its
        // release.
        airports.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        airports.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(airports.isFinishing());
        int homes = 0;
        // Drains every started Intent until next() returns null, counting those aimed at
        // HomePageActivity; exactly one must open.
        for (Intent opened; (opened = next(airports)) != null; ) if (HomePageActivity.class.getName().equals(opened.getComponent().getClassName())) homes++;
        assertEquals(1, homes);
    }

    /**
     * Returns and removes the oldest start the activity has made, or null once none are left.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Hands the result the called screen set back to its caller. */
    private void answer(Activity caller, Intent request, Activity called) throws InterruptedException {
        // Delivers the called screen's result code and Intent for the original request; settle()
        // then lets the caller's follow-up work run.
        shadowOf(caller).receiveResult(request, shadowOf(called).getResultCode(), shadowOf(called).getResultIntent());
        settle();
    }

    /**
     * The view must lie inside a RecyclerView item; the loop stops at the view whose parent is the
     * RecyclerView and returns that item view.
     */
    private static View row(View inRow) {
        while (!(inRow.getParent() instanceof RecyclerView)) inRow = (View) inRow.getParent();
        return inRow;
    }

    /** How many views showing on the screen carry the text. */
    private static int shown(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given string, ignoring case,
        // so a longer label that holds the text also counts.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // isShown() is false when the view or any ancestor is not visible, so hidden matches are
        // dropped.
        found.removeIf(v -> !v.isShown());
        return found.size();
    }

    private static View byText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Takes the last match in traversal order; with no match, get(-1) throws
        // IndexOutOfBoundsException.
        return found.get(found.size() - 1);
    }
}
