/*
 * Connects HeadActivity's annotated fields to views in its layout, and sends taps on five views to
 * its single onClick method. The constructor finds every view from one root, stores it in the
 * activity and attaches a debouncing listener wherever a click handler is declared. Clickable
 * views are also kept in private fields so that unbind can detach their listeners. unbind reverses
 * all of this and may run only once per binding.
 */
package com.example.nzkjcdz.ui.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;

public class HeadActivity_ViewBinding implements Unbinder {
  /**
   * Set while bound and cleared first in unbind, so a second call is rejected.
   */
  private HeadActivity target;

  /**
   * Held only so unbind can remove the listener; the activity keeps its own typed reference as
   * mIvPhotoHead.
   */
  private View ivPhotoHeadView;

  private View rlAreaView;

  private View rlCarTypeView;

  private View rlVehicleClassificationView;

  private View btnOkView;

  @UiThread
  public HeadActivity_ViewBinding(HeadActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeadActivity_ViewBinding(final HeadActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, and names the field in
    // the message, so a layout mismatch fails at bind time.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBarLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_photo_head, "field 'mIvPhotoHead' and method 'onClick'");
    target.mIvPhotoHead = Utils.castView(view, R.id.iv_photo_head, "field 'mIvPhotoHead'", ImageView.class);
    ivPhotoHeadView = view;
    // The debouncing listener drops a tap that arrives before the previous one has finished
    // dispatching, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_car_type = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tv_car_type'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_Vehicle_classification = Utils.findRequiredViewAsType(source, R.id.tv_Vehicle_classification, "field 'tv_Vehicle_classification'", TextView.class);
    target.et_car_phone = Utils.findRequiredViewAsType(source, R.id.et_car_phone, "field 'et_car_phone'", EditText.class);
    target.et_vin = Utils.findRequiredViewAsType(source, R.id.et_vin, "field 'et_vin'", EditText.class);
    target.et_Sender_number = Utils.findRequiredViewAsType(source, R.id.et_Sender_number, "field 'et_Sender_number'", EditText.class);
    // These four rows have no field; the view is needed only to attach the listener, and
    // target.onClick tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.rl_car_type, "method 'onClick'");
    rlCarTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_area, "method 'onClick'");
    rlAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_Vehicle_classification, "method 'onClick'");
    rlVehicleClassificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    btnOkView = view;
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
    HeadActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on view fields
    // already set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mIvPhotoHead = null;
    target.tv_car_type = null;
    target.tv_area = null;
    target.tv_Vehicle_classification = null;
    target.et_car_phone = null;
    target.et_vin = null;
    target.et_Sender_number = null;

    // Detaching the listeners drops the anonymous classes' references to target, so the views no
    // longer keep the activity reachable.
    ivPhotoHeadView.setOnClickListener(null);
    ivPhotoHeadView = null;
    rlCarTypeView.setOnClickListener(null);
    rlCarTypeView = null;
    rlAreaView.setOnClickListener(null);
    rlAreaView = null;
    rlVehicleClassificationView.setOnClickListener(null);
    rlVehicleClassificationView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
