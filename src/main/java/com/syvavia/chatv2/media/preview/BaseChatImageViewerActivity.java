/*
 * A pager over the message ids taken from the intent, one page each, with lookups that turn the
 * current page back into its stored message. onCreate must run before the getters, since they read
 * messageIds and the bound pager.
 */
package com.syvavia.chatv2.media.preview;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvavia.Models.MessageDB;
import com.syvavia.data.message.datastore.local.MessageLocalDataStoreImpl;
import com.syvavia.data.message.datastore.remote.MessageRemoteDataStoreImpl;
import com.syvavia.data.message.repository.MessageRepositoryImpl;
import com.syvavia.domain.message.single.MessageDBObjectUC;
import com.syvavia.eko.Activities.BaseActivity;
import com.syvavia.eko.R;
import com.syvavia.realm.MessageDBGetter;
import com.google.common.collect.Iterables;

import java.util.List;

/** Swipes through the intent's messages, one page each, starting at the intent's start message. */
public class BaseChatImageViewerActivity extends BaseActivity {

    @BindView(com.ekocustom.cpg.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private List<String> messageIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_image_viewer);
        // Binding follows setContentView, because the views must exist to be found.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        messageIds = ChatImageViewerIntent.getMessages(getIntent());
        // The lookups below index this same list, so page i stands for messageIds.get(i).
        viewPager.setAdapter(new ChatImageViewerPagerAdapter(getSupportFragmentManager(), messageIds, false));
        String start = ChatImageViewerIntent.getStartPosition(getIntent());
        // indexOf gives -1 when the start id is absent, which is clamped to page 0: with ids [a,
        // b, c], start "b" opens page 1 and start "z" opens page 0. The false argument turns off
        // the scroll animation.
        viewPager.setCurrentItem(Math.max(0, messageIds.indexOf(start)), false);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /** The current page's message; Messages.NOT_FOUND when there is no page. */
    public MessageDB getCurrentMessage() {
        // Iterables.get returns null instead of throwing when the index is past the end of the
        // list, e.g. an empty list at page 0. A new repository is built on each call.
        return new MessageDBObjectUC(new MessageRepositoryImpl(new MessageLocalDataStoreImpl(), new MessageRemoteDataStoreImpl()))
                .execute(MessageDBGetter.with()._idEqualTo(Iterables.get(messageIds, viewPager.getCurrentItem(), null)));
    }

    public String getCurrentType() {
        return getCurrentMessage().getType();
    }

    public String getCurrentImageUrl() {
        // The image URL is the message's data field.
        return getCurrentMessage().getData();
    }
}
