// Stand-in for UnionPay's UPQuerySEPayInfoCallback (not served here).
package com.unionpay;

import android.os.Bundle;

public interface UPQuerySEPayInfoCallback {
    void onResult(String seName, String seType, int cardNumbers, Bundle extraData);

    void onError(String seName, String seType, String errorCode, String errorDesc);
}
