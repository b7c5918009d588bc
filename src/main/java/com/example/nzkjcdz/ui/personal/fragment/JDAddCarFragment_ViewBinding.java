/*
 * Connects JDAddCarFragment to its layout. The constructor stores the title bar and the iv_photo
 * image in the fragment. It also gives iv_photo, rl_car_type and iv_photo_head1 a debouncing click
 * listener that calls the fragment's onClick. unbind, allowed once, nulls the two fields, detaches
 * all three listeners and forgets the views, and a second call throws.
 */
package com.example.nzkjcdz.ui.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;

public class JDAddCarFragment_ViewBinding implements Unbinder {
  private JDAddCarFragment target;

  /**
   * These three view fields exist only so unbind can remove the listeners set on them.
   */
  private View ivPhotoView;

  private View rlCarTypeView;

  private View ivPhotoHead1View;

  @UiThread
  public JDAddCarFragment_ViewBinding(final JDAddCarFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    // iv_photo is both a field and a click source, so it is found once as a plain View and then
    // cast; the cast throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'iv_photo' and method 'onClick'");
    target.iv_photo = Utils.castView(view, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    ivPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_car_type, "method 'onClick'");
    rlCarTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_photo_head1, "method 'onClick'");
    ivPhotoHead1View = view;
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
    JDAddCarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.iv_photo = null;

    ivPhotoView.setOnClickListener(null);
    ivPhotoView = null;
    rlCarTypeView.setOnClickListener(null);
    rlCarTypeView = null;
    ivPhotoHead1View.setOnClickListener(null);
    ivPhotoHead1View = null;
  }
}
