/*
 * Builds the intent that opens the group task assignee chooser with a group id and an optional
 * task title, and reads both back on the receiving side.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.NewGroup.GroupTaskAssigneeChooserActivity;

public class OpenTaskGroupAssigneeChooserIntent extends UserChooserIntent {
    private static final String GROUP_ID = "com.ekocustom.cpg.intent.extra..groupId";
    public static final String TASK_TITLE = "com.ekocustom.cpg.intent.extra..taskTitle";

    public OpenTaskGroupAssigneeChooserIntent(Context context, String groupId) {
        super(context, GroupTaskAssigneeChooserActivity.class);
        putExtra(GROUP_ID, groupId);
    }

    /**
     * Returns this subtype for chaining, so call it before any inherited setter, because those
     * return the base chooser type.
     */
    public OpenTaskGroupAssigneeChooserIntent setTaskTitle(String title) {
        putExtra(TASK_TITLE, title);
        return this;
    }

    public static String getGroupId(Intent intent) {
        return intent.getStringExtra(GROUP_ID);
    }

    public static String getTaskTitle(Intent intent) {
        return intent.getStringExtra(TASK_TITLE);
    }
}
