/*
 * Builds the launch intent for GroupSelectAssigneeActivity as a UserChooserIntent. It takes the
 * group id at construction, so every intent it builds carries one, and the static getter reads
 * that id back from the delivered Intent.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.form.activity.GroupSelectAssigneeActivity;

public class OpenGroupSelectAssigneeIntent extends UserChooserIntent {
    private static final String GROUP_ID = "com.ekocustom.cpg.intent.extra..groupId";

    public OpenGroupSelectAssigneeIntent(Context context, String groupId) {
        super(context, GroupSelectAssigneeActivity.class);
        this.putExtra(GROUP_ID, groupId);
    }

    public static String getGroupId(Intent intent) {
        return intent.getStringExtra(GROUP_ID);
    }

}
