/*
 * Builds the launch intent for PinLockActivity with one boolean flag. setShowDialog stores the
 * flag and returns this for chaining; isShowDialog reads it from the delivered Intent and returns
 * false when it was never set.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.crypto.pinlock.activity.PinLockActivity;

public class OpenPinLockIntent extends EkoIntent {
    private static final String KEY_SHOW_DIALOG_FINGERPRINT = "com.ekocustom.cpg.intent.extra.show_dialog_fingerprint";

    public OpenPinLockIntent(final Context context) {
        super(context, PinLockActivity.class);
    }

    public static boolean isShowDialog(final Intent intent) {
        return intent.getBooleanExtra(KEY_SHOW_DIALOG_FINGERPRINT, false);
    }

    public OpenPinLockIntent setShowDialog(final boolean show) {
        putExtra(KEY_SHOW_DIALOG_FINGERPRINT, show);
        return this;
    }
}
