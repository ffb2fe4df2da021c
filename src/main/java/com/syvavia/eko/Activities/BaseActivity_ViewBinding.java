package com.syvavia.eko.Activities;

import android.view.View;

import butterknife.Unbinder;

/** BaseActivity binds no views of its own; its subclasses' bindings extend this one. */
public class BaseActivity_ViewBinding implements Unbinder {

  public BaseActivity_ViewBinding(BaseActivity target, View source) {
  }

  @Override
  public void unbind() {
  }
}
