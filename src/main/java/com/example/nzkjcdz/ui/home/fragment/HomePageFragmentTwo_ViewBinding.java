/*
 * Looks up the views of a HomePageFragmentTwo layout inside a source view, stores them in the
 * fragment's fields, and routes clicks on sixteen of them to the fragment's single onClick method.
 * The constructor does all the binding at once on the UI thread and keeps its own reference to
 * every view that got a listener. unbind reverses this: it nulls the fragment's view fields,
 * detaches each stored listener and drops the references. It may be called only once per binding,
 * since a second call finds target already null and throws.
 */
package com.example.nzkjcdz.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.NoScrollGridView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.youth.banner.Banner;

/**
 * 功能:首页
 */

public class HomePageFragmentTwo_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set in the constructor and nulled by unbind, so a null value means
   * the binding has already been released.
   */
  private HomePageFragmentTwo target;

  /**
   * Each of these sixteen fields keeps a view that received a click listener, so unbind can remove
   * that listener later even when the fragment has no field for the view.
   */
  private View btCityView;

  private View tvListKeyView;

  private View rlChargingView;

  private View rlRechargeView;

  private View rlServiceView;

  private View rlCollectView;

  private View rlOrderView;

  private View rlSubscribeView;

  private View rbRecommendView;

  private View rbNewestView;

  private View rbSiteCommentView;

  /**
   * iv_notice and the ll_1 to ll_4 views have no matching field on the fragment, so these
   * references are the only handle the binding keeps to them.
   */
  private View ivNoticeView;

  private View ll1View;

  private View ll2View;

  private View ll3View;

  private View ll4View;

  @UiThread
  public HomePageFragmentTwo_ViewBinding(final HomePageFragmentTwo target, View source) {
    this.target = target;

    // Scratch variable reused for every view that needs both a field and a listener: it is looked
    // up once, cast into the field, saved, and then given its listener.
    View view;
    // findRequiredView throws IllegalStateException when the id is absent from source, quoting the
    // description string, so the inflated layout must contain every id bound here or the
    // constructor fails partway through.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.ll_ss = Utils.findRequiredViewAsType(source, R.id.ll_ss, "field 'll_ss'", LinearLayout.class);
    // Stored under the RefreshLayout interface rather than a concrete layout class, so any view
    // implementing that interface passes the type check.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    // The description names both the field and the onClick method because this view serves both;
    // it only appears in the error message if the lookup fails.
    view = Utils.findRequiredView(source, R.id.bt_city, "field 'bt_city' and method 'onClick'");
    // castView checks the found view against Button and throws IllegalStateException on a
    // mismatch, rather than letting a ClassCastException surface later.
    target.bt_city = Utils.castView(view, R.id.bt_city, "field 'bt_city'", Button.class);
    btCityView = view;
    // DebouncingOnClickListener drops a click that arrives before its shared re-enable post has
    // run on the main thread, so two rapid taps across any of the bound views produce a single
    // onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound listener forwards to the same target.onClick with the clicked view, so the
        // fragment has to tell the sources apart from that view, for example by its id.
        target.onClick(v);
      }
    });
    target.bannerNotice = Utils.findRequiredViewAsType(source, R.id.banner_notice, "field 'bannerNotice'", Banner.class);
    view = Utils.findRequiredView(source, R.id.tv_list_key, "field 'tv_list_key' and method 'onClick'");
    target.tv_list_key = Utils.castView(view, R.id.tv_list_key, "field 'tv_list_key'", TextView.class);
    tvListKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.gv_advertisement = Utils.findRequiredViewAsType(source, R.id.gv_advertisement, "field 'gv_advertisement'", NoScrollGridView.class);
    target.view_read = Utils.findRequiredViewAsType(source, R.id.view_read, "field 'view_read'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_charging, "field 'rl_charging' and method 'onClick'");
    target.rl_charging = Utils.castView(view, R.id.rl_charging, "field 'rl_charging'", RelativeLayout.class);
    rlChargingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_recharge, "field 'rl_recharge' and method 'onClick'");
    target.rl_recharge = Utils.castView(view, R.id.rl_recharge, "field 'rl_recharge'", RelativeLayout.class);
    rlRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_service, "field 'rl_service' and method 'onClick'");
    target.rl_service = Utils.castView(view, R.id.rl_service, "field 'rl_service'", RelativeLayout.class);
    rlServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collect, "field 'rl_collect' and method 'onClick'");
    target.rl_collect = Utils.castView(view, R.id.rl_collect, "field 'rl_collect'", RelativeLayout.class);
    rlCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_order, "field 'rl_order' and method 'onClick'");
    target.rl_order = Utils.castView(view, R.id.rl_order, "field 'rl_order'", RelativeLayout.class);
    rlOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_subscribe, "field 'rl_subscribe' and method 'onClick'");
    target.rl_subscribe = Utils.castView(view, R.id.rl_subscribe, "field 'rl_subscribe'", RelativeLayout.class);
    rlSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_sss = Utils.findRequiredViewAsType(source, R.id.ll_sss, "field 'll_sss'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rb_recommend, "field 'rb_recommend' and method 'onClick'");
    target.rb_recommend = Utils.castView(view, R.id.rb_recommend, "field 'rb_recommend'", RadioButton.class);
    rbRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_xian = Utils.findRequiredViewAsType(source, R.id.tv_xian, "field 'tv_xian'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_newest, "field 'rb_newest' and method 'onClick'");
    target.rb_newest = Utils.castView(view, R.id.rb_newest, "field 'rb_newest'", RadioButton.class);
    rbNewestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_site_comment, "field 'rb_site_comment' and method 'onClick'");
    target.rb_site_comment = Utils.castView(view, R.id.rb_site_comment, "field 'rb_site_comment'", RadioButton.class);
    rbSiteCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.cb_havefree = Utils.findRequiredViewAsType(source, R.id.cb_havefree, "field 'cb_havefree'", CheckBox.class);
    target.cb_appointment = Utils.findRequiredViewAsType(source, R.id.cb_appointment, "field 'cb_appointment'", CheckBox.class);
    target.cb_open_all_day = Utils.findRequiredViewAsType(source, R.id.cb_open_all_day, "field 'cb_open_all_day'", CheckBox.class);
    target.cb_times = Utils.findRequiredViewAsType(source, R.id.cb_times, "field 'cb_times'", CheckBox.class);
    target.cb_parkings = Utils.findRequiredViewAsType(source, R.id.cb_parkings, "field 'cb_parkings'", CheckBox.class);
    // line_home is bound as a plain View with no type check, like the field named view at the top.
    target.line_home = Utils.findRequiredView(source, R.id.line_home, "field 'line_home'");
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tv_prompt'", TextView.class);
    // Bound for its click only: the fragment has no field for this view, so it is kept just in
    // ivNoticeView.
    view = Utils.findRequiredView(source, R.id.iv_notice, "method 'onClick'");
    ivNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ll_1 through ll_4 follow the same click-only pattern, and all four forward to the same
    // onClick.
    view = Utils.findRequiredView(source, R.id.ll_1, "method 'onClick'");
    ll1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_2, "method 'onClick'");
    ll2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_3, "method 'onClick'");
    ll3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_4, "method 'onClick'");
    ll4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases the bindings; calling it a second time on the same instance throws, because the first
   * call cleared target.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomePageFragmentTwo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any field is touched, so even if a later step fails, the binding
    // already counts as released.
    this.target = null;

    // Nulling each field lets the fragment outlive its view hierarchy without holding on to the
    // old views.
    target.view = null;
    target.ll_ss = null;
    target.mRefreshLayout = null;
    target.bt_city = null;
    target.bannerNotice = null;
    target.tv_list_key = null;
    target.gv_advertisement = null;
    target.view_read = null;
    target.rl_charging = null;
    target.rl_recharge = null;
    target.rl_service = null;
    target.rl_collect = null;
    target.rl_order = null;
    target.rl_subscribe = null;
    target.ll_sss = null;
    target.mRecyclerView = null;
    target.ll_item = null;
    target.rb_recommend = null;
    target.tv_xian = null;
    target.rb_newest = null;
    target.rb_site_comment = null;
    target.ll_title = null;
    target.cb_havefree = null;
    target.cb_appointment = null;
    target.cb_open_all_day = null;
    target.cb_times = null;
    target.cb_parkings = null;
    target.line_home = null;
    target.appbar = null;
    target.tv_prompt = null;

    // Each listener is an anonymous class that captured target, so detaching it removes the view
    // tree's path back to the fragment; the stored reference is then dropped as well.
    btCityView.setOnClickListener(null);
    btCityView = null;
    tvListKeyView.setOnClickListener(null);
    tvListKeyView = null;
    rlChargingView.setOnClickListener(null);
    rlChargingView = null;
    rlRechargeView.setOnClickListener(null);
    rlRechargeView = null;
    rlServiceView.setOnClickListener(null);
    rlServiceView = null;
    rlCollectView.setOnClickListener(null);
    rlCollectView = null;
    rlOrderView.setOnClickListener(null);
    rlOrderView = null;
    rlSubscribeView.setOnClickListener(null);
    rlSubscribeView = null;
    rbRecommendView.setOnClickListener(null);
    rbRecommendView = null;
    rbNewestView.setOnClickListener(null);
    rbNewestView = null;
    rbSiteCommentView.setOnClickListener(null);
    rbSiteCommentView = null;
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
  }
}
