/*
 * Signs in and checks that the news page's web view loads the server's news page with the stored
 * userCode in its query. It then opens the home page with a push extra of type "4" and checks that
 * the vouchers screen is the next one started.
 */
package com.dravetix.xiche.business.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.czb.X5WebView;
import com.dravetix.xiche.R;
import com.dravetix.xiche.business.home.HomePageActivity;
import com.dravetix.xiche.business.user.javabean.JPushExtra;
import com.dravetix.xiche.business.user.voucher.VoucherActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.util.SpUtil;
import host.AppTest;

/** The news page of the messages entry, and a voucher push note opening the vouchers from the home page. */
public class NewsJobTest extends AppTest {
    @Test
    public void newsPageAndPushRouting() throws Exception {
        signIn();
        NewsActivity news = open(NewsActivity.class, null);
        X5WebView page = news.findViewById(R.id.news_webview);
        // The expected URL is built from the mock server's base and the userCode kept in SpUtil,
        // so the page must read that same stored value.
        assertEquals(server.url("h5/news?userCode=" + SpUtil.getString("userCode")), page.getUrl());

        JPushExtra push = new JPushExtra();
        push.setType("4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class).putExtra("bundle", push);
        HomePageActivity home = open(HomePageActivity.class, intent);
        assertEquals(VoucherActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(HomePageActivity.isLink);
    }
}
