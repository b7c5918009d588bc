/*
 * Binds the three views of JDAllFragment from its inflated layout and clears them again on unbind.
 * The constructor sets each field by ID, and unbind nulls them, which the fragment's network
 * callbacks check before updating the screen.
 */
package com.example.nzkjcdz.ui.couponlist.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class JDAllFragment_ViewBinding implements Unbinder {
  private JDAllFragment target;

  /**
   * findRequiredViewAsType throws if an ID is missing or has another type, so the layout must
   * contain all three views.
   */
  @UiThread
  public JDAllFragment_ViewBinding(JDAllFragment target, View source) {
    this.target = target;

    target.lv_couponlist = Utils.findRequiredViewAsType(source, R.id.lv_couponlist, "field 'lv_couponlist'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JDAllFragment target = this.target;
    // A second unbind is rejected because the target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets late network callbacks detect that the views are gone.
    target.lv_couponlist = null;
    target.refreshLayout = null;
    target.loading = null;
  }
}
