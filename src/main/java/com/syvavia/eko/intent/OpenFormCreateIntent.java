/*
 * Launches FormCreateActivity. Chained setters store template, group, thread and form ids and a
 * draft flag as extras, and static getters read each one back from the received intent.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.form.activity.FormCreateActivity;

public class OpenFormCreateIntent extends EkoIntent {
    private static final String FORM_TEMPLATE_ID = EXTRA + ".formTemplateId";
    private static final String GROUP_ID = EXTRA + ".groupId";
    private static final String THREAD_ID = EXTRA + ".threadId";
    private static final String FORM_ID = EXTRA + ".formId";
    /**
     * Each key is EXTRA followed by its suffix; a getter only finds a value stored under the
     * identical key.
     */
    private static final String DRAFT = EXTRA + ".draft";

    public OpenFormCreateIntent(Context ctx) {
        super(ctx, FormCreateActivity.class);
    }

    public OpenFormCreateIntent setFormTemplateId(String value) {
        this.putExtra(FORM_TEMPLATE_ID, value);
        return this;
    }

    public static String getFormTemplateId(Intent intent) {
        // Returns null when the corresponding setter was not called, as do the other string
        // getters here.
        return intent.getStringExtra(FORM_TEMPLATE_ID);
    }

    public OpenFormCreateIntent setGroupId(String value) {
        this.putExtra(GROUP_ID, value);
        return this;
    }

    public static String getGroupId(Intent intent) {
        return intent.getStringExtra(GROUP_ID);
    }

    public OpenFormCreateIntent setThreadId(String value) {
        this.putExtra(THREAD_ID, value);
        return this;
    }

    public static String getThreadId(Intent intent) {
        return intent.getStringExtra(THREAD_ID);
    }

    public OpenFormCreateIntent setFormId(String value) {
        this.putExtra(FORM_ID, value);
        return this;
    }

    public static String getFormId(Intent intent) {
        return intent.getStringExtra(FORM_ID);
    }

    public OpenFormCreateIntent setDraft(boolean value) {
        this.putExtra(DRAFT, value);
        return this;
    }

    public static Boolean isDraft(Intent intent) {
        // getBooleanExtra defaults to false, and the result is autoboxed, so this never returns
        // null.
        return intent.getBooleanExtra(DRAFT, false);
    }

}
