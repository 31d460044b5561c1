package com.dravetix.xiche.business.user.voucher;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dravetix.xiche.R;

import org.junit.Test;

import java.time.LocalDate;

import host.AppTest;

/** Job 14: the voucher list, redeeming a code, the expired ones. */
public class VouchersJobTest extends AppTest {
    @Test
    public void redeemsACodeIntoTheList() throws Exception {
        signIn();
        VoucherActivity vouchers = open(VoucherActivity.class, new Intent());
        assertEquals(View.VISIBLE, vouchers.findViewById(R.id.voucher_notvoucher_hint).getVisibility());
        ((EditText) vouchers.findViewById(R.id.voucher_head_edit)).setText("mr2026");
        tap(vouchers.findViewById(R.id.voucher_head_btn));
        assertEquals("美容满100减30", text(vouchers, R.id.item_voucher_name));
        // The voucher runs out: it moves to the expired list.
        server.first("userVouchers", v -> true).addProperty("endDate", LocalDate.now().minusDays(1).toString());
        tap(vouchers.findViewById(R.id.failureVoucherLin));
        Intent next = started(vouchers);
        assertEquals(FailureVoucherActivity.class.getName(), next.getComponent().getClassName());
        FailureVoucherActivity expired = open(FailureVoucherActivity.class, next);
        assertEquals("美容满100减30", text(expired, R.id.item_voucher_name));
    }
}
