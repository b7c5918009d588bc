/*
 * Binds the views of a ChargeSonFragmentTwo layout into that fragment's fields, and later releases
 * them. The constructor finds each view by id under the given root, casts it to the field's type
 * and stores it on the target. It also attaches a debounced click handler to the stop button that
 * forwards to the fragment's onClick. unbind reverses all of this by nulling every field it set
 * and detaching the stop button's listener; it clears its own reference first, so calling it a
 * second time throws.
 */
package com.example.nzkjcdz.ui.scan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.MultipleImageView;
import com.github.mikephil.charting.charts.LineChart;

import lecho.lib.hellocharts.view.LineChartView;

public class ChargeSonFragmentTwo_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private ChargeSonFragmentTwo target;

  /**
   * Kept only so unbind can remove the stop button's click listener. No other bound view gets a
   * listener, so no other view needs keeping here.
   */
  private View mBtnStopView;

  /**
   * Must run on the UI thread. Every lookup is required: if an id is absent under source, or the
   * view is not of the requested class, the Utils helper throws with the quoted description, so a
   * layout missing one of these ids fails here and never leaves a null field behind.
   */
  @UiThread
  public ChargeSonFragmentTwo_ViewBinding(final ChargeSonFragmentTwo target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the onClick method, so a missing btn_stop reports
    // both of its uses.
    view = Utils.findRequiredView(source, R.id.btn_stop, "field 'mBtnStop' and method 'onClick'");
    target.mBtnStop = Utils.castView(view, R.id.btn_stop, "field 'mBtnStop'", Button.class);
    mBtnStopView = view;
    // DebouncingOnClickListener collapses rapid repeat taps, so a quick double tap on stop reaches
    // the fragment's onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_voltage = Utils.findRequiredViewAsType(source, R.id.tv_voltage, "field 'tv_voltage'", TextView.class);
    target.tv_electric_current = Utils.findRequiredViewAsType(source, R.id.tv_electric_current, "field 'tv_electric_current'", TextView.class);
    target.tv_addr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tv_addr'", TextView.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // Two chart views from different libraries are bound side by side: lineChart is a hellocharts
    // LineChartView and line_chart is an MPAndroidChart LineChart, each under its own id.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChartView.class);
    target.line_chart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'line_chart'", LineChart.class);
    target.iv_charge_amount = Utils.findRequiredViewAsType(source, R.id.iv_charge_amount, "field 'iv_charge_amount'", MultipleImageView.class);
    target.iv_charge_amount1 = Utils.findRequiredViewAsType(source, R.id.iv_charge_amount1, "field 'iv_charge_amount1'", ImageView.class);
    target.iv_time = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'iv_time'", MultipleImageView.class);
    target.tv_time1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tv_time1'", TextView.class);
    target.tv_max_time = Utils.findRequiredViewAsType(source, R.id.tv_max_time, "field 'tv_max_time'", TextView.class);
    target.iv_time1 = Utils.findRequiredViewAsType(source, R.id.iv_time1, "field 'iv_time1'", ImageView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.iv_soc = Utils.findRequiredViewAsType(source, R.id.iv_soc, "field 'iv_soc'", MultipleImageView.class);
    target.tv_soc = Utils.findRequiredViewAsType(source, R.id.tv_soc, "field 'tv_soc'", TextView.class);
    target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tv_prompt'", TextView.class);
    target.iv_soc1 = Utils.findRequiredViewAsType(source, R.id.iv_soc1, "field 'iv_soc1'", ImageView.class);
    // rl_soc is bound as a RelativeLayout container rather than a text or image view, so the
    // fragment can handle it as a whole group.
    target.rl_soc = Utils.findRequiredViewAsType(source, R.id.rl_soc, "field 'rl_soc'", RelativeLayout.class);
    target.tv_plate = Utils.findRequiredViewAsType(source, R.id.tv_plate, "field 'tv_plate'", TextView.class);
    target.tv_max_power = Utils.findRequiredViewAsType(source, R.id.tv_max_power, "field 'tv_max_power'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local before clearing the field. The nulling below still needs the
    // fragment, and any later call then hits the check.
    ChargeSonFragmentTwo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnStop = null;
    target.tv_price = null;
    target.tv_voltage = null;
    target.tv_electric_current = null;
    target.tv_addr = null;
    target.tv_month = null;
    target.tv_type = null;
    target.tv_time = null;
    target.lineChart = null;
    target.line_chart = null;
    target.iv_charge_amount = null;
    target.iv_charge_amount1 = null;
    target.iv_time = null;
    target.tv_time1 = null;
    target.tv_max_time = null;
    target.iv_time1 = null;
    target.tv_amount = null;
    target.iv_soc = null;
    target.tv_soc = null;
    target.tv_prompt = null;
    target.iv_soc1 = null;
    target.rl_soc = null;
    target.tv_plate = null;
    target.tv_max_power = null;

    // The anonymous listener captured target, so removing it cuts the last link from the button
    // back to the fragment.
    mBtnStopView.setOnClickListener(null);
    mBtnStopView = null;
  }
}
