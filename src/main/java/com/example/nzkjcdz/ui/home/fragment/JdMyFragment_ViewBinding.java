/*
 * Wires a JdMyFragment to its layout. The constructor assigns the fragment's profile fields and
 * routes clicks on fourteen views to its onClick(View). These views are the settings icon, money,
 * orders, coupons, coupon list, certification, messages, collection, invoice, service, share,
 * insurance, avatar and pin text. Eleven of them are also stored in the fragment, while
 * ll_CouponList, ll_jd_kf and ll_jd_insurance are kept only here. unbind releases all of these
 * once.
 */
package com.example.nzkjcdz.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;

/**
 * An instance serves one fragment view, and it must be unbound when that view goes away so the
 * fragment is not held.
 */
public class JdMyFragment_ViewBinding implements Unbinder {
  private JdMyFragment target;

  /**
   * Each of these fields holds one clickable view so unbind can reach it, whether or not the
   * fragment stores it.
   */
  private View ivSetView;

  private View llMoneyView;

  private View llJdOrderView;

  private View llJdCouponView;

  private View llCouponListView;

  private View llCertificationView;

  private View llMsgView;

  private View llJdCollectView;

  private View llJdInvoiceView;

  private View llJdKfView;

  private View llJdShareView;

  private View llJdInsuranceView;

  private View ivMemberIconView;

  private View tvPinView;

  @UiThread
  public JdMyFragment_ViewBinding(final JdMyFragment target, View source) {
    this.target = target;

    View view;
    // These four are display-only fields and get no listener.
    target.tv_member_name = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tv_member_name'", TextView.class);
    target.tv_consumeIntegral = Utils.findRequiredViewAsType(source, R.id.tv_consumeIntegral, "field 'tv_consumeIntegral'", TextView.class);
    target.ll_menber = Utils.findRequiredViewAsType(source, R.id.ll_menber, "field 'll_menber'", LinearLayout.class);
    target.tv_menber = Utils.findRequiredViewAsType(source, R.id.tv_menber, "field 'tv_menber'", TextView.class);
    // iv_set is looked up once, cast to ImageView for the fragment, and kept uncast here for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'iv_set' and method 'onClick'");
    target.iv_set = Utils.castView(view, R.id.iv_set, "field 'iv_set'", ImageView.class);
    ivSetView = view;
    // The debouncing listener ignores a repeat click posted before the first has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same onClick, which decides by the id of the view passed
        // in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_money, "field 'll_money' and method 'onClick'");
    target.ll_money = Utils.castView(view, R.id.ll_money, "field 'll_money'", LinearLayout.class);
    llMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jd_order, "field 'll_jd_order' and method 'onClick'");
    target.ll_jd_order = Utils.castView(view, R.id.ll_jd_order, "field 'll_jd_order'", LinearLayout.class);
    llJdOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jd_coupon, "field 'll_jd_coupon' and method 'onClick'");
    target.ll_jd_coupon = Utils.castView(view, R.id.ll_jd_coupon, "field 'll_jd_coupon'", LinearLayout.class);
    llJdCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_CouponList is only clicked, so no cast is done and the fragment keeps no reference.
    view = Utils.findRequiredView(source, R.id.ll_CouponList, "method 'onClick'");
    llCouponListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_certification, "field 'll_certification' and method 'onClick'");
    target.ll_certification = Utils.castView(view, R.id.ll_certification, "field 'll_certification'", LinearLayout.class);
    llCertificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_msg, "field 'll_msg' and method 'onClick'");
    target.ll_msg = Utils.castView(view, R.id.ll_msg, "field 'll_msg'", LinearLayout.class);
    llMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jd_collect, "field 'll_jd_collect' and method 'onClick'");
    target.ll_jd_collect = Utils.castView(view, R.id.ll_jd_collect, "field 'll_jd_collect'", LinearLayout.class);
    llJdCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jd_invoice, "field 'll_jd_invoice' and method 'onClick'");
    target.ll_jd_invoice = Utils.castView(view, R.id.ll_jd_invoice, "field 'll_jd_invoice'", LinearLayout.class);
    llJdInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_jd_kf has a listener only, so the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.ll_jd_kf, "method 'onClick'");
    llJdKfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jd_share, "field 'll_jd_share' and method 'onClick'");
    target.ll_jd_share = Utils.castView(view, R.id.ll_jd_share, "field 'll_jd_share'", LinearLayout.class);
    llJdShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_jd_insurance is clickable but stored only in this binder.
    view = Utils.findRequiredView(source, R.id.ll_jd_insurance, "method 'onClick'");
    llJdInsuranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The avatar is cast to ImageView, so the layout must use an ImageView or a subclass.
    view = Utils.findRequiredView(source, R.id.iv_member_icon, "field 'iv_member_icon' and method 'onClick'");
    target.iv_member_icon = Utils.castView(view, R.id.iv_member_icon, "field 'iv_member_icon'", ImageView.class);
    ivMemberIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_pin is a TextView field and a click target, so tapping the pin text also reaches onClick.
    view = Utils.findRequiredView(source, R.id.tv_pin, "field 'tv_pin' and method 'onClick'");
    target.tv_pin = Utils.castView(view, R.id.tv_pin, "field 'tv_pin'", TextView.class);
    tvPinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Callers of an override must still invoke this version, as the CallSuper annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    JdMyFragment target = this.target;
    // A second unbind fails here rather than on the already-null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binder counts as spent even if a later step
    // throws.
    this.target = null;

    // Releases every view field the constructor assigned, so the fragment holds no stale views.
    target.tv_member_name = null;
    target.tv_consumeIntegral = null;
    target.iv_member_icon = null;
    target.ll_menber = null;
    target.tv_menber = null;
    target.iv_set = null;
    target.ll_money = null;
    target.ll_jd_order = null;
    target.ll_jd_coupon = null;
    target.ll_certification = null;
    target.ll_msg = null;
    target.ll_jd_collect = null;
    target.ll_jd_invoice = null;
    target.ll_jd_share = null;
    target.tv_pin = null;

    // Each listener is removed before its view is cleared, so no listener keeps the fragment
    // reachable.
    ivSetView.setOnClickListener(null);
    ivSetView = null;
    llMoneyView.setOnClickListener(null);
    llMoneyView = null;
    llJdOrderView.setOnClickListener(null);
    llJdOrderView = null;
    llJdCouponView.setOnClickListener(null);
    llJdCouponView = null;
    llCouponListView.setOnClickListener(null);
    llCouponListView = null;
    llCertificationView.setOnClickListener(null);
    llCertificationView = null;
    llMsgView.setOnClickListener(null);
    llMsgView = null;
    llJdCollectView.setOnClickListener(null);
    llJdCollectView = null;
    llJdInvoiceView.setOnClickListener(null);
    llJdInvoiceView = null;
    llJdKfView.setOnClickListener(null);
    llJdKfView = null;
    llJdShareView.setOnClickListener(null);
    llJdShareView = null;
    llJdInsuranceView.setOnClickListener(null);
    llJdInsuranceView = null;
    ivMemberIconView.setOnClickListener(null);
    ivMemberIconView = null;
    tvPinView.setOnClickListener(null);
    tvPinView = null;
  }
}
