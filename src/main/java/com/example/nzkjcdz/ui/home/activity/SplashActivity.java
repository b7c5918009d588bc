/*
 * Shows the splash layout, copies the port, url and sellerNo saved in shared preferences into the
 * global request settings, then opens MainActivity after a two-second background wait or when the
 * skip button is tapped. Both paths meet in enterMain. It is synchronized and checks isFinishing,
 * so only the first caller launches MainActivity.
 */
package com.example.nzkjcdz.ui.home.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.constant.Constants;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.ui.welcome.activity.MainActivity;
import com.example.nzkjcdz.utils.SPUtils;

/**
 * 启动界面
 *
 */
public class SplashActivity extends BaseActivity {

    @BindView(R.id.btn_splash_skip)
    Button mBtnSplashSkip;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {

        // On API 20 and above, the skip button's top margin grows by the status-bar height. A 10px
        // margin with a 24px bar becomes 34px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            int statusBarHeight = getStatusBarHeight(this); //状态栏的高度
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBtnSplashSkip.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin + statusBarHeight, layoutParams.rightMargin, layoutParams.bottomMargin);
            mBtnSplashSkip.setLayoutParams(layoutParams);
        }

        String port=SPUtils.getSharedStringData(App.getInstance(),"port");
        String url=SPUtils.getSharedStringData(App.getInstance(),"url");
        String sellerNo=SPUtils.getSharedStringData(App.getInstance(),"sellerNo");
        // Each stored value replaces the default only when it is non-null and non-empty. A stored
        // port of "8080" sets PORT to 8080, and a non-numeric port makes parseInt throw
        // NumberFormatException.
        if (port!=null&&port.length()!=0){
            RequestURL.PORT=Integer.parseInt(port);
        }
        if (url!=null&&url.length()!=0){
            RequestURL.URL=url;
        }
        if(sellerNo!=null&&sellerNo.length()!=0){
            Constants.sellerNo=sellerNo;
        }
        // The wait runs on its own thread so the UI thread keeps drawing. If the thread is
        // interrupted, the stack trace is printed and MainActivity is not opened from this path.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    enterMain();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    private synchronized void enterMain() {
        if (isFinishing()) {
            return; //已跳过，主界面只打开一次
        }
        startActivity(new Intent(this, MainActivity.class));
        finishActivity();
        this.finish();
    }

    @OnClick(R.id.btn_splash_skip)
    @Override
    public void onClick(View v) {
        enterMain();
    }

}
