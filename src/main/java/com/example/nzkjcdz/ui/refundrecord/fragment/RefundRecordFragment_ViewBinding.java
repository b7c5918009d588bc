/*
 * Connects a RefundRecordFragment to its title bar, refresh layout, list and prompt text, all
 * found under the given root view, and releases them on unbind. The constructor must run before
 * unbind, and unbind works only once per binding.
 */
package com.example.nzkjcdz.ui.refundrecord.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RefundRecordFragment_ViewBinding implements Unbinder {
  private RefundRecordFragment target;

  @UiThread
  public RefundRecordFragment_ViewBinding(RefundRecordFragment target, View source) {
    this.target = target;

    // Each lookup is required: Butter Knife's Utils throws if the id is absent or the view has
    // another type, and its message names the field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tv_prompt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundRecordFragment target = this.target;
    // A second call finds target already null and throws, so a binding is released once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.refreshLayout = null;
    target.listview = null;
    target.tv_prompt = null;
  }
}
