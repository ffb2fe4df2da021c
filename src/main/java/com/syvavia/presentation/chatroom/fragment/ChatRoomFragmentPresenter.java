/*
 * Drives two parts of the chat room screen through the view contract. The floating send button's
 * visibility follows the compose field's text, and each task request from the chat room becomes
 * either a new task or an error dialog.
 */
package com.syvavia.presentation.chatroom.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.syvavia.eko.Utils.Booleans;
import com.syvavia.presentation.chatroom.view.compose.ComposeView;
import com.syvavia.presentation.chatroom.view.compose.ComposeViewLayoutState;
import com.trello.rxlifecycle3.android.FragmentEvent;

import javax.inject.Inject;

public class ChatRoomFragmentPresenter implements ChatRoomFragmentContract.Presenter {
    private final ChatRoomFragmentContract.View view;
    private final ComposeView compose;

    @Inject
    public ChatRoomFragmentPresenter(ChatRoomFragmentContract.View view, ComposeView compose) {
        this.view = view;
        this.compose = compose;
    }

    /** The send button shows while the compose bar has text to send. */
    @Override
    public void onCreate() {
        // Sets the button for the field's current text, since the watcher only reacts to later
        // edits.
        showSendButton();
        compose.getMessageEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showSendButton();
            }
        });
    }

    @Override
    public void onDataReady() {
        // The subscription ends when the fragment's view is destroyed; each call adds one more
        // subscription.
        view.getChatRoom().taskRequests()
                .compose(view.getProvider().<String>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(text -> {
                    // Whitespace-only text such as "  " opens the error dialog; any other text is
                    // passed on untrimmed, so " buy milk " keeps its spaces.
                    if (text.trim().isEmpty()) view.showTaskErrorDialog();
                    else view.createTask(text);
                });
    }

    private void showSendButton() {
        // Visibility is requested exactly when the field holds at least one character, because
        // ComposeView reports AUDIO only for zero length.
        view.getFloatingSendButtonView().setVisibility(Booleans.INSTANCE.toVisibility(compose.getSendButtonState() != ComposeViewLayoutState.AUDIO));
    }
}
