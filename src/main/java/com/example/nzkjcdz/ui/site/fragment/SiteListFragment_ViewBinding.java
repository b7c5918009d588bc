/*
 * Binds the views of a SiteListFragment layout to the fragment's fields and sends clicks on nine
 * of them to the fragment's single onClick(View). The constructor looks up each view by id in the
 * given root, casts it to its field's type and stores it on the target. For the clickable ones it
 * also keeps the view in a private field and attaches a debouncing listener. unbind() undoes both
 * steps, so the expected order is one construction and then exactly one unbind.
 */
package com.example.nzkjcdz.ui.site.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SiteListFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views and clicks; unbind() sets it to null, and that null is how a
   * second unbind() is detected.
   */
  private SiteListFragment target;

  /**
   * Each m...View field keeps a clickable view only so that unbind() can detach its listener; the
   * fragment's own field for that view is cleared separately.
   */
  private View mTvListKeyView;

  private View mBtCityView;

  private View mRbSortView;

  private View mLlSiteStakeView;

  private View mRbHomeView;

  private View mLlSiteCommentView;

  private View mRbScreenView;

  private View mLlSiteRegionView;

  private View mRbRegionView;

  /**
   * Runs on the UI thread, and every id used below must exist in source, or ButterKnife throws
   * IllegalStateException with the quoted description in the message; a found view of the wrong
   * class also throws during the cast.
   */
  @UiThread
  public SiteListFragment_ViewBinding(final SiteListFragment target, View source) {
    this.target = target;

    View view;
    target.mViewEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mViewEmpty'", RelativeLayout.class);
    // A plain View is fetched first because it serves twice, once for the typed field and once for
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_list_key, "field 'mTvListKey' and method 'onClick'");
    target.mTvListKey = Utils.castView(view, R.id.tv_list_key, "field 'mTvListKey'", TextView.class);
    mTvListKeyView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first,
    // so a quick double tap runs onClick once; all nine listeners below behave this way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls the same handler, so the fragment has to tell them apart by
        // v.getId().
        target.onClick(v);
      }
    });
    target.mBtnListClear = Utils.findRequiredViewAsType(source, R.id.btn_list_clear, "field 'mBtnListClear'", Button.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_list = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'll_list'", LinearLayout.class);
    target.ll_fragment = Utils.findRequiredViewAsType(source, R.id.ll_fragment, "field 'll_fragment'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_city, "field 'bt_city' and method 'onClick'");
    target.bt_city = Utils.castView(view, R.id.bt_city, "field 'bt_city'", Button.class);
    mBtCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only the RadioGroup is stored; its rb_sort and rb_home children get their own click
    // listeners below.
    target.mRgComment = Utils.findRequiredViewAsType(source, R.id.rg_comment, "field 'mRgComment'", RadioGroup.class);
    target.iv_amap = Utils.findRequiredViewAsType(source, R.id.iv_amap, "field 'iv_amap'", ImageView.class);
    target.tv_xian = Utils.findRequiredViewAsType(source, R.id.tv_xian, "field 'tv_xian'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_sort, "field 'rb_sort' and method 'onClick'");
    target.rb_sort = Utils.castView(view, R.id.rb_sort, "field 'rb_sort'", RadioButton.class);
    mRbSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tv_prompt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_site_stake, "field 'll_site_stake' and method 'onClick'");
    target.ll_site_stake = Utils.castView(view, R.id.ll_site_stake, "field 'll_site_stake'", LinearLayout.class);
    mLlSiteStakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_home, "field 'rb_home' and method 'onClick'");
    target.rb_home = Utils.castView(view, R.id.rb_home, "field 'rb_home'", RadioButton.class);
    mRbHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The five filter CheckBoxes get no listeners here, so any reaction to them has to be set up
    // by the fragment.
    target.cb_havefree = Utils.findRequiredViewAsType(source, R.id.cb_havefree, "field 'cb_havefree'", CheckBox.class);
    target.cb_appointment = Utils.findRequiredViewAsType(source, R.id.cb_appointment, "field 'cb_appointment'", CheckBox.class);
    target.cb_open_all_day = Utils.findRequiredViewAsType(source, R.id.cb_open_all_day, "field 'cb_open_all_day'", CheckBox.class);
    target.cb_times = Utils.findRequiredViewAsType(source, R.id.cb_times, "field 'cb_times'", CheckBox.class);
    target.cb_parkings = Utils.findRequiredViewAsType(source, R.id.cb_parkings, "field 'cb_parkings'", CheckBox.class);
    // This view and the three after it have no field on the fragment: the description names only
    // the method, and the view is kept here just to remove its listener later.
    view = Utils.findRequiredView(source, R.id.ll_site_comment, "method 'onClick'");
    mLlSiteCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_screen, "method 'onClick'");
    mRbScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_site_region, "method 'onClick'");
    mLlSiteRegionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_region, "method 'onClick'");
    mRbRegionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SiteListFragment target = this.target;
    // Stops a second call instead of running on a null target, so unbind() may be called only once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each view reference on the fragment, so code that reads these fields after unbind()
    // gets null.
    target.mViewEmpty = null;
    target.mTvListKey = null;
    target.mBtnListClear = null;
    target.mRecyclerView = null;
    target.ll_list = null;
    target.ll_fragment = null;
    target.mRefreshLayout = null;
    target.bt_city = null;
    target.mRgComment = null;
    target.iv_amap = null;
    target.tv_xian = null;
    target.rb_sort = null;
    target.tv_prompt = null;
    target.ll_site_stake = null;
    target.rb_home = null;
    target.cb_havefree = null;
    target.cb_appointment = null;
    target.cb_open_all_day = null;
    target.cb_times = null;
    target.cb_parkings = null;

    // Removing the listener matters because each anonymous listener holds the final target, and a
    // view that outlives the fragment would otherwise keep the fragment reachable.
    mTvListKeyView.setOnClickListener(null);
    mTvListKeyView = null;
    mBtCityView.setOnClickListener(null);
    mBtCityView = null;
    mRbSortView.setOnClickListener(null);
    mRbSortView = null;
    mLlSiteStakeView.setOnClickListener(null);
    mLlSiteStakeView = null;
    mRbHomeView.setOnClickListener(null);
    mRbHomeView = null;
    // The last four clickable views have no fragment field to clear, so detaching their listener
    // here is the only cleanup they get.
    mLlSiteCommentView.setOnClickListener(null);
    mLlSiteCommentView = null;
    mRbScreenView.setOnClickListener(null);
    mRbScreenView = null;
    mLlSiteRegionView.setOnClickListener(null);
    mLlSiteRegionView = null;
    mRbRegionView.setOnClickListener(null);
    mRbRegionView = null;
  }
}
