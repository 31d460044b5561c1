// Stand-in for Baidu OCR SDK's OCRError (not served here).
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    /**
     * No error code here, unlike the real OCRError's getErrorCode.
     */
    public OCRError(String message) {
        super(message);
    }
}
