/*
 * Wires the thread fragment to its presenter. The factory takes the fragment's view contract and
 * its compose bar as bound instances, and these two are exactly what ChatRoomFragmentPresenter's
 * injectable constructor needs.
 */
package com.syvavia.presentation.chatroom.fragment;

import com.syvavia.presentation.chatroom.view.compose.ComposeView;
import com.syvavia.thread_.activity.DeprecatedThreadFragment;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Module;

/** Gives the thread screen's fragment its presenter; dagger-compiler writes DaggerChatRoomFragmentComponent. */
@Component(modules = ChatRoomFragmentComponent.PresenterModule.class)
public interface ChatRoomFragmentComponent {

    void inject(DeprecatedThreadFragment fragment);

    @Component.Factory
    interface Factory {
        ChatRoomFragmentComponent create(@BindsInstance ChatRoomFragmentContract.View view, @BindsInstance ComposeView compose);
    }

    @Module
    abstract class PresenterModule {
        /**
         * Unscoped, so every injection gets a new presenter.
         */
        @Binds
        abstract ChatRoomFragmentContract.Presenter presenter(ChatRoomFragmentPresenter presenter);
    }
}
