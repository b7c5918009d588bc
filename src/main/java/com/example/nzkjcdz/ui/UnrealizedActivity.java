/*
 * Placeholder screen: it inflates activity_unrealized and closes itself when the back icon is
 * tapped.
 */
package com.example.nzkjcdz.ui;

import android.view.View;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.activity.BaseActivity;

/**
 * 暂未开放的功能
 */
public class UnrealizedActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unrealized;
    }

    @Override
    protected View getTitleBar() {
        // Returning null has no effect in BaseActivity, whose onCreate never calls getTitleBar.
        return null;
    }

    @Override
    protected void initData() {
        // Runs from initData, which BaseActivity calls after setContentView, so the back view
        // already exists.
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finishActivity();
        }
    }
}
