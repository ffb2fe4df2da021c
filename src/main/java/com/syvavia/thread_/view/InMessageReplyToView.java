package com.syvavia.thread_.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A part of a message row, filled by the row's renderer. */
public class InMessageReplyToView extends LinearLayout {
    public InMessageReplyToView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
