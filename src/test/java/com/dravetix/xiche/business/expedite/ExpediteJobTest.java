/*
 * Seeds an annual-inspection order and brings it to ExpediteServiceUploadMaterialActivity, once
 * through ExpeditedServiceActivity's H5 fragment and once with only the order number. The first
 * test fills three image slots in turn: it taps a slot, picks the popup's gallery entry and
 * returns a small PNG's file URI as the picker's result. It then previews one slot, submits, and
 * checks the order's reviewImgs on the server. The second test seeds reviewImgs for three labels
 * and checks which slots show their delete marker.
 */
package com.dravetix.xiche.business.expedite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.imageselect.activity.UploadBitmapPreviewActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import host.AppTest;
import web.h5.H5WebFragment;

/** From an annual-inspection order's page to its materials: photos picked, one previewed, all sent. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // the picked photo is decoded for the slot
public class ExpediteJobTest extends AppTest {
    @Test
    public void uploadMaterials() throws Exception {
        signIn();
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", "NJ1001");   // made by the apply page (H5)
        order.addProperty("userCode", "U1000");
        order.addProperty("kind", "annual");
        order.addProperty("state", "2");   // AnnualInspection MaterialsUploaded
        server.table("orders").add(order);
        Intent intent = new Intent().putExtra("requestUrl", "annual-survey/order-detail?").putExtra("orderNo", "NJ1001");
        ExpeditedServiceActivity page = open(ExpeditedServiceActivity.class, intent);   // the order's page
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            // Each H5WebFragment the activity holds is asked, and the Intent that call starts is
            // then read from the page.
            if (f instanceof H5WebFragment) ((H5WebFragment) f).toUploadMaterial("NJ1001");   // as the page's bridge asks
        }
        ExpediteServiceUploadMaterialActivity upload = open(ExpediteServiceUploadMaterialActivity.class, started(page));
        // Granted before any slot is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8 × 8 PNG in the app's cache directory serves as the picked photo for all three
            // slots.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (int slot : new int[]{R.id.drivingImg, R.id.drivingImg1, R.id.guaranteeSlipImg}) {
            tap(upload.findViewById(slot));
            // glaryTex is looked up in the latest popup window, the one the slot tap opened.
            tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.glaryTex));
            Intent pick = shadowOf(upload).getNextStartedActivity();   // the system's picker answers
            // The result carries a file: URI, and settle runs the work it queued before the next
            // slot is tapped.
            shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            settle();
        }
        // The slot is filled now, so the tap starts the preview screen.
        tap(upload.findViewById(R.id.drivingImg));
        Intent preview = started(upload);
        assertEquals(UploadBitmapPreviewActivity.class.getName(), preview.getComponent().getClassName());
        UploadBitmapPreviewActivity shown = open(UploadBitmapPreviewActivity.class, preview);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.deleteImg).getVisibility());   // the picked photo can be removed
        shown.finish();
        tap(upload.findViewById(R.id.submitBut));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(ExpediteServiceUploadMaterialSucceedActivity.class.getName(), started(upload).getComponent().getClassName());
        // The lookup compares by identity, so the seeded JsonObject itself must have been updated.
        // Three slots give three entries.
        assertEquals(3, server.first("orders", o -> o == order).getAsJsonObject("reviewImgs").size());
    }

    @Test
    public void materialsSentBeforeShowInTheirSlots() throws Exception {
        signIn();
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", "NJ1001");
        order.addProperty("userCode", "U1000");
        order.addProperty("kind", "annual");
        order.addProperty("state", "2");
        JsonObject sent = new JsonObject();   // the second and third licence photos and the policy, as an earlier upload leaves them
        // All three labels point at the same server image URL.
        for (String label : new String[]{"xs_img_02", "xs_img_03", "bd_img_01"}) sent.addProperty(label, server.url("img/b3e5fc.png"));
        order.add("reviewImgs", sent);
        server.table("orders").add(order);
        ExpediteServiceUploadMaterialActivity upload = open(ExpediteServiceUploadMaterialActivity.class, new Intent().putExtra("orderNo", "NJ1001"));
        // INVISIBLE rather than GONE marks the empty slot.
        assertEquals(View.INVISIBLE, upload.findViewById(R.id.drivingImgDete).getVisibility());   // the first licence slot is still empty
        assertEquals(View.VISIBLE, upload.findViewById(R.id.guaranteeSlipImgDete).getVisibility());
    }
}
