/*
 * Implements GroupLocalDataStore on the default realm. Every write runs its lambda in one
 * RealmUtil transaction through write, and every live list comes from watch. Group and settings
 * edits read the stored row, change it inside that transaction and write it back. Groups saved
 * from backend JSON keep the lastSeen already stored.
 */
package com.syvavia.data.group.datastore.local

import com.syvavia.Models.GroupDB
import com.syvavia.Models.GroupSettingsDB
import com.syvavia.Models.GroupUserDB
import com.syvavia.Models.ThreadDB
import com.syvavia.Models.UpdateLastSeenRequest
import com.syvavia.domain.group.GroupRequest
import com.syvavia.eko.Utils.RealmUtil
import com.syvavia.realm.GroupDBSingleGetter
import com.syvavia.realm.GroupSettingsDBSingleGetter
import com.syvavia.realm.RealmGetter
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmQuery
import org.json.JSONArray
import org.json.JSONObject

/** Groups, their settings and members in the app's realm. */
class GroupLocalDataStoreImpl : GroupLocalDataStore {

    /**
     * fromAction defers the transaction, so nothing is written until subscription, and each new
     * subscription writes again.
     */
    private fun write(transaction: (Realm) -> Unit): Completable = Completable.fromAction {
        RealmUtil.executeTransaction(Realm.getDefaultConfiguration()) { transaction(it) }
    }

    /**
     * asFlowable emits the matched rows again after each change that affects them, and each
     * emission is copied into a List.
     */
    private fun <T : RealmObject> watch(query: (Realm) -> RealmQuery<T>): Flowable<List<T>> =
        query(Realm.getDefaultInstance()).findAll().asFlowable().map { it.toList() }

    /**
     * defer runs the lookup at subscription. An empty result becomes a NoSuchElementException
     * because a Single cannot emit null.
     */
    private fun <T : RealmObject> first(getter: RealmGetter<T>): Single<T> = Single.defer {
        getter.find().firstOrNull()?.let { Single.just(it) }
            ?: Single.error(NoSuchElementException("nothing stored"))
    }

    /**
     * Does nothing when no group has the id, so the Completable still completes.
     */
    private fun editGroup(groupId: String, change: (GroupDB) -> Unit) = write { realm ->
        realm.where(GroupDB::class.java).equalTo("_id", groupId).findFirst()?.let {
            change(it)
            realm.copyToRealmOrUpdate(it)
        }
    }

    /**
     * When the group has no settings row yet, a new GroupSettingsDB for it is built, changed and
     * inserted, so the first edit creates the row.
     */
    private fun editSettings(groupId: String, change: (GroupSettingsDB) -> Unit) = write { realm ->
        val settings = realm.where(GroupSettingsDB::class.java).equalTo("gid", groupId).findFirst()
            ?: GroupSettingsDB(groupId, null, true)
        change(settings)
        realm.copyToRealmOrUpdate(settings)
    }

    /** Stores each group and its thread, keeping the group's local last-seen time. */
    private fun saveGroups(realm: Realm, groups: List<JSONObject>) {
        for (json in groups) {
            val group = GroupDB.fromJson(json)
            // Carries the stored lastSeen onto the parsed copy, since copyToRealmOrUpdate would
            // otherwise replace it with what fromJson produced. A group not yet stored keeps the
            // parsed value.
            realm.where(GroupDB::class.java).equalTo("_id", group._id).findFirst()?.let {
                group.lastSeen = it.lastSeen
            }
            realm.copyToRealmOrUpdate(group)
            // A group without a "thread" object saves no thread.
            json.optJSONObject("thread")?.let { realm.copyToRealmOrUpdate(ThreadDB.fromJson(it)) }
        }
    }

    /**
     * getJSONObject throws JSONException for an element that is not an object, and it does so
     * inside the write lambda.
     */
    private fun JSONArray.objects(): List<JSONObject> = (0 until length()).map { getJSONObject(it) }

    override fun single(request: GroupSettingsDBSingleGetter): Single<GroupSettingsDB> = first(request)

    override fun single(request: GroupDBSingleGetter): Single<GroupDB> = first(request)

    override fun save(group: JSONObject): Completable = write { saveGroups(it, listOf(group)) }

    override fun save(groups: JSONArray): Completable = write { saveGroups(it, groups.objects()) }

    /**
     * The query filters only by archive state, and types are matched in memory on each emission.
     * For example, types [X] keeps only groups of type X, while an empty list keeps all of them.
     */
    override fun get(request: GroupRequest): Flowable<List<GroupDB>> =
        watch { it.where(GroupDB::class.java).equalTo("isArchived", request.archived) }
            .map { groups -> groups.filter { request.types.isEmpty() || it.type in request.types } }

    /**
     * optString gives an empty string when notificationLevel is absent, and isOpen defaults to
     * true.
     */
    override fun saveSettings(groupId: String, settings: JSONObject): Completable = editSettings(groupId) {
        it.notificationLevel = settings.optString("notificationLevel")
        it.isOpen = settings.optBoolean("isOpen", true)
    }

    override fun getGroup(groupId: String): Flowable<List<GroupDB>> =
        watch { it.where(GroupDB::class.java).equalTo("_id", groupId) }

    override fun getAllGroupDiscoverUnlock(): Flowable<List<GroupDB>> =
        watch { it.where(GroupDB::class.java).equalTo("isUnlocked", true) }

    override fun deleteAllUnlock(): Completable = write {
        it.where(GroupDB::class.java).equalTo("isUnlocked", true).findAll().deleteAllFromRealm()
    }

    override fun saveUnlockBoard(groups: JSONArray): Completable = write { saveGroups(it, groups.objects()) }

    override fun getGroupSettings(groupId: String): Flowable<List<GroupSettingsDB>> =
        watch { it.where(GroupSettingsDB::class.java).equalTo("gid", groupId) }

    override fun getGroupMembers(groupId: String): Flowable<List<GroupUserDB>> =
        watch { it.where(GroupUserDB::class.java).equalTo("gid", groupId) }.map { users -> users.sortedBy { it.position } }

    /**
     * Positions continue from skip. With skip 20, a page of three members gets positions 20, 21
     * and 22.
     */
    override fun saveGroupMembers(groupId: String, members: JSONArray, skip: Int): Completable = write { realm ->
        members.objects().forEachIndexed { i, user ->
            realm.copyToRealmOrUpdate(GroupUserDB(groupId, user.optString("_id"), user.optString("name"), skip + i))
        }
    }

    override fun archiveGroup(groupId: String): Completable = editGroup(groupId) { it.isArchived = true }

    override fun unArchiveGroup(groupId: String): Completable = editGroup(groupId) { it.isArchived = false }

    /**
     * Deletes only the GroupDB rows that have this id.
     */
    override fun leaveGroup(groupId: String): Completable = write {
        it.where(GroupDB::class.java).equalTo("_id", groupId).findAll().deleteAllFromRealm()
    }

    override fun saveNotificationSettings(groupId: String, level: String): Completable =
        editSettings(groupId) { it.notificationLevel = level }

    override fun saveClosedGroupSettings(groupId: String, markGroupAsOpen: Boolean): Completable =
        editSettings(groupId) { it.isOpen = markGroupAsOpen }

    /**
     * groupId is not used here, because the id inside the group JSON picks the row.
     */
    override fun saveGroupUpdate(groupId: String, group: JSONObject): Completable = save(group)

    /**
     * All updates share one transaction.
     */
    override fun saveLastSeen(requestList: List<UpdateLastSeenRequest>): Completable = write { realm ->
        for (request in requestList) {
            realm.where(GroupDB::class.java).equalTo("_id", request.groupId).findFirst()?.let {
                it.lastSeen = request.lastSeen
                realm.copyToRealmOrUpdate(it)
            }
        }
    }

    override fun resetPinChats(): Completable = write { realm ->
        for (group in realm.where(GroupDB::class.java).equalTo("isPinned", true).findAll()) {
            group.isPinned = false
            realm.copyToRealmOrUpdate(group)
        }
    }

    override fun savePinChats(groups: JSONArray): Completable = write { saveGroups(it, groups.objects()) }
}
