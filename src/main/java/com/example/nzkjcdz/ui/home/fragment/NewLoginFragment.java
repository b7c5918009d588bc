/*
 * Runs a phone-number login screen that works in one of two modes, chosen once from
 * RequestURL.isBoss: password entry or SMS verification code. Tapping the get-code label checks
 * the number and posts a code request. A zero result code then starts a 60-second countdown that
 * disables the label. Tapping the login button checks the inputs and posts a login request. Each
 * network callback checks that the activity is alive and the fragment attached, then parses the
 * JSON via runOnUiThread. A successful login stores the token and phone number in App and shared
 * preferences, posts EventBus events and finishes the host activity.
 */
package com.example.nzkjcdz.ui.home.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.home.bean.JsonGetCode;
import com.example.nzkjcdz.ui.home.bean.JsonLogin;
import com.example.nzkjcdz.ui.home.event.IsCharing;
import com.example.nzkjcdz.ui.home.event.LoginEvent;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.SPUtils;
import com.example.nzkjcdz.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class NewLoginFragment extends Fragment {
    private MaterialEditText mEtLoginTel;
    private MaterialEditText mEtLoginPwd;
    private String mUserName;
    private String passWord;
    /**
     * True selects verification-code login and false selects password login. InitView sets it and
     * Loging reads it to decide which input must be filled.
     */
    private boolean isCode = true;
    private TextView tv_code;
    private RelativeLayout rl_pass;
    private RelativeLayout rl_code;
    private Button btn_login;
    private EditText et_code;
    private TextView tv_get_code;
    private String mCode;
    /**
     * Created in InitView and started only after a code request returns code 0. It is canceled on
     * a failed or rejected request and in onDestroyView.
     */
    private MyCountDownTimer timer;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_logintwo, container, false);
        mEtLoginTel = view.findViewById(R.id.et_login_tel);
        mEtLoginPwd = view.findViewById(R.id.et_login_pwd);
        tv_code = view.findViewById(R.id.tv_code);
        rl_pass = view.findViewById(R.id.rl_pass);
        rl_code = view.findViewById(R.id.rl_code);
        btn_login = view.findViewById(R.id.btn_login);
        et_code = view.findViewById(R.id.et_code);
        tv_get_code = view.findViewById(R.id.tv_get_code);
        InitView();
        return view;
    }

    /**
     * Wires up the views once per onCreateView. It sets the mode, prefills the saved credentials,
     * and attaches the phone-field watcher and both click handlers.
     */
    private void InitView() {

        // In boss mode the password row and tv_code show and the code row hides. Otherwise the
        // code row shows, and the password is neither shown nor checked.
        if (RequestURL.isBoss) {
            isCode = false;
            tv_code.setVisibility(View.VISIBLE);
            rl_pass.setVisibility(View.VISIBLE);
            rl_code.setVisibility(View.GONE);
        } else {
            isCode = true;
            tv_code.setVisibility(View.GONE);
            rl_pass.setVisibility(View.GONE);
            rl_code.setVisibility(View.VISIBLE);
        }
        // 60000 ms total with 1000 ms ticks, so onTick fires about once a second for a minute
        // before onFinish re-enables the label.
        timer = new MyCountDownTimer(60000, 1000);
        // These keys are the ones saveUserData writes, so the last successful login's phone number
        // and password reappear here.
        String userName = SPUtils.getSharedStringData(App.getInstance(), "account");
        String passWord = SPUtils.getSharedStringData(App.getInstance(), "passWord");
        mEtLoginTel.setText(userName);
        mEtLoginPwd.setText(passWord);
        Utils.setSelection(mEtLoginTel);
        // The watcher is added after the prefill setText calls, so prefilling does not trigger it.
        mEtLoginTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit to the phone number clears the password field first, so a saved
                // password is never left paired with a different number.
                mEtLoginPwd.setText("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Loging();
            }
        });
        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation only checks emptiness and an exact length of 11 characters. For
                // example, "1380013800" (10 chars) gets the incorrect-number toast and no request
                // is sent.
                String account = mEtLoginTel.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    showToast("手机号码不能为空");
                } else {
                    if (account.length() != 11) {
                        showToast("手机号码不正确");
                        return;
                    }
                    LoadUtils.showWaitProgress(getActivity(), "获取验证码中");
                    // The endpoint is assembled from RequestURLTwo pieces: scheme, host, port, API
                    // prefix, then the get-code path.
                    String requestUrl = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.getIdCode;
                    Map<String, Object> params = new HashMap<>();
                    params.put("phoneNo", account);
                    params.put("sellerNo", RequestURLTwo.getsellerNo());
                    params.put("sourceType", 1);
                    params.put("loginType", 2);
                    OkHttpClientManager.getInstance().doPost(requestUrl, params, new OkHttpClientManager.OkHttpCallBack() {
                        @Override
                        public void onFailure(final IOException e) {
                            // Both guards are needed before touching getActivity(): the activity
                            // may be finishing, or the fragment may be detached by the time the
                            // response arrives.
                            if (!destroyUtil.isDestroy(getActivity())) {
                                if (isAdded()) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Clears any countdown so the get-code label stays
                                            // usable after a failed request.
                                            timer.cancel();
                                            LoadUtils.dissmissWaitProgress();
                                            showToast("获取验证码失败,请稍后再试!");
                                        }
                                    });

                                }
                            }
                        }

                        @Override
                        public void onSuccess(Response response, long millis) throws IOException {
                            LoadUtils.dissmissWaitProgress();
                            // The response body can be read only once, so it is captured into a
                            // final string for the UI-thread Runnable.
                            final String json = response.body().string();
                            Utils.out("获取登录验证码", json);
                            if (null != json) {
                                if (!destroyUtil.isDestroy(getActivity())) {
                                    if (isAdded()) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                GsonToJson(json);
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Parses the get-code reply into JsonGetCode. Code 0 counts as success: it shows the server
     * message and starts the countdown. Any other code shows the message and cancels the timer.
     * Prefixing "" means a null message is shown as the text "null" rather than passed as null.
     */
    private void GsonToJson(String json) {
        Gson gson = new Gson();
        json = json.trim().toString();
        final JsonGetCode jsonGetCode = gson.fromJson(json, new TypeToken<JsonGetCode>() {
        }.getType());
        if (jsonGetCode.getCode() == 0) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("" + jsonGetCode.getMsg());
                    timer.start();
                }
            });
        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("" + jsonGetCode.getMsg());
                    timer.cancel();
                }
            });
        }

    }

    /**
     * Checks run in order and stop at the first failure: phone empty, phone not 11 characters,
     * then the mode-specific field. In password mode the length must be 6 to 16 inclusive; for
     * example, 5 characters is rejected and 16 is accepted.
     */
    private void Loging() {
        mUserName = mEtLoginTel.getText().toString().trim();
        passWord = mEtLoginPwd.getText().toString().trim();
        mCode = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(mUserName)) {
            showToast(getString(R.string.string_login_empty_toast));
            return;
        }
        if (mUserName.length() != 11) {
            showToast(getString(R.string.string_number_error));
            return;
        }
        String url;
        if (isCode) {
            if (TextUtils.isEmpty(mCode)) {
                showToast("验证码不能为空!");
                return;
            } else {
                url = RequestURL.vcodeLogin;
            }
        } else {
            if (TextUtils.isEmpty(passWord)) {
                showToast("登录密码不能为空!");
                return;
            } else {
                if (passWord.length() < 6 || passWord.length() > 16) {
                    showToast(getString(R.string.string_pass_word_error));
                    return;
                }
                url = RequestURL.login;
            }
        }
        LoadUtils.showWaitProgress(getActivity(), "正在为您登录，请稍后...");
        String requestUrl = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.vcodeLogin;
        // The posted body carries the phone number, seller id, entered code, loginType 2 and
        // sourceType "1".
        Map<String, Object> params = new HashMap<>();
        params.put("phoneNo", mUserName);
        params.put("sellerId", RequestURLTwo.getSellerId());
        params.put("codeNum", mCode);
        params.put("loginType", 2);
        params.put("sourceType", "1");
        OkHttpClientManager.getInstance().doPost(requestUrl, params, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(final IOException e) {
                // Same lifecycle guard as the code request. On failure it only dismisses the
                // progress dialog and shows a toast; no state changes.
                if (!destroyUtil.isDestroy(getActivity())) {
                    if (isAdded()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadUtils.dissmissWaitProgress();
                                showToast("请求失败,请稍后再试!");
                            }
                        });

                    }
                }
            }

            @Override
            public void onSuccess(Response response, long millis) throws IOException {
                LoadUtils.dissmissWaitProgress();
                final String json = response.body().string();
                // the response carries the login token, so it is not logged
                System.out.println("登录成功返回的数据");
                if (null != json) {
                    if (!destroyUtil.isDestroy(getActivity())) {
                        if (isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoginGsonToJson(json);
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Holds the most recent parsed login reply so saveUserData can read it after LoginGsonToJson
     * decides the login succeeded.
     */
    private JsonLogin jsonLogin;

    /**
     * Parses the login reply into jsonLogin. Code 0 leads to saving user data, posting the events
     * and finishing the activity. Any other code only shows the server message and leaves the
     * screen open for another attempt.
     */
    private void LoginGsonToJson(final String json) {
        Gson gson = new Gson();
        String json1 = json.trim().toString();
        jsonLogin = gson.fromJson(json1, new TypeToken<JsonLogin>() {
        }.getType());
        if (jsonLogin.getCode() == 0) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(jsonLogin.getMsg());
                    // Data is saved before the events are posted, so subscribers reacting to
                    // LoginEvent can already read the token from App.
                    saveUserData();
                    // LoginEvent(true) and IsCharing("200") are posted before finish(), while the
                    // host activity is still running.
                    EventBus.getDefault().post(new LoginEvent(true));
                    EventBus.getDefault().post(new IsCharing("200"));
                    getActivity().finish();
                }
            });

        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("" + jsonLogin.getMsg());

                }
            });
        }

    }

    /**
     * Requires jsonLogin.getData() to be non-null, since the token is read from it twice. It
     * writes to the App singleton for in-memory use and to shared preferences for later launches.
     * The "account" and "passWord" keys feed InitView's prefill; the phone number is also stored
     * under "userName" and "PhoneNo".
     */
    private void saveUserData() {
        App.getInstance().setLoginData(jsonLogin);
        App.getInstance().setToken(jsonLogin.getData().getToken());
        App.getInstance().setPhoneNo(mUserName);
        SPUtils.setSharedStringData(App.getInstance(), "userName", mUserName);
        SPUtils.setSharedStringData(App.getInstance(), "passWord", passWord);
        SPUtils.setSharedStringData(App.getInstance(), "account", mUserName);
        SPUtils.setSharedStringData(App.getInstance(), "token", "" + jsonLogin.getData().getToken());
        SPUtils.setSharedStringData(App.getInstance(), "PhoneNo", mUserName);
    }

    /**
     * Uses the application context, so it works without the fragment's activity. The toast is
     * centered on screen.
     */
    private void showToast(String text) {
        Toast toast = Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Cancels the countdown so onTick and onFinish stop updating tv_get_code once the view is
     * gone.
     */
    @Override
    public void onDestroyView() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Inner class, so its callbacks reach the fragment's tv_get_code directly. The null checks
     * protect against ticks arriving before the view is bound.
     */
    class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    总时间
         * @param countDownInterval 间隔时间
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Restores the label text and makes it clickable again so a new code can be requested.
         */
        @Override
        public void onFinish() {
            if (tv_get_code != null) {
                tv_get_code.setText("获取验证码");
                tv_get_code.setClickable(true);
            }

        }

        /**
         * Integer division truncates the remaining time. For example, 45500 ms shows 45, and the
         * label stays unclickable until onFinish.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            if (tv_get_code != null) {
                tv_get_code.setText("倒计时(" + millisUntilFinished / 1000 + ")");
                tv_get_code.setClickable(false);
            }

        }


    }
}
