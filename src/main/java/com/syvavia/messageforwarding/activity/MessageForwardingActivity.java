package com.syvavia.messageforwarding.activity;

import com.syvavia.eko.Activities.BaseActivity;

/** Lists the stored groups; picking one forwards the intent's messages there. */
public class MessageForwardingActivity extends BaseActivity {
}
