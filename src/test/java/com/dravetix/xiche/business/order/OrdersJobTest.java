/*
 * Drives the orders screens against the mock backend's orders table, adding rows in the shapes the
 * backend's order calls leave. The first test reads the all-orders rows, follows the other order
 * kinds into the rescue list, opens a car wash's details and refunds it, then checks the table.
 * The second taps every tab and compares the states of its rows. The third fills more than one
 * page and loads the next. Every row carries userCode U1000, the signed-in user, so each test
 * signs in first.
 */
package com.dravetix.xiche.business.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dravetix.xiche.R;
import com.dravetix.xiche.view.CNSmoothRefreshLayout;

import org.junit.Test;

import com.google.gson.JsonParser;

import java.util.ArrayList;

import backend.BackendServer;
import com.dravetix.xiche.business.carwash.CarWashOrderDetailsActivity;
import com.dravetix.xiche.business.roadrescue.RoadsideAssistanceOrdersActivity;
import com.dravetix.xiche.business.store.RefundSuccessfulActivity;
import host.AppTest;
import ui.adapter.TitledFragmentAdapter;

/** All orders, the other kinds' lists, a car-wash order's details, its refund. */
public class OrdersJobTest extends AppTest {
    @Test
    public void listsAPaidOrderAndRefundsIt() throws Exception {
        signIn();
        // An unpaid oil-card recharge of the 500 goods, as v6_4/talreNex/order/add leaves it.
        server.table("orders").add(JsonParser.parseString("{orderNo:'YK1',kind:'oil',orderType:'4',userCode:'U1000',state:'1',goodsName:'加油卡充值500元',"
                + "amount:'500',price:'485',goodsCode:'G500',talreNex:'1000113100012345678',type:'2',createDate:'2026-12-14 09:00:00'}"));
        // A paid car-wash order, as v6_4/carwashStore/order and the payment leave it.
        server.table("orders").add(JsonParser.parseString("{orderNo:'XC1',kind:'wash',orderType:'3',userCode:'U1000',state:'2',"
                + "evaState:'1',shopCode:'S1',serviceCode:'SV11',serviceName:'标准洗车-五座',amount:'19.90',couponAmount:'0.00',payAmount:'19.90',"
                + "createDate:'2026-12-14 10:00:00'}"));
        // An unpaid jump-start, as v6_4/driver/roadHelp/addRoadHelpOrder leaves it.
        server.table("orders").add(JsonParser.parseString("{orderNo:'RH1',userCode:'U1000',orderType:'2',state:'1',serviceType:'1',"
                + "plateNumber:'沪A12345',rescueLocation:'人民广场',amount:'150',createDate:'2026-12-14 11:00:00'}"));
        // ARG_1 set to OrdersActivity.ALL opens the all-orders tab. The other tests open with no
        // intent.
        Intent intent = new Intent();
        intent.putExtra("ARG_1", OrdersActivity.ALL);
        OrdersActivity orders = open(OrdersActivity.class, intent);
        // findViewById returns the first row, the paid car wash, which is newer than the oil-card
        // order. Its name is store S1's name rather than the service name the order holds.
        assertEquals("洁亮汽车美容(徐汇店)", text(orders, R.id.orderNameTex));
        assertEquals("未消费", text(orders, R.id.stateTex));
        // Lays the list out so the rows below the first are bound and can be found by their text.
        layOut(orders);
        // The oil row shows amount (500) rather than price (485), so this check tells the two
        // fields apart.
        ArrayList<View> oil = new ArrayList<>();
        orders.getWindow().getDecorView().findViewsWithText(oil, "充值金额", View.FIND_VIEWS_WITH_TEXT);
        assertEquals("充值金额：500", ((TextView) oil.get(0)).getText().toString());   // the goods' original price
        tap(orders.findViewById(R.id.orders_check_layout));   // the other kinds of order
        RecyclerView kinds = orders.findViewById(R.id.recyclerview);
        tap(kinds.getChildAt(3));   // 道路救援
        // Robolectric records started activities without creating them, so each next screen is
        // opened by hand from its recorded intent.
        Intent rescue = started(orders);
        assertEquals(RoadsideAssistanceOrdersActivity.class.getName(), rescue.getComponent().getClassName());
        RoadsideAssistanceOrdersActivity rescues = open(RoadsideAssistanceOrdersActivity.class, rescue);
        assertTrue(rescues.findViewById(R.id.amountTex).isShown());   // unpaid: its amount, no driver, no tow destination
        assertFalse(rescues.findViewById(R.id.driverTex).isShown());
        assertFalse(rescues.findViewById(R.id.endAddressTex1).isShown());
        tap(orders.findViewById(R.id.order_item));
        assertEquals(CarWashOrderDetailsActivity.class.getName(), started(orders).getComponent().getClassName());
        // The refund button belongs to the paid car-wash row, and the refund page is opened from
        // the intent it recorded.
        tap(orders.findViewById(R.id.refundBut));
        RefundApplyActivity refund = open(RefundApplyActivity.class, started(orders));
        tap(refund.findViewById(R.id.refundApplyLin));   // the first reason
        tap(refund.findViewById(R.id.submitRefudTex));
        // The refund moves XC1 to state 5, which the second test shows as 交易关闭.
        assertEquals("5", BackendServer.s(server.first("orders", o -> "XC1".equals(BackendServer.s(o, "orderNo"))), "state"));
        assertEquals(RefundSuccessfulActivity.class.getName(), started(refund).getComponent().getClassName());
    }

    @Test
    public void eachTabListsOnlyItsOrders() throws Exception {
        signIn();
        // Car-wash orders unpaid, paid, used and not evaluated, refunded, and the seed's unpaid savings-card order (全部 shows the first four rows).
        for (String state : new String[]{"1", "2", "7", "5"}) {
            server.table("orders").add(JsonParser.parseString("{orderNo:'XC" + state + "',kind:'wash',orderType:'3',userCode:'U1000',state:'" + state
                    + "',evaState:'1',shopCode:'S1',serviceCode:'SV11',serviceName:'标准洗车-五座',amount:'19.90',payAmount:'19.90',createDate:'2026-12-14 10:00:00'}"));
        }
        OrdersActivity orders = open(OrdersActivity.class, null);
        String[] tabs = orders.getResources().getStringArray(R.array.orders);
        // All rows share one createDate, and the expected order is the reverse of insertion. For
        // tab 0, states 5, 7, 2, 1 read 交易关闭, 交易成功, 未消费, 待付款. Tab 1 has two 待付款 rows because the
        // seed's savings-card order is also unpaid.
        String[] shown = {"交易关闭 交易成功 未消费 待付款 ", "待付款 待付款 ", "未消费 ", "交易成功 ", "交易关闭 "};   // the states of each tab's rows, newest first
        for (int tab = 0; tab < tabs.length; tab++) {
            ArrayList<View> title = new ArrayList<>();
            // The search is kept within the tab strip, so list rows holding the same words as a
            // tab title are not matched.
            orders.findViewById(R.id.slidingTabs).findViewsWithText(title, tabs[tab], View.FIND_VIEWS_WITH_TEXT);
            tap(title.get(0));
            // Lays out again after the tap so the selected page's list has children.
            layOut(orders);
            // The fragment is taken from the pager adapter at the tab's index, so shown must stay
            // in the order of the orders string array.
            RecyclerView list = ((TitledFragmentAdapter) ((ViewPager) orders.findViewById(R.id.viewpager)).getAdapter()).getItem(tab).getView().findViewById(R.id.listView);
            StringBuilder states = new StringBuilder();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView state = list.getChildAt(i).findViewById(R.id.stateTex);
                // Rows with no stateTex add nothing, so only order rows are compared.
                if (state != null) states.append(state.getText()).append(' ');
            }
            // The tab's name is the failure message, so a failure names the tab whose rows differ.
            assertEquals(tabs[tab], shown[tab], states.toString());
        }
    }

    @Test
    public void allOrdersPageOnToTheEleventh() throws Exception {
        signIn();
        // Ten car-wash orders and the seed's savings-card order: 全部's first page (ten rows and the voucher-bag row) leaves one.
        for (int i = 0; i < 10; i++) {
            server.table("orders").add(JsonParser.parseString("{orderNo:'XC" + i + "',kind:'wash',orderType:'3',userCode:'U1000',state:'2',"
                    + "evaState:'1',shopCode:'S1',serviceCode:'SV11',serviceName:'标准洗车-五座',amount:'19.90',payAmount:'19.90',createDate:'2026-12-14 10:00:00'}"));
        }
        OrdersActivity orders = open(OrdersActivity.class, null);
        layOut(orders);
        View all = ((TitledFragmentAdapter) ((ViewPager) orders.findViewById(R.id.viewpager)).getAdapter()).getItem(0).getView();
        assertEquals("点击查看更多", ((TextView) all.findViewById(R.id.footer_refresh_textview)).getText().toString());   // not 已经到底了
        ((CNSmoothRefreshLayout) all.findViewById(R.id.pullToRefresh)).autoLoadMore();   // the user pulls up
        // Lets the load-more request and the list update finish before the rows are counted.
        settle();
        assertEquals(12, ((RecyclerView) all.findViewById(R.id.listView)).getAdapter().getItemCount());   // eleven orders and the voucher-bag row
    }
}
