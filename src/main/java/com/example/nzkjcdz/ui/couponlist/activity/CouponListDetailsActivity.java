/*
 * Hosts the coupon detail screen: initData puts a fresh CouponListDetailsFragment into the
 * R.id.set container of the reused activity_add_car layout, while onClick does nothing and
 * getTitleBar returns null.
 */
package com.example.nzkjcdz.ui.couponlist.activity;

import android.view.View;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.ui.couponlist.fragment.CouponListDetailsFragment;

/**
 * 优惠券列表详情
 */
public class CouponListDetailsActivity extends BaseActivity {
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initData() {
        getSupportFragmentManager().beginTransaction().replace(R.id.set, new CouponListDetailsFragment()).commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_car;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

}
