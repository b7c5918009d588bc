/*
 * Connects a TXMapFragment to the views of its inflated layout. The constructor looks up each
 * required view in source and stores six of them in the fragment's fields. It gives five clickable
 * views a listener that forwards to the fragment's onClick, and keeps those five here so unbind
 * can detach their listeners later. unbind reverses all of this once: it clears the fragment's
 * view fields and the listeners, and a second call throws.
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

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.tencent.tencentmap.mapsdk.maps.MapView;

public class TXMapFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the bindings as already cleared.
   */
  private TXMapFragment target;

  /**
   * Each of these five views is retained only so unbind can remove its click listener.
   */
  private View ivBackView;

  private View etListKeyView;

  private View llBackView;

  private View ivHomeView;

  private View tvRetryView;

  @UiThread
  public TXMapFragment_ViewBinding(final TXMapFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type, so a layout change fails here at bind time.
    target.mv = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mv'", MapView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.cb_jiaotongdeng = Utils.findRequiredViewAsType(source, R.id.cb_jiaotongdeng, "field 'cb_jiaotongdeng'", CheckBox.class);
    target.cb_position = Utils.findRequiredViewAsType(source, R.id.cb_position, "field 'cb_position'", CheckBox.class);
    target.mFlNearPop = Utils.findRequiredViewAsType(source, R.id.fl_near_pop, "field 'mFlNearPop'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession and passes one
    // on to target.onClick, which tells the sources apart by the clicked view.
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
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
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
    // tv_Retry is the one view that is both a fragment field and a click source, so it is cast and
    // stored as well as given a listener.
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
    TXMapFragment target = this.target;
    // Guards against a second unbind, after which the retained views would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mv = null;
    target.titleBar = null;
    target.tv_Retry = null;
    target.cb_jiaotongdeng = null;
    target.cb_position = null;
    target.mFlNearPop = null;

    // Removing the listeners drops their references to the fragment, so these views no longer call
    // into it after unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    etListKeyView.setOnClickListener(null);
    etListKeyView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    ivHomeView.setOnClickListener(null);
    ivHomeView = null;
    tvRetryView.setOnClickListener(null);
    tvRetryView = null;
  }
}
