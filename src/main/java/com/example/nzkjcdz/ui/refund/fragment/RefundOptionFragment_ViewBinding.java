/*
 * Binds RefundOptionFragment's eleven views from the inflated layout, routes its submit button's
 * clicks to the fragment's onClick, and clears all of that on unbind. Each lookup throws if its id
 * is missing or the view has another type, so the layout must contain every one of these ids. The
 * submit view is also kept in okButtonViewRef, because unbind nulls the fragment's field before it
 * removes the listener.
 */
package com.example.nzkjcdz.ui.refund.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.rengwuxian.materialedittext.MaterialEditText;

public class RefundOptionFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. The first unbind sets it to null, so a second call throws.
   */
  private RefundOptionFragment target;

  private View okButtonViewRef;

  @UiThread
  public RefundOptionFragment_ViewBinding(final RefundOptionFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBarLayout.class);
    target.et_login_tel = Utils.findRequiredViewAsType(source, R.id.et_login_tel, "field 'et_login_tel'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_refundotion_ok, "field 'bt_refundotion_ok' and method 'onClick'");
    target.bt_refundotion_ok = Utils.castView(view, R.id.bt_refundotion_ok, "field 'bt_refundotion_ok'", Button.class);
    okButtonViewRef = view;
    // Only the submit button is wired here; the title bar's back click reaches onClick through the
    // fragment's own setBackOnClick call. The listener is debounced, so a fast double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_auditopinion = Utils.findRequiredViewAsType(source, R.id.tv_auditopinion, "field 'tv_auditopinion'", TextView.class);
    target.tv_serialNumber = Utils.findRequiredViewAsType(source, R.id.tv_serialNumber, "field 'tv_serialNumber'", TextView.class);
    target.tv_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_pay_type'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.tv_refunded = Utils.findRequiredViewAsType(source, R.id.tv_refunded, "field 'tv_refunded'", TextView.class);
    target.tv_Paymentchannel = Utils.findRequiredViewAsType(source, R.id.tv_Paymentchannel, "field 'tv_Paymentchannel'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundOptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the view tree be released while the fragment object lives on.
    target.mTitleBar = null;
    target.et_login_tel = null;
    target.bt_refundotion_ok = null;
    target.tv_auditopinion = null;
    target.tv_serialNumber = null;
    target.tv_pay_type = null;
    target.tv_number = null;
    target.tv_balance = null;
    target.tv_refunded = null;
    target.tv_Paymentchannel = null;
    target.tv_time = null;

    // The listener is removed through the saved reference, since bt_refundotion_ok was nulled just
    // above.
    okButtonViewRef.setOnClickListener(null);
    okButtonViewRef = null;
  }
}
