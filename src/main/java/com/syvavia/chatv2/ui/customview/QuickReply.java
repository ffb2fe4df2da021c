package com.syvavia.chatv2.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The quick-reply choices a bot offers under a chat. */
public class QuickReply extends LinearLayout {
    public QuickReply(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
