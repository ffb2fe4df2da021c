package com.syvavia.chatv2.usecase

import com.syvavia.Models.ThreadDB
import com.syvavia.data.thread.datastore.local.ThreadLocalDataStoreImpl
import com.syvavia.data.thread.datastore.remote.ThreadRemoteDataStoreImpl
import com.syvavia.data.thread.repository.ThreadRepositoryImpl
import io.reactivex.Completable

/** Sends a thread's info (its name) to the backend and saves it locally. */
object SyncThreadInfoLegacyUC {
    fun execute(thread: ThreadDB): Completable =
        ThreadRepositoryImpl(ThreadLocalDataStoreImpl(), ThreadRemoteDataStoreImpl()).update(thread)
}
