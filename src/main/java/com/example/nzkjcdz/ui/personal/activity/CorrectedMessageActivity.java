/*
 * Hosts the screen for correcting and deleting user information by placing a
 * CorrectedMessageFragment in the R.id.set container; the activity supplies no title bar and
 * ignores clicks.
 */
package com.example.nzkjcdz.ui.personal.activity;

import android.view.View;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.ui.personal.fragment.CorrectedMessageFragment;

//用户更正删除信息
public class CorrectedMessageActivity extends BaseActivity {

    @Override
    protected void initData() {
        getSupportFragmentManager().beginTransaction().replace(R.id.set, new CorrectedMessageFragment()).commit();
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
