package com.syvavia.NewGroup;

import com.syvavia.eko.Activities.BaseActivity;

/** Opened by its intent builder; shows no content of its own here. */
public class RecipientChooserActivity extends BaseActivity {
}
