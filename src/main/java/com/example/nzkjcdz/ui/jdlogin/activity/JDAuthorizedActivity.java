/*
 * Hosts JDAuthorizedFragment: initData replaces the contents of the container R.id.set in the
 * activity_set layout with a new fragment instance, and the activity adds no title bar or click
 * handling of its own.
 */
package com.example.nzkjcdz.ui.jdlogin.activity;

import android.view.View;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.ui.jdlogin.fragment.JDAuthorizedFragment;

public class JDAuthorizedActivity extends BaseActivity{
    @Override
    protected void initData() {
        getSupportFragmentManager().beginTransaction()
                // 替换
                .replace(R.id.set, new JDAuthorizedFragment())
                .commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected View getTitleBar() {
        return null;
    }
}
