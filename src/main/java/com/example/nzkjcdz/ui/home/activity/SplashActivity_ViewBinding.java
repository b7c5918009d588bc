/*
 * Binds SplashActivity's skip button and sends its clicks to SplashActivity.onClick; unbind
 * releases both again.
 */
package com.example.nzkjcdz.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View btnSplashSkipView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // The one-argument form searches the activity's whole decor view for the bound id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method if the layout has no
    // btn_splash_skip.
    view = Utils.findRequiredView(source, R.id.btn_splash_skip, "field 'mBtnSplashSkip' and method 'onClick'");
    target.mBtnSplashSkip = Utils.castView(view, R.id.btn_splash_skip, "field 'mBtnSplashSkip'", Button.class);
    btnSplashSkipView = view;
    // DebouncingOnClickListener drops clicks that follow a handled one too quickly, which limits
    // repeated skip taps.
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
    SplashActivity target = this.target;
    // target is cleared on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnSplashSkip = null;

    btnSplashSkipView.setOnClickListener(null);
    btnSplashSkipView = null;
  }
}
