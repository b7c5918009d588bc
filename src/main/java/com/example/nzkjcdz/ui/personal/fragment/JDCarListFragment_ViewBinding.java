/*
 * Connects JDCarListFragment to its layout. The constructor fills the title bar, list view,
 * refresh layout and empty-hint text fields, and sends debounced clicks on btn_add_car to onClick.
 * unbind, valid once, nulls those fields and removes the button listener, and a second call throws
 * IllegalStateException.
 */
package com.example.nzkjcdz.ui.personal.fragment;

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

public class JDCarListFragment_ViewBinding implements Unbinder {
  private JDCarListFragment target;

  /**
   * Held only so unbind can clear its listener.
   */
  private View btnAddCarView;

  @UiThread
  public JDCarListFragment_ViewBinding(final JDCarListFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.lv_car_list = Utils.findRequiredViewAsType(source, R.id.lv_car_list, "field 'lv_car_list'", ListView.class);
    // The view with id refreshLayout is stored in mRefreshLayout. After unbind that field is null,
    // which the fragment's network callbacks check before using it.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.tv_show = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tv_show'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_car, "method 'onClick'");
    btnAddCarView = view;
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
    JDCarListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.lv_car_list = null;
    target.mRefreshLayout = null;
    target.tv_show = null;

    btnAddCarView.setOnClickListener(null);
    btnAddCarView = null;
  }
}
