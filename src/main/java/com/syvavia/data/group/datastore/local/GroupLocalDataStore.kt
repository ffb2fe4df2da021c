/*
 * Contract for the on-device store of groups, their settings and members. Reads return Singles or
 * Flowables of stored rows, and writes take the backend's JSON and complete once it is stored.
 * GroupLocalDataStoreImpl implements it on the app's default realm.
 */
package com.syvavia.data.group.datastore.local

import com.syvavia.Models.GroupDB
import com.syvavia.Models.GroupSettingsDB
import com.syvavia.Models.GroupUserDB
import com.syvavia.Models.UpdateLastSeenRequest
import com.syvavia.domain.group.GroupRequest
import com.syvavia.realm.GroupDBSingleGetter
import com.syvavia.realm.GroupSettingsDBSingleGetter
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import org.json.JSONArray
import org.json.JSONObject

interface GroupLocalDataStore {
    /**
     * In the realm implementation, a getter that finds nothing fails the Single with
     * NoSuchElementException.
     */
    fun single(request: GroupSettingsDBSingleGetter): Single<GroupSettingsDB>
    fun single(request: GroupDBSingleGetter): Single<GroupDB>
    fun save(group: JSONObject): Completable
    fun save(groups: JSONArray): Completable
    /**
     * Groups are filtered by the request's archive state and then by its types.
     */
    fun get(request: GroupRequest): Flowable<List<GroupDB>>
    fun saveSettings(groupId: String, settings: JSONObject): Completable
    fun getGroup(groupId: String): Flowable<List<GroupDB>>
    fun getAllGroupDiscoverUnlock(): Flowable<List<GroupDB>>
    fun deleteAllUnlock(): Completable
    fun saveUnlockBoard(groups: JSONArray): Completable
    fun getGroupSettings(groupId: String): Flowable<List<GroupSettingsDB>>
    fun getGroupMembers(groupId: String): Flowable<List<GroupUserDB>>
    /**
     * skip is this page's offset in the full member list, and stored positions start from it.
     */
    fun saveGroupMembers(groupId: String, members: JSONArray, skip: Int): Completable
    fun archiveGroup(groupId: String): Completable
    fun unArchiveGroup(groupId: String): Completable
    fun leaveGroup(groupId: String): Completable
    fun saveNotificationSettings(groupId: String, level: String): Completable
    fun saveClosedGroupSettings(groupId: String, markGroupAsOpen: Boolean): Completable
    fun saveGroupUpdate(groupId: String, group: JSONObject): Completable
    /**
     * Only groups already stored are updated, and other ids are skipped.
     */
    fun saveLastSeen(requestList: List<UpdateLastSeenRequest>): Completable
    /**
     * Clears the pinned flag on every stored group.
     */
    fun resetPinChats(): Completable
    fun savePinChats(groups: JSONArray): Completable
}
