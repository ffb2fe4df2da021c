/*
 * Shows one chat thread inside a ThreadActivity: a toolbar, the ChatRoom message list, a compose
 * bar and a floating send button, with a presenter injected through a Dagger component built from
 * this fragment and its compose view. Once the view exists, the toolbar is installed and
 * presenter.onCreate runs. setupChat later records the thread id, links the ChatRoom to the
 * activity and to a message-forwarding listener, and then calls presenter.onDataReady. Through the
 * view contract the presenter reads the bound views and tid, asks for a task to be created or an
 * error shown, and ties its work to this fragment's lifecycle.
 */
package com.syvavia.thread_.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.syvavia.App.EkoFragmentV2;
import com.syvavia.chatroom.view.ChatRoom;
import com.syvavia.chatv2.ui.customview.QuickReply;
import com.syvavia.eko.R;
import com.syvavia.eko.Utils.Booleans;
import com.syvavia.eko.Utils.Dialogs;
import com.syvavia.eko.Utils.Utilities;
import com.syvavia.eko.intent.OpenTaskGroupAssigneeChooserIntent;
import com.syvavia.eko.views.DelayedToolbar;
import com.syvavia.messageforwarding.intent.MessageForwardingIntent;
import com.syvavia.presentation.chatroom.fragment.ChatRoomFragmentContract;
import com.syvavia.presentation.chatroom.fragment.DaggerChatRoomFragmentComponent;
import com.syvavia.presentation.chatroom.view.compose.ComposeView;
import com.syvavia.presentation.chatroom.view.compose.ComposeViewGetterListener;
import com.syvavia.presentation.chatroom.view.compose.ComposeViewLayoutState;
import com.syvavia.presentation.chatroom.view.sendbutton.SendButtonView;
import com.syvavia.thread_.model.MessageForwardingListener;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.List;

import javax.inject.Inject;

@Deprecated
public class DeprecatedThreadFragment extends EkoFragmentV2 implements ChatRoomFragmentContract.View, ComposeViewGetterListener {

  @Inject ChatRoomFragmentContract.Presenter presenter;

  @BindView(com.ekocustom.cpg.R.id.toolbar) DelayedToolbar toolbar;
  @BindView(R.id.chat_room) ChatRoom chatRoom;
  @BindView(R.id.compose) ComposeView compose;
  @BindView(R.id.send_fab_menu) SendButtonView sendFab;

  /**
   * Host activity, cast once in onViewCreated; the toolbar setup and forwarding callbacks depend
   * on it, so it is null before that point.
   */
  private ThreadActivity activity;
  /**
   * Thread id stored by setupChat and returned by getTid; null until setupChat runs.
   */
  private String tid;

  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The cast throws ClassCastException if any activity other than ThreadActivity hosts this
    // fragment.
    activity = (ThreadActivity) getActivity();
    initToolbar();
    presenter.onCreate();
  }

  @Override public void injectDependencies() {
    DaggerChatRoomFragmentComponent.factory()
        .create(this, compose)
        .inject(this);
  }

  private void initToolbar() {
    activity.setSupportActionBar(toolbar);
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
  }

  public void markAsRead(String gid) {
    chatRoom.markAsRead(gid);
  }

  public void setupComposeBar(String gid, String sequenceId) {
    chatRoom.subscribe(gid, sequenceId);
  }

  /**
   * Changes only the subtitle and leaves the current title in place.
   */
  public void updateToolbar(String content, boolean unread) {
    toolbar.setSubtitle(content, unread);
  }

  public void updateToolbar(String title, String subtitle, boolean unread) {
    toolbar.setTitle(title);
    toolbar.setSubtitle(subtitle, unread);
  }

  public DelayedToolbar getToolbar() {
    return toolbar;
  }

  @Override public ComposeView getComposeView() {
    return compose;
  }

  public void hideMessageForwarding() {
    chatRoom.hideMessageForwarding();
  }

  public void setupChat(final String tid, final String gid, String input) {
    // Stored before presenter.onDataReady below, so the presenter can already read it through
    // getTid.
    this.tid = tid;
    chatRoom.setActivity(activity);
    // Passes the thread id, whereas markAsRead above forwards whatever id its caller gives.
    chatRoom.markAsRead(tid);
    chatRoom.setMessageForwardingListener(new MessageForwardingListener() {
      @Override public void startMessageForwarding() {
        activity.startMessageForwardingActionMode();
        onMessageForwardingStarted();
      }

      @Override public void stopMessageForwarding() {
        activity.stopMessageForwardingActionMode();
        onMessageForwardingFinished();
      }

      // The id list is copied into an array for the intent. The intent is started from the
      // fragment, so its result comes back to this fragment, unlike createTask, which starts from
      // the activity.
      @Override public void forward(List<String> messageIds) {
        Intent intent = MessageForwardingIntent.Companion.newIntent(activity, gid, tid, messageIds.toArray(new String[0]));
        startActivityForResult(intent, MessageForwardingIntent.Companion.getREQUEST_CODE());
      }
    });
    // Called last, once tid and all ChatRoom wiring are in place.
    presenter.onDataReady();
  }

  public void onMessageForwardingFinished() {
    // The compose bar always returns, but the floating send button's visibility comes from
    // Booleans.toVisibility of whether the compose bar's send state is something other than AUDIO.
    sendFab.setVisibility(Booleans.INSTANCE.toVisibility(compose.getSendButtonState() != ComposeViewLayoutState.AUDIO));
    compose.setVisibility(View.VISIBLE);
  }

  public void onMessageForwardingStarted() {
    // Keyboard and sticker popup are closed before the compose bar is hidden, so neither stays
    // open during the forwarding selection.
    Utilities.hideKeyboard(compose.getMessageEditText());
    compose.showStickerPopup(false);
    sendFab.setVisibility(View.GONE);
    compose.setVisibility(View.GONE);
  }

  @Override public ChatRoom getChatRoom() {
    return chatRoom;
  }

  @Override public QuickReply getQuickReply() {
    return null;
  }

  @Override public SendButtonView getFloatingSendButtonView() {
    return sendFab;
  }

  @Override public void createTask(String content) {
    OpenTaskGroupAssigneeChooserIntent intent = new OpenTaskGroupAssigneeChooserIntent(getContext(), content);
    intent.setIncludeMySelf(true);
    // Started from the activity, so the result for request code 30 is delivered to the activity
    // rather than to this fragment.
    getActivity().startActivityForResult(intent, 30);
  }

  @Override public void showTaskErrorDialog() {
    Dialogs.showError(getFragmentManager(), getString(R.string.tasks_please_enter_task_title));
  }

  @Override public String getTid() {
    return tid;
  }

  @Override protected int getFragmentLayoutRes() {
    return R.layout.fragment_thread_;
  }

  @Override public LifecycleProvider<FragmentEvent> getProvider() {
    // The fragment itself is the lifecycle provider, so Rx work the presenter binds through it
    // follows this fragment's events.
    return this;
  }
}
