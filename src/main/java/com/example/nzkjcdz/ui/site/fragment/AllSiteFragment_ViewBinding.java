/*
 * Binds the comment-list fragment's view fields to views looked up by id in a source view, and
 * routes clicks on eight views to the fragment's single onClick method. The constructor runs on
 * the UI thread and relies on every listed id being present with the stated type, because the
 * required-view lookups throw otherwise. unbind undoes the work: it nulls the fragment's fields
 * and detaches every click listener. It can run only once, since the target reference doubles as
 * the "still bound" flag.
 */
package com.example.nzkjcdz.ui.site.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class AllSiteFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; a null value means the bindings were already cleared, and
   * unbind checks this first.
   */
  private AllSiteFragment target;

  /**
   * Each clickable view is kept in its own field so unbind can remove its listener later; the
   * listeners capture the fragment, so leaving them attached would keep it reachable from the view
   * tree.
   */
  private View tvListKeyView;

  private View btCityView;

  private View rbSortView;

  private View llSiteStakeView;

  private View rbHomeView;

  private View rbScreenView;

  private View llSiteCommentView;

  private View llBackView;

  /**
   * The source view must contain every id used below; a missing id or a view of the wrong class
   * makes the lookup throw, so layout and fragment fields have to change together.
   */
  @UiThread
  public AllSiteFragment_ViewBinding(final AllSiteFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view: look it up, optionally cast it into a
    // fragment field, remember it for unbind, then attach the listener.
    View view;
    target.mViewEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mViewEmpty'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_list_key, "field 'mTvListKey' and method 'onClick'");
    target.mTvListKey = Utils.castView(view, R.id.tv_list_key, "field 'mTvListKey'", TextView.class);
    tvListKeyView = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding the view to the
    // fragment, so the fragment tells the source apart by the view's id in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBtnListClear = Utils.findRequiredViewAsType(source, R.id.btn_list_clear, "field 'mBtnListClear'", Button.class);
    target.ll_list = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'll_list'", LinearLayout.class);
    target.ll_fragment = Utils.findRequiredViewAsType(source, R.id.ll_fragment, "field 'll_fragment'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_city, "field 'bt_city' and method 'onClick'");
    target.bt_city = Utils.castView(view, R.id.bt_city, "field 'bt_city'", RadioButton.class);
    btCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRgComment = Utils.findRequiredViewAsType(source, R.id.rg_comment, "field 'mRgComment'", RadioGroup.class);
    target.iv_amap = Utils.findRequiredViewAsType(source, R.id.iv_amap, "field 'iv_amap'", ImageView.class);
    target.tv_xian = Utils.findRequiredViewAsType(source, R.id.tv_xian, "field 'tv_xian'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_sort, "field 'rb_sort' and method 'onClick'");
    target.rb_sort = Utils.castView(view, R.id.rb_sort, "field 'rb_sort'", RadioButton.class);
    rbSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tv_prompt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_site_stake, "field 'll_site_stake' and method 'onClick'");
    target.ll_site_stake = Utils.castView(view, R.id.ll_site_stake, "field 'll_site_stake'", LinearLayout.class);
    llSiteStakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_cb = Utils.findRequiredViewAsType(source, R.id.ll_cb, "field 'll_cb'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rb_home, "field 'rb_home' and method 'onClick'");
    target.rb_home = Utils.castView(view, R.id.rb_home, "field 'rb_home'", RadioButton.class);
    rbHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cb_havefree = Utils.findRequiredViewAsType(source, R.id.cb_havefree, "field 'cb_havefree'", CheckBox.class);
    target.cb_appointment = Utils.findRequiredViewAsType(source, R.id.cb_appointment, "field 'cb_appointment'", CheckBox.class);
    target.cb_open_all_day = Utils.findRequiredViewAsType(source, R.id.cb_open_all_day, "field 'cb_open_all_day'", CheckBox.class);
    target.cb_times = Utils.findRequiredViewAsType(source, R.id.cb_times, "field 'cb_times'", CheckBox.class);
    target.cb_parkings = Utils.findRequiredViewAsType(source, R.id.cb_parkings, "field 'cb_parkings'", CheckBox.class);
    target.lv_sitelist = Utils.findRequiredViewAsType(source, R.id.lv_sitelist, "field 'lv_sitelist'", ListView.class);
    // This view, rb_screen and ll_back have no fragment field, so the description names only the
    // method; the private field is the only reference to them.
    view = Utils.findRequiredView(source, R.id.ll_site_comment, "method 'onClick'");
    llSiteCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_screen, "method 'onClick'");
    rbScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must be called at most once, from the UI thread, after the fragment's view is no longer used.
   */
  @Override
  @CallSuper
  public void unbind() {
    AllSiteFragment target = this.target;
    // A second unbind hits this check because the target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call fails fast instead of nulling fields a
    // second time.
    this.target = null;

    target.mViewEmpty = null;
    target.mTvListKey = null;
    target.mBtnListClear = null;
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
    target.ll_cb = null;
    target.rb_home = null;
    target.cb_havefree = null;
    target.cb_appointment = null;
    target.cb_open_all_day = null;
    target.cb_times = null;
    target.cb_parkings = null;
    target.lv_sitelist = null;

    // Each listener is removed before its reference is dropped; afterwards a click on a retained
    // view no longer reaches the fragment.
    tvListKeyView.setOnClickListener(null);
    tvListKeyView = null;
    btCityView.setOnClickListener(null);
    btCityView = null;
    rbSortView.setOnClickListener(null);
    rbSortView = null;
    llSiteStakeView.setOnClickListener(null);
    llSiteStakeView = null;
    rbHomeView.setOnClickListener(null);
    rbHomeView = null;
    llSiteCommentView.setOnClickListener(null);
    llSiteCommentView = null;
    rbScreenView.setOnClickListener(null);
    rbScreenView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
