/*
 * Binds the views of a CustomrRequestFragment. The constructor looks up a title bar, six pairs of
 * key and value EditText fields, an interface-name field and a TextView in the source view, and
 * stores them in the fragment. It also sends clicks on bt_ok to the fragment's onClick through a
 * debouncing listener. unbind may run once, after binding: it clears the fragment's references and
 * the click listener so the views can be released, and a second call throws.
 */
package com.example.nzkjcdz.ui.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;

public class CustomrRequestFragment_ViewBinding implements Unbinder {
  private CustomrRequestFragment target;

  /**
   * Kept only so unbind can detach the listener, since the fragment has no field for bt_ok.
   */
  private View btOkView;

  @UiThread
  public CustomrRequestFragment_ViewBinding(final CustomrRequestFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the view is absent or of
    // another type, so the layout must contain every id used here.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.et_key_one = Utils.findRequiredViewAsType(source, R.id.et_key_one, "field 'et_key_one'", EditText.class);
    target.et_value_one = Utils.findRequiredViewAsType(source, R.id.et_value_one, "field 'et_value_one'", EditText.class);
    target.et_key_two = Utils.findRequiredViewAsType(source, R.id.et_key_two, "field 'et_key_two'", EditText.class);
    target.et_value_two = Utils.findRequiredViewAsType(source, R.id.et_value_two, "field 'et_value_two'", EditText.class);
    target.et_key_three = Utils.findRequiredViewAsType(source, R.id.et_key_three, "field 'et_key_three'", EditText.class);
    target.et_value_three = Utils.findRequiredViewAsType(source, R.id.et_value_three, "field 'et_value_three'", EditText.class);
    target.et_key_four = Utils.findRequiredViewAsType(source, R.id.et_key_four, "field 'et_key_four'", EditText.class);
    target.et_value_four = Utils.findRequiredViewAsType(source, R.id.et_value_four, "field 'et_value_four'", EditText.class);
    target.et_key_five = Utils.findRequiredViewAsType(source, R.id.et_key_five, "field 'et_key_five'", EditText.class);
    target.et_value_five = Utils.findRequiredViewAsType(source, R.id.et_value_five, "field 'et_value_five'", EditText.class);
    target.et_key_six = Utils.findRequiredViewAsType(source, R.id.et_key_six, "field 'et_key_six'", EditText.class);
    target.et_value_six = Utils.findRequiredViewAsType(source, R.id.et_value_six, "field 'et_value_six'", EditText.class);
    target.et_InterfaceName = Utils.findRequiredViewAsType(source, R.id.et_InterfaceName, "field 'et_InterfaceName'", EditText.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    // bt_ok is looked up only for its click handler and is not stored in the fragment.
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'onClick'");
    btOkView = view;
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
    CustomrRequestFragment target = this.target;
    // Clearing target first makes unbind one-shot: a repeat call finds null and throws instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.et_key_one = null;
    target.et_value_one = null;
    target.et_key_two = null;
    target.et_value_two = null;
    target.et_key_three = null;
    target.et_value_three = null;
    target.et_key_four = null;
    target.et_value_four = null;
    target.et_key_five = null;
    target.et_value_five = null;
    target.et_key_six = null;
    target.et_value_six = null;
    target.et_InterfaceName = null;
    target.text = null;

    // Removing the listener drops the anonymous listener's hold on the fragment, which it captured
    // as target.
    btOkView.setOnClickListener(null);
    btOkView = null;
  }
}
