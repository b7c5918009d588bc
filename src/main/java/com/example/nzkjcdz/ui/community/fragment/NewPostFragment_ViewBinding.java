/*
 * Looks up the post-editing screen's views in a source view, stores them in NewPostFragment's
 * fields, and routes clicks on the type text view to the fragment's onClick. unbind reverses this.
 * The constructor runs on the UI thread against an inflated layout. unbind may be called only
 * once, because a second call finds target already null and throws.
 */
package com.example.nzkjcdz.ui.community.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.rengwuxian.materialedittext.MaterialEditText;

public class NewPostFragment_ViewBinding implements Unbinder {
  private NewPostFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view it was attached to, even after
   * the fragment's field has been cleared.
   */
  private View tvTypeView;

  @UiThread
  public NewPostFragment_ViewBinding(final NewPostFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", MaterialEditText.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", MaterialEditText.class);
    // The tv_type view is fetched once and serves as both the fragment field and the click source.
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'onClick'");
    target.tv_type = Utils.castView(view, R.id.tv_type, "field 'tv_type'", TextView.class);
    tvTypeView = view;
    // ButterKnife's debouncing listener collapses rapid repeated clicks, then forwards the clicked
    // view to the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.photoLayout = Utils.findRequiredViewAsType(source, R.id.add_photos, "field 'photoLayout'", BGASortableNinePhotoLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPostFragment target = this.target;
    // Because target is nulled right after this check, any repeated unbind hits the guard instead
    // of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.et_title = null;
    target.et_content = null;
    target.tv_type = null;
    target.ll_root = null;
    target.photoLayout = null;

    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
  }
}
