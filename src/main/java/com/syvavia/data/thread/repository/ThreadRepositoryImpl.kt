/*
 * Combines the thread stores. single reads locally, while update and markAsRead call the backend
 * first and then save the returned thread JSON, so the local row changes only after the backend
 * replies.
 */
package com.syvavia.data.thread.repository

import com.syvavia.Models.ThreadDB
import com.syvavia.data.thread.datastore.local.ThreadLocalDataStoreImpl
import com.syvavia.data.thread.datastore.remote.ThreadRemoteDataStoreImpl
import com.syvavia.realm.ThreadDBGetter
import io.reactivex.Completable

class ThreadRepositoryImpl(
    private val localDataStore: ThreadLocalDataStoreImpl,
    private val remoteDataStore: ThreadRemoteDataStoreImpl
) {

    fun single(getter: ThreadDBGetter): ThreadDB? = localDataStore.single(getter)

    /** Sends the thread's info to the backend, then stores what the backend kept. */
    fun update(thread: ThreadDB): Completable =
        remoteDataStore.update(thread).flatMapCompletable { localDataStore.save(it) }

    /**
     * As with update, the stored row is replaced by the backend's reply and is not edited locally.
     */
    fun markAsRead(threadId: String): Completable =
        remoteDataStore.markAsRead(threadId).flatMapCompletable { localDataStore.save(it) }
}
