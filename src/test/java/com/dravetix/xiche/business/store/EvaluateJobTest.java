/*
 * Evaluates a used car-wash order through its evaluate screen. A used order is added to the table
 * and the screen is opened with the extras the order details pass. The test taps the fifth star
 * and the first label, types the words, and adds a generated photo through the photo popup before
 * submitting. It then finds the saved evaluation by user and words and checks its score, labels
 * and image count, the order's evaluation state, and that the success screen was among those
 * started.
 */
package com.dravetix.xiche.business.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.dravetix.xiche.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import host.AppTest;

/** Evaluate a used car-wash order with stars, a label, words and a photo; the success page follows. */
public class EvaluateJobTest extends AppTest {
    @Test
    public void evaluationIsSavedForTheStore() throws Exception {
        signIn();
        server.table("orders").add(JsonParser.parseString("{orderNo:'XC1',kind:'wash',orderType:'3',userCode:'U1000',state:'7',evaState:'1',"
                + "shopCode:'S1',shopName:'洁亮汽车美容(徐汇店)',serviceCode:'SV11',serviceName:'标准洗车-五座',amount:'19.90',couponAmount:'0.00',"
                + "payAmount:'19.90',createDate:'2026-12-14 10:00:00'}"));   // a used order, as the store's write-off leaves it
        Bundle extras = new Bundle();   // as the order details' "去评价" starts it
        extras.putString("orderNo", "XC1");
        extras.putString("evaluateType", "1");
        extras.putString("shopCode", "S1");
        extras.putString("serviceCode", "SV11");
        extras.putString("shopName", "洁亮汽车美容(徐汇店)");
        CarWashEvaluateActivity evaluate = open(CarWashEvaluateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarWashEvaluateActivity.class).putExtras(extras));
        assertEquals("洁亮汽车美容(徐汇店)", text(evaluate, R.id.carwashdetails_shopname));
        org.junit.Assert.assertNull(evaluate.findViewById(R.id.glaryTex));   // 从相册选择 is the photo choice's, not the page's

        View stars = evaluate.findViewById(R.id.carwashdetails_ratingbar);
        long now = SystemClock.uptimeMillis();
        // getWidth() - 1 keeps the touch just inside the bar's right edge, and settle lets the
        // rating apply.
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, stars.getWidth() - 1, 1, 0));   // the fifth star
        settle();
        GridView labels = evaluate.findViewById(R.id.evaluateLabelGridView);
        // Clicks the first label, which the saved evaluation reads back as L01.
        labels.performItemClick(labels.getAdapter().getView(0, null, labels), 0, 0);
        ((EditText) evaluate.findViewById(R.id.commentEdt)).setText("洗得很干净");

        GridView photos = evaluate.findViewById(R.id.galaryGridView);   // its "+" tile opens the photo choice
        // Item 0 is the "+" tile while no photo has been picked.
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        // Read permission is granted before 从相册选择 is tapped, so no permission prompt comes between
        // the tap and the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.glaryTex));
        // Writes a 40×30 PNG to the cache directory, so there is a readable file for the screen to
        // load and upload.
        File photo = new File(evaluate.getCacheDir(), "car.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(evaluate).receiveResult(started(evaluate), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));   // the picker's choice
        settle();
        tap(evaluate.findViewById(R.id.submitBut));

        // The evaluation is found by both user and words, because the table can also hold other
        // evaluations, such as the stores' seed comments.
        JsonObject saved = server.first("evaluations", o -> "U1000".equals(BackendServer.s(o, "userCode")) && "洗得很干净".equals(BackendServer.s(o, "content")));
        assertEquals("5", BackendServer.s(saved, "score"));
        // labels is compared as JSON text: one label code in an array.
        assertEquals("[\"L01\"]", saved.get("labels").toString());
        assertEquals(1, saved.getAsJsonArray("images").size());
        // The order's evaluation state moves from 1 to 2 once it has been evaluated.
        assertEquals("2", BackendServer.s(server.first("orders", o -> "XC1".equals(BackendServer.s(o, "orderNo"))), "evaState"));
        // the success screen opens; the evaluate screen, alone here, also opens home as it finishes
        java.util.List<String> opened = new java.util.ArrayList<>();
        // Drains every recorded start, because the success screen need not be the next one.
        for (Intent next; (next = shadowOf(evaluate).getNextStartedActivity()) != null; ) opened.add(next.getComponent().getClassName());
        // The list of opened screens is the failure message.
        org.junit.Assert.assertTrue(opened.toString(), opened.contains(CarWashEvaluateSucceedActivity.class.getName()));
    }
}
