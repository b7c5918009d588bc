/*
 * Connects CustomFragment's three EditText fields and two buttons to views found under the given
 * root and sends clicks on either button to CustomFragment.onClick; unbind undoes all of it.
 */
package com.example.nzkjcdz.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;

public class CustomFragment_ViewBinding implements Unbinder {
  private CustomFragment target;

  private View bt1View;

  private View bt2View;

  @UiThread
  public CustomFragment_ViewBinding(final CustomFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws, naming the field, if the id is missing or the view has the
    // wrong type. Binding therefore fails at once instead of leaving a null field.
    target.et1 = Utils.findRequiredViewAsType(source, R.id.et1, "field 'et1'", EditText.class);
    target.et3 = Utils.findRequiredViewAsType(source, R.id.et3, "field 'et3'", EditText.class);
    target.et4 = Utils.findRequiredViewAsType(source, R.id.et4, "field 'et4'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt1, "field 'bt1' and method 'onClick'");
    target.bt1 = Utils.castView(view, R.id.bt1, "field 'bt1'", Button.class);
    bt1View = view;
    // Both buttons share one onClick, which switches on the view id. The debouncing wrapper drops
    // a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt2, "field 'bt2' and method 'onClick'");
    target.bt2 = Utils.castView(view, R.id.bt2, "field 'bt2'", Button.class);
    bt2View = view;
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
    CustomFragment target = this.target;
    // target doubles as the bound flag and is cleared first, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et1 = null;
    target.et3 = null;
    target.et4 = null;
    target.bt1 = null;
    target.bt2 = null;

    // Listeners are removed as well as fields nulled, so the buttons no longer hold a reference
    // back to the fragment.
    bt1View.setOnClickListener(null);
    bt1View = null;
    bt2View.setOnClickListener(null);
    bt2View = null;
  }
}
