/*
 * Binds the community screen's views to a CommunityFragment and routes its clicks back to it. The
 * constructor looks up each required view by id and stores it in the fragment's fields. For four
 * of those views it also keeps a private reference and attaches a click listener that forwards to
 * the fragment's single onClick. unbind must run once and only after construction: it nulls the
 * fragment's fields, removes those four listeners and drops its own references.
 */
package com.example.nzkjcdz.ui.community.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * The four View fields exist only so unbind can later remove the click listeners that the
 * constructor attached.
 */
public class CommunityFragment_ViewBinding implements Unbinder {
  private CommunityFragment target;

  private View ivReleaseView;

  private View rbRecommendView;

  private View rbNewestView;

  private View rbSiteCommentView;

  @UiThread
  public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted text
    // names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The view is looked up once and then used twice, as the typed field and as the click source,
    // so the error text names both the field and the onClick method.
    view = Utils.findRequiredView(source, R.id.iv_release, "field 'iv_release' and method 'onClick'");
    target.iv_release = Utils.castView(view, R.id.iv_release, "field 'iv_release'", ImageView.class);
    ivReleaseView = view;
    // The debouncing listener ignores a rapid repeat click, and all four views share
    // target.onClick, which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_recommend, "field 'rb_recommend' and method 'onClick'");
    target.rb_recommend = Utils.castView(view, R.id.rb_recommend, "field 'rb_recommend'", RadioButton.class);
    rbRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_newest, "field 'rb_newest' and method 'onClick'");
    target.rb_newest = Utils.castView(view, R.id.rb_newest, "field 'rb_newest'", RadioButton.class);
    rbNewestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_site_comment, "field 'rb_site_comment' and method 'onClick'");
    target.rb_site_comment = Utils.castView(view, R.id.rb_site_comment, "field 'rb_site_comment'", RadioButton.class);
    rbSiteCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rg_comment = Utils.findRequiredViewAsType(source, R.id.rg_comment, "field 'rg_comment'", RadioGroup.class);
    target.rtl = Utils.findRequiredViewAsType(source, R.id.rtl, "field 'rtl'", RelativeLayout.class);
    target.rl_comment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rl_comment'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFragment target = this.target;
    // A second call to unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a call made during or after this one
    // fails on the check above.
    this.target = null;

    target.titleBar = null;
    target.mRefreshLayout = null;
    target.recyclerView = null;
    target.iv_release = null;
    target.rb_recommend = null;
    target.rb_newest = null;
    target.rb_site_comment = null;
    target.rg_comment = null;
    target.rtl = null;
    target.rl_comment = null;

    // Removing each listener drops the anonymous listener's hold on the fragment before the view
    // reference is released.
    ivReleaseView.setOnClickListener(null);
    ivReleaseView = null;
    rbRecommendView.setOnClickListener(null);
    rbRecommendView = null;
    rbNewestView.setOnClickListener(null);
    rbNewestView = null;
    rbSiteCommentView.setOnClickListener(null);
    rbSiteCommentView = null;
  }
}
