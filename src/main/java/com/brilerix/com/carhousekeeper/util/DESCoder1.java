/*
 * Builds a fresh DES cipher on each call from the key text and runs it over UTF-8 text, giving
 * Base64 without line breaks. decrypt reverses the steps in the opposite order. Errors such as a
 * key shorter than eight bytes, bad Base64 or wrong padding are thrown to the caller.
 */
package com.brilerix.com.carhousekeeper.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) over UTF-8 text, Base64 on the wire. The key's first 8 bytes are the
 * DES key; the car-wash service encrypts its "result" field this way.
 */
public class DESCoder1 {

    /**
     * A new Cipher is made each time, so concurrent calls share no cipher state.
     */
    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return cipher;
    }

    public static String encrypt(String data, String key) throws Exception {
        byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String data, String key) throws Exception {
        byte[] out = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.NO_WRAP));
        return new String(out, StandardCharsets.UTF_8);
    }
}
