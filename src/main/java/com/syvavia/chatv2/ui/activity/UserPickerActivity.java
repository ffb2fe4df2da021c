package com.syvavia.chatv2.ui.activity;

import com.syvavia.eko.Activities.BaseActivity;

/** Opened by its intent builder; shows no content of its own here. */
public class UserPickerActivity extends BaseActivity {
}
