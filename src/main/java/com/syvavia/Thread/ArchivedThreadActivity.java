package com.syvavia.Thread;

import com.syvavia.eko.Activities.BaseActivity;

/** Opened by its intent builder; shows no content of its own here. */
public class ArchivedThreadActivity extends BaseActivity {
}
