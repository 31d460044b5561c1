/*
 * The three public methods share no state. sign works on a parameter map. encrypt and decrypt are
 * inverses, and each builds a new Cipher per call from the same key and IV, so concurrent calls
 * never share a cipher.
 */
package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口报文的签名与加解密：
 * sign 对按键名排序、值非空的参数拼成 k1=v1&k2=v2&key=SIGN_KEY 取 MD5（大写十六进制）；
 * encrypt/decrypt 为 AES/CBC/PKCS5Padding，结果以 Base64（无换行）传输。
 */
public final class CryptoUtil {
    private static final String SIGN_KEY = "cn-xiche-sign-v6";
    private static final byte[] AES_KEY = "cn.xiche.aes.key".getBytes(StandardCharsets.UTF_8);
    private static final byte[] AES_IV = "cn.xiche.aes.ivs".getBytes(StandardCharsets.UTF_8);

    private CryptoUtil() {
    }

    public static String sign(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts the keys in natural String order, so the signature doesn't depend on the
        // caller's map order. A null key makes this copy throw.
        for (Map.Entry<String, Object> e : new TreeMap<>(params).entrySet()) {
            // The signature entry is left out, so a map that already carries its signature signs
            // to the same value. For example, {b=2, a=1, c=""} signs the text a=1&b=2& followed by
            // the key part.
            if (e.getValue() == null || "signature".equals(e.getKey())) {
                continue;
            }
            String value = String.valueOf(e.getValue());
            if (!value.isEmpty()) {
                sb.append(e.getKey()).append('=').append(value).append('&');
            }
        }
        sb.append("key=").append(SIGN_KEY);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Every Java platform must support MD5, so this only turns the checked exception into
            // an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String plain) throws Exception {
        byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String encoded) throws Exception {
        // Bad Base64 or ciphertext that fails the padding check throws to the caller.
        byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encoded, Base64.NO_WRAP));
        return new String(out, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(AES_KEY, "AES"), new IvParameterSpec(AES_IV));
        return cipher;
    }
}
