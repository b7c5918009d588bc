/*
 * Binds SetIP's five view fields from its layout and forwards clicks on the IP field, port field,
 * save button and menu text to SetIP.onClick. Each clickable view is also kept privately so unbind
 * can remove its listener; unbind then clears the activity's fields and can run only once.
 */
package com.example.nzkjcdz.ui.personal.activity;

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

public class SetIP_ViewBinding implements Unbinder {
  private SetIP target;

  private View etIpView;

  private View etPortView;

  private View btnSaveLoginOutView;

  private View tvMenuView;

  @UiThread
  public SetIP_ViewBinding(SetIP target) {
    // Searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetIP_ViewBinding(final SetIP target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    // The id is looked up once, and the same view serves as both the typed field and the click
    // source; a missing id or a wrong type throws with the field named.
    view = Utils.findRequiredView(source, R.id.et_ip, "field 'etIp' and method 'onClick'");
    target.etIp = Utils.castView(view, R.id.et_ip, "field 'etIp'", EditText.class);
    etIpView = view;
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
    // The seller number field gets no listener, so only two of the three inputs send taps to
    // onClick.
    target.etsellerNo = Utils.findRequiredViewAsType(source, R.id.et_sellerNo, "field 'etsellerNo'", EditText.class);
    // tv_menu has no field in SetIP; it is found only to attach the listener that opens the custom
    // request or login screen.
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
    SetIP target = this.target;
    // A second unbind throws here before it reaches view fields that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etIp = null;
    target.etPort = null;
    target.btnSaveLoginOut = null;
    target.etsellerNo = null;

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
