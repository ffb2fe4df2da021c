/*
 * Inflates the quick-reply row layout and checks that the binding's constructor maps each view
 * field to the view with the matching id, the root included. Three wrapper views without their own
 * ids are checked through the parents of views that have ids. The test also checks that the
 * constructor cleared the string tags on bound views and that the binding reports no pending
 * bindings, before and after invalidateAll().
 */
package com.syvavia.eko.databinding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.View;

import com.syvavia.eko.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageQuickReplySomeoneBindingImplTest {
    @Test
    public void mapsEveryViewOfTheRow() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.message_quick_reply_someone, null);
        // Built with a null binding component straight from the inflated root.
        MessageQuickReplySomeoneBindingImpl b = new MessageQuickReplySomeoneBindingImpl(null, root);

        assertSame(root, b.quickReplyMessageContainer);
        assertSame(root.findViewById(R.id.message_container), b.messageContainer);
        assertSame(root.findViewById(R.id.avatar), b.avatar);
        assertSame(root.findViewById(R.id.message_box), b.messageBox);
        assertSame(root.findViewById(R.id.name_container), b.nameContainer);
        assertSame(root.findViewById(R.id.name), b.name);
        assertSame(root.findViewById(R.id.title), b.title);
        assertSame(root.findViewById(R.id.bubble), b.bubble);
        assertSame(root.findViewById(R.id.reply_to_view), b.replyToView);
        assertSame(root.findViewById(R.id.message_text_container), b.messageTextContainer);
        assertSame(root.findViewById(R.id.link_preview), b.linkPreview);
        assertSame(root.findViewById(R.id.translation_text_container), b.translationTextContainer);
        assertSame(root.findViewById(R.id.time), b.time);
        assertSame(root.findViewById(R.id.message_forwarding_checkbox), b.messageForwardingCheckbox);
        assertSame(root.findViewById(R.id.quick_reply_menu_container), b.quickReplyMenuContainer);
        assertSame(root.findViewById(R.id.quick_reply_message_bubble_filler), b.quickReplyMessageBubbleFiller);
        // These three fields are reached through the parents of views found by id.
        assertSame(b.replyToView.getParent(), b.bubbleMessage);
        assertSame(b.translationTextContainer.getParent(), b.translationBubble);
        assertSame(b.time.getParent(), b.ack);

        // Views bound by data binding carry string tags from the layout; the constructor must have
        // replaced them on all four of these views.
        for (View tagged : new View[] {root, b.bubbleMessage, b.ack, b.translationBubble}) {
            assertFalse(tagged.getTag() instanceof String);
        }
        assertFalse(b.hasPendingBindings());
        // Even after invalidateAll() the binding reports nothing pending, so it has no expressions
        // left to rebind.
        b.invalidateAll();
        assertFalse(b.hasPendingBindings());
    }
}
