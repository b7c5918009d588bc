/*
 * Template base for activities. onCreate creates a Handler, inflates the layout from getLayoutId,
 * binds ButterKnife views, then calls initView and initData in that order, so subclasses can use
 * bound views in both hooks. Subclasses also serve as click listeners and get helpers for a light
 * status bar, the status bar height and centered short toasts.
 */
package com.example.nzkjcdz.base.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.example.nzkjcdz.R;

/**
 * 基础Activity
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
        setContentView(getLayoutId());
        // Binding must follow setContentView, because the views only exist after inflation.
        ButterKnife.bind(this);
        initView(savedInstanceState);
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract View getTitleBar();

    protected abstract void initData();

    protected void initView(Bundle savedInstanceState) {
    }

    /**
     * 达到状态栏和标题栏融为一体效果
     */
    protected void setStatusBar() {
        // The light status bar flag needs API 23; on older versions the bar is left as it is.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    // 获取状态栏高度
    protected int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks the platform dimension up by name; when it is not found the id is 0 and the method
        // returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void finishActivity() {
        finish();
    }

    protected void showShortToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
