/*
 * Holds the views of a quick-reply message layout for a message from another sender, using the
 * data binding runtime. The public constructor calls mapBindings, which walks the root view into a
 * 19-slot array. Slots 4 to 18 are found through the static id table, and slots 0 to 3 through
 * binding tags. The private constructor hands each slot, cast to its view type, to the superclass
 * fields in a fixed order. No variables or observable fields are bound, so the dirty-flag cycle
 * only sets and clears one bit.
 */
package com.syvavia.eko.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvavia.eko.R;
import com.syvavia.feature.authorized.avatar.view.AvatarView;
import com.syvavia.thread_.view.InMessageReplyToView;
import com.syvavia.thread_.view.LinkPreviewView;

public class MessageQuickReplySomeoneBindingImpl extends MessageQuickReplySomeoneBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view resource id to its slot in the bindings array; slots 0 to 3 are absent
     * because mapBindings finds those views by tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.message_text_container, 4);
        sViewsWithIds.put(R.id.translation_text_container, 5);
        sViewsWithIds.put(R.id.message_container, 6);
        sViewsWithIds.put(com.ekocustom.cpg.R.id.avatar, 7);
        sViewsWithIds.put(R.id.message_box, 8);
        sViewsWithIds.put(R.id.name_container, 9);
        sViewsWithIds.put(R.id.name, 10);
        sViewsWithIds.put(com.syvavia.R.id.title, 11);
        sViewsWithIds.put(R.id.bubble, 12);
        sViewsWithIds.put(R.id.reply_to_view, 13);
        sViewsWithIds.put(R.id.link_preview, 14);
        sViewsWithIds.put(R.id.time, 15);
        sViewsWithIds.put(R.id.quick_reply_message_bubble_filler, 16);
        sViewsWithIds.put(R.id.quick_reply_menu_container, 17);
        sViewsWithIds.put(R.id.message_forwarding_checkbox, 18);
    }

    public MessageQuickReplySomeoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 must be the highest slot index plus one (18 + 1); adding a view means adding an id
        // entry above and raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private MessageQuickReplySomeoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order must match the superclass constructor's parameters exactly, or views land
        // in the wrong fields; the 0 is the number of observed local fields, which matches the
        // empty switch in onFieldChange.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[2]
            , (com.syvavia.feature.authorized.avatar.view.AvatarView) bindings[7]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.syvavia.thread_.view.LinkPreviewView) bindings[14]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.CheckBox) bindings[18]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[17]
            , (android.view.View) bindings[16]
            , (android.widget.LinearLayout) bindings[0]
            , (com.syvavia.thread_.view.InMessageReplyToView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.view.View) bindings[5]
            );
        // These tagged views were located by their binding tags; the tags are cleared once the
        // views are held in fields, and the root is marked for this binding by setRootTag.
        this.ack.setTag(null);
        this.bubbleMessage.setTag(null);
        this.quickReplyMessageContainer.setTag(null);
        this.translationBubble.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and requests a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever used, since there is nothing else to track;
                // hasPendingBindings reports true until executeBindings resets it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so true is returned for every id and nothing is
        // stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and cleared under the lock so a concurrent invalidateAll is not lost;
        // with no expressions to evaluate, the read value goes unused.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
