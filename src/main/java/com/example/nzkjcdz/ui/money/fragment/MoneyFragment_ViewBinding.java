/*
 * Connects MoneyFragment to its inflated layout. The constructor looks up each required view by
 * id, casts it into the matching fragment field, and attaches click listeners on tv_menu and
 * bt_pay_money that forward to the fragment's onClick. unbind reverses this by nulling every field
 * and removing both listeners, and it may run only once per binding.
 */
package com.example.nzkjcdz.ui.money.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MoneyFragment_ViewBinding implements Unbinder {
  private MoneyFragment target;

  /**
   * Kept so unbind can remove the menu click listener after the fragment field has been nulled.
   */
  private View tvMenuView;

  /**
   * Kept for the same reason, for the recharge button.
   */
  private View btPayMoneyView;

  @UiThread
  public MoneyFragment_ViewBinding(final MoneyFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or of the wrong type. The description string names the field
    // in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_titles, "field 'tv_title'", TextView.class);
    target.tv_line = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tv_line'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_menu, "field 'tv_menu' and method 'onClick'");
    target.tv_menu = Utils.castView(view, R.id.tv_menu, "field 'tv_menu'", TextView.class);
    tvMenuView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one it has just handled,
    // so a double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_reward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tv_reward'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_pay_money, "field 'bt_pay_money' and method 'onClick'");
    target.bt_pay_money = Utils.castView(view, R.id.bt_pay_money, "field 'bt_pay_money'", Button.class);
    btPayMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyFragment target = this.target;
    // A second call throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_line = null;
    target.tv_menu = null;
    target.titleBar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.tv_money = null;
    target.tv_reward = null;
    target.bt_pay_money = null;

    // Removing the listener drops the inner listener's reference to the fragment.
    tvMenuView.setOnClickListener(null);
    tvMenuView = null;
    btPayMoneyView.setOnClickListener(null);
    btPayMoneyView = null;
  }
}
