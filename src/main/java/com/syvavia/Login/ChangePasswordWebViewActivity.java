package com.syvavia.Login;

import com.syvavia.common.security.SecureWebViewActivity;

/** Opened by its intent builder; shows no content of its own here. */
public class ChangePasswordWebViewActivity extends SecureWebViewActivity {
}
