/*
 * Binds a JDPingActivity's web view and back icon, and routes clicks on the icon to the activity's
 * onClick; unbind clears the fields and detaches that listener.
 */
package com.example.nzkjcdz.ui.jdlogin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;

public class JDPingActivity_ViewBinding implements Unbinder {
  private JDPingActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View ivBackView;

  @UiThread
  public JDPingActivity_ViewBinding(JDPingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JDPingActivity_ViewBinding(final JDPingActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    // Looked up as a plain View first, so the same object serves both the cast field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops extra clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JDPingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.mWebView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
