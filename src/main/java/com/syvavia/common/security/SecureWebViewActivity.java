package com.syvavia.common.security;

import com.syvavia.eko.Activities.BaseActivity;

/** Opened by its intent builder; shows no content of its own here. */
public class SecureWebViewActivity extends BaseActivity {
}
