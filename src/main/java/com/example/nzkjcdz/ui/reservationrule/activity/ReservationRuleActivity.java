/*
 * Shows the reservation rules page. The layout carries the content; initData only titles the bound
 * bar and routes its back arrow to onClick, which closes the activity.
 */
package com.example.nzkjcdz.ui.reservationrule.activity;

import android.view.View;

import butterknife.BindView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.view.TitleBarLayout;

/**
 * 预约规则
 */
public class ReservationRuleActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reservation_rule;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        titleBar.setTitle("预约规则");
        titleBar.setBackOnClick(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow id is handled, and it arrives here through setBackOnClick(this).
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
