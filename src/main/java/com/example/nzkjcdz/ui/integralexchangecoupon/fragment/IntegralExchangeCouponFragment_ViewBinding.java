/*
 * Butter Knife binding for the coupon exchange fragment. The constructor finds each annotated view
 * in the inflated layout, checks its type and assigns it to the matching fragment field; a missing
 * id or wrong type throws at once. unbind clears those fields again so late callbacks see null
 * views, and it may be called only once.
 */
package com.example.nzkjcdz.ui.integralexchangecoupon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

 public class IntegralExchangeCouponFragment_ViewBinding implements Unbinder {
  private IntegralExchangeCouponFragment target;

  @UiThread
  public IntegralExchangeCouponFragment_ViewBinding(IntegralExchangeCouponFragment target,
      View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.lv_integral = Utils.findRequiredViewAsType(source, R.id.lv_integral, "field 'lv_integral'", ListView.class);
    target.tv_integral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tv_integral'", TextView.class);
    target.tv_show = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tv_show'", TextView.class);
    target.ll_show = Utils.findRequiredViewAsType(source, R.id.ll_show, "field 'll_show'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralExchangeCouponFragment target = this.target;
    // A second unbind call fails here because the target was already set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mRefreshLayout = null;
    target.lv_integral = null;
    target.tv_integral = null;
    target.tv_show = null;
    target.ll_show = null;
  }
}
