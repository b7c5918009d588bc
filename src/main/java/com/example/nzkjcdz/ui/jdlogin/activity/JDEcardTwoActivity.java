/*
 * Shows a card-purchase web page in a WebView and links it with native payment and navigation.
 * initData loads the URL from the "eCardIndex" extra, remembers its origin, and registers two
 * JavaScript objects: "CallNative", whose Cashier call launches a WeChat mini program to pay, and
 * "android", whose calls finish the order or open the scanner. When a page under the pay host
 * finishes loading, the activity announces its capabilities to window.ListenerNative.onReady. A
 * WXMiniPayFinish event is passed on to window.ListenerNative.PaymentStatus. Each bridge action
 * first checks the current page's origin with isTrustedPage, and the EventBus registration made in
 * initData is undone in onDestroy.
 */
package com.example.nzkjcdz.ui.jdlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.ui.home.util.FastClickUtil;
import com.example.nzkjcdz.ui.jdlogin.bean.Isorder;
import com.example.nzkjcdz.ui.jdlogin.bean.JsonPayStatus;
import com.example.nzkjcdz.ui.jdlogin.bean.JsonWxPay;
import com.example.nzkjcdz.ui.money.event.WXMiniPayFinish;
import com.example.nzkjcdz.ui.scan.activity.ScanTwoActivity;
import com.example.nzkjcdz.utils.SPUtils;
import com.example.nzkjcdz.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

//E卡
public class JDEcardTwoActivity extends BaseActivity {
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_content)
    TextView tv_content;
    private String mTrustedOrigin;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_jdecard;
    }
    @Override
    protected View getTitleBar() {
        return null;
    }
    @Override
    protected void initData() {
        setStatusBar();//透明状态栏
        // Registered here so WXMiniPayFinish events reach this activity; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        String mUrl = intent.getStringExtra("eCardIndex");
        mTrustedOrigin = originOf(mUrl);
        iv_back.setOnClickListener(this);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持js
        settings.setJavaScriptEnabled(true);
        // 设置可以支持缩放
        settings.setSupportZoom(true);
        // 设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        //扩大比例的缩放
        settings.setUseWideViewPort(true);
        //自适应屏幕
        settings.setLoadWithOverviewMode(true);
        //启动H5 DOM 大容量存储本地空间
        settings.setDomStorageEnabled(true);
        //解决图片加载不出来 https不加载出图片
        mWebView.getSettings().setBlockNetworkImage(false);
        // Mixed-content mode exists only from API 21; compatibility mode lets an https page load
        // some http content, such as images.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebChromeClient(new WebChromeClient());
        Utils.out("userAgentString", "" + settings.getUserAgentString());
        // The methods of AndroidtoJs become callable from page script as
        // window.android.successOrdered() and window.android.goScan().
        mWebView.addJavascriptInterface(new JDEcardTwoActivity.AndroidtoJs(JDEcardTwoActivity.this), "android");
        mWebView.loadUrl(mUrl);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //使用WebView加载显示url
                view.loadUrl(url);
                //返回true
                return true;
            }
        });
        // Exposes Cashier to page script as window.CallNative.Cashier(type, data).
        mWebView.addJavascriptInterface(new JDEcardTwoActivity.CallNativeJsInterface(), "CallNative");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }
            // evaluateJavascript needs API 19, hence the KITKAT requirement.
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onPageFinished(WebView view, String url) {
                // Only pages whose URL contains the pay host get the onReady handshake; other
                // pages load without it.
                if (url.contains("https://mjrpay.jd.com")){
                    //此代码只针对安卓消息需要处理
                    JSONObject jsonObject=new JSONObject();
                    try {
                        jsonObject.put("payWays","WXMiniPay");
                        jsonObject.put("APPVersion",""+Utils.getVersionCode(App.getInstance()));
                        jsonObject.put("OS","android");
                        jsonObject.put("isLogin","true");
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    Log.d("jsonStr", String.valueOf(jsonObject));
                    // The callback receives the script's return value, which is only logged.
                    mWebView.evaluateJavascript("javascript:window.ListenerNative.onReady("+ jsonObject.toString()+")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(final String value) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Utils.out("原生调用融合收银H5===onReady_value:返回的数据",""+value);
                                }
                            });
                        }
                    });
                }
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }
        });
        //重写WebView键
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN keeps one Back press from going back twice, since the
                // key-up event would trigger it again.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {//只处理一次
                    if (keyCode == KeyEvent.KEYCODE_BACK) {//点击后退按钮
                        // With no page history the listener returns false, so Back falls through
                        // to the activity's default handling.
                        if (mWebView.canGoBack()) {
                            mWebView.goBack();  //回退到上一页
                            return true;//已处理
                        }
                    }
                }
                return false;
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
    /**
     * 微信小程序支付的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void WXMiniPayFinish(WXMiniPayFinish message){
        // Events with empty JSON are ignored, and the page then gets no status.
        if(!TextUtils.isEmpty(message.getJson())) {
            Gson gson = new Gson();
            // The result's code and message are repackaged as {status, msg}; a null message
            // becomes the string "null" through concatenation.
            JsonPayStatus jsonPayStatus = gson.fromJson(message.getJson().trim().toString(), new TypeToken<JsonPayStatus>() {}.getType());
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("status", jsonPayStatus.code);
                jsonObject.put("msg", "" + jsonPayStatus.message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // WebView calls belong to the UI thread, which the MAIN thread mode of this subscriber
            // provides.
            mWebView.evaluateJavascript("javascript:window.ListenerNative.PaymentStatus(" + jsonObject.toString() + ")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(final String value) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.out("原生调用融合收银H5===PaymentStatus:返回的数据", "" + value);
                        }
                    });
                }
            });
        }
    }
    //js调用原生API
    public class CallNativeJsInterface {
        /**
         * Called by page script on a WebView background thread, so the work is posted to the UI
         * thread; the type argument is only logged.
         */
        @JavascriptInterface
        public void Cashier(final String type, final String data) {
            Utils.out("融合收银Js调用原生APP===Cashier返回的数据","type===="+type+"====data==="+data);
            if(!TextUtils.isEmpty(data)){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        // The origin check runs inside the UI-thread runnable because
                        // WebView.getUrl must be called there; on an untrusted page the call does
                        // nothing.
                        if (!isTrustedPage()) {
                            return;
                        }
                        // data must be JSON carrying appId and payParam, which are joined into the
                        // mini-program path, e.g. appId a1 and payParam p give
                        // pages/pay/pay?appId=a1&payParam=p.
                        JsonWxPay jsonWxPay = gson.fromJson(data.trim().toString(), new TypeToken<JsonWxPay>() {}.getType());
                        IWXAPI api = WXAPIFactory.createWXAPI(JDEcardTwoActivity.this,"YOUR_WX_APP_ID");
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                        req.path = "pages/pay/pay?appId="+jsonWxPay.getAppId()+"&payParam="+jsonWxPay.getPayParam(); //拉起小程序页面的可带参路径，不填默认拉起主页
                        // Opens the released build of the mini program rather than a development
                        // or trial build.
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                        api.sendReq(req);
                    }
                });
            }else {
                // Empty data only produces a toast, and nothing is launched.
                showShortToast("Js调用原生APP返回的数据为空");
            }
        }
    }
    /**
     * Bridge object for order completion and scanner navigation; both methods move to the UI
     * thread before touching the WebView or the activity.
     */
    public class AndroidtoJs {
        private Context context;
        public AndroidtoJs(JDEcardTwoActivity context) {
            this.context = context;
        }
        /**
         * Called from page script when an order succeeds. Only on a trusted page, and only when
         * FastClickUtil.isFastClick returns true, it records the order, tells EventBus subscribers
         * with Isorder("0") and closes this screen.
         */
        @JavascriptInterface
        public void successOrdered() {
            // Bridge methods run off the UI thread, so the work is first posted to the WebView's
            // thread.
            mWebView.post(new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(isTrustedPage() && FastClickUtil.isFastClick()){
                                logInfo();
                                EventBus.getDefault().post(new Isorder("0"));
                                finish();
                            }
                        }
                    });
                }
            });
        }
        /**
         * Replaces this screen with ScanTwoActivity; finish removes this screen from the back
         * stack, so Back from the scanner does not return here.
         */
        @JavascriptInterface
        public void goScan() {
            mWebView.post(new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isTrustedPage()) {
                                return;
                            }
                            Intent intent = new Intent(JDEcardTwoActivity.this, ScanTwoActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                }
            });
        }
    }
    /**
     * Reports an order to the server with the local time to the millisecond and the order number
     * stored under jd_orderNo, sending the user's token as a header. The response is only logged
     * and failures are ignored, so the result never changes the flow that called it.
     */
    private void logInfo(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        long d1 = System.currentTimeMillis();
        Date date = new Date(d1);
        String t1 = format.format(date);
        Map<String, String> map = new HashMap<>();
        map.put("time", ""+ t1);
        map.put("billNo",""+ SPUtils.getSharedStringData(this, "jd_orderNo") );
        Utils.out("记录E卡下单调用的次数提交的参数", ""+ map.toString());
        // The endpoint is built from the configured scheme, host, port, API prefix and logInfo
        // path.
        String mIRequestUrl = RequestURLTwo.http + RequestURLTwo.getNew_Url()+ RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.logInfo;
        OkHttpClientManager.getInstance().PostforHeader(mIRequestUrl, ""+ App.getInstance().getToken(),map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onSuccess(Response response, long requestTime) throws IOException {
                String string = response.body().string();
                Utils.out("记录E卡下单调用的次数返回的参数", ""+ string);
            }
            @Override
            public void onFailure(IOException e) {
            }
        });
    }
    private static String originOf(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getHost();
    }
    private boolean isTrustedPage() {
        String origin = originOf(mWebView.getUrl());
        return origin != null && (origin.equals(mTrustedOrigin) || origin.equals("https://mjrpay.jd.com"));
    }
    @Override
    protected void onDestroy() {
        // Unregistering pairs with the registration in initData, so EventBus no longer holds this
        // finished activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
