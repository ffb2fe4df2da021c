/*
 * Builds a plain ListView at runtime. A local group query fills a groups list and a title adapter
 * together, a backend sync runs alongside, and a tap forwards the intent's message ids to the
 * tapped group. When the forward is accepted the activity returns RESULT_OK; when it fails, a
 * dialog shows a backend error's description or the exception's message.
 */
package com.syvavia.messageforwarding.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syvavia.Models.GroupDB;
import com.syvavia.core.service.rxsocket.RxRpcCallback;
import com.syvavia.data.group.datastore.local.GroupLocalDataStoreImpl;
import com.syvavia.data.group.datastore.remote.GroupRemoteDataStoreImpl;
import com.syvavia.data.group.repository.GroupRepository;
import com.syvavia.data.group.repository.GroupRepositoryImpl;
import com.syvavia.domain.group.GroupRequest;
import com.syvavia.eko.Activities.BaseActivity;
import com.syvavia.eko.Utils.Dialogs;
import com.syvavia.messageforwarding.intent.MessageForwardingIntent;
import com.syvavia.messageforwarding.model.MessageForwarder;
import com.syvavia.rx.BaseCompletableObserver;
import com.syvavia.rx.BaseObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Lists the groups, stored ones at once and then the backend's; picking one forwards the intent's messages there. */
public class MessageForwardingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GroupRepository repository = new GroupRepositoryImpl(new GroupLocalDataStoreImpl(), new GroupRemoteDataStoreImpl());
        List<GroupDB> groups = new ArrayList<>();
        ArrayAdapter<String> titles = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        // Each emission replaces both lists together, so a row's position indexes the same group
        // in groups and titles. ArrayAdapter refreshes the list after each added title.
        repository.get(new GroupRequest(new ArrayList<>(), false)).compose(bindToLifecycle()).subscribe(found -> {
            groups.clear();
            groups.addAll(found);
            titles.clear();
            for (GroupDB group : found) titles.add(group.getTitle());
        });
        // BaseCompletableObserver takes the sync's completion or error. The list doesn't wait for
        // it before showing the stored groups.
        repository.sync(new String[0], new HashMap<>()).compose(bindToLifecycle()).subscribe(new BaseCompletableObserver());
        ListView list = new ListView(this);
        list.setAdapter(titles);
        list.setOnItemClickListener((parent, view, position, id) -> {
            GroupDB group = groups.get(position);
            // getMessageIds gives null when the intent lacks the extra, and that null is passed on
            // as is.
            MessageForwarder.Factory.create()
                    .forwardToGroup(this, getSupportFragmentManager(), group.get_id(), group.getTitle(), MessageForwardingIntent.Companion.getMessageIds(getIntent()))
                    // First the dialog's answer, then whether the backend took the messages.
                    .skip(1)
                    .subscribe(new BaseObserver<Boolean>() {
                        @Override
                        public void onNext(Boolean accepted) {
                            // A false answer leaves the activity open, so another group can be
                            // picked.
                            if (accepted) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // A backend error maps its type to a string resource description. Any
                            // other exception shows its raw message, which may be null.
                            Dialogs.showError(getSupportFragmentManager(), e instanceof RxRpcCallback.Error
                                    ? getString(((RxRpcCallback.Error) e).getType().getDescription()) : e.getMessage());
                        }
                    });
        });
        setContentView(list);
    }
}
