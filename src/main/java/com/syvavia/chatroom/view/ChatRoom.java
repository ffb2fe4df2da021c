/*
 * A scrolling list of one thread's messages, each row a checkbox and the message text, rebuilt by
 * show() whenever the repository emits a list or the mode changes. subscribe() makes sure the
 * group's thread is stored locally, then follows its messages and syncs newer ones. A long press
 * opens an action dialog: the task action emits the text on taskRequests, and the forward action
 * enters forwarding mode, where checkboxes appear and selected ids gather until forwardSelected
 * hands them on or hideMessageForwarding leaves the mode. setActivity and
 * setMessageForwardingListener must be called before a row is long-pressed.
 */
package com.syvavia.chatroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.syvavia.Models.MessageDB;
import com.syvavia.Models.ThreadDB;
import com.syvavia.core.service.rxsocket.RxRpcCallback;
import com.syvavia.data.message.datastore.local.MessageLocalDataStoreImpl;
import com.syvavia.data.message.datastore.remote.MessageRemoteDataStoreImpl;
import com.syvavia.data.message.repository.MessageRepositoryImpl;
import com.syvavia.data.thread.datastore.local.ThreadLocalDataStoreImpl;
import com.syvavia.data.thread.datastore.remote.ThreadRemoteDataStoreImpl;
import com.syvavia.data.thread.repository.ThreadRepositoryImpl;
import com.syvavia.eko.Utils.Booleans;
import com.syvavia.messageforwarding.request.GetGroupRequest;
import com.syvavia.network.request.EkoSpiceBaseObserver;
import com.syvavia.network.request.EkoSpiceExecutor;
import com.syvavia.realm.ThreadDBGetter;
import com.syvavia.rx.BaseCompletableObserver;
import com.syvavia.thread_.dialog.MessageActionDialogFragment;
import com.syvavia.thread_.model.MessageForwardingListener;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The messages of a thread; in forwarding mode each row can be selected. */
public class ChatRoom extends ScrollView {
    /**
     * One repository per view, used by follow both for reading and for syncing.
     */
    private final MessageRepositoryImpl repository = new MessageRepositoryImpl(new MessageLocalDataStoreImpl(), new MessageRemoteDataStoreImpl());
    private final PublishSubject<String> taskRequests = PublishSubject.create();
    /**
     * Selected message ids outlive redraws; show re-checks each box from this set.
     */
    private final Set<String> selected = new HashSet<>();
    private final LinearLayout rows;
    /**
     * The last list shown, kept so mode changes can redraw the rows without fetching again.
     */
    private List<MessageDB> messages = new ArrayList<>();
    /**
     * Decides whether show makes the checkboxes visible.
     */
    private boolean forwarding;
    /**
     * Set only by follow; disposed when the view leaves the window.
     */
    private Disposable subscription;
    private FragmentActivity activity;
    private MessageForwardingListener messageForwardingListener;

    public ChatRoom(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void markAsRead(String threadId) {
        // Builds a new thread repository on each call.
        new ThreadRepositoryImpl(new ThreadLocalDataStoreImpl(), new ThreadRemoteDataStoreImpl())
                .markAsRead(threadId).subscribe(new BaseCompletableObserver());
    }

    /**
     * Shows the stored messages of the group's thread and fetches those after sequenceId. A thread
     * not stored yet is fetched with its group first.
     */
    public void subscribe(String groupId, String sequenceId) {
        // When the query finds a stored thread, its messages are followed at once.
        if (!ThreadDBGetter.with().gidEqualTo(groupId).first().rows().isEmpty()) {
            follow(groupId, sequenceId);
            return;
        }
        EkoSpiceExecutor.execute(GetGroupRequest.create(groupId).params(groupId)).subscribe(new EkoSpiceBaseObserver() {
            @Override
            public void onNext(RxRpcCallback.Result result) {
                // Following waits for the group request to emit; if it emits nothing, no messages
                // are shown.
                follow(groupId, sequenceId);
            }
        });
    }

    private void follow(String groupId, String sequenceId) {
        for (ThreadDB thread : ThreadDBGetter.with().gidEqualTo(groupId).first().rows()) {
            // Each list the repository emits replaces the shown rows.
            subscription = repository.get(thread.get_id()).subscribe(this::show);
            // sequenceId must hold a decimal integer, e.g. "42" becomes 42; otherwise
            // Integer.parseInt throws NumberFormatException.
            repository.sync(thread.get_id(), Integer.parseInt(sequenceId)).subscribe(new BaseCompletableObserver());
        }
    }

    /** The text of each message the user turns into a task. */
    public Observable<String> taskRequests() {
        return taskRequests;
    }

    public void setMessageForwardingListener(MessageForwardingListener listener) {
        this.messageForwardingListener = listener;
    }

    public void hideMessageForwarding() {
        // Leaving the mode twice is a no-op, so the listener hears stop only once per start.
        if (!forwarding) return;
        forwarding = false;
        // Cleared before the redraw, so no box comes back checked.
        selected.clear();
        show(messages);
        // The listener must have been set, since it is called without a null check.
        messageForwardingListener.stopMessageForwarding();
    }

    /** Hands the selected messages, in thread order, to the listener. */
    public void forwardSelected() {
        List<String> ids = new ArrayList<>();
        // Walking the messages rather than the set keeps thread order: with messages a, b, c and
        // selected {c, a}, ids is [a, c]. Selected ids no longer among the messages are left out.
        for (MessageDB message : messages) {
            if (selected.contains(message.get_id())) ids.add(message.get_id());
        }
        messageForwardingListener.forward(ids);
    }

    private void show(List<MessageDB> messages) {
        this.messages = messages;
        // Every row is rebuilt from scratch on each call.
        rows.removeAllViews();
        for (MessageDB message : messages) {
            String id = message.get_id();
            CheckBox box = new CheckBox(getContext());
            box.setVisibility(Booleans.INSTANCE.toVisibility(forwarding));
            // Checked before the listener is attached, so restoring the state does not touch the
            // set.
            box.setChecked(selected.contains(id));
            box.setOnCheckedChangeListener((view, checked) -> {
                if (checked) selected.add(id);
                else selected.remove(id);
            });
            TextView text = new TextView(getContext());
            text.setText(message.getData());
            LinearLayout row = new LinearLayout(getContext());
            row.addView(box);
            row.addView(text);
            row.setOnLongClickListener(view -> showActions(message));
            rows.addView(row);
        }
    }

    private boolean showActions(MessageDB message) {
        // activity must be set, since its fragment manager shows the dialog.
        MessageActionDialogFragment.builder().addForward().addTask().build()
                .show(activity.getSupportFragmentManager()).result()
                .subscribe(action -> {
                    // The task action works in both modes; any other action only starts forwarding
                    // when it is off, so in forwarding mode it changes nothing.
                    if (action == MessageActionDialogFragment.Action.TASK) {
                        taskRequests.onNext(message.getData());
                    } else if (!forwarding) {
                        forwarding = true;
                        // The pressed message is selected before the redraw, so its box appears
                        // checked.
                        selected.add(message.get_id());
                        show(messages);
                        messageForwardingListener.startMessageForwarding();
                    }
                });
        // Returning true marks the long press as handled, so no click follows it.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // subscription is null until follow has run.
        if (subscription != null) subscription.dispose();
        super.onDetachedFromWindow();
    }
}
