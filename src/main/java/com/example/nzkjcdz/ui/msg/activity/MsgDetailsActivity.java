/*
 * Shows a message page in a WebView and, when an activity id and a login token are present, a like
 * and share bar backed by two server endpoints. initData reads the "url", "title" and "acticityId"
 * extras, loads only http or https links, and fetches the activity detail that fills the like and
 * share counts and the like state. Tapping the like row posts type "1" or "2" depending on the
 * last fetched isLike, then refetches the detail on success. Sharing opens a bottom dialog that
 * sends the page to a WeChat chat or the timeline. A "202" IsCharing event posts a share record of
 * type "3"; EventBus registration happens in initData and ends in onDestroy.
 */
package com.example.nzkjcdz.ui.msg.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.ui.home.event.IsCharing;
import com.example.nzkjcdz.ui.msg.bean.JsonActivityDetail;
import com.example.nzkjcdz.ui.msg.bean.JsonLive;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 消息详情界面
 */

public class MsgDetailsActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBarLayout mTitleBar;                //标题
    @BindView(R.id.web_view)
    WebView mWebView;
    /**
     * 分享
     */
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    /**
     * 点赞
     */
    @BindView(R.id.ll_live)
    LinearLayout ll_live;
    /**
     * 点赞的次数
     */
    @BindView(R.id.tv_likeTimes)
    TextView tv_likeTimes;
    /**
     * 分享的次数
     */
    @BindView(R.id.tv_shareTimes)
    TextView tv_shareTimes;
    /**
     * 点赞的状态
     */
    @BindView(R.id.iv_like)
    CheckBox iv_like;
    /**
     * 活动的点赞分享栏
     */
    @BindView(R.id.rl_show)
    RelativeLayout rl_show;
    /**
     * Page address from the "url" extra; the WebView loads it only when isWebUrl passes, but both
     * share targets send it as given.
     */
    private String url;
    private String title;
    /**
     * Activity id from the intent; when it is null or empty the like and share bar stays hidden
     * and no detail request is made.
     */
    private String acticityId;
    /**
     * Last operation code: "1" like, "2" unlike, "3" after the share dialog opens; success
     * handlers compare it to decide the checkbox state.
     */
    private String type;
    /**
     * Like state from the last detail fetch, false until the first fetch succeeds; it decides
     * whether the next tap likes or unlikes.
     */
    private boolean isLike;
    /**
     * 微信API
     */
    private IWXAPI api;


    /**
     * 微信AppID
     */
    private String WX_APPID = "YOUR_WX_APP_ID";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_details;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        //注册EventBus
        EventBus.getDefault().register(this);
        // The activity itself is the back listener, so back taps reach onClick and its back case.
        mTitleBar.setBackOnClick(this);
        mTitleBar.setBackVisibility(View.VISIBLE);
        setStatusBar();
        WebSettings settings = mWebView.getSettings();
        //如果手机不支持使用广泛的视口，页面将被缩放以适应此设备,支持缩放,缩放到最初
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //支持JS脚本
        settings.setJavaScriptEnabled(true);
        //设置支持缩放
        settings.setBuiltInZoomControls(true);
        //启用缩放功能
        settings.setSupportZoom(true);

        //开启localStorage存储功能
        settings.setDomStorageEnabled(true);

        // 允许加载网络图片
        settings.setBlockNetworkImage(false);

        // setMixedContentMode only exists from API 21, so this guard keeps older devices
        // from calling a missing method. A secure page loads no plain-HTTP content.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // All three extras may be null; each use below guards for that or tolerates it.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        acticityId = getIntent().getStringExtra("acticityId");
        Utils.out("acticityId", acticityId + "----url:" + url);
        // A null or empty title falls back to the default heading.
        if (!TextUtils.isEmpty(title)) {
            mTitleBar.setTitle(title);
        } else {
            mTitleBar.setTitle("消息详情");

        }

        // Anything without an http or https scheme, including a null url, is never loaded, which
        // leaves the WebView blank.
        if (isWebUrl(url)) {
            mWebView.loadUrl(url);
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        // Setting a WebViewClient keeps link navigation inside this WebView rather than handing it
        // to an outside browser.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // The bar and its detail fetch need both an activity id and a non-null token, since every
        // request here sends the token with it.
        if (!TextUtils.isEmpty(acticityId) && App.getInstance().getToken() != null) {
            rl_show.setVisibility(View.VISIBLE);
            getActivityDetail(acticityId);
        }
        // The checkbox ignores direct taps, so its checked state changes only from server results;
        // taps on the surrounding like row drive liking.
        iv_like.setClickable(false);

    }

    private static boolean isWebUrl(String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        String scheme = Uri.parse(link).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    @OnClick({R.id.ll_share, R.id.ll_live})
    public void onClick(View v) {
        // Only the share and like rows are bound by the annotation; the back case serves the title
        // bar listener set in initData.
        switch (v.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.ll_share:
                showShare();
                // With type at "3", a later success handler that compares type to "1" or "2"
                // leaves the checkbox untouched.
                type = "3";
                break;
            case R.id.ll_live:
                showLive();
                break;
            default:
                break;

        }
    }

    /**
     * 点赞操作
     */
    private void showLive() {
        // True sends "2" to unlike, false sends "1" to like; the checkbox is set only after the
        // server answers.
        if (isLike) {
            type = "2";
        } else if (!isLike) {
            type = "1";
        }
        String newUrl = RequestURLTwo.http +  RequestURLTwo.getNew_Url()+RequestURLTwo.getNew_Port()+RequestURLTwo. API+RequestURLTwo.likeAndShare;
        Map<String, String> maps = new HashMap<>();
        maps.put("activityId", "" + acticityId);
        maps.put("type", "" + type);
        Utils.out("活动详情操作类型的参数", "" + maps.toString());
        OkHttpClientManager.getInstance();
        // Both map values go through string concatenation, so each is sent as text.
        OkHttpClientManager.PostforHeader(newUrl, "" + App.getInstance().getToken(), maps, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.out("获取活动详情失败!", "");
                    }
                });
            }

            @Override
            public void onSuccess(Response response, long time) throws IOException {
                // The body is read on the callback thread before switching to the UI thread, since
                // a response body can be read only once and the read can block.
                final String json = response.body().string();
                Utils.out("活动详情操作类型" + type, json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(json)) {
                            // A body holding both "timestamp" and "path" is skipped without
                            // parsing, so only other JSON reaches Gson.
                            if (!(json.contains("timestamp") && json.contains("path"))) {
                                JsonLive jsonResult = new Gson().fromJson(json.trim().toString(), new TypeToken<JsonLive>() {
                                }.getType());
                                // On code 0 the checkbox follows the sent type at once, then the
                                // detail is refetched so counts and isLike match the server; any
                                // other code only shows the server message.
                                if (jsonResult.code == 0) {
                                    if (type.equals("1")) {
                                        iv_like.setChecked(true);
                                    } else if (type.equals("2")) {
                                        iv_like.setChecked(false);
                                    }
                                    showShortToast("" + jsonResult.msg);
                                    getActivityDetail(acticityId);
                                } else {
                                    showShortToast("" + jsonResult.msg);
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取活动详情
     *
     * @param detailId
     */
    private void getActivityDetail(String detailId) {
        // Posts the activity id with the token and, on a code 0 reply, refreshes the counts,
        // isLike and the checkbox; failures are only logged.
        String newUrl = RequestURLTwo.http +  RequestURLTwo.getNew_Url()+RequestURLTwo.getNew_Port() + RequestURLTwo.API+RequestURLTwo.getActivityDetail;
        Map<String, String> maps = new HashMap<>();
        maps.put("activityId", "" + detailId);
        OkHttpClientManager.getInstance();
        OkHttpClientManager.PostforHeader(newUrl, "" + App.getInstance().getToken(), maps, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.out("获取活动详情失败!", "");
                    }
                });
            }

            @Override
            public void onSuccess(Response response, long time) throws IOException {
                final String json = response.body().string();
                Utils.out("获取活动详情成功!", json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(json)) {
                            if (!(json.contains("timestamp") && json.contains("path"))) {
                                JsonActivityDetail jsonDetail = new Gson().fromJson(json.trim().toString(), new TypeToken<JsonActivityDetail>() {
                                }.getType());
                                // Counts show in parentheses, for example likeTimes 12 gives
                                // "(12)"; a non-zero code changes nothing on screen.
                                if (jsonDetail.code == 0) {
                                    tv_likeTimes.setText("(" + jsonDetail.data.likeTimes + ")");
                                    tv_shareTimes.setText("(" + jsonDetail.data.shareTimes + ")");
                                    // Storing isLike is what lets showLive choose the right type
                                    // on the next tap.
                                    isLike = jsonDetail.data.isLike;
                                    if (isLike) {
                                        iv_like.setChecked(true);

                                    } else if (!isLike) {
                                        iv_like.setChecked(false);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 点击分享
     */
    private void showShare() {
        // The dialog is shown before its child views are looked up, and they are found in the
        // inflated view rather than the activity.
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.dialog_share, null);
        dialog.setContentView(view);
        final Window window = dialog.getWindow();
        // Bottom gravity, full width and content height make the dialog a sheet along the screen's
        // foot.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popDownToTop);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_cloes);
        LinearLayout llShareMoments = (LinearLayout) view.findViewById(R.id.ll_share_moments);
        LinearLayout llShareWechat = (LinearLayout) view.findViewById(R.id.ll_share_wechat);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //朋友圈
        llShareMoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each target dismisses the dialog, registers with WeChat through iniTWX, then
                // sends the page url and title as a webpage message.
                dialog.dismiss();
                iniTWX();
                BitmapFactory.decodeResource(getResources(), R.mipmap.jd_icon_dir);
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = "" + title;
                msg.description = "";
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                // The timeline scene posts to Moments; the chat branch below uses the session
                // scene.
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
            }
        });
        //微信
        llShareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                iniTWX();
                BitmapFactory.decodeResource(getResources(), R.mipmap.nz_qr);
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = "";
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                // The session scene sends to a single chat chosen in WeChat.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
            }
        });
    }

    /**
     * 微信注册
     */
    private void iniTWX() {
        // A new API object is created and registered with the app id on each share tap, before
        // sendReq is called.
        api = WXAPIFactory.createWXAPI(this, WX_APPID, true);
        api.registerApp(WX_APPID);
        // The receiver registers the app again whenever WeChat broadcasts its refresh action.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(WX_APPID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * 生成分享请求的事务标识
     *
     * @param type
     * @return
     */
    private String buildTransaction(final String type) {
        // Appends the current milliseconds to the prefix, so "webpage" at 123 ms gives
        // "webpage123"; a null prefix yields only the digits.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 分享统计
     *
     * @param shareBean
     */
    @Subscribe
    public void onEventMainThread(IsCharing shareBean) {
        // Only a message equal to "202" records a share, and a null message would throw here. With
        // plain @Subscribe, EventBus calls this on the posting thread, so UI work goes through
        // runOnUiThread.
        if (shareBean.getMsg().equals("202")) {
            // Same endpoint as liking, but the type is fixed at "3" whatever the type field holds.
            String newUrl = RequestURLTwo.http +  RequestURLTwo.getNew_Url()+RequestURLTwo.getNew_Port()+RequestURLTwo. API+RequestURLTwo.likeAndShare;
            Map<String, String> maps = new HashMap<>();
            maps.put("activityId", "" + acticityId);
            maps.put("type", "3");
            Utils.out("活动详情操作类型的参数", "" + maps.toString());
            OkHttpClientManager.getInstance();
            OkHttpClientManager.PostforHeader(newUrl, "" + App.getInstance().getToken(), maps, new OkHttpClientManager.OkHttpCallBack() {
                @Override
                public void onFailure(IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.out("获取活动详情失败!", "");
                        }
                    });
                }

                @Override
                public void onSuccess(Response response, long time) throws IOException {
                    final String json = response.body().string();
                    Utils.out("活动详情操作类型" + type, json);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(json)) {
                                if (!(json.contains("timestamp") && json.contains("path"))) {
                                    JsonLive jsonResult = new Gson().fromJson(json.trim().toString(), new TypeToken<JsonLive>() {
                                    }.getType());
                                    // On success the detail is refetched so the share count
                                    // updates; the checkbox changes only if type still holds "1"
                                    // or "2".
                                    if (jsonResult.code == 0) {
                                        if ("1".equals(type)) {
                                            iv_like.setChecked(true);
                                        } else if ("2".equals(type)) {
                                            iv_like.setChecked(false);
                                        }
                                        showShortToast("" + jsonResult.msg);
                                        getActivityDetail(acticityId);
                                    } else {
                                        showShortToast("" + jsonResult.msg);
                                    }
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering balances the register in initData, so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
