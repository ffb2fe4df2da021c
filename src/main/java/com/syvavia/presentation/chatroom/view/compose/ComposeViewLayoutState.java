package com.syvavia.presentation.chatroom.view.compose;

/** What the compose bar's send button offers: recording audio while no text is typed, else sending. */
public enum ComposeViewLayoutState {
    AUDIO,
    SEND
}
