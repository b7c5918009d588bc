/*
 * Scan-to-charge screen with a camera preview, a scanning panel and a fail panel; initData only
 * sets up the title bar and status bar. onClick is reached through @OnClick for the three listed
 * buttons and through the title bar's back listener. Back and cancel close the screen, retry swaps
 * the fail panel for the scanning panel, and rb_home flips the flag whose inverse is shown as the
 * button's checked state.
 */
package com.example.nzkjcdz.ui.scan.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.view.TitleBarLayout;

/**
 * 扫码充电(摄像头预览界面)，按钮同 ScanTwoActivity：取消关闭，重试回到扫码，rb_home 开关闪光灯
 */
public class ScanActivity extends BaseActivity {
    @BindView(R.id.capture_containter)
    LinearLayout mContainer;
    @BindView(R.id.capture_preview)
    SurfaceView surfaceView;
    @BindView(R.id.capture_crop_view)
    RelativeLayout mCropLayout;
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.ll_capture_qh)
    LinearLayout ll_capture_qh;
    @BindView(R.id.ll_capture_qhs)
    LinearLayout ll_capture_qhs;
    @BindView(R.id.btn_capture_light)
    Button mIvLight;
    @BindView(R.id.rl_fail)
    RelativeLayout rl_fail;
    @BindView(R.id.rl_scavenging)
    RelativeLayout rl_scavenging;
    @BindView(R.id.rb_home)
    RadioButton rb_home;
    @BindView(R.id.tv_fail)
    TextView tv_fail;

    /**
     * 闪光灯开关状态，true 为关
     */
    private boolean flag = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        titleBar.setTitle("扫码充电");
        titleBar.setBackVisibility(View.VISIBLE);
        titleBar.setBackOnClick(this);
        setStatusBar();
    }

    /**
     * The back arrow is not in this list; its clicks arrive because initData passes this activity
     * to setBackOnClick.
     */
    @OnClick({R.id.rb_home, R.id.bt_retry, R.id.bt_cancel})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.bt_cancel:
                finish();
                break;
            case R.id.bt_retry:
                // Retry only changes visibility, bringing the scanning panel back over the fail
                // panel.
                rl_scavenging.setVisibility(View.VISIBLE);
                rl_fail.setVisibility(View.GONE);
                break;
            case R.id.rb_home:
                //开启或关闭闪光灯
                flag = !flag;
                // The button shows checked while the light is on. flag starts true (off), so the
                // first tap sets flag to false and checks the button, and the second tap unchecks
                // it.
                rb_home.setChecked(!flag);
                break;
        }
    }
}
