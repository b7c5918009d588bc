/*
 * Connects PriceDetailsFragment's title bar, refresh layout, recycler list and line chart to its
 * layout views, and releases them in unbind. Each lookup throws when its id is absent, so the
 * layout and these fields must stay in step.
 */
package com.example.nzkjcdz.ui.site.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class PriceDetailsFragment_ViewBinding implements Unbinder {
  private PriceDetailsFragment target;

  @UiThread
  public PriceDetailsFragment_ViewBinding(PriceDetailsFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The field name differs from the id here: lineChart is bound to dynamic_chart1, and renaming
    // either side must keep this pairing.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.dynamic_chart1, "field 'lineChart'", LineChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, a second unbind throws instead of quietly nulling fields on a fragment
    // that is already detached.
    this.target = null;

    target.titleBar = null;
    target.mRefreshLayout = null;
    target.recyclerView = null;
    target.lineChart = null;
  }
}
