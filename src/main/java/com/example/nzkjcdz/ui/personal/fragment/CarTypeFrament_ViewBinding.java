/*
 * Looks up CarTypeFrament's title bar, brand ListView and type RecyclerView under the given root
 * by id, failing if any is absent or of the wrong type, and unbind clears them again. No click
 * listeners are bound here; back handling is set up in the fragment's initData instead.
 */
package com.example.nzkjcdz.ui.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;

public class CarTypeFrament_ViewBinding implements Unbinder {
  private CarTypeFrament target;

  @UiThread
  public CarTypeFrament_ViewBinding(CarTypeFrament target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.lv_brand = Utils.findRequiredViewAsType(source, R.id.lv_brand, "field 'lv_brand'", ListView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarTypeFrament target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.lv_brand = null;
    target.recyclerView = null;
  }
}
