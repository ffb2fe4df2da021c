/*
 * Reads and writes MessageDB rows in the default realm. single looks up one row through a getter,
 * get streams a thread's rows, and save stores a JSON array of messages in one transaction.
 */
package com.syvavia.data.message.datastore.local

import com.syvavia.Models.MessageDB
import com.syvavia.eko.Utils.RealmUtil
import com.syvavia.realm.MessageDBGetter
import io.reactivex.Completable
import io.reactivex.Flowable
import io.realm.Realm
import org.json.JSONArray

class MessageLocalDataStoreImpl {
    /**
     * Returns null when the getter finds nothing.
     */
    fun single(getter: MessageDBGetter): MessageDB? = getter.find().firstOrNull()

    /** A thread's messages by sequence, again after each write. */
    fun get(threadId: String): Flowable<List<MessageDB>> {
        // This instance is closed in doFinally, when the stream ends or is disposed.
        val realm = Realm.getDefaultInstance()
        return realm.where(MessageDB::class.java).equalTo("tid", threadId).findAll().asFlowable()
            .map { rows -> rows.sortedBy { it.sequence } }
            .doFinally { realm.close() }
    }

    fun save(messages: JSONArray): Completable = Completable.fromAction {
        RealmUtil.executeTransaction(Realm.getDefaultConfiguration()) { realm ->
            for (i in 0 until messages.length()) {
                // copyToRealmOrUpdate replaces any stored message that has the same primary key.
                realm.copyToRealmOrUpdate(MessageDB.fromJson(messages.getJSONObject(i)))
            }
        }
    }
}
