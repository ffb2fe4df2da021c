/*
 * Fetches a thread's messages from the backend with the LIST request action and casts the reply to
 * a JSON array. A reply of any other type fails the Single.
 */
package com.syvavia.data.message.datastore.remote

import com.syvavia.Stream.requests.MessageRequestAction
import com.syvavia.network.request.EkoSpiceExecutor
import io.reactivex.Single
import org.json.JSONArray

class MessageRemoteDataStoreImpl {
    /** The thread's messages after the given sequence. */
    fun list(threadId: String, afterSequence: Int): Single<JSONArray> =
        EkoSpiceExecutor.single(MessageRequestAction.LIST.toRequest().params(threadId, afterSequence))
            .map { it as JSONArray }
}
