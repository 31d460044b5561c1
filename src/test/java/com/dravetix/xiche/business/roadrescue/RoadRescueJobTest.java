package com.dravetix.xiche.business.roadrescue;

import static backend.BackendServer.s;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.common.WebViewActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import host.AppTest;

/** Job 9: a rescue request is confirmed into an order, listed, shown and cancelled. */
public class RoadRescueJobTest extends AppTest {
    @Test
    public void rescueOrderIsPlacedListedAndCancelled() throws Exception {
        signIn();
        RoadsideAssistanceActivity request = open(RoadsideAssistanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RoadsideAssistanceActivity.class).putExtra("city", "上海市"));
        tap(request.findViewById(R.id.locationTexLin));   // the rescue address, found by its name
        Intent search = started(request);
        RoadsideAssistanceSeleteAddressActivity addresses = open(RoadsideAssistanceSeleteAddressActivity.class, search);
        ((EditText) addresses.findViewById(R.id.kerwordEdt)).setText("人民广场");
        settle();
        ((ListView) addresses.findViewById(R.id.nearbyListView)).performItemClick(null, 0, 0);
        shadowOf(request).receiveResult(search, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        settle();
        tap(request.findViewById(R.id.releaseRescueBut));
        Intent next = shadowOf(request).getNextStartedActivity();   // then the location permission request
        assertEquals(RoadsideAssistanceConfirmActivity.class.getName(), next.getComponent().getClassName());
        RoadsideAssistanceConfirmActivity confirm = open(RoadsideAssistanceConfirmActivity.class, next);
        tap(confirm.findViewById(R.id.ra_confirm_text_submit_amount));
        JsonObject order = server.first("orders", o -> "2".equals(s(o, "orderType")));
        assertTrue(shadowOf(confirm).getNextStartedActivity().getStringExtra(WebViewActivity.URL).contains(s(order, "orderNo")));
        assertEquals("150", s(order, "amount"));   // jump-start, the seed's price
        assertEquals("人民广场 31.2376,121.482", s(order, "rescueLocation") + " " + s(order, "resLatitude") + "," + s(order, "resLongitude"));   // as places.txt holds it
        assertTrue(server.markPaid(s(order, "orderNo")));

        tap(request.findViewById(R.id.myAidBut));
        RoadsideAssistanceOrdersActivity orders = open(RoadsideAssistanceOrdersActivity.class, started(request));
        ListView list = orders.findViewById(R.id.listView);
        list.performItemClick(list.getChildAt(0), 0, 0);
        RoadsideAssistanceOrderDetailsActivity details = open(RoadsideAssistanceOrderDetailsActivity.class, started(orders));
        tap(details.findViewById(R.id.violation_cancel_btn));
        RoadsideAssistanceCancellOderActivity cancel = open(RoadsideAssistanceCancellOderActivity.class, started(details));
        RecyclerView reasons = cancel.findViewById(R.id.aid_cancelorder_recyclerview);
        tap(reasons.getChildAt(0).findViewById(R.id.aid_roots));   // 救援师傅迟迟未到
        tap(cancel.findViewById(R.id.aid_cancelorder_btn));
        tap(cancel.findViewById(R.id.cn_btn1));   // confirms the cancellation (full refund)
        assertEquals("8", s(order, "state"));
        assertEquals("1", s(order, "refundType"));
    }
}
