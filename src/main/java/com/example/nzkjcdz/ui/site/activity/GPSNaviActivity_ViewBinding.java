/*
 * Looks up the navigation screen's title bar and route text view and assigns them to the
 * activity's fields. Utils.findRequiredViewAsType fails if either id is missing or has another
 * view type. unbind nulls both fields and the stored target, and a second call throws
 * IllegalStateException.
 */
package com.example.nzkjcdz.ui.site.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;

public class GPSNaviActivity_ViewBinding implements Unbinder {
  private GPSNaviActivity target;

  @UiThread
  public GPSNaviActivity_ViewBinding(GPSNaviActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GPSNaviActivity_ViewBinding(GPSNaviActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.tv_route = Utils.findRequiredViewAsType(source, R.id.tv_route, "field 'tv_route'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GPSNaviActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tv_route = null;
  }
}
