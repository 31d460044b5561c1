/*
 * Redeems a voucher code into an empty list, moves the voucher to the expired list by back-dating
 * its end, then opens a store's points card to check the redeem popup's stock labels. The server's
 * voucher record is edited in place, so the expired screen reads the changed date.
 */
package com.dravetix.xiche.business.user.voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.store.CarWashDetailsActivity;

import org.junit.Test;

import java.time.LocalDate;

import app.core.UserSession;
import host.AppTest;

/** The voucher list, redeeming a code, the expired ones; a store's points card and its redeem popup. */
public class VouchersJobTest extends AppTest {
    @Test
    public void redeemsACodeIntoTheList() throws Exception {
        signIn();
        VoucherActivity vouchers = open(VoucherActivity.class, new Intent());
        // The empty-list hint shows before any code is redeemed.
        assertEquals(View.VISIBLE, vouchers.findViewById(R.id.voucher_notvoucher_hint).getVisibility());
        ((EditText) vouchers.findViewById(R.id.voucher_head_edit)).setText("mr2026");
        tap(vouchers.findViewById(R.id.voucher_head_btn));
        assertEquals("美容满100减30", text(vouchers, R.id.item_voucher_name));
        assertFalse(vouchers.findViewById(R.id.voucher_text_hint).isShown());   // none awaits activation
        assertFalse(vouchers.findViewById(R.id.voucher_split).isShown());   // no ads, so no line between two
        // The voucher runs out: it moves to the expired list.
        server.first("userVouchers", v -> true).addProperty("endDate", LocalDate.now().minusDays(1).toString());
        tap(vouchers.findViewById(R.id.failureVoucherLin));
        Intent next = started(vouchers);
        assertEquals(FailureVoucherActivity.class.getName(), next.getComponent().getClassName());
        FailureVoucherActivity expired = open(FailureVoucherActivity.class, next);
        assertEquals("美容满100减30", text(expired, R.id.item_voucher_name));
        // A store's points card opens the redeem popup: each voucher with its stock (the code above took 美容满100减30's last one).
        Bundle extras = new Bundle();   // as the store list starts it (CarWashDetailsActivity.startAct)
        extras.putString("city", "上海市");
        extras.putSerializable("shopCode", "S1");
        extras.putSerializable("Car", UserSession.getShared().getCarData());
        extras.putString("ARG_1", CarWashDetailsActivity.SOUCE_BY_CARWASH);
        CarWashDetailsActivity store = open(CarWashDetailsActivity.class, new Intent().putExtras(extras));
        RecyclerView cards = store.findViewById(R.id.service_ticket);
        // Scrolling to the last item and laying out makes it the last attached child, which is
        // then tapped.
        cards.scrollToPosition(cards.getAdapter().getItemCount() - 1);   // the points card, last in the row
        layOut(store);
        tap(cards.getChildAt(cards.getChildCount() - 1).findViewById(R.id.item_ticket_account_bg));
        layOut(store);
        RecyclerView rows = store.findViewById(R.id.popup_carwashstore_recyclerview2);
        String shown = "";
        // The popup's rows are read in order into one string, with a name and a label for each
        // row.
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown += ((TextView) rows.getChildAt(i).findViewById(R.id.item_voucher_name)).getText() + ":" + ((TextView) rows.getChildAt(i).findViewById(R.id.item_voucher_touse)).getText() + ";";
        }
        // Each row shows its exchange cost, or 已兑完 when no stock is left.
        assertEquals("洗车立减10元:100积分兑换;美容满100减30:已兑完;违章代办减5元:已兑完;", shown);
    }
}
