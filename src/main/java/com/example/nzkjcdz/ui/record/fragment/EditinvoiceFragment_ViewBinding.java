/*
 * Binds EditinvoiceFragment's views from its inflated layout and sends clicks on five of them to
 * the fragment's single onClick(View), which must tell them apart by view id. The constructor must
 * run after the layout exists, because each required lookup throws if its id is missing. unbind
 * must run exactly once when the fragment's view goes away; it clears every bound field and
 * detaches the five listeners so the fragment keeps no dead views.
 */
package com.example.nzkjcdz.ui.record.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;

public class EditinvoiceFragment_ViewBinding implements Unbinder {
  private EditinvoiceFragment target;

  /**
   * The clickable views are kept here as well, so unbind can still reach them to drop their
   * listeners after the target's fields are nulled.
   */
  private View enterpriseLayoutView;
  private View btOkView;
  private View rbMyselfView;
  private View rbInvoiceRiseView;
  private View btCancelView;

  @UiThread
  public EditinvoiceFragment_ViewBinding(final EditinvoiceFragment target, View source) {
    this.target = target;

    // Reusable holder: each clickable view is found once, cast into its field, saved and given its
    // listener, so the field and the listener refer to the same view.
    View view;
    target.etInvoiceRise = Utils.findRequiredViewAsType(source, R.id.et_invoiceRise, "field 'etInvoiceRise'", EditText.class);
    target.etDutyParagraph = Utils.findRequiredViewAsType(source, R.id.et_dutyParagraph, "field 'etDutyParagraph'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'bt_cancel' and method 'onClick'");
    target.bt_cancel = Utils.castView(view, R.id.bt_cancel, "field 'bt_cancel'", Button.class);
    btCancelView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // dispatched, so a rapid double tap on a button reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'bt_ok' and method 'onClick'");
    target.bt_ok = Utils.castView(view, R.id.bt_ok, "field 'bt_ok'", Button.class);
    btOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_myself, "field 'rbMyself' and method 'onClick'");
    target.rbMyself = Utils.castView(view, R.id.rb_myself, "field 'rbMyself'", RadioButton.class);
    rbMyselfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_invoiceRise, "field 'rbInvoiceRise' and method 'onClick'");
    target.rbInvoiceRise = Utils.castView(view, R.id.rb_invoiceRise, "field 'rbInvoiceRise'", RadioButton.class);
    rbInvoiceRiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The whole enterprise section is clickable too and goes to the same onClick as the buttons.
    view = Utils.findRequiredView(source, R.id.enterprise_layout, "field 'enterpriseLayout' and method 'onClick'");
    target.enterpriseLayout = Utils.castView(view, R.id.enterprise_layout, "field 'enterpriseLayout'", LinearLayout.class);
    enterpriseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views only get fields and no click listener.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.tv_switch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tv_switch'", Switch.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditinvoiceFragment target = this.target;
    // A second unbind throws instead of doing nothing, so callers must call it exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else, so any later call fails the check above.
    this.target = null;

    target.etInvoiceRise = null;
    target.etDutyParagraph = null;
    target.etEmail = null;
    target.bt_cancel = null;
    target.bt_ok = null;
    target.rbMyself = null;
    target.rbInvoiceRise = null;
    target.enterpriseLayout = null;
    target.titleBar = null;
    target.tv_switch = null;
    target.et_phone = null;

    // Listeners are removed through the saved views, since the target's fields were just set to
    // null.
    enterpriseLayoutView.setOnClickListener(null);
    enterpriseLayoutView = null;
    btOkView.setOnClickListener(null);
    btOkView = null;
    rbMyselfView.setOnClickListener(null);
    rbMyselfView = null;
    rbInvoiceRiseView.setOnClickListener(null);
    rbInvoiceRiseView = null;
    btCancelView.setOnClickListener(null);
    btCancelView = null;
  }
}
