/*
 * Wires a JdHomePageFragment to its layout. The constructor assigns five view fields, namely the
 * notice banner, refresh layout, scroll view, station grid and prompt text. It also sends clicks
 * on six entry views to the fragment's onClick(View). unbind clears those fields and listeners
 * once. A second call throws.
 */
package com.example.nzkjcdz.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.home.util.MyScrollView;
import com.example.nzkjcdz.view.NoScrollGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * Holds the fragment and each clicked view until unbind.
 */
public class JdHomePageFragment_ViewBinding implements Unbinder {
  private JdHomePageFragment target;

  private View llSiteAllView;

  private View llMapView;

  private View llAllativityView;

  private View llInsuranceServiceView;

  private View llCarServiceMallView;

  private View llFinancialServicesView;

  @UiThread
  public JdHomePageFragment_ViewBinding(final JdHomePageFragment target, View source) {
    this.target = target;

    View view;
    target.banner_notice = Utils.findRequiredViewAsType(source, R.id.banner_notice, "field 'banner_notice'", Banner.class);
    // The refresh layout here is cast to SmartRefreshLayout, so the layout must declare that class
    // or a subclass.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MyScrollView.class);
    // lv_Site is a NoScrollGridView, so it must be that class in the layout.
    target.lv_Site = Utils.findRequiredViewAsType(source, R.id.lv_Site, "field 'lv_Site'", NoScrollGridView.class);
    target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tv_prompt'", TextView.class);
    // The six entry views are only clicked, so they are stored here and not in the fragment.
    view = Utils.findRequiredView(source, R.id.ll_site_All, "method 'onClick'");
    llSiteAllView = view;
    // The debouncing listener skips a repeat click that arrives before the previous one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six entries share onClick, which separates them by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_map, "method 'onClick'");
    llMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_allativity, "method 'onClick'");
    llAllativityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Insurance_service, "method 'onClick'");
    llInsuranceServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Car_Service_Mall, "method 'onClick'");
    llCarServiceMallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Financial_Services, "method 'onClick'");
    llFinancialServicesView = view;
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
    JdHomePageFragment target = this.target;
    // Catches a second unbind before it reaches the views, which are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call fails at the check above.
    this.target = null;

    // Releases the fragment's view references for garbage collection.
    target.banner_notice = null;
    target.mRefreshLayout = null;
    target.scrollView = null;
    target.lv_Site = null;
    target.tv_prompt = null;

    // Removing the listeners drops their hold on the fragment.
    llSiteAllView.setOnClickListener(null);
    llSiteAllView = null;
    llMapView.setOnClickListener(null);
    llMapView = null;
    llAllativityView.setOnClickListener(null);
    llAllativityView = null;
    llInsuranceServiceView.setOnClickListener(null);
    llInsuranceServiceView = null;
    llCarServiceMallView.setOnClickListener(null);
    llCarServiceMallView = null;
    llFinancialServicesView.setOnClickListener(null);
    llFinancialServicesView = null;
  }
}
