package com.syvavia.thread_.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A part of a message row, filled by the row's renderer. */
public class LinkPreviewView extends LinearLayout {
    public LinkPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
