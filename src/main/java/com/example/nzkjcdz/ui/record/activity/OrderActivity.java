package com.example.nzkjcdz.ui.record.activity;

import android.view.View;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.activity.BaseActivity;

//我的订单(评价后进入；订单列表 OrderFragment 随订单一起加入)
public class OrderActivity extends BaseActivity {

    @Override
    protected void initData() {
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
