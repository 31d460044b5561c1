package com.dravetix.xiche.business.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.car.javabean.res.LoveCarData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.carwash.store.CarWashStoreListFragment;
import host.AppTest;

/** The store list of the city, its store filter, the search by name, its result list, a store opens its details. */
public class StoreListJobTest extends AppTest {
    @Test
    public void searchFindsTheStoreAndOpensIt() throws Exception {
        signIn();
        PreferentialCarWashActivity list = open(PreferentialCarWashActivity.class, new Intent());
        CarWashStoreListFragment stores = (CarWashStoreListFragment) list.getSupportFragmentManager().findFragmentById(R.id.cnscrollview);
        assertEquals(2, stores.getDataList().size());   // the Shanghai stores of the seed
        assertEquals("洁亮汽车美容(徐汇店)", rowText(stores.adapter.getView(0, null, (ViewGroup) stores.contentView)));
        layOut(list);
        assertTrue(list.findViewById(R.id.carwash_head_tab1).isShown());   // the list's own filter tabs
        assertFalse(list.findViewById(R.id.storechanel_tab1).isShown());   // the pinned copy waits until they scroll away

        advance(1);   // the list's first load keeps its loading state 800 ms (BaseViewModel.showLoading) before another may start
        settle();
        tap(list.findViewById(R.id.storechanel_tab4));   // 门店筛选
        layOut(list);
        RecyclerView types = list.findViewById(R.id.storescreen_storetype_xrecyclerview);
        tap(types.getChildAt(3).findViewById(R.id.item_storescreen_storetype));   // 内饰清洁 (0202)
        tap(list.findViewById(R.id.storescreen_confirm));
        assertEquals(1, stores.getDataList().size());   // of the two, only 速洗驿站 offers it
        assertEquals("速洗驿站(浦东店)", rowText(stores.adapter.getView(0, null, (ViewGroup) stores.contentView)));

        tap(list.findViewById(R.id.rightImg));
        SeekCarWashKerwordActivity seek = open(SeekCarWashKerwordActivity.class, started(list));
        ((EditText) seek.findViewById(R.id.WashKerwordEdt)).setText("速洗");
        settle();
        ListView words = seek.findViewById(R.id.listView);
        assertEquals(1, words.getAdapter().getCount());
        words.performItemClick(words.getAdapter().getView(0, null, words), 0, 0);
        settle();

        SeekCarWashActivity result = open(SeekCarWashActivity.class, started(seek));
        ListView found = result.findViewById(R.id.listView);
        View row = found.getAdapter().getView(0, null, found);
        assertEquals("速洗驿站(浦东店)", rowText(row));
        found.performItemClick(row, 0, 0);
        Intent details = started(result);
        assertEquals(CarWashDetailsActivity.class.getName(), details.getComponent().getClassName());
    }

    @Test
    public void aSearchWithNoCityEndsItsLoading() throws Exception {
        open(SeekCarWashActivity.class, new Intent().putExtra("shopName", "速洗").putExtra("Car", new LoveCarData()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());   // the first page's loading, ended with the toast
    }

    private static String rowText(View row) {
        return ((TextView) row.findViewById(R.id.carwashdetails_shopname)).getText().toString();
    }
}
