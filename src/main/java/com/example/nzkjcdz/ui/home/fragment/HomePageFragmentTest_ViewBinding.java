/*
 * Wires a HomePageFragmentTest to its layout. The constructor looks up views in source, assigns
 * the fields the fragment uses, and sends clicks on thirteen views to the fragment's single
 * onClick(View). unbind undoes this once, clearing the fragment's fields and each listener. Views
 * that are only clicked, such as iv_notice and ll_1 to ll_4, are kept in this class's own fields
 * so unbind can reach them.
 */
package com.example.nzkjcdz.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.home.util.MyScrollView;
import com.example.nzkjcdz.view.NoScrollGridView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.youth.banner.Banner;

/**
 * An instance belongs to one fragment and one root view. It must be unbound before the view is
 * dropped, or the listeners keep referencing the fragment.
 */
public class HomePageFragmentTest_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which also marks this binder as spent.
   */
  private HomePageFragmentTest target;

  /**
   * These fields hold each clickable view so unbind can remove its listener, including views the
   * fragment never stores.
   */
  private View ivNoticeView;

  private View ll1View;

  private View ll2View;

  private View ll3View;

  private View ll4View;

  private View tvListKeyView;

  private View btCityView;

  private View rlSubscribeView;

  private View rlOrderView;

  private View rlCollectView;

  private View rlServiceView;

  private View rlRechargeView;

  private View rlChargingView;

  @UiThread
  public HomePageFragmentTest_ViewBinding(final HomePageFragmentTest target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts, so a view of the wrong class in the layout
    // fails here rather than at use.
    target.bannerNotice = Utils.findRequiredViewAsType(source, R.id.banner_notice, "field 'bannerNotice'", Banner.class);
    target.view_read = Utils.findRequiredViewAsType(source, R.id.view_read, "field 'view_read'", TextView.class);
    target.gv_advertisement = Utils.findRequiredViewAsType(source, R.id.gv_advertisement, "field 'gv_advertisement'", NoScrollGridView.class);
    target.ll_ss = Utils.findRequiredViewAsType(source, R.id.ll_ss, "field 'll_ss'", LinearLayout.class);
    target.ll_sss = Utils.findRequiredViewAsType(source, R.id.ll_sss, "field 'll_sss'", LinearLayout.class);
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", View.class);
    // scroll_view is a MyScrollView and mRefreshLayout is typed as RefreshLayout, so the layout
    // must use matching classes.
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", MyScrollView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    // A view wanted only for clicks is looked up without being cast, since no fragment field needs
    // its type.
    view = Utils.findRequiredView(source, R.id.iv_notice, "method 'onClick'");
    ivNoticeView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same onClick, which tells them apart by the view passed
        // in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_1, "method 'onClick'");
    ll1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_2, "method 'onClick'");
    ll2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_3, "method 'onClick'");
    ll3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_4, "method 'onClick'");
    ll4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // When a view is both a field and a click source, it is found once and cast for the field. The
    // raw view is also kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_list_key, "field 'tv_list_key' and method 'onClick'");
    target.tv_list_key = Utils.castView(view, R.id.tv_list_key, "field 'tv_list_key'", TextView.class);
    tvListKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // bt_city must be a Button, and the cast throws otherwise.
    view = Utils.findRequiredView(source, R.id.bt_city, "field 'bt_city' and method 'onClick'");
    target.bt_city = Utils.castView(view, R.id.bt_city, "field 'bt_city'", Button.class);
    btCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The rl_* rows are each stored as a RelativeLayout field and also routed to onClick.
    view = Utils.findRequiredView(source, R.id.rl_subscribe, "field 'rl_subscribe' and method 'onClick'");
    target.rl_subscribe = Utils.castView(view, R.id.rl_subscribe, "field 'rl_subscribe'", RelativeLayout.class);
    rlSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_order, "field 'rl_order' and method 'onClick'");
    target.rl_order = Utils.castView(view, R.id.rl_order, "field 'rl_order'", RelativeLayout.class);
    rlOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collect, "field 'rl_collect' and method 'onClick'");
    target.rl_collect = Utils.castView(view, R.id.rl_collect, "field 'rl_collect'", RelativeLayout.class);
    rlCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_service, "field 'rl_service' and method 'onClick'");
    target.rl_service = Utils.castView(view, R.id.rl_service, "field 'rl_service'", RelativeLayout.class);
    rlServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_recharge, "field 'rl_recharge' and method 'onClick'");
    target.rl_recharge = Utils.castView(view, R.id.rl_recharge, "field 'rl_recharge'", RelativeLayout.class);
    rlRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_charging, "field 'rl_charging' and method 'onClick'");
    target.rl_charging = Utils.castView(view, R.id.rl_charging, "field 'rl_charging'", RelativeLayout.class);
    rlChargingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Callers of an override must still invoke this version, as the CallSuper annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomePageFragmentTest target = this.target;
    // A second unbind throws here instead of failing on the null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the check above catches any later call.
    this.target = null;

    // Clearing the fragment's fields lets its old views be collected once the view is destroyed.
    target.bannerNotice = null;
    target.rl_subscribe = null;
    target.rl_order = null;
    target.rl_collect = null;
    target.rl_service = null;
    target.rl_recharge = null;
    target.rl_charging = null;
    target.view_read = null;
    target.gv_advertisement = null;
    target.bt_city = null;
    target.tv_list_key = null;
    target.ll_ss = null;
    target.ll_sss = null;
    target.view = null;
    target.scroll_view = null;
    target.mRefreshLayout = null;

    // Removing each listener drops the anonymous class's reference to the fragment.
    ivNoticeView.setOnClickListener(null);
    ivNoticeView = null;
    ll1View.setOnClickListener(null);
    ll1View = null;
    ll2View.setOnClickListener(null);
    ll2View = null;
    ll3View.setOnClickListener(null);
    ll3View = null;
    ll4View.setOnClickListener(null);
    ll4View = null;
    tvListKeyView.setOnClickListener(null);
    tvListKeyView = null;
    btCityView.setOnClickListener(null);
    btCityView = null;
    rlSubscribeView.setOnClickListener(null);
    rlSubscribeView = null;
    rlOrderView.setOnClickListener(null);
    rlOrderView = null;
    rlCollectView.setOnClickListener(null);
    rlCollectView = null;
    rlServiceView.setOnClickListener(null);
    rlServiceView = null;
    rlRechargeView.setOnClickListener(null);
    rlRechargeView = null;
    rlChargingView.setOnClickListener(null);
    rlChargingView = null;
  }
}
