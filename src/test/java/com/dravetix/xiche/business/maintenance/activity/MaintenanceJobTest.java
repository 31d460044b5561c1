package com.dravetix.xiche.business.maintenance.activity;

import static backend.BackendServer.s;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.common.WebViewActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import host.AppTest;

/** Job 8: the maintenance home with the car's oil, the appointment, the order and its details. */
public class MaintenanceJobTest extends AppTest {
    @Test
    public void appointmentBecomesAnOrder() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaintenanceActivity.class).putExtra("ARG_4", false);
        MaintenanceActivity home = open(MaintenanceActivity.class, intent);
        tap(home.findViewById(R.id.maintenance_pay_text6));
        Intent next = started(home);
        assertEquals(OrderSubMissionActivity.class.getName(), next.getComponent().getClassName());
        OrderSubMissionActivity submission = open(OrderSubMissionActivity.class, next);
        tap(submission.findViewById(R.id.submission_changetime));
        RecyclerView slots = submission.findViewById(R.id.popup_appointment_list2);
        tap(slots.getChildAt(1).findViewById(R.id.item_appointment_item2));   // the second time slot of the first day
        ((EditText) submission.findViewById(R.id.submission_contact)).setText("张三");
        tap(submission.findViewById(R.id.submission_pay_text6));
        JsonObject order = server.first("orders", o -> "maintain".equals(s(o, "kind")));
        next = started(submission);
        assertTrue(next.getStringExtra(WebViewActivity.URL).contains(s(order, "orderNo")));   // the cashier page
        assertEquals("10:00-12:00", s(order.getAsJsonObject("info"), "appointmentTime"));
        MaintenanceOrderDetailsActivity details = open(MaintenanceOrderDetailsActivity.class,
                new Intent().putExtra("ARG_1", s(order, "orderNo")));
        assertEquals(s(order, "orderNo"), text(details, R.id.maintenance_order_orderno));
        assertEquals("待付款", text(details, R.id.maintenancedetails_text1));
        assertEquals("438", text(details, R.id.maintenance_order_totalamount));   // 4L oil 358 + the store's labour 80
    }
}
