/*
 * Shows the member's nickname and phone number and opens the nickname and password editors as
 * fragments stacked over R.id.set. Each editor goes on the back stack, so popping it fires
 * onBackStackChanged, which re-reads the cached member info from App and refreshes both text
 * views. initData registers that listener before the first showInfo call.
 */
package com.example.nzkjcdz.ui.personal.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.ui.home.bean.PersonInfoTwo;
import com.example.nzkjcdz.ui.personal.fragment.ModifyNameFragment;
import com.example.nzkjcdz.ui.personal.fragment.ModifyPwdFragment;
import com.example.nzkjcdz.view.TitleBarLayout;

/**
 * 个人资料：昵称、手机号；修改昵称、修改密码的页面叠在 R.id.set 上，返回时回到这里
 */
public class PersonalActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    protected View getTitleBar() {
        return titleBar;
    }

    @Override
    protected void initData() {
        setStatusBar();
        titleBar.setTitle("个人资料");
        titleBar.setBackVisibility(View.VISIBLE);
        titleBar.setBackOnClick(this);
        // Once registered, showInfo runs again after every push or pop, including when an editor
        // is first opened, not only when it closes.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        showInfo();
    }

    //显示会员信息(我的页面缓存的)
    private void showInfo() {
        PersonInfoTwo info = App.getInstance().getPersonInfoTwo();
        // With no member info cached yet, the name view keeps whatever it showed, while the phone
        // number is set in every case.
        if (info != null && info.data != null) {
            tv_name.setText(info.data.name);
        }
        tv_phone.setText(App.getInstance().getPhoneNo());
    }

    //修改页面关闭后刷新
    @Override
    public void onBackStackChanged() {
        showInfo();
    }

    @OnClick({R.id.rl_name, R.id.rl_modify_pwd})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.rl_name:
                open(new ModifyNameFragment());
                break;
            case R.id.rl_modify_pwd:
                open(new ModifyPwdFragment());
                break;
        }
    }

    /**
     * The editor is added over this screen rather than replacing it, with separate enter, exit and
     * pop animations; addToBackStack(null) lets the back key pop it and triggers the refresh
     * above.
     */
    private void open(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_right)
                .add(R.id.set, fragment)
                .addToBackStack(null)
                .commit();
    }
}
