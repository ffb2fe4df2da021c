/*
 * Sends thread calls to the backend. update sends the thread serialized with toJson, markAsRead
 * sends only the id, and both cast the single reply to a JSON object, failing the Single
 * otherwise.
 */
package com.syvavia.data.thread.datastore.remote

import com.syvavia.Models.ThreadDB
import com.syvavia.network.request.EkoSpiceExecutor
import com.syvavia.network.request.EkoSpiceRequest
import io.reactivex.Single
import org.json.JSONObject

class ThreadRemoteDataStoreImpl {
    fun update(thread: ThreadDB): Single<JSONObject> =
        EkoSpiceExecutor.single(EkoSpiceRequest("thread.update").params(thread.toJson())).map { it as JSONObject }

    fun markAsRead(threadId: String): Single<JSONObject> =
        EkoSpiceExecutor.single(EkoSpiceRequest("thread.read").params(threadId)).map { it as JSONObject }
}
