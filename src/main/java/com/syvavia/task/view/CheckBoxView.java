/*
 * Wraps a checkbox and a progress spinner in one frame, so a caller can swap the box for a spinner
 * while work is pending. When attributes are given, each constructor first reads the checkBoxTint
 * style attribute. It then inflates the layout and binds both child views, and only after that
 * applies the tint, because that step needs the bound checkbox. Checked state is read and written
 * straight through to the inner checkbox, and setButtonTintList recolours both children from one
 * colour resource.
 */
package com.syvavia.task.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvavia.eko.Utils.ColorFilters;
import com.ekocustom.cpg.R;

public class CheckBoxView extends FrameLayout {
  @BindView(R.id.progress) ProgressBar progressBar;
  @BindView(R.id.check_box) AppCompatCheckBox checkBox;

  /**
   * Colour read from the checkBoxTint attribute, falling back to 0 when the attribute is absent;
   * it is applied once, in initView.
   */
  private int colorTint;

  /**
   * No attribute set is given here, so initAttributes is skipped and colorTint keeps its default
   * of 0.
   */
  public CheckBoxView(Context context) {
    super(context);
    initInflate();
    initView();
  }

  public CheckBoxView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(attrs, 0, 0);
    initInflate();
    initView();
  }

  public CheckBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(attrs, defStyleAttr, 0);
    initInflate();
    initView();
  }

  public CheckBoxView(Context context, AttributeSet attrs, int defStyleAttr,
                      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initAttributes(attrs, defStyleAttr, defStyleRes);
    initInflate();
    initView();
  }

  protected void initInflate(){
    // Inflates into this frame as the parent, then binds progressBar and checkBox; without the
    // bind both fields stay null and initView would fail on the checkbox.
    inflate(getContext(), com.syvavia.eko.R.layout.view_check_box, this);
    ButterKnife.bind(this);
  }

  protected void initAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes){
    TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, com.syvavia.eko.R.styleable.EkoCheckBoxView
            , defStyleAttr, defStyleRes);
    try {
      colorTint = ta.getColor(com.syvavia.eko.R.styleable.EkoCheckBoxView_checkBoxTint, 0);
    } finally {
      // Recycled in finally so the TypedArray is returned even if reading the colour throws.
      ta.recycle();
    }
  }

  private void initView() {
    CompoundButtonCompat.setButtonTintList(checkBox, ColorStateList.valueOf(colorTint));
  }

  public void setChecked(boolean checked) {
    checkBox.setChecked(checked);
  }

  public boolean isChecked() {
    return checkBox.isChecked();
  }

  public void showProgressBar(boolean isShow) {
    // While the spinner shows, the frame itself stops taking clicks. INVISIBLE rather than GONE
    // keeps the hidden child's space, so the view's size does not jump when the two swap.
    setClickable(!isShow);
    progressBar.setVisibility(isShow ? VISIBLE : INVISIBLE);
    checkBox.setVisibility(isShow ? INVISIBLE : VISIBLE);
  }

  public CheckBox getCheckBox() {
    return checkBox;
  }

  /**
   * Takes a colour resource id, not a colour value: the checkbox gets the colour resolved from
   * resources, while the same id is handed to ColorFilters.Custome for the spinner's indeterminate
   * drawable.
   */
  public void setButtonTintList(@ColorRes int color) {
    Resources resources = getContext().getResources();
    CompoundButtonCompat.setButtonTintList(checkBox, ColorStateList.valueOf(resources.getColor(color)));
    progressBar.getIndeterminateDrawable().setColorFilter(ColorFilters.Custome(color));
  }
}
