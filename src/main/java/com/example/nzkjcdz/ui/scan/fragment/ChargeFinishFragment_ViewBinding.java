/*
 * Binds ChargeFinishFragment's views from a root view that the caller passes in; no constructor
 * finds the root on its own. The constructor assigns 27 fields and registers debounced click
 * listeners on ten of them: the OK button, four text views (convenient, environment, preference
 * and service) and the five numbered text views tv_one to tv_five. Each listener routes to the
 * fragment's one onClick. Ten View references are kept so that unbind can detach those listeners
 * after clearing the fragment's fields, and unbind throws if it runs twice.
 */
package com.example.nzkjcdz.ui.scan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;

public class ChargeFinishFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private ChargeFinishFragment target;

  /**
   * Each stored View mirrors one clicked view, so unbind can detach its listener without relying
   * on the fragment's fields, which it nulls first.
   */
  private View btnOkView;

  private View tvConvenientView;

  private View tvEnvironmentView;

  private View tvPreferenceView;

  private View tvServiceView;

  private View tvOneView;

  private View tvTwoView;

  private View tvThreeView;

  private View tvFourView;

  private View tvFiveView;

  @UiThread
  public ChargeFinishFragment_ViewBinding(final ChargeFinishFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBarLayout.class);
    // A single lookup gives both the field and the listener target; castView fails if the view
    // with this id is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onClick'");
    target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same onClick, so the fragment's handler must branch on
        // the clicked view to tell apart the OK button, the four labelled text views and the five
        // numbered views.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_convenient, "field 'tv_convenient' and method 'onClick'");
    target.tv_convenient = Utils.castView(view, R.id.tv_convenient, "field 'tv_convenient'", TextView.class);
    tvConvenientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_environment, "field 'tv_environment' and method 'onClick'");
    target.tv_environment = Utils.castView(view, R.id.tv_environment, "field 'tv_environment'", TextView.class);
    tvEnvironmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_preference, "field 'tv_preference' and method 'onClick'");
    target.tv_preference = Utils.castView(view, R.id.tv_preference, "field 'tv_preference'", TextView.class);
    tvPreferenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tv_service' and method 'onClick'");
    target.tv_service = Utils.castView(view, R.id.tv_service, "field 'tv_service'", TextView.class);
    tvServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound from here on get a field but no listener, so unbind only nulls them.
    target.et_release_content = Utils.findRequiredViewAsType(source, R.id.et_release_content, "field 'et_release_content'", EditText.class);
    target.tv_stationname = Utils.findRequiredViewAsType(source, R.id.tv_stationname, "field 'tv_stationname'", TextView.class);
    target.tv_timeS = Utils.findRequiredViewAsType(source, R.id.tv_timeS, "field 'tv_timeS'", TextView.class);
    target.tv_cdfinish_money = Utils.findRequiredViewAsType(source, R.id.tv_cdfinish_money, "field 'tv_cdfinish_money'", TextView.class);
    target.tv_power = Utils.findRequiredViewAsType(source, R.id.tv_power, "field 'tv_power'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.rating_bar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'rating_bar'", RatingBar.class);
    // Bound to R.id.add_photos under the field name photoLayout, so the id and the field name
    // differ when searching the layout.
    target.photoLayout = Utils.findRequiredViewAsType(source, R.id.add_photos, "field 'photoLayout'", BGASortableNinePhotoLayout.class);
    target.tv_branch = Utils.findRequiredViewAsType(source, R.id.tv_branch, "field 'tv_branch'", TextView.class);
    // tv_one to tv_five follow the same pattern as the OK button: each is bound as a TextView
    // field and also given a listener.
    view = Utils.findRequiredView(source, R.id.tv_one, "field 'tv_one' and method 'onClick'");
    target.tv_one = Utils.castView(view, R.id.tv_one, "field 'tv_one'", TextView.class);
    tvOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_two, "field 'tv_two' and method 'onClick'");
    target.tv_two = Utils.castView(view, R.id.tv_two, "field 'tv_two'", TextView.class);
    tvTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_three, "field 'tv_three' and method 'onClick'");
    target.tv_three = Utils.castView(view, R.id.tv_three, "field 'tv_three'", TextView.class);
    tvThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_four, "field 'tv_four' and method 'onClick'");
    target.tv_four = Utils.castView(view, R.id.tv_four, "field 'tv_four'", TextView.class);
    tvFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_five, "field 'tv_five' and method 'onClick'");
    target.tv_five = Utils.castView(view, R.id.tv_five, "field 'tv_five'", TextView.class);
    tvFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_appointContent_content = Utils.findRequiredViewAsType(source, R.id.et_appointContent_content, "field 'et_appointContent_content'", EditText.class);
    target.ll_show = Utils.findRequiredViewAsType(source, R.id.ll_show, "field 'll_show'", LinearLayout.class);
    target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    // yhqlist is typed as ListView here, so the layout view with this id must be a ListView, or
    // the typed lookup throws.
    target.yhqlist = Utils.findRequiredViewAsType(source, R.id.yhqlist, "field 'yhqlist'", ListView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is nulled before any clearing, so a second
    // call hits the null check on the next line and throws IllegalStateException.
    ChargeFinishFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mBtnOk = null;
    target.tv_convenient = null;
    target.tv_environment = null;
    target.tv_preference = null;
    target.tv_service = null;
    target.et_release_content = null;
    target.tv_stationname = null;
    target.tv_timeS = null;
    target.tv_cdfinish_money = null;
    target.tv_power = null;
    target.tv_time = null;
    target.tv_amount = null;
    target.rating_bar = null;
    target.photoLayout = null;
    target.tv_branch = null;
    target.tv_one = null;
    target.tv_two = null;
    target.tv_three = null;
    target.tv_four = null;
    target.tv_five = null;
    target.et_appointContent_content = null;
    target.ll_show = null;
    target.tv_coupon = null;
    target.tv_money = null;
    target.yhqlist = null;
    target.ll = null;

    // Listeners are detached through the stored references. This matters because each anonymous
    // listener captures the fragment, so a view that outlives the fragment would otherwise keep it
    // reachable.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    tvConvenientView.setOnClickListener(null);
    tvConvenientView = null;
    tvEnvironmentView.setOnClickListener(null);
    tvEnvironmentView = null;
    tvPreferenceView.setOnClickListener(null);
    tvPreferenceView = null;
    tvServiceView.setOnClickListener(null);
    tvServiceView = null;
    tvOneView.setOnClickListener(null);
    tvOneView = null;
    tvTwoView.setOnClickListener(null);
    tvTwoView = null;
    tvThreeView.setOnClickListener(null);
    tvThreeView = null;
    tvFourView.setOnClickListener(null);
    tvFourView = null;
    tvFiveView.setOnClickListener(null);
    // After this, all stored views are null, so a second round of detaching would fail, but the
    // target check at the top stops any repeat call before it gets here.
    tvFiveView = null;
  }
}
