/*
 * Binds ModifyNameFragment's title bar, name input and save button, and routes save button clicks
 * to the fragment's onClick through a debouncing listener. unbind nulls the three fields and
 * detaches that listener, and it may run only once.
 */
package com.example.nzkjcdz.ui.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ModifyNameFragment_ViewBinding implements Unbinder {
  private ModifyNameFragment target;

  private View btnUserSaveView;

  @UiThread
  public ModifyNameFragment_ViewBinding(final ModifyNameFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBarLayout.class);
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mEtUserName'", MaterialEditText.class);
    // The save button is fetched once as a plain View for the listener and then cast for the
    // field, so a wrong view type is reported against the field btnUserSave.
    view = Utils.findRequiredView(source, R.id.btn_user_save, "field 'btnUserSave' and method 'onClick'");
    target.btnUserSave = Utils.castView(view, R.id.btn_user_save, "field 'btnUserSave'", Button.class);
    btnUserSaveView = view;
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
    ModifyNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mEtUserName = null;
    target.btnUserSave = null;

    // Removing the listener drops its reference to the fragment, which the anonymous class
    // captured as the final target.
    btnUserSaveView.setOnClickListener(null);
    btnUserSaveView = null;
  }
}
