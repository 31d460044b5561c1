// Stand-in for UnionPay's UPPayAssistEx (payment; not served here): it answers unpaid. startPay and startSEPay make
// no payment (the order stays unpaid and the code checks it with the backend); the device has no SE pay.
// Only a test's own call to setSEPayForTest may give another answer to getSEPayInfo.
package com.unionpay;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class UPPayAssistEx {
    public static final int PLUGIN_NOT_FOUND = -1;
    private static String seName, seType;

    public static void setSEPayForTest(String name, String type) {
        seName = name;
        seType = type;
    }

    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        // Every argument is ignored and nothing is launched, whereas the real call starts the
        // UnionPay payment plugin.
        return PLUGIN_NOT_FOUND;
    }

    public static int startSEPay(Context context, String spId, String sysProvider, String tn, String mode, String seType) {
        return PLUGIN_NOT_FOUND;
    }

    public static int getSEPayInfo(Context context, UPQuerySEPayInfoCallback callback) {
        String name = seName, type = seType;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (type == null) callback.onError("", "", "-1", "no SE pay on this device");
            else callback.onResult(name, type, 1, new Bundle());
        });
        return 0;
    }
}
