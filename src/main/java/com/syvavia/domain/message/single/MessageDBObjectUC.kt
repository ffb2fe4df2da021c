package com.syvavia.domain.message.single

import com.syvavia.Models.MessageDB
import com.syvavia.data.message.repository.MessageRepositoryImpl
import com.syvavia.message.model.Messages
import com.syvavia.realm.MessageDBGetter

/** The message the getter finds, or Messages.NOT_FOUND when none is stored. */
class MessageDBObjectUC(private val repository: MessageRepositoryImpl) {
    fun execute(getter: MessageDBGetter): MessageDB = repository.single(getter) ?: Messages.NOT_FOUND
}
