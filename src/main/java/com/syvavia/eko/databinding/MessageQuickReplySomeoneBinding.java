/*
 * Holds direct references to the views of the quick-reply message layout, so callers reach each
 * view through a final field instead of looking it up. Only a subclass can call the constructor.
 * It passes the binding component, the root view and every child view, and each one is stored once
 * and never reassigned.
 */
package com.syvavia.eko.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.syvavia.feature.authorized.avatar.view.AvatarView;
import com.syvavia.thread_.view.InMessageReplyToView;
import com.syvavia.thread_.view.LinkPreviewView;

/** The binding of layout message_quick_reply_someone: one field per view that it binds. */
public abstract class MessageQuickReplySomeoneBinding extends ViewDataBinding {
    public final RelativeLayout ack;
    /**
     * A group avatar: AvatarView.withGroup shows a placeholder, then the group's cover photo when
     * it loads.
     */
    public final AvatarView avatar;
    public final LinearLayout bubble;
    public final RelativeLayout bubbleMessage;
    public final LinkPreviewView linkPreview;
    public final RelativeLayout messageBox;
    public final RelativeLayout messageContainer;
    public final CheckBox messageForwardingCheckbox;
    /**
     * Typed only as View, so callers can show, hide or size this container but can't reach widget
     * methods without a cast.
     */
    public final View messageTextContainer;
    public final TextView name;
    public final LinearLayout nameContainer;
    public final LinearLayout quickReplyMenuContainer;
    public final View quickReplyMessageBubbleFiller;
    public final LinearLayout quickReplyMessageContainer;
    public final InMessageReplyToView replyToView;
    public final TextView time;
    public final TextView title;
    public final RelativeLayout translationBubble;
    public final View translationTextContainer;

    /**
     * bindingComponent, root and localFieldCount go to ViewDataBinding unchanged. Every view
     * argument is stored as given, with no null check, so a missing view shows up only when its
     * field is used.
     */
    protected MessageQuickReplySomeoneBinding(Object bindingComponent, View root, int localFieldCount,
            RelativeLayout ack,
            AvatarView avatar,
            LinearLayout bubble,
            RelativeLayout bubbleMessage,
            LinkPreviewView linkPreview,
            RelativeLayout messageBox,
            RelativeLayout messageContainer,
            CheckBox messageForwardingCheckbox,
            View messageTextContainer,
            TextView name,
            LinearLayout nameContainer,
            LinearLayout quickReplyMenuContainer,
            View quickReplyMessageBubbleFiller,
            LinearLayout quickReplyMessageContainer,
            InMessageReplyToView replyToView,
            TextView time,
            TextView title,
            RelativeLayout translationBubble,
            View translationTextContainer) {
        super(bindingComponent, root, localFieldCount);
        this.ack = ack;
        this.avatar = avatar;
        this.bubble = bubble;
        this.bubbleMessage = bubbleMessage;
        this.linkPreview = linkPreview;
        this.messageBox = messageBox;
        this.messageContainer = messageContainer;
        this.messageForwardingCheckbox = messageForwardingCheckbox;
        this.messageTextContainer = messageTextContainer;
        this.name = name;
        this.nameContainer = nameContainer;
        this.quickReplyMenuContainer = quickReplyMenuContainer;
        this.quickReplyMessageBubbleFiller = quickReplyMessageBubbleFiller;
        this.quickReplyMessageContainer = quickReplyMessageContainer;
        this.replyToView = replyToView;
        this.time = time;
        this.title = title;
        this.translationBubble = translationBubble;
        this.translationTextContainer = translationTextContainer;
    }
}
