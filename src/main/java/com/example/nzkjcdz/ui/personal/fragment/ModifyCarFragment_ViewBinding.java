/*
 * Connects the views of the car-editing layout to fields on ModifyCarFragment and sends clicks
 * from six of those views to its single onClick(View) method. The constructor must run first: it
 * fills the fragment's fields and wraps each click in a debouncing listener. unbind then clears
 * those fields and detaches every listener, and it may be called only once.
 */
package com.example.nzkjcdz.ui.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ModifyCarFragment_ViewBinding implements Unbinder {
  private ModifyCarFragment target;

  /**
   * Kept only so unbind can detach the click listener. The same holds for the other five View
   * fields below.
   */
  private View etCarTypeView;

  private View etCarYerView;

  private View ivDeleteView;

  private View btnSaveCarView;

  private View llCarTypeView;

  private View llCarYerView;

  @UiThread
  public ModifyCarFragment_ViewBinding(final ModifyCarFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if source has no view with this id or the view is
    // of another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    view = Utils.findRequiredView(source, R.id.et_car_type, "field 'et_car_type' and method 'onClick'");
    target.et_car_type = Utils.castView(view, R.id.et_car_type, "field 'et_car_type'", MaterialEditText.class);
    etCarTypeView = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread re-enables it,
    // so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_car_phone = Utils.findRequiredViewAsType(source, R.id.et_car_phone, "field 'et_car_phone'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.et_car_yer, "field 'et_car_yer' and method 'onClick'");
    target.et_car_yer = Utils.castView(view, R.id.et_car_yer, "field 'et_car_yer'", MaterialEditText.class);
    etCarYerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_car_mileage = Utils.findRequiredViewAsType(source, R.id.et_car_mileage, "field 'et_car_mileage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClick'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_saveCar, "field 'btn_saveCar' and method 'onClick'");
    target.btn_saveCar = Utils.castView(view, R.id.btn_saveCar, "field 'btn_saveCar'", Button.class);
    btnSaveCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_car = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'iv_car'", ImageView.class);
    // This layout has no matching fragment field, so only the click handler is bound. The view is
    // kept in llCarTypeView just for unbind.
    view = Utils.findRequiredView(source, R.id.ll_car_type, "method 'onClick'");
    llCarTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_car_yer, "method 'onClick'");
    llCarYerView = view;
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
    ModifyCarFragment target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of touching views
    // a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.et_car_type = null;
    target.et_car_phone = null;
    target.et_car_yer = null;
    target.et_car_mileage = null;
    target.iv_delete = null;
    target.btn_saveCar = null;
    target.iv_car = null;

    // Detaching the listeners stops the views from keeping references to the fragment through the
    // anonymous listener classes.
    etCarTypeView.setOnClickListener(null);
    etCarTypeView = null;
    etCarYerView.setOnClickListener(null);
    etCarYerView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    btnSaveCarView.setOnClickListener(null);
    btnSaveCarView = null;
    llCarTypeView.setOnClickListener(null);
    llCarTypeView = null;
    llCarYerView.setOnClickListener(null);
    llCarYerView = null;
  }
}
