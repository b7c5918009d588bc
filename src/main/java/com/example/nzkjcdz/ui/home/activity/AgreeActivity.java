/*
 * Shows the user agreement page in a WebView below a titled bar; every click delivered to this
 * activity closes it.
 */
package com.example.nzkjcdz.ui.home.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.view.TitleBarLayout;

/**
 * 用户协议
 */
public class AgreeActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agree;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        titleBar.setTitle("用户协议");
        titleBar.setBackOnClick(this);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // passing it to another app.
        webView.setWebViewClient(new WebViewClient());
        // The address joins the scheme prefix, the host from getNew_Url and the fixed page path.
        webView.loadUrl(RequestURLTwo.http + RequestURLTwo.getNew_Url() + "/pic/JXRegistrationTerms.html");
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
