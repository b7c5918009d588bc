/*
 * Finds the fragment's required views in the given layout and stores them in its fields. It also
 * routes clicks on the add button, the edit button and the car-type row to the fragment's onClick.
 * unbind clears all of it.
 */
package com.example.nzkjcdz.ui.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;

public class JJDAddCarFragment_ViewBinding implements Unbinder {
  private JJDAddCarFragment target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View btnAddCarView;

  private View btnEditCarView;

  private View rlCarTypeView;

  @UiThread
  public JJDAddCarFragment_ViewBinding(final JJDAddCarFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if a view is missing from the layout, naming the field in the
    // message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add_car, "field 'btn_add_car' and method 'onClick'");
    target.btn_add_car = Utils.castView(view, R.id.btn_add_car, "field 'btn_add_car'", Button.class);
    btnAddCarView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so rapid taps do not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit_car, "field 'btn_edit_car' and method 'onClick'");
    target.btn_edit_car = Utils.castView(view, R.id.btn_edit_car, "field 'btn_edit_car'", Button.class);
    btnEditCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_car_type = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tv_car_type'", TextView.class);
    target.et_plate = Utils.findRequiredViewAsType(source, R.id.et_plate, "field 'et_plate'", EditText.class);
    target.et_identifier = Utils.findRequiredViewAsType(source, R.id.et_identifier, "field 'et_identifier'", EditText.class);
    target.et_Engine = Utils.findRequiredViewAsType(source, R.id.et_Engine, "field 'et_Engine'", EditText.class);
    // The car-type row has only a click binding and no field in the fragment.
    view = Utils.findRequiredView(source, R.id.rl_car_type, "method 'onClick'");
    rlCarTypeView = view;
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
    JJDAddCarFragment target = this.target;
    // A second unbind call throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.btn_add_car = null;
    target.btn_edit_car = null;
    target.tv_car_type = null;
    target.et_plate = null;
    target.et_identifier = null;
    target.et_Engine = null;

    // Removing the listeners means the views no longer hold references to the fragment.
    btnAddCarView.setOnClickListener(null);
    btnAddCarView = null;
    btnEditCarView.setOnClickListener(null);
    btnEditCarView = null;
    rlCarTypeView.setOnClickListener(null);
    rlCarTypeView = null;
  }
}
