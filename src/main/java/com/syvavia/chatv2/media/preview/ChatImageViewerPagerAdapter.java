/*
 * Supplies one pager page per message id and looks the message up each time its page fragment is
 * created. The fragment depends on the message type: files, videos and bot images get their own
 * fragments, and every other type gets an image fragment. Messages that are not found, and bot
 * messages that are not images, become plain empty fragments. Because a state-saving adapter may
 * destroy and recreate pages, the lookup can run again for the same position.
 */
package com.syvavia.chatv2.media.preview;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.syvavia.Models.Message;
import com.syvavia.Models.MessageDB;
import com.syvavia.Models.MessageType;
import com.syvavia.data.message.datastore.local.MessageLocalDataStoreImpl;
import com.syvavia.data.message.datastore.remote.MessageRemoteDataStoreImpl;
import com.syvavia.data.message.repository.MessageRepositoryImpl;
import com.syvavia.domain.message.single.MessageDBObjectUC;
import com.syvavia.eko.Fragments.FileFragment;
import com.syvavia.eko.Fragments.ImageFragment;
import com.syvavia.eko.Fragments.VideoViewFragment;
import com.syvavia.message.model.Messages;
import com.syvavia.realm.MessageDBGetter;
import com.syvavia.thread_.renderer.bot.BotMessage;
import com.google.common.base.Objects;

import java.util.List;

public class ChatImageViewerPagerAdapter extends FragmentStatePagerAdapter {

    private final List<String> messageIds;
    private final boolean showThumbnail;

    public ChatImageViewerPagerAdapter(FragmentManager fragmentManager, List<String> messageIds, boolean showThumbnail) {
        super(fragmentManager);
        this.messageIds = messageIds;
        this.showThumbnail = showThumbnail;
    }

    @Override
    public int getCount() {
        return messageIds.size();
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment;
        Bundle arguments = new Bundle();

        // A fresh use case and repository are built for every page, and execute returns the
        // message directly to this call.
        final MessageDBObjectUC messageDBObjectUC = new MessageDBObjectUC(new MessageRepositoryImpl(new MessageLocalDataStoreImpl(), new MessageRemoteDataStoreImpl()));
        MessageDB messageDB = messageDBObjectUC.execute(MessageDBGetter.with()
                ._idEqualTo(messageIds.get(position)));

        // Not-found is mapped to PROXY so that the single check below produces a blank page.
        if (messageDB.equals(Messages.NOT_FOUND)) {
            messageDB = Message.PROXY;
        }


        if (Objects.equal(messageDB, Message.PROXY)) {
            return new Fragment();
        } else if (MessageType.FILE.equals(MessageType.fromApiString(messageDB.getType()))) {
            // FileFragment receives only the message id under "mid", while the video page receives
            // the id and data through newInstance.
            arguments.putString("mid", messageDB.get_id());
            fragment = new FileFragment();
            fragment.setArguments(arguments);
            return fragment;
        } else if (MessageType.VIDEO.equals(MessageType.fromApiString(messageDB.getType()))) {
            return VideoViewFragment.newInstance(messageDB.get_id(), messageDB.getData());
        } else if (MessageType.BOT.equals(MessageType.fromApiString(messageDB.getType()))) {
            // Bot image pages take the original content URL and the preview URL from the bot
            // message's meta.
            BotMessage botMessage = BotMessage.Companion.toBotMessage(messageDB);
            if (botMessage.isImage()) {
                arguments.putString("com.ekocustom.cpg.intent.extra.image.url", botMessage.getMeta().getOriginalContentUrl());
                arguments.putString("com.ekocustom.cpg.intent.extra.image.thumbnail.url", botMessage.getMeta().getPreviewImageUrl());

                fragment = new ImageFragment();
                fragment.setArguments(arguments);
                return fragment;
            } else {
                return new Fragment();
            }
        } else {
            // Every remaining type, including IMAGE, passes the message data as the image id,
            // together with the adapter's showThumbnail flag.
            arguments.putString("com.ekocustom.cpg.intent.extra.image.id", messageDB.getData());
            arguments.putBoolean("com.ekocustom.cpg.intent.extra.show.thumbnail", showThumbnail);
            fragment = new ImageFragment();
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}
