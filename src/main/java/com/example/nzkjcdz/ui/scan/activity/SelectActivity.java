/*
 * Hosts SelectGunFragment in the R.id.set container of the shared fragment-host layout; all
 * gun-selection behaviour lives in that fragment.
 */
package com.example.nzkjcdz.ui.scan.activity;

import android.view.View;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.ui.scan.fragment.SelectGunFragment;

//选择充电枪
public class SelectActivity extends BaseActivity {

    @Override
    protected void initData() {
        // replace puts a single SelectGunFragment into the container, removing whatever was there.
        getSupportFragmentManager().beginTransaction().replace(R.id.set, new SelectGunFragment()).commit();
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
