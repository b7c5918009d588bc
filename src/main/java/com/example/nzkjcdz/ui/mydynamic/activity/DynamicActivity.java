/*
 * Shows the user's own posts page with the title bar set to "我的动态"; the back button is wired to
 * onClick, which closes the activity.
 */
package com.example.nzkjcdz.ui.mydynamic.activity;

import android.view.View;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.view.TitleBarLayout;

//我的动态：本人发的帖子
public class DynamicActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        TitleBarLayout titleBar = (TitleBarLayout) findViewById(R.id.titleBar);
        titleBar.setTitle("我的动态");
        titleBar.setBackOnClick(this);
    }

    /**
     * Any click routed here closes the page, not only the back button.
     */
    @Override
    public void onClick(View v) {
        finishActivity();
    }
}
