package com.syvavia.domain.thread

import com.syvavia.Models.Thread
import com.syvavia.Models.ThreadDB
import com.syvavia.data.thread.repository.ThreadRepositoryImpl
import com.syvavia.realm.ThreadDBGetter

/** The thread the getter finds, or Thread.ERROR when none is stored. */
class ThreadSingleUC(private val repository: ThreadRepositoryImpl) {
    fun execute(getter: ThreadDBGetter): ThreadDB = repository.single(getter) ?: Thread.ERROR
}
