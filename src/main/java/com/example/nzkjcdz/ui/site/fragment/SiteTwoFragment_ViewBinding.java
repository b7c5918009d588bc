/*
 * Binds SiteTwoFragment's views and click handling. The constructor first assigns the fields that
 * only need a lookup: pager, tabs, texts, rating bar, image, banner, toolbar and app bar. It then
 * handles six clickable views: tv_distance, btn_back, btn_site_collection, rl_kf, rl_Reservation
 * and rl_scan. For each one it finds the view, casts it into a field where one exists, keeps it in
 * a private View field and installs a debouncing listener that forwards to target.onClick. unbind
 * nulls every field, then removes those six listeners through the saved views, and throws if
 * called again.
 */
package com.example.nzkjcdz.ui.site.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.youth.banner.Banner;

public class SiteTwoFragment_ViewBinding implements Unbinder {
  private SiteTwoFragment target;

  /**
   * The click views are saved here, apart from target's fields, so unbind can still detach their
   * listeners after the fields are nulled. btn_back also needs this because the fragment has no
   * field for it.
   */
  private View tvDistanceView;

  private View btnBackView;

  private View btnSiteCollectionView;

  private View rlKfView;

  private View rlReservationView;

  private View rlScanView;

  @UiThread
  public SiteTwoFragment_ViewBinding(final SiteTwoFragment target, View source) {
    this.target = target;

    // This scratch variable holds each clickable view between its lookup, cast and listener setup.
    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.tv_site_names = Utils.findRequiredViewAsType(source, R.id.tv_site_names, "field 'tv_site_names'", TextView.class);
    target.rating_bar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'rating_bar'", RatingBar.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_site_name = Utils.findRequiredViewAsType(source, R.id.tv_site_name, "field 'tv_site_name'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.ll_fast = Utils.findRequiredViewAsType(source, R.id.ll_fast, "field 'll_fast'", LinearLayout.class);
    target.tv_fast_number = Utils.findRequiredViewAsType(source, R.id.tv_fast_number, "field 'tv_fast_number'", TextView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.ll_show = Utils.findRequiredViewAsType(source, R.id.ll_show, "field 'll_show'", LinearLayout.class);
    target.tv_show = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tv_show'", TextView.class);
    target.tv_reservation = Utils.findRequiredViewAsType(source, R.id.tv_reservation, "field 'tv_reservation'", TextView.class);
    target.tv_branch = Utils.findRequiredViewAsType(source, R.id.tv_branch, "field 'tv_branch'", TextView.class);
    target.piletotalcount = Utils.findRequiredViewAsType(source, R.id.piletotalcount, "field 'piletotalcount'", TextView.class);
    target.totalcount = Utils.findRequiredViewAsType(source, R.id.totalcount, "field 'totalcount'", TextView.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // findRequiredView followed by castView splits the lookup from the typing, so the same View
    // can also be saved and given a listener. The description string names both the field and the
    // method for error messages.
    view = Utils.findRequiredView(source, R.id.tv_distance, "field 'tv_distance' and method 'onClick'");
    target.tv_distance = Utils.castView(view, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    tvDistanceView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs a posted reset,
    // so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six views share one handler, so target.onClick must tell them apart by p0's id.
        target.onClick(p0);
      }
    });
    // btn_back is looked up only for its click; the fragment has no field for it, so nothing is
    // cast or assigned.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name mBtnSiteCollection differs from the id btn_site_collection, and the cast
    // requires a Button.
    view = Utils.findRequiredView(source, R.id.btn_site_collection, "field 'mBtnSiteCollection' and method 'onClick'");
    target.mBtnSiteCollection = Utils.castView(view, R.id.btn_site_collection, "field 'mBtnSiteCollection'", Button.class);
    btnSiteCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_kf, "field 'rl_kf' and method 'onClick'");
    target.rl_kf = Utils.castView(view, R.id.rl_kf, "field 'rl_kf'", RelativeLayout.class);
    rlKfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id is written rl_Reservation with a capital R, matching the field name; ids are
    // case-sensitive.
    view = Utils.findRequiredView(source, R.id.rl_Reservation, "field 'rl_Reservation' and method 'onClick'");
    target.rl_Reservation = Utils.castView(view, R.id.rl_Reservation, "field 'rl_Reservation'", RelativeLayout.class);
    rlReservationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_scan, "field 'rl_scan' and method 'onClick'");
    target.rl_scan = Utils.castView(view, R.id.rl_scan, "field 'rl_scan'", RelativeLayout.class);
    rlScanView = view;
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
    SiteTwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so a repeated call fails on the check above rather than on the
    // already-nulled saved views.
    this.target = null;

    // The fields are cleared before the listeners are removed; this order is harmless because only
    // the saved View references are used below.
    target.viewPager = null;
    target.tabLayout = null;
    target.tv_site_names = null;
    target.rating_bar = null;
    target.tv_address = null;
    target.tv_distance = null;
    target.mBtnSiteCollection = null;
    target.tv_site_name = null;
    target.iv = null;
    target.ll_fast = null;
    target.tv_fast_number = null;
    target.mBanner = null;
    target.ll_show = null;
    target.tv_show = null;
    target.tv_reservation = null;
    target.rl_Reservation = null;
    target.rl_scan = null;
    target.rl_kf = null;
    target.tv_branch = null;
    target.piletotalcount = null;
    target.totalcount = null;
    target.collapsingToolbarLayout = null;
    target.appbar = null;

    // Removing each listener drops the anonymous DebouncingOnClickListener, which captures target,
    // so these views stop referencing the fragment.
    tvDistanceView.setOnClickListener(null);
    tvDistanceView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnSiteCollectionView.setOnClickListener(null);
    btnSiteCollectionView = null;
    rlKfView.setOnClickListener(null);
    rlKfView = null;
    rlReservationView.setOnClickListener(null);
    rlReservationView = null;
    rlScanView.setOnClickListener(null);
    rlScanView = null;
  }
}
