package com.syvavia.thread_.activity;

import com.syvavia.eko.Activities.BaseActivity;

/** Hosts the thread chat screen. */
public class ThreadActivity extends BaseActivity {

    public void startMessageForwardingActionMode() {
    }

    public void stopMessageForwardingActionMode() {
    }
}
