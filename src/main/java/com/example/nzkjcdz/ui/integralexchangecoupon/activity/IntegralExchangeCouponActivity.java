/*
 * Hosts IntegralExchangeCouponFragment: initData replaces the content of the R.id.set container in
 * the activity_msg layout with a new instance, and getTitleBar supplies no title bar view.
 */
package com.example.nzkjcdz.ui.integralexchangecoupon.activity;

import android.view.View;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.ui.integralexchangecoupon.fragment.IntegralExchangeCouponFragment;

public class IntegralExchangeCouponActivity extends BaseActivity {
    @Override
    protected void initData() {
        getSupportFragmentManager().beginTransaction().replace(R.id.set, new IntegralExchangeCouponFragment()).commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }
}
