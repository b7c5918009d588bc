/*
 * Finds SetFragment's views in its layout, assigns them to its fields and sends taps on eight
 * views to its single onClick method, which tells them apart by view id. unbind reverses this: it
 * nulls the fields and removes each listener, and it fails on a second call.
 */
package com.example.nzkjcdz.ui.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.github.mikephil.charting.charts.LineChart;

public class SetFragment_ViewBinding implements Unbinder {
  private SetFragment target;

  /**
   * Each of these eight references is kept only so that unbind can remove the matching click
   * listener; two of these views are also fragment fields.
   */
  private View btnSetLoginOutView;

  private View rlVersionsView;

  private View rlCacheView;

  private View llUserAgreementView;

  private View rlPrivacyAgreementView;

  private View rlInformationView;

  private View rlComplaintView;

  private View rlAuthorityView;

  @UiThread
  public SetFragment_ViewBinding(final SetFragment target, View source) {
    this.target = target;

    View view;
    // Lookups throw when the id is absent or the view has another type, with the field or method
    // name in the message. A layout that lacks one of these ids therefore fails at bind time
    // rather than later.
    view = Utils.findRequiredView(source, R.id.btn_set_login_out, "field 'login_out' and method 'onClick'");
    target.login_out = Utils.castView(view, R.id.btn_set_login_out, "field 'login_out'", Button.class);
    btnSetLoginOutView = view;
    // Every listener here is debouncing, so quick repeat taps are dropped before they reach
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_versions is bound by type only and has no click handling; taps on the version row go
    // through rl_versions.
    target.tv_versions = Utils.findRequiredViewAsType(source, R.id.tv_versions, "field 'tv_versions'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_versions, "field 'rl_versions' and method 'onClick'");
    target.rl_versions = Utils.castView(view, R.id.rl_versions, "field 'rl_versions'", RelativeLayout.class);
    rlVersionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views only need fields, so no listener is attached to them and unbind only nulls them.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.tv_cache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tv_cache'", TextView.class);
    target.mChart1 = Utils.findRequiredViewAsType(source, R.id.dynamic_chart1, "field 'mChart1'", LineChart.class);
    target.mChart2 = Utils.findRequiredViewAsType(source, R.id.dynamic_chart2, "field 'mChart2'", LineChart.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    target.photoLayout = Utils.findRequiredViewAsType(source, R.id.add_photos, "field 'photoLayout'", BGASortableNinePhotoLayout.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    // From here on the views have no field in SetFragment; each is looked up only to attach a
    // click listener, and the held reference exists for unbind.
    view = Utils.findRequiredView(source, R.id.rl_cache, "method 'onClick'");
    rlCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_Agreement, "method 'onClick'");
    llUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy_Agreement, "method 'onClick'");
    rlPrivacyAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_Information, "method 'onClick'");
    rlInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_Complaint, "method 'onClick'");
    rlComplaintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_authority, "method 'onClick'");
    rlAuthorityView = view;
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
    SetFragment target = this.target;
    // target is nulled before the fields, so a repeat call is caught by the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the fragment holds none of these views after unbind.
    target.login_out = null;
    target.tv_versions = null;
    target.rl_versions = null;
    target.titleBar = null;
    target.tv_cache = null;
    target.mChart1 = null;
    target.mChart2 = null;
    target.button = null;
    target.photoLayout = null;
    target.spinner = null;

    // Each retained view loses its listener, so none of them keeps a path back to the fragment
    // through the listener's captured target.
    btnSetLoginOutView.setOnClickListener(null);
    btnSetLoginOutView = null;
    rlVersionsView.setOnClickListener(null);
    rlVersionsView = null;
    rlCacheView.setOnClickListener(null);
    rlCacheView = null;
    llUserAgreementView.setOnClickListener(null);
    llUserAgreementView = null;
    rlPrivacyAgreementView.setOnClickListener(null);
    rlPrivacyAgreementView = null;
    rlInformationView.setOnClickListener(null);
    rlInformationView = null;
    rlComplaintView.setOnClickListener(null);
    rlComplaintView = null;
    rlAuthorityView.setOnClickListener(null);
    rlAuthorityView = null;
  }
}
