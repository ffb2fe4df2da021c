/*
 * Builds the intent that opens ChangeThreadNameActivity with a thread id. getThreadId reads that
 * id back and gives null when the extra is absent.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.chatv2.ui.activity.ChangeThreadNameActivity;

public class ChangeTopicNameIntent extends EkoIntent {
    private static final String EXTRA_THREAD_ID = EXTRA + "thread.id";

    public ChangeTopicNameIntent(Context context, String threadId) {
        super(context, ChangeThreadNameActivity.class);
        putExtra(EXTRA_THREAD_ID, threadId);
    }

    public static String getThreadId(Intent intent) {
        return intent.getStringExtra(EXTRA_THREAD_ID);
    }
}
