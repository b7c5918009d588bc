/*
 * Shows an authorization page. Its confirm button posts an Isorder event carrying "100" on the
 * default EventBus and then closes the page, while the back icon only closes it.
 */
package com.example.nzkjcdz.ui.jdlogin.activity;

import android.view.View;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.ui.jdlogin.bean.Isorder;

import org.greenrobot.eventbus.EventBus;

/**
 * 京东物流账户授权(京东登录服务的授权步骤，这里是它的简单替身页面)：
 * 同意授权后通知 JDLoginActivity(Isorder "100")去登录
 */
public class LogisticsAuthorizationActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logistics_authorization;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        // Both clicks go to this activity's onClick, which tells them apart by view id.
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.bt_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only these two ids are handled; any other view id does nothing.
        switch (v.getId()) {
            case R.id.bt_ok://同意授权
                EventBus.getDefault().post(new Isorder("100"));
                finishActivity();
                break;
            case R.id.iv_back:
                finishActivity();
                break;
        }
    }
}
