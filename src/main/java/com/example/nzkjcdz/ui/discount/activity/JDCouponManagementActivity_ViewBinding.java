/*
 * Binds the coupon screen's title bar, TabLayout and ViewPager, either from the activity window's
 * decor view or from a given root view. unbind sets them back to null, and a missing or wrongly
 * typed view makes the constructor throw.
 */
package com.example.nzkjcdz.ui.discount.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;

public class JDCouponManagementActivity_ViewBinding implements Unbinder {
  private JDCouponManagementActivity target;

  @UiThread
  public JDCouponManagementActivity_ViewBinding(JDCouponManagementActivity target) {
    // Searches the decor view, so the activity's content view must already be set or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JDCouponManagementActivity_ViewBinding(JDCouponManagementActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs2, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JDCouponManagementActivity target = this.target;
    // target is already null after a first unbind, so calling it again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
