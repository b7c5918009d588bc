/*
 * Butter Knife binding for AddInvoiceActivity. It assigns the six view fields and routes clicks on
 * the two radio buttons and the cancel and OK buttons to target.onClick through
 * DebouncingOnClickListener. The clicked views are kept in fields so unbind can remove their
 * listeners. unbind nulls the fields and listeners, and a second call throws
 * IllegalStateException.
 */
package com.example.nzkjcdz.ui.record.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;

public class AddInvoiceActivity_ViewBinding implements Unbinder {
  private AddInvoiceActivity target;

  /**
   * These are held only so unbind can detach the click listeners set in the constructor.
   */
  private View rbInvoiceRiseView;
  private View rbMyselfView;
  private View btCancelView;
  private View btOkView;

  @UiThread
  public AddInvoiceActivity_ViewBinding(AddInvoiceActivity target) {
    // With no explicit root, views are looked up in the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddInvoiceActivity_ViewBinding(final AddInvoiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view has a
    // different type. A layout that drops one of these ids therefore fails at bind time, not at
    // first use.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.etInvoiceRise = Utils.findRequiredViewAsType(source, R.id.et_invoiceRise, "field 'etInvoiceRise'", EditText.class);
    target.etDutyParagraph = Utils.findRequiredViewAsType(source, R.id.et_dutyParagraph, "field 'etDutyParagraph'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.enterpriseLayout = Utils.findRequiredViewAsType(source, R.id.enterprise_layout, "field 'enterpriseLayout'", LinearLayout.class);
    target.tv_switch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tv_switch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.rb_invoiceRise, "method 'onClick'");
    rbInvoiceRiseView = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself on the main
    // thread. This stops a fast double tap from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_myself, "method 'onClick'");
    rbMyselfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onClick'");
    btCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'onClick'");
    btOkView = view;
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
    AddInvoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that any later unbind call fails at the check above.
    this.target = null;

    target.titleBar = null;
    target.etInvoiceRise = null;
    target.etDutyParagraph = null;
    target.etEmail = null;
    target.enterpriseLayout = null;
    target.tv_switch = null;

    // Removing the listeners drops their reference to the activity held through the final target
    // parameter.
    rbInvoiceRiseView.setOnClickListener(null);
    rbInvoiceRiseView = null;
    rbMyselfView.setOnClickListener(null);
    rbMyselfView = null;
    btCancelView.setOnClickListener(null);
    btCancelView = null;
    btOkView.setOnClickListener(null);
    btOkView = null;
  }
}
