/*
 * Launches FormInformationActivity, carrying a form id that the receiving activity reads back with
 * getFormId.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.form.activity.FormInformationActivity;

public class OpenFormInformationIntent extends EkoIntent {
    private static final String FORM_ID = EXTRA + ".form_id";

    public OpenFormInformationIntent(Context ctx) {
        super(ctx, FormInformationActivity.class);
    }

    public OpenFormInformationIntent setFormId(String id) {
        this.putExtra(FORM_ID, id);
        return this;
    }

    public static String getFormId(Intent intent) {
        // Returns null if setFormId was never called.
        return intent.getStringExtra(FORM_ID);
    }

}
