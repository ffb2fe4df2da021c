/*
 * Opens the pin-lock setting screen with one flag, read back by isShowDialog, that tells it
 * whether to show a detail dialog.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.crypto.pinlock.activity.PinLockSettingActivityV2;

public class PinLockSettingIntent extends EkoIntent {
    private static final String KEY_SHOW_DIALOG_DETAIL = "com.ekocustom.cpg.intent.extra.show_dialog_detail";

    public PinLockSettingIntent(Context context) {
        super(context, PinLockSettingActivityV2.class);
    }

    /**
     * Defaults to false when the flag was never set.
     */
    public static boolean isShowDialog(Intent intent) {
        return intent.getBooleanExtra(KEY_SHOW_DIALOG_DETAIL, false);
    }

    public PinLockSettingIntent setShowDialog(boolean showDialog) {
        putExtra(KEY_SHOW_DIALOG_DETAIL, showDialog);
        return this;
    }

}
