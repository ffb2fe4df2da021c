package com.syvavia.eko.Activities;

import android.content.Intent;

import com.syvavia.crypto.PinLock;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/** Base of the app's screens: the PIN lock is checked again each time one comes back. */
public class BaseActivity extends RxAppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        PinLock.recheckWithActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A verified PIN skips the next check as a listed request code does; a cancelled one does not.
        if (requestCode == PinLock.REQUEST_CODE && resultCode == RESULT_OK) {
            getIntent().putExtra(PinLock.class.getSimpleName(), false);
        } else {
            PinLock.recheckWithRequestCode(this, requestCode);
        }
    }
}
