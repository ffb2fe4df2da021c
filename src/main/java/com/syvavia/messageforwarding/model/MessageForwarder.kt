/*
 * Forwards messages to a group or thread once the user confirms in a dialog, reporting through one
 * shared PublishSubject that every public method returns. forwardToGroup looks up the group's
 * thread locally, fetching the group over the network first if it is missing, then hands off to
 * forwardToThread. forwardToThread shows the dialog and emits the choice; on confirm, forward
 * sends the request and emits whether result1 is present, and on cancel the subject completes.
 * Callers must subscribe before events arrive.
 */
package com.syvavia.messageforwarding.model

import android.content.Context

import androidx.fragment.app.FragmentManager

import com.syvavia.Stream.requests.MessageRequestAction
import com.syvavia.common.dialog.ConfirmDialogFragment
import com.syvavia.core.service.rxsocket.RxRpcCallback
import com.syvavia.data.thread.datastore.local.ThreadLocalDataStoreImpl
import com.syvavia.data.thread.datastore.remote.ThreadRemoteDataStoreImpl
import com.syvavia.data.thread.repository.ThreadRepositoryImpl
import com.syvavia.domain.thread.ThreadSingleUC
import com.syvavia.eko.R
import com.syvavia.messageforwarding.request.GetGroupRequest
import com.syvavia.network.request.EkoSpiceBaseObserver
import com.syvavia.network.request.EkoSpiceExecutor
import com.syvavia.realm.ThreadDBGetter
import com.syvavia.rx.BaseObserver

import rx.Observable
import rx.subjects.PublishSubject

class MessageForwarder {
  /**
   * Shared by every call on an instance; after onError or onCompleted a subject ignores further
   * events, so one instance fits one forwarding flow.
   */
  private val subject: PublishSubject<Boolean> = PublishSubject.create()

  fun forwardToGroup(
    context: Context,
    fm: FragmentManager,
    groupId: String,
    groupName: String,
    messageIds: Array<out String>
  ): Observable<Boolean> {
    val uc = ThreadSingleUC(
        ThreadRepositoryImpl(ThreadLocalDataStoreImpl(), ThreadRemoteDataStoreImpl()))
    val getter = ThreadDBGetter.with().gidEqualTo(groupId).first()
    val db = uc.execute(getter)
    // ERROR means no locally stored thread matched groupId.
    if (db != com.syvavia.Models.Thread.ERROR) {
      forwardToThread(context, fm, db._id, groupName, messageIds)
    } else {
      // Thread is not stored locally yet: fetch the group, then look the thread up again.
      EkoSpiceExecutor.execute(GetGroupRequest.create(groupId).params(groupId))
          .subscribe(object : EkoSpiceBaseObserver() {
            override fun onNext(t: RxRpcCallback.Result) {
              val uc = ThreadSingleUC(
                  ThreadRepositoryImpl(
                      ThreadLocalDataStoreImpl(), ThreadRemoteDataStoreImpl()))
              val getter = ThreadDBGetter.with().gidEqualTo(groupId).first()
              // Repeats the same lookup after the group response; if it still returns ERROR, the
              // subject fails with the groupId in the message.
              val db = uc.execute(getter)
              if (db != com.syvavia.Models.Thread.ERROR) {
                forwardToThread(context, fm, db._id, groupName, messageIds)
              } else {
                subject.onError(Exception("cannot find thread. groupId:${groupId}"))
              }
            }

            override fun onError(e: Throwable) {
              super.onError(e)
              subject.onError(e)
            }
          })
    }
    // Returned at once while the work continues asynchronously; forwardToThread's return value is
    // ignored because it is this same subject.
    return subject
  }

  fun forwardToThread(
    context: Context,
    fm: FragmentManager,
    threadId: String,
    threadName: String,
    messageIds: Array<out String>
  ): Observable<Boolean> {
    ConfirmDialogFragment.builder()
        .setTitle(context.getString(R.string.message_forwarding_confirm_dialog_title))
        .setText(
            String.format(
                context.getString(R.string.message_forwarding_confirm_dialog_text), threadName))
        .setConfirmText(context.getString(android.R.string.yes))
        .setCancelText(context.getString(android.R.string.cancel))
        .build()
        .show(fm)
        .result()
        .subscribe(object : BaseObserver<Boolean>() {
          override fun onNext(t: Boolean) {
            // The choice is emitted before acting on it, so confirming and then a successful
            // forward yields true, true, while cancelling yields false and then completion.
            subject.onNext(t)
            when (t) {
              true -> forward(threadId, messageIds)
              else -> subject.onCompleted()
            }
          }
        })
    return subject
  }

  private fun forward(threadId: String, messageIds: Array<out String>) {
    EkoSpiceExecutor.execute(
        MessageRequestAction.FORWARD.toRequest().params(messageIds, arrayOf(threadId))
    )
        .take(1)
        .subscribe(object : EkoSpiceBaseObserver() {

          override fun onNext(t: RxRpcCallback.Result) {
            // Emits true when result1 holds a value, otherwise false.
            subject.onNext(t.result1.isPresent)
          }

          override fun onError(e: Throwable) {
            super.onError(e)
            subject.onError(e)
          }
        })
  }

  companion object Factory {
    /**
     * Each call returns a new instance with its own subject.
     */
    fun create(): MessageForwarder {
      return MessageForwarder()
    }
  }
}
