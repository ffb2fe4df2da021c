/*
 * Opens ArchivedThreadActivity, carrying an optional group id that the receiver reads back with
 * getGroupId.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.Thread.ArchivedThreadActivity;

public class OpenArchivedThreadIntent extends EkoIntent {
    private static final String EXTRA_GROUP_ID = EXTRA + "group.id";

    public OpenArchivedThreadIntent(Context ctx) {
        super(ctx, ArchivedThreadActivity.class);
    }

    public OpenArchivedThreadIntent withGroupId(String groupId) {
        this.putExtra(EXTRA_GROUP_ID, groupId);
        return this;
    }

    public static String getGroupId(Intent intent) {
        // Returns null when withGroupId was never called.
        return intent.getStringExtra(EXTRA_GROUP_ID);
    }

}
