/*
 * Lets the user rename one chat thread. On creation it reads the thread id from the launching
 * intent, loads that thread into the shared field, pre-fills the compose view with its current
 * name and listens for confirmed text. Each confirmed name goes to renameTopic, which writes the
 * name onto the loaded thread and pushes it through the sync use case. On success it records a
 * sync state and closes with RESULT_OK; on error it records a different state and shows a toast.
 * Both subscriptions are bound to the activity lifecycle so they stop when it ends.
 */
package com.syvavia.chatv2.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvavia.Group.NewComposeView;
import com.syvavia.Models.ThreadDB;
import com.syvavia.chatv2.usecase.SyncThreadInfoLegacyUC;
import com.syvavia.data.thread.datastore.local.ThreadLocalDataStoreImpl;
import com.syvavia.data.thread.datastore.remote.ThreadRemoteDataStoreImpl;
import com.syvavia.data.thread.repository.ThreadRepositoryImpl;
import com.syvavia.domain.thread.ThreadSingleUC;
import com.syvavia.eko.Activities.BaseActivity;
import com.syvavia.eko.R;
import com.syvavia.eko.Utils.Utilities;
import com.syvavia.eko.intent.ChangeTopicNameIntent;
import com.syvavia.realm.ThreadDBGetter;
import com.syvavia.rx.BaseCompletableObserver;
import com.syvavia.rx.BaseObserver;
import com.syvavia.rxlifecycle.extension.java.CompletableExtension;
import com.syvavia.rxlifecycle.extension.java.ObservableExtension;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class ChangeThreadNameActivity extends BaseActivity {

  @BindView(com.ekocustom.cpg.R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.composeView)
  NewComposeView composeTopicView;

  private ThreadDB threadDB;
  private String threadId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_workspace_create_topic);
    ButterKnife.bind(this);

    toolbar.setTitle(R.string.side_menu_rename_topic);
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
    setSupportActionBar(toolbar);

    // The id must be read before the lookup below, which queries by it.
    threadId = ChangeTopicNameIntent.getThreadId(getIntent());

    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    // The lookup goes through a repository over a local and a remote store, and a failed lookup is
    // signalled by the ERROR value rather than by null.
    threadDB = new ThreadSingleUC(new ThreadRepositoryImpl(new ThreadLocalDataStoreImpl(),
        new ThreadRemoteDataStoreImpl())).execute(ThreadDBGetter.with()._idEqualTo(threadId));
    // When the lookup returns ERROR the field is left empty; renameTopic later ignores any
    // confirmation for it.
    if (!threadDB.equals(com.syvavia.Models.Thread.ERROR)) {
      composeTopicView.setText(threadDB.getName());
    }
    composeTopicView.setConfirmText(getResources().getString(R.string.workspace_create_general));
    // Each confirm event becomes one rename attempt, so confirming twice starts two syncs.
    composeTopicView.confirm().compose(ObservableExtension.untilLifecycleEnd(this))
        .subscribe(new BaseObserver<String>() {
          @Override
          public void onNext(String name) {
            renameTopic(name);
          }
        });
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Hides the soft keyboard when the screen leaves the foreground.
    Utilities.hideKeyboard(composeTopicView);
  }

  private void renameTopic(String name) {
    // A rename happens only when a thread object was loaded, not the ERROR sentinel.
    if (threadDB != null && !threadDB.equals(com.syvavia.Models.Thread.ERROR)) {
      // The new name is set on the in-memory object before syncing, so it stays set locally even
      // if the sync then fails.
      threadDB.setName(name);
      // Results are moved to the main thread because both outcomes touch UI: finishing the
      // activity or showing a toast.
      SyncThreadInfoLegacyUC.INSTANCE.execute(threadDB)
          .observeOn(AndroidSchedulers.mainThread())
          .compose(CompletableExtension.untilLifecycleEnd(this))
          .subscribe(new BaseCompletableObserver() {
            @Override
            public void onComplete() {
              updateSyncState(threadDB.get_id(), 0);
              setResult(RESULT_OK);
              finish();
            }

            @Override
            public void onError(Throwable e) {
              // The base observer's error handling runs before this screen's own handling.
              super.onError(e);
              updateSyncState(threadDB.get_id(), 3);
              toastError();
            }
          });
    }
  }

  private void toastError() {
    Toast.makeText(this, "Error while changing a topic name, please try again", Toast.LENGTH_SHORT)
        .show();
  }

  /**
   * Edits the stored thread matching this id, setting its sync state, and returns the Observable
   * from execute.
   */
  private Observable<List<ThreadDB>> updateSyncState(String id, int syncState) {
    return ThreadDBGetter.with()._idEqualTo(id).edit().setSyncState(syncState).execute();
  }

}
