/*
 * Robolectric tests for renaming a thread. Each test stores a thread in the default realm, opens
 * the rename screen on it, types a new name and confirms through the compose view. In one test the
 * thread also exists on the test backend, so it is renamed there and locally. In the other it
 * exists only locally, so the backend refuses, and the screen stays open with the thread marked.
 */
package com.syvavia.chatv2.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.syvavia.Group.NewComposeView;
import com.syvavia.Models.ThreadDB;
import com.syvavia.backend.BackendServer;
import com.syvavia.eko.R;
import com.syvavia.eko.Utils.RealmUtil;
import com.syvavia.eko.intent.ChangeTopicNameIntent;
import com.syvavia.realm.ThreadDBGetter;
import com.syvavia.testing.TestBackend;

import io.realm.Realm;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangeThreadNameActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();
    private final BackendServer server = backend.server;

    /** Stores the thread locally, opens the screen on it, types the name and confirms. */
    private ChangeThreadNameActivity rename(JSONObject thread, String name) throws Exception {
        RealmUtil.executeTransaction(Realm.getDefaultConfiguration(),
                realm -> realm.copyToRealmOrUpdate(ThreadDB.fromJson(thread)));
        ChangeThreadNameActivity activity = Robolectric.buildActivity(ChangeThreadNameActivity.class,
                new ChangeTopicNameIntent(RuntimeEnvironment.getApplication(), thread.getString("_id"))).setup().get();
        NewComposeView compose = activity.findViewById(R.id.composeView);
        // The compose view's first child is the name field and its second is the confirm control.
        EditText field = (EditText) compose.getChildAt(0);
        // The field starts filled with the stored name.
        assertEquals(thread.getString("name"), field.getText().toString());
        field.setText(name);
        compose.getChildAt(1).performClick();
        return activity;
    }

    private static ThreadDB stored(String tid) {
        // Throws when no thread with that id is stored.
        return ThreadDBGetter.with()._idEqualTo(tid).rows().get(0);
    }

    @Test
    public void confirmRenamesOnTheBackendAndLocally() throws Exception {
        JSONObject thread = server.addGroup("Team", "public").getJSONObject("thread");
        String tid = thread.getString("_id");
        ChangeThreadNameActivity activity = rename(thread, "Renamed");
        // Polls until the screen finishes before checking both stores.
        TestBackend.await(activity::isFinishing);
        assertEquals("Renamed", server.thread(tid).getString("name"));
        assertEquals("Renamed", stored(tid).getName());
        // A successful rename leaves sync state 0 on the stored row.
        assertEquals(0, stored(tid).getSyncState());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void refusedRenameMarksTheThreadAndStays() throws Exception {
        // Ids the backend does not know, stored only locally through rename.
        JSONObject thread = new JSONObject().put("_id", "t404").put("gid", "g404").put("name", "Ghost");
        ChangeThreadNameActivity activity = rename(thread, "Renamed");
        TestBackend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Error while changing a topic name, please try again", ShadowToast.getTextOfLatestToast());
        // The refused rename sets sync state 3 but keeps the old local name, and the screen stays
        // open.
        assertEquals(3, stored("t404").getSyncState());
        assertEquals("Ghost", stored("t404").getName());
        assertFalse(activity.isFinishing());
    }
}
