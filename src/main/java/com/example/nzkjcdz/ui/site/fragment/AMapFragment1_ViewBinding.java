/*
 * Binds AMapFragment1's view fields to views found in its inflated layout, and clears them again.
 * The constructor looks up two CheckBoxes, the map view and a FrameLayout by id. Each lookup fails
 * if the id is missing or the view has a different type. unbind may run only once; a second call
 * throws IllegalStateException.
 */
package com.example.nzkjcdz.ui.site.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.example.nzkjcdz.R;

public class AMapFragment1_ViewBinding implements Unbinder {
  private AMapFragment1 target;

  @UiThread
  public AMapFragment1_ViewBinding(AMapFragment1 target, View source) {
    this.target = target;

    target.cb_jiaotongdeng = Utils.findRequiredViewAsType(source, R.id.cb_jiaotongdeng, "field 'cb_jiaotongdeng'", CheckBox.class);
    target.cb_position = Utils.findRequiredViewAsType(source, R.id.cb_position, "field 'cb_position'", CheckBox.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.mFlNearPop = Utils.findRequiredViewAsType(source, R.id.fl_near_pop, "field 'mFlNearPop'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AMapFragment1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind hit the null check above.
    this.target = null;

    target.cb_jiaotongdeng = null;
    target.cb_position = null;
    target.mMapView = null;
    target.mFlNearPop = null;
  }
}
