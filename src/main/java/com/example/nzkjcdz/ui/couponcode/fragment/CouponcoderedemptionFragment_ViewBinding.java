/*
 * Connects CouponcoderedemptionFragment to its layout. The constructor finds each view by id in
 * the source view and stores it in the fragment's field. For the scan icon, the verify row and the
 * use row, it also installs a click listener that forwards to the fragment's onClick. unbind
 * reverses this by nulling the fragment's view fields and detaching those three listeners; it may
 * run only once, because a second call throws.
 */
package com.example.nzkjcdz.ui.couponcode.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;

public class CouponcoderedemptionFragment_ViewBinding implements Unbinder {
  /**
   * unbind clears this and uses a null target to detect a repeated call.
   */
  private CouponcoderedemptionFragment target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View ivQrCodeView;

  private View llVerifyRedemptionCodeView;

  private View llQrCodeView;

  @UiThread
  public CouponcoderedemptionFragment_ViewBinding(final CouponcoderedemptionFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method when the id is missing
    // from the layout, so every bound id must exist there.
    view = Utils.findRequiredView(source, R.id.iv_qr_code, "field 'iv_qr_code' and method 'onClick'");
    target.iv_qr_code = Utils.castView(view, R.id.iv_qr_code, "field 'iv_qr_code'", ImageView.class);
    ivQrCodeView = view;
    // ButterKnife's debouncing listener skips a further click until the current one has been
    // dispatched. This applies on top of the fragment's own 1000 ms check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title bar and the text field are found and cast in one call and get no listener here.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.et_qrcode = Utils.findRequiredViewAsType(source, R.id.et_qrcode, "field 'et_qrcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_Verify_redemption_code, "field 'll_Verify_redemption_code' and method 'onClick'");
    target.ll_Verify_redemption_code = Utils.castView(view, R.id.ll_Verify_redemption_code, "field 'll_Verify_redemption_code'", LinearLayout.class);
    llVerifyRedemptionCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_card_Details = Utils.findRequiredViewAsType(source, R.id.ll_card_Details, "field 'll_card_Details'", LinearLayout.class);
    target.ll_card_item = Utils.findRequiredViewAsType(source, R.id.ll_card_item, "field 'll_card_item'", LinearLayout.class);
    target.ll_card_item_two = Utils.findRequiredViewAsType(source, R.id.ll_card_item_two, "field 'll_card_item_two'", LinearLayout.class);
    target.tv_card_name = Utils.findRequiredViewAsType(source, R.id.tv_cardname, "field 'tv_card_name'", TextView.class);
    target.tv_card_money = Utils.findRequiredViewAsType(source, R.id.tv_card_money, "field 'tv_card_money'", TextView.class);
    target.tv_card_number = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tv_card_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_qr_code, "field 'll_qr_code' and method 'onClick'");
    target.ll_qr_code = Utils.castView(view, R.id.ll_qr_code, "field 'll_qr_code'", LinearLayout.class);
    llQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponcoderedemptionFragment target = this.target;
    // A second unbind throws here, before it would reach the listener fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, code that still runs in the fragment sees these view fields as null.
    target.iv_qr_code = null;
    target.titleBar = null;
    target.et_qrcode = null;
    target.ll_Verify_redemption_code = null;
    target.ll_card_Details = null;
    target.ll_card_item = null;
    target.ll_card_item_two = null;
    target.tv_card_name = null;
    target.tv_card_money = null;
    target.tv_card_number = null;
    target.ll_qr_code = null;

    // Removing the listeners stops the views from holding the fragment through the listener
    // objects.
    ivQrCodeView.setOnClickListener(null);
    ivQrCodeView = null;
    llVerifyRedemptionCodeView.setOnClickListener(null);
    llVerifyRedemptionCodeView = null;
    llQrCodeView.setOnClickListener(null);
    llQrCodeView = null;
  }
}
