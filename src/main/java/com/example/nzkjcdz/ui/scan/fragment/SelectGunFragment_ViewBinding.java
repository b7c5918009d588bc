/*
 * Connects SelectGunFragment's title bar, gun RecyclerView and two text fields to views under the
 * given root, and nulls them on unbind. Each lookup throws if its id is absent or the view has
 * another type. unbind throws if called a second time.
 */
package com.example.nzkjcdz.ui.scan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;

public class SelectGunFragment_ViewBinding implements Unbinder {
  private SelectGunFragment target;

  @UiThread
  public SelectGunFragment_ViewBinding(SelectGunFragment target, View source) {
    this.target = target;

    // Here the field name differs from the id: mTitleBar is bound to R.id.titleBar, and any error
    // message names the field.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_show = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tv_show'", TextView.class);
    target.tv_site_name = Utils.findRequiredViewAsType(source, R.id.tv_site_name, "field 'tv_site_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectGunFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails fast at the check above.
    this.target = null;

    target.mTitleBar = null;
    target.recyclerView = null;
    target.tv_show = null;
    target.tv_site_name = null;
  }
}
