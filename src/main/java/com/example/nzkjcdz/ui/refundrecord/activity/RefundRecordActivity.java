/*
 * Hosts RefundRecordFragment in the R.id.set container of the shared charge-history layout.
 * getTitleBar returns null and onClick is empty, so the fragment supplies the title bar and
 * handles clicks.
 */
package com.example.nzkjcdz.ui.refundrecord.activity;

import android.view.View;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.ui.refundrecord.fragment.RefundRecordFragment;

//退款记录Activity
public class RefundRecordActivity extends BaseActivity {

    @Override
    protected void initData() {
        getSupportFragmentManager().beginTransaction().replace(R.id.set, new RefundRecordFragment()).commit();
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
