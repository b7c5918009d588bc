/*
 * Finds the six views of ReportStatisticsDetailsFragment under the given root: the title bar and
 * five text views for seller name, cycle, bill count, power and money. Each lookup throws if the
 * id is missing or the view has another type. unbind nulls all six, which is what lets that
 * fragment's reply handler see tv_money as null and stop.
 */
package com.example.nzkjcdz.ui.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;

public class ReportStatisticsDetailsFragment_ViewBinding implements Unbinder {
  private ReportStatisticsDetailsFragment target;

  @UiThread
  public ReportStatisticsDetailsFragment_ViewBinding(ReportStatisticsDetailsFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.tv_seller_name = Utils.findRequiredViewAsType(source, R.id.tv_seller_name, "field 'tv_seller_name'", TextView.class);
    target.tv_cycle = Utils.findRequiredViewAsType(source, R.id.tv_cycle, "field 'tv_cycle'", TextView.class);
    target.tv_bill_count = Utils.findRequiredViewAsType(source, R.id.tv_bill_count, "field 'tv_bill_count'", TextView.class);
    target.tv_power = Utils.findRequiredViewAsType(source, R.id.tv_power, "field 'tv_power'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportStatisticsDetailsFragment target = this.target;
    // A repeated unbind is rejected because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tv_seller_name = null;
    target.tv_cycle = null;
    target.tv_bill_count = null;
    target.tv_power = null;
    target.tv_money = null;
  }
}
