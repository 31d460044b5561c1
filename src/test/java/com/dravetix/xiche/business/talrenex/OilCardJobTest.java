/*
 * Covers the oil-card recharge: adding a card writes it to the server and shows it on the page.
 * Picking the first goods item and pressing the button creates an unpaid oil order and opens the
 * web payment page, and the order details then show the unpaid state. Two shorter tests check the
 * tab page, and check that the city label follows the city chosen on the selection screen.
 */
package com.dravetix.xiche.business.talrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.common.SeleteCityActivity;
import com.dravetix.xiche.business.common.WebViewActivity;
import com.dravetix.xiche.business.common.entity.res.CityeList;
import com.google.gson.JsonObject;

import org.junit.Test;

import host.AppTest;

/** Recharge an oil card: the user adds a card, a goods item (the agreement is ticked), the order, on to payment, then its details. */
public class OilCardJobTest extends AppTest {
    @Test
    public void aRechargeOrderGoesToPayment() throws Exception {
        signIn();
        PelleNexActivity page = open(PelleNexActivity.class, null);
        advance(1);
        tap(page.findViewById(R.id.item_pellenex1click1));   // add a Sinopec card
        ((EditText) page.findViewById(R.id.dialog_addeditoilcard_oidcard)).setText("1000113100012345678");
        tap(page.findViewById(R.id.dialog_addeditoilcard_btn));
        // The predicate accepts any record, so the first stored card is the one compared.
        assertEquals("1000113100012345678", server.first("talreNexes", o -> true).get("talreNex").getAsString());
        advance(1);
        settle();
        // The goods list is laid out so that getChildAt(0) exists.
        layOut(page);
        assertEquals("1000113100012345678", text(page, R.id.item_pellenex2cardnum));
        RecyclerView goods = page.findViewById(R.id.pellenex_recycler);
        assertEquals("售价 ¥98", ((TextView) goods.getChildAt(0).findViewById(R.id.item_oilsell_oldprice)).getText().toString());
        tap(goods.getChildAt(0).findViewById(R.id.item_oilsell_bg));
        tap(page.findViewById(R.id.pellenex_btn));
        // The pay button must start WebViewActivity, and its extras must carry the new order
        // number.
        Intent pay = started(page);
        assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
        // The oil order is found by its kind, and state 1 is the state that the details below show
        // as unpaid.
        JsonObject order = server.first("orders", o -> "oil".equals(o.get("kind").getAsString()));
        assertEquals("1", order.get("state").getAsString());
        assertTrue(pay.getExtras().toString().contains(order.get("orderNo").getAsString()));
        // The details screen is opened directly, with the order number as an extra named orderNo.
        MyOrderOilDetailsActivity details = open(MyOrderOilDetailsActivity.class, new Intent().putExtra("orderNo", order.get("orderNo").getAsString()));
        assertEquals(order.get("orderNo").getAsString(), text(details, R.id.oderNoTex));
        assertEquals("充值卡号：1000113100012345678", text(details, R.id.talreNexTex));
        // Unpaid: its pay button shows; the paid order's pay-order row, the rebate row (none here) and the refund steps don't.
        assertTrue(details.findViewById(R.id.paymentBut).isShown());
        // The countdown starts with 14: because part of the 15 minutes has already passed when it
        // is drawn.
        assertTrue(text(details, R.id.order_state_text2).startsWith("14:"));   // the 15 minutes to pay count down
        assertFalse(details.findViewById(R.id.pay_orderno_copy).isShown());
        assertFalse(details.findViewById(R.id.rebatePriceTex).isShown());
        assertFalse(details.findViewById(R.id.refund_time3_text2).isShown());
    }

    @Test
    public void theTabPageShowsItsTabsAndTheOilPage() throws Exception {
        PelleNexTabActivity page = open(PelleNexTabActivity.class, null);
        layOut(page);
        RecyclerView tabs = page.findViewById(R.id.oilrushfeetab_recycler);
        // The tab list is laid out first, so its first child holds the first tab's name.
        assertEquals("加油", ((TextView) tabs.getChildAt(0).findViewById(R.id.item_oilrushename)).getText().toString());
        assertTrue(page.findViewById(R.id.pellenex_cityname).isShown());
    }

    @Test
    public void theCityLabelFollowsTheChosenCity() throws Exception {
        signIn();
        PelleNexActivity page = open(PelleNexActivity.class, null);
        for (String city : new String[]{"上海市", "深圳市"}) {
            // The home page's city choice (it starts the list with ARG_0 true).
            SeleteCityActivity cities = open(SeleteCityActivity.class, new Intent().putExtra("ARG_0", true));
            GridView hot = cities.findViewById(R.id.hotGridView);
            for (int i = 0; i < hot.getAdapter().getCount(); i++) {
                // The hot-city grid is searched by name, and performItemClick with a null view
                // picks position i through the grid's item listener.
                if (city.equals(((CityeList) hot.getAdapter().getItem(i)).getName())) hot.performItemClick(null, i, 0);
            }
            settle();
            // The page, still open from before the loop, must show each chosen city in turn, so
            // the second choice replaces the first.
            assertEquals(city, text(page, R.id.pellenex_cityname));
        }
    }
}
