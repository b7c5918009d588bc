/*
 * Drives a phone-number registration screen with a phone field, an SMS code field, an agreement
 * checkbox and two buttons. The get-code button validates the number, posts it to the
 * verification-code endpoint and, when the reply's code is 0, starts a 60-second countdown that
 * keeps the button unclickable. The register button, allowed only while the checkbox is ticked,
 * posts the phone and code to the registration endpoint, and a code-0 reply opens a dialog whose
 * confirm action goes to the login screen. Each network callback first checks that the host
 * activity is alive and the fragment is added before touching the UI. The countdown timer is
 * created in InitView and cancelled and nulled in onDestroyView.
 */
package com.example.nzkjcdz.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.home.activity.AgreeActivity;
import com.example.nzkjcdz.ui.home.activity.LoginActivity;
import com.example.nzkjcdz.ui.home.bean.JsonGetCode;
import com.example.nzkjcdz.ui.home.bean.JsonRegister;
import com.example.nzkjcdz.utils.DialogUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class NewRegistFragment extends Fragment {
    private EditText mEtRegisterTel,mEtRegisterCode;
    private TextView mBtnGetCode, mTvRegisterUseAgree;
    private Button mBtnRegister;
    private CheckBox mCheckBox;
    /**
     * Phone number last validated by the get-code handler; Register reads the field again into a
     * local of the same name rather than using this.
     */
    private String name;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registertwo, container, false);
        mEtRegisterTel = (EditText) view.findViewById(R.id.et_register_tel);
        mEtRegisterCode = (EditText) view.findViewById(R.id.et_register_code);
        mBtnGetCode = (TextView) view.findViewById(R.id.btn_get_code);
        mCheckBox = (CheckBox) view.findViewById(R.id.cb_checkBox);
        mTvRegisterUseAgree = (TextView) view.findViewById(R.id.tv_register_use_agree);
        mBtnRegister = (Button) view.findViewById(R.id.btn_register);
        // Must run after all views are bound, because InitView attaches listeners to them.
        InitView();
        return view;
    }

    /**
     * Builds the 60000 ms countdown, ticking every 1000 ms, before any listener can fire, so the
     * later timer null checks find it set.
     */
    private void InitView() {
        //设置倒计时60秒,每隔1秒执行一次onTick()
        timer = new MyCountDownTimer(60 * 1000, 1000);
        Utils.hideSoftKeyBoard(mEtRegisterTel, getActivity());
        mBtnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration is gated on the agreement checkbox; otherwise only a toast is shown
                // and no request is sent.
                if (mCheckBox.isChecked()) {
                    Register();
                } else {
                    showToast("必须同意用户协议才允许被注册!");
                }

            }
        });
        mBtnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation only rejects an empty value and any length other than 11 after
                // trimming, so " 13800000000 " passes while letters of the right length are not
                // caught here.
                name = mEtRegisterTel.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("手机号码不能为空");
                } else if (name.length() != 11) {
                    showToast("手机号码不正确");
                } else {
                    LoadUtils.showWaitProgress(getActivity(),"获取验证码中");
                    // The endpoint URL is concatenated from scheme, host, port, API prefix and the
                    // code path, with no separators added between them.
                    String registerUrl = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.getIdCode;
                    Map<String, Object> params = new HashMap<>();
                    params.put("phoneNo", name);//用户输入的手机号
                    params.put("sellerNo", RequestURLTwo.getsellerNo());
                    // sourceType and loginType go out as Integer 1 here, whereas Register sends
                    // sourceType as the string "1".
                    params.put("sourceType", 1);
                    params.put("loginType", 1);
                    OkHttpClientManager.getInstance().doPost(registerUrl, params, new OkHttpClientManager.OkHttpCallBack() {
                        @Override
                        public void onFailure(IOException e) {
                            // Skips all UI work if the activity is gone or the fragment is
                            // detached, since getActivity() could then be unusable.
                            if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                                getActivity().runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        // Stops any countdown already running from an earlier
                                        // request.
                                        if (timer != null) {
                                            timer.cancel();
                                        }
                                        LoadUtils.dissmissWaitProgress();
                                        showToast("获取验证码失败,请稍后再试!");
                                    }
                                });
                            }
                        }

                        @Override
                        public void onSuccess(Response response, long resTime) throws IOException {
                            //成功的情况则取消刷新
                            LoadUtils.dissmissWaitProgress();
                            // The body is read on the callback thread before switching to the UI
                            // thread, and only this captured string is used afterwards.
                            final String json = response.body().string();
                            Utils.out("获取注册验证码", json);
                            if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (json != null) {
                                            GsonToJson(json);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
        mTvRegisterUseAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The application instance only supplies the package for the Intent; the fragment
                // starts the activity through its host.
                startActivity(new Intent(App.getInstance(), AgreeActivity.class));

            }
        });
    }

    private MyCountDownTimer timer;

    //获取验证码返回状态时解析json
    private void GsonToJson(String json) {
        Gson gson = new Gson();
        // Parses the reply into JsonGetCode; its message is shown as a toast whatever the code is.
        final JsonGetCode jsonGetCode = gson.fromJson(json.trim().toString(), new TypeToken<JsonGetCode>() {
        }.getType());
        // Code 0 means the SMS was sent, so the countdown starts and its ticks lock the button;
        // any other code cancels the countdown.
        if (jsonGetCode.getCode() == 0) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    showToast("" + jsonGetCode.getMsg());
                    //开启倒计时
                    if (timer != null) {
                        timer.start();
                    }
                }
            });
        } else {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    showToast("" + jsonGetCode.getMsg());
                    //取消倒计时
                    if (timer != null) {
                        timer.cancel();
                    }
                }
            });
        }

    }

    /**
     * Inner class so its callbacks can reach the fragment's get-code view directly.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Null check guards against callbacks arriving before the view is bound.
            if (mBtnGetCode != null) {
                mBtnGetCode.setText("获取验证码");
                mBtnGetCode.setClickable(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mBtnGetCode != null) {
                // Integer division gives whole seconds, e.g. 45500 ms left shows 45; clickability
                // is reset to false on every tick.
                mBtnGetCode.setText("倒计时(" + (millisUntilFinished / 1000) + ")");
                mBtnGetCode.setClickable(false);
            }
        }
    }

    private void Register() {
        // Local copy shadows the name field, so the registration request uses what the field holds
        // now.
        String name = mEtRegisterTel.getText().toString().trim();
        String data = mEtRegisterCode.getText().toString().trim();
        // Either value empty stops here with one combined message and no request.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(data)) {
            showToast("用户名、短信验证码不能为空");
            return;
        } else {
            LoadUtils.showWaitProgress(getActivity(), "注册中,请稍后...");
            String register = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.registTwo;
            Map<String, Object> map = new HashMap<>();
            // Registration identifies the seller by sellerId, while the code request sent
            // sellerNo.
            map.put("sellerId", RequestURLTwo.getSellerId());
            map.put("codeNum", data);
            map.put("sourceType", "1");
            // phoneNo is the local name checked above, as currently entered in the field.
            map.put("phoneNo", name);
            OkHttpClientManager.getInstance().doPost(register, map, new OkHttpClientManager.OkHttpCallBack() {

                @Override
                public void onFailure(IOException e) {
                    if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                LoadUtils.dissmissWaitProgress();
                                showToast("请求失败,请稍后再试!");
                            }
                        });
                    }
                }

                @Override
                public void onSuccess(Response response, long resTime) throws
                        IOException {
                    //成功的情况则取消刷新
                    LoadUtils.dissmissWaitProgress();
                    final String json = response.body().string();
                    // Logs the raw reply to standard output before any parsing.
                    System.out.println("注册成功返回的数据" + json);
                    // Same lifecycle guard as the failure path, applied after the body has already
                    // been consumed.
                    if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (json != null) {
                                    LoginGsonToJson(json);
                                }
                            }
                        });
                    }

                }
            });
        }
    }

    //注册返回状态时解析json
    private void LoginGsonToJson(String json) {
        Gson gson = new Gson();
        // Parses the registration reply; code 0 is treated as success and any other code only
        // shows the server message.
        final JsonRegister jsonRegister = gson.fromJson(json.trim().toString(), new TypeToken<JsonRegister>() {
        }.getType());
        if (jsonRegister.getCode() == 0) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    showRegister();

                }
            });
        } else {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    showToast("" + jsonRegister.getMsg());
                }
            });
        }
    }

    /**
     * Builds a fresh DialogUtils each time, so the listener belongs to this one dialog.
     */
    private void showRegister() {
        //提示框
        final DialogUtils dialogUtils = new DialogUtils();
        // Arguments are the host activity, title, message and confirm label, with null passed
        // last.
        dialogUtils.showDialog2(getActivity(), "注册成功", "恭喜您,注册成功!", "确定", null);
        // The listener is attached after the dialog is shown; only the confirm action does
        // anything, while onCancel is empty.
        dialogUtils.setListener(new DialogUtils.OnDialogClickListener() {
            @Override
            public void onSave() {
                //跳转到登录页面
                Intent intent = new Intent(App.getContext(), LoginActivity.class);
                startActivity(intent);
                // Finishing the host activity removes the registration screen, so back navigation
                // from login does not return to it.
                getActivity().finish();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    //统一管理toast
    private void showToast(String message) {
        // Uses the application context so a toast can still be built whatever state the fragment
        // is in, and centers it on screen.
        Toast toast = Toast.makeText(App.getInstance(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops further ticks after the views are torn down, and nulling makes the null
        // checks in later callbacks skip the timer.
        timer.cancel();
        timer = null;
    }
}
