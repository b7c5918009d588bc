/*
 * Shows an invitation web page and lets that page's JavaScript start sharing its link to WeChat or
 * QQ. initData starts the server request in getDatasTwo, sets up the title bar and WebView, and
 * exposes an AndroidtoJss bridge under the name "android". When the request returns code 0, the
 * activity URL it carries is loaded into the WebView. The page then calls a bridge method, which
 * asks the page's getUrl() for the link and strips its quotes into the shared field new_ShareUrl.
 * The WeChat methods send from that callback, while the QQ methods create a Tencent instance and
 * share from a worker thread after a one-second sleep.
 */
package com.example.nzkjcdz.ui.invitefriends.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.ui.invitefriends.bean.Jsoninvityfriendsbean;
import com.example.nzkjcdz.utils.DialogUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.UserUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;

/**
 * Layout, status bar and title-bar handling come from BaseActivity; this class supplies the layout
 * id, loads the page and provides the JavaScript bridge.
 */
public class InviteFriendsActivity extends BaseActivity {
    /**
     * Raw result of the page's getUrl() call, still wrapped in the JSON quotes that
     * evaluateJavascript adds.
     */
    private String shareurl;
    /**
     * Share link with its quotes removed, written on the UI thread by every bridge method and read
     * by the WeChat request and by the QQ worker threads.
     */
    private String new_ShareUrl;
    /**
     * Path returned by the server, appended to RequestURL.URL to form the page address.
     */
    private String ActivityUrl;
    @BindView(R.id.titleBar)
    TitleBarLayout mTitleBar;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invitefriends;
    }


    /**
     * Runs the request before the views are configured; the response arrives asynchronously and
     * only touches webView on the UI thread, by which time it has been assigned.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void initData() {
        // 控制沉浸式状态栏
        setStatusBar();
        getDatasTwo();
        TitleBarLayout titleBar = (TitleBarLayout) findViewById(R.id.titleBar);
        // Reassigns the bound field from the layout, so webView refers to this view whether or not
        // binding already set it.
        webView = (WebView) findViewById(R.id.web_view);
        //设置头部标题样式
        titleBar.setTitle("邀请好友");
        titleBar.setBackOnClick(this);
        titleBar.setBackVisibility(View.VISIBLE);

        // From API 16 onward both file-URL access switches exist, and both are turned off so pages
        // opened from file URLs cannot read other files or other origins.
        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
        }
        final WebSettings webSettings = webView.getSettings();
        // JavaScript must be on, because the page calls the bridge and the bridge calls the page's
        // getUrl().
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Page scripts reach the bridge as window.android, and only its methods annotated with
        // @JavascriptInterface can be called from there.
        webView.addJavascriptInterface(new AndroidtoJss(InviteFriendsActivity.this), "android");
    }

    /**
     * Inner class so each method can reach webView, the share-URL fields and showShortToast of the
     * enclosing activity. Bridge calls arrive on a WebView background thread, which is why every
     * method posts its WebView work to the view's thread.
     */
    public class AndroidtoJss {
        /**
         * Null until regToWx runs, so each WeChat method calls regToWx before api.sendReq.
         */
        private IWXAPI api;
        private String WX_APPID = "YOUR_WX_APP_ID";
        private String QQ_APPID = "YOUR_QQ_APP_ID";
        /**
         * Null until regToQQ runs; both QQ methods call regToQQ before starting the thread that
         * uses it.
         */
        private Tencent mTencent;
        private Context context;

        /**
         * The activity is kept as a plain Context and later cast back to Activity for the QQ share
         * calls.
         */
        public AndroidtoJss(InviteFriendsActivity context) {
            this.context = context;
        }

        // 微信会话列表
        @JavascriptInterface
        public void WeChatconversationlist() {
            // evaluateJavascript must run on the WebView's own thread, so the call is posted there
            // rather than made from the bridge thread.
            webView.post(new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void run() {
                    // The callback receives getUrl()'s return value as JSON text: a string arrives
                    // wrapped in double quotes, and a null or undefined result arrives as the text
                    // null.
                    webView.evaluateJavascript("getUrl()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(final String value) {
                            //此处为 js 返回的结果
                            InviteFriendsActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Rejects a missing value, an empty value and the JSON text
                                    // null, so only a real string result reaches the quote
                                    // stripping.
                                    if (value != null && !value.equals("") && !value.equals("null")) {
                                        //这里做下截取,去掉最前面跟最后面的引号
                                        shareurl = value;
                                        // Drops the first and last character. For example, the
                                        // 5-character value "abc" with its quotes becomes abc"
                                        // after substring(1), then abc after removing the last
                                        // character.
                                        String new_value = shareurl.substring(1);
                                        String new_Url = new_value.substring(0, new_value.length() - 1);
                                        new_ShareUrl = new_Url;
                                        // Creates and registers the WeChat API object here so that
                                        // api is non-null when sendReq runs below.
                                        regToWx();
                                        BitmapFactory.decodeResource(getResources(), R.mipmap.nz_qr);

                                        final WXWebpageObject webpage = new WXWebpageObject();
                                        webpage.webpageUrl = new_ShareUrl;

                                        final WXMediaMessage msg = new WXMediaMessage(webpage);
                                        msg.title = "如约邀请你充电了 ";
                                        msg.description = "如约充电现在开始";

                                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                                        // The transaction id is the text webpage followed by the
                                        // current time in milliseconds.
                                        req.transaction = buildTransaction("webpage");
                                        req.message = msg;
                                        // Session scene sends the page to a single WeChat chat;
                                        // GoWeChatCircle differs only in using the Timeline scene.
                                        req.scene = SendMessageToWX.Req.WXSceneSession;//WXSceneTimeline 分享到朋友圈,WXSceneSession 分享到朋友
                                        api.sendReq(req);//通过微信发送给第三方
                                    } else {
                                        showShortToast("分享失败,Url为空!");
                                    }
                                }
                            });
                        }
                    });
                }
            });
        }

        // 微信朋友圈
        @JavascriptInterface
        public void GoWeChatCircle() {
            // Same steps as WeChatconversationlist: fetch the link from the page, strip its
            // quotes, register with WeChat and send a webpage message.
            webView.post(new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void run() {
                    webView.evaluateJavascript("getUrl()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(final String value) {
                            //此处为 js 返回的结果
                            InviteFriendsActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (value != null && !value.equals("") && !value.equals("null")) {
                                        //这里做下截取,去掉最前面跟最后面的引号
                                        shareurl = value;
                                        String new_value = shareurl.substring(1);
                                        String new_Url = new_value.substring(0, new_value.length() - 1);
                                        new_ShareUrl = new_Url;
                                        regToWx();
                                        BitmapFactory.decodeResource(getResources(), R.mipmap.nz_qr);

                                        final WXWebpageObject webpage = new WXWebpageObject();
                                        webpage.webpageUrl = new_ShareUrl;

                                        final WXMediaMessage msg = new WXMediaMessage(webpage);
                                        msg.title = "如约邀请你充电了 ";
                                        msg.description = "如约充电现在开始";

                                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                                        req.transaction = buildTransaction("webpage");
                                        req.message = msg;
                                        // Timeline posts the link to WeChat Moments instead of a
                                        // single chat.
                                        req.scene = SendMessageToWX.Req.WXSceneTimeline;//WXSceneTimeline 分享到朋友圈,WXSceneSession 分享到朋友
                                        api.sendReq(req);//通过微信发送给第三方
                                    } else {
                                        showShortToast("分享失败,Url为空!");
                                    }
                                }
                            });
                        }
                    });
                }
            });
        }

        // QQ空间分享
        @JavascriptInterface
        public void GoQQSpace() {
            // The link is fetched asynchronously on the WebView thread, while the QQ share below
            // runs on a separate worker thread. The two are connected only through new_ShareUrl.
            webView.post(new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void run() {
                    webView.evaluateJavascript("getUrl()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(final String value) {
                            //此处为 js 返回的结果
                            InviteFriendsActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On failure only a toast is shown; new_ShareUrl keeps
                                    // whatever value an earlier call stored.
                                    if (value != null && !value.equals("") && !value.equals("null")) {
                                        //这里做下截取,去掉最前面跟最后面的引号
                                        shareurl = value;
                                        String new_value = shareurl.substring(1);
                                        String new_Url = new_value.substring(0, new_value.length() - 1);
                                        new_ShareUrl = new_Url;
                                    } else {
                                        showShortToast("分享失败,Url为空!");
                                    }
                                }
                            });
                        }
                    });
                }
            });

            // Called on the bridge thread before the worker starts, so mTencent is set before the
            // worker reads it.
            regToQQ();
            // 等待一秒后在后台线程中分享
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Gives this worker thread its own message queue before the SDK call.
                        // Looper.loop at the end then keeps processing that queue, so the thread
                        // does not end after the share call.
                        Looper.prepare();
                        // The one-second pause gives the posted getUrl() callback time to store
                        // new_ShareUrl before it is read into targetUrl.
                        Thread.sleep(1000);
                        final Bundle params = new Bundle();
                        params.putInt("req_type", 0);
                        params.putString("title", "如约邀请你充电了");
                        params.putString("summary", "如约充电现在开始");
                        params.putString("targetUrl", new_ShareUrl);//分享的链接
                        // Passes an empty image list with the Qzone share request.
                        params.putStringArrayList("imageUrl", new ArrayList<String>());
                        // The context field holds the activity passed in at construction, so the
                        // cast to Activity holds. The listener reports success, error or cancel
                        // with a toast.
                        mTencent.shareToQzone((Activity) context, params, new IUiListener() {
                            @Override
                            public void onComplete(Object o) {
                                showShortToast("分享到QQ空间成功!");
                            }

                            @Override
                            public void onError(UiError uiError) {
                                showShortToast("分享到QQ空间失败!");
                            }

                            @Override
                            public void onCancel() {
                                showShortToast("用户取消了分享!");
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Looper.loop();
                }
            }).start();
        }

        /**
         * QQ-friends counterpart of GoQQSpace: fetch and unquote the link, create the Tencent
         * instance, then share from a worker thread after one second.
         */
        @JavascriptInterface
        public void ShareToQQFriends() {
            webView.post(new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void run() {
                    webView.evaluateJavascript("getUrl()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(final String value) {
                            //此处为 js 返回的结果
                            InviteFriendsActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (value != null && !value.equals("") && !value.equals("null")) {
                                        //这里做下截取,去掉最前面跟最后面的引号
                                        shareurl = value;
                                        String new_value = shareurl.substring(1);
                                        String new_Url = new_value.substring(0, new_value.length() - 1);
                                        new_ShareUrl = new_Url;
                                    } else {
                                        showShortToast("分享失败,Url为空!");
                                    }
                                }
                            });
                        }
                    });
                }
            });

            // Must run before the thread below starts, which calls shareToQQ on mTencent.
            regToQQ();
            // 等待一秒后在后台线程中分享
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Same one-second pause as GoQQSpace, leaving time for the posted getUrl()
                        // callback to fill new_ShareUrl first.
                        Thread.sleep(1000);
                        final Bundle params = new Bundle();
                        // Uses req_type 1 here, where the Qzone share uses 0, and adds an empty
                        // appName.
                        params.putInt("req_type", 1);
                        params.putString("title", "如约邀请你充电了");
                        params.putString("summary", "如约充电现在开始");
                        params.putString("targetUrl", new_ShareUrl);//分享的链接
                        params.putString("appName", "");
                        // Unlike GoQQSpace, this worker thread sets up no Looper before calling
                        // the SDK.
                        mTencent.shareToQQ((Activity) context, params, new IUiListener() {
                            @Override
                            public void onComplete(Object o) {
                                showShortToast("分享到QQ好友成功!");
                            }

                            @Override
                            public void onError(UiError uiError) {
                                showShortToast("分享到QQ好友失败!");
                            }

                            @Override
                            public void onCancel() {
                                showShortToast("用户取消了分享!");
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        /**
         * Makes a request id from the type and the current millisecond time. A null type yields
         * only the digits, and "webpage" yields webpage followed by the digits.
         */
        private String buildTransaction(final String type) {
            return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
        }

        //初始化
        private void regToWx() {
            // Each call builds a new API object for WX_APPID and registers it. It also listens for
            // WeChat's refresh broadcast so the app ID is registered again whenever that broadcast
            // arrives.
            api = WXAPIFactory.createWXAPI(context, WX_APPID, true);
            //将应用的appId注册到微信
            api.registerApp(WX_APPID);
            //建议动态监听微信启动广播进行注册到微信
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // 将该app注册到微信
                    api.registerApp(WX_APPID);
                }
            }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        }

        //初始化
        private void regToQQ() {
            // Builds the Tencent instance from QQ_APPID and the activity context; both
            // shareToQzone and shareToQQ run on this object.
            mTencent = Tencent.createInstance(QQ_APPID, context);
        }
    }

    /**
     * Posts to the check-activity endpoint with the login token as a header and an empty parameter
     * map. It shows a wait dialog until the response or a failure arrives.
     */
    private void getDatasTwo() {
        LoadUtils.showWaitProgress(this, "加载中,请稍后...");
        // Address is built from scheme, host, port, API prefix and endpoint in that order, with no
        // separators added here.
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.getCheckActivity;

        HashMap<String, String> params_Two = new HashMap<>();
        OkHttpClientManager.getInstance();
        // A null token gives the text null here, because the empty-string concatenation turns null
        // into that text.
        OkHttpClientManager.PostforHeader(url, "" + App.getInstance().getToken(), params_Two, new OkHttpClientManager.OkHttpCallBack() {

            @Override
            public void onFailure(IOException e) {
                LoadUtils.dissmissWaitProgress();
            }

            @Override
            public void onSuccess(Response response, long loadTime) throws IOException {
                // The body is read once on the callback thread, then the wait dialog is closed
                // before any parsing.
                final String json = response.body().string();
                Utils.out("获取邀请好友成功!", json);
                LoadUtils.dissmissWaitProgress();
                // An empty body does nothing more: no page loads and no message is shown.
                if (!TextUtils.isEmpty(json)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Gson gson = new Gson();
                            Type type = new TypeToken<Jsoninvityfriendsbean>() {
                            }.getType();
                            // Gson runs inside runOnUiThread, so the fields and views set below
                            // are only touched on the UI thread.
                            Jsoninvityfriendsbean datalist = gson.fromJson(json.trim().toString(), type);
                            // Code 0 means success and carries the page path; 99999 logs the user
                            // out; any other code only shows the server message.
                            if (datalist.getCode() == 0) {
                                ActivityUrl = datalist.getData().getActiveUrl();
                                // Without a path, the page is never loaded and no message is
                                // shown.
                                if (ActivityUrl != null) {
                                    runOnUiThread(new Runnable() {
                                        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                                        @Override
                                        public void run() {
                                            // The page comes from the RequestURL host over plain
                                            // http, while the data request above used the
                                            // RequestURLTwo address.
                                            webView.loadUrl("http://" + RequestURL.URL + ActivityUrl);
                                        }
                                    });
                                }
                            } else if (datalist.getCode() == 99999) {
                                // Clears the stored user status and shows a dialog that carries
                                // the server message.
                                LoadUtils.dissmissWaitProgress();
                                UserUtils.clearUserStatus();
                                DialogUtils.showDialog(InviteFriendsActivity.this, "下线通知", "" + datalist.getMsg());
                            } else {
                                showShortToast("" + datalist.getMsg());
                            }
                        }
                    });
                }
            }
        });
    }


    @Override
    protected View getTitleBar() {
        // Returns no separate title-bar view to the base class; the title bar is set up directly
        // in initData.
        return null;
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled; initData passed this activity to the title bar as its
        // back-click listener, and the click closes the screen.
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
        }
    }
}
