/*
 * Implements GroupRemoteDataStore by sending one named RPC per method through EkoSpiceExecutor.
 * call builds the request from a method name and positional parameters. obj and array cast the
 * single reply, so a reply of another type fails the stream with ClassCastException. Methods typed
 * as Observable convert the Single, so they emit at most one value.
 */
package com.syvavia.data.group.datastore.remote

import com.syvavia.Models.ConferenceData
import com.syvavia.Models.SharingInGroupResult
import com.syvavia.Models.SharingInGroupSearchResult
import com.syvavia.NewGroup.model.CreateGroup
import com.syvavia.network.request.EkoSpiceExecutor
import com.syvavia.network.request.EkoSpiceRequest
import io.reactivex.Observable
import io.reactivex.Single
import org.json.JSONArray
import org.json.JSONObject

/** Group calls to the backend. */
class GroupRemoteDataStoreImpl : GroupRemoteDataStore {

    /**
     * Parameters are sent in the order given, so each method's argument order is the order the
     * backend receives.
     */
    private fun call(method: String, vararg params: Any?): Single<Any> =
        EkoSpiceExecutor.single(EkoSpiceRequest(method).params(*params))

    /**
     * The cast runs inside map, so a reply that is not an object fails the Single rather than
     * throwing at the caller.
     */
    private fun obj(method: String, vararg params: Any?): Single<JSONObject> =
        call(method, *params).map { it as JSONObject }

    private fun array(method: String, vararg params: Any?): Single<JSONArray> =
        call(method, *params).map { it as JSONArray }

    /**
     * Sends groupType's apiKey rather than the groupType value itself.
     */
    override fun create(groupData: CreateGroup): Observable<JSONObject> =
        obj("group.create", groupData.title, groupData.groupType.apiKey, groupData.userIds).toObservable()

    /**
     * options is converted to a JSON object, so {a=1} is sent as {"a":1}. types is passed as the
     * array.
     */
    override fun getByRequest(types: Array<String>, options: MutableMap<String, Int>): Observable<JSONArray> =
        array("group.list", types, JSONObject(options as Map<*, *>)).toObservable()

    override fun getById(groupId: String): Single<JSONObject> = obj("group.get", groupId)

    override fun getSettings(groupId: String): Observable<JSONObject> =
        obj("group.settings", groupId).toObservable()

    /**
     * Returns a Single, unlike getByRequest and getGroupMembers, which return Observables.
     */
    override fun getAllGroupDiscoverUnlock(groupType: String): Single<JSONArray> = array("group.unlocked", groupType)

    override fun getGroupMembers(groupId: String, skip: Int, limit: Int): Observable<JSONArray> =
        array("group.members", groupId, skip, limit).toObservable()

    override fun archiveGroup(groupId: String): Observable<JSONObject> = obj("group.archive", groupId).toObservable()

    override fun unArchiveGroup(groupId: String): Observable<JSONObject> =
        obj("group.unarchive", groupId).toObservable()

    override fun leaveGroup(groupId: String, userId: String): Observable<JSONObject> =
        obj("group.leave", groupId, userId).toObservable()

    override fun updateNotificationSettings(groupId: String, level: String): Observable<JSONObject> =
        obj("group.notification", groupId, level).toObservable()

    override fun updateClosedGroupSettings(groupId: String, markGroupAsOpen: Boolean): Observable<JSONObject> =
        obj("group.closed", groupId, markGroupAsOpen).toObservable()

    override fun updateGroupTitle(groupId: String, title: String): Observable<JSONObject> =
        obj("group.title", groupId, title).toObservable()

    override fun updateGroupCoverPhoto(groupId: String, url: String): Observable<JSONObject> =
        obj("group.cover", groupId, url).toObservable()

    /**
     * Wraps the raw object in SharingInGroupResult before it reaches the caller.
     */
    override fun getGroupsForSharingIn(page: Int, limit: Int): Single<SharingInGroupResult> =
        obj("group.sharingIn", page, limit).map { SharingInGroupResult(it) }

    override fun searchGroupsForSharingIn(term: String, skip: Int, limit: Int): Single<SharingInGroupSearchResult> =
        obj("group.sharingIn.search", term, skip, limit).map { SharingInGroupSearchResult(it) }

    /**
     * All three conference calls parse the reply with ConferenceData.fromJson.
     */
    override fun startConference(groupId: String): Single<ConferenceData> =
        obj("conference.start", groupId).map { ConferenceData.fromJson(it) }

    override fun startConferenceWithVToken(groupId: String): Single<ConferenceData> =
        obj("conference.startWithVToken", groupId).map { ConferenceData.fromJson(it) }

    override fun joinConference(groupId: String, messageId: String, url: String, params: String): Single<ConferenceData> =
        obj("conference.join", groupId, messageId, url, params).map { ConferenceData.fromJson(it) }

    /**
     * Returns the raw object unparsed.
     */
    override fun searchMembersInGroup(groupId: String, keyword: String, skip: Int, limit: Int): Single<JSONObject> =
        obj("group.members.search", groupId, keyword, skip, limit)

    /**
     * The only call here with no parameters.
     */
    override fun getPinChats(): Single<JSONArray> = array("pin.list")
}
