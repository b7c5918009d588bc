/*
 * Fills RefundRecordDatelActivity's nine view fields from its layout and clears them on unbind.
 * The one-argument constructor looks views up in the window's decor view, so it must run after the
 * content view is set, and each lookup throws if its id is missing from the layout. No click
 * listeners are attached here, so back taps reach the activity through titleBar.setBackOnClick
 * rather than through this binding.
 */
package com.example.nzkjcdz.ui.refundrecord.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;

public class RefundRecordDatelActivity_ViewBinding implements Unbinder {
  private RefundRecordDatelActivity target;

  @UiThread
  public RefundRecordDatelActivity_ViewBinding(RefundRecordDatelActivity target) {
    // Searches the whole window, so it finds ids anywhere in the activity's view tree, including
    // the title bar.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundRecordDatelActivity_ViewBinding(RefundRecordDatelActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_serialNumber = Utils.findRequiredViewAsType(source, R.id.tv_serialNumber, "field 'tv_serialNumber'", TextView.class);
    target.tv_auditOpinion = Utils.findRequiredViewAsType(source, R.id.tv_auditOpinion, "field 'tv_auditOpinion'", TextView.class);
    target.tv_refundBus = Utils.findRequiredViewAsType(source, R.id.tv_refundBus, "field 'tv_refundBus'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_refundInstruction = Utils.findRequiredViewAsType(source, R.id.tv_refundInstruction, "field 'tv_refundInstruction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundRecordDatelActivity target = this.target;
    // Calling unbind twice throws. Afterwards every bound field is null, so the activity must not
    // touch these views once unbind has run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tv_balance = null;
    target.tv_status = null;
    target.tv_time = null;
    target.tv_serialNumber = null;
    target.tv_auditOpinion = null;
    target.tv_refundBus = null;
    target.tv_remark = null;
    target.tv_refundInstruction = null;
  }
}
