/*
 * Hosts AllSiteFragment in the shared R.id.set container, then posts an IsCharing("110") event on
 * the default EventBus through mHandler.
 */
package com.example.nzkjcdz.ui.site.activity;

import android.view.View;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.ui.home.event.IsCharing;
import com.example.nzkjcdz.ui.site.fragment.AllSiteFragment;

import org.greenrobot.eventbus.EventBus;

//全部站点：列表(siteType 1)或地图(siteType 2)
public class AllSiteActivity extends BaseActivity {

    @Override
    protected void initData() {
        getSupportFragmentManager().beginTransaction().replace(R.id.set, new AllSiteFragment()).commit();
        //列表打开后显示新手引导
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Posting through mHandler runs this after initData returns rather than during it,
                // which gives the fragment committed above the chance to attach and subscribe
                // first.
                EventBus.getDefault().post(new IsCharing("110"));
            }
        });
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
