/*
 * Hosts the merchant statistics screen: initData puts a ReportStatisticsFragment into R.id.set of
 * a shared layout, while the activity returns null as its title bar and handles no clicks.
 */
package com.example.nzkjcdz.ui.personal.activity;

import android.view.View;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.ui.personal.fragment.ReportStatisticsFragment;

//商家统计Activity
public class ReportStatisticsActivity extends BaseActivity {

    @Override
    protected void initData() {
        getSupportFragmentManager().beginTransaction().replace(R.id.set, new ReportStatisticsFragment()).commit();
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
