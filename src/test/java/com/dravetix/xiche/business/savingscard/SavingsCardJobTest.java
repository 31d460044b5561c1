/*
 * Opens the details of the seeded unpaid savings-card order CZ1001 and checks the unpaid layout.
 * It cancels the order through the confirm dialog, then deletes it, checking the screen after each
 * step and the stored delState at the end. The clock is advanced between steps because the screen
 * stays in a loading state after each request.
 */
package com.dravetix.xiche.business.savingscard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dravetix.xiche.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import host.AppTest;

/** An unpaid savings-card order's details, cancelled, then deleted. */
public class SavingsCardJobTest extends AppTest {
    @Test
    public void anUnpaidOrderIsCancelledThenDeleted() throws Exception {
        signIn();
        SavingsCardOrderDetailsActivity details = open(SavingsCardOrderDetailsActivity.class,
                new Intent().putExtra("ARG_1", "CZ1001"));
        assertEquals("待付款", text(details, R.id.order_state_text1));
        assertEquals("卡号：13800000000", text(details, R.id.shopValidityTex));
        assertEquals("CZ1001", text(details, R.id.oderNoTex));
        // Unpaid: pay and cancel show; the pay channel and pay-order rows of a paid order don't.
        assertTrue(details.findViewById(R.id.maintenance_payment_btn).isShown());
        assertFalse(details.findViewById(R.id.pay_channel).isShown());
        assertFalse(details.findViewById(R.id.pay_orderno_copy).isShown());
        advance(1);   // the loading state lasts at least 800 ms
        tap(details.findViewById(R.id.maintenance_cancel_btn));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Advancing and settling again lets the loading end, so the reloaded details show the
        // closed state.
        advance(1);
        settle();
        assertEquals("交易关闭", text(details, R.id.order_state_text1));
        assertEquals(View.VISIBLE, details.findViewById(R.id.savingscard_del_btn).getVisibility());
        assertFalse(details.findViewById(R.id.maintenance_payment_btn).isShown());
        // Waits out the loading state again before the delete button is tapped.
        advance(1);
        tap(details.findViewById(R.id.savingscard_del_btn));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Deleting sets delState to 0 in the table, and the screen then finishes.
        assertEquals("0", server.first("orders", o -> "CZ1001".equals(o.get("orderNo").getAsString())).get("delState").getAsString());
        assertEquals(true, details.isFinishing());
    }
}
