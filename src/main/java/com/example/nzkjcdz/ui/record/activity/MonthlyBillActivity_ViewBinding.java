/*
 * Butter Knife binding that assigns MonthlyBillActivity's title bar and three text views. Each
 * view must exist with its declared type, or binding throws. The one-argument constructor searches
 * the window's decor view. unbind nulls the fields and throws IllegalStateException if called a
 * second time.
 */
package com.example.nzkjcdz.ui.record.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;

public class MonthlyBillActivity_ViewBinding implements Unbinder {
  private MonthlyBillActivity target;

  @UiThread
  public MonthlyBillActivity_ViewBinding(MonthlyBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonthlyBillActivity_ViewBinding(MonthlyBillActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthlyBillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind is caught by the null check.
    this.target = null;

    target.titleBar = null;
    target.tv_month = null;
    target.tv_count = null;
    target.tv_money = null;
  }
}
