/*
 * Looks up each view field of CouponListDetailsFragment in the inflated layout and assigns it, and
 * routes clicks on three rows to the fragment's onClick through debouncing listeners. The
 * constructor binds everything at once. unbind reverses this by setting the fragment's view fields
 * to null and detaching the listeners, and it may run only once.
 */
package com.example.nzkjcdz.ui.couponlist.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.couponlist.util.StaticGridView;
import com.example.nzkjcdz.view.TitleBarLayout;

public class CouponListDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null target is how a second unbind call is detected.
   */
  private CouponListDetailsFragment target;

  /**
   * Each clickable row is kept so unbind can remove its listener without looking the view up
   * again.
   */
  private View rlInviteGroupView;

  private View rlMyCouponView;

  private View rlAllActivityView;

  @UiThread
  public CouponListDetailsFragment_ViewBinding(final CouponListDetailsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from the layout or the view has another type, so the layout and the fields must stay in
    // step.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tv_current_Progress = Utils.findRequiredViewAsType(source, R.id.tv_current_Progress, "field 'tv_current_Progress'", TextView.class);
    target.tv_difference = Utils.findRequiredViewAsType(source, R.id.tv_difference, "field 'tv_difference'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", StaticGridView.class);
    target.cb_all = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cb_all'", CheckBox.class);
    target.tv_range = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tv_range'", TextView.class);
    target.tv_limit_Time = Utils.findRequiredViewAsType(source, R.id.tv_limit_Time, "field 'tv_limit_Time'", TextView.class);
    target.tv_coupon_Name = Utils.findRequiredViewAsType(source, R.id.tv_coupon_Name, "field 'tv_coupon_Name'", TextView.class);
    target.tv_activity_Money = Utils.findRequiredViewAsType(source, R.id.tv_activity_Money, "field 'tv_activity_Money'", TextView.class);
    target.tv_limit_Balance = Utils.findRequiredViewAsType(source, R.id.tv_limit_Balance, "field 'tv_limit_Balance'", TextView.class);
    target.tv_people = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tv_people'", TextView.class);
    target.tv_zklx = Utils.findRequiredViewAsType(source, R.id.tv_zklx, "field 'tv_zklx'", TextView.class);
    // rl_invite_Group is both a field and a click target, so the view is found once, then cast for
    // the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.rl_invite_Group, "field 'rl_invite_Group' and method 'onClick'");
    target.rl_invite_Group = Utils.castView(view, R.id.rl_invite_Group, "field 'rl_invite_Group'", RelativeLayout.class);
    rlInviteGroupView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // one is handled, so a quick double tap does not send two share requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_avtivity_type = Utils.findRequiredViewAsType(source, R.id.tv_avtivity_type, "field 'tv_avtivity_type'", TextView.class);
    target.tv_hh = Utils.findRequiredViewAsType(source, R.id.tv_hh, "field 'tv_hh'", TextView.class);
    target.tv_mm = Utils.findRequiredViewAsType(source, R.id.tv_mm, "field 'tv_mm'", TextView.class);
    target.tv_ss = Utils.findRequiredViewAsType(source, R.id.tv_ss, "field 'tv_ss'", TextView.class);
    // rl_my_coupon and rl_all_activity have no fields and are bound only as click targets.
    view = Utils.findRequiredView(source, R.id.rl_my_coupon, "method 'onClick'");
    rlMyCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_all_activity, "method 'onClick'");
    rlAllActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Setting the view fields to null lets the fragment outlive its views without holding them; the
   * countdown's null check on tv_hh relies on this.
   */
  @Override
  @CallSuper
  public void unbind() {
    CouponListDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.progressBar = null;
    target.tv_current_Progress = null;
    target.tv_difference = null;
    target.gridView = null;
    target.cb_all = null;
    target.tv_range = null;
    target.tv_limit_Time = null;
    target.tv_coupon_Name = null;
    target.tv_activity_Money = null;
    target.tv_limit_Balance = null;
    target.tv_people = null;
    target.tv_zklx = null;
    target.rl_invite_Group = null;
    target.tv_avtivity_type = null;
    target.tv_hh = null;
    target.tv_mm = null;
    target.tv_ss = null;

    // Removing the listeners drops their references to the fragment, so the rows no longer call
    // onClick.
    rlInviteGroupView.setOnClickListener(null);
    rlInviteGroupView = null;
    rlMyCouponView.setOnClickListener(null);
    rlMyCouponView = null;
    rlAllActivityView.setOnClickListener(null);
    rlAllActivityView = null;
  }
}
