/*
 * Checks that DESCoder1 decrypts a fixed Base64 DES-ECB ciphertext to its JSON and round-trips
 * Chinese text through encrypt and decrypt.
 */
package com.brilerix.com.carhousekeeper.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The car-wash service's DES encoding of its "result" field, as the old screens decode it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DESCoder1Test {

    @Test
    public void decodesDesEcbBase64WithTheKeysFirstEightBytes() throws Exception {
        // openssl enc -des-ecb -K hex("DES_KEY_") over {"total":"1"}, then Base64
        assertEquals("{\"total\":\"1\"}", DESCoder1.decrypt("yLHyNgAfzMtfQaCYt5sL7B==", "DES_KEY_PLACEHOLDER"));
        // Encryption uses the bare eight-byte key and decryption uses the longer one, so the round
        // trip only passes if both read just the key's first eight bytes.
        String sent = DESCoder1.encrypt("[{\"name\":\"洗车店\"}]", "DES_KEY_");
        assertEquals("[{\"name\":\"洗车店\"}]", DESCoder1.decrypt(sent, "DES_KEY_PLACEHOLDER"));
    }
}
