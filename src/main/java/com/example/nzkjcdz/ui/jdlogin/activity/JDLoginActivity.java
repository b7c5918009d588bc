/*
 * Runs an in-app web login against a remote authentication page and turns its redirect into an app
 * session. initData clears cookies, builds the login URL from a generated state key and device
 * fields, and loads it. When a page URL carries state and token in its query, both are saved and
 * an authorization screen is opened. An Isorder event with message 100 then calls Loging, which
 * posts token and state to the backend. LoginGsonToJson either stores the session and broadcasts
 * login events, or offers a retry that reuses the same token and state fields.
 */
package com.example.nzkjcdz.ui.jdlogin.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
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
import com.example.nzkjcdz.ui.home.bean.JsonLogin;
import com.example.nzkjcdz.ui.home.event.IsCharing;
import com.example.nzkjcdz.ui.home.event.LoginEvent;
import com.example.nzkjcdz.ui.home.util.AESUtil;
import com.example.nzkjcdz.ui.jdlogin.bean.Isorder;
import com.example.nzkjcdz.utils.DialogUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.SPUtils;
import com.example.nzkjcdz.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：京东登录
 */
public class JDLoginActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.tv_load)
    TextView tv_load;

    /**
     * state and token are parsed from the redirect URL in onPageFinished and reused by every
     * Loging call, including the Isorder event and the retry button; eCardIndex holds the
     * authorization URL passed to the next screen.
     */
    private String url,state,token,mCode,mUserName,passWord,eCardIndex;
    /**
     * Last parsed backend login response; saveUserData reads it, so LoginGsonToJson must set it
     * first.
     */
    private JsonLogin jsonLogin;
    private ProgressDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jdlogin;
    }



    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        setStatusBar();
        // Registration lets onEventMainThread receive Isorder events; onDestroy undoes it.
        EventBus.getDefault().register(this);

        iv_back.setOnClickListener(this);
        WebSettings webSettings = mWebView.getSettings();

        // 设置与Js交互的权限
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        // Wide viewport plus overview mode lay the page out at its own width, then zoom out so it
        // fits the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true); //开启DOM存储空间

        //设置aid,state
        String aid = Build.FINGERPRINT;//aid
        String os_ver = Build.ID; //os_ver

        // The generated key goes out as the state parameter, and the redirect handled in
        // onPageFinished carries a state value back, which Loging later posts.
        String stateKey = AESUtil.generateKey();
        // The fingerprint and build ID are sent only when both are non-empty; otherwise aid and
        // os_ver both go out blank, so they are never half-filled. client_ver is the app version
        // code in both branches.
        if (!TextUtils.isEmpty(aid)&&!TextUtils.isEmpty(os_ver)){
             url = "https://jdl-plogin-validate.jd.com/authentication/login?biz_source=5&source=m&state="+stateKey+"&platform=h5&os_ver="+os_ver+"&client_ver="+Utils.getVersionCode(App.getInstance())+"&app_name=京勋车服&aid="+aid+"&return_url=https://www.baidu.com";
        }else {
            url = "https://jdl-plogin-validate.jd.com/authentication/login?biz_source=5&source=m&state="+stateKey+"&platform=h5&os_ver=&client_ver="+Utils.getVersionCode(App.getInstance())+"&app_name=京勋车服&aid=&return_url=https://www.baidu.com";
        }

        Utils.out("aid",aid+"os_ver---"+os_ver);
        // Session and persistent cookies are wiped and synced before loading, so the login page
        // does not reuse an earlier web session.
        CookieSyncManager.createInstance(mWebView.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();

        CookieSyncManager.getInstance().sync();
        mWebView.loadUrl(url);

        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return  true;
            }
        });
        // onPageStarted shows a wait indicator on every navigation; onPageFinished dismisses it
        // and then chooses what to show from the finished URL.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LoadUtils.showWaitProgress(JDLoginActivity.this,"");

                // A URL with the return_url host followed by /? is the post-login redirect; the
                // web view is hidden behind the loading text so that return page is not displayed.
                if (url.contains("www.baidu.com/?")){
                    tv_load.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.GONE);
                }
            }

            public void onPageFinished(WebView view, String url) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadUtils.dissmissWaitProgress();
                        // Worked example: for returnhost/?state=abc&token=xyz the part after ?
                        // splits on & into state=abc and token=xyz, giving state abc and token
                        // xyz. Parsing relies on state being the first parameter and token the
                        // second; a part that does not match leaves its field at its previous
                        // value.
                        if (url.contains("token")&&url.contains("state")){

                            String[] split = url.split("\\?");
                            if (split.length>1){
                                String s = split[1];
                                String urldetail = s;
                                String[] params_array = urldetail.split("\\&");
                                String param1 = params_array[0];
                                String param2 = params_array[1];

                                if (param1.contains("state=")){
                                    param1 = param1.replaceAll("state=","");
                                    state = param1;
                                    // Both values are also persisted under jd_state and jd_token,
                                    // separate from the in-memory fields that Loging uses.
                                    SPUtils.setSharedStringData(App.getInstance(), "jd_state", ""+state);
                                }

                                if (param2.contains("token=")){
                                    param2 = param2.replaceAll("token=","");
                                    token = param2;
                                    SPUtils.setSharedStringData(App.getInstance(), "jd_token", ""+token);
                                }

                                // The authorization screen opens only when both values are
                                // present; the backend login itself waits for the Isorder event.
                                if (!TextUtils.isEmpty(state)&&!TextUtils.isEmpty(token)){
                                    //进入京东物流授权页面授权
                                    eCardIndex = "https://m.wuliujie.com/m-other-charge-accountAuthorization?type=person&state="+state+"&token=+"+token+"&returnUrl=http%3A%2F%2Fwww.baidu.com";
                                    Intent intent = new Intent(App.getInstance(),LogisticsAuthorizationActivity.class);
                                    intent.putExtra("eCardIndex",""+eCardIndex);
                                    startActivity(intent);
                                }

                            }


                            // The web view stays hidden after a token redirect, whether or not
                            // both values were parsed.
                            tv_load.setVisibility(View.VISIBLE);
                            mWebView.setVisibility(View.GONE);

                        }else if (url.contains("https://jdl-plogin-validate.jd.com/authentication/login?biz_source=")){

                            // When the finished page is the login page itself, the web view is
                            // shown again and the wait indicator is re-shown.
                            LoadUtils.showWaitProgress(JDLoginActivity.this,"");
                            tv_load.setVisibility(View.GONE);
                            mWebView.setVisibility(View.VISIBLE);

                        }

                    }
                });

            }

            public void onReceivedError(WebView view, int l, String des, String url) {

            }
        });

    }

    /**
     * Posts token, state, the configured seller ID and sourceType 1 as a JSON body to the backend
     * login endpoint; it can run several times with the same fields.
     */
    private void Loging(String token,String state){

        String loginUrl = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.jdLogin;

        //post请求通过JSON格式发送
        JSONObject loginParams = new JSONObject();
        try {
            loginParams.put("token", ""+token);
            loginParams.put("sellerId", RequestURLTwo.getSellerId());
            loginParams.put("state",""+state);
            loginParams.put("sourceType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        OkHttpClientManager okHttpClientManager = OkHttpClientManager.getInstance();
        okHttpClientManager.toJson(loginUrl, loginParams + "", new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showShortToast("请求失败,请稍后再试!");

                    }
                });
            }

            @Override
            public void onSuccess(Response response, long l) throws IOException {
                String json = response.body().string();

                if (json != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // A body containing both timestamp and path is treated as an error
                            // payload rather than a login result and is not parsed.
                            if (json.contains("timestamp")&&json.contains("path")){

                                showShortToast("数据格式有误!");

                            }else {
                                LoginGsonToJson(json);
                            }
                        }
                    });

                }
            }
        });

    }


    /**
     * 解析登录gson
     *
     * @param json
     */
    private void LoginGsonToJson(String json) {
        jsonLogin = new Gson().fromJson(json.trim().toString(), new TypeToken<JsonLogin>() {
        }.getType());

        // Session data is saved before the login events are posted, so anything reacting to
        // LoginEvent finds the new token and member number already in App.
        if (jsonLogin.getCode() == 0) {//判断是否登录成功

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showShortToast(jsonLogin.getMsg());
                    saveUserData();

                    EventBus.getDefault().post(new LoginEvent(true));
                    EventBus.getDefault().post(new IsCharing("200"));
                    finish();



                }
            });
        } else {
            DialogUtils dialog = new DialogUtils();
            // Retry calls Loging again with the same token and state fields; cancel closes the
            // screen.
            dialog.showErrorDialog(JDLoginActivity.this, "绑定账号失败", "" + jsonLogin.getMsg(), "重试", "取消");
            dialog.setListener(new DialogUtils.OnDialogClickListener() {
                @Override
                public void onSave() {
                    Loging(token,state);
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });

        }
    }

    /**
     * 保存登录用户数据
     */
    private void saveUserData() {
        //保存登录数据
        App.getInstance().setLoginData(jsonLogin);
        //保存token值
        App.getInstance().setToken(jsonLogin.getData().getToken() + "");
        //保存phoneNo
        App.getInstance().setPhoneNo(jsonLogin.getData().getMemberno());


        //保存用户名、密码和账号(京东登录没有密码)
        mUserName = jsonLogin.getData().getMemberno();
        passWord = "";
        // The member number is stored as user name, account and phone number, and the empty
        // password overwrites any password saved by an earlier login.
        SPUtils.setSharedStringData(App.getInstance(), "userName", mUserName);
        SPUtils.setSharedStringData(App.getInstance(), "passWord", passWord);
        SPUtils.setSharedStringData(App.getInstance(), "account", mUserName);

        //保存token
        SPUtils.setSharedStringData(App.getInstance(), "token", jsonLogin.getData().getToken() + "");

        SPUtils.setSharedStringData(App.getInstance(), "PhoneNo", jsonLogin.getData().getMemberno());
        //保存jdpin
        SPUtils.setSharedStringData(App.getInstance(), "pin", jsonLogin.getData().pin + "");

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;

        }
    }

    /**
     * Only an Isorder message of 100 triggers the backend login, using the token and state
     * captured from the redirect.
     */
    @Subscribe
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onEventMainThread(Isorder order) {
        if (order.getMsg().equals("100")){
            Utils.out("","京东物流街授权成功");

            Loging(token,state);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
