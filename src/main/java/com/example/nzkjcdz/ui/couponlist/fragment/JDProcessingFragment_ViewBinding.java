/*
 * Binds the three views of JDProcessingFragment from the inflated layout by id when it is
 * constructed. unbind later sets them back to null, which is why the fragment's callbacks check
 * for null views.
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

public class JDProcessingFragment_ViewBinding implements Unbinder {
  private JDProcessingFragment target;

  @UiThread
  public JDProcessingFragment_ViewBinding(JDProcessingFragment target, View source) {
    this.target = target;

    // Each lookup needs the id to exist in source with the stated type. The description string
    // names the field in the error if it does not.
    target.lv_couponlist = Utils.findRequiredViewAsType(source, R.id.lv_couponlist, "field 'lv_couponlist'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JDProcessingFragment target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_couponlist = null;
    target.refreshLayout = null;
    target.loading = null;
  }
}
