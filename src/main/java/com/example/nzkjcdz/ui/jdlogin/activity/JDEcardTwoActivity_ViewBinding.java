/*
 * Binds the three views that JDEcardTwoActivity declares with @BindView. The one-argument
 * constructor searches the window's decor view, so it must run after the content view is set, and
 * each lookup throws if the id is missing or the view has another type. unbind clears the fields
 * and throws if called a second time.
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

public class JDEcardTwoActivity_ViewBinding implements Unbinder {
  private JDEcardTwoActivity target;

  @UiThread
  public JDEcardTwoActivity_ViewBinding(JDEcardTwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JDEcardTwoActivity_ViewBinding(JDEcardTwoActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JDEcardTwoActivity target = this.target;
    // A cleared target means this binding was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.iv_back = null;
    target.tv_content = null;
  }
}
