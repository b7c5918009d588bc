/*
 * Connects an InvoiceListFragment to its title bar, list, refresh layout and rl_comment view by id
 * when constructed, and sets all four fields back to null on unbind.
 */
package com.example.nzkjcdz.ui.invoicebillhistory.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class InvoiceListFragment_ViewBinding implements Unbinder {
  private InvoiceListFragment target;

  @UiThread
  public InvoiceListFragment_ViewBinding(InvoiceListFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    // The ListView field is bound to the R.id.recyclerView id, so in this fragment's layout that
    // id must belong to a ListView or the type check throws.
    target.listView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'listView'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.rl_comment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rl_comment'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceListFragment target = this.target;
    // Clears target before the fields, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.listView = null;
    target.mRefreshLayout = null;
    target.rl_comment = null;
  }
}
