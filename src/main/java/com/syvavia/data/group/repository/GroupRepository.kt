/*
 * Contract that callers use for groups. Read methods return Flowables of row lists, which can emit
 * more than once, or Singles for a one-time lookup. sync and update methods return Completables
 * that report only success or failure. Sharing, search and conference methods return Singles
 * carrying the results.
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
import com.syvavia.domain.group.GroupRequest
import com.syvavia.realm.GroupDBSingleGetter
import com.syvavia.realm.GroupSettingsDBSingleGetter
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import org.json.JSONObject

interface GroupRepository {
    /**
     * Same signature as GroupLocalDataStore.single.
     */
    fun single(request: GroupSettingsDBSingleGetter): Single<GroupSettingsDB>
    fun single(request: GroupDBSingleGetter): Single<GroupDB>
    /**
     * Yields a CreateGroupResult, whereas GroupRemoteDataStore.create emits a raw JSONObject.
     */
    fun create(groupData: CreateGroup): Single<CreateGroupResult>
    fun get(request: GroupRequest): Flowable<List<GroupDB>>
    /**
     * Takes the same arguments as GroupRemoteDataStore.getByRequest, but returns only completion
     * and no data.
     */
    fun sync(types: Array<String>, options: MutableMap<String, Int>): Completable
    fun sync(groupId: String): Completable
    fun syncSettings(groupId: String): Completable
    fun getGroup(groupId: String): Flowable<List<GroupDB>>
    fun getAllGroupDiscoverUnlock(): Flowable<List<GroupDB>>
    /**
     * Takes groupType, like the remote call of the same name, while the read above takes no
     * arguments.
     */
    fun updateAllGroupDiscoverUnlock(groupType: String): Completable
    fun getGroupSettings(groupId: String): Flowable<List<GroupSettingsDB>>
    /**
     * Has the same element type as GroupLocalDataStore.getGroupMembers.
     */
    fun getDirectChatMembers(groupId: String): Flowable<List<GroupUserDB>>
    fun archiveGroup(groupId: String): Completable
    fun unArchiveGroup(groupId: String): Completable
    /**
     * Needs userId, as GroupRemoteDataStore.leaveGroup does, while the local leaveGroup takes only
     * groupId.
     */
    fun leaveGroup(groupId: String, userId: String): Completable
    fun updateNotificationSettings(groupId: String, level: String): Completable
    fun updateClosedGroupSettings(groupId: String, markGroupAsOpen: Boolean): Completable
    fun updateGroupTitle(groupId: String, title: String): Completable
    fun updateGroupCoverPhoto(groupId: String, url: String): Completable
    fun getGroupsForSharingIn(page: Int, limit: Int): Single<SharingInGroupResult>
    fun searchGroupsForSharingIn(term: String, skip: Int, limit: Int): Single<SharingInGroupSearchResult>
    fun startConference(groupId: String): Single<ConferenceData>
    fun startConferenceWithVToken(groupId: String): Single<ConferenceData>
    fun joinConference(groupId: String, messageId: String, url: String, params: String): Single<ConferenceData>
    /**
     * Takes the same request list as GroupLocalDataStore.saveLastSeen.
     */
    fun updateLastSeen(requestList: List<UpdateLastSeenRequest>): Completable
    /**
     * Returns a raw JSONObject, as the remote search does.
     */
    fun searchMembersInGroup(groupId: String, keyword: String, skip: Int, limit: Int): Single<JSONObject>
    fun syncPinChat(): Completable
}
