package com.example.nzkjcdz.ui.jdlogin.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;

/**
 * Binds the views and click handlers; all four clickable views call the same onClick, which picks
 * the action by view id.
 */
public class JDAuthorizedFragment_ViewBinding implements Unbinder {
  private JDAuthorizedFragment target;

  private View view2131690210;

  private View view2131689728;

  private View view2131690212;

  private View view2131690213;

  @UiThread
  public JDAuthorizedFragment_ViewBinding(final JDAuthorizedFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_jdlogin, "field 'btn_jdlogin' and method 'onClick'");
    target.btn_jdlogin = Utils.castView(view, R.id.btn_jdlogin, "field 'btn_jdlogin'", Button.class);
    view2131690210 = view;
    // A debouncing listener ignores a repeat click that arrives before the first one is handled,
    // so a double tap cannot start login twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131689728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onClick'");
    view2131690212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ysxy, "method 'onClick'");
    view2131690213 = view;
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
    JDAuthorizedFragment target = this.target;
    // Unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.btn_jdlogin = null;
    target.cb_agree = null;

    // Each listener is detached so the views no longer refer back to the fragment.
    view2131690210.setOnClickListener(null);
    view2131690210 = null;
    view2131689728.setOnClickListener(null);
    view2131689728 = null;
    view2131690212.setOnClickListener(null);
    view2131690212 = null;
    view2131690213.setOnClickListener(null);
    view2131690213 = null;
  }
}
