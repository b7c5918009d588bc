/*
 * Looks up three views of a JDActivityFragment layout inside a source view and stores them in the
 * fragment's fields. unbind nulls those fields and throws IllegalStateException if it is called
 * again after the first time.
 */
package com.example.nzkjcdz.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * 功能:活动
 */

public class JDActivityFragment_ViewBinding implements Unbinder {
  private JDActivityFragment target;

  @UiThread
  public JDActivityFragment_ViewBinding(JDActivityFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or the view has the wrong type,
    // so the layout must supply all three views.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.banner_notice = Utils.findRequiredViewAsType(source, R.id.banner_notice, "field 'banner_notice'", Banner.class);
    target.lv_activity = Utils.findRequiredViewAsType(source, R.id.lv_activity, "field 'lv_activity'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JDActivityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.banner_notice = null;
    target.lv_activity = null;
  }
}
