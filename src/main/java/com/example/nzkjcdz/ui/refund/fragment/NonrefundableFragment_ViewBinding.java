/*
 * Binds the fifteen annotated view fields of NonrefundableFragment to views in the inflated layout
 * and sends clicks on six of them to its onClick. The constructor looks each view up by id and
 * keeps the clickable ones. unbind later uses them to detach the listeners and then sets every
 * bound field back to null. unbind may run only once per binding.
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

public class NonrefundableFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private NonrefundableFragment target;

  /**
   * Kept, like the other click-view fields, so unbind can remove the click listener set on it.
   */
  private View tvRefundInstructionsView;

  private View tvContactCustomerServiceView;

  private View btRefundRecordView;

  private View btOkView;

  private View llNonRefundableView;

  private View llRefundableView;

  /**
   * Must run on the UI thread. Each required lookup fails with the given description when the
   * layout lacks that id or the view has another type.
   */
  @UiThread
  public NonrefundableFragment_ViewBinding(final NonrefundableFragment target, View source) {
    this.target = target;

    View view;
    // titleBar gets no listener here; initData wires its clicks.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_Refund_Instructions, "field 'tv_Refund_Instructions' and method 'onClick'");
    target.tv_Refund_Instructions = Utils.castView(view, R.id.tv_Refund_Instructions, "field 'tv_Refund_Instructions'", TextView.class);
    tvRefundInstructionsView = view;
    // DebouncingOnClickListener filters rapid repeated taps before forwarding them to the
    // fragment's single onClick, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Contact_Customer_Service, "field 'tv_Contact_Customer_Service' and method 'onClick'");
    target.tv_Contact_Customer_Service = Utils.castView(view, R.id.tv_Contact_Customer_Service, "field 'tv_Contact_Customer_Service'", TextView.class);
    tvContactCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_refund_Record, "field 'bt_refund_Record' and method 'onClick'");
    target.bt_refund_Record = Utils.castView(view, R.id.bt_refund_Record, "field 'bt_refund_Record'", Button.class);
    btRefundRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are only looked up and cast to their field type.
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_tv_Noorder = Utils.findRequiredViewAsType(source, R.id.ll_tv_Noorder, "field 'll_tv_Noorder'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'bt_ok' and method 'onClick'");
    target.bt_ok = Utils.castView(view, R.id.bt_ok, "field 'bt_ok'", Button.class);
    btOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Non_refundable, "field 'll_Non_refundable' and method 'onClick'");
    target.ll_Non_refundable = Utils.castView(view, R.id.ll_Non_refundable, "field 'll_Non_refundable'", LinearLayout.class);
    llNonRefundableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_nomoney = Utils.findRequiredViewAsType(source, R.id.tv_nomoney, "field 'tv_nomoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_refundable, "field 'll_refundable' and method 'onClick'");
    target.ll_refundable = Utils.castView(view, R.id.ll_refundable, "field 'll_refundable'", LinearLayout.class);
    llRefundableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_item_name = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tv_item_name'", TextView.class);
    target.ll_fragment = Utils.findRequiredViewAsType(source, R.id.ll_fragment, "field 'll_fragment'", LinearLayout.class);
  }

  /**
   * Subclasses that override unbind must call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    NonrefundableFragment target = this.target;
    // A second call finds target already null and throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields lets the views be released. The fragment's null checks on
    // ll_tv_Noorder and refreshLayout rely on this to tell that the view is gone.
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

    // Listeners are removed before the references are dropped, so the detached views no longer
    // call into the fragment.
    tvRefundInstructionsView.setOnClickListener(null);
    tvRefundInstructionsView = null;
    tvContactCustomerServiceView.setOnClickListener(null);
    tvContactCustomerServiceView = null;
    btRefundRecordView.setOnClickListener(null);
    btRefundRecordView = null;
    btOkView.setOnClickListener(null);
    btOkView = null;
    llNonRefundableView.setOnClickListener(null);
    llNonRefundableView = null;
    llRefundableView.setOnClickListener(null);
    llRefundableView = null;
  }
}
