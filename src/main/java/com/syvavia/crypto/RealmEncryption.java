/*
 * Creates and wraps the 64-byte database key. initKey fills the key from SecureRandom. encryptKey
 * wraps it under a key-encryption key with AES/CBC/PKCS5Padding and Base64 without line breaks, so
 * it can be stored as a string, and decryptKey reverses both steps. keyStore and realmFile expose
 * the stored string and the current database file name, which defaults to r1.realm, from the
 * shared-preferences file.
 */
package com.syvavia.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class RealmEncryption {
  private static final String REALM_FILE_KEY = "com.ekocustom.cpg.realm.file.name";

  private static final String KEY_STORE_KEY = "com.ekocustom.cpg.realm.encryption.key";
  private static final String KEY_ALGORITHM = "AES";
  public static final int KEY_LEN_IN_BIT = 512;  //AES max support 256
  /**
   * PinLock.setRealmKey accepts only arrays of exactly this length.
   */
  public static final int KEY_LEN_IN_BYTE = 64;

  public static final String REALM_1 = "r1.realm";
  public static final String REALM_2 = "r2.realm";

  public static Preference<String> keyStore(Context context) {
    final SharedPreferences sharedPreferences = context.getSharedPreferences("Eko.sharedPreferences", Context.MODE_PRIVATE);
    final RxSharedPreferences preferences = RxSharedPreferences.create(sharedPreferences);
    return preferences.getString(KEY_STORE_KEY);
  }

  public static Preference<String> realmFile(Context context) {
    final SharedPreferences sharedPreferences = context.getSharedPreferences("Eko.sharedPreferences", Context.MODE_PRIVATE);
    final RxSharedPreferences preferences = RxSharedPreferences.create(sharedPreferences);
    return preferences.getString(REALM_FILE_KEY, REALM_1);
  }

  /**
   * Always return 64 bytes for 512 KEY length
   */
  public static byte[] initKey() {
    final SecureRandom secureRandom = new SecureRandom();
    byte[] newKey = new byte[KEY_LEN_IN_BYTE];
    // An AES key generator refuses KEY_LEN_IN_BIT, so the key's bytes come straight from
    // SecureRandom.
    secureRandom.nextBytes(newKey);
    return newKey;
  }

  /**
   * kek must be 16, 24 or 32 bytes, otherwise Cipher.init throws InvalidKeyException. A 64-byte
   * dek is a multiple of the 16-byte block, so padding adds one full block: 80 bytes of
   * ciphertext, which Base64 turns into 108 characters.
   */
  public static String encryptKey(byte[] kek, byte[] dek) throws GeneralSecurityException {
    return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, kek, dek), Base64.NO_WRAP);
  }

  /**
   * The input must be Base64 from encryptKey. Android's Base64.decode reports malformed text with
   * IllegalArgumentException, not GeneralSecurityException.
   */
  public static byte[] decryptKey(byte[] kek, String encodedDek) throws GeneralSecurityException {
    return cipher(Cipher.DECRYPT_MODE, kek, Base64.decode(encodedDek, Base64.NO_WRAP));
  }

  private static byte[] cipher(final int opMode, final byte[] kekBytes, final byte[] dekBytes)
      throws GeneralSecurityException {
    final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    final Key secretKeySpec = new SecretKeySpec(kekBytes, KEY_ALGORITHM);
    // Both directions use the same fixed 16-byte IV, so nothing beyond the kek has to be stored to
    // decrypt, and the same kek and dek always give the same string.
    final AlgorithmParameterSpec ivSpec = new IvParameterSpec(new byte[16]);
    cipher.init(opMode, secretKeySpec, ivSpec);
    return cipher.doFinal(dekBytes);
  }
}
