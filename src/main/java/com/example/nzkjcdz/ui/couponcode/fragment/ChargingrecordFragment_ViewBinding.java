/*
 * Looks up ChargingrecordFragment's title bar, coupon ListView and ll_show container in the
 * fragment's root view and assigns them to its fields; unbind later sets them back to null. Each
 * lookup throws when the id is missing or the view has another type.
 */
package com.example.nzkjcdz.ui.couponcode.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;

public class ChargingrecordFragment_ViewBinding implements Unbinder {
  private ChargingrecordFragment target;

  @UiThread
  public ChargingrecordFragment_ViewBinding(ChargingrecordFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.yhqlist = Utils.findRequiredViewAsType(source, R.id.yhqlist, "field 'yhqlist'", ListView.class);
    target.ll_show = Utils.findRequiredViewAsType(source, R.id.ll_show, "field 'll_show'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargingrecordFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw at this check instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.yhqlist = null;
    target.ll_show = null;
  }
}
