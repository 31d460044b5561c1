/*
 * Runs one violation-handling order end to end: the violation query, the confirmation, the unpaid
 * and paid order lists, the order details, the materials upload and the cancellation with refund.
 * Each screen is opened from the Intent its predecessor started. The test checks results both on
 * screen and in the server's orders table, by order state. It also replaces one server route so
 * that the materials page asks for a fixed set of fields.
 */
package com.dravetix.xiche.business.violation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.photo.ImageUploadHelper;
import host.AppTest;

/** A plate's violations, ordering their handling, the paid order in the list, its details, its materials sent, cancel with refund. */
public class ViolationJobTest extends AppTest {
    @Test
    public void queryOrderAndCancel() throws Exception {
        signIn();
        // The car comes from the first seeded car row, turned into LoveCarData by Gson and passed
        // as the ARG_4 extra.
        LoveCarData car = new Gson().fromJson(server.first("cars", c -> true), LoveCarData.class);
        Intent intent = new Intent().putExtra("ARG_4", car);
        QueryTrafficViolationsActivity query = open(QueryTrafficViolationsActivity.class, intent);
        tap(query.findViewById(R.id.paybar_selectall));
        tap(query.findViewById(R.id.paybar_pay));
        Intent next = started(query);
        assertEquals(ViolationOrderConfirmationActivity.class.getName(), next.getComponent().getClassName());
        ViolationOrderConfirmationActivity confirm = open(ViolationOrderConfirmationActivity.class, next);
        tap(confirm.findViewById(R.id.violation_order_confirmation_btn));
        // The violation order is identified as the order row that carries peccancyInfos.
        String orderNo = server.first("orders", o -> o.has("peccancyInfos")).get("orderNo").getAsString();
        assertTrue(started(confirm).getStringExtra("URL").contains(orderNo));   // the cashier page
        tap(query.findViewById(R.id.query_violations_orderbtn));   // unpaid: the row reads its payment deadline
        ViolationOrdersActivity unpaid = open(ViolationOrdersActivity.class, started(query));
        // The deadline must read as a full date and time, "yyyy-MM-dd HH:mm:ss", inside the fixed
        // wording.
        assertTrue(text(unpaid, R.id.item_violation_text7).matches("请于\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d前完成支付，超时自动取消"));
        // After payment a fresh ViolationOrdersActivity is opened, so the list is loaded again
        // with the paid state.
        server.markPaid(orderNo);
        tap(query.findViewById(R.id.query_violations_orderbtn));
        ViolationOrdersActivity orders = open(ViolationOrdersActivity.class, started(query));
        touch(orders, orders.findViewById(R.id.item_violation_text3));   // the row's plate: the row takes the tap
        ViolationOrderDetailsActivity details = open(ViolationOrderDetailsActivity.class, started(orders));
        assertEquals("资料待补充", text(details, R.id.vorderdetails_text1));
        // Registered before the materials page opens, so its check reads these lengths; the
        // entries typed at 325 and 326 are 12 and 8 digits long to match.
        server.route("v6_3/peccancy/order/substitute/material/check", call -> {   // the last 8 of the archive number asked for too
            JsonObject res = new JsonObject();
            res.addProperty("drivingLicense", true);
            res.addProperty("licenceCoreLen", "-1");
            res.addProperty("licenceNumberLen", "12");
            res.addProperty("licenceCodeLen", "8");
            return res;
        });
        tap(details.findViewById(R.id.violation_orderdetails_btn2));
        ViolationAddMaterialActivity materials = open(ViolationAddMaterialActivity.class, started(details));   // needs the licence and archive numbers and photos
        for (int needed : new int[]{R.id.add_material_edit2, R.id.add_material_edit3, R.id.add_material_simple1, R.id.add_material_simple2}) {
            assertTrue(materials.findViewById(needed).isShown());
        }
        for (int other : new int[]{R.id.add_material_edit1, R.id.add_material_edit3_1, R.id.add_material_edit3_2, R.id.add_material_simple5_1}) {
            assertFalse(materials.findViewById(other).isShown());
        }
        // onActivityResult is called directly with an empty Intent for the capture request, so no
        // image can be read and the failure toast is expected.
        materials.onActivityResult(ImageUploadHelper.REQUEST_IMAGE_CAPTURE, Activity.RESULT_OK, new Intent());   // a photo taken before the page was made anew
        settle();
        assertEquals("图片加载失败", ShadowToast.getTextOfLatestToast());
        // The read permission is granted before any picking, and the 8×8 PNG is written to the
        // cache directory so that a real file backs the Uri returned below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (int slot : new int[]{R.id.add_material_simple1, R.id.add_material_simple2}) {   // the driving licence's two pages, picked
            tap(materials.findViewById(slot));
            // The popup's glaryTex entry is tapped; the gallery pick it starts is then answered
            // with the file Uri as the result data.
            tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.glaryTex));
            shadowOf(materials).receiveResult(shadowOf(materials).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            settle();
        }
        ((EditText) materials.findViewById(R.id.add_material_edit2)).setText("123456789012");
        ((EditText) materials.findViewById(R.id.add_material_edit3)).setText("12345678");
        tap(materials.findViewById(R.id.violation_paysuccessful_btn2));
        // State "3" on the stored order shows the materials were sent.
        assertEquals("3", server.first("orders", o -> orderNo.equals(o.get("orderNo").getAsString())).get("state").getAsString());   // sent
        assertTrue(materials.isFinishing());   // the screen closes, with no leave dialog
        // No cn_btn1 view in the page means no leave dialog was added.
        assertNull(materials.findViewById(R.id.cn_btn1));
        tap(details.findViewById(R.id.violation_cancel_btn));
        // cn_btn1 confirms the cancel dialog, and only then does the cancel screen start.
        tap(details.findViewById(R.id.cn_btn1));
        ViolationCancelOrderActivity cancel = open(ViolationCancelOrderActivity.class, started(details));
        tap(cancel.findViewById(R.id.refundApplyLin));
        tap(cancel.findViewById(R.id.transfer_cancelorder_btn));
        assertEquals("退款成功", ShadowToast.getTextOfLatestToast());
        // State "6" is the order's state after the refund.
        assertEquals("6", server.first("orders", o -> orderNo.equals(o.get("orderNo").getAsString())).get("state").getAsString());
    }
}
