/*
 * Binds the detail screen's view fields from a layout root using ButterKnife's required-view
 * lookups, and clears them again on unbind. The one-argument constructor takes the activity
 * window's decor view as the root.
 */
package com.example.nzkjcdz.ui.bespeak.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;

public class BespeakDetailsActivity_ViewBinding implements Unbinder {
  private BespeakDetailsActivity target;

  @UiThread
  public BespeakDetailsActivity_ViewBinding(BespeakDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BespeakDetailsActivity_ViewBinding(BespeakDetailsActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, rather than
    // leaving the field null.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.tv_station_name = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'tv_station_name'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_appoint_time = Utils.findRequiredViewAsType(source, R.id.tv_appoint_time, "field 'tv_appoint_time'", TextView.class);
    target.tv_cost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tv_cost'", TextView.class);
    target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
    target.ll_operate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'll_operate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BespeakDetailsActivity target = this.target;
    // A second unbind throws, because the first unbind cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references means the activity no longer holds these views after unbind.
    target.titleBar = null;
    target.tv_station_name = null;
    target.tv_address = null;
    target.tv_appoint_time = null;
    target.tv_cost = null;
    target.tv_countdown = null;
    target.ll_operate = null;
  }
}
