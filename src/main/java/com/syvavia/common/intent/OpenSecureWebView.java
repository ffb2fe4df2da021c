/*
 * Builds an Intent that opens SecureWebViewActivity, or a subclass of it, and defines the extras
 * that activity reads. The with-methods write a URL, a done URL, a title and a header flag under
 * fixed keys and return this for chaining. The static getters read the same keys back from a
 * received Intent, so writer and reader share one set of keys.
 */
package com.syvavia.common.intent;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvavia.common.security.SecureWebViewActivity;
import com.syvavia.eko.intent.EkoIntent;

public class OpenSecureWebView extends EkoIntent {
    protected static final String URL = "com.ekocustom.cpg.intent.extra..url";
    protected static final String DONE_URL = "com.ekocustom.cpg.intent.extra..done.url";
    /**
     * The standard Intent.EXTRA_TITLE key, so a title set under it is read here too.
     */
    protected static final String TITLE = Intent.EXTRA_TITLE;
    protected static final String USE_EKO_HEADERS = "com.ekocustom.cpg.intent.extra..ekoheaders";

    public OpenSecureWebView(final @NonNull Context context) {
        super(context, SecureWebViewActivity.class);
    }

    /**
     * Lets subclasses target their own SecureWebViewActivity subclass while reusing the same
     * extras.
     */
    protected OpenSecureWebView(final @NonNull Context context, final @NonNull Class<? extends SecureWebViewActivity> activity) {
        super(context, activity);
    }

    public OpenSecureWebView withUrl(final @Nullable String url) {
        putExtra(OpenSecureWebView.URL, url);
        return this;
    }

    public OpenSecureWebView withDoneUrl(final @Nullable String doneUrl) {
        putExtra(OpenSecureWebView.DONE_URL, doneUrl);
        return this;
    }

    public OpenSecureWebView withTitle(final @Nullable String title) {
        putExtra(OpenSecureWebView.TITLE, title);
        return this;
    }

    /**
     * Only ever sets the flag to true; leaving it unset reads back as false in useEkoHeaders.
     */
    public OpenSecureWebView withEkoHeaders() {
        putExtra(OpenSecureWebView.USE_EKO_HEADERS, true);
        return this;
    }

    /**
     * Returns null when withUrl was never called or was given null, since getStringExtra yields
     * null for a missing key.
     */
    public static @Nullable String getUrl(final @NonNull Intent intent) {
        return intent.getStringExtra(URL);
    }

    public static @Nullable String getDoneUrl(final @NonNull Intent intent) {
        return intent.getStringExtra(DONE_URL);
    }

    public static @Nullable String getTitle(final @NonNull Intent intent) {
        return intent.getStringExtra(TITLE);
    }

    public static boolean useEkoHeaders(final @NonNull Intent intent) {
        // False is the default when the extra is absent, so only intents built with withEkoHeaders
        // report true.
        return intent.getBooleanExtra(USE_EKO_HEADERS, false);
    }
}
