/*
 * Hosts the permission-management screen. initData puts an AuthorityFragment into the R.id.set
 * container of the reused charge-history layout. The activity supplies no title bar, because the
 * fragment sets up its own.
 */
package com.example.nzkjcdz.ui.authority.activity;

import android.view.View;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.ui.authority.fragment.AuthorityFragment;

//权限管理Activity
public class AuthorityActivity extends BaseActivity {

    @Override
    protected void initData() {
        getSupportFragmentManager().beginTransaction().replace(R.id.set, new AuthorityFragment()).commit();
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
