package com.syvavia.chatroom.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.syvavia.thread_.model.MessageForwardingListener;

/** The messages of a thread. */
public class ChatRoom extends LinearLayout {
    private Activity activity;
    private MessageForwardingListener messageForwardingListener;

    public ChatRoom(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void markAsRead(String threadId) {
    }

    public void subscribe(String groupId, String sequenceId) {
    }

    public void setMessageForwardingListener(MessageForwardingListener listener) {
        this.messageForwardingListener = listener;
    }

    public void hideMessageForwarding() {
    }
}
