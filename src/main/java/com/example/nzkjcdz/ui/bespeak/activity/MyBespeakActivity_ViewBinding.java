/*
 * Binds the title bar and list view of the appointment list screen from a layout root, and clears
 * them on unbind. The one-argument constructor uses the activity window's decor view as the root.
 */
package com.example.nzkjcdz.ui.bespeak.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;

public class MyBespeakActivity_ViewBinding implements Unbinder {
  private MyBespeakActivity target;

  @UiThread
  public MyBespeakActivity_ViewBinding(MyBespeakActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBespeakActivity_ViewBinding(MyBespeakActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    // Throws if the list id is missing or is not a ListView, rather than leaving the field null.
    target.lv_appointment = Utils.findRequiredViewAsType(source, R.id.lv_appointment, "field 'lv_appointment'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBespeakActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.lv_appointment = null;
  }
}
