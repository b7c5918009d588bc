/*
 * Connects AMapFragment's fields to views found by id in a source view. The constructor fills the
 * map, the pop-up frame, two checkboxes and the retry text, and hooks the retry view's click to
 * the fragment's onClick. unbind must run once afterwards; it nulls those fields and detaches the
 * click listener.
 */
package com.example.nzkjcdz.ui.site.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.example.nzkjcdz.R;

public class AMapFragment_ViewBinding implements Unbinder {
  private AMapFragment target;

  /**
   * Kept so unbind can remove the click listener after target.tv_Retry has been nulled.
   */
  private View tvRetryView;

  @UiThread
  public AMapFragment_ViewBinding(final AMapFragment target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.mFlNearPop = Utils.findRequiredViewAsType(source, R.id.fl_near_pop, "field 'mFlNearPop'", FrameLayout.class);
    target.cb_jiaotongdeng = Utils.findRequiredViewAsType(source, R.id.cb_jiaotongdeng, "field 'cb_jiaotongdeng'", CheckBox.class);
    target.cb_position = Utils.findRequiredViewAsType(source, R.id.cb_position, "field 'cb_position'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_Retry, "field 'tv_Retry' and method 'onClick'");
    target.tv_Retry = Utils.castView(view, R.id.tv_Retry, "field 'tv_Retry'", TextView.class);
    tvRetryView = view;
    // The debouncing listener ignores further clicks until a reset it posts has run, so a burst of
    // taps reaches onClick once.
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
    AMapFragment target = this.target;
    // Clearing target first makes a second unbind call fail with this exception instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mFlNearPop = null;
    target.cb_jiaotongdeng = null;
    target.cb_position = null;
    target.tv_Retry = null;

    tvRetryView.setOnClickListener(null);
    tvRetryView = null;
  }
}
