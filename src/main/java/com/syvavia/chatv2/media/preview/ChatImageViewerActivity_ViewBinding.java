/*
 * Finds the view with id toolbar_container, by default starting from the activity window's decor
 * view, and assigns it to the activity's toolbarContainer. On unbind it clears that field and then
 * the parent bindings.
 */
package com.syvavia.chatv2.media.preview;

import android.view.View;

import butterknife.internal.Utils;

import com.ekocustom.cpg.R;

public class ChatImageViewerActivity_ViewBinding extends BaseChatImageViewerActivity_ViewBinding {
  private ChatImageViewerActivity target;

  public ChatImageViewerActivity_ViewBinding(ChatImageViewerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatImageViewerActivity_ViewBinding(ChatImageViewerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.toolbarContainer = Utils.findRequiredView(source, R.id.toolbar_container, "field 'toolbarContainer'");
  }

  @Override
  public void unbind() {
    ChatImageViewerActivity target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarContainer = null;

    super.unbind();
  }
}
