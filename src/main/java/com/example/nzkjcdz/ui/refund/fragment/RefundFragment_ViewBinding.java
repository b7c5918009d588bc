/*
 * Binds RefundFragment's views from an inflated layout root and wires its clickable views, then
 * undoes both on unbind. The constructor looks up fifteen views by id and stores them in the
 * fragment's fields. It attaches a debounced click listener to six of them, and each listener
 * forwards the click to the single target.onClick, which has to tell the views apart by id. It
 * keeps its own reference to each clickable view, so unbind can detach those listeners after the
 * fragment's fields are already null. The constructor must run on the UI thread once the layout
 * exists, and unbind may run only once.
 */
package com.example.nzkjcdz.ui.refund.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RefundFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment, from construction until unbind. Unbind sets it to null, and that null is
   * how a second unbind call is detected.
   */
  private RefundFragment target;

  /**
   * These are the six views that received click listeners, kept so unbind can clear each listener.
   * The other nine bound views get no listener and are not held here.
   */
  private View refundInstructionsViewRef;
  private View contactServiceViewRef;
  private View refundRecordViewRef;
  private View okButtonViewRef;
  private View nonRefundableViewRef;
  private View refundableViewRef;

  @UiThread
  public RefundFragment_ViewBinding(final RefundFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has the wrong type.
    // A layout without any of these ids therefore fails here rather than later with a null field.
    // The quoted text only names the field and method in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    // For clickable views the lookup and the cast are split. The raw View is kept for the listener
    // and the saved reference, and the cast view goes into the fragment's field.
    view = Utils.findRequiredView(source, R.id.tv_Refund_Instructions, "field 'tv_Refund_Instructions' and method 'onClick'");
    target.tv_Refund_Instructions = Utils.castView(view, R.id.tv_Refund_Instructions, "field 'tv_Refund_Instructions'", TextView.class);
    refundInstructionsViewRef = view;
    // The debouncing listener lets one click through and drops further clicks until it re-enables
    // itself, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Contact_Customer_Service, "field 'tv_Contact_Customer_Service' and method 'onClick'");
    target.tv_Contact_Customer_Service = Utils.castView(view, R.id.tv_Contact_Customer_Service, "field 'tv_Contact_Customer_Service'", TextView.class);
    contactServiceViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_refund_Record, "field 'bt_refund_Record' and method 'onClick'");
    target.bt_refund_Record = Utils.castView(view, R.id.bt_refund_Record, "field 'bt_refund_Record'", Button.class);
    refundRecordViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_tv_Noorder = Utils.findRequiredViewAsType(source, R.id.ll_tv_Noorder, "field 'll_tv_Noorder'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'bt_ok' and method 'onClick'");
    target.bt_ok = Utils.castView(view, R.id.bt_ok, "field 'bt_ok'", Button.class);
    okButtonViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Non_refundable, "field 'll_Non_refundable' and method 'onClick'");
    target.ll_Non_refundable = Utils.castView(view, R.id.ll_Non_refundable, "field 'll_Non_refundable'", LinearLayout.class);
    nonRefundableViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_nomoney = Utils.findRequiredViewAsType(source, R.id.tv_nomoney, "field 'tv_nomoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_refundable, "field 'll_refundable' and method 'onClick'");
    target.ll_refundable = Utils.castView(view, R.id.ll_refundable, "field 'll_refundable'", LinearLayout.class);
    refundableViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_item_name = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tv_item_name'", TextView.class);
    target.ll_fragment = Utils.findRequiredViewAsType(source, R.id.ll_fragment, "field 'll_fragment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing a binding that is
    // already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the rest of the work, so even if a later step throws, a repeated
    // call still trips the check above.
    this.target = null;

    // Nulling every bound field lets the view tree be released while the fragment object lives on.
    // Any use of these fields after unbind then meets null.
    target.titleBar = null;
    target.tv_Refund_Instructions = null;
    target.tv_Contact_Customer_Service = null;
    target.bt_refund_Record = null;
    target.tv_money = null;
    target.refreshLayout = null;
    target.ll_tv_Noorder = null;
    target.recyclerView = null;
    target.listview = null;
    target.bt_ok = null;
    target.ll_Non_refundable = null;
    target.tv_nomoney = null;
    target.ll_refundable = null;
    target.tv_item_name = null;
    target.ll_fragment = null;

    // Listeners are removed through the saved references, not through the fragment's fields,
    // because those fields were nulled just above.
    refundInstructionsViewRef.setOnClickListener(null);
    refundInstructionsViewRef = null;
    contactServiceViewRef.setOnClickListener(null);
    contactServiceViewRef = null;
    refundRecordViewRef.setOnClickListener(null);
    refundRecordViewRef = null;
    okButtonViewRef.setOnClickListener(null);
    okButtonViewRef = null;
    nonRefundableViewRef.setOnClickListener(null);
    nonRefundableViewRef = null;
    refundableViewRef.setOnClickListener(null);
    refundableViewRef = null;
  }
}
