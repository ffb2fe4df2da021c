/*
 * Joins the message stores. single and get read only the local store, while sync fetches from the
 * remote store and saves the reply locally, where get's stream picks it up.
 */
package com.syvavia.data.message.repository

import com.syvavia.Models.MessageDB
import com.syvavia.data.message.datastore.local.MessageLocalDataStoreImpl
import com.syvavia.data.message.datastore.remote.MessageRemoteDataStoreImpl
import com.syvavia.realm.MessageDBGetter
import io.reactivex.Completable
import io.reactivex.Flowable

class MessageRepositoryImpl(
    private val localDataStore: MessageLocalDataStoreImpl,
    private val remoteDataStore: MessageRemoteDataStoreImpl
) {

    fun single(getter: MessageDBGetter): MessageDB? = localDataStore.single(getter)

    /**
     * Fetches nothing, so sync must fill the store.
     */
    fun get(threadId: String): Flowable<List<MessageDB>> = localDataStore.get(threadId)

    /** Stores the thread's messages that came after the given sequence. */
    fun sync(threadId: String, afterSequence: Int): Completable =
        remoteDataStore.list(threadId, afterSequence).flatMapCompletable { localDataStore.save(it) }
}
