package com.syvavia.eko.Activities;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.syvavia.crypto.PinLock;

/** Base of the newer screens: the PIN lock is checked again each time one comes back. */
public class BaseActivityV2 extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        PinLock.recheckWithActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PinLock.recheckWithRequestCode(this, requestCode);
    }
}
