/*
 * Binds only SafetyComplaintFragment's title bar from the given root, failing fast if it is
 * missing or is not a TitleBarLayout, and unbind clears that one field; a second call to unbind
 * throws because target is already null.
 */
package com.example.nzkjcdz.ui.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;

public class SafetyComplaintFragment_ViewBinding implements Unbinder {
  private SafetyComplaintFragment target;

  @UiThread
  public SafetyComplaintFragment_ViewBinding(SafetyComplaintFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SafetyComplaintFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
  }
}
