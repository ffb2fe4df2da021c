/*
 * Opens the task assignee detail screen for one task, passing the task id as an extra that
 * getTaskId reads back, or null when none was put.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.task.ui.activity.TaskAssigneeDetailActivity;

public class TaskAssigneeDetailIntent extends EkoIntent {

    private static final String EXTRA_TASK_ID = "com.ekocustom.cpg.intent.extra..taskId";

    public TaskAssigneeDetailIntent(Context context, String taskId) {
        super(context, TaskAssigneeDetailActivity.class);

        putExtra(EXTRA_TASK_ID, taskId);
    }

    public static String getTaskId(Intent intent) {
        return intent.getStringExtra(EXTRA_TASK_ID);
    }

}
