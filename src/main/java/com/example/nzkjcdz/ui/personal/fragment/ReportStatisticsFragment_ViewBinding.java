/*
 * Looks up each bound view of ReportStatisticsFragment in the given layout, casts it to the
 * field's type and sends tv_cycle clicks to the fragment's onClick. unbind clears those fields and
 * removes the listener.
 */
package com.example.nzkjcdz.ui.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ReportStatisticsFragment_ViewBinding implements Unbinder {
  private ReportStatisticsFragment target;

  /**
   * Held only so that unbind can remove the click listener after the fragment field has been
   * cleared.
   */
  private View tvCycleView;

  @UiThread
  public ReportStatisticsFragment_ViewBinding(final ReportStatisticsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or has another view type, and names
    // the field in its message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tv_prompt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cycle, "field 'tv_cycle' and method 'onClick'");
    target.tv_cycle = Utils.castView(view, R.id.tv_cycle, "field 'tv_cycle'", TextView.class);
    tvCycleView = view;
    // The debouncing listener drops quick repeat clicks before it calls onClick.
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
    ReportStatisticsFragment target = this.target;
    // A second call to unbind fails here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mRefreshLayout = null;
    target.recyclerView = null;
    target.tv_prompt = null;
    target.tv_cycle = null;

    // Removing the listener stops the view from keeping the fragment reachable.
    tvCycleView.setOnClickListener(null);
    tvCycleView = null;
  }
}
