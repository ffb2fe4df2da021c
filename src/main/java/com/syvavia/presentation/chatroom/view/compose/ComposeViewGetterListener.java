/*
 * Hands out a screen's compose bar; the chat room view contract extends it.
 */
package com.syvavia.presentation.chatroom.view.compose;

public interface ComposeViewGetterListener {
    ComposeView getComposeView();
}
