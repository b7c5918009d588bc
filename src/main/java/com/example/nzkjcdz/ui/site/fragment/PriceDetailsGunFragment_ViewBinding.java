/*
 * Binds the twelve view fields of PriceDetailsGunFragment: a title bar, a state icon, site number
 * and appointment texts, two ScrollListViews (listView and lv_parking), and the layouts and labels
 * for charge cost, service cost and parking. There are no click handlers here; only field
 * references are set and later cleared. Any id missing from the layout, or a view of another type,
 * makes construction fail. unbind throws if it is called twice.
 */
package com.example.nzkjcdz.ui.site.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.ScrollListView;
import com.example.nzkjcdz.view.TitleBarLayout;

public class PriceDetailsGunFragment_ViewBinding implements Unbinder {
  private PriceDetailsGunFragment target;

  @UiThread
  public PriceDetailsGunFragment_ViewBinding(PriceDetailsGunFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.iv_item_select_state = Utils.findRequiredViewAsType(source, R.id.iv_item_select_state, "field 'iv_item_select_state'", ImageView.class);
    target.tv_item_select_site_number = Utils.findRequiredViewAsType(source, R.id.tv_item_select_site_number, "field 'tv_item_select_site_number'", TextView.class);
    target.tv_appointment = Utils.findRequiredViewAsType(source, R.id.tv_appointment, "field 'tv_appointment'", TextView.class);
    // listView and lv_parking use the project's ScrollListView type, so the layout must declare
    // that class and not a plain ListView, or the typed lookup fails.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ScrollListView.class);
    target.ll_charCost = Utils.findRequiredViewAsType(source, R.id.ll_charCost, "field 'll_charCost'", LinearLayout.class);
    target.tv_charCost = Utils.findRequiredViewAsType(source, R.id.tv_charCost, "field 'tv_charCost'", TextView.class);
    target.tv_field = Utils.findRequiredViewAsType(source, R.id.tv_field, "field 'tv_field'", TextView.class);
    target.ll_serviceCost = Utils.findRequiredViewAsType(source, R.id.ll_serviceCost, "field 'll_serviceCost'", LinearLayout.class);
    target.tv_serviceCost = Utils.findRequiredViewAsType(source, R.id.tv_serviceCost, "field 'tv_serviceCost'", TextView.class);
    target.tv_parking = Utils.findRequiredViewAsType(source, R.id.tv_parking, "field 'tv_parking'", TextView.class);
    target.lv_parking = Utils.findRequiredViewAsType(source, R.id.lv_parking, "field 'lv_parking'", ScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceDetailsGunFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Releasing target before clearing the fields makes the null check above reject any second
    // call.
    this.target = null;

    // Exactly the fields bound in the constructor are cleared here, so a field added there must
    // also be nulled here.
    target.titleBar = null;
    target.iv_item_select_state = null;
    target.tv_item_select_site_number = null;
    target.tv_appointment = null;
    target.listView = null;
    target.ll_charCost = null;
    target.tv_charCost = null;
    target.tv_field = null;
    target.ll_serviceCost = null;
    target.tv_serviceCost = null;
    target.tv_parking = null;
    target.lv_parking = null;
  }
}
