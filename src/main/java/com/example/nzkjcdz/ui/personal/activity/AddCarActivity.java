/*
 * Opens the vehicle form: with the boolean extra modify set to true it hosts ModifyCarFragment,
 * otherwise AddCarFragment, in the R.id.set container.
 */
package com.example.nzkjcdz.ui.personal.activity;

import android.view.View;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.ui.personal.fragment.AddCarFragment;
import com.example.nzkjcdz.ui.personal.fragment.ModifyCarFragment;

//添加车辆；带 modify=true 与 vehicleDtos 启动时为修改车辆
public class AddCarActivity extends BaseActivity {

    @Override
    protected void initData() {
        // A missing modify extra defaults to false, so a plain start always means adding a car.
        BaseFragment fragment = getIntent().getBooleanExtra("modify", false) ? new ModifyCarFragment() : new AddCarFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.set, fragment).commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_car;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }
}
