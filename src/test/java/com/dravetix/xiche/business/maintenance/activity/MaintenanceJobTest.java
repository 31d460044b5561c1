/*
 * Runs the maintenance journey on one screen chain against the test backend. It checks the tabs
 * and sets the car's mileage through its dialog, swaps the default oil, looks at and changes the
 * store, picks a time slot and submits, which creates the order and opens the cashier. The order
 * details are then read unpaid and again after markPaid, with the write-off code. A spray-paint
 * order is then built from a store's third service, with the extras the order page expects, and
 * read both unpaid and paid. Each details screen is opened again after the server changes, so it
 * shows the new state.
 */
package com.dravetix.xiche.business.maintenance.activity;

import static backend.BackendServer.s;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.dravetix.xiche.business.common.WebViewActivity;
import com.dravetix.xiche.business.maintenance.javabean.res.EngineOilDefaultRes;
import com.dravetix.xiche.business.maintenance.javabean.res.StoreListRes;
import com.dravetix.xiche.business.spraypaint.SprayPaintOrderDetailsActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import host.AppTest;

/** The maintenance home with its tabs and the car's oil, another oil, the store, the appointment, the order and its details (unpaid, then paid with its write-off code), a spray-paint order's details (unpaid, then paid with its code, number and validity); the car's mileage entered from its row. */
public class MaintenanceJobTest extends AppTest {
    @Test
    public void appointmentBecomesAnOrder() throws Exception {
        signIn();
        // ARG_4 is passed as false to the maintenance home.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaintenanceActivity.class).putExtra("ARG_4", false);
        MaintenanceActivity home = open(MaintenanceActivity.class, intent);
        layOut(home);
        assertEquals("品牌保养", text(home, R.id.item_maintenance_name));   // the tab of the city's chain store S1
        RecyclerView tabs = home.findViewById(R.id.maintenance_lists);
        // One tab fills the row, so the list is scrolled to bring the second tab on screen as
        // child 0.
        tabs.scrollToPosition(1);   // each tab takes the row's width
        layOut(home);
        assertEquals("预约保养", ((TextView) tabs.getChildAt(0).findViewById(R.id.item_maintenance_name)).getText().toString());   // and the appointment tab, for the car's oil
        assertFalse(home.findViewById(R.id.maintenance_mileage).isShown());   // the seed car has no mileage
        ViewGroup noMileage = home.findViewById(R.id.maintenance_mileage_layout1);   // in the row that opens the mileage dialog
        assertTrue(noMileage.isShown() && "填写车身里程".equals(((TextView) noMileage.getChildAt(0)).getText().toString()));
        tap(home.findViewById(R.id.maintenance_mileage_layout));
        // The mileage row opens an AlertDialog whose custom view holds the entry field.
        AlertDialog mileage = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) mileage.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("12000");
        tap(mileage.getButton(DialogInterface.BUTTON_POSITIVE));
        // The saved mileage shows with a km suffix, and its label becomes visible.
        assertEquals("12000km", text(home, R.id.maintenance_mileage));
        assertTrue(home.findViewById(R.id.maintenance_mileage).isShown());
        tap(home.findViewById(R.id.item_maintenance1_change1));
        ChooseOilActivity choose = open(ChooseOilActivity.class, started(home));
        layOut(choose);
        // Row 1 of the oil list is another oil than the default in row 0.
        View oil = ((RecyclerView) choose.getSupportFragmentManager().findFragmentById(R.id.chooseoil_content).getView().findViewById(R.id.recyclerview)).getChildAt(1);
        String name = ((TextView) oil.findViewById(R.id.item_chooseoil_text1)).getText().toString();
        tap(oil.findViewById(R.id.item_chooseoil_root));   // another oil than the default one
        // The choice comes back as a serialized EngineOilDefaultRes under ARG1, whose first entry
        // is the tapped oil.
        EngineOilDefaultRes chosen = (EngineOilDefaultRes) shadowOf(choose).getResultIntent().getSerializableExtra("ARG1");
        assertEquals(name, chosen.getDefalutBeanList().get(0).getDisplayName());
        tap(home.findViewById(R.id.maintenance_pay_text6));
        Intent next = started(home);
        assertEquals(OrderSubMissionActivity.class.getName(), next.getComponent().getClassName());
        OrderSubMissionActivity submission = open(OrderSubMissionActivity.class, next);
        tap(submission.findViewById(R.id.item_store));
        StoreDetailsActivity store = open(StoreDetailsActivity.class, started(submission));
        // The store header shows 总订单 and the server's monthOrderNum for S1.
        assertEquals("总订单 " + s(server.first("stores", o -> "S1".equals(s(o, "shopCode"))), "monthOrderNum"), text(store, R.id.carwashdetails_ordernum));
        tap(submission.findViewById(R.id.submission_changestore));
        SelectStoreActivity shops = open(SelectStoreActivity.class, started(submission));
        layOut(shops);
        RecyclerView shopRows = shops.findViewById(R.id.recyclerview);
        assertEquals(1, shopRows.getChildCount());   // S1, the city's one store with maintenance
        assertEquals("洁亮汽车美容(徐汇店)", ((TextView) shopRows.getChildAt(0).findViewById(R.id.carwashdetails_shopname)).getText().toString());
        tap(submission.findViewById(R.id.submission_changetime));
        RecyclerView slots = submission.findViewById(R.id.popup_appointment_list2);
        // The second slot of the first day is the one stored below as 10:00-12:00.
        tap(slots.getChildAt(1).findViewById(R.id.item_appointment_item2));   // the second time slot of the first day
        ((EditText) submission.findViewById(R.id.submission_contact)).setText("张三");
        tap(submission.findViewById(R.id.submission_pay_text6));
        JsonObject order = server.first("orders", o -> "maintain".equals(s(o, "kind")));
        next = started(submission);
        // Submitting creates the order on the server and opens the cashier page with its number in
        // the URL.
        assertTrue(next.getStringExtra(WebViewActivity.URL).contains(s(order, "orderNo")));   // the cashier page
        assertEquals("10:00-12:00", s(order.getAsJsonObject("info"), "appointmentTime"));
        MaintenanceOrderDetailsActivity details = open(MaintenanceOrderDetailsActivity.class,
                new Intent().putExtra("ARG_1", s(order, "orderNo")));
        assertEquals(s(order, "orderNo"), text(details, R.id.maintenance_order_orderno));
        assertEquals("待付款", text(details, R.id.maintenancedetails_text1));
        // Worked as 358 + 80 = 438.
        assertEquals("438", text(details, R.id.maintenance_order_totalamount));   // 4L oil 358 + the store's labour 80
        assertEquals("嘉实多极护 5W-30 全合成 4L", text(details, R.id.item_maintenance1_engineoil_name));   // the order's oil line, EO1
        // An unpaid order shows none of these parts; only the pay and cancel buttons remain.
        for (int other : new int[] {R.id.refund_time_layout, R.id.maintenance_refund_btn, R.id.spraypaint_qrcode,
                R.id.maintenance_order_paylayout, R.id.maintenance_order_cancellayout, R.id.maintenance_order_refundlayout, R.id.pay_channel_layout}) {
            assertFalse(details.findViewById(other).isShown());   // no refund, write-off code, pay, cancel or refund time of another state
        }
        assertTrue(details.findViewById(R.id.maintenance_payment_btn).isShown() && details.findViewById(R.id.maintenance_cancel_btn).isShown());
        assertTrue(server.markPaid(s(order, "orderNo")));
        MaintenanceOrderDetailsActivity paid = open(MaintenanceOrderDetailsActivity.class, new Intent().putExtra("ARG_1", s(order, "orderNo")));
        layOut(paid);
        // The write-off code shown is the order number itself.
        assertEquals(s(order, "orderNo"), text(paid, R.id.item_static_couponcode));   // its write-off code
        assertTrue(paid.findViewById(R.id.maintenance_refund_btn).isShown());
        assertFalse(paid.findViewById(R.id.maintenance_payment_btn).isShown() || paid.findViewById(R.id.refund_time_layout).isShown());

        // A spray-paint order: the order page for one service (maintainType "2"), here S2's spray paint SV23.
        JsonObject s2 = server.first("stores", o -> "S2".equals(s(o, "shopCode")));
        Gson gson = new Gson();
        // ARG_2 is store S2, ARG_3 the first seeded car and ARG_4 S2's third service, SV23, each
        // rebuilt from the server JSON with Gson.
        OrderSubMissionActivity paintOrder = open(OrderSubMissionActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderSubMissionActivity.class)
                .putExtra("ARG_2", gson.fromJson(s2, StoreListRes.MaintainStoreListBeanBean.class)).putExtra("ARG_3", gson.fromJson(server.first("cars", o -> true), LoveCarData.class))
                .putExtra("ARG_4", gson.fromJson(s2.getAsJsonArray("serviceList").get(2), StoreListRes.ServiceBeans.class)));
        ((EditText) paintOrder.findViewById(R.id.submission_contact)).setText("李四");
        tap(paintOrder.findViewById(R.id.submission_pay_text6));
        // Spray-paint orders keep the service code under "head", so the search checks that object
        // first.
        String paintNo = s(server.first("orders", o -> o.has("head") && "SV23".equals(s(o.getAsJsonObject("head"), "serviceCode"))), "orderNo");
        SprayPaintOrderDetailsActivity paint = open(SprayPaintOrderDetailsActivity.class, new Intent().putExtra("orderNo", paintNo));
        assertEquals("喷漆-单面喷漆", text(paint, R.id.spraypaint_commodity_name));   // SV23's category and name
        assertTrue(paint.findViewById(R.id.spraypaint_payment_btn).isShown());
        assertFalse(paint.findViewById(R.id.spraypaint_refund_btn).isShown() || paint.findViewById(R.id.refund_time_layout).isShown());
        assertTrue(server.markPaid(paintNo));
        SprayPaintOrderDetailsActivity paidPaint = open(SprayPaintOrderDetailsActivity.class, new Intent().putExtra("orderNo", paintNo));
        layOut(paidPaint);
        assertTrue(paidPaint.findViewById(R.id.item_static_qrcode).isShown() && paidPaint.findViewById(R.id.spraypaint_refund_btn).isShown());
        // include_static_root hidden means the code loaded without error.
        assertFalse(paidPaint.findViewById(R.id.include_static_root).isShown());   // the code, not its load error
        assertEquals(paintNo, text(paidPaint, R.id.item_static_couponcode));   // the code's number
        // The validity date is 30 days after today, in ISO form.
        assertEquals(LocalDate.now().plusDays(30).toString(), text(paidPaint, R.id.item_static_time));   // 有效期至
    }
}
