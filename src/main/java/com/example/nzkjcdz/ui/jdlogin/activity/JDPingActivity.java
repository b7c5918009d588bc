/*
 * Hosts an H5 page from the app's own server that hands the app a pin and a subject number, then
 * binds them to the logged-in account. The page calls goPin through the object exposed as android;
 * goPin evaluates getPin() in the page, parses the returned pin=...&subjectNo=... string and
 * passes both values to JDmemberBindGroup. That method posts them with the stored app token, then
 * finishes on code 0 or offers a retry. The parsing failure branches in goPin and the page's
 * goFinish call clear the user status and open LoginActivity.
 */
package com.example.nzkjcdz.ui.jdlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.ui.home.activity.LoginActivity;
import com.example.nzkjcdz.ui.jdlogin.bean.JDJsonpin;
import com.example.nzkjcdz.utils.DialogUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.UserUtils;
import com.example.nzkjcdz.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：京东登录后传pin码
 */
public class JDPingActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.web_view)
    WebView mWebView;

    /**
     * Set by goPin from the page's getPin() result; JDmemberBindGroup receives them as arguments.
     */
    private String pin,subjectNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pin;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        setStatusBar();
        initDatas();

    }

    /**
     * Configures the web view, exposes AndroidtoJs to page scripts, loads the page and routes the
     * back key through page history.
     */
    private void initDatas() {
        WebSettings webSetting = mWebView.getSettings();

        // 设置与Js交互的权限
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSupportZoom(true);
        // 设置出现缩放工具
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);

        webSetting.setUseWideViewPort(true);
        webSetting.setDomStorageEnabled(true); //开启DOM存储空间

        mWebView.getSettings().setBlockNetworkImage(false);//使页面可以加载图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, a page loaded over HTTPS is not allowed to load HTTP
            // subresources.
            mWebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // The bridge becomes the global android object, so page scripts call android.goPin() and
        // android.goFinish(); only methods annotated with @JavascriptInterface are reachable from
        // the page.
        mWebView.addJavascriptInterface(new AndroidtoJs(this), "android");



        // The page is loaded over plain HTTP from the host in RequestURL.URL.
        mWebView.loadUrl("http://" + RequestURL.URL + "/user/Hspace");

        // 使网页在WebView中打开
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return  true;
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            public void onPageFinished(WebView view, String url) {

            }

            public void onReceivedError(WebView view, int l, String des, String url) {

            }
        });


        // Back presses first step back through the web history; when there is none, returning
        // false lets the activity handle back as usual. Only key-down events are handled here.
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            //返回键时网页后退
                            if (mWebView.canGoBack()) {
                                mWebView.goBack();

                                return true;
                            }
                            break;

                    }
                }

                return false;

            }

        });
    }

    @OnClick({R.id.iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }

    /**
     * Bridge for page scripts. Its methods are called on a WebView background thread, so both move
     * onto the UI thread before touching mWebView or the activity.
     */
    public class AndroidtoJs{
        private Context context;
        public AndroidtoJs(JDPingActivity context) {
            this.context = context;
        }
        /**
         * 供H5调用，通过getPin()取得pin和subjectNo后绑定
         */
        @JavascriptInterface
        public void goPin() {
            // evaluateJavascript must run on the UI thread, so the call is posted to the web view.
            mWebView.post(new Runnable() {
                @RequiresApi(Build.VERSION_CODES.KITKAT)
                @Override
                public void run() {
                    // Calls getPin() defined by the loaded page; the result arrives later in
                    // onReceiveValue.
                    mWebView.evaluateJavascript("getPin()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Utils.out("获取到h5的值",""+value);

                                    // A page function that returns nothing or null yields the text
                                    // null, which is handled like an empty result: the session is
                                    // cleared and the login screen opened.
                                    if (TextUtils.isEmpty(value)||value == null||value.equals("")||value.equals("null")){
                                        //提示pin码获取失败，并跳转到登录界面
                                        showShortToast("获取pin失败,pin值为空,请重新登录!");
                                        UserUtils.clearUserStatus();
                                        startActivity(new Intent(App.getInstance(), LoginActivity.class));
                                        finish();

                                    }else {

                                        // Worked example: a quoted result "pin=u1&subjectNo=S9" is
                                        // decoded by Gson to pin=u1&subjectNo=S9, split on & into
                                        // pin=u1 and subjectNo=S9, then stripped to pin u1 and
                                        // subjectNo S9. pin must be the first part and subjectNo
                                        // the second; otherwise a prefix check fails and the user
                                        // is sent to login.
                                        if (value.contains("&")&&value.contains("pin=")&&value.contains("subjectNo=")){
                                            //evaluateJavascript返回的字符串带引号(JSON编码),先解码
                                            String[] split = (value.startsWith("\"") ? new Gson().fromJson(value, String.class) : value).split("\\&");
                                            pin = split[0];
                                            if (pin.contains("pin=")){
                                                pin = pin.replaceAll("pin=","");
                                            }else {
                                                Utils.out("JDPingActivity","解析pin有误");
                                                UserUtils.clearUserStatus();
                                                startActivity(new Intent(App.getInstance(), LoginActivity.class));
                                                finish();
                                                return;

                                            }
                                            subjectNo = split[1];
                                            if (subjectNo.contains("subjectNo=")){
                                                subjectNo = subjectNo.replaceAll("subjectNo=","");
                                            }else {
                                                Utils.out("JDPingActivity","解析subjectNo有误");
                                                UserUtils.clearUserStatus();
                                                startActivity(new Intent(App.getInstance(), LoginActivity.class));
                                                finish();
                                                return;

                                            }

                                            // Stripping can leave an empty value:
                                            // pin=&subjectNo=S9 gives an empty pin, which is
                                            // caught here instead of being sent to the server.
                                            if (!TextUtils.isEmpty(pin)&&!TextUtils.isEmpty(subjectNo)){

                                                //到此已获取到pin

                                                //去绑定商家
                                                JDmemberBindGroup(pin,subjectNo);

                                            }else {
                                                showShortToast("京东pin为空!");
                                                UserUtils.clearUserStatus();
                                                startActivity(new Intent(App.getInstance(), LoginActivity.class));

                                            }
                                        }else {
                                            showShortToast("获取京东pin失败,请重新登录!");
                                            UserUtils.clearUserStatus();
                                            startActivity(new Intent(App.getInstance(), LoginActivity.class));

                                        }
                                    }

                                }
                            });
                        }
                    });
                }
            });
        }


        /**
         * 页面跳转登录页面
         */
        @JavascriptInterface
        public void goFinish(){
            // Hops through the web view and then runOnUiThread, so clearing the user status and
            // starting LoginActivity run on the UI thread.
            mWebView.post(new Runnable() {
                @RequiresApi(Build.VERSION_CODES.KITKAT)
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UserUtils.clearUserStatus();
                            startActivity(new Intent(App.getInstance(), LoginActivity.class));
                            finish();
                        }
                    });
                }
            });
        }
    }

    /**
     * Posts pin and subjectNo as JSON to the bind endpoint, passing the stored app token to
     * PostToJson; a wait indicator stays up until a response or a failure arrives.
     */
    private void JDmemberBindGroup(String pin,String subjectNo){
        LoadUtils.showWaitProgress(this,"正在绑定账号中,请稍后...");
        String loginUrl = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.memberBindGroup;

        //post请求通过JSON格式发送
        JSONObject loginParams = new JSONObject();
        try {
            loginParams.put("pin", pin);
            loginParams.put("subjectNo",""+subjectNo);
            Utils.out("提交企业主体编码的参数", loginParams.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        OkHttpClientManager okHttpClientManager = OkHttpClientManager.getInstance();
        okHttpClientManager.PostToJson(loginUrl, loginParams + "",App.getInstance().getToken()+"", new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadUtils.dissmissWaitProgress();
                        showShortToast("请求失败,请稍后再试!");

                    }
                });
            }

            @Override
            public void onSuccess(Response response, long l) throws IOException {
                String json = response.body().string();
                LoadUtils.dissmissWaitProgress();

                System.out.println("提交企业主体编码成功返回的数据" + json);

                if (json != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // A body containing both timestamp and path is treated as an error
                            // payload and only shown as a format error, leaving the user on this
                            // page.
                            if (json.contains("timestamp") && json.contains("path")) {

                                showShortToast("数据格式有误!");

                            } else {

                                JDJsonpin jsonpin;
                                // Malformed JSON is caught and mapped to null, and an empty body
                                // also parses to null in Gson, so both show the same format error
                                // instead of throwing.
                                try {
                                    jsonpin = new Gson().fromJson(json.trim().toString(), new TypeToken<JDJsonpin>() {
                                    }.getType());
                                } catch (JsonSyntaxException e) {
                                    jsonpin = null;
                                }
                                if (jsonpin == null) {
                                    showShortToast("数据格式有误!");
                                } else if (jsonpin.code == 0) {//判断是否绑定成功

                                    // On code 0 the server's message is shown and the screen
                                    // closes, leaving the current session in place.
                                    showShortToast(""+jsonpin.msg);
                                    finish();


                                } else {
                                    DialogUtils dialog = new DialogUtils();
                                    dialog.showErrorDialog(JDPingActivity.this, "绑定账号失败", "" + jsonpin.msg, "重试", "取消");
                                    // Retry repeats the request with the same pin and subjectNo;
                                    // cancel drops the session and returns to the login screen.
                                    dialog.setListener(new DialogUtils.OnDialogClickListener() {
                                        @Override
                                        public void onSave() {
                                            JDmemberBindGroup(pin,subjectNo);
                                        }

                                        @Override
                                        public void onCancel() {
                                            UserUtils.clearUserStatus();
                                            startActivity(new Intent(App.getInstance(), LoginActivity.class));
                                            finish();

                                        }
                                    });

                                }
                            }
                        }
                    });

                }else {
                    // With no body text, the session is cleared and the login screen opened.
                    UserUtils.clearUserStatus();
                    startActivity(new Intent(App.getInstance(), LoginActivity.class));
                    finish();

                }
            }
        });

    }
}
