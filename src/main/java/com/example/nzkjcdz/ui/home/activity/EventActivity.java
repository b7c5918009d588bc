/*
 * Shows a web page in the com.tencent.smtt WebView, taking the URL and title from the launching
 * intent and using a default title when the title is missing. Link clicks go through the
 * WebViewClient, which records each URL in pohe. A tel: link opens a confirm dialog that places
 * the call directly, or first asks for CALL_PHONE, after which onRequestPermissionsResult places
 * the call from the same pohe. Resume, pause and destroy are passed on to the WebView.
 */
package com.example.nzkjcdz.ui.home.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.utils.DialogUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class EventActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBarLayout mTitleBar;
    @BindView(R.id.web_view)
    WebView wvTask;
    /**
     * Last URL that reached shouldOverrideUrlLoading; both the dialog's onSave and
     * onRequestPermissionsResult take the number from it.
     */
    String pohe;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_event;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        this.setStatusBar();
        mTitleBar.setBackVisibility(View.VISIBLE);
        mTitleBar.setBackOnClick(this);
        // Both file-URL restrictions exist only from API 16, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            wvTask.getSettings().setAllowUniversalAccessFromFileURLs(false);//设置不允许file页面中的js跨域访问数据
            wvTask.getSettings().setAllowFileAccessFromFileURLs(false);//设置不允许file页面中的js访问其他文件
        }
        wvTask.getSettings().setJavaScriptEnabled(true); //设置支持js
        wvTask.getSettings().setSupportZoom(true);  //设置支持缩放
        wvTask.getSettings().setDisplayZoomControls(true);//显示WebView的控制器
        wvTask.getSettings().setBlockNetworkImage(false);// 解决图片不显示
        wvTask.getSettings().setLoadsImagesAutomatically(true);// 解决图片不显示
        wvTask.getSettings().setDefaultTextEncodingName("utf-8");//设置默认编码
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // A null or empty title falls back to the fixed default.
        if (title==null||title.equals("")){
            mTitleBar.setTitle("活动详情");
        }else{
            mTitleBar.setTitle(title);
        }

        wvTask.loadUrl(url);
        // Link clicks are sorted here: tel: links are intercepted, one fixed portal address closes
        // the screen, and every other URL goes to the default handling.
        wvTask.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Utils.out("用户单击超连接", url);
                pohe = url;
                // Only URLs using the "tel:" scheme show the call dialog and are not loaded.
                if (url.startsWith("tel:")) {
                    DialogUtils dialogUtils = new DialogUtils();
                    dialogUtils.showDialog(EventActivity.this, "联系客服", "是否直接拨打电话进行咨询", "拨打", "取消");
                    dialogUtils.setListener(new DialogUtils.OnDialogClickListener() {
                        @Override
                        public void onSave() {
                            // Keeps the text after the last "/". For "tel:12345" there is no
                            // slash, so lastIndexOf gives -1, +1 gives 0, and the whole
                            // "tel:12345" is parsed as a tel URI.
                            String mobile = pohe.substring(pohe.lastIndexOf("/") + 1);
                            Utils.out("mobile", mobile);
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse(mobile);
                            intent.setData(data);
                            // Without CALL_PHONE permission this asks for it with request code 1
                            // and dials once it is granted.
                            if (ActivityCompat.checkSelfPermission(EventActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                startActivity(intent);
                            } else {
                                ActivityCompat.requestPermissions(EventActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                            }
                        }
                        @Override
                        public void onCancel() {
                        }
                    });
                    // Returning true marks the click as handled, so the tel: link is never loaded
                    // in the page.
                    return true;
                } else if (url.contains("http:") || url.contains("https:")) {
                    //返回主页面
                    if (url.equals("http://portal.example/wechat/index.php/Home/wechat/index")) {
                        finish();
                    }

                    return super.shouldOverrideUrlLoading(webView, url);
                } else {
                    return super.shouldOverrideUrlLoading(webView, url);
                }
            }
        });
        wvTask.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            // The back icon in the title bar, wired in initData through setBackOnClick(this).
            finishActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 from the call dialog is handled. The number is derived from pohe the
        // same way as in onSave. A denied or empty result, or a null pohe, does nothing.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && pohe != null) {
            String mobile = pohe.substring(pohe.lastIndexOf("/") + 1);
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse(mobile));
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes resume on to the WebView and turns JavaScript back on each time.
        wvTask.onResume();
        wvTask.getSettings().setJavaScriptEnabled(true); //开启js支持
    }

    @Override
    public void onPause() {
        super.onPause();
        wvTask.onPause();
        // Pause is passed on to the WebView, and light touch is turned off while the screen is in
        // the background.
        wvTask.getSettings().setLightTouchEnabled(false);
    }

    @Override
    public void onDestroy() {
        if (wvTask != null) {
            // The WebView is destroyed before the activity runs its own teardown.
            wvTask.destroy();
        }
        super.onDestroy();
    }
}
