/*
 * Looks up the toolbar, chat room, compose bar and send button under the fragment's root view,
 * stores them in the fragment's fields, and nulls them again on unbind.
 */
package com.syvavia.thread_.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvavia.chatroom.view.ChatRoom;
import com.syvavia.eko.views.DelayedToolbar;
import com.syvavia.presentation.chatroom.view.compose.ComposeView;
import com.syvavia.presentation.chatroom.view.sendbutton.SendButtonView;
import com.ekocustom.cpg.R;

public class DeprecatedThreadFragment_ViewBinding implements Unbinder {
  private DeprecatedThreadFragment target;

  /**
   * A fragment is not itself a view, so the only constructor takes the fragment's root view
   * separately as source.
   */
  public DeprecatedThreadFragment_ViewBinding(DeprecatedThreadFragment target, View source) {
    this.target = target;

    // The toolbar id comes from com.ekocustom.cpg.R. The other three views use com.syvavia.eko.R.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", DelayedToolbar.class);
    // Each lookup throws if its id is absent under source or has an unexpected type, so the
    // fragment's layout must hold all four.
    target.chatRoom = Utils.findRequiredViewAsType(source, com.syvavia.eko.R.id.chat_room, "field 'chatRoom'", ChatRoom.class);
    target.compose = Utils.findRequiredViewAsType(source, com.syvavia.eko.R.id.compose, "field 'compose'", ComposeView.class);
    target.sendFab = Utils.findRequiredViewAsType(source, com.syvavia.eko.R.id.send_fab_menu, "field 'sendFab'", SendButtonView.class);
  }

  @Override
  public void unbind() {
    DeprecatedThreadFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the fragment's view fields are null, so none of its methods that touch them may
    // run past this point.
    target.toolbar = null;
    target.chatRoom = null;
    target.compose = null;
    target.sendFab = null;
  }
}
