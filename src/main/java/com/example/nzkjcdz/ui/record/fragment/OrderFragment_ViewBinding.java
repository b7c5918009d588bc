/*
 * Binds OrderFragment's view fields to widgets found in a source view and sends clicks on three of
 * them to the fragment's onClick, and unbind undoes both. The constructor looks up each required
 * id and assigns the typed widget to the fragment's field. It also keeps its own references to the
 * clickable views so unbind can detach their listeners. unbind may run only once per binding, and
 * a second call throws.
 */
package com.example.nzkjcdz.ui.record.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 充电记录ui设计
 */
public class OrderFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment whose fields get filled. unbind sets it to null, and that null is how a
   * repeat unbind is detected.
   */
  private OrderFragment target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor, because the
   * fragment's own field is cleared before that step.
   */
  private View btnOrderView;
  private View showbillView;
  private View llMonthlyBillView;

  @UiThread
  public OrderFragment_ViewBinding(final OrderFragment target, View source) {
    this.target = target;

    View view;
    target.tv_load = Utils.findRequiredViewAsType(source, R.id.tv_load, "field 'tv_load'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.lv_order = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lv_order'", ListView.class);
    target.endlayout = Utils.findRequiredViewAsType(source, R.id.endlayout, "field 'endlayout'", LinearLayout.class);
    // findRequiredView throws if the id is absent from source, so every widget listed here must
    // exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.btn_order, "field 'btn_order' and method 'onClick'");
    target.btn_order = Utils.castView(view, R.id.btn_order, "field 'btn_order'", Button.class);
    btnOrderView = view;
    // The debouncing listener ignores a click that arrives right after another, so a quick double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tv_prompt'", TextView.class);
    target.check_box = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'check_box'", CheckBox.class);
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.showbill, "field 'showbill' and method 'onClick'");
    target.showbill = Utils.castView(view, R.id.showbill, "field 'showbill'", TextView.class);
    showbillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_monthly_bill, "field 'll_monthly_bill' and method 'onClick'");
    target.ll_monthly_bill = Utils.castView(view, R.id.ll_monthly_bill, "field 'll_monthly_bill'", LinearLayout.class);
    llMonthlyBillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // A second call after the bindings are cleared fails here rather than nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_load = null;
    target.titleBar = null;
    target.lv_order = null;
    target.endlayout = null;
    target.btn_order = null;
    target.refreshLayout = null;
    target.tv_prompt = null;
    target.check_box = null;
    target.ll_all = null;
    target.showbill = null;
    target.ll_monthly_bill = null;

    // Removing the listeners drops the anonymous listeners' hold on target, so they no longer keep
    // the fragment reachable.
    btnOrderView.setOnClickListener(null);
    btnOrderView = null;
    showbillView.setOnClickListener(null);
    showbillView = null;
    llMonthlyBillView.setOnClickListener(null);
    llMonthlyBillView = null;
  }
}
