/*
 * Builds the launch intent for RecipientChooserActivity as a UserChooserIntent and adds one flag.
 * setIsReturnModel stores the flag and returns this; getIsReturnModel reads it back and returns
 * false when it is absent.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.NewGroup.RecipientChooserActivity;

public class OpenRecipientChooserIntent extends UserChooserIntent {
    private static final String IS_RETURN_MODEL = "com.ekocustom.cpg.intent.extra..isReturnModel";

    public OpenRecipientChooserIntent(Context context) {
        super(context, RecipientChooserActivity.class);
    }

    public static boolean getIsReturnModel(Intent intent) {
        return intent.getBooleanExtra(IS_RETURN_MODEL, false);
    }

    public OpenRecipientChooserIntent setIsReturnModel(boolean isReturn) {
        putExtra(IS_RETURN_MODEL, isReturn);
        return this;
    }

}
