/*
 * Keeps group data in a local store in step with a remote service, and gives callers streams and
 * operations over it. Reads come from the local store, and some of them are merged with a
 * background remote refresh. Writes go to the remote store first and reach the local store only
 * after the remote call emits. Conference, search and sharing-in calls go to the remote store
 * only, and last-seen updates go to the local store only.
 */
package com.syvavia.data.group.repository

import com.syvavia.Models.ConferenceData
import com.syvavia.Models.GroupDB
import com.syvavia.Models.GroupSettingsDB
import com.syvavia.Models.GroupUserDB
import com.syvavia.Models.SharingInGroupResult
import com.syvavia.Models.SharingInGroupSearchResult
import com.syvavia.Models.UpdateLastSeenRequest
import com.syvavia.NewGroup.model.CreateGroup
import com.syvavia.NewGroup.model.CreateGroupResult
import com.syvavia.data.UniqueRepositoryImpl
import com.syvavia.data.group.datastore.local.GroupLocalDataStore
import com.syvavia.data.group.datastore.remote.GroupRemoteDataStore
import com.syvavia.domain.group.GroupRequest
import com.syvavia.eko.Utils.DateUtils
import com.syvavia.realm.GroupDBSingleGetter
import com.syvavia.realm.GroupSettingsDBSingleGetter

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

import org.json.JSONArray
import org.json.JSONObject

import timber.log.Timber

class GroupRepositoryImpl(
    private val localDataStore: GroupLocalDataStore,
    private val remoteDataStore: GroupRemoteDataStore
) :
    UniqueRepositoryImpl<GroupDB>(localDataStore, remoteDataStore), GroupRepository {

    override fun single(request: GroupSettingsDBSingleGetter): Single<GroupSettingsDB> =
        localDataStore.single(request)

    override fun single(request: GroupDBSingleGetter): Single<GroupDB> =
        localDataStore.single(request)

    /**
     * firstOrError fails with NoSuchElementException if the remote stream completes empty. The
     * result is emitted only after the raw response is saved locally, and it is built with the
     * groupType from the request.
     */
    override fun create(groupData: CreateGroup): Single<CreateGroupResult> =
        remoteDataStore.create(groupData)
            .firstOrError()
            .flatMap {
                localDataStore.save(it).andThen(
                    Single.just(
                        CreateGroupResult.fromJson(
                            groupData.groupType,
                            it
                        )
                    )
                )
            }

    override fun get(request: GroupRequest): Flowable<List<GroupDB>> =
        localDataStore.get(request)

    /**
     * Only the first remote response is used, and saving it locally is what completes this
     * Completable.
     */
    override fun sync(types: Array<String>, options: MutableMap<String, Int>): Completable =
        remoteDataStore
            .getByRequest(types, options)
            .firstOrError()
            .flatMapCompletable {
                localDataStore.save(it)
            }

    override fun sync(groupId: String): Completable =
        remoteDataStore
            .getById(groupId)
            .flatMapCompletable {
                localDataStore.save(it)
            }

    override fun syncSettings(groupId: String): Completable =
        remoteDataStore
            .getSettings(groupId)
            .firstOrError()
            .flatMapCompletable {
                localDataStore.saveSettings(groupId, it)
            }

    /**
     * The merged Completable adds no items and only refreshes the local store. onErrorComplete
     * means a failed remote fetch ends that refresh quietly instead of ending the subscriber's
     * stream with an error.
     */
    override fun getGroup(groupId: String): Flowable<List<GroupDB>> =
        localDataStore.getGroup(groupId)
            .mergeWith(sync(groupId).onErrorComplete())

    override fun getAllGroupDiscoverUnlock(): Flowable<List<GroupDB>> =
        localDataStore.getAllGroupDiscoverUnlock()

    /**
     * Old unlock entries are deleted only after the remote call emits, so a network failure leaves
     * the previous entries in place. Deletion finishes before the new entries are saved.
     */
    override fun updateAllGroupDiscoverUnlock(groupType: String): Completable {
        return remoteDataStore
            .getAllGroupDiscoverUnlock(groupType)
            .flatMapCompletable { json ->
                localDataStore.deleteAllUnlock()
                    .andThen(localDataStore.saveUnlockBoard(json))
            }
    }

    override fun getGroupSettings(groupId: String): Flowable<List<GroupSettingsDB>> =
        localDataStore.getGroupSettings(groupId)
            .mergeWith(syncSettings(groupId).onErrorComplete())

    override fun getDirectChatMembers(groupId: String): Flowable<List<GroupUserDB>> {
        // Passing skip 0 and limit 2 fetches only the first two members, and a failure is
        // swallowed as in getGroup.
        return localDataStore.getGroupMembers(groupId)
            .mergeWith(getUpdatedGroupMembers(groupId, 0, 2).onErrorComplete())
    }

    /* Sync partial member data(2 users) for direct chat/group chat */
    private fun getUpdatedGroupMembers(
        groupId: String,
        skip: Int,
        limit: Int
    ): Completable {
        // take(1) keeps only the first remote emission. The skip offset is passed along so the
        // local store knows where this page starts.
        return remoteDataStore.getGroupMembers(groupId, skip, limit)
            .take(1)
            .flatMapCompletable { json ->
                localDataStore.saveGroupMembers(groupId, json, skip)
            }
    }

    /**
     * The local archive flag changes only after the remote call emits. If the remote call fails,
     * local state stays as it was, and the update methods below follow the same rule.
     */
    override fun archiveGroup(groupId: String): Completable =
        remoteDataStore.archiveGroup(groupId)
            .take(1)
            .flatMapCompletable {
                localDataStore.archiveGroup(groupId)
            }

    override fun unArchiveGroup(groupId: String): Completable =
        remoteDataStore.unArchiveGroup(groupId)
            .take(1)
            .flatMapCompletable {
                localDataStore.unArchiveGroup(groupId)
            }

    override fun leaveGroup(groupId: String, userId: String): Completable =
        remoteDataStore.leaveGroup(groupId, userId)
            .take(1)
            .flatMapCompletable {
                localDataStore.leaveGroup(groupId)
            }

    override fun updateNotificationSettings(groupId: String, level: String): Completable =
        remoteDataStore.updateNotificationSettings(groupId, level)
            .take(1)
            .flatMapCompletable {
                localDataStore.saveNotificationSettings(groupId, level)
            }

    /**
     * Completable.defer builds the settings refetch only when the concatenation reaches it, which
     * is after the local save completes. Local settings are then replaced with the server's copy.
     */
    override fun updateClosedGroupSettings(groupId: String, markGroupAsOpen: Boolean): Completable =
        remoteDataStore.updateClosedGroupSettings(groupId, markGroupAsOpen)
            .take(1)
            .flatMapCompletable {
                localDataStore.saveClosedGroupSettings(groupId, markGroupAsOpen)
            }
            .concatWith(Completable.defer { syncSettings(groupId) })

    /**
     * The server's JSON response is stored, not the title argument, so local data matches what the
     * server accepted.
     */
    override fun updateGroupTitle(groupId: String, title: String): Completable =
        remoteDataStore.updateGroupTitle(groupId, title)
            .take(1)
            .flatMapCompletable { json ->
                localDataStore.saveGroupUpdate(groupId, json)
            }

    override fun updateGroupCoverPhoto(groupId: String, url: String): Completable =
        remoteDataStore.updateGroupCoverPhoto(groupId, url)
            .take(1)
            .flatMapCompletable { json ->
                localDataStore.saveGroupUpdate(groupId, json)
            }

    /**
     * These results go straight from the remote store to the caller and are not cached locally.
     */
    override fun getGroupsForSharingIn(page: Int, limit: Int): Single<SharingInGroupResult> =
        remoteDataStore.getGroupsForSharingIn(page, limit)

    override fun searchGroupsForSharingIn(term: String, skip: Int, limit: Int): Single<SharingInGroupSearchResult> =
        remoteDataStore.searchGroupsForSharingIn(term, skip, limit)

    override fun startConference(groupId: String): Single<ConferenceData> =
        remoteDataStore.startConference(groupId)

    override fun startConferenceWithVToken(groupId: String): Single<ConferenceData> =
        remoteDataStore.startConferenceWithVToken(groupId)

    override fun joinConference(
        groupId: String, messageId: String, url: String, params: String
    ): Single<ConferenceData> =
        remoteDataStore.joinConference(groupId, messageId, url, params)

    /**
     * No remote call is made here, so these last-seen values live only in the local store.
     */
    override fun updateLastSeen(
        requestList: List<UpdateLastSeenRequest>
    ): Completable {
        return localDataStore.saveLastSeen(requestList)
    }

    override fun searchMembersInGroup(
        groupId: String,
        keyword: String,
        skip: Int,
        limit: Int
    ): Single<JSONObject> = remoteDataStore.searchMembersInGroup(groupId, keyword, skip, limit)

    /**
     * Pin chat sync
     */
    override fun syncPinChat(): Completable {
        // doOnError only logs. The error still reaches the subscriber, and no local pins are reset
        // when the fetch fails.
        return remoteDataStore.getPinChats()
            .doOnError { Timber.e(it) }
            .flatMapCompletable { savePinChats(it) }
    }

    /**
     * Each array element must hold a "group" object with a "lastActivity" string, or the
     * getJSONObject and getString calls throw JSONException. The group objects are changed in
     * place and then collected in order, so an input of 3 elements gives 3 pinned chats.
     */
    private fun savePinChats(it: JSONArray): Completable {
        Timber.d("Pin chat sync count ${it.length()}")
        val pinChats = JSONArray()
        for (i in 0 until it.length()) {
            val chat = it.getJSONObject(i).getJSONObject("group")
            // lastActivity is replaced by its millisecond value from DateUtils, and each chat is
            // marked pinned and enabled before it is saved.
            chat.put("lastActivity", DateUtils.stringToMillis(chat.getString("lastActivity")))
            chat.put("isPinned", true)
            chat.put("isEnabled", true)
            pinChats.put(chat)
        }
        // Existing pins are reset before the new ones are saved. A chat missing from the response
        // therefore loses its pinned state, and andThen keeps that order.
        return localDataStore.resetPinChats().andThen(localDataStore.savePinChats(pinChats))
    }
}
