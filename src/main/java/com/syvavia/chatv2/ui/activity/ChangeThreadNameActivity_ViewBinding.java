/*
 * Binds ChangeThreadNameActivity's toolbar and compose view fields to views found in a source
 * view, and clears them on unbind. The toolbar id comes from one R class and the compose view id
 * from another, matching the activity's @BindView ids.
 */
package com.syvavia.chatv2.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.syvavia.Group.NewComposeView;
import com.syvavia.eko.Activities.BaseActivity_ViewBinding;
import com.ekocustom.cpg.R;

public class ChangeThreadNameActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChangeThreadNameActivity target;

  public ChangeThreadNameActivity_ViewBinding(ChangeThreadNameActivity target) {
    // With no source given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeThreadNameActivity_ViewBinding(ChangeThreadNameActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing view or one of the wrong type fails here, and the quoted text names the field in
    // that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.composeTopicView = Utils.findRequiredViewAsType(source, com.syvavia.eko.R.id.composeView, "field 'composeTopicView'", NewComposeView.class);
  }

  @Override
  public void unbind() {
    ChangeThreadNameActivity target = this.target;
    // Clearing target first means a second unbind throws instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.composeTopicView = null;

    super.unbind();
  }
}
