/*
 * Wires ScanActivity to its layout. The constructor looks up each required view by id, stores it
 * in the activity's fields, and attaches debounced click listeners to the home radio button and to
 * the retry and cancel buttons. All three listeners forward to the activity's single onClick. The
 * three clicked views are also kept here so that unbind can detach their listeners. unbind clears
 * every field the constructor set and may run only once; a second call throws.
 */
package com.example.nzkjcdz.ui.scan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;

public class ScanActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a sign that it already
   * ran.
   */
  private ScanActivity target;

  /**
   * Kept because bt_retry and bt_cancel have no activity field, and the rb_home field is nulled
   * before the listeners are removed, so unbind needs its own references to reach these views.
   */
  private View rbHomeView;

  private View btRetryView;

  private View btCancelView;

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // content. Each id must already be in the window's view tree, or the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    View view;
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.capture_containter, "field 'mContainer'", LinearLayout.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.capture_preview, "field 'surfaceView'", SurfaceView.class);
    target.mCropLayout = Utils.findRequiredViewAsType(source, R.id.capture_crop_view, "field 'mCropLayout'", RelativeLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.ll_capture_qh = Utils.findRequiredViewAsType(source, R.id.ll_capture_qh, "field 'll_capture_qh'", LinearLayout.class);
    target.ll_capture_qhs = Utils.findRequiredViewAsType(source, R.id.ll_capture_qhs, "field 'll_capture_qhs'", LinearLayout.class);
    target.mIvLight = Utils.findRequiredViewAsType(source, R.id.btn_capture_light, "field 'mIvLight'", Button.class);
    target.rl_fail = Utils.findRequiredViewAsType(source, R.id.rl_fail, "field 'rl_fail'", RelativeLayout.class);
    target.rl_scavenging = Utils.findRequiredViewAsType(source, R.id.rl_scavenging, "field 'rl_scavenging'", RelativeLayout.class);
    // One lookup serves both the RadioButton field and the click listener; castView fails if the
    // view with this id is not a RadioButton.
    view = Utils.findRequiredView(source, R.id.rb_home, "field 'rb_home' and method 'onClick'");
    target.rb_home = Utils.castView(view, R.id.rb_home, "field 'rb_home'", RadioButton.class);
    rbHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick, so that method must tell the views apart by
        // the view passed in.
        target.onClick(p0);
      }
    });
    target.tv_fail = Utils.findRequiredViewAsType(source, R.id.tv_fail, "field 'tv_fail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_retry, "method 'onClick'");
    btRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onClick'");
    btCancelView = view;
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
    ScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the activity's fields are reset, so a repeat call fails at the
    // check above even if the clearing steps below were already done.
    this.target = null;

    target.mContainer = null;
    target.surfaceView = null;
    target.mCropLayout = null;
    target.titleBar = null;
    target.ll_capture_qh = null;
    target.ll_capture_qhs = null;
    target.mIvLight = null;
    target.rl_fail = null;
    target.rl_scavenging = null;
    target.rb_home = null;
    target.tv_fail = null;

    rbHomeView.setOnClickListener(null);
    rbHomeView = null;
    btRetryView.setOnClickListener(null);
    btRetryView = null;
    btCancelView.setOnClickListener(null);
    btCancelView = null;
  }
}
