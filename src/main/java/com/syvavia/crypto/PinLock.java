/*
 * Keeps the PIN-lock settings and decides when an activity must show the PIN verification screen.
 * The wrong-attempt count, waiting time, enable flag and fingerprint-error flag live in one
 * private shared-preferences file. Each is read through an RxSharedPreferences wrapper and written
 * directly with apply(). genKey stretches a PIN and salt into a 256-bit key with PBKDF2, and a
 * process-wide volatile realmKey holds a 64-byte key, with a shared sentinel array meaning "no
 * key". recheckWithRequestCode can mark an activity's intent so that the next recheckWithActivity
 * skips verification once, and recheckWithActivity removes that mark before it decides.
 */
package com.syvavia.crypto;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.syvavia.common.intent.FileProviderIntent;
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper;
import com.syvavia.eko.Activities.BaseActivity;
import com.syvavia.eko.Activities.BaseActivityV2;
import com.syvavia.eko.intent.PinLockVerifyIntentV2;
import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.common.collect.ImmutableList;

import java.security.spec.KeySpec;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import timber.log.Timber;

public class PinLock {

  public static final String TAG = PinLock.class.getSimpleName();

  private static final String PREFERENCE_KEY = "com.ekocustom.cpg.pin.lock";

  private static final String PREFERENCE_KEY2 = "com.ekocustom.cpg.pin.lock2";

  private static final String PREFERENCE_KEY_COUNT = "com.ekocustom.cpg.pin.lock.count";

  private static final String PREFERENCE_KEY_TIME = "com.ekocustom.cpg.pin.lock.time";

  private static final String PREFERENCE_ENABLE_KEY = "com.ekocustom.cpg.pin.lock.enable";

  private static final String PREFERENCE_ERROR_FINGERPRINT = "com.ekocustom.cpg.pin.lock.enablefingerprint";

  private static final int KEY_LENGTH_IN_BIT = 256;

  public static final int REQUEST_CODE = 13838;

  public static final char DEFAULT_PIN[] = {'1', '2', '3', '4'};

  public static final byte DEFAULT_SALT[] = new byte[1];

  /**
   * Sentinel for "no key": hasRealmKey and setRealmKey compare by reference, so a different array
   * with equal contents still counts as a real key.
   */
  private static final byte[] nullRealmKey = new byte[RealmEncryption.KEY_LEN_IN_BYTE];

  /**
   * volatile so that a key set on one thread is seen by readers on other threads without locking;
   * it starts as the sentinel.
   */
  private static volatile byte[] realmKey = nullRealmKey;

  private static ImmutableList<Integer> requestCodeIgnorePinlock;

  static {
    // contains only tests membership, so the repeated 1 and 10 have no extra effect.
    requestCodeIgnorePinlock = ImmutableList.<Integer>builder()
          .add(1)
          .add(9)
          .add(10)
          .add(FileProviderIntent.REQUEST_CODE)
          .add(1)
          .add(2)
          .add(4)
          .add(5)
          .add(7)
          .add(8)
          .add(10)
          .add(11)
          .add(12)
          .add(13)
          .add(16)
          .add(17)
          .build();
  }

  public PinLock() {
  }

  public static Preference<String> keyStore(Context context) {
    final SharedPreferences sharedPreferences = context.getSharedPreferences("Eko.sharedPreferences", Context.MODE_PRIVATE);
    final RxSharedPreferences preferences = RxSharedPreferences.create(sharedPreferences);
    return preferences.getString(PinLock.PREFERENCE_KEY);
  }

  /**
   * Uses PBKDF2-HMAC-SHA1 with 1000 iterations and a 256-bit output, giving 32 bytes. If the
   * factory or the derivation throws, the error is logged and the freshly allocated 32-byte array
   * is returned unchanged, so the caller can't tell a failure from the return value.
   */
  public static byte[] genKey(char[] pin, byte[] salt) {
    byte[] encoded = new byte[32];
    try {
      final SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
      KeySpec keySpec = new PBEKeySpec(pin, salt, 1000, KEY_LENGTH_IN_BIT);
      encoded = factory.generateSecret(keySpec).getEncoded();
    } catch (Exception e) {
      Timber.e(e, TAG);
    }

    return encoded;
  }

  public static boolean hasRealmKey() {
    return realmKey != nullRealmKey;
  }

  /**
   * Returns the stored array itself rather than a copy, so writing into the result changes the
   * shared key.
   */
  public static byte[] getRealmKey() {
    return realmKey;
  }

  /**
   * Passing the sentinel itself resets the key to "no key". A non-null array of exactly
   * KEY_LEN_IN_BYTE (64) bytes is copied, so later changes to the caller's array don't reach the
   * stored key. Null or any other length, for example a 32-byte genKey result, is ignored and the
   * previous key stays.
   */
  public static void setRealmKey(byte[] key) {
    if (nullRealmKey == key) {
      realmKey = nullRealmKey;
    } else if (key != null && key.length == RealmEncryption.KEY_LEN_IN_BYTE) {
      byte[] nativeKey = new byte[RealmEncryption.KEY_LEN_IN_BYTE];
      System.arraycopy(key, 0, nativeKey, 0, nativeKey.length);
      realmKey = nativeKey;
    }
  }

  public static Preference<Integer> getWrongCount(final Context context) {
    final SharedPreferences sharedPreferences = context.getSharedPreferences("Eko.sharedPreferences", Context.MODE_PRIVATE);
    final RxSharedPreferences preferences = RxSharedPreferences.create(sharedPreferences);
    return preferences.getInteger(PinLock.PREFERENCE_KEY_COUNT, 0);
  }

  /**
   * Reads the count, which defaults to 0 when unset, then writes count + 1; for example, a stored
   * 2 becomes 3. apply() writes asynchronously, but the in-memory preferences already hold the new
   * value.
   */
  public static void addWrongCount(final Context context) {
    int num = 0;
    if (getWrongCount(context).get() != null) {
      num = getWrongCount(context).get();
    }
    final SharedPreferences sharedPreferences = context.getSharedPreferences("Eko.sharedPreferences", Context.MODE_PRIVATE);
    sharedPreferences.edit().putInt(PinLock.PREFERENCE_KEY_COUNT, num + 1).apply();
  }

  public static Preference<Long> getWaitingTime(final Context context) {
    final SharedPreferences sharedPreferences = context.getSharedPreferences("Eko.sharedPreferences", Context.MODE_PRIVATE);
    final RxSharedPreferences preferences = RxSharedPreferences.create(sharedPreferences);
    return preferences.getLong(PinLock.PREFERENCE_KEY_TIME, 0L);
  }

  public static void setWaitingTime(final Context context, final long time) {
    final SharedPreferences sharedPreferences = context.getSharedPreferences("Eko.sharedPreferences", Context.MODE_PRIVATE);
    sharedPreferences.edit().putLong(PinLock.PREFERENCE_KEY_TIME, time).apply();
  }

  public static Preference<Boolean> getEnablePin(final Context context) {
    final SharedPreferences sharedPreferences = context.getSharedPreferences("Eko.sharedPreferences", Context.MODE_PRIVATE);
    final RxSharedPreferences preferences = RxSharedPreferences.create(sharedPreferences);
    return preferences.getBoolean(PinLock.PREFERENCE_ENABLE_KEY, false);
  }

  public static void setEnablePin(final Context context,boolean newValue) {
    final SharedPreferences sharedPreferences = context.getSharedPreferences("Eko.sharedPreferences", Context.MODE_PRIVATE);
    sharedPreferences.edit().putBoolean(PinLock.PREFERENCE_ENABLE_KEY,newValue).apply();
  }

  public static Preference<Boolean> getFingerprintError(final Context context) {
    final SharedPreferences sharedPreferences = context.getSharedPreferences("Eko.sharedPreferences", Context.MODE_PRIVATE);
    final RxSharedPreferences preferences = RxSharedPreferences.create(sharedPreferences);
    return preferences.getBoolean(PinLock.PREFERENCE_ERROR_FINGERPRINT, false);
  }

  public static void setFingerprintError(final Context context,boolean newValue) {
    final SharedPreferences sharedPreferences = context.getSharedPreferences("Eko.sharedPreferences", Context.MODE_PRIVATE);
    sharedPreferences.edit().putBoolean(PinLock.PREFERENCE_ERROR_FINGERPRINT,newValue).apply();
  }

  /**
   * A code in requestCodeIgnorePinlock, such as FileProviderIntent.REQUEST_CODE, stores false
   * under the class's simple name in the activity's intent. Any other code leaves the intent
   * untouched.
   */
  public static void recheckWithRequestCode(Activity activity, int requestCode) {
    if (!isPinLockSupportedForRequestedCode(requestCode))
      activity.getIntent().putExtra(PinLock.class.getSimpleName(), false);
  }

  /**
   * Checks run in order: a lock must be configured, the activity must extend one of the two base
   * classes, and only then is the intent flag read.
   */
  public static void recheckWithActivity(Activity activity) {
    if (!isEnabled())
      return;
    if (!activitySupportsPinLock(activity))
      return;
    // The flag is read before it is removed; it defaults to true, so an intent without the flag is
    // verified.
    final boolean enabledForActivity = pinLockEnabledForActivity(activity);
    // The flag counts for this check only, so a false one skips just this verification.
    activity.getIntent().removeExtra(PinLock.class.getSimpleName());
    if (!enabledForActivity)
      return;

    // The result comes back to the activity under REQUEST_CODE (13838).
    openVerificationScreen(activity);
  }

  /**
   * Depends only on the stored key string being non-empty, not on the getEnablePin flag.
   */
  public static boolean isEnabled() {
    return !EkoSharedPreferencesSingleWrapper.INSTANCE.pinLockKey().isEmpty();
  }

  private static boolean activitySupportsPinLock(final Activity activity) {
    return activity instanceof BaseActivity || activity instanceof BaseActivityV2;
  }

  private static boolean pinLockEnabledForActivity(final Activity activity) {
    return activity.getIntent().getBooleanExtra(PinLock.class.getSimpleName(), true);
  }

  private static void openVerificationScreen(final Activity activity) {
    activity.startActivityForResult(
      new PinLockVerifyIntentV2(activity)
        .putExtra("type", 4),
      REQUEST_CODE
    );
  }

  private static boolean isPinLockSupportedForRequestedCode(int requestCode) {
    return !requestCodeIgnorePinlock.contains(requestCode);
  }

}
