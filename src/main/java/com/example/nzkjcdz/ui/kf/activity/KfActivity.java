/*
 * Hosts the customer-service question list: initData places a QuestionFragment into the R.id.set
 * container of the activity_charge_history layout, with no title bar or click handling here.
 */
package com.example.nzkjcdz.ui.kf.activity;

import android.view.View;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.ui.question.fragment.QuestionFragment;

//客服：充电疑难问答
public class KfActivity extends BaseActivity {

    @Override
    protected void initData() {
        getSupportFragmentManager().beginTransaction().replace(R.id.set, new QuestionFragment()).commit();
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
