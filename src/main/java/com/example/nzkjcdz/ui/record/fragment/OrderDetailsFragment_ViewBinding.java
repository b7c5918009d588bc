/*
 * Connects the views of an order-details layout to fields of OrderDetailsFragment and routes taps
 * on the QR-code row to the fragment's onClick, then releases them again. The constructor looks up
 * every view by resource id inside source and assigns it to the fragment's matching field. unbind
 * must follow once those views are no longer used: it nulls the same fields and detaches the click
 * listener. A second unbind throws, because target is cleared on the first.
 */
package com.example.nzkjcdz.ui.record.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;

public class OrderDetailsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in; unbind nulls it, which is how a repeated unbind is detected.
   */
  private OrderDetailsFragment target;

  /**
   * Kept separately so unbind can still detach the listener after target.rl_qr_code has been set
   * to null.
   */
  private View rlQrCodeView;

  /**
   * Must run on the main thread. Each lookup throws if the id is absent from source or the view
   * has another type, and the quoted field name appears in that error.
   */
  @UiThread
  public OrderDetailsFragment_ViewBinding(final OrderDetailsFragment target, View source) {
    this.target = target;

    // Holds the raw QR-code view, which needs both a field assignment and a listener.
    View view;
    target.tv_CashDeduction = Utils.findRequiredViewAsType(source, R.id.tv_CashDeduction, "field 'tv_CashDeduction'", TextView.class);
    target.tv_ActualHarvestPrice = Utils.findRequiredViewAsType(source, R.id.tv_ActualHarvestPrice, "field 'tv_ActualHarvestPrice'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_site_name = Utils.findRequiredViewAsType(source, R.id.tv_site_name, "field 'tv_site_name'", TextView.class);
    target.tv_gunno = Utils.findRequiredViewAsType(source, R.id.tv_gunno, "field 'tv_gunno'", TextView.class);
    target.tv_addr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tv_addr'", TextView.class);
    target.tv_cdfinish_money = Utils.findRequiredViewAsType(source, R.id.tv_cdfinish_money, "field 'tv_cdfinish_money'", TextView.class);
    target.tv_electricity = Utils.findRequiredViewAsType(source, R.id.tv_electricity, "field 'tv_electricity'", TextView.class);
    target.tv_consuming = Utils.findRequiredViewAsType(source, R.id.tv_consuming, "field 'tv_consuming'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_star_time = Utils.findRequiredViewAsType(source, R.id.tv_star_time, "field 'tv_star_time'", TextView.class);
    target.tv_stop_time = Utils.findRequiredViewAsType(source, R.id.tv_stop_time, "field 'tv_stop_time'", TextView.class);
    target.tv_electricPrice = Utils.findRequiredViewAsType(source, R.id.tv_electricPrice, "field 'tv_electricPrice'", TextView.class);
    target.tv_servicePrice = Utils.findRequiredViewAsType(source, R.id.tv_servicePrice, "field 'tv_servicePrice'", TextView.class);
    target.tv_discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tv_discount'", TextView.class);
    // From here the layout ids differ from the field names, so renaming either side requires
    // editing both the lookup and the quoted description.
    target.tv_serviceDiscountBenff = Utils.findRequiredViewAsType(source, R.id.servicediscountbenff, "field 'tv_serviceDiscountBenff'", TextView.class);
    target.tv_serviceDeduction = Utils.findRequiredViewAsType(source, R.id.servicededuction, "field 'tv_serviceDeduction'", TextView.class);
    target.tv_inFactservice = Utils.findRequiredViewAsType(source, R.id.infactservice, "field 'tv_inFactservice'", TextView.class);
    target.tv_listview = Utils.findRequiredViewAsType(source, R.id.listview_chargingstage, "field 'tv_listview'", ListView.class);
    target.tv_preferentialType = Utils.findRequiredViewAsType(source, R.id.preferentialtype, "field 'tv_preferentialType'", TextView.class);
    target.tv_chargingMode = Utils.findRequiredViewAsType(source, R.id.chargingmode, "field 'tv_chargingMode'", TextView.class);
    target.ll_chargingstage = Utils.findRequiredViewAsType(source, R.id.ll_chargingstage, "field 'll_chargingstage'", LinearLayout.class);
    // Looked up untyped first because the same view object is cast for the field, stored in
    // rlQrCodeView and given the listener.
    view = Utils.findRequiredView(source, R.id.rl_qr_code, "field 'rl_qr_code' and method 'onClick'");
    target.rl_qr_code = Utils.castView(view, R.id.rl_qr_code, "field 'rl_qr_code'", RelativeLayout.class);
    rlQrCodeView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // rapid double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the tapped view, letting the fragment's single onClick tell views apart by id.
        target.onClick(clicked);
      }
    });
    target.ll_code = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'll_code'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsFragment target = this.target;
    // Guards against a second unbind, since every field below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer refers to the fragment even if a later
    // step fails.
    this.target = null;

    target.tv_CashDeduction = null;
    target.tv_ActualHarvestPrice = null;
    target.titleBar = null;
    target.tv_code = null;
    target.tv_type = null;
    target.tv_site_name = null;
    target.tv_gunno = null;
    target.tv_addr = null;
    target.tv_cdfinish_money = null;
    target.tv_electricity = null;
    target.tv_consuming = null;
    target.tv_money = null;
    target.tv_star_time = null;
    target.tv_stop_time = null;
    target.tv_electricPrice = null;
    target.tv_servicePrice = null;
    target.tv_discount = null;
    target.tv_serviceDiscountBenff = null;
    target.tv_serviceDeduction = null;
    target.tv_inFactservice = null;
    target.tv_listview = null;
    target.tv_preferentialType = null;
    target.tv_chargingMode = null;
    target.ll_chargingstage = null;
    target.rl_qr_code = null;
    target.ll_code = null;

    // Removing the listener drops the anonymous class's reference to the fragment, which would
    // otherwise stay reachable through the view.
    rlQrCodeView.setOnClickListener(null);
    rlQrCodeView = null;
  }
}
