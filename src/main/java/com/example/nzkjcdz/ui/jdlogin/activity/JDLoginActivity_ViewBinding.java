/*
 * Binds a JDLoginActivity's back icon, web view and loading text to its fields, and clears them on
 * unbind.
 */
package com.example.nzkjcdz.ui.jdlogin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;

public class JDLoginActivity_ViewBinding implements Unbinder {
  private JDLoginActivity target;

  @UiThread
  public JDLoginActivity_ViewBinding(JDLoginActivity target) {
    // Uses the window's decor view as the search root, so it must run after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JDLoginActivity_ViewBinding(JDLoginActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.tv_load = Utils.findRequiredViewAsType(source, R.id.tv_load, "field 'tv_load'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JDLoginActivity target = this.target;
    // Throws if the bindings were already cleared; after this call the three fields are null and
    // must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.mWebView = null;
    target.tv_load = null;
  }
}
