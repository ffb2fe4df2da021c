package com.syvavia.form.activity;

import com.syvavia.eko.Activities.BaseActivity;

/** Opened by its intent builder; shows no content of its own here. */
public class FormInformationActivity extends BaseActivity {
}
