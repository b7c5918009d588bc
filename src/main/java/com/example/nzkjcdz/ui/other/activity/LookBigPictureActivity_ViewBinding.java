/*
 * Binds the viewPager field of LookBigPictureActivity, searching the window's decor view unless
 * another root is given, and sets the field to null on unbind.
 */
package com.example.nzkjcdz.ui.other.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;

public class LookBigPictureActivity_ViewBinding implements Unbinder {
  private LookBigPictureActivity target;

  @UiThread
  public LookBigPictureActivity_ViewBinding(LookBigPictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookBigPictureActivity_ViewBinding(LookBigPictureActivity target, View source) {
    this.target = target;

    // Throws if R.id.viewPager is missing or is not a ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookBigPictureActivity target = this.target;
    // Throws on a second call, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
