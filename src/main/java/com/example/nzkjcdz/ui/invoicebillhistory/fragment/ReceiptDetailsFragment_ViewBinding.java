/*
 * Binds the views of a ReceiptDetailsFragment layout to the fragment's fields and sends clicks on
 * the see-more row to the fragment's onClick. The constructor looks up each view by id in the
 * given source view and throws if a required one is absent, so it must run after that layout is
 * inflated. unbind reverses the work: it clears every bound field and the click listener, and it
 * may be called only once per binding.
 */
package com.example.nzkjcdz.ui.invoicebillhistory.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.ScrollListView;
import com.example.nzkjcdz.view.TitleBarLayout;

public class ReceiptDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private ReceiptDetailsFragment target;

  /**
   * Kept apart from target.seeMore so unbind can still detach the listener after it has cleared
   * the target's fields.
   */
  private View seeMoreView;

  @UiThread
  public ReceiptDetailsFragment_ViewBinding(final ReceiptDetailsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup passes a description of the field, so a missing id or a view of the wrong type
    // raises an error that names that field.
    target.mViewEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mViewEmpty'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.slConsumptionDetails = Utils.findRequiredViewAsType(source, R.id.sl_consumption_details, "field 'slConsumptionDetails'", ScrollListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", TextView.class);
    target.etInvoiceRise = Utils.findRequiredViewAsType(source, R.id.et_invoiceRise, "field 'etInvoiceRise'", TextView.class);
    target.etDutyParagraph = Utils.findRequiredViewAsType(source, R.id.et_dutyParagraph, "field 'etDutyParagraph'", TextView.class);
    target.enterpriseLayout = Utils.findRequiredViewAsType(source, R.id.enterprise_layout, "field 'enterpriseLayout'", LinearLayout.class);
    target.tvInvoiceMoney = Utils.findRequiredViewAsType(source, R.id.tv_invoiceMoney, "field 'tvInvoiceMoney'", TextView.class);
    target.imageRight = Utils.findRequiredViewAsType(source, R.id.image_right, "field 'imageRight'", TextView.class);
    target.qqqq = Utils.findRequiredViewAsType(source, R.id.qqqq, "field 'qqqq'", LinearLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.prompt = Utils.findRequiredViewAsType(source, R.id.prompt, "field 'prompt'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", RelativeLayout.class);
    target.downTime = Utils.findRequiredViewAsType(source, R.id.downTime, "field 'downTime'", TextView.class);
    target.etInvoiceItemEnum = Utils.findRequiredViewAsType(source, R.id.et_invoiceItemEnum, "field 'etInvoiceItemEnum'", TextView.class);
    target.applicationTime = Utils.findRequiredViewAsType(source, R.id.applicationTime, "field 'applicationTime'", TextView.class);
    target.invoiceStatusEnum = Utils.findRequiredViewAsType(source, R.id.invoiceStatusEnum, "field 'invoiceStatusEnum'", TextView.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
    // The see-more view is fetched untyped first because it serves both as the RelativeLayout
    // field and as the click source.
    view = Utils.findRequiredView(source, R.id.see_more, "field 'seeMore' and method 'onClick'");
    target.seeMore = Utils.castView(view, R.id.see_more, "field 'seeMore'", RelativeLayout.class);
    seeMoreView = view;
    // The debouncing listener drops clicks that follow too closely after one another, so rapid
    // taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_Headertype = Utils.findRequiredViewAsType(source, R.id.tv_Headertype, "field 'tv_Headertype'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiptDetailsFragment target = this.target;
    // Fails on a second call because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewEmpty = null;
    target.titleBar = null;
    target.slConsumptionDetails = null;
    target.scrollView = null;
    target.etEmail = null;
    target.etInvoiceRise = null;
    target.etDutyParagraph = null;
    target.enterpriseLayout = null;
    target.tvInvoiceMoney = null;
    target.imageRight = null;
    target.qqqq = null;
    target.image = null;
    target.prompt = null;
    target.llEmpty = null;
    target.downTime = null;
    target.etInvoiceItemEnum = null;
    target.applicationTime = null;
    target.invoiceStatusEnum = null;
    target.msg = null;
    target.seeMore = null;
    target.tv_Headertype = null;

    // Removing the listener drops the anonymous class's reference to the fragment, which would
    // otherwise stay reachable through the view.
    seeMoreView.setOnClickListener(null);
    seeMoreView = null;
  }
}
