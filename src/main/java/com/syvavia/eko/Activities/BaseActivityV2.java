package com.syvavia.eko.Activities;

/** Base of the newer screens: like BaseActivity, the PIN lock is checked again each time one comes back. */
public class BaseActivityV2 extends BaseActivity {
}
