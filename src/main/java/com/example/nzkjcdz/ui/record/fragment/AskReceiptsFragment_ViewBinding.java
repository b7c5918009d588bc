/*
 * Binds the views of AskReceiptsFragment's layout to the fragment's fields and routes clicks on
 * ten of them to the fragment's handlers, then undoes both in unbind. The constructor finds each
 * id under the source view, casts it to the field's type and assigns it to the target. Views that
 * also take clicks are kept in this class's own fields so that unbind can detach their listeners
 * later. Nine clickable views call onViewClicked and the pickup text view calls onClick, each
 * through a debouncing listener. unbind may run only once: it clears the fragment's fields first
 * and then the listeners.
 */
package com.example.nzkjcdz.ui.record.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.ScrollListView;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AskReceiptsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; it is set to null by unbind, and that null is how a second
   * unbind is detected.
   */
  private AskReceiptsFragment target;

  /**
   * Each field from here down holds a view that received a click listener, so unbind can remove
   * that listener without looking the view up again.
   */
  private View emptyView;
  private View etInvoiceRiseView;
  private View etDutyParagraphView;
  private View enterpriseLayoutView;
  private View tvInvoiceMoneyView;
  private View etEmailView;
  private View btnAskbillView;
  private View rbMyselfView;
  private View rbInvoiceRiseView;
  private View tvPickupView;

  /**
   * Must run on the UI thread, with source being the inflated root that contains every id below.
   */
  @UiThread
  public AskReceiptsFragment_ViewBinding(final AskReceiptsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the description string is used
    // in that error message; it names both the field and the handler because this view serves
    // both.
    view = Utils.findRequiredView(source, R.id.empty, "field 'mViewEmpty' and method 'onViewClicked'");
    target.mViewEmpty = Utils.castView(view, R.id.empty, "field 'mViewEmpty'", LinearLayout.class);
    emptyView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous click has
    // been handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound only to a field use findRequiredViewAsType, which finds and casts in one call;
    // nothing is kept in this class for them because they have no listener to remove.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.slConsumptionDetails = Utils.findRequiredViewAsType(source, R.id.sl_consumption_details, "field 'slConsumptionDetails'", ScrollListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.et_invoiceRise, "field 'etInvoiceRise' and method 'onViewClicked'");
    target.etInvoiceRise = Utils.castView(view, R.id.et_invoiceRise, "field 'etInvoiceRise'", EditText.class);
    etInvoiceRiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_dutyParagraph, "field 'etDutyParagraph' and method 'onViewClicked'");
    target.etDutyParagraph = Utils.castView(view, R.id.et_dutyParagraph, "field 'etDutyParagraph'", EditText.class);
    etDutyParagraphView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.enterprise_layout, "field 'enterpriseLayout' and method 'onViewClicked'");
    target.enterpriseLayout = Utils.castView(view, R.id.enterprise_layout, "field 'enterpriseLayout'", LinearLayout.class);
    enterpriseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invoiceMoney, "field 'tvInvoiceMoney' and method 'onViewClicked'");
    target.tvInvoiceMoney = Utils.castView(view, R.id.tv_invoiceMoney, "field 'tvInvoiceMoney'", TextView.class);
    tvInvoiceMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_email, "field 'etEmail' and method 'onViewClicked'");
    target.etEmail = Utils.castView(view, R.id.et_email, "field 'etEmail'", EditText.class);
    etEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.qqqq = Utils.findRequiredViewAsType(source, R.id.qqqq, "field 'qqqq'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_askbill, "field 'btnAskbill' and method 'onViewClicked'");
    target.btnAskbill = Utils.castView(view, R.id.btn_askbill, "field 'btnAskbill'", Button.class);
    btnAskbillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.prompt = Utils.findRequiredViewAsType(source, R.id.prompt, "field 'prompt'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rb_myself, "field 'rbMyself' and method 'onViewClicked'");
    target.rbMyself = Utils.castView(view, R.id.rb_myself, "field 'rbMyself'", RadioButton.class);
    rbMyselfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_invoiceRise, "field 'rbInvoiceRise' and method 'onViewClicked'");
    target.rbInvoiceRise = Utils.castView(view, R.id.rb_invoiceRise, "field 'rbInvoiceRise'", RadioButton.class);
    rbInvoiceRiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.invoiceItemEnum = Utils.findRequiredViewAsType(source, R.id.invoiceItemEnum, "field 'invoiceItemEnum'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // This is the only view routed to onClick rather than onViewClicked, so the fragment must
    // declare both methods.
    view = Utils.findRequiredView(source, R.id.tv_Pickup, "field 'tv_Pickup' and method 'onClick'");
    target.tv_Pickup = Utils.castView(view, R.id.tv_Pickup, "field 'tv_Pickup'", TextView.class);
    tvPickupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AskReceiptsFragment target = this.target;
    // A second call fails here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the old view tree be released while the fragment lives
    // on; code in the fragment that reads these fields after unbind gets null.
    target.mViewEmpty = null;
    target.titleBar = null;
    target.slConsumptionDetails = null;
    target.scrollView = null;
    target.etInvoiceRise = null;
    target.etDutyParagraph = null;
    target.enterpriseLayout = null;
    target.tvInvoiceMoney = null;
    target.etEmail = null;
    target.qqqq = null;
    target.btnAskbill = null;
    target.image = null;
    target.prompt = null;
    target.llEmpty = null;
    target.rbMyself = null;
    target.rbInvoiceRise = null;
    target.invoiceItemEnum = null;
    target.refreshLayout = null;
    target.tv_Pickup = null;

    // Removing the listeners drops the anonymous classes, which capture the target through the
    // final constructor parameter.
    emptyView.setOnClickListener(null);
    emptyView = null;
    etInvoiceRiseView.setOnClickListener(null);
    etInvoiceRiseView = null;
    etDutyParagraphView.setOnClickListener(null);
    etDutyParagraphView = null;
    enterpriseLayoutView.setOnClickListener(null);
    enterpriseLayoutView = null;
    tvInvoiceMoneyView.setOnClickListener(null);
    tvInvoiceMoneyView = null;
    etEmailView.setOnClickListener(null);
    etEmailView = null;
    btnAskbillView.setOnClickListener(null);
    btnAskbillView = null;
    rbMyselfView.setOnClickListener(null);
    rbMyselfView = null;
    rbInvoiceRiseView.setOnClickListener(null);
    rbInvoiceRiseView = null;
    tvPickupView.setOnClickListener(null);
    tvPickupView = null;
  }
}
