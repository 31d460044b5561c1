/*
 * Checks the home tab against the backend's seed data, signed out throughout. The first test reads
 * the bottom tab and the icons, checks where the city title sits, checks that adding a car asks
 * for the log-in, and then chooses a city from the hot grid, which must be saved and close the
 * list. The other tests change the seed before opening home: four new-user ads on space 1104, and
 * a bottom tab whose checked icon is removed, which must still build the tab and the home
 * fragment.
 */
package com.dravetix.xiche.business.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.common.SeleteCityActivity;
import com.dravetix.xiche.business.home.fragment.IndexFragment;
import com.dravetix.xiche.business.user.login.LogInActivity;

import org.junit.Test;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import java.util.ArrayList;

import app.util.SpUtil;
import backend.BackendServer;
import host.AppTest;

/** The home tab with the backend's bottom tabs and icons, then a city chosen from the city list. */
public class HomeJobTest extends AppTest {
    @Test
    public void homeShowsTheIconsAndTakesAnotherCity() throws Exception {
        // No signIn here, so the car card and maintenance parts show their signed-out states.
        HomePageActivity home = open(HomePageActivity.class, null);
        advance(1);   // the home page loads its ads 200 ms after it starts
        settle();
        assertEquals("洗车", ((TextView) home.findViewById(R.id.violationRad).findViewById(R.id.tab_text)).getText().toString());
        // The home fragment is added under tag "0"; a null would mean the first tab never built
        // it.
        IndexFragment index = (IndexFragment) home.getSupportFragmentManager().findFragmentByTag("0");
        assertNotNull(index);
        View icons = index.getView().findViewById(R.id.index_head_4);
        assertTrue(hasText(icons, "道路救援"));
        assertTrue(hasText(index.getView().findViewById(R.id.index_head_maintenancelayouts), "极护 5W-30 全合成"));   // the city's default oil
        layOut(home);
        View city = index.getView().findViewById(R.id.index_city_name);
        // A true result means some part of the city name lies within the visible screen after
        // layout.
        assertTrue(city.getGlobalVisibleRect(new Rect()));   // the title row's city lies on the screen, inside what takes the tap
        assertSame(index.getView().findViewById(R.id.index_city_click), city.getParent());
        assertFalse(index.getView().findViewById(R.id.index_check_childtabs_copy).isShown());   // the pinned sub tabs wait until the list scrolls past its own
        assertTrue(index.getView().findViewById(R.id.index_headcar_style1click).isShown());   // signed out: the car card offers to add a car
        ArrayList<View> addCar = new ArrayList<>();
        index.getView().findViewsWithText(addCar, "添加爱车", View.FIND_VIEWS_WITH_TEXT);
        // The first match is tapped, which is the card's own label.
        tap(addCar.get(0));   // the word the card shows, over its no-car hints; signed out, it asks to log in
        assertEquals(LogInActivity.class.getName(), started(home).getComponent().getClassName());
        assertFalse(index.getView().findViewById(R.id.index_headcar_licenseplate).isShown());
        assertFalse(index.getView().findViewById(R.id.index_maintenance_layout).isShown());   // no maintenance bubble

        tap(index.getView().findViewById(R.id.index_city_click));
        Intent next = started(home);
        assertEquals(SeleteCityActivity.class.getName(), next.getComponent().getClassName());
        SeleteCityActivity cities = open(SeleteCityActivity.class, next);
        layOut(cities);
        assertTrue(((ListView) cities.findViewById(R.id.choiceBrandList)).getChildCount() > 1);   // rows on screen beside the letter bar
        GridView hot = cities.findViewById(R.id.hotGridView);
        // Each hot city's row is built from the adapter with no recycled view, and the index of
        // the row showing 上海市 is kept.
        int shanghai = -1;
        for (int i = 0; i < hot.getAdapter().getCount(); i++) {
            if (hasText(hot.getAdapter().getView(i, null, hot), "上海市")) shanghai = i;
        }
        assertTrue(shanghai >= 0);
        hot.performItemClick(null, shanghai, 0);
        settle();
        // Choosing a city saves it under the "city" key and finishes the list.
        assertEquals("上海市", SpUtil.getString("city"));
        assertTrue(cities.isFinishing());
    }

    @Test
    public void homeShowsFourNewUserAds() throws Exception {
        // Four ads sorted 1 to 4 on space 1104, all with the same backend image.
        server.table("adSpaces").add(JsonParser.parseString("{adveSpaceCode:'1104',adveSpaceName:'新人专区',channelCode:'APP001'}"));
        for (int i = 1; i <= 4; i++) {
            server.table("ads").add(JsonParser.parseString("{infoId:" + (140 + i) + ",adveSpaceCode:'1104',adveSort:" + i
                    + ",adveImgUrl:'" + System.getProperty("xiche.backend") + "/img/1e88e5.png',adveSpaceWidth:200,adveSpaceHeight:100,channel:'16',applicationType:'1',linkAddress:''}"));
        }
        HomePageActivity home = open(HomePageActivity.class, null);
        advance(1);   // the home page loads its ads 200 ms after it starts
        settle();
        IndexFragment index = (IndexFragment) home.getSupportFragmentManager().findFragmentByTag("0");
        assertEquals(View.VISIBLE, index.getView().findViewById(R.id.index_head_newuser).getVisibility());
        // Of the four ads, the recycler holds two, the third and the fourth, so the first two are
        // shown elsewhere in the section.
        assertEquals(2, ((RecyclerView) index.getView().findViewById(R.id.indexhead_newuser_recycler)).getAdapter().getItemCount());   // the third and fourth ad
    }

    @Test
    public void homeTakesATabWithOneIcon() throws Exception {
        // Index 1 of the "3X" icon array is removed from tab B02 before home opens, leaving it
        // with one icon.
        server.first("bottomTabs", t -> "B02".equals(BackendServer.s(t, "bottomCode"))).getAsJsonObject("bottomImgMap").getAsJsonArray("3X").remove(1);   // no checked icon
        HomePageActivity home = open(HomePageActivity.class, null);
        assertEquals("洗车", ((TextView) home.findViewById(R.id.violationRad).findViewById(R.id.tab_text)).getText().toString());
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("0"));
    }

    /**
     * Searches the whole subtree, depth first; contentEquals compares the shown CharSequence,
     * spans included, without converting it to a String.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
