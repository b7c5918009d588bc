/*
 * Scan-to-shop screen. It titles the bar, routes the back arrow to onClick and shows the scanned
 * vending machine number from the deviceNo extra.
 */
package com.example.nzkjcdz.ui.shopping.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.view.TitleBarLayout;

//扫码购物：extra deviceNo 为扫到的售货机编号
public class ShoppingActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.tv_device)
    TextView tv_device;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        titleBar.setTitle("扫码购物");
        titleBar.setBackVisibility(View.VISIBLE);
        titleBar.setBackOnClick(this);
        // A missing deviceNo shows the text null after the label, because string concatenation
        // turns null into "null".
        tv_device.setText("售货机编号:" + getIntent().getStringExtra("deviceNo"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
