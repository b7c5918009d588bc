/*
 * Binds SuccessfulApplicationFragment's title bar and OK button from the inflated layout and
 * forwards OK clicks to the fragment's onClick through a debounced listener. Unbind reverses both.
 * A missing id or a wrong view type makes the constructor throw, and a second unbind throws
 * because target is already null.
 */
package com.example.nzkjcdz.ui.refund.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;

public class SuccessfulApplicationFragment_ViewBinding implements Unbinder {
  private SuccessfulApplicationFragment target;

  /**
   * Keeps the OK button so unbind can remove its listener after the fragment's field has been
   * nulled.
   */
  private View okButtonViewRef;

  @UiThread
  public SuccessfulApplicationFragment_ViewBinding(final SuccessfulApplicationFragment target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_sa_ok, "field 'bt_sa_ok' and method 'onClick'");
    target.bt_sa_ok = Utils.castView(view, R.id.bt_sa_ok, "field 'bt_sa_ok'", Button.class);
    okButtonViewRef = view;
    // Debounced, so a fast double tap posts the back event and finishes the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuccessfulApplicationFragment target = this.target;
    // Target is cleared before the fields, so a repeated unbind fails at this check instead of
    // touching a released binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.bt_sa_ok = null;

    okButtonViewRef.setOnClickListener(null);
    okButtonViewRef = null;
  }
}
