/*
 * Builds the intent for MessageForwardingActivity with a group id, a thread id and message ids as
 * extras under the shared EXTRA prefix. Only the message ids are read back here.
 */
package com.syvavia.messageforwarding.intent

import android.content.Context
import android.content.Intent
import com.syvavia.eko.intent.EkoIntent
import com.syvavia.messageforwarding.activity.MessageForwardingActivity

/** Opens the screen that forwards messages of a thread to another group. */
class MessageForwardingIntent private constructor(context: Context) :
    EkoIntent(context, MessageForwardingActivity::class.java) {

    companion object {
        /**
         * This is not const, so Java code reads it through the companion's getter.
         */
        val REQUEST_CODE = 31
        private const val EXTRA_GROUP_ID = EXTRA + "forwarding.group.id"
        private const val EXTRA_THREAD_ID = EXTRA + "forwarding.thread.id"
        private const val EXTRA_MESSAGE_IDS = EXTRA + "forwarding.message.ids"

        fun newIntent(context: Context, gid: String, tid: String, messageIds: Array<String>): Intent =
            MessageForwardingIntent(context)
                .putExtra(EXTRA_GROUP_ID, gid)
                .putExtra(EXTRA_THREAD_ID, tid)
                .putExtra(EXTRA_MESSAGE_IDS, messageIds)

        /**
         * Returns null when the intent carries no such extra.
         */
        fun getMessageIds(intent: Intent): Array<String>? = intent.getStringArrayExtra(EXTRA_MESSAGE_IDS)
    }
}
