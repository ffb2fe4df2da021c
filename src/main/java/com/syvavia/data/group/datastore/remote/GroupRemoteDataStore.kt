/*
 * Contract for the group and conference calls to the backend. Each method stands for one remote
 * call and returns either the raw JSON or a model built from it, as an Observable or a Single.
 * GroupRemoteDataStoreImpl implements each method with one RPC through EkoSpiceExecutor.
 */
package com.syvavia.data.group.datastore.remote

import com.syvavia.Models.ConferenceData
import com.syvavia.Models.SharingInGroupResult
import com.syvavia.Models.SharingInGroupSearchResult
import com.syvavia.NewGroup.model.CreateGroup
import io.reactivex.Observable
import io.reactivex.Single
import org.json.JSONArray
import org.json.JSONObject

interface GroupRemoteDataStore {
    fun create(groupData: CreateGroup): Observable<JSONObject>
    /**
     * Both values are sent as call parameters, with options sent as a JSON object.
     */
    fun getByRequest(types: Array<String>, options: MutableMap<String, Int>): Observable<JSONArray>
    fun getById(groupId: String): Single<JSONObject>
    fun getSettings(groupId: String): Observable<JSONObject>
    fun getAllGroupDiscoverUnlock(groupType: String): Single<JSONArray>
    /**
     * skip is the offset into the member list, and limit is the page size.
     */
    fun getGroupMembers(groupId: String, skip: Int, limit: Int): Observable<JSONArray>
    fun archiveGroup(groupId: String): Observable<JSONObject>
    fun unArchiveGroup(groupId: String): Observable<JSONObject>
    /**
     * Sends userId along with groupId.
     */
    fun leaveGroup(groupId: String, userId: String): Observable<JSONObject>
    fun updateNotificationSettings(groupId: String, level: String): Observable<JSONObject>
    fun updateClosedGroupSettings(groupId: String, markGroupAsOpen: Boolean): Observable<JSONObject>
    fun updateGroupTitle(groupId: String, title: String): Observable<JSONObject>
    fun updateGroupCoverPhoto(groupId: String, url: String): Observable<JSONObject>
    /**
     * Pages by page number, while the search below pages by skip.
     */
    fun getGroupsForSharingIn(page: Int, limit: Int): Single<SharingInGroupResult>
    fun searchGroupsForSharingIn(term: String, skip: Int, limit: Int): Single<SharingInGroupSearchResult>
    fun startConference(groupId: String): Single<ConferenceData>
    fun startConferenceWithVToken(groupId: String): Single<ConferenceData>
    fun joinConference(groupId: String, messageId: String, url: String, params: String): Single<ConferenceData>
    fun searchMembersInGroup(groupId: String, keyword: String, skip: Int, limit: Int): Single<JSONObject>
    /**
     * Takes no arguments.
     */
    fun getPinChats(): Single<JSONArray>
}
