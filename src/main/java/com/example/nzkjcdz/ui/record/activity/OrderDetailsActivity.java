/*
 * Places OrderDetailsFragment in the R.id.set container of the shared activity_charge_history
 * layout. getTitleBar returns null and onClick does nothing.
 */
package com.example.nzkjcdz.ui.record.activity;

import android.view.View;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.ui.record.fragment.OrderDetailsFragment;

//订单详情
public class OrderDetailsActivity extends BaseActivity {

    @Override
    protected void initData() {
        getSupportFragmentManager().beginTransaction().replace(R.id.set, new OrderDetailsFragment()).commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge_history;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }
}
