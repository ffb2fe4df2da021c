/*
 * Builds the viewer's launch intent and reads it back. Messages travel only as an ordered list of
 * ids, plus the id to start at, and the static getters return those values on the receiving side.
 */
package com.syvavia.chatv2.media.preview;

import android.content.Context;
import android.content.Intent;

import com.syvavia.Models.MessageDB;
import com.syvavia.eko.intent.EkoIntent;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ChatImageViewerIntent extends EkoIntent {

    private static final String EXTRA_MESSAGES = "com.ekocustom.cpg.intent.extra.messages";
    private static final String EXTRA_START_POSITION = "com.ekocustom.cpg.intent.extra.start.position";

    protected ChatImageViewerIntent(Context context, Class<?> type) {
        super(context, type);
    }

    public ChatImageViewerIntent addMessages(List<MessageDB> messages) {
        // Ids keep the order of the given list. A later call overwrites the earlier list under the
        // same key.
        ArrayList<String> ids = Lists.newArrayList();
        for (MessageDB message : messages) {
            ids.add(message.get_id());
        }
        putStringArrayListExtra(EXTRA_MESSAGES, ids);

        return this;
    }

    public ChatImageViewerIntent startAt(String messageId) {
        putExtra(EXTRA_START_POSITION, messageId);

        return this;
    }

    public static List<String> getMessages(Intent intent) {
        ArrayList<String> ids = intent.getStringArrayListExtra(EXTRA_MESSAGES);
        // A missing extra yields an empty list rather than null. The start id, by contrast, is
        // null when it was never set.
        return ids == null ? Collections.<String>emptyList() : ids;
    }

    public static String getStartPosition(Intent intent) {
        return intent.getStringExtra(EXTRA_START_POSITION);
    }
}
