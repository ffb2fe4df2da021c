/*
 * Tests MessageForwarder and MessageForwardingActivity against a BackendServer started by the
 * TestBackend rule. setUp creates the groups "Source" and "Target" on the server and posts two
 * text messages, "one" and "two", to Source's thread. Each test either copies a group into the
 * realm with store or leaves it only on the server. It then starts forwarding, answers the
 * ConfirmDialogFragment through answer, and checks one of three things: the Booleans collected in
 * result, the host activity's result and dialogs, or the messages now in Target's thread.
 */
package com.syvavia.messageforwarding.model;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.syvavia.Models.GroupDB;
import com.syvavia.Models.ThreadDB;
import com.syvavia.backend.BackendServer;
import com.syvavia.common.dialog.ConfirmDialogFragment;
import com.syvavia.eko.R;
import com.syvavia.eko.Utils.RealmUtil;
import com.syvavia.messageforwarding.activity.MessageForwardingActivity;
import com.syvavia.messageforwarding.intent.MessageForwardingIntent;
import com.syvavia.realm.ThreadDBGetter;
import com.syvavia.testing.TestBackend;

import io.realm.Realm;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class MessageForwarderTest {
    /**
     * Records every onNext value, error and completion of the forwardToGroup observable. A new
     * subscriber is created for each test.
     */
    private final TestSubscriber<Boolean> result = new TestSubscriber<>();
    @Rule
    public final TestBackend backend = new TestBackend();
    private final BackendServer server = backend.server;
    private JSONObject source, target;
    private String gid, tid;
    private String[] ids;
    private AppCompatActivity host;

    @Before
    public void setUp() throws Exception {
        // addGroup returns the group's JSON, and its nested "thread" object carries the thread id
        // that messages are posted to and read from.
        source = server.addGroup("Source", "group");
        target = server.addGroup("Target", "group");
        gid = target.getString("_id");
        tid = target.getJSONObject("thread").getString("_id");
        String from = source.getJSONObject("thread").getString("_id");
        // The ids keep posting order, "one" then "two". The first screen test relies on this when
        // it finds "two" at index 1 of Target's messages.
        ids = new String[] {server.addMessage(from, "text", "one", null).getString("_id"), server.addMessage(from, "text", "two", null).getString("_id")};
    }

    /**
     * Writes the group and its thread into the default realm in one transaction, so the app finds
     * them locally. Tests that skip this go down the path that fetches the group from the server.
     */
    private static void store(JSONObject group) {
        RealmUtil.executeTransaction(Realm.getDefaultConfiguration(), realm -> {
            realm.copyToRealmOrUpdate(GroupDB.fromJson(group));
            realm.copyToRealmOrUpdate(ThreadDB.fromJson(group.getJSONObject("thread")));
        });
    }

    /**
     * Each call sets up a new host activity. The forward starts only when result subscribes.
     */
    private void forward(String groupId) {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MessageForwarder.Factory.create().forwardToGroup(host, host.getSupportFragmentManager(), groupId, "Target", ids).subscribe(result);
    }

    private void answer(int button) {
        // Polls until the confirm fragment has been added, since that can follow asynchronous
        // work. After the click, idle runs the handlers that the click posted.
        TestBackend.await(() -> host.getSupportFragmentManager().findFragmentByTag(ConfirmDialogFragment.TAG) != null);
        ((AlertDialog) ((ConfirmDialogFragment) host.getSupportFragmentManager().findFragmentByTag(ConfirmDialogFragment.TAG)).getDialog()).getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Opens the forwarding screen for Source's id, thread "t1" and both message ids. The first
     * child of the content view is the group list.
     */
    private ListView screen() throws Exception {
        host = Robolectric.buildActivity(MessageForwardingActivity.class,
                MessageForwardingIntent.Companion.newIntent(RuntimeEnvironment.getApplication(), source.getString("_id"), "t1", ids)).setup().get();
        return (ListView) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void screenListsBackendGroupsAndForwardsToPicked() throws Exception {
        store(source);
        ListView list = screen();
        // The stored Source group is listed at once. Target appears only after the server's groups
        // load and the count reaches 2.
        assertEquals("Source", list.getItemAtPosition(0));
        TestBackend.await(() -> list.getCount() == 2);
        assertEquals("Target", list.getItemAtPosition(1));
        // Picking position 1 (Target) and confirming finishes the activity with RESULT_OK, and
        // Target's thread then holds both messages in order.
        list.performItemClick(null, 1, 1);
        answer(BUTTON_POSITIVE);
        TestBackend.await(host::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        assertEquals("two", server.messages(tid).getJSONObject(1).getString("data"));
    }

    @Test
    public void screenShowsForwardingErrorAndStays() throws Exception {
        // "g404" exists only in the realm, so the list grows to three entries. Forwarding to it
        // makes the server call fail, and the test expects the server-error dialog with the
        // activity left open.
        store(new JSONObject().put("_id", "g404").put("title", "Gone").put("type", "group")
                .put("thread", new JSONObject().put("_id", "t404").put("gid", "g404")));
        ListView list = screen();
        TestBackend.await(() -> list.getCount() == 3);
        list.performItemClick(null, 0, 0);
        answer(BUTTON_POSITIVE);
        TestBackend.await(() -> host.getString(R.string.error_server_description).equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        assertFalse(host.isFinishing());
    }

    @Test
    public void groupOnlyOnBackendIsFetchedFirst() throws Exception {
        // Target is not stored locally. Forwarding still succeeds with two true values, posts both
        // messages, and leaves exactly one thread row for the group in the realm.
        forward(gid);
        answer(BUTTON_POSITIVE);
        TestBackend.await(() -> result.getValueCount() == 2);
        assertEquals(Arrays.asList(true, true), result.getOnNextEvents());
        assertEquals(2, server.messages(tid).length());
        assertEquals(1, ThreadDBGetter.with().gidEqualTo(gid).rows().size());
    }

    @Test
    public void cancelEmitsFalseAndCompletes() {
        // With the group stored, cancelling emits a single false, completes the stream and posts
        // nothing.
        store(target);
        forward(gid);
        answer(BUTTON_NEGATIVE);
        result.assertValues(false);
        result.assertCompleted();
        assertEquals(0, server.messages(tid).length());
    }

    @Test
    public void unknownGroupErrs() {
        // "g404" is neither stored nor on the server, so the stream errs before any dialog has to
        // be answered.
        forward("g404");
        TestBackend.await(() -> !result.getOnErrorEvents().isEmpty());
    }
}
