/*
 * Links the views of the site details layout to fields of a SiteDetailsFragment and sends taps on
 * nine views to the fragment's single onClick, in the pattern the ButterKnife library uses. The
 * constructor looks up every view by id and fails at once if one is missing or of the wrong type.
 * It also keeps each clickable view so its listener can be detached later. unbind nulls the
 * fragment's view fields and removes those listeners, so the old view tree is no longer
 * referenced. It may run only once per binding.
 */
package com.example.nzkjcdz.ui.site.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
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

public class SiteDetailsFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second call to unbind is detected.
   */
  private SiteDetailsFragment target;

  /**
   * These views are kept only so unbind can clear their listeners. btn_nav, rl_frequency and
   * ll_details_price have no matching field in the fragment and exist here only for their clicks.
   */
  private View rlCollectionView;
  private View rlSiteFixErrorView;
  private View rlKfView;
  private View rlScanView;
  private View rlParkinglockView;
  private View rlReservationView;
  private View btnNavView;
  private View rlFrequencyView;
  private View llDetailsPriceView;

  /**
   * Must run on the UI thread after the layout has been inflated. source is the root whose
   * descendants carry all these ids.
   */
  @UiThread
  public SiteDetailsFragment_ViewBinding(final SiteDetailsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException with the given description when the id
    // is absent or the view is of another class. A layout change that drops or retypes one of
    // these views therefore fails at bind time, not later at first use.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.tv_site_name = Utils.findRequiredViewAsType(source, R.id.tv_site_name, "field 'tv_site_name'", TextView.class);
    target.rating_bar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'rating_bar'", RatingBar.class);
    target.tv_branch = Utils.findRequiredViewAsType(source, R.id.tv_branch, "field 'tv_branch'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_electricity = Utils.findRequiredViewAsType(source, R.id.tv_electricity, "field 'tv_electricity'", TextView.class);
    target.tv_subsidy = Utils.findRequiredViewAsType(source, R.id.tv_subsidy, "field 'tv_subsidy'", TextView.class);
    target.tv_servicePrice = Utils.findRequiredViewAsType(source, R.id.tv_servicePrice, "field 'tv_servicePrice'", TextView.class);
    target.tv_appointPrice = Utils.findRequiredViewAsType(source, R.id.tv_appointPrice, "field 'tv_appointPrice'", TextView.class);
    target.tv_parkingPrice = Utils.findRequiredViewAsType(source, R.id.tv_parkingPrice, "field 'tv_parkingPrice'", TextView.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    target.tv_call = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'tv_call'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_frequency = Utils.findRequiredViewAsType(source, R.id.tv_frequency, "field 'tv_frequency'", TextView.class);
    target.ll_discount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'll_discount'", LinearLayout.class);
    target.tv_text_discount = Utils.findRequiredViewAsType(source, R.id.tv_text_discount, "field 'tv_text_discount'", TextView.class);
    target.tv_vending_machine = Utils.findRequiredViewAsType(source, R.id.tv_vending_machine, "field 'tv_vending_machine'", TextView.class);
    target.tv_arrow = Utils.findRequiredViewAsType(source, R.id.tv_arrow, "field 'tv_arrow'", TextView.class);
    target.tv_fast_number = Utils.findRequiredViewAsType(source, R.id.tv_fast_number, "field 'tv_fast_number'", TextView.class);
    target.piletotalcount = Utils.findRequiredViewAsType(source, R.id.piletotalcount, "field 'piletotalcount'", TextView.class);
    target.totalcount = Utils.findRequiredViewAsType(source, R.id.totalcount, "field 'totalcount'", TextView.class);
    target.tv_distance_two = Utils.findRequiredViewAsType(source, R.id.tv_distance_two, "field 'tv_distance_two'", TextView.class);
    // One local variable is reused for each clickable view. findRequiredView checks that the view
    // is present, and castView then checks its class for the views that also fill a fragment
    // field.
    View view;
    view = Utils.findRequiredView(source, R.id.rl_collection, "field 'rl_collection' and method 'onClick'");
    target.rl_collection = Utils.castView(view, R.id.rl_collection, "field 'rl_collection'", RelativeLayout.class);
    rlCollectionView = view;
    // DebouncingOnClickListener ignores further taps on any debounced view until the main thread
    // has handled the current one, so a quick double tap does not call onClick twice. Every
    // listener here forwards to the same onClick, which receives the tapped view and can tell the
    // views apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_collection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'iv_collection'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_site_fix_error, "field 'rl_site_fix_error' and method 'onClick'");
    target.rl_site_fix_error = Utils.castView(view, R.id.rl_site_fix_error, "field 'rl_site_fix_error'", RelativeLayout.class);
    rlSiteFixErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_kf, "field 'rl_kf' and method 'onClick'");
    target.rl_kf = Utils.castView(view, R.id.rl_kf, "field 'rl_kf'", RelativeLayout.class);
    rlKfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_scan, "field 'rl_scan' and method 'onClick'");
    target.rl_scan = Utils.castView(view, R.id.rl_scan, "field 'rl_scan'", RelativeLayout.class);
    rlScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_Parkinglock, "field 'rl_Parkinglock' and method 'onClick'");
    target.rl_Parkinglock = Utils.castView(view, R.id.rl_Parkinglock, "field 'rl_Parkinglock'", RelativeLayout.class);
    rlParkinglockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_Reservation, "field 'rl_Reservation' and method 'onClick'");
    target.rl_Reservation = Utils.castView(view, R.id.rl_Reservation, "field 'rl_Reservation'", RelativeLayout.class);
    rlReservationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views bound only for their click carry the description "method 'onClick'" and are not
    // assigned to any fragment field.
    view = Utils.findRequiredView(source, R.id.btn_nav, "method 'onClick'");
    btnNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_frequency, "method 'onClick'");
    rlFrequencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_details_price, "method 'onClick'");
    llDetailsPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Fragment fields are cleared first and listeners second. The binding's own target reference is
   * cleared before either, so a repeat call throws instead of working on fields that are already
   * null.
   */
  @Override
  @CallSuper
  public void unbind() {
    SiteDetailsFragment target = this.target;
    // A second unbind on the same binding ends here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field set in the constructor, so the fragment does not keep the destroyed
    // view tree alive through them.
    target.mBanner = null;
    target.tv_site_name = null;
    target.rating_bar = null;
    target.tv_branch = null;
    target.tv_address = null;
    target.tv_distance = null;
    target.tv_price = null;
    target.tv_electricity = null;
    target.tv_subsidy = null;
    target.tv_servicePrice = null;
    target.tv_appointPrice = null;
    target.tv_parkingPrice = null;
    target.tv_company = null;
    target.tv_call = null;
    target.tv_time = null;
    target.tv_frequency = null;
    target.ll_discount = null;
    target.tv_text_discount = null;
    target.tv_vending_machine = null;
    target.tv_arrow = null;
    target.tv_fast_number = null;
    target.piletotalcount = null;
    target.totalcount = null;
    target.tv_distance_two = null;
    target.rl_collection = null;
    target.iv_collection = null;
    target.rl_site_fix_error = null;
    target.rl_kf = null;
    target.rl_scan = null;
    target.rl_Parkinglock = null;
    target.rl_Reservation = null;

    // Each stored view drops its listener, because the anonymous listener holds the fragment
    // through target; afterwards the stored reference itself is released.
    rlCollectionView.setOnClickListener(null);
    rlCollectionView = null;
    rlSiteFixErrorView.setOnClickListener(null);
    rlSiteFixErrorView = null;
    rlKfView.setOnClickListener(null);
    rlKfView = null;
    rlScanView.setOnClickListener(null);
    rlScanView = null;
    rlParkinglockView.setOnClickListener(null);
    rlParkinglockView = null;
    rlReservationView.setOnClickListener(null);
    rlReservationView = null;
    btnNavView.setOnClickListener(null);
    btnNavView = null;
    rlFrequencyView.setOnClickListener(null);
    rlFrequencyView = null;
    llDetailsPriceView.setOnClickListener(null);
    llDetailsPriceView = null;
  }
}
