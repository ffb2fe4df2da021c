/*
 * Builds an intent for a user picker screen, by default the task-creation picker, carrying the ids
 * already selected so the receiving screen can read them back with the static getter.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.chatv2.ui.activity.UserPickerActivity;
import com.syvavia.task.ui.activity.TaskCreateUserPickerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OpenTaskUserPickerIntent extends EkoIntent {

    /**
     * Same key string as the chooser intent's selected-user extra, so either class's getter reads
     * this list.
     */
    private static final String EXTRA_SELECTED_USER = "com.ekocustom.cpg.intent.extra..selectedUser";

    public OpenTaskUserPickerIntent(Context context, Class<? extends UserPickerActivity> activityClass) {
        super(context, activityClass);
    }

    public OpenTaskUserPickerIntent(Context context) {
        super(context, TaskCreateUserPickerActivity.class);
    }

    public OpenTaskUserPickerIntent setSelectedUserIds(ArrayList<String> selectedUserIds) {
        putStringArrayListExtra(EXTRA_SELECTED_USER, selectedUserIds);
        return this;
    }

    /**
     * Copies the array into a new ArrayList, because the string-list extra only accepts an
     * ArrayList.
     */
    public OpenTaskUserPickerIntent setSelectedUserIds(String[] selectedUserIds) {
        setSelectedUserIds(new ArrayList<>(Arrays.asList(selectedUserIds)));
        return this;
    }

    public static List<String> getSelectedUserIds(Intent intent) {
        return intent.getStringArrayListExtra(EXTRA_SELECTED_USER);
    }

}
