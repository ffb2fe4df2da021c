/*
 * Assigns the activity's toolbar and pager fields from the given view, and clears them again in
 * unbind.
 */
package com.syvavia.chatv2.media.preview;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ekocustom.cpg.R;

public class BaseChatImageViewerActivity_ViewBinding implements Unbinder {
  private BaseChatImageViewerActivity target;

  public BaseChatImageViewerActivity_ViewBinding(BaseChatImageViewerActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or has another type, naming the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BaseChatImageViewerActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so the check above catches any later call.
    this.target = null;

    target.toolbar = null;
    target.viewPager = null;
  }
}
