/*
 * Stores and looks up ThreadDB rows in the default realm. single returns the first row the getter
 * yields, or null. save parses a thread JSON and inserts or replaces it in one transaction.
 */
package com.syvavia.data.thread.datastore.local

import com.syvavia.Models.ThreadDB
import com.syvavia.eko.Utils.RealmUtil
import com.syvavia.realm.ThreadDBGetter
import io.reactivex.Completable
import io.realm.Realm
import org.json.JSONObject

class ThreadLocalDataStoreImpl {
    fun single(getter: ThreadDBGetter): ThreadDB? = getter.rows().firstOrNull()

    fun save(thread: JSONObject): Completable = Completable.fromAction {
        RealmUtil.executeTransaction(Realm.getDefaultConfiguration()) {
            it.copyToRealmOrUpdate(ThreadDB.fromJson(thread))
        }
    }
}
