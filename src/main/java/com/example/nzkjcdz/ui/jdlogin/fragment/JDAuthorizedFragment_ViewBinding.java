/*
 * Connects JDAuthorizedFragment's views and clicks through ButterKnife: the constructor looks up
 * each required view in the source layout, fills the title bar, login button and checkbox fields,
 * and attaches debouncing click listeners that all forward to target.onClick. The four clickable
 * views are kept in fields so unbind can detach their listeners later. unbind clears the fields
 * and listeners and may run only once per binding.
 */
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

public class JDAuthorizedFragment_ViewBinding implements Unbinder {
  private JDAuthorizedFragment target;

  private View btnJdloginView;

  private View ivBackView;

  private View tvAgreeView;

  private View tvYsxyView;

  @UiThread
  public JDAuthorizedFragment_ViewBinding(final JDAuthorizedFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    // The login button is both a field and a click target, so it is found once, cast, and also
    // stored for unbind.
    view = Utils.findRequiredView(source, R.id.btn_jdlogin, "field 'btn_jdlogin' and method 'onClick'");
    target.btn_jdlogin = Utils.castView(view, R.id.btn_jdlogin, "field 'btn_jdlogin'", Button.class);
    btnJdloginView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
    // Back and the two agreement texts are bound for clicks only; their views are kept just so
    // their listeners can be removed later.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onClick'");
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ysxy, "method 'onClick'");
    tvYsxyView = view;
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
    // A second unbind call throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.btn_jdlogin = null;
    target.cb_agree = null;

    // Removing the listeners stops stale clicks from reaching the fragment after its views are
    // released.
    btnJdloginView.setOnClickListener(null);
    btnJdloginView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
    tvYsxyView.setOnClickListener(null);
    tvYsxyView = null;
  }
}
