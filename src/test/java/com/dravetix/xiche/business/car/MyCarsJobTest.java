/*
 * Drives the my-cars screens end to end against the test backend. It adds a car by picking a
 * brand, a model and a displacement through the chained picker screens, then saves it and checks
 * the stored record. It then opens the manage list, edits a car from there and deletes it. Each
 * screen is opened from the intent the previous one started, so the steps must run in this order.
 * Results that Robolectric does not deliver by itself are handed back by calling onNewIntent or
 * onActivityResult directly.
 */
package com.dravetix.xiche.business.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dravetix.xiche.R;

import org.junit.Test;

import java.util.ArrayList;

import backend.BackendServer;
import com.google.gson.JsonObject;
import host.AppTest;

/** My cars, adding one with its brand and model, deleting one from the managed list. */
public class MyCarsJobTest extends AppTest {
    @Test
    public void addsACarWithBrandAndModel() throws Exception {
        signIn();
        MyLoveCarActivity cars = open(MyLoveCarActivity.class, new Intent());
        assertEquals("沪A12345", text(cars, R.id.lovecar_page_plate));
        tap(cars.findViewById(R.id.addCarBut));
        // The add screen is built from the intent the car list started when the add button was
        // tapped, not from a new intent.
        AddCarActivity add = open(AddCarActivity.class, started(cars));
        tap(add.findViewById(R.id.carSeriesTex));
        SeleteBrandCodeActivity brands = open(SeleteBrandCodeActivity.class, started(add));
        ListView list = brands.findViewById(R.id.choiceBrandList);
        layOut(brands);
        assertTrue(list.getChildCount() > 1);   // the hot brands and brand rows on screen, the letter bar at their side
        // Position 2 skips the list's header row and the first brand row, so the click lands on
        // the second brand.
        list.performItemClick(null, 2, 0);   // after the header: 比亚迪, 大众
        AddCarModelActivity model = open(AddCarModelActivity.class, started(brands));
        assertEquals("大众", text(model, R.id.addcarmodel_carname));
        tap(find(model.getWindow().getDecorView(), "帕萨特 2.0T"));
        // Tapping the only displacement row finishes the model step; without it, the add screen
        // gets no model back.
        tap(model.findViewById(R.id.item_displace_root));   // its one displacement, 2020
        // The model screen hands its choice back as a new intent, so it is fed into the still-open
        // add screen directly.
        add.onNewIntent(started(model));
        assertEquals("大众 帕萨特 2.0T", text(add, R.id.carSeriesTex));
        ((EditText) add.findViewById(R.id.plateNumEdt)).setText("b88888");
        tap(add.findViewById(R.id.saveBut));
        JsonObject car = server.first("cars", c -> "沪B88888".equals(BackendServer.s(c, "plateNumber")));
        assertEquals("帕萨特 2.0T", BackendServer.s(car, "modelName"));
        assertEquals("2020", BackendServer.s(car, "carYear"));
        // Saving sets result code 108, and the same code is then given to the list as both request
        // and result so that it reloads and shows the new plate.
        assertEquals(108, shadowOf(add).getResultCode());
        cars.onActivityResult(108, 108, shadowOf(add).getResultIntent());
        assertEquals("沪B88888", text(cars, R.id.lovecar_page_plate));
        // Manage: a car of the list opens for editing, and is deleted there.
        tap(cars.findViewById(R.id.rightTex));
        MyLoveCarListActivity manage = open(MyLoveCarListActivity.class, started(cars));
        assertFalse(manage.findViewById(R.id.mylovecar_viewpager).isShown());   // the no-car hints
        tap(manage.findViewById(R.id.mycar_edit));
        AddCarActivity edit = open(AddCarActivity.class, started(manage));
        // The full plate is the province code joined to the number field, matching how plateNumber
        // is stored on the server.
        String plate = text(edit, R.id.provinceCodeTex) + text(edit, R.id.plateNumEdt);
        tap(edit.findViewById(R.id.deleteBut));
        // Of the two cars present, one remains after the delete, and no row is left with the
        // deleted plate.
        assertEquals(1, server.table("cars").size());
        assertNull(server.first("cars", c -> plate.equals(BackendServer.s(c, "plateNumber"))));
    }

    /**
     * Returns the first view whose text matches, climbing to its nearest clickable ancestor so
     * that a tap reaches the row's handler. If nothing matches, get(0) throws.
     */
    private static View find(View root, String text) {
        ArrayList<View> out = new ArrayList<>();
        root.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        View v = out.get(0);
        while (!v.isClickable()) v = (View) v.getParent();
        return v;
    }
}
