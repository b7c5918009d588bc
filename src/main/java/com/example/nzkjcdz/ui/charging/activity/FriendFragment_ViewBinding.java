/*
 * Binds FriendFragment's title bar and button to its fields and routes the button's clicks,
 * debounced, to the fragment's onClick; unbind reverses this and may run only once.
 */
package com.example.nzkjcdz.ui.charging.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;

public class FriendFragment_ViewBinding implements Unbinder {
  private FriendFragment target;

  private View buttonView;

  @UiThread
  public FriendFragment_ViewBinding(final FriendFragment target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBarLayout.class);
    // One required lookup serves both the field and the listener; castView then checks that it
    // really is a Button and throws with the quoted description otherwise.
    View view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    // Kept so unbind can detach the listener after the fragment's field is cleared.
    buttonView = view;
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
    FriendFragment target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.button = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
