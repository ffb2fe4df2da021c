/*
 * Builds the launch intent for FormSelectUserSearchActivity as a UserChooserIntent, adding a
 * toolbar title and a return-model flag. Each setter returns this for chaining. The static getters
 * read the values back from the delivered Intent, giving null for an unset title and false for an
 * unset flag.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.form.activity.FormSelectUserSearchActivity;

public class OpenSelectUserSearchIntent extends UserChooserIntent {
    private static final String TITLE_TOOLBAR = "com.ekocustom.cpg.intent.extra..titleToolbar";
    private static final String IS_RETURN_MODEL = "com.ekocustom.cpg.intent.extra..isReturnModel";

    public OpenSelectUserSearchIntent(Context context) {
        super(context, FormSelectUserSearchActivity.class);
    }

    public static String getTitleToolbar(Intent intent) {
        return intent.getStringExtra(TITLE_TOOLBAR);
    }

    public OpenSelectUserSearchIntent setTitleToolbar(String title) {
        putExtra(TITLE_TOOLBAR, title);
        return this;
    }

    public static boolean getIsReturnModel(Intent intent) {
        return intent.getBooleanExtra(IS_RETURN_MODEL, false);
    }

    public OpenSelectUserSearchIntent setIsReturnModel(boolean isReturn) {
        putExtra(IS_RETURN_MODEL, isReturn);
        return this;
    }
}
