package com.syvavia.task.ui.activity;

import com.syvavia.chatv2.ui.activity.UserPickerActivity;

/** Opened by its intent builder; shows no content of its own here. */
public class TaskCreateUserPickerActivity extends UserPickerActivity {
}
