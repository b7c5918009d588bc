/*
 * Binds ApplicablesiteFragment's title bar, QR-code row and station list from the inflated view,
 * and wires the QR-code row's clicks to the fragment's onClick. unbind clears those fields and the
 * listener, and throws if called a second time.
 */
package com.example.nzkjcdz.ui.couponcode.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;

public class ApplicablesiteFragment_ViewBinding implements Unbinder {
  private ApplicablesiteFragment target;

  /**
   * Holds the clicked view separately so unbind can remove its listener after the fragment's field
   * has been nulled.
   */
  private View llQrCodeView;

  @UiThread
  public ApplicablesiteFragment_ViewBinding(final ApplicablesiteFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_qr_code, "field 'll_qr_code' and method 'onClick'");
    target.ll_qr_code = Utils.castView(view, R.id.ll_qr_code, "field 'll_qr_code'", LinearLayout.class);
    llQrCodeView = view;
    // Rapid repeated clicks are collapsed here before they reach onClick, which also applies its
    // own one-second throttle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.yhqlist = Utils.findRequiredViewAsType(source, R.id.yhqlist, "field 'yhqlist'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplicablesiteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ll_qr_code = null;
    target.yhqlist = null;

    llQrCodeView.setOnClickListener(null);
    llQrCodeView = null;
  }
}
