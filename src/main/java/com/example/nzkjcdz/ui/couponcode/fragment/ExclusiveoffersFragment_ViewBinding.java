/*
 * Looks up ExclusiveoffersFragment's title bar, description TextView, ll_show container and coupon
 * ListView in the fragment's root view and assigns them to its fields. A missing id or a wrong
 * view type makes the constructor throw, and unbind nulls every field.
 */
package com.example.nzkjcdz.ui.couponcode.fragment;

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

public class ExclusiveoffersFragment_ViewBinding implements Unbinder {
  private ExclusiveoffersFragment target;

  @UiThread
  public ExclusiveoffersFragment_ViewBinding(ExclusiveoffersFragment target, View source) {
    this.target = target;

    // The field is named mTitleBar but is bound to the view with id titleBar.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBarLayout.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    target.ll_show = Utils.findRequiredViewAsType(source, R.id.ll_show, "field 'll_show'", LinearLayout.class);
    target.yhqlist = Utils.findRequiredViewAsType(source, R.id.yhqlist, "field 'yhqlist'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExclusiveoffersFragment target = this.target;
    // target is nulled before the fields, so a repeated unbind fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.tv_des = null;
    target.ll_show = null;
    target.yhqlist = null;
  }
}
