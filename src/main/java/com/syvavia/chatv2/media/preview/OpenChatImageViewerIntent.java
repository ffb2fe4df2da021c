/*
 * An intent builder whose target is ChatImageViewerActivity.
 */
package com.syvavia.chatv2.media.preview;

import android.content.Context;

/** Opens the chat media viewer. */
public class OpenChatImageViewerIntent extends ChatImageViewerIntent {
    public OpenChatImageViewerIntent(Context context) {
        super(context, ChatImageViewerActivity.class);
    }
}
