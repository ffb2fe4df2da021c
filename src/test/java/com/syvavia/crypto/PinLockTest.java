/*
 * Tests PinLock: its check on resume, which opens PinLockActivity for a result once a key is
 * stored, the activity results that skip that check once, its counter of wrong entries, and the
 * in-memory realm key it accepts.
 */
package com.syvavia.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.syvavia.common.intent.FileProviderIntent;
import com.syvavia.crypto.pinlock.activity.PinLockActivity;
import com.syvavia.form.activity.FormDenyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class PinLockTest {
    /**
     * Application context used both for the key store and for the wrong-entry counter.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Takes the next intent started for a result and checks it targets PinLockActivity with the
     * "type" extra 4 and PinLock.REQUEST_CODE; with nothing started, the component lookup fails.
     */
    private static void assertVerificationOpened(ShadowActivity activity) {
        IntentForResult started = activity.getNextStartedActivityForResult();
        assertEquals(PinLockActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(4, started.intent.getIntExtra("type", 0));
        assertEquals(PinLock.REQUEST_CODE, started.requestCode);
    }

    /**
     * With no key stored, setup starts nothing; once a key is set, a pause and resume is enough to
     * open verification.
     */
    @Test
    public void resumeOpensVerificationOnlyWithAStoredKey() {
        ActivityController<FormDenyActivity> controller = Robolectric.buildActivity(FormDenyActivity.class).setup();
        ShadowActivity activity = shadowOf(controller.get());
        assertNull(activity.getNextStartedActivityForResult());

        PinLock.keyStore(app).set("key");
        controller.pause().resume();
        assertVerificationOpened(activity);
    }

    @Test
    public void listedRequestCodeOrVerifiedPinSkipsOnlyTheNextCheck() {
        PinLock.keyStore(app).set("key");
        ActivityController<FormDenyActivity> controller = Robolectric.buildActivity(FormDenyActivity.class).setup();
        ShadowActivity activity = shadowOf(controller.get());
        // The key is stored before setup, so setup already opened verification; this drops that
        // intent so later checks see only new starts.
        activity.getNextStartedActivityForResult();

        controller.pause();
        // A result for the file provider's request code suppresses the verification on the next
        // resume only, as the following pause and resume opens it again.
        activity.callOnActivityResult(FileProviderIntent.REQUEST_CODE, Activity.RESULT_OK, null);
        controller.resume();
        assertNull(activity.getNextStartedActivityForResult());
        controller.pause().resume();
        assertVerificationOpened(activity);

        controller.pause();
        // A successful PIN result skips the next check, while a cancelled one (below) does not.
        activity.callOnActivityResult(PinLock.REQUEST_CODE, Activity.RESULT_OK, null);
        controller.resume();
        assertNull(activity.getNextStartedActivityForResult());

        controller.pause();
        activity.callOnActivityResult(PinLock.REQUEST_CODE, Activity.RESULT_CANCELED, null);
        controller.resume();
        assertVerificationOpened(activity);
    }

    /**
     * The counter reads 0 when nothing has been added, and each addWrongCount raises it by exactly
     * one.
     */
    @Test
    public void wrongCountGoesUpByOne() {
        assertEquals(0, (int) PinLock.getWrongCount(app).get());
        PinLock.addWrongCount(app);
        assertEquals(1, (int) PinLock.getWrongCount(app).get());
        PinLock.addWrongCount(app);
        assertEquals(2, (int) PinLock.getWrongCount(app).get());
    }

    /**
     * Only a 64-byte key is taken, and it is kept as a copy: changing key[0] to 8 afterwards still
     * leaves 7 stored, and the later 32-byte and null calls leave that stored key in place.
     */
    @Test
    public void setRealmKeyKeepsACopyOf64ByteKeysOnly() {
        byte[] key = new byte[64];
        key[0] = 7;
        PinLock.setRealmKey(key);
        key[0] = 8;
        PinLock.setRealmKey(new byte[32]);
        PinLock.setRealmKey(null);
        assertTrue(PinLock.hasRealmKey());
        assertEquals(7, PinLock.getRealmKey()[0]);
    }
}
