/*
 * Connects SetconfigurationFragment to its inflated layout. The constructor looks up each required
 * view in source and stores it in the fragment's fields. It gives et_ip, et_port,
 * btn_save_login_out and tv_menu a DebouncingOnClickListener that forwards to target.onClick. It
 * keeps those four views in its own fields so that unbind can detach their listeners, and unbind
 * also nulls the fragment's view fields and may run only once per instance.
 */
package com.example.nzkjcdz.ui.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;

public class SetconfigurationFragment_ViewBinding implements Unbinder {
  private SetconfigurationFragment target;

  /**
   * Clickable views kept for unbind; tv_menu has no fragment field, so its reference exists only
   * here.
   */
  private View etIpView;

  private View etPortView;

  private View btnSaveLoginOutView;

  private View tvMenuView;

  /**
   * Each findRequired call throws if source lacks the id, and the message names the field or
   * method that needed it.
   */
  @UiThread
  public SetconfigurationFragment_ViewBinding(final SetconfigurationFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    // findRequiredView followed by castView is used here instead of findRequiredViewAsType because
    // the plain View is also kept for removing the listener later.
    view = Utils.findRequiredView(source, R.id.et_ip, "field 'etIp' and method 'onClick'");
    target.etIp = Utils.castView(view, R.id.et_ip, "field 'etIp'", EditText.class);
    etIpView = view;
    // The debouncing listener ignores further clicks until its re-enable task, posted on the view,
    // has run, so a fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_port, "field 'etPort' and method 'onClick'");
    target.etPort = Utils.castView(view, R.id.et_port, "field 'etPort'", EditText.class);
    etPortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_login_out, "field 'btnSaveLoginOut' and method 'onClick'");
    target.btnSaveLoginOut = Utils.castView(view, R.id.btn_save_login_out, "field 'btnSaveLoginOut'", Button.class);
    btnSaveLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etsellerNo = Utils.findRequiredViewAsType(source, R.id.et_sellerNo, "field 'etsellerNo'", EditText.class);
    target.et_sellerId = Utils.findRequiredViewAsType(source, R.id.et_sellerId, "field 'et_sellerId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_menu, "method 'onClick'");
    tvMenuView = view;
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
    SetconfigurationFragment target = this.target;
    // A second unbind finds target null and throws; target is cleared before the other steps, so
    // that check holds even if a later step fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etIp = null;
    target.etPort = null;
    target.btnSaveLoginOut = null;
    target.etsellerNo = null;
    target.et_sellerId = null;

    // Removing the listeners stops these views from holding anonymous classes that reference the
    // fragment.
    etIpView.setOnClickListener(null);
    etIpView = null;
    etPortView.setOnClickListener(null);
    etPortView = null;
    btnSaveLoginOutView.setOnClickListener(null);
    btnSaveLoginOutView = null;
    tvMenuView.setOnClickListener(null);
    tvMenuView = null;
  }
}
