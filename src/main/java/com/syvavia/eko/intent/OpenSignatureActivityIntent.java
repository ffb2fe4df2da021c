/*
 * Builds the launch intent for FormSignatureActivity and reads its extras back. Each setter stores
 * one string, int or boolean under a private key and returns this for chaining, and the matching
 * static getter reads that key from the delivered Intent. Unset strings read as null, the index as
 * 0 and the signature-required flag as false.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.form.activity.FormSignatureActivity;

public class OpenSignatureActivityIntent extends EkoIntent {
    /**
     * These keys have a single dot before the suffix, so they differ from the double-dot form_id
     * key in OpenFormPreviewIntent; the form ids of the two intents are not stored under the same
     * key.
     */
    private static final String KEY_FORM_ID = "com.ekocustom.cpg.intent.extra.form_id";
    private static final String KEY_LABEL = "com.ekocustom.cpg.intent.extra.label";
    private static final String KEY_ACTION_ID = "com.ekocustom.cpg.intent.extra.action_id";
    private static final String KEY_TYPE = "com.ekocustom.cpg.intent.extra.type";
    private static final String KEY_VALUE = "com.ekocustom.cpg.intent.extra.value";
    private static final String KEY_INDEX = "com.ekocustom.cpg.intent.extra.index";
    private static final String KEY_SIGNATURE_REQUIRE = "com.ekocustom.cpg.intent.extra.signature_require";
    private static final String KEY_CONFIRM_MESSAGE = "com.ekocustom.cpg.intent.extra.confirm_msg";
    private static final String KEY_REASON = "com.ekocustom.cpg.intent.extra.reason";

    public OpenSignatureActivityIntent(Context context) {
        super(context, FormSignatureActivity.class);
    }

    public OpenSignatureActivityIntent setFormId(String formId) {
        putExtra(KEY_FORM_ID, formId);
        return this;
    }

    public static String getFormId(Intent intent) {
        return intent.getStringExtra(KEY_FORM_ID);
    }

    public OpenSignatureActivityIntent setActionId(String actionId) {
        putExtra(KEY_ACTION_ID, actionId);
        return this;
    }

    public static String getActionId(Intent intent) {
        return intent.getStringExtra(KEY_ACTION_ID);
    }

    public OpenSignatureActivityIntent setLabel(String label) {
        putExtra(KEY_LABEL, label);
        return this;
    }

    public static String getLabel(Intent intent) {
        return intent.getStringExtra(KEY_LABEL);
    }

    // Stores the type as an extra instead of setting the intent's MIME type
    @Override
    public OpenSignatureActivityIntent setType(String type) {
        putExtra(KEY_TYPE, type);
        return this;
    }

    /**
     * Reads the type from the extra written by setType, not from Intent.getType, which would
     * return the MIME type instead.
     */
    public static String getType(Intent intent) {
        return intent.getStringExtra(KEY_TYPE);
    }

    public OpenSignatureActivityIntent setValue(String value) {
        putExtra(KEY_VALUE, value);
        return this;
    }

    public static String getValue(Intent intent) {
        return intent.getStringExtra(KEY_VALUE);
    }

    public OpenSignatureActivityIntent setIndex(int index) {
        putExtra(KEY_INDEX, index);
        return this;
    }

    /**
     * Returns 0 when no index was set, which cannot be told apart from a stored index of 0.
     */
    public static int getIndex(Intent intent) {
        return intent.getIntExtra(KEY_INDEX, 0);
    }

    public OpenSignatureActivityIntent setSignatureRequire(boolean signatureRequire) {
        putExtra(KEY_SIGNATURE_REQUIRE, signatureRequire);
        return this;
    }

    /**
     * Returns false when the flag was never set, so the getter reports no requirement unless
     * setSignatureRequire(true) was called.
     */
    public static boolean getIsSignatureRequire(Intent intent) {
        return intent.getBooleanExtra(KEY_SIGNATURE_REQUIRE, false);
    }

    public OpenSignatureActivityIntent setConfirmMessage(String confirmMessage) {
        putExtra(KEY_CONFIRM_MESSAGE, confirmMessage);
        return this;
    }

    public static String getConfirmMessage(Intent intent) {
        return intent.getStringExtra(KEY_CONFIRM_MESSAGE);
    }

    public OpenSignatureActivityIntent setReason(String reason) {
        putExtra(KEY_REASON, reason);
        return this;
    }

    public static String getReason(Intent intent) {
        return intent.getStringExtra(KEY_REASON);
    }
}
