/*
 * Connects CouponListFragment's view fields and its rl_my_coupon click handler to the inflated
 * layout, and disconnects them again. The constructor looks up each required view and assigns it
 * to the target. unbind nulls those fields and removes the click listener, after which the
 * fragment's network callbacks find null views and skip their UI updates.
 */
package com.example.nzkjcdz.ui.couponlist.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CouponListFragment_ViewBinding implements Unbinder {
  private CouponListFragment target;

  /**
   * The view is kept so that unbind can remove its click listener.
   */
  private View rlMyCouponView;

  @UiThread
  public CouponListFragment_ViewBinding(final CouponListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has another type, naming the field in
    // the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.lv_couponlist = Utils.findRequiredViewAsType(source, R.id.lv_couponlist, "field 'lv_couponlist'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_coupon, "method 'onClick'");
    rlMyCouponView = view;
    // ButterKnife's debouncing listener drops clicks that come before the previous one has been
    // released, so a rapid double tap calls onClick only once.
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
    CouponListFragment target = this.target;
    // A second call throws, so unbind must be called only once for each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.lv_couponlist = null;
    target.refreshLayout = null;
    target.loading = null;

    rlMyCouponView.setOnClickListener(null);
    rlMyCouponView = null;
  }
}
