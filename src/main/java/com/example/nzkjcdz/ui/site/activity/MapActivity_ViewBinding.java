/*
 * Wires the map screen by assigning the title bar, map view, nearby-station popup frame, two check
 * boxes and the retry text to MapActivity fields. It also routes clicks on five views to
 * MapActivity.onClick through debouncing listeners. Each clickable view is kept in a private field
 * so that unbind can remove its listener. unbind then nulls the activity fields and these views,
 * and a second unbind throws.
 */
package com.example.nzkjcdz.ui.site.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.tencent.tencentmap.mapsdk.maps.MapView;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  /**
   * These views are kept only so that unbind can detach their click listeners; they are not fields
   * of the activity.
   */
  private View ivBackView;

  private View ivHomeView;

  private View llBackView;

  private View etListKeyView;

  private View tvRetryView;

  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    // This variable is reused for each clickable view in turn, so each view is copied into its own
    // field before the next lookup overwrites it.
    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.mv = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mv'", MapView.class);
    target.mFlNearPop = Utils.findRequiredViewAsType(source, R.id.fl_near_pop, "field 'mFlNearPop'", FrameLayout.class);
    target.cb_jiaotongdeng = Utils.findRequiredViewAsType(source, R.id.cb_jiaotongdeng, "field 'cb_jiaotongdeng'", CheckBox.class);
    target.cb_position = Utils.findRequiredViewAsType(source, R.id.cb_position, "field 'cb_position'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    // ButterKnife's DebouncingOnClickListener ignores repeat clicks until it re-enables itself in
    // a posted callback, so a quick double tap reaches onClick once. All five views share the
    // activity's single onClick, which must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home, "method 'onClick'");
    ivHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_list_key, "method 'onClick'");
    etListKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_Retry is both a field and a click target, so one lookup serves both and castView checks
    // that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_Retry, "field 'tv_Retry' and method 'onClick'");
    target.tv_Retry = Utils.castView(view, R.id.tv_Retry, "field 'tv_Retry'", TextView.class);
    tvRetryView = view;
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
    MapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mv = null;
    target.tv_Retry = null;
    target.mFlNearPop = null;
    target.cb_jiaotongdeng = null;
    target.cb_position = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous listeners that capture the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivHomeView.setOnClickListener(null);
    ivHomeView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    etListKeyView.setOnClickListener(null);
    etListKeyView = null;
    tvRetryView.setOnClickListener(null);
    tvRetryView = null;
  }
}
