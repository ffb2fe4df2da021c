/*
 * Tests KMS: the first request for a data key id creates a 32-byte key, stores it in the KMS Realm
 * and returns the same bytes after the cache is cleared; the image cipher must round-trip data
 * under one key.
 */
package com.syvavia.crypto.kms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import io.realm.Realm;

import java.util.Arrays;

import javax.crypto.Cipher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KMSTest {
    /**
     * Deleting the Realm and clearing the cache gives every test an empty store, so getDek("d1")
     * must create a new key rather than find one.
     */
    @Before
    public void setUp() {
        Realm.deleteRealm(KMS.getRealmConfig());
        KMS.get().clearCache();
    }

    @Test
    public void firstDekIsStoredUnderANewKek() {
        KMS kms = KMS.get();
        byte[] dek = kms.getDek("d1");
        assertEquals(32, dek.length);
        // The stored data key must differ from the first 32 bytes of the master key.
        assertFalse(Arrays.equals(Arrays.copyOf(KMS.getMek(), 32), dek));
        assertNotNull(Realm.getInstance(KMS.getRealmConfig()).where(DEK.class).equalTo("id", "d1").findFirst());
        // With the cache cleared, this call has to read the key back from the Realm row, so
        // matching bytes show that the stored copy is the one in use.
        kms.clearCache();
        assertArrayEquals(dek, kms.getDek("d1"));
    }

    @Test
    public void imageCipherRoundTrips() throws Exception {
        byte[] key = new byte[32];
        byte[] image = {1, 2, 3, 4, 5};
        // Encrypting and then decrypting with the same 32-byte key must give back the five input
        // bytes, and the encrypted bytes must differ from them.
        byte[] encrypted = KMS.getImageCipher(Cipher.ENCRYPT_MODE, key).doFinal(image);
        assertFalse(Arrays.equals(image, encrypted));
        assertArrayEquals(image, KMS.getImageCipher(Cipher.DECRYPT_MODE, key).doFinal(encrypted));
    }
}
