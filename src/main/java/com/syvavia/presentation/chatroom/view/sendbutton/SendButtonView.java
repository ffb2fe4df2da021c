package com.syvavia.presentation.chatroom.view.sendbutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** The floating send button beside the compose bar. */
public class SendButtonView extends AppCompatButton {
    public SendButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
