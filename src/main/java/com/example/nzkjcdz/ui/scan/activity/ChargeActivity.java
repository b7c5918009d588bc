/*
 * Hosts the charging-in-progress screen by placing one fragment into the R.id.set container. The
 * plain ChargeSonFragment is used when the intent has no plateNo, and ChargeSonFragmentTwo, which
 * also shows the plate, is used when it has one.
 */
package com.example.nzkjcdz.ui.scan.activity;

import android.text.TextUtils;
import android.view.View;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.ui.scan.fragment.ChargeSonFragment;
import com.example.nzkjcdz.ui.scan.fragment.ChargeSonFragmentTwo;

/**
 * 充电中。extras：busId、pileno、gunno 为充电中订单的列表(同一下标是同一订单)，orderId；
 * 从充电枪详情开启充电时还带 plateNo，显示所充车辆的车牌
 */
public class ChargeActivity extends BaseActivity {

    @Override
    protected void initData() {
        // TextUtils.isEmpty treats a missing extra (null) and an empty string alike, so both
        // choose ChargeSonFragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.set, TextUtils.isEmpty(getIntent().getStringExtra("plateNo"))
                ? new ChargeSonFragment() : new ChargeSonFragmentTwo()).commit();
    }

    @Override
    protected int getLayoutId() {
        // This layout is shared with SelectActivity and AllSiteActivity and must contain R.id.set.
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
