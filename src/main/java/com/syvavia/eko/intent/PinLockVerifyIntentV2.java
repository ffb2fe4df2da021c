package com.syvavia.eko.intent;

import android.app.Activity;

import com.syvavia.crypto.pinlock.activity.PinLockActivity;

/** Opens the PIN screen to verify the PIN. */
public class PinLockVerifyIntentV2 extends EkoIntent {
    public PinLockVerifyIntentV2(Activity activity) {
        super(activity, PinLockActivity.class);
    }
}
