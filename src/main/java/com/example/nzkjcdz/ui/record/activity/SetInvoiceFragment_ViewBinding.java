/*
 * Butter Knife binding for SetInvoiceFragment, resolved from this package. It fills the list view,
 * refresh layout, title bar and loading text from the given root view. The only constructor takes
 * two arguments, so the caller supplies the fragment's inflated view. unbind nulls those four
 * fields and throws IllegalStateException on a second call.
 */
package com.example.nzkjcdz.ui.record.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SetInvoiceFragment_ViewBinding implements Unbinder {
  private SetInvoiceFragment target;

  @UiThread
  public SetInvoiceFragment_ViewBinding(SetInvoiceFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent from the root or the view has a
    // different type.
    target.lv_setinvoice = Utils.findRequiredViewAsType(source, R.id.lv_setinvoice, "field 'lv_setinvoice'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetInvoiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_setinvoice = null;
    target.refreshLayout = null;
    target.titleBar = null;
    target.loading = null;
  }
}
