// Stand-in for Baidu OCR SDK's OCR (not served here): there is no recognition service, so it reads no image.
// Setting up the access token and recognising a vehicle licence answer an error; callers take their manual path.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;

public class OCR {
    private static OCR instance;

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) instance = new OCR();
        return instance;
    }

    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        listener.onError(new OCRError("OCR is not available: it cannot read images"));
    }

    /** Vehicle licence recognition of the image at imagePath: it cannot read the image, and says so. */
    public void recognizeVehicleLicense(String imagePath, OnResultListener<String> listener) {
        listener.onError(new OCRError("cannot read the image"));
    }
}
