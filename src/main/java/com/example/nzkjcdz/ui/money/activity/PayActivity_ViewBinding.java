/*
 * Looks up thirteen views under a root view, casts each to its declared type and stores it in the
 * matching PayActivity field. Seven of these views also get a click listener that forwards to the
 * activity, and the views are kept in private fields so unbind() can detach those listeners later.
 * Construction must follow the activity's layout inflation, because every lookup is required and
 * throws when its id is missing. unbind() works once: it nulls the target, so a second call
 * throws.
 */
package com.example.nzkjcdz.ui.money.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.money.util.MarqueeTextView;
import com.example.nzkjcdz.view.TitleBarLayout;

/**
 * Binds PayActivity's views by id and sends clicks on seven of them to target.onClick; unbind()
 * undoes both.
 */
public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null value is what marks the binding as
   * already cleared.
   */
  private PayActivity target;

  /**
   * Each clickView field keeps a view whose listener was set here, because unbind() must reach the
   * same instance to remove that listener.
   */
  private View clickViewRbPayWeChat;

  private View clickViewLlPayWeixin;

  private View clickViewRbPayZfb;

  private View clickViewLlPayZfb;

  private View clickViewBtnPay;

  private View clickViewLlYctPay;

  private View clickViewRbPayYct;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Binds against the window's decor view, so the search covers the whole window; the content
    // view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    // Stored before any lookup so the anonymous listeners below, which capture the final
    // parameter, and unbind() refer to the same activity.
    this.target = target;

    // Reused for each view that needs both a typed field and a listener.
    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.tv_pay_money = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tv_pay_money'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.et_pay_money = Utils.findRequiredViewAsType(source, R.id.et_pay_money, "field 'et_pay_money'", EditText.class);
    // The lookup and the cast are split here because the untyped view is also kept for unbinding;
    // the description string names both the field and the method so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.rb_pay_we_chat, "field 'mRbPayWeChat' and method 'onClick'");
    target.mRbPayWeChat = Utils.castView(view, R.id.rb_pay_we_chat, "field 'mRbPayWeChat'", RadioButton.class);
    clickViewRbPayWeChat = view;
    // ButterKnife's debouncing listener drops a click that comes while an earlier click is still
    // being handled, so fast double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_weixin, "field 'mLlpayWeixin' and method 'onClick'");
    target.mLlpayWeixin = Utils.castView(view, R.id.ll_pay_weixin, "field 'mLlpayWeixin'", LinearLayout.class);
    clickViewLlPayWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_pay_zfb, "field 'mRbPayZfb' and method 'onClick'");
    target.mRbPayZfb = Utils.castView(view, R.id.rb_pay_zfb, "field 'mRbPayZfb'", RadioButton.class);
    clickViewRbPayZfb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_zfb, "field 'mLlPayZfb' and method 'onClick'");
    target.mLlPayZfb = Utils.castView(view, R.id.ll_pay_zfb, "field 'mLlPayZfb'", LinearLayout.class);
    clickViewLlPayZfb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // All seven listeners call the same onClick, so it has to tell the views apart by v.getId().
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onClick'");
    target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
    clickViewBtnPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yct_pay, "field 'll_yct_pay' and method 'onClick'");
    target.ll_yct_pay = Utils.castView(view, R.id.ll_yct_pay, "field 'll_yct_pay'", LinearLayout.class);
    clickViewLlYctPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_pay_yct, "field 'rb_pay_yct' and method 'onClick'");
    target.rb_pay_yct = Utils.castView(view, R.id.rb_pay_yct, "field 'rb_pay_yct'", RadioButton.class);
    clickViewRbPayYct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Typed lookup only, because this view takes no click handler and is not kept for unbinding.
    target.tv_carousel = Utils.findRequiredViewAsType(source, R.id.tv_carousel, "field 'tv_carousel'", MarqueeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // Guards against a double unbind; without it the listener removals below would dereference the
    // already-nulled click fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that any later call fails the check above.
    this.target = null;

    // Nulling the activity's view fields drops its references to the views; code that reads them
    // after unbind gets null.
    target.titleBar = null;
    target.ll_root = null;
    target.tv_pay_money = null;
    target.gridView = null;
    target.et_pay_money = null;
    target.mRbPayWeChat = null;
    target.mLlpayWeixin = null;
    target.mRbPayZfb = null;
    target.mLlPayZfb = null;
    target.btn_pay = null;
    target.ll_yct_pay = null;
    target.rb_pay_yct = null;
    target.tv_carousel = null;

    // Each anonymous listener captures the activity, so removing it breaks the link from view back
    // to activity before the click field is dropped.
    clickViewRbPayWeChat.setOnClickListener(null);
    clickViewRbPayWeChat = null;
    clickViewLlPayWeixin.setOnClickListener(null);
    clickViewLlPayWeixin = null;
    clickViewRbPayZfb.setOnClickListener(null);
    clickViewRbPayZfb = null;
    clickViewLlPayZfb.setOnClickListener(null);
    clickViewLlPayZfb = null;
    clickViewBtnPay.setOnClickListener(null);
    clickViewBtnPay = null;
    clickViewLlYctPay.setOnClickListener(null);
    clickViewLlYctPay = null;
    clickViewRbPayYct.setOnClickListener(null);
    clickViewRbPayYct = null;
  }
}
