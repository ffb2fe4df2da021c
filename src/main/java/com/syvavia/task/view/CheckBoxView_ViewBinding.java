/*
 * Fills and later clears the progressBar and checkBox fields of a CheckBoxView by looking up their
 * ids under a source view; ButterKnife.bind(this) in CheckBoxView resolves to this class.
 */
package com.syvavia.task.view;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ekocustom.cpg.R;

public class CheckBoxView_ViewBinding implements Unbinder {
  private CheckBoxView target;

  public CheckBoxView_ViewBinding(CheckBoxView target) {
    // A CheckBoxView is itself the root view, so it serves both as the target and as the view
    // searched for ids.
    this(target, target);
  }

  public CheckBoxView_ViewBinding(CheckBoxView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // type, so the inflated layout must hold both ids.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", AppCompatCheckBox.class);
  }

  @Override
  public void unbind() {
    CheckBoxView target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields on the target throws NullPointerException.
    target.progressBar = null;
    target.checkBox = null;
  }
}
