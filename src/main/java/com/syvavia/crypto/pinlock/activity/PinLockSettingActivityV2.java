package com.syvavia.crypto.pinlock.activity;

import com.syvavia.eko.Activities.BaseActivity;

/** Opened by its intent builder; shows no content of its own here. */
public class PinLockSettingActivityV2 extends BaseActivity {
}
