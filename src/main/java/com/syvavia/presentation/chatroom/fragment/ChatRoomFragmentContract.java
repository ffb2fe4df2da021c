/*
 * Splits the chat room screen into a view and a presenter. The view hands the presenter its
 * widgets and lifecycle through the getters, and it gets task outcomes back through createTask or
 * showTaskErrorDialog.
 */
package com.syvavia.presentation.chatroom.fragment;

import com.syvavia.chatroom.view.ChatRoom;
import com.syvavia.chatv2.ui.customview.QuickReply;
import com.syvavia.presentation.chatroom.view.compose.ComposeViewGetterListener;
import com.syvavia.presentation.chatroom.view.sendbutton.SendButtonView;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.FragmentEvent;

public interface ChatRoomFragmentContract {

    interface View extends ComposeViewGetterListener {
        ChatRoom getChatRoom();

        QuickReply getQuickReply();

        SendButtonView getFloatingSendButtonView();

        void createTask(String content);

        void showTaskErrorDialog();

        String getTid();

        LifecycleProvider<FragmentEvent> getProvider();
    }

    interface Presenter {
        void onCreate();

        void onDataReady();
    }
}
