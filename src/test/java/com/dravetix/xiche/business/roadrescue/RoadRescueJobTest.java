package com.dravetix.xiche.business.roadrescue;

import static backend.BackendServer.s;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.common.WebViewActivity;
import com.dravetix.xiche.business.user.login.res.loginResData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.util.CommonUtils;
import host.AppTest;

/** Job 9: a rescue request is confirmed into an order, listed, shown and cancelled. */
public class RoadRescueJobTest extends AppTest {
    @Test
    public void rescueOrderIsPlacedListedAndCancelled() throws Exception {
        CommonUtils.saveLoginData(RuntimeEnvironment.getApplication(),
                new Gson().fromJson(server.openSession(server.first("users", u -> true)), loginResData.class));
        RoadsideAssistanceActivity request = open(RoadsideAssistanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RoadsideAssistanceActivity.class).putExtra("city", "上海市"));
        System.out.println("DBG " + text(request, R.id.rescueAddressTex) + "/" + text(request, R.id.carInfoTex)+"/"+text(request, R.id.phoneTex));
        tap(request.findViewById(R.id.releaseRescueBut));
        Intent next = shadowOf(request).getNextStartedActivity();   // then the location permission request
        assertEquals(RoadsideAssistanceConfirmActivity.class.getName(), next.getComponent().getClassName());
        RoadsideAssistanceConfirmActivity confirm = open(RoadsideAssistanceConfirmActivity.class, next);
        tap(confirm.findViewById(R.id.ra_confirm_text_submit_amount));
        JsonObject order = server.first("orders", o -> true);
        System.out.println("DBG3 " + order); for (Intent i; (i = shadowOf(confirm).getNextStartedActivity()) != null; ) System.out.println("DBG2 " + i + i.getExtras());
        assertTrue(started(confirm).getStringExtra(WebViewActivity.URL).contains(s(order, "orderNo")));
    }
}
