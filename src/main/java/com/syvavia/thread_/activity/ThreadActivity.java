/*
 * Shows one thread's chat. The activity puts its fragment in the content area. After creation it
 * passes the fragment the thread and group ids from the intent, sets up the compose bar and
 * toolbar, and keeps the toolbar title in step with the stored group. It also runs the forwarding
 * action mode, whose single menu item forwards the chat room's selected messages.
 */
package com.syvavia.thread_.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import com.syvavia.Models.ThreadDB;
import com.syvavia.data.group.datastore.local.GroupLocalDataStoreImpl;
import com.syvavia.eko.Activities.BaseActivity;
import com.syvavia.eko.R;
import com.syvavia.realm.ThreadDBGetter;

import io.reactivex.android.schedulers.AndroidSchedulers;

/** Hosts the thread chat screen. */
public class ThreadActivity extends BaseActivity {
    public static final String EXTRA_THREAD_ID = "com.ekocustom.cpg.intent.extra.thread.id";
    public static final String EXTRA_GROUP_ID = "com.ekocustom.cpg.intent.extra.group.id";

    private final DeprecatedThreadFragment fragment = new DeprecatedThreadFragment();
    private ActionMode actionMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is replaced on every onCreate, so a recreated activity shows its new
        // fragment instance.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    /** Runs after onStart, when the fragment's view exists. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        String gid = getIntent().getStringExtra(EXTRA_GROUP_ID);
        fragment.setupChat(getIntent().getStringExtra(EXTRA_THREAD_ID), gid, null);
        fragment.setupComposeBar(gid, "0");
        fragment.getToolbar().setNavigationOnClickListener(view -> finish());
        // The thread's name over its group's title, again when a fetch (off the main thread) stores them.
        new GroupLocalDataStoreImpl().getGroup(gid).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(groups -> {
            // first() limits this to one stored thread of the group. So the toolbar is set at most
            // once per emission, and not at all when the group has no stored thread. An empty
            // group list passes null as the title argument.
            for (ThreadDB thread : ThreadDBGetter.with().gidEqualTo(gid).first().rows()) {
                fragment.updateToolbar(thread.getName(), groups.isEmpty() ? null : groups.get(0).getTitle(), false);
            }
        });
    }

    public void startMessageForwardingActionMode() {
        actionMode = startSupportActionMode(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                menu.add(R.string.general_forward).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // False: the menu built in onCreateActionMode needs no update.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                fragment.getChatRoom().forwardSelected();
                // Finishing here also runs onDestroyActionMode, which clears the field and hides
                // forwarding.
                mode.finish();
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Closed by its own button too: the chat room leaves forwarding mode as well.
                actionMode = null;
                fragment.hideMessageForwarding();
            }
        });
    }

    public void stopMessageForwardingActionMode() {
        // Does nothing when no action mode is open; otherwise onDestroyActionMode does the
        // cleanup.
        if (actionMode != null) actionMode.finish();
    }
}
