/*
 * Binds ScanTwoActivity to a layout built around a ZBarView. The constructor finds each required
 * view by id, assigns it to the activity's fields, and attaches debounced click listeners to six
 * views: the home radio button, the ll_capture_qhs row, retry, back, ll_pic and cancel. Each
 * listener forwards to the activity's one onClick. The six clicked views are stored here so that
 * unbind can remove their listeners, including iv_back, ll_pic and bt_cancel, which have no
 * activity field. unbind is one-shot: it nulls the target first and throws if called again.
 */
package com.example.nzkjcdz.ui.scan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;

public class ScanTwoActivity_ViewBinding implements Unbinder {
  private ScanTwoActivity target;

  private View rbHomeView;

  private View llCaptureQhsView;

  private View btRetryView;

  private View ivBackView;

  private View llPicView;

  private View btCancelView;

  @UiThread
  public ScanTwoActivity_ViewBinding(ScanTwoActivity target) {
    // Searches the whole window from its decor view; a layout that lacks any required id makes the
    // lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanTwoActivity_ViewBinding(final ScanTwoActivity target, View source) {
    this.target = target;

    View view;
    // Field-only binding: the ZBarView gets no listener here, so unbind only nulls the field and
    // has no listener to remove for it.
    target.mZBarView = Utils.findRequiredViewAsType(source, R.id.zbarview, "field 'mZBarView'", ZBarView.class);
    view = Utils.findRequiredView(source, R.id.rb_home, "field 'rb_home' and method 'onClick'");
    target.rb_home = Utils.castView(view, R.id.rb_home, "field 'rb_home'", RadioButton.class);
    rbHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_capture_qhs is both a field and a click source, so the same view is cast to LinearLayout
    // and also kept in llCaptureQhsView.
    view = Utils.findRequiredView(source, R.id.ll_capture_qhs, "field 'll_capture_qhs' and method 'onClick'");
    target.ll_capture_qhs = Utils.castView(view, R.id.ll_capture_qhs, "field 'll_capture_qhs'", LinearLayout.class);
    llCaptureQhsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_capture_qh = Utils.findRequiredViewAsType(source, R.id.ll_capture_qh, "field 'll_capture_qh'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.rl_fail = Utils.findRequiredViewAsType(source, R.id.rl_fail, "field 'rl_fail'", RelativeLayout.class);
    target.rl_scavenging = Utils.findRequiredViewAsType(source, R.id.rl_scavenging, "field 'rl_scavenging'", RelativeLayout.class);
    target.tv_fail = Utils.findRequiredViewAsType(source, R.id.tv_fail, "field 'tv_fail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_retry, "field 'bt_retry' and method 'onClick'");
    target.bt_retry = Utils.castView(view, R.id.bt_retry, "field 'bt_retry'", Button.class);
    btRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_back, ll_pic and bt_cancel are looked up only for clicks; the stored reference is the
    // only handle unbind has to each of them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pic, "method 'onClick'");
    llPicView = view;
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
    ScanTwoActivity target = this.target;
    // A null target means unbind already ran; the exception makes a second call fail instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZBarView = null;
    target.rb_home = null;
    target.ll_capture_qhs = null;
    target.ll_capture_qh = null;
    target.titleBar = null;
    target.rl_fail = null;
    target.rl_scavenging = null;
    target.tv_fail = null;
    target.bt_retry = null;

    // Listeners are removed through the stored views, because the target's fields were nulled
    // above and three of these views never had a field.
    rbHomeView.setOnClickListener(null);
    rbHomeView = null;
    llCaptureQhsView.setOnClickListener(null);
    llCaptureQhsView = null;
    btRetryView.setOnClickListener(null);
    btRetryView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llPicView.setOnClickListener(null);
    llPicView = null;
    btCancelView.setOnClickListener(null);
    btCancelView = null;
  }
}
