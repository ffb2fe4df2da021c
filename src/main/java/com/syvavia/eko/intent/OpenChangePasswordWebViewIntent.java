/*
 * Builds the secure web view intent from the parent class, stores a password-expiry token and
 * retargets the intent to ChangePasswordWebViewActivity.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.Login.ChangePasswordWebViewActivity;
import com.syvavia.common.intent.OpenSecureWebView;

public class OpenChangePasswordWebViewIntent extends OpenSecureWebView {
    /**
     * This key is a literal rather than built from EXTRA, so the getter below must keep using this
     * same constant.
     */
    private static final String PASSWORD_EXPIRE_TOKEN = "com.ekocustom.cpg.intent.extra..password_expire_token";

    public OpenChangePasswordWebViewIntent(Context ctx, String value) {
        super(ctx);
        setPasswordExpireToken(value);
        // setClass replaces any component the parent constructor set, so the target is always
        // ChangePasswordWebViewActivity.
        setClass(ctx, ChangePasswordWebViewActivity.class);
    }

    private OpenChangePasswordWebViewIntent setPasswordExpireToken(String value) {
        this.putExtra(PASSWORD_EXPIRE_TOKEN, value);
        return this;
    }

    public static String getPasswordExpireToken(Intent intent) {
        return intent.getStringExtra(PASSWORD_EXPIRE_TOKEN);
    }

}
