/*
 * Hosts the add-car form: the activity supplies only a layout and places a new JJDAddCarFragment
 * in it.
 */
package com.example.nzkjcdz.ui.personal.activity;

import android.view.View;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.ui.personal.fragment.JJDAddCarFragment;

public class JDAddCarActivity extends BaseActivity{
    @Override
    protected void initData() {
        // replace removes any fragment already in R.id.set before adding the new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.set, new JJDAddCarFragment()).commit();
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
