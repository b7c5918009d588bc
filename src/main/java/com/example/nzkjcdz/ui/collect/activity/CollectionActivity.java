/*
 * Hosts CollectionFragment in container R.id.set of a shared layout and has no title bar of its
 * own. onClick is left empty.
 */
package com.example.nzkjcdz.ui.collect.activity;

import android.view.View;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.ui.collect.fragment.CollectionFragment;

//我的收藏
public class CollectionActivity extends BaseActivity {

    @Override
    protected void initData() {
        // replace puts the fragment in the container in place of anything already there.
        getSupportFragmentManager().beginTransaction().replace(R.id.set, new CollectionFragment()).commit();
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
