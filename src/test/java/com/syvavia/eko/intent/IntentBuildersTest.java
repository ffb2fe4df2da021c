package com.syvavia.eko.intent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syvavia.chatv2.ui.activity.ChangeThreadNameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntentBuildersTest {
    @Test
    public void smoke() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.startActivity(new ChangeTopicNameIntent(activity, "t1"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChangeThreadNameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("t1", ChangeTopicNameIntent.getThreadId(started));
    }
}
