package com.syvavia.eko.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * A toolbar that queues subtitles and shows them one after another, each for the delay before the
 * next one replaces it; the last one stays.
 */
public class DelayedToolbar extends Toolbar implements Runnable {
    protected final List<CharSequence> mSubtitles = new ArrayList<>();
    protected Handler mHandler;
    protected long delay = 1000L;

    public DelayedToolbar(Context context) {
        super(context);
    }

    public DelayedToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DelayedToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Queues the subtitle; without animation it replaces the queue and shows at once. */
    public void setSubtitle(CharSequence subtitle, boolean animation) {
        if (!animation) {
            stop();
            mSubtitles.clear();
        }
        mSubtitles.add(subtitle);
        if (mHandler == null) {
            setDelayedSubtitle();
        }
    }

    /** Shows the first queued subtitle and schedules the next turn. */
    protected void setDelayedSubtitle() {
        super.setSubtitle(mSubtitles.get(0));
        mHandler = new Handler();
        mHandler.postDelayed(this, delay);
    }

    @Override
    public void run() {
        mHandler = null;
        if (mSubtitles.size() > 1) {
            mSubtitles.remove(0);
            setDelayedSubtitle();
        }
    }

    private void stop() {
        if (mHandler != null) {
            mHandler.removeCallbacks(this);
            mHandler = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
