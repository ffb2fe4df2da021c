/*
 * Tests GroupRepositoryImpl end to end against an in-process test backend. Each test seeds the
 * server, calls one repository method, waits with done() until it succeeds, and then checks both
 * the server's JSON and the local rows read back through the repository. The repository uses the
 * real local and remote stores, so server and local data meet only through the code under test.
 * For failure cases, changing() wraps the remote store in a proxy that alters one call's answer,
 * which lets a test force or observe an error without touching the server.
 */
package com.syvavia.data.group.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syvavia.Models.ConferenceData;
import com.syvavia.Models.GroupDB;
import com.syvavia.Models.GroupSettingsDB;
import com.syvavia.Models.GroupType;
import com.syvavia.Models.SharingInGroupResult;
import com.syvavia.Models.UpdateLastSeenRequest;
import com.syvavia.NewGroup.model.CreateGroup;
import com.syvavia.NewGroup.model.CreateGroupResult;
import com.syvavia.backend.BackendServer;
import com.syvavia.core.service.rxsocket.RxRpcCallback;
import com.syvavia.data.group.datastore.local.GroupLocalDataStoreImpl;
import com.syvavia.data.group.datastore.remote.GroupRemoteDataStore;
import com.syvavia.data.group.datastore.remote.GroupRemoteDataStoreImpl;
import com.syvavia.domain.group.GroupRequest;
import com.syvavia.realm.GroupDBSingleGetter;
import com.syvavia.realm.GroupSettingsDBSingleGetter;
import com.syvavia.realm.ThreadDBGetter;
import com.syvavia.testing.TestBackend;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import io.reactivex.subscribers.TestSubscriber;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.UnaryOperator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupRepositoryImplTest {
    /**
     * The rule gives every test its own backend, and server below is the state that backend
     * answers from.
     */
    @Rule
    public final TestBackend backend = new TestBackend();
    private final BackendServer server = backend.server;
    /**
     * Real local and remote stores, so calls travel to the test backend and are written to the
     * same local database the assertions read.
     */
    private final GroupRepositoryImpl repo =
            new GroupRepositoryImpl(new GroupLocalDataStoreImpl(), new GroupRemoteDataStoreImpl());

    /** Waits for the call to succeed; its value, if any. */
    private static <T> T done(TestObserver<T> call) {
        // Only the first value is kept, because the calls tested here emit at most one; a call
        // that completes without a value returns null.
        TestBackend.await(call::isTerminated);
        call.assertNoErrors().assertComplete();
        return call.values().isEmpty() ? null : call.values().get(0);
    }

    private String group(String title, String type) throws JSONException {
        // The server assigns the id, so tests use the returned _id for every later lookup.
        return server.addGroup(title, type).getString("_id");
    }

    private GroupDB local(String gid) {
        // blockingGet throws when the row is absent, so tests that expect no row use
        // test().assertError(NoSuchElementException) instead.
        return repo.single(new GroupDBSingleGetter(gid)).blockingGet();
    }

    /** The program's repository with one remote call's answer changed. */
    private static GroupRepositoryImpl changing(String call, UnaryOperator<Object> change) {
        // Every method call is forwarded to a real remote store, but the answer of any method with
        // the given name is first passed through change. Matching is by name alone, so all
        // overloads with that name are changed.
        GroupRemoteDataStore real = new GroupRemoteDataStoreImpl();
        GroupRemoteDataStore remote = (GroupRemoteDataStore) Proxy.newProxyInstance(
                GroupRemoteDataStore.class.getClassLoader(), new Class<?>[] {GroupRemoteDataStore.class},
                (proxy, method, args) -> method.getName().equals(call)
                        ? change.apply(method.invoke(real, args)) : method.invoke(real, args));
        return new GroupRepositoryImpl(new GroupLocalDataStoreImpl(), remote);
    }

    /**
     * Seeds two groups of type "group" and one "direct", then syncs type "group" with a limit of
     * 1, so only Alpha is stored locally while Bob (wrong type) and Cy (past the limit) are not.
     */
    @Test
    public void syncStoresGroupsWithTheirThreadsAndReadsFollowTheStore() throws Exception {
        String a = group("Alpha", "group"), b = group("Bob", "direct"), c = group("Cy", "group");
        // A mutable copy of the options map is passed, since Map.of returns an immutable map.
        done(repo.sync(new String[] {"group"}, new java.util.HashMap<>(Map.of("limit", 1))).test());
        assertEquals("Alpha", local(a).getTitle());
        repo.single(new GroupDBSingleGetter(b)).test().assertError(NoSuchElementException.class);
        repo.single(new GroupDBSingleGetter(c)).test().assertError(NoSuchElementException.class);

        // getGroup first emits the local rows, which are empty because Bob was never synced, then
        // emits again once its fetch has stored Bob, giving exactly two values.
        TestSubscriber<List<GroupDB>> live = repo.getGroup(b).test();
        TestBackend.await(() -> live.valueCount() == 2);
        assertTrue(live.values().get(0).isEmpty());
        assertEquals("Bob", live.values().get(1).get(0).getTitle());
        // The fetch stores the thread id on the group row and a thread row that points back to the
        // group.
        String tid = server.group(b).getJSONObject("thread").getString("_id");
        assertEquals(tid, local(b).getTid());
        assertEquals(b, ThreadDBGetter.with()._idEqualTo(tid).rows().get(0).getGid());
        // Filtering by type "direct" finds only Bob, while an empty type list finds both stored
        // groups, Alpha and Bob.
        assertEquals(1, repo.get(new GroupRequest(List.of("direct"), false)).blockingFirst().size());
        assertEquals(2, repo.get(new GroupRequest(List.of(), false)).blockingFirst().size());
        live.dispose();
    }

    @Test
    public void createStoresTheGroupBeforeItsResultIsEmitted() throws Exception {
        // The assertion runs inside doOnSuccess, so it fails unless the local row already exists
        // at the moment the result is emitted.
        CreateGroupResult created = done(repo.create(new CreateGroup("Team", GroupType.GROUP, List.of("u1")))
                .doOnSuccess(it -> assertEquals("Team", local(it.getGid()).getTitle())).test());
        JSONObject onServer = server.group(created.getGid());
        assertEquals("group", onServer.getString("type"));
        assertEquals(onServer.getJSONObject("thread").getString("_id"), created.getTid());
        assertEquals("u1", server.members(created.getGid()).getJSONObject(0).getString("_id"));
        assertEquals(GroupType.GROUP, created.getGroupType());
        assertEquals(1, ThreadDBGetter.with()._idEqualTo(created.getTid()).rows().size());
    }

    @Test
    public void archiveUnarchiveAndLeave() throws Exception {
        String gid = group("Alpha", "group");
        server.addMember(gid, "u1", "Ann");
        // Syncing first creates the local row that the archived and non-archived queries below
        // read.
        done(repo.sync(gid).test());
        done(repo.archiveGroup(gid).test());
        assertTrue(server.group(gid).getBoolean("isArchived"));
        // The boolean in GroupRequest picks archived groups: true returns the archived group, and
        // false now returns nothing.
        assertEquals(gid, repo.get(new GroupRequest(List.of(), true)).blockingFirst().get(0).get_id());
        assertTrue(repo.get(new GroupRequest(List.of(), false)).blockingFirst().isEmpty());

        done(repo.unArchiveGroup(gid).test());
        assertFalse(server.group(gid).getBoolean("isArchived"));
        assertFalse(local(gid).isArchived());

        // Leaving removes the member on the server and deletes the local row.
        done(repo.leaveGroup(gid, "u1").test());
        assertEquals(0, server.members(gid).length());
        repo.single(new GroupDBSingleGetter(gid)).test().assertError(NoSuchElementException.class);
    }

    @Test
    public void notificationAndClosedGroupSettings() throws Exception {
        String gid = group("Alpha", "group");
        // Closing the group is checked on both sides: isOpen is false on the server and in the
        // local settings row.
        done(repo.updateClosedGroupSettings(gid, false).test());
        assertFalse(server.settings(gid).getBoolean("isOpen"));
        GroupSettingsDB settings = repo.single(new GroupSettingsDBSingleGetter(gid)).blockingGet();
        assertFalse(settings.isOpen());
        // Only the re-sync that follows brings the level the closed-group call leaves unset.
        assertEquals("all", settings.getNotificationLevel());

        done(repo.updateNotificationSettings(gid, "mention").test());
        assertEquals("mention", server.settings(gid).getString("notificationLevel"));
        // The live query emits the current row as soon as it is subscribed, so the first value can
        // be read without waiting.
        TestSubscriber<List<GroupSettingsDB>> live = repo.getGroupSettings(gid).test();
        assertEquals("mention", live.values().get(0).get(0).getNotificationLevel());
        live.dispose();
    }

    @Test
    public void titleAndCoverPhoto() throws Exception {
        String gid = group("Alpha", "group");
        done(repo.updateGroupTitle(gid, "Beta").test());
        done(repo.updateGroupCoverPhoto(gid, "http://img/c.png").test());
        assertEquals("Beta", server.group(gid).getString("title"));
        assertEquals("http://img/c.png", server.group(gid).getString("coverPhoto"));
        assertEquals("Beta", local(gid).getTitle());
        assertEquals("http://img/c.png", local(gid).getCoverPhoto());
    }

    @Test
    public void sharingInListAndSearch() throws Exception {
        group("Alpha", "group");
        done(repo.archiveGroup(group("Alphas", "group")).test());
        group("Beta", "group");
        group("alphabet", "direct");
        // Four groups are seeded, but the archived "Alphas" is left out of the total of 3.
        SharingInGroupResult page = done(repo.getGroupsForSharingIn(1, 2).test());
        assertEquals(3, page.getTotal());
        assertEquals("alphabet", page.getGroups().get(0).getTitle());
        assertEquals(1, page.getGroups().size());
        // The search ignores case, so "ALPHA" matches Alpha and alphabet, giving a total of 2,
        // while the archived Alphas is still excluded.
        SharingInGroupResult found = done(repo.searchGroupsForSharingIn("ALPHA", 1, 5).test());
        assertEquals(2, found.getTotal());
        assertEquals("alphabet", found.getGroups().get(0).getTitle());
    }

    @Test
    public void startAndJoinConferences() throws Exception {
        String gid = group("Alpha", "group");
        // A plain start gives a room with no video token; the token variant's token decodes from
        // Base64 to the gid, a colon and the room id.
        ConferenceData room = done(repo.startConference(gid).test());
        assertNull(room.getVToken());
        ConferenceData tokened = done(repo.startConferenceWithVToken(gid).test());
        assertEquals(gid + ":" + tokened.getRoomId(),
                new String(Base64.getDecoder().decode(tokened.getVToken()), StandardCharsets.UTF_8));
        ConferenceData joined = done(repo.joinConference(gid, "m1", room.getUrl(), "{}").test());
        assertEquals(room.getRoomId(), joined.getRoomId());
        assertEquals(gid, joined.getGid());
        // Joining with a URL the server does not know fails with the RPC error type rather than
        // completing.
        TestObserver<ConferenceData> unknown = repo.joinConference(gid, "m1", room.getUrl() + "x", "{}").test();
        TestBackend.await(unknown::isTerminated);
        unknown.assertError(RxRpcCallback.Error.class);
    }

    /**
     * A last-seen time written locally must survive a later sync that rewrites the group row from
     * the server.
     */
    @Test
    public void lastSeenIsKeptLocallyAcrossSyncs() throws Exception {
        String gid = group("Alpha", "group");
        done(repo.sync(gid).test());
        done(repo.updateLastSeen(List.of(new UpdateLastSeenRequest(gid, 1234L))).test());
        assertEquals(1234L, local(gid).getLastSeen());
        done(repo.sync(gid).test());
        assertEquals(1234L, local(gid).getLastSeen());
    }

    @Test
    public void searchMembers() throws Exception {
        String gid = group("Alpha", "group");
        server.addMember(gid, "u1", "Ann");
        server.addMember(gid, "u2", "Bob");
        server.addMember(gid, "u3", "Joanna");
        // "AN" matches Ann and Joanna regardless of case, so the total is 2, while the returned
        // page holds one user, u3.
        JSONObject found = done(repo.searchMembersInGroup(gid, "AN", 1, 5).test());
        assertEquals(2, found.getInt("total"));
        assertEquals("u3", found.getJSONArray("users").getJSONObject(0).getString("_id"));
        assertEquals(1, found.getJSONArray("users").length());
    }

    @Test
    public void pinChatSyncPinsWhatTheServerPinsAndAnEmptyAnswerUnpinsAll() throws Exception {
        String a = group("Alpha", "group"), b = group("Beta", "group");
        // Both groups are pinned on the server; a sync pins them locally and copies the server's
        // ISO lastActivity as epoch milliseconds.
        server.setPinned(a, true);
        server.setPinned(b, true);
        done(repo.syncPinChat().test());
        assertTrue(local(a).isPinned());
        assertEquals(Instant.parse(server.group(a).getString("lastActivity")).toEpochMilli(), local(a).getLastActivity());

        // Once the server unpins a, the next sync unpins it locally and leaves b pinned; when b is
        // unpinned too, the server's empty answer unpins everything.
        server.setPinned(a, false);
        done(repo.syncPinChat().test());
        assertFalse(local(a).isPinned());
        assertTrue(local(b).isPinned());

        server.setPinned(b, false);
        done(repo.syncPinChat().test());
        assertFalse(local(b).isPinned());
    }

    @Test
    public void getGroupKeepsEmittingLocalRowsWhenTheSyncFails() throws Exception {
        String gid = group("Alpha", "group");
        done(repo.sync(gid).test());
        // Stopping the server makes getById fail; the proxy only observes that error through
        // doOnError, so the test knows when the failure has happened.
        server.stop();
        AtomicBoolean failed = new AtomicBoolean();
        TestSubscriber<List<GroupDB>> live = changing("getById",
                fetch -> ((Single<?>) fetch).doOnError(e -> failed.set(true))).getGroup(gid).test();
        TestBackend.await(failed::get);
        // The write goes through the other repository instance, but it lands in the same local
        // database that live is watching.
        done(repo.updateLastSeen(List.of(new UpdateLastSeenRequest(gid, 1L))).test());
        // The failed fetch neither errors nor ends the stream: live holds the first local rows and
        // then the rows with lastSeen 1.
        live.assertNoErrors().assertNotComplete().assertValueCount(2);
        assertEquals(gid, live.values().get(0).get(0).get_id());
        assertEquals(1L, live.values().get(1).get(0).getLastSeen());
        live.dispose();
    }

    @Test
    public void pinChatEntryWithoutGroupFailsTheSyncBeforeAnyReset() throws Exception {
        String a = group("Alpha", "group"), b = group("Beta", "group");
        server.setPinned(a, true);
        done(repo.syncPinChat().test());
        server.setPinned(a, false);
        server.setPinned(b, true);
        // After a real sync pins a, the server switches its pin to b, and the proxy appends an
        // empty object to the pin answer, which makes the sync throw JSONException.
        TestObserver<Void> sync = changing("getPinChats",
                pins -> ((Single<JSONArray>) pins).map(it -> it.put(new JSONObject()))).syncPinChat().test();
        TestBackend.await(sync::isTerminated);
        sync.assertError(JSONException.class);
        // a is still pinned and b was never stored, so the failure happens before any local pin
        // state is reset or written.
        assertTrue(local(a).isPinned());
        repo.single(new GroupDBSingleGetter(b)).test().assertError(NoSuchElementException.class);
    }
}
