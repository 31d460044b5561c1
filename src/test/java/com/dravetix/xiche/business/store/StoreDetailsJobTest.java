/*
 * Opens the details of seeded store S1 the way the store list does, and checks its name, first
 * service, price, comment count and open state. It then follows the service details to its map,
 * the store's map marker to the navigation screen, and the comment list. Last, it marks store S2
 * closed in the server's stores table and reopens the details with the same extras and only the
 * shop code changed, to check the closed notice and the hidden comment links.
 */
package com.dravetix.xiche.business.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.dravetix.xiche.R;
import com.dravetix.xiche.business.common.NavigationActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.core.UserSession;
import backend.BackendServer;
import host.AppTest;

/** A store's details with its services, one service's details, its map and navigation, the store's comments. */
public class StoreDetailsJobTest extends AppTest {
    @Test
    public void detailsShowServicesAndComments() throws Exception {
        signIn();
        Bundle extras = new Bundle();   // as the store list starts it (CarWashDetailsActivity.startAct)
        extras.putString("city", "上海市");
        extras.putSerializable("shopCode", "S1");
        // The car comes from the signed-in session's shared data.
        extras.putSerializable("Car", UserSession.getShared().getCarData());
        extras.putString("ARG_1", CarWashDetailsActivity.SOUCE_BY_CARWASH);
        CarWashDetailsActivity details = open(CarWashDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarWashDetailsActivity.class).putExtras(extras));
        assertEquals("洁亮汽车美容(徐汇店)", text(details, R.id.carwashdetails_shopname));
        assertEquals("标准洗车-五座", text(details, R.id.item_carwashserver_name));
        // The list shows the discounted price, 19.9. The store price, ¥35, appears on the service
        // details.
        assertEquals("19.9", text(details, R.id.item_carwashserver_cprice));
        // The count 2 matches the two seed comments listed later.
        assertEquals("查看全部评价（2）", text(details, R.id.evaluationNumTex1));
        assertTrue(details.findViewById(R.id.evaluationNumTex1).isShown());
        assertFalse(details.findViewById(R.id.carwashdetails_worktimehint).isShown());   // open: no 休息中 notice

        tap(details.findViewById(R.id.item_carwashserver_click));
        StoreServiceDetailsActivity service = open(StoreServiceDetailsActivity.class, started(details));
        assertEquals("标准洗车-五座", text(service, R.id.storeservice_details_servicename));
        assertEquals("¥35", text(service, R.id.storeservice_storeprice));
        assertEquals("19.9", text(service, R.id.discountPriceTex));
        assertFalse(service.findViewById(R.id.storeservice_details_videolayouts).isShown());   // a picture, no video controls
        assertFalse(service.findViewById(R.id.storeservice_details_back2).isShown());   // at the top: the title bar's back and title wait
        assertEquals("导航", text(service, R.id.storeservice_details_clickmap));   // beside the store's address, it opens the store's map
        tap(service.findViewById(R.id.storeservice_details_clickmap));
        assertEquals(CarWashMapActivity.class.getName(), started(service).getComponent().getClassName());

        tap(details.findViewById(R.id.carwashdetails_click_navigation));   // the store on the map, then the navigation apps
        CarWashMapActivity map = open(CarWashMapActivity.class, started(details));
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        // The first overlay is the store's marker, and clicking it starts navigation.
        baiduMap.performMarkerClick((Marker) baiduMap.getOverlays().get(0));
        Intent navigation = started(map);
        assertEquals(NavigationActivity.class.getName(), navigation.getComponent().getClassName());
        // endlat carries the store's latitude as a four-decimal string.
        assertEquals("31.1880", navigation.getStringExtra("endlat"));

        tap(details.findViewById(R.id.allCommentTex));
        CarWashCommentDetalisActivity comments = open(CarWashCommentDetalisActivity.class, started(details));
        assertEquals("4.5", text(comments, R.id.totalEvaluteTex));   // the mean of the two seed comments
        RecyclerView list = comments.findViewById(R.id.listView);
        assertEquals(1 + 2, list.getAdapter().getItemCount());   // the rating header and the two comments

        // Changes S2's row in place, so the next details fetch sees it as closed.
        server.first("stores", s -> "S2".equals(BackendServer.s(s, "shopCode"))).addProperty("isOpen", "0");
        // The same extras are reused with only the shop code replaced, so the city, car and source
        // stay as before.
        extras.putSerializable("shopCode", "S2");   // a closed store without comments
        CarWashDetailsActivity closed = open(CarWashDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarWashDetailsActivity.class).putExtras(extras));
        assertEquals("休息中", text(closed, R.id.carwashdetails_worktimehint));
        assertTrue(closed.findViewById(R.id.carwashdetails_worktimehint).isShown());
        assertFalse(closed.findViewById(R.id.evaluationNumTex).isShown());   // no 门店评价（0）
        assertFalse(closed.findViewById(R.id.allCommentTex).isShown());
    }
}
