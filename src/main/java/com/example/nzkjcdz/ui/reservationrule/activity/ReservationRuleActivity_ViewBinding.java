/*
 * Binds the title bar of a ReservationRuleActivity to its view and clears it on unbind. The two
 * constructors differ only in where the lookup starts. unbind may run once per binding.
 */
package com.example.nzkjcdz.ui.reservationrule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;

public class ReservationRuleActivity_ViewBinding implements Unbinder {
  private ReservationRuleActivity target;

  @UiThread
  public ReservationRuleActivity_ViewBinding(ReservationRuleActivity target) {
    // The one-argument form searches the whole window decor view, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReservationRuleActivity_ViewBinding(ReservationRuleActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationRuleActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
  }
}
