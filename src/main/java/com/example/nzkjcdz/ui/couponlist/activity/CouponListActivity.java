/*
 * Shows the coupon list by placing a new CouponListFragment into the R.id.set container of the
 * shared activity_add_car layout when initData runs; clicks do nothing and no title bar view is
 * supplied.
 */
package com.example.nzkjcdz.ui.couponlist.activity;

import android.view.View;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.ui.couponlist.fragment.CouponListFragment;

/**
 * 优惠券列表
 */
public class CouponListActivity extends BaseActivity {
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initData() {
        getSupportFragmentManager().beginTransaction().replace(R.id.set, new CouponListFragment()).commit();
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
