package com.syvavia.messageforwarding.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syvavia.Models.GroupDB;
import com.syvavia.data.group.datastore.local.GroupLocalDataStoreImpl;
import com.syvavia.domain.group.GroupRequest;
import com.syvavia.eko.Activities.BaseActivity;
import com.syvavia.messageforwarding.intent.MessageForwardingIntent;
import com.syvavia.messageforwarding.model.MessageForwarder;
import com.syvavia.rx.BaseObserver;

import java.util.ArrayList;
import java.util.List;

/** Lists the stored groups; picking one forwards the intent's messages there. */
public class MessageForwardingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<GroupDB> groups = new GroupLocalDataStoreImpl().get(new GroupRequest(new ArrayList<>(), false)).blockingFirst();
        List<String> titles = new ArrayList<>();
        for (GroupDB group : groups) titles.add(group.getTitle());
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, id) -> {
            GroupDB group = groups.get(position);
            MessageForwarder.Factory.create()
                    .forwardToGroup(this, getSupportFragmentManager(), group.get_id(), group.getTitle(), MessageForwardingIntent.Companion.getMessageIds(getIntent()))
                    // First the dialog's answer, then whether the backend took the messages.
                    .skip(1)
                    .subscribe(new BaseObserver<Boolean>() {
                        @Override
                        public void onNext(Boolean accepted) {
                            if (accepted) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    });
        });
        setContentView(list);
    }
}
