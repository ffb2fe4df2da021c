package com.syvavia.presentation.chatroom.fragment;

import com.syvavia.presentation.chatroom.view.compose.ComposeView;

import javax.inject.Inject;

public class ChatRoomFragmentPresenter implements ChatRoomFragmentContract.Presenter {
    private final ChatRoomFragmentContract.View view;
    private final ComposeView compose;

    @Inject
    public ChatRoomFragmentPresenter(ChatRoomFragmentContract.View view, ComposeView compose) {
        this.view = view;
        this.compose = compose;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataReady() {
    }
}
