/*
 * Builds the launch intent for FormRecipientsDetailActivity, carrying a form id and an integer
 * tier. Its setters return this for chaining, and its static getters read both values back from
 * the delivered Intent.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.form.activity.FormRecipientsDetailActivity;

public class OpenFormRecipientsDetailIntent extends EkoIntent {
    private static final String FORM_ID = "com.ekocustom.cpg.intent.extra..form_id";
    private static final String TIER = "com.ekocustom.cpg.intent.extra..tier";

    public OpenFormRecipientsDetailIntent(Context context) {
        super(context, FormRecipientsDetailActivity.class);
    }

    public OpenFormRecipientsDetailIntent setFormId(String formId) {
        putExtra(FORM_ID, formId);
        return this;
    }

    public static String getFormId(Intent intent) {
        return intent.getStringExtra(FORM_ID);
    }

    public static int getTier(Intent intent) {
        // Returns 0 when no tier was set, the same as a stored 0.
        return intent.getIntExtra(TIER, 0);
    }

    public OpenFormRecipientsDetailIntent setTier(int tier) {
        putExtra(TIER, tier);
        return this;
    }
}
