package com.syvavia.presentation.chatroom.view.compose;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/** The compose bar under a chat: the message field. */
public class ComposeView extends LinearLayout {
    private final EditText messageEditText;

    public ComposeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        messageEditText = new EditText(context);
        addView(messageEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ComposeViewLayoutState getSendButtonState() {
        return messageEditText.getText().length() == 0 ? ComposeViewLayoutState.AUDIO : ComposeViewLayoutState.SEND;
    }

    public EditText getMessageEditText() {
        return messageEditText;
    }

    /** This compose bar has no sticker popup to show or close. */
    public void showStickerPopup(boolean show) {
    }
}
