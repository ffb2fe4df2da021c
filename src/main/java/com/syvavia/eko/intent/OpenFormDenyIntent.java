/*
 * Launches FormDenyActivity with the ids, value, label, type and selected option index of a form
 * action. Each field has a chained setter and a matching static getter that reads the same key,
 * and the string getters return null when a field was never set.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.form.activity.FormDenyActivity;

public class OpenFormDenyIntent extends EkoIntent {
    private static final String FORM_ID = EXTRA + ".form_id";
    private static final String FORM_ACTION_ID = EXTRA + ".form_action_id";
    private static final String FORM_VALUE = EXTRA + ".form_value";
    private static final String FORM_INDEX = EXTRA + ".form_index";
    private static final String FORM_LABEL = EXTRA + ".form_label";
    private static final String FORM_TYPE = EXTRA + ".form_type";

    public OpenFormDenyIntent(Context ctx) {
        super(ctx, FormDenyActivity.class);
    }

    public OpenFormDenyIntent setFormId(String id) {
        this.putExtra(FORM_ID, id);
        return this;
    }

    public static String getFormId(Intent intent) {
        return intent.getStringExtra(FORM_ID);
    }

    public OpenFormDenyIntent setFormActionId(String id) {
        this.putExtra(FORM_ACTION_ID, id);
        return this;
    }

    public static String getFormActionId(Intent intent) {
        return intent.getStringExtra(FORM_ACTION_ID);
    }

    public OpenFormDenyIntent setValue(String id) {
        this.putExtra(FORM_VALUE, id);
        return this;
    }

    public OpenFormDenyIntent setIndexOption(int index) {
        // Stored as an int, so it must be read with getIntExtra; a string or long put under this
        // key would not be returned.
        this.putExtra(FORM_INDEX, index);
        return this;
    }

    public static String getValue(Intent intent) {
        return intent.getStringExtra(FORM_VALUE);
    }

    public OpenFormDenyIntent setLabel(String id) {
        this.putExtra(FORM_LABEL, id);
        return this;
    }

    public static String getLabel(Intent intent) {
        return intent.getStringExtra(FORM_LABEL);
    }

    /**
     * Overrides Intent.setType, so on this class the string is stored as an extra and the intent's
     * MIME type is never set; the narrower return type keeps chaining.
     */
    @Override
    public OpenFormDenyIntent setType(String id) {
        this.putExtra(FORM_TYPE, id);
        return this;
    }

    public static String getType(Intent intent) {
        return intent.getStringExtra(FORM_TYPE);
    }

    public static int getIndexOption(Intent intent) {
        // -1 marks an unset index, keeping it distinct from a real first option at 0.
        return intent.getIntExtra(FORM_INDEX, -1);
    }

}
