/*
 * Displays typed a–z as A–Z: each char found in getOriginal is drawn as the char at the same index
 * in getReplacement.
 */
package com.brilerix.com.carhousekeeper.util;

import android.text.method.ReplacementTransformationMethod;

/** Shows typed letters in upper case (plates, frame and engine numbers). */
public class InputLowerToUpper extends ReplacementTransformationMethod {
    /**
     * Only the drawn text changes; the field's stored text keeps the case it was typed in.
     */
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
