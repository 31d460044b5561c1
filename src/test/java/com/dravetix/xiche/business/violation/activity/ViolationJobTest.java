package com.dravetix.xiche.business.violation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.photo.ImageUploadHelper;
import host.AppTest;

/** A plate's violations, ordering their handling, the paid order in the list, its details, cancel with refund. */
public class ViolationJobTest extends AppTest {
    @Test
    public void queryOrderAndCancel() throws Exception {
        signIn();
        LoveCarData car = new Gson().fromJson(server.first("cars", c -> true), LoveCarData.class);
        Intent intent = new Intent().putExtra("ARG_4", car);
        QueryTrafficViolationsActivity query = open(QueryTrafficViolationsActivity.class, intent);
        tap(query.findViewById(R.id.paybar_selectall));
        tap(query.findViewById(R.id.paybar_pay));
        Intent next = started(query);
        assertEquals(ViolationOrderConfirmationActivity.class.getName(), next.getComponent().getClassName());
        ViolationOrderConfirmationActivity confirm = open(ViolationOrderConfirmationActivity.class, next);
        tap(confirm.findViewById(R.id.violation_order_confirmation_btn));
        String orderNo = server.first("orders", o -> o.has("peccancyInfos")).get("orderNo").getAsString();
        assertTrue(started(confirm).getStringExtra("URL").contains(orderNo));   // the cashier page
        tap(query.findViewById(R.id.query_violations_orderbtn));   // unpaid: the row reads its payment deadline
        ViolationOrdersActivity unpaid = open(ViolationOrdersActivity.class, started(query));
        assertTrue(text(unpaid, R.id.item_violation_text7).matches("请于\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d前完成支付，超时自动取消"));
        server.markPaid(orderNo);
        tap(query.findViewById(R.id.query_violations_orderbtn));
        ViolationOrdersActivity orders = open(ViolationOrdersActivity.class, started(query));
        touch(orders, orders.findViewById(R.id.item_violation_text3));   // the row's plate: the row takes the tap
        ViolationOrderDetailsActivity details = open(ViolationOrderDetailsActivity.class, started(orders));
        assertEquals("资料待补充", text(details, R.id.vorderdetails_text1));
        tap(details.findViewById(R.id.violation_orderdetails_btn2));
        ViolationAddMaterialActivity materials = open(ViolationAddMaterialActivity.class, started(details));   // needs the licence number and photos
        for (int needed : new int[]{R.id.add_material_edit2, R.id.add_material_simple1, R.id.add_material_simple2}) {
            assertTrue(materials.findViewById(needed).isShown());
        }
        for (int other : new int[]{R.id.add_material_edit1, R.id.add_material_edit3, R.id.add_material_edit3_1, R.id.add_material_edit3_2, R.id.add_material_simple5_1}) {
            assertFalse(materials.findViewById(other).isShown());
        }
        materials.onActivityResult(ImageUploadHelper.REQUEST_IMAGE_CAPTURE, Activity.RESULT_OK, new Intent());   // a photo taken before the page was made anew
        settle();
        assertEquals("图片加载失败", ShadowToast.getTextOfLatestToast());
        tap(details.findViewById(R.id.violation_cancel_btn));
        tap(details.findViewById(R.id.cn_btn1));
        ViolationCancelOrderActivity cancel = open(ViolationCancelOrderActivity.class, started(details));
        tap(cancel.findViewById(R.id.refundApplyLin));
        tap(cancel.findViewById(R.id.transfer_cancelorder_btn));
        assertEquals("退款成功", ShadowToast.getTextOfLatestToast());
        assertEquals("6", server.first("orders", o -> orderNo.equals(o.get("orderNo").getAsString())).get("state").getAsString());
    }
}
