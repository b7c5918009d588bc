/*
 * Wires a MyFragmentThree instance to the views of its layout and undoes that wiring later. The
 * constructor looks up each required view under a root view and stores 36 of them in the
 * fragment's fields. It also attaches a click listener to 23 views, and every listener forwards to
 * the fragment's single onClick method. It keeps its own reference to each of those 23 views.
 * unbind is then called once; afterwards the fragment's view fields are null and none of those
 * views holds a listener that captures the fragment.
 */
package com.example.nzkjcdz.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;

/**
 * Holds the bound fragment and the clickable views so unbind can still reach them after the
 * constructor returns; one instance serves exactly one bind followed by one unbind.
 */
public class MyFragmentThree_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect that the bindings were
   * already cleared.
   */
  private MyFragmentThree target;

  /**
   * Clickable views are kept only so unbind can detach their listeners; several, such as the
   * notice icon, have no matching field in the fragment.
   */
  private View rlBespeakView;

  private View ivNoticeView;

  private View rlChargeListView;

  private View rlBillrecordView;

  private View rlInviteFriendView;

  private View rlStatisticsView;

  private View tvSuerNameView;

  private View ivUserhardView;

  private View rlAddCar1View;

  private View rlAddCar2View;

  private View rlAddCar3View;

  private View llBalanceView;

  private View rlYouhqView;

  private View rlCollectionView;

  private View rlRoutePlanningView;

  private View rlElectricView;

  private View rlCarView;

  private View rlIntegralMallView;

  private View rlKfView;

  private View llElectricCardView;

  private View rlCouponCodeRedemptionView;

  private View rlSetView;

  private View rlDynamicView;

  @UiThread
  public MyFragmentThree_ViewBinding(final MyFragmentThree target, View source) {
    this.target = target;

    // Reused holder for each clickable view between its lookup, optional cast and listener setup.
    View view;
    // findRequiredViewAsType throws an exception whose message includes the quoted description if
    // the id is missing or the view has a different class. A layout edit that removes or retypes
    // one of these views therefore fails here at bind time instead of later as a null field. The
    // field rl_order is filled from the id rl_orders.
    target.rl_order = Utils.findRequiredViewAsType(source, R.id.rl_orders, "field 'rl_order'", RelativeLayout.class);
    target.rlsetting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rlsetting'", RelativeLayout.class);
    target.iv_signin = Utils.findRequiredViewAsType(source, R.id.iv_signin, "field 'iv_signin'", ImageView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.tv_recharge_integral = Utils.findRequiredViewAsType(source, R.id.tv_recharge_integral, "field 'tv_recharge_integral'", TextView.class);
    target.tv_bespeak = Utils.findRequiredViewAsType(source, R.id.tv_bespeak, "field 'tv_bespeak'", TextView.class);
    target.tv_memberLevel = Utils.findRequiredViewAsType(source, R.id.tv_memberLevel, "field 'tv_memberLevel'", TextView.class);
    target.tv_card_member = Utils.findRequiredViewAsType(source, R.id.tv_card_member, "field 'tv_card_member'", TextView.class);
    target.tv_yhj = Utils.findRequiredViewAsType(source, R.id.tv_yhj, "field 'tv_yhj'", TextView.class);
    target.tv_signinNumber = Utils.findRequiredViewAsType(source, R.id.tv_signinNumber, "field 'tv_signinNumber'", TextView.class);
    target.ll_image = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'll_image'", LinearLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.iv_car1 = Utils.findRequiredViewAsType(source, R.id.iv_car1, "field 'iv_car1'", ImageView.class);
    target.iv_car2 = Utils.findRequiredViewAsType(source, R.id.iv_car2, "field 'iv_car2'", ImageView.class);
    target.iv_car3 = Utils.findRequiredViewAsType(source, R.id.iv_car3, "field 'iv_car3'", ImageView.class);
    target.tv_car1 = Utils.findRequiredViewAsType(source, R.id.tv_car1, "field 'tv_car1'", TextView.class);
    target.tv_car2 = Utils.findRequiredViewAsType(source, R.id.tv_car2, "field 'tv_car2'", TextView.class);
    target.tv_car3 = Utils.findRequiredViewAsType(source, R.id.tv_car3, "field 'tv_car3'", TextView.class);
    target.cardview_item_two = Utils.findRequiredViewAsType(source, R.id.cardview_item_two, "field 'cardview_item_two'", CardView.class);
    target.ll_name = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'll_name'", LinearLayout.class);
    target.ll_billrecord = Utils.findRequiredViewAsType(source, R.id.ll_billrecord, "field 'll_billrecord'", LinearLayout.class);
    target.tv_electricCardsMoney = Utils.findRequiredViewAsType(source, R.id.tv_electricCardsMoney, "field 'tv_electricCardsMoney'", TextView.class);
    target.tv_electricCardsNumber = Utils.findRequiredViewAsType(source, R.id.tv_electricCardsNumber, "field 'tv_electricCardsNumber'", TextView.class);
    // The title bar must be the custom TitleBarLayout in the layout, not a plain view, or this
    // lookup throws.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBarLayout.class);
    // Views that are both a field and a click target are found once as plain Views and then cast,
    // so one lookup serves both uses; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.rl_bespeak, "field 'rlBespeak' and method 'onClick'");
    target.rlBespeak = Utils.castView(view, R.id.rl_bespeak, "field 'rlBespeak'", RelativeLayout.class);
    // Saved here because the fragment field alone would not cover click-only views, and unbind
    // needs every view that received a listener.
    rlBespeakView = view;
    // The debouncing listener ignores further clicks on any such listener until a re-enable task
    // it posts to the view has run, so two near-simultaneous taps, even on different rows, reach
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onClick with the clicked view, so that method has to tell
        // the targets apart by the view's id.
        target.onClick(p0);
      }
    });
    // Click-only binding: no fragment field is set, so the fragment meets this view only through
    // the click it receives.
    view = Utils.findRequiredView(source, R.id.iv_notice, "method 'onClick'");
    ivNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_charge_list, "method 'onClick'");
    rlChargeListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_billrecord is the clickable row, distinct from the ll_billrecord layout bound above as a
    // plain field.
    view = Utils.findRequiredView(source, R.id.rl_billrecord, "field 'rl_billrecord' and method 'onClick'");
    target.rl_billrecord = Utils.castView(view, R.id.rl_billrecord, "field 'rl_billrecord'", RelativeLayout.class);
    rlBillrecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_InviteFriend, "field 'rl_InviteFriend' and method 'onClick'");
    target.rl_InviteFriend = Utils.castView(view, R.id.rl_InviteFriend, "field 'rl_InviteFriend'", RelativeLayout.class);
    rlInviteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_statistics, "field 'rl_statistics' and method 'onClick'");
    target.rl_statistics = Utils.castView(view, R.id.rl_statistics, "field 'rl_statistics'", RelativeLayout.class);
    rlStatisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_suerName, "field 'tv_suerName' and method 'onClick'");
    target.tv_suerName = Utils.castView(view, R.id.tv_suerName, "field 'tv_suerName'", TextView.class);
    tvSuerNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_userhard, "field 'iv_userhard' and method 'onClick'");
    target.iv_userhard = Utils.castView(view, R.id.iv_userhard, "field 'iv_userhard'", ImageView.class);
    ivUserhardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three add-car rows are separate click targets, while the car images and labels were
    // bound above as plain fields.
    view = Utils.findRequiredView(source, R.id.rl_add_car1, "method 'onClick'");
    rlAddCar1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_car2, "method 'onClick'");
    rlAddCar2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_car3, "method 'onClick'");
    rlAddCar3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_balance, "field 'll_balance' and method 'onClick'");
    target.ll_balance = Utils.castView(view, R.id.ll_balance, "field 'll_balance'", LinearLayout.class);
    llBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view with id rl_youhq must be a LinearLayout in the layout despite its rl prefix, or
    // castView throws.
    view = Utils.findRequiredView(source, R.id.rl_youhq, "field 'rl_youhq' and method 'onClick'");
    target.rl_youhq = Utils.castView(view, R.id.rl_youhq, "field 'rl_youhq'", LinearLayout.class);
    rlYouhqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collection, "field 'rl_collection' and method 'onClick'");
    target.rl_collection = Utils.castView(view, R.id.rl_collection, "field 'rl_collection'", RelativeLayout.class);
    rlCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_routePlanning, "method 'onClick'");
    rlRoutePlanningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_electric, "method 'onClick'");
    rlElectricView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_car, "method 'onClick'");
    rlCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_integralMall, "method 'onClick'");
    rlIntegralMallView = view;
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
    view = Utils.findRequiredView(source, R.id.ll_Electric_card, "field 'll_Electric_card' and method 'onClick'");
    target.ll_Electric_card = Utils.castView(view, R.id.ll_Electric_card, "field 'll_Electric_card'", LinearLayout.class);
    llElectricCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_Coupon_code_redemption, "field 'rl_Coupon_code_redemption' and method 'onClick'");
    target.rl_Coupon_code_redemption = Utils.castView(view, R.id.rl_Coupon_code_redemption, "field 'rl_Coupon_code_redemption'", RelativeLayout.class);
    rlCouponCodeRedemptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_set is the click target here, while rl_setting, bound near the top, is only a field, so
    // both ids must exist in the layout.
    view = Utils.findRequiredView(source, R.id.rl_set, "method 'onClick'");
    rlSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dynamic, "method 'onClick'");
    rlDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases what the constructor set up and may run only once per binding object; the target is
   * copied into a local first so its fields can still be cleared after this.target is nulled.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyFragmentThree target = this.target;
    // A second call throws IllegalStateException here. Otherwise it would reach the saved view
    // references below, which are already null, and fail with a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the 36 fields the constructor filled is reset to null, so the fragment stops holding
    // the old view tree; fragment code touching these fields after unbinding sees null.
    target.rlBespeak = null;
    target.rl_order = null;
    target.rlsetting = null;
    target.iv_signin = null;
    target.tv_suerName = null;
    target.tv_balance = null;
    target.tv_recharge_integral = null;
    target.tv_bespeak = null;
    target.tv_memberLevel = null;
    target.tv_card_member = null;
    target.tv_yhj = null;
    target.tv_signinNumber = null;
    target.ll_image = null;
    target.recyclerview = null;
    target.rl_youhq = null;
    target.iv_car1 = null;
    target.iv_car2 = null;
    target.iv_car3 = null;
    target.tv_car1 = null;
    target.tv_car2 = null;
    target.tv_car3 = null;
    target.rl_InviteFriend = null;
    target.rl_collection = null;
    target.rl_billrecord = null;
    target.rl_kf = null;
    target.iv_userhard = null;
    target.ll_balance = null;
    target.cardview_item_two = null;
    target.ll_name = null;
    target.ll_billrecord = null;
    target.ll_Electric_card = null;
    target.rl_Coupon_code_redemption = null;
    target.tv_electricCardsMoney = null;
    target.tv_electricCardsNumber = null;
    target.mTitleBar = null;
    target.rl_statistics = null;

    // Each of the 23 saved views loses its listener before the reference is dropped. The anonymous
    // listeners capture the fragment, so a view outliving the binding would otherwise keep the
    // fragment reachable and keep forwarding clicks to it.
    rlBespeakView.setOnClickListener(null);
    rlBespeakView = null;
    ivNoticeView.setOnClickListener(null);
    ivNoticeView = null;
    rlChargeListView.setOnClickListener(null);
    rlChargeListView = null;
    rlBillrecordView.setOnClickListener(null);
    rlBillrecordView = null;
    rlInviteFriendView.setOnClickListener(null);
    rlInviteFriendView = null;
    rlStatisticsView.setOnClickListener(null);
    rlStatisticsView = null;
    tvSuerNameView.setOnClickListener(null);
    tvSuerNameView = null;
    ivUserhardView.setOnClickListener(null);
    ivUserhardView = null;
    rlAddCar1View.setOnClickListener(null);
    rlAddCar1View = null;
    rlAddCar2View.setOnClickListener(null);
    rlAddCar2View = null;
    rlAddCar3View.setOnClickListener(null);
    rlAddCar3View = null;
    llBalanceView.setOnClickListener(null);
    llBalanceView = null;
    rlYouhqView.setOnClickListener(null);
    rlYouhqView = null;
    rlCollectionView.setOnClickListener(null);
    rlCollectionView = null;
    rlRoutePlanningView.setOnClickListener(null);
    rlRoutePlanningView = null;
    rlElectricView.setOnClickListener(null);
    rlElectricView = null;
    rlCarView.setOnClickListener(null);
    rlCarView = null;
    rlIntegralMallView.setOnClickListener(null);
    rlIntegralMallView = null;
    rlKfView.setOnClickListener(null);
    rlKfView = null;
    llElectricCardView.setOnClickListener(null);
    llElectricCardView = null;
    rlCouponCodeRedemptionView.setOnClickListener(null);
    rlCouponCodeRedemptionView = null;
    rlSetView.setOnClickListener(null);
    rlSetView = null;
    rlDynamicView.setOnClickListener(null);
    rlDynamicView = null;
  }
}
