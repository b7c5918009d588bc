/*
 * Finds CorrectedMessageFragment's title bar and content text view under the root passed in,
 * throwing if either id is missing or has the wrong type, and unbind sets both fields back to
 * null.
 */
package com.example.nzkjcdz.ui.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;

public class CorrectedMessageFragment_ViewBinding implements Unbinder {
  private CorrectedMessageFragment target;

  @UiThread
  public CorrectedMessageFragment_ViewBinding(CorrectedMessageFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CorrectedMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the check above and throws.
    this.target = null;

    target.titleBar = null;
    target.tv_content = null;
  }
}
