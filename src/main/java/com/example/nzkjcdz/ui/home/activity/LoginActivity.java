/*
 * Login screen that shows NewLoginFragment in the R.id.set container and offers a register entry
 * in the title bar menu. Tapping that entry retitles the bar, hides the menu and replaces the
 * container with NewRegistFragment. The back arrow finishes the activity in either state.
 */
package com.example.nzkjcdz.ui.home.activity;

import android.view.View;

import butterknife.BindView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.ui.home.fragment.NewLoginFragment;
import com.example.nzkjcdz.ui.home.fragment.NewRegistFragment;
import com.example.nzkjcdz.view.TitleBarLayout;

/**
 * 登录界面，标题栏右侧进入注册
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        titleBar.setTitle("登录");
        titleBar.setBackOnClick(this);
        titleBar.setMenu("注册");
        titleBar.setMenuVisibility(View.VISIBLE);
        titleBar.setMenuOnClick(this);
        // commit places the login form at start; the register branch below replaces it in the same
        // container.
        getSupportFragmentManager().beginTransaction().replace(R.id.set, new NewLoginFragment()).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_menu:
                titleBar.setTitle("注册");
                titleBar.setMenuVisibility(View.GONE);
                // Without addToBackStack, the system back key leaves the activity instead of
                // returning to the login form.
                getSupportFragmentManager().beginTransaction().replace(R.id.set, new NewRegistFragment()).commit();
                break;
        }
    }
}
