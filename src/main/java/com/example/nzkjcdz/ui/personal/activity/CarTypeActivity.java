/*
 * Hosts the car type picker: initData places a CarTypeFrament into the R.id.set container of the
 * activity_add_car layout, with no title bar or click handling here.
 */
package com.example.nzkjcdz.ui.personal.activity;

import android.view.View;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.ui.personal.fragment.CarTypeFrament;

//选择车型，选好后以 CarEvent 返回
public class CarTypeActivity extends BaseActivity {

    @Override
    protected void initData() {
        getSupportFragmentManager().beginTransaction().replace(R.id.set, new CarTypeFrament()).commit();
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
