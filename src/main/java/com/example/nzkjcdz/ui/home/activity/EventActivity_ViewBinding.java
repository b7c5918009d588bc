/*
 * Binds EventActivity's title bar and web view, and unbind clears both. The web view type is the
 * one from com.tencent.smtt.sdk, not android.webkit, so the view declared at R.id.web_view must be
 * of that class or the lookup throws.
 */
package com.example.nzkjcdz.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.tencent.smtt.sdk.WebView;

public class EventActivity_ViewBinding implements Unbinder {
  private EventActivity target;

  @UiThread
  public EventActivity_ViewBinding(EventActivity target) {
    // Searches the window's decor view, so the content view has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventActivity_ViewBinding(EventActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBarLayout.class);
    target.wvTask = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'wvTask'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws at the check above because target is already null.
    this.target = null;

    target.mTitleBar = null;
    target.wvTask = null;
  }
}
