package com.syvavia.crypto.pinlock.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The PIN screen, opened by OpenPinLockIntent and by PinLock's verification. It is no BaseActivity,
 * so it does not send itself to PIN verification again.
 */
public class PinLockActivity extends AppCompatActivity {
}
