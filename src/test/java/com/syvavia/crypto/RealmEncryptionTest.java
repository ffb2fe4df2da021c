/*
 * Checks that RealmEncryption makes a 64-byte random key that survives wrapping and unwrapping
 * under one 32-byte key-encryption key, and that unwrapping under a different key throws
 * GeneralSecurityException.
 */
package com.syvavia.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RealmEncryptionTest {
    @Test
    public void keyUnwrapsOnlyUnderItsKek() throws Exception {
        byte[] key = RealmEncryption.initKey();
        assertEquals(64, key.length);
        assertFalse(Arrays.equals(new byte[64], key));

        byte[] kek = new byte[32];
        Arrays.fill(kek, (byte) 1);
        assertArrayEquals(key, RealmEncryption.decryptKey(kek, RealmEncryption.encryptKey(kek, key)));

        // The key is wrapped under one key-encryption key and unwrapped under a different 32-byte
        // one, which must fail rather than return other bytes.
        String wrapped = RealmEncryption.encryptKey(kek, new byte[64]);
        assertThrows(GeneralSecurityException.class, () -> RealmEncryption.decryptKey(new byte[32], wrapped));
    }
}
