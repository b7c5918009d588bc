/*
 * Connects MyOrderFrament's annotated fields to the views in its layout and routes clicks on
 * btn_order, showbill and ll_monthly_bill to its onClick. The constructor looks up each view by id
 * and casts it to the field's type, failing with a message that names the field if a view is
 * missing. The three clickable views are kept so that unbind can detach their listeners after
 * clearing every field. unbind may run only once.
 */
package com.example.nzkjcdz.ui.home.fragment;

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

public class MyOrderFrament_ViewBinding implements Unbinder {
  private MyOrderFrament target;

  /**
   * Held only so unbind can remove the listener set on this view.
   */
  private View btnOrderView;

  private View showbillView;

  private View llMonthlyBillView;

  @UiThread
  public MyOrderFrament_ViewBinding(final MyOrderFrament target, View source) {
    this.target = target;

    View view;
    target.tv_load = Utils.findRequiredViewAsType(source, R.id.tv_load, "field 'tv_load'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.lv_order = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lv_order'", ListView.class);
    target.endlayout = Utils.findRequiredViewAsType(source, R.id.endlayout, "field 'endlayout'", LinearLayout.class);
    // Each clickable view is found untyped, cast for the field, and the same View then receives
    // the listener.
    view = Utils.findRequiredView(source, R.id.btn_order, "field 'btn_order' and method 'onClick'");
    target.btn_order = Utils.castView(view, R.id.btn_order, "field 'btn_order'", Button.class);
    btnOrderView = view;
    // The debouncing listener ignores rapid repeated taps, so one burst of taps reaches onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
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
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_monthly_bill, "field 'll_monthly_bill' and method 'onClick'");
    target.ll_monthly_bill = Utils.castView(view, R.id.ll_monthly_bill, "field 'll_monthly_bill'", LinearLayout.class);
    llMonthlyBillView = view;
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
    MyOrderFrament target = this.target;
    // A second unbind throws instead of clearing the fields again.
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

    // Listeners are detached so the views stop referring to the fragment.
    btnOrderView.setOnClickListener(null);
    btnOrderView = null;
    showbillView.setOnClickListener(null);
    showbillView = null;
    llMonthlyBillView.setOnClickListener(null);
    llMonthlyBillView = null;
  }
}
