package com.dravetix.xiche.business.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.home.HomePageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.util.SpUtil;
import host.AppTest;

/** Job 1: consent, splash, the ad page, the guide pages, the home page. */
public class StartJobTest extends AppTest {
    @Test
    public void consentLeadsThroughTheGuideToHome() throws Exception {
        StartActivity start = open(StartActivity.class, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_policy_btn2).performClick();
        settle();
        assertTrue(SpUtil.getBoolean("isFirstOpenApp"));
        advance(3);   // the splash waits up to 3 s for the force-update check
        settle();
        Intent next = started(start);
        assertEquals(CooperationPageActivity.class.getName(), next.getComponent().getClassName());
        CooperationPageActivity ad = open(CooperationPageActivity.class, next);
        next = started(ad);
        assertEquals(GuidanceIMGActivity.class.getName(), next.getComponent().getClassName());
        GuidanceIMGActivity guide = open(GuidanceIMGActivity.class, next);
        assertEquals("1", SpUtil.getString("isFirstApp"));
        tap(guide.findViewById(R.id.guidance_btn));
        assertEquals(HomePageActivity.class.getName(), started(guide).getComponent().getClassName());
        open(HomePageActivity.class, null);
    }
}
