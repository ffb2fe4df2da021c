/*
 * Manages a key hierarchy kept in its own database file, key.realm. A master key is derived when
 * the class loads, a KEK is stored wrapped under that master key, and per-id DEKs are stored
 * wrapped under the KEK. getDek looks in an in-memory cache, then in the database, and creates and
 * stores a key when none exists; on failure it falls back to a prefix of the master key. The
 * 16-byte IV, persisted in shared preferences, is both the master key's PBKDF2 salt and the IV for
 * getImageCipher, while key wrapping uses a fixed IV.
 */
package com.syvavia.crypto.kms;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.util.Base64;

import com.syvavia.App.Eko;
import com.syvavia.crypto.PinLock;
import com.syvavia.eko.Utils.RealmUtil;
import com.syvavia.eko.Utils.UniqueIdGenerator;
import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import timber.log.Timber;

public class KMS {

  private static final String TAG = KMS.class.getSimpleName();

  private static final String KEY_ALGORITHM = "AES";
  private static final int DEFAULT_KEY_LENGTH_IN_BIT = 256;
  private static final int DEFAULT_KEY_LENGTH_IN_BYTE = 32;
  private static final String IV_STORE_KEY = "com.ekocustom.cpg.kms.init.vector";

  private static final String CHARSET_UTF_8 = "utf-8";

  /**
   * Must stay above STATIC_KEY: static fields initialize in source order, and initMek uses this
   * array as its salt, so below it initMek would read null.
   */
  private static final byte[] INIT_VECTOR = initIv();

  // Master key derived from the device ID and the first install time
  private static final byte[] STATIC_KEY = initMek();

  /**
   * Holds plain keys: DEKs by their id and the KEK under "kek". Entries stay until clearCache.
   */
  private final ConcurrentHashMap<String, byte[]> mKeyCache;

  private final ConcurrentHashMap<String, String> mTextCache;

  private static final KMS INSTANCE = new KMS();

  public KMS() {
    mKeyCache = new ConcurrentHashMap<>();
    mTextCache = new ConcurrentHashMap<>();
  }

  public static void initialize(Context context) {
    KMS.get().initKek();
  }

  public static KMS get() {
    return INSTANCE;
  }

  public void clearCache() {
    mKeyCache.clear();
    mTextCache.clear();
  }

  /**
   * Every key read and write opens this configuration. deleteRealmIfMigrationNeeded drops the
   * file, and every stored KEK and DEK with it, when the schema changes.
   */
  public static RealmConfiguration getRealmConfig() {
    return new RealmConfiguration.Builder()
        .name("key.realm")
        .deleteRealmIfMigrationNeeded()
        .build();
  }

  /**
   * Returns 0 when the lookup fails, so the master-key input then ends in "0". For example, ID
   * "abc" with install time 255 gives "abcff", and with a failed lookup it gives "abc0".
   */
  private static long getFirstInstallTime(Context context) {
    try {
      PackageInfo pinfo = context.getPackageManager().getPackageInfo("com.ekocustom.cpg", 0);
      return pinfo.firstInstallTime;
    } catch (Exception e) {
      Timber.e(e, "getFirstInstallTime");
    }
    return 0;
  }

  /**
   * genKey catches its own errors, so the fallback to DEFAULT_PIN only covers a failure while
   * building the ID string; it uses the same salt.
   */
  private static byte[] initMek() {
    byte[] newKey;
    try {
      newKey =
          PinLock.genKey(
              (UniqueIdGenerator.getID(Eko.get()) + Long.toHexString(getFirstInstallTime(Eko.get()))).toCharArray(),
              INIT_VECTOR
          );
    } catch (Exception e) {
      Timber.e(e, "initMek error");
      newKey = PinLock.genKey(PinLock.DEFAULT_PIN, INIT_VECTOR);
    }
    return newKey;
  }

  public static byte[] getMek() {
    return STATIC_KEY;
  }

  private static RealmUtil.BetterTransaction getInitKekTransaction() {
    return new RealmUtil.BetterTransaction() {
      @Override
      public void execute(Realm realm) throws Exception {
        realm.copyToRealmOrUpdate(KMS.newKek());
      }
    };
  }

  private void initKek() {
    RealmUtil.executeTransaction(KMS.getRealmConfig(), getInitKekTransaction());
  }

  /**
   * Only the wrapped key and the creation time are kept in the returned object; the plain 32-byte
   * key exists only until this method returns.
   */
  public static KEK newKek() throws GeneralSecurityException {
    byte[] newKek = genKey(DEFAULT_KEY_LENGTH_IN_BIT);
    String eKek = encryptKey(KMS.getMek(), newKek);
    KEK kek = new KEK();
    kek.setEncryptedKey(eKek);
    kek.setCreated(System.currentTimeMillis());
    return kek;
  }

  /**
   * Cached under "kek". When none is stored, one is created and returned. Exceptions return null.
   */
  public byte[] getKek() {
    if (mKeyCache.containsKey("kek")) {
      return mKeyCache.get("kek");
    }

    byte[] kek = null;
    Realm keyRealm = null;
    try {
      keyRealm = Realm.getInstance(KMS.getRealmConfig());
      KEK fetchedKek = keyRealm.where(KEK.class).findFirst();
      // When no KEK is stored, one is written through the same transaction that initialize uses,
      // and the store is queried again.
      if (fetchedKek == null) {
        RealmUtil.executeTransaction(KMS.getRealmConfig(), getInitKekTransaction());
        fetchedKek = keyRealm.where(KEK.class).findFirst();
      }
      // If there is still no KEK, null is returned and nothing is cached, so the next call tries
      // the database again.
      if (fetchedKek != null) {
        kek = decryptKey(KMS.getMek(), fetchedKek.getEncryptedKey());
        mKeyCache.put("kek", kek);
      }

    } catch (Exception ex) {
      Timber.e(ex, "");
    } finally {
      if (keyRealm != null && !keyRealm.isClosed()) {
        keyRealm.close();
      }
    }
    return kek;
  }

  /**
   * The plain key is cached at once under id, so later getDek calls for that id are served from
   * memory.
   */
  public DEK newDek(String id, final byte[] kek, final byte[] newDek) throws GeneralSecurityException {
    String eDek = encryptKey(kek, newDek);
    DEK dek = new DEK();
    dek.setId(id);
    dek.setEncryptedKey(eDek);
    mKeyCache.put(id, newDek);
    return dek;
  }

  public byte[] getDek(String dekId) {
    return getDek(dekId, DEFAULT_KEY_LENGTH_IN_BIT);
  }

  /**
   * len is in bits: the default 256 gives a 32-byte key.
   */
  public byte[] getDek(String dekId, int len) {
    byte[] dek = null;
    if (mKeyCache.containsKey(dekId)) {
      return mKeyCache.get(dekId);
    }

    Realm keyRealm = null;
    try {
      keyRealm = Realm.getInstance(KMS.getRealmConfig());

      DEK fetchedDek = keyRealm.where(DEK.class).equalTo("id", dekId).findFirst();
      if (fetchedDek != null) {
        dek = decryptKey(getKek(), fetchedDek.getEncryptedKey());

      } else {
        dek = genKey(len);
        // A null KEK, when none can be read or stored, makes encryptKey throw and ends in the
        // catch below.
        DEK newDek = newDek(dekId, getKek(), dek);
        keyRealm.beginTransaction();
        keyRealm.copyToRealmOrUpdate(newDek);
        keyRealm.commitTransaction();
      }

      // Reached only on success, with either the decrypted key or the newly stored one.
      mKeyCache.put(dekId, dek);

    } catch (Exception ex) {
      Timber.e(ex, "getDek() error");
      if (keyRealm != null && keyRealm.isInTransaction()) {
        keyRealm.cancelTransaction();
      }
      // The fallback is the first len / 8 bytes of the master key, for example 32 bytes for len
      // 256. It is not cached, so the next call goes back to the database.
      dek = Arrays.copyOf(KMS.getMek(), len / 8);
    } finally {
      if (keyRealm != null && !keyRealm.isClosed()) {
        keyRealm.close();
      }
    }

    return dek;
  }

  /**
   * len is in bits, and the AES KeyGenerator accepts 128, 192 or 256. For any other value, init
   * throws, the error is logged, and the freshly allocated len / 8 byte array is returned.
   */
  private static byte[] genKey(int len) {
    final SecureRandom secureRandom = new SecureRandom();
    byte[] newKey = new byte[len / 8];
    try {
      final KeyGenerator keyGenerator = KeyGenerator.getInstance(KEY_ALGORITHM);
      keyGenerator.init(len, secureRandom);
      newKey = keyGenerator.generateKey().getEncoded();
    } catch (Exception e) {
      Timber.e(e, "Error genKey");
    }
    return newKey;
  }

  public static String encryptKey(byte[] kek, byte[] dek) throws GeneralSecurityException {
    return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, kek, dek), Base64.NO_WRAP);
  }

  public static byte[] decryptKey(byte[] kek, String edek) throws GeneralSecurityException {
    return cipher(Cipher.DECRYPT_MODE, kek, Base64.decode(edek, Base64.NO_WRAP));
  }

  /**
   * Returns an initialized cipher for the caller to stream through. Data encrypted here decrypts
   * only while the same persisted IV is stored.
   */
  public static Cipher getImageCipher(int mode, byte[] key) throws GeneralSecurityException {
    final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    final Key secretKeySpec = new SecretKeySpec(key, KEY_ALGORITHM);
    final AlgorithmParameterSpec ivSpec = new IvParameterSpec(INIT_VECTOR);
    cipher.init(mode, secretKeySpec, ivSpec);
    return cipher;
  }

  /**
   * Same scheme as RealmEncryption's wrapping: a fixed IV, so the output is deterministic and no
   * IV is stored alongside the wrapped key.
   */
  private static byte[] cipher(final int opMode, final byte[] kek, final byte[] dek)
      throws GeneralSecurityException {
    final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    final Key secretKeySpec = new SecretKeySpec(kek, KEY_ALGORITHM);
    final AlgorithmParameterSpec ivSpec = new IvParameterSpec(new byte[16]);
    cipher.init(opMode, secretKeySpec, ivSpec);
    return cipher.doFinal(dek);
  }

  private static Preference<String> keyStore(Context context) {
    final SharedPreferences sharedPreferences = context.getSharedPreferences("Eko.sharedPreferences", Context.MODE_PRIVATE);
    final RxSharedPreferences preferences = RxSharedPreferences.create(sharedPreferences);
    return preferences.getString(IV_STORE_KEY);
  }

  /**
   * On first run it takes 16 bytes from SecureRandom.generateSeed and stores them Base64-encoded,
   * and later runs decode the stored value. Clearing the preference changes both the image-cipher
   * IV and the master key's salt, so earlier wrapped keys no longer decrypt.
   */
  private static byte[] initIv() {
    final Preference<String> keyStore = keyStore(Eko.get());
    byte[] iv;
    if (!keyStore.isSet()) {
      iv = new SecureRandom().generateSeed(16);
      keyStore.set(Base64.encodeToString(iv, Base64.NO_WRAP));
      Timber.i("NEW iv: %s", keyStore.get());
    } else {
      iv = Base64.decode(keyStore.get(), Base64.NO_WRAP);
      Timber.i("OLD iv: %s", keyStore.get());
    }
    return iv;
  }

  public String decrypt(String dekId, String message) {
    return message;
  }

  public String encrypt(String dekId, String message) {
    return message;
  }
}
