/*
 * Follows a first launch from consent through the splash, the ad page and the guide to the home
 * page. It also checks that a drag that ends back on the last guide page keeps the start button.
 * Each next screen is the one the previous screen started, read with started().
 */
package com.dravetix.xiche.business.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.home.HomePageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.util.SpUtil;
import host.AppTest;

/** Consent, splash, the ad page, the guide pages, the home page. */
public class StartJobTest extends AppTest {
    @Test
    public void consentLeadsThroughTheGuideToHome() throws Exception {
        StartActivity start = open(StartActivity.class, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_policy_btn2).performClick();
        settle();
        // Consent marks the app as opened for the first time.
        assertTrue(SpUtil.getBoolean("isFirstOpenApp"));
        advance(3);   // the splash waits up to 3 s for the force-update check
        settle();
        Intent next = started(start);
        assertEquals(CooperationPageActivity.class.getName(), next.getComponent().getClassName());
        CooperationPageActivity ad = open(CooperationPageActivity.class, next);
        // The ad page starts the guide with no tap.
        next = started(ad);
        assertEquals(GuidanceIMGActivity.class.getName(), next.getComponent().getClassName());
        GuidanceIMGActivity guide = open(GuidanceIMGActivity.class, next);
        // Opening the guide records 1 under isFirstApp.
        assertEquals("1", SpUtil.getString("isFirstApp"));
        tap(guide.findViewById(R.id.guidance_btn));
        assertEquals(HomePageActivity.class.getName(), started(guide).getComponent().getClassName());
        // Opening the home page checks that it can be created.
        open(HomePageActivity.class, null);
    }

    @Test
    public void theStartButtonStaysOnTheLastGuidePage() throws Exception {
        GuidanceIMGActivity guide = open(GuidanceIMGActivity.class, null);
        ViewPager pager = guide.findViewById(R.id.startViewPager);
        pager.setCurrentItem(3, false);   // the last page: its start button shows
        settle();
        assertTrue(guide.findViewById(R.id.guidance_btn).isShown());
        // a finger drags back past half a page, then returns to the last page before letting go
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        // Points at 10% and 90% of the pager width, at mid height, in window coordinates.
        float left = at[0] + pager.getWidth() * 0.1f, right = at[0] + pager.getWidth() * 0.9f, y = at[1] + pager.getHeight() / 2f;
        View screen = guide.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // Events go to the decor view, so they pass through the normal dispatch down to the pager.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, left, y, 0));
        // The finger first moves right by 80% of the width, past half a page toward page 2, then
        // returns to where it started.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, right, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_MOVE, left, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, left, y, 0));
        settle();
        // The page stays at 3 because the finger ended where it began.
        assertEquals(3, pager.getCurrentItem());
        assertTrue(guide.findViewById(R.id.guidance_btn).isShown());
    }
}
