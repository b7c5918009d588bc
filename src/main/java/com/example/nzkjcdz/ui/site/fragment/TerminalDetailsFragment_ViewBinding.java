/*
 * Connects a TerminalDetailsFragment to the views of its layout and sends clicks from nine of
 * those views to the fragment's single onClick method. The constructor looks up each view by
 * resource id under a root view, checks it against the field's widget type and stores it in the
 * fragment. Each view that gets a click listener is also kept in this object. unbind reverses the
 * work: it nulls every bound fragment field, then detaches and forgets each kept listener view.
 * unbind must follow the constructor and can run only once, because a second call throws
 * IllegalStateException.
 */
package com.example.nzkjcdz.ui.site.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;

import lecho.lib.hellocharts.view.PieChartView;

/**
 * Implements Unbinder so whoever creates this binding keeps a handle whose unbind call releases
 * the fragment's view references.
 */
public class TerminalDetailsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. unbind sets it to null, and a null value is how a
   * repeated unbind is detected.
   */
  private TerminalDetailsFragment target;

  /**
   * This field and the eight like it below hold the views that got click listeners, so unbind can
   * remove those listeners. For ll_back and ll_details these fields are the only references, since
   * the fragment has no field for them.
   */
  private View ivRefreshView;

  private View btOpenChargeView;

  private View rlModeView;

  private View ivFixErrorView;

  private View tvSwitchcardView;

  private View llCouponView;

  private View llNumberPlateView;

  private View llBackView;

  private View llDetailsView;

  @UiThread
  public TerminalDetailsFragment_ViewBinding(final TerminalDetailsFragment target, View source) {
    this.target = target;

    // Reused as scratch for each clickable view. The raw View is needed both to attach the
    // listener and to store it for unbind.
    View view;
    // A clickable view is found and cast in two steps rather than with findRequiredViewAsType,
    // because the uncast View is also kept in ivRefreshView. castView throws if the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'iv_refresh' and method 'onClick'");
    target.iv_refresh = Utils.castView(view, R.id.iv_refresh, "field 'iv_refresh'", ImageView.class);
    ivRefreshView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until its re-enable, posted
    // to the main thread, has run. A quick double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener in this constructor forwards to the same target.onClick, so the fragment
        // must tell the sources apart by the clicked view's id. The anonymous class captures
        // target, so each view holds a reference to the fragment until its listener is cleared in
        // unbind.
        target.onClick(clicked);
      }
    });
    // A display-only binding: found and type-checked in one call, with no listener and no local
    // reference kept.
    target.iv_item_select_state = Utils.findRequiredViewAsType(source, R.id.iv_item_select_state, "field 'iv_item_select_state'", ImageView.class);
    target.tv_gun_name = Utils.findRequiredViewAsType(source, R.id.tv_gun_name, "field 'tv_gun_name'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tv_fast = Utils.findRequiredViewAsType(source, R.id.tv_fast, "field 'tv_fast'", TextView.class);
    target.tv_discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tv_discount'", TextView.class);
    target.tv_soc = Utils.findRequiredViewAsType(source, R.id.tv_soc, "field 'tv_soc'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_remain_time = Utils.findRequiredViewAsType(source, R.id.tv_remain_time, "field 'tv_remain_time'", TextView.class);
    target.tv_current = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tv_current'", TextView.class);
    target.tv_power = Utils.findRequiredViewAsType(source, R.id.tv_power, "field 'tv_power'", TextView.class);
    target.tv_powerName = Utils.findRequiredViewAsType(source, R.id.tv_powerName, "field 'tv_powerName'", TextView.class);
    target.tv_voltage = Utils.findRequiredViewAsType(source, R.id.tv_voltage, "field 'tv_voltage'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_electricityPrice = Utils.findRequiredViewAsType(source, R.id.tv_electricityPrice, "field 'tv_electricityPrice'", TextView.class);
    // Same find, cast and listener pattern as iv_refresh, with the view checked as a Button.
    view = Utils.findRequiredView(source, R.id.bt_openCharge, "field 'bt_openCharge' and method 'onClick'");
    target.bt_openCharge = Utils.castView(view, R.id.bt_openCharge, "field 'bt_openCharge'", Button.class);
    btOpenChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_servicePrice = Utils.findRequiredViewAsType(source, R.id.tv_servicePrice, "field 'tv_servicePrice'", TextView.class);
    target.tv_appointPrice = Utils.findRequiredViewAsType(source, R.id.tv_appointPrice, "field 'tv_appointPrice'", TextView.class);
    target.tv_parkingPrice = Utils.findRequiredViewAsType(source, R.id.tv_parkingPrice, "field 'tv_parkingPrice'", TextView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.tv_quota = Utils.findRequiredViewAsType(source, R.id.tv_quota, "field 'tv_quota'", TextView.class);
    target.rl_frequency = Utils.findRequiredViewAsType(source, R.id.rl_frequency, "field 'rl_frequency'", RelativeLayout.class);
    // rl_mode is both stored in the fragment as a RelativeLayout and made clickable.
    view = Utils.findRequiredView(source, R.id.rl_mode, "field 'rl_mode' and method 'onClick'");
    target.rl_mode = Utils.castView(view, R.id.rl_mode, "field 'rl_mode'", RelativeLayout.class);
    rlModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rl_titleBar = Utils.findRequiredViewAsType(source, R.id.rl_titleBar, "field 'rl_titleBar'", RelativeLayout.class);
    target.ll_discount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'll_discount'", LinearLayout.class);
    target.tv_text_discount = Utils.findRequiredViewAsType(source, R.id.tv_text_discount, "field 'tv_text_discount'", TextView.class);
    target.tv_frequency = Utils.findRequiredViewAsType(source, R.id.tv_frequency, "field 'tv_frequency'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_fix_error, "field 'iv_fix_error' and method 'onClick'");
    target.iv_fix_error = Utils.castView(view, R.id.iv_fix_error, "field 'iv_fix_error'", ImageView.class);
    ivFixErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_models = Utils.findRequiredViewAsType(source, R.id.tv_models, "field 'tv_models'", TextView.class);
    // The field name mFlNearPop differs from the id fl_near_pop. The description string uses the
    // field name, which is what an error message for a missing fl_near_pop would show.
    target.mFlNearPop = Utils.findRequiredViewAsType(source, R.id.fl_near_pop, "field 'mFlNearPop'", FrameLayout.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    target.pcv_pieView = Utils.findRequiredViewAsType(source, R.id.pcv_pieView, "field 'pcv_pieView'", PieChartView.class);
    target.ll_current_soc = Utils.findRequiredViewAsType(source, R.id.ll_current_soc, "field 'll_current_soc'", LinearLayout.class);
    target.ll_remain_time = Utils.findRequiredViewAsType(source, R.id.ll_remain_time, "field 'll_remain_time'", LinearLayout.class);
    target.ll_surplus_time = Utils.findRequiredViewAsType(source, R.id.ll_surplus_time, "field 'll_surplus_time'", LinearLayout.class);
    target.ll_my_balance = Utils.findRequiredViewAsType(source, R.id.ll_my_balance, "field 'll_my_balance'", LinearLayout.class);
    target.iv_models = Utils.findRequiredViewAsType(source, R.id.iv_models, "field 'iv_models'", ImageView.class);
    target.rl_quota = Utils.findRequiredViewAsType(source, R.id.rl_quota, "field 'rl_quota'", RelativeLayout.class);
    target.rl_balance = Utils.findRequiredViewAsType(source, R.id.rl_balance, "field 'rl_balance'", RelativeLayout.class);
    target.ll_all_card = Utils.findRequiredViewAsType(source, R.id.ll_all_card, "field 'll_all_card'", LinearLayout.class);
    // switch_card is bound as a Switch with no listener here, so any toggle handling has to be set
    // up by the fragment itself.
    target.switch_card = Utils.findRequiredViewAsType(source, R.id.switch_card, "field 'switch_card'", Switch.class);
    view = Utils.findRequiredView(source, R.id.tv_switchcard, "field 'tv_switchcard' and method 'onClick'");
    target.tv_switchcard = Utils.castView(view, R.id.tv_switchcard, "field 'tv_switchcard'", TextView.class);
    tvSwitchcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // ll_card_Details and ll_card_details (two lines down) are separate ids bound to separate
    // fields that differ only in letter case. Renaming one to match the other would make the Java
    // fields collide.
    target.ll_card_Details = Utils.findRequiredViewAsType(source, R.id.ll_card_Details, "field 'll_card_Details'", LinearLayout.class);
    target.tv_cardname = Utils.findRequiredViewAsType(source, R.id.tv_cardname, "field 'tv_cardname'", TextView.class);
    target.ll_card_details = Utils.findRequiredViewAsType(source, R.id.ll_card_details, "field 'll_card_details'", LinearLayout.class);
    target.ll_details_data = Utils.findRequiredViewAsType(source, R.id.ll_details_data, "field 'll_details_data'", LinearLayout.class);
    target.tv_card_details = Utils.findRequiredViewAsType(source, R.id.tv_card_details, "field 'tv_card_details'", TextView.class);
    target.tv_Applicable_site = Utils.findRequiredViewAsType(source, R.id.tv_Applicable_site, "field 'tv_Applicable_site'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.tv_card_money = Utils.findRequiredViewAsType(source, R.id.tv_card_money, "field 'tv_card_money'", TextView.class);
    target.tv_card_number = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tv_card_number'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    // The Spinner is only bound. Its adapter and selection listener are not set in this class.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.tv_couponName = Utils.findRequiredViewAsType(source, R.id.tv_couponName, "field 'tv_couponName'", TextView.class);
    // ll_coupon and ll_numberPlate follow the same pattern, and the fragment receives both as
    // LinearLayout fields.
    view = Utils.findRequiredView(source, R.id.ll_coupon, "field 'll_coupon' and method 'onClick'");
    target.ll_coupon = Utils.castView(view, R.id.ll_coupon, "field 'll_coupon'", LinearLayout.class);
    llCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_numberPlate, "field 'll_numberPlate' and method 'onClick'");
    target.ll_numberPlate = Utils.castView(view, R.id.ll_numberPlate, "field 'll_numberPlate'", LinearLayout.class);
    llNumberPlateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_number_plate = Utils.findRequiredViewAsType(source, R.id.tv_number_plate, "field 'tv_number_plate'", TextView.class);
    // ll_back is wired only for clicks. Its description names just the method, and no fragment
    // field receives it.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // ll_details, like ll_back, exists here only as a click source kept in llDetailsView.
    view = Utils.findRequiredView(source, R.id.ll_details, "method 'onClick'");
    llDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local and clears this.target before the nulling work. A second unbind
    // then fails at the check instead of touching released views.
    TerminalDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the view hierarchy be collected while the fragment object
    // lives on. After unbind, fragment code that reads these fields gets null.
    target.iv_refresh = null;
    target.iv_item_select_state = null;
    target.tv_gun_name = null;
    target.tv_state = null;
    target.tv_fast = null;
    target.tv_discount = null;
    target.tv_soc = null;
    target.tv_time = null;
    target.tv_remain_time = null;
    target.tv_current = null;
    target.tv_power = null;
    target.tv_powerName = null;
    target.tv_voltage = null;
    target.tv_price = null;
    target.tv_electricityPrice = null;
    target.bt_openCharge = null;
    target.tv_servicePrice = null;
    target.tv_appointPrice = null;
    target.tv_parkingPrice = null;
    target.tv_balance = null;
    target.tv_quota = null;
    target.rl_frequency = null;
    target.rl_mode = null;
    target.rl_titleBar = null;
    target.ll_discount = null;
    target.tv_text_discount = null;
    target.tv_frequency = null;
    target.iv_fix_error = null;
    target.tv_models = null;
    target.mFlNearPop = null;
    target.scroll_view = null;
    target.pcv_pieView = null;
    target.ll_current_soc = null;
    target.ll_remain_time = null;
    target.ll_surplus_time = null;
    target.ll_my_balance = null;
    target.iv_models = null;
    target.rl_quota = null;
    target.rl_balance = null;
    target.ll_all_card = null;
    target.switch_card = null;
    target.tv_switchcard = null;
    target.ll_card_Details = null;
    target.tv_cardname = null;
    target.ll_card_details = null;
    target.ll_details_data = null;
    target.tv_card_details = null;
    target.tv_Applicable_site = null;
    target.tv_end_time = null;
    target.tv_card_money = null;
    target.tv_card_number = null;
    target.tv_desc = null;
    target.spinner = null;
    target.tv_couponName = null;
    target.ll_coupon = null;
    target.ll_numberPlate = null;
    target.tv_number_plate = null;

    // Removing each listener breaks the link from view to anonymous listener to fragment. Dropping
    // the stored reference afterwards means this object no longer holds the views either. All nine
    // clickable views, including ll_back and ll_details, are cleared the same way.
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
    btOpenChargeView.setOnClickListener(null);
    btOpenChargeView = null;
    rlModeView.setOnClickListener(null);
    rlModeView = null;
    ivFixErrorView.setOnClickListener(null);
    ivFixErrorView = null;
    tvSwitchcardView.setOnClickListener(null);
    tvSwitchcardView = null;
    llCouponView.setOnClickListener(null);
    llCouponView = null;
    llNumberPlateView.setOnClickListener(null);
    llNumberPlateView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    llDetailsView.setOnClickListener(null);
    llDetailsView = null;
  }
}
