/*
 * Connects AddCarFragment's annotated fields and its onClick handler to views found in a source
 * view. Each required view is looked up by id and cast to the field's type. Six clickable views
 * get debouncing listeners that all call the fragment's onClick. The clickable views are kept so
 * that unbind can detach their listeners, after it nulls the fragment's fields.
 */
package com.example.nzkjcdz.ui.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.rengwuxian.materialedittext.MaterialEditText;

public class AddCarFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind and serves as the marker that bindings are already cleared.
   */
  private AddCarFragment target;

  private View etCarTypeView;
  private View etCarYerView;
  private View ivDeleteView;
  private View llCarTypeView;
  private View llCarYerView;
  private View btnSaveCarView;

  @UiThread
  public AddCarFragment_ViewBinding(final AddCarFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw IllegalStateException carrying the given description
    // when the id is missing or the view has the wrong type, so a layout change that drops one of
    // these views fails at bind time.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    view = Utils.findRequiredView(source, R.id.et_car_type, "field 'et_car_type' and method 'onClick'");
    target.et_car_type = Utils.castView(view, R.id.et_car_type, "field 'et_car_type'", MaterialEditText.class);
    etCarTypeView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding to the fragment's
    // onClick, which branches on the view id.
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
    target.iv_car = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'iv_car'", ImageView.class);
    // ll_car_type and ll_car_yer have no fields; they are kept only so their listeners can be
    // removed in unbind.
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
    view = Utils.findRequiredView(source, R.id.btn_saveCar, "method 'onClick'");
    btnSaveCarView = view;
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
    AddCarFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.et_car_type = null;
    target.et_car_phone = null;
    target.et_car_yer = null;
    target.et_car_mileage = null;
    target.iv_delete = null;
    target.iv_car = null;

    // Clearing listeners releases the anonymous listeners, which still reference the fragment
    // through the captured target.
    etCarTypeView.setOnClickListener(null);
    etCarTypeView = null;
    etCarYerView.setOnClickListener(null);
    etCarYerView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    llCarTypeView.setOnClickListener(null);
    llCarTypeView = null;
    llCarYerView.setOnClickListener(null);
    llCarYerView = null;
    btnSaveCarView.setOnClickListener(null);
    btnSaveCarView = null;
  }
}
