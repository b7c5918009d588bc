/*
 * Hosts the message list: initData places a MessageFragment into the R.id.set container of the
 * activity_charge_history layout; this activity adds no title bar or click handling.
 */
package com.example.nzkjcdz.ui.msg.activity;

import android.view.View;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.ui.msg.fragment.MessageFragment;

//我的消息
public class MsgActivity extends BaseActivity {

    @Override
    protected void initData() {
        getSupportFragmentManager().beginTransaction().replace(R.id.set, new MessageFragment()).commit();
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
