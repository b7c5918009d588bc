/*
 * Binds SiteElectricFragment123's single listView field to the view with id listView, which must
 * be a ListView, and nulls it on unbind. A second unbind throws IllegalStateException.
 */
package com.example.nzkjcdz.ui.site.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;

public class SiteElectricFragment123_ViewBinding implements Unbinder {
  private SiteElectricFragment123 target;

  @UiThread
  public SiteElectricFragment123_ViewBinding(SiteElectricFragment123 target, View source) {
    this.target = target;

    // This throws during construction if the layout lacks the id, so the fragment never receives a
    // null list here.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SiteElectricFragment123 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
