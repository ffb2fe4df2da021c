/*
 * Tests ThreadActivity and its DeprecatedThreadFragment for group "A", whose thread holds a
 * "hello" message and a whitespace-only message. open copies the group (retitled "Team") and the
 * thread into the realm before launching. openUnstored launches with nothing stored. Both wait
 * until the chat room has one row per server message. choose long-presses a row and picks an
 * Action from the dialog that opens, and row and text read the views inside a row.
 */
package com.syvavia.thread_.activity;

import static android.os.Looper.getMainLooper;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.syvavia.Models.GroupDB;
import com.syvavia.Models.ThreadDB;
import com.syvavia.NewGroup.GroupTaskAssigneeChooserActivity;
import com.syvavia.Stream.requests.MessageRequestAction;
import com.syvavia.backend.BackendServer;
import com.syvavia.eko.Utils.RealmUtil;
import com.syvavia.messageforwarding.activity.MessageForwardingActivity;
import com.syvavia.messageforwarding.intent.MessageForwardingIntent;
import com.syvavia.network.request.EkoSpiceExecutor;
import com.syvavia.presentation.chatroom.view.compose.ComposeView;
import com.syvavia.realm.ThreadDBGetter;
import com.syvavia.testing.TestBackend;
import com.syvavia.thread_.dialog.MessageActionDialogFragment.Action;

import io.realm.Realm;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ThreadActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();
    private final BackendServer server = backend.server;
    /**
     * hello and blank hold the server ids of the two messages, in posting order.
     */
    private String gid, tid, hello, blank;
    private ThreadActivity activity;
    private DeprecatedThreadFragment fragment;

    @Before
    public void setUp() throws Exception {
        JSONObject group = server.addGroup("A", "group");
        gid = group.getString("_id");
        tid = group.getJSONObject("thread").getString("_id");
        hello = server.addMessage(tid, "text", "hello", null).getString("_id");
        blank = server.addMessage(tid, "text", " ", null).getString("_id");
    }

    private void open() {
        RealmUtil.executeTransaction(Realm.getDefaultConfiguration(), realm -> {
            // Only the stored copy is retitled "Team" while the server keeps "A". The first test
            // shows both values, "A" as the toolbar title and "Team" as its subtitle.
            realm.copyToRealmOrUpdate(GroupDB.fromJson(server.group(gid).put("title", "Team")));
            realm.copyToRealmOrUpdate(ThreadDB.fromJson(server.thread(tid)));
        });
        openUnstored();
    }

    private void openUnstored() {
        activity = Robolectric.buildActivity(ThreadActivity.class, new Intent(RuntimeEnvironment.getApplication(), ThreadActivity.class)
                .putExtra(ThreadActivity.EXTRA_THREAD_ID, tid).putExtra(ThreadActivity.EXTRA_GROUP_ID, gid)).setup().get();
        // Assumes the thread fragment is the first fragment the activity's manager holds.
        fragment = (DeprecatedThreadFragment) activity.getSupportFragmentManager().getFragments().get(0);
        TestBackend.await(() -> rows().getChildCount() == server.messages(tid).length());
    }

    private ViewGroup rows() {
        // The chat room's first child holds one child per message. In a row, child 1 is the
        // message text, and child 0 is the selector that becomes visible in forwarding mode.
        return (ViewGroup) fragment.getChatRoom().getChildAt(0);
    }

    private View row(int index, int child) {
        return ((ViewGroup) rows().getChildAt(index)).getChildAt(child);
    }

    private void choose(int index, Action action) {
        rows().getChildAt(index).performLongClick();
        shadowOf(getMainLooper()).idle();
        // The dialog's custom container wraps a list of Action values, and the loop scans it for
        // the position equal to the wanted action.
        ListView list = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        int position = 0;
        while (list.getItemAtPosition(position) != action) position++;
        list.performItemClick(null, position, position);
        shadowOf(getMainLooper()).idle();
    }

    private String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void showsMessagesAndMarksRead() throws Exception {
        // Puts a "news" message in another group's thread and forwards it into this thread before
        // opening. That makes three messages, with "news" at row 2.
        String news = server.addMessage(server.addGroup("B", "group").getJSONObject("thread").getString("_id"), "text", "news", null).getString("_id");
        boolean[] sent = {false};
        EkoSpiceExecutor.execute(MessageRequestAction.FORWARD.toRequest().params(new String[] {news}, new String[] {tid})).subscribe(r -> sent[0] = true);
        TestBackend.await(() -> sent[0]);

        open();
        assertNotNull(activity.getSupportActionBar());
        assertEquals("A", fragment.getToolbar().getTitle());
        assertEquals("Team", fragment.getToolbar().getSubtitle());
        assertEquals("hello", text(row(0, 1)));
        assertEquals("news", text(row(2, 1)));
        // Opening the thread must clear the unread count both on the server and in the stored
        // ThreadDB row.
        TestBackend.await(() -> server.thread(tid).optInt("unreadCount") == 0
                && ThreadDBGetter.with()._idEqualTo(tid).rows().get(0).getUnreadCount() == 0);
        // Clicks every ImageButton child of the toolbar, which includes its navigation button. The
        // next assertion expects the activity to finish.
        for (int i = 0; i < fragment.getToolbar().getChildCount(); i++) {
            if (fragment.getToolbar().getChildAt(i) instanceof ImageButton) fragment.getToolbar().getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void threadOnlyOnBackendIsFetchedWithItsGroup() {
        // Nothing is stored, so the thread and its group must be fetched. The subtitle then shows
        // the server's title "A".
        openUnstored();
        assertEquals("hello", text(row(0, 1)));
        assertEquals("A", fragment.getToolbar().getSubtitle());
    }

    @Test
    public void forwardingModeForwardsSelected() {
        open();
        ComposeView compose = fragment.getComposeView();
        View send = fragment.getFloatingSendButtonView();
        // The floating send button stays hidden until the compose field has text.
        assertEquals(GONE, send.getVisibility());
        compose.getMessageEditText().setText("draft");
        assertEquals(VISIBLE, send.getVisibility());

        // FORWARD on row 0 enters selection mode, hiding the compose area and the send button and
        // showing the row selectors. Selecting row 1 and tapping the "Forward" view starts
        // MessageForwardingActivity with both ids in row order and restores compose.
        choose(0, Action.FORWARD);
        assertEquals(GONE, compose.getVisibility());
        assertEquals(GONE, send.getVisibility());
        assertEquals(VISIBLE, row(1, 0).getVisibility());
        row(1, 0).performClick();
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "Forward", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageForwardingActivity.class.getName(), started.getComponent().getClassName());
        assertArrayEquals(new String[] {hello, blank}, MessageForwardingIntent.Companion.getMessageIds(started));
        assertEquals(VISIBLE, compose.getVisibility());
        assertEquals(VISIBLE, send.getVisibility());
    }

    @Test
    public void taskNeedsText() {
        open();
        // TASK on "hello" opens the assignee chooser. On the " " message nothing starts and a
        // dialog asks for a title, so whitespace-only text counts as empty.
        choose(0, Action.TASK);
        assertEquals(GroupTaskAssigneeChooserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        choose(1, Action.TASK);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Please enter a task title", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)));
    }
}
