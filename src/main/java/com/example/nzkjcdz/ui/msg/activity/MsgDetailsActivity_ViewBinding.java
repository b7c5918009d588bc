/*
 * Connects MsgDetailsActivity's annotated view fields to views found by id in a source view, and
 * routes taps on the share and like rows to its onClick. The one-argument constructor searches the
 * window's decor view, so it must run after the layout is set. unbind clears every bound field and
 * both row listeners, and a second call throws.
 */
package com.example.nzkjcdz.ui.msg.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;

public class MsgDetailsActivity_ViewBinding implements Unbinder {
  private MsgDetailsActivity target;

  private View llShareView;
  private View llLiveView;

  @UiThread
  public MsgDetailsActivity_ViewBinding(MsgDetailsActivity target) {
    // The decor view holds the content view, so the required lookups fail if the layout has not
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgDetailsActivity_ViewBinding(final MsgDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBarLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    // Each row is first found as a plain view so it can be cast to its field, given the click
    // listener and kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'll_share' and method 'onClick'");
    target.ll_share = Utils.castView(view, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    llShareView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap does not open two dialogs or send two like requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_live, "field 'll_live' and method 'onClick'");
    target.ll_live = Utils.castView(view, R.id.ll_live, "field 'll_live'", LinearLayout.class);
    llLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_likeTimes = Utils.findRequiredViewAsType(source, R.id.tv_likeTimes, "field 'tv_likeTimes'", TextView.class);
    target.tv_shareTimes = Utils.findRequiredViewAsType(source, R.id.tv_shareTimes, "field 'tv_shareTimes'", TextView.class);
    target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", CheckBox.class);
    target.rl_show = Utils.findRequiredViewAsType(source, R.id.rl_show, "field 'rl_show'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgDetailsActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mWebView = null;
    target.ll_share = null;
    target.ll_live = null;
    target.tv_likeTimes = null;
    target.tv_shareTimes = null;
    target.iv_like = null;
    target.rl_show = null;

    // Listeners are removed through the kept row views because the target's fields were just set
    // to null.
    llShareView.setOnClickListener(null);
    llShareView = null;
    llLiveView.setOnClickListener(null);
    llLiveView = null;
  }
}
