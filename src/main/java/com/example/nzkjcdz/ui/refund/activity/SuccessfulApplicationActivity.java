/*
 * Shows SuccessfulApplicationFragment in the R.id.set container of the shared charge-history
 * layout. getTitleBar returns null and onClick does nothing, so the fragment owns the title bar
 * and click handling.
 */
package com.example.nzkjcdz.ui.refund.activity;

import android.view.View;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.ui.refund.fragment.SuccessfulApplicationFragment;

//退款申请提交成功Activity
public class SuccessfulApplicationActivity extends BaseActivity {

    @Override
    protected void initData() {
        getSupportFragmentManager().beginTransaction().replace(R.id.set, new SuccessfulApplicationFragment()).commit();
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
