/*
 * Walks a signed-in user through a three-step password change on one screen: request an SMS code
 * for a phone number, verify that code, then submit a new password. Each step reads bound text
 * fields, checks them locally, shows a wait dialog and posts a JSON body through HttpSocket. The
 * reply's failReason field decides what happens next. A successful code check hides ll_code and
 * shows ll_pass. One 60-second countdown timer locks the get-code button after a code is sent, and
 * it is cancelled on failed requests and in onDestroyView.
 */
package com.example.nzkjcdz.ui.personal.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.http.httpsocket.HttpSocket;
import com.example.nzkjcdz.ui.home.activity.LoginActivity;
import com.example.nzkjcdz.ui.home.bean.LoginInfo;
import com.example.nzkjcdz.utils.DialogUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.Md5Security;
import com.example.nzkjcdz.utils.UserUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.JsonObject;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.json.JSONObject;

/**
 * The view fields are filled by ModifyPwdFragment_ViewBinding and set back to null on unbind,
 * which is why the timer callbacks check btn_get_code for null before touching it.
 */
public class ModifyPwdFragment extends BaseFragment {
    @BindView(R.id.titleBar)
    TitleBarLayout mTitleBar;
    @BindView(R.id.et_find_tel)
    MaterialEditText et_find_tel;
    @BindView(R.id.et_find_code)
    MaterialEditText et_find_code;
    @BindView(R.id.btn_get_code)
    Button btn_get_code;
    @BindView(R.id.et_modify_pwd_ok)
    MaterialEditText et_modify_pwd_ok;
    @BindView(R.id.et_modify_pwd_new)
    MaterialEditText et_modify_pwd_new;
    @BindView(R.id.ll_code)
    LinearLayout ll_code;
    @BindView(R.id.ll_pass)
    LinearLayout ll_pass;

    /**
     * Created in initData with a 60 s length and 1 s ticks. It is started only after a successful
     * code request and cancelled on the failure paths and in onDestroyView.
     */
    private MyCountDownTimer timer;//设置定时器
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_modify_pwd;
    }

    @Override
    protected void initData() {
        mTitleBar.setTitle("修改密码");
        mTitleBar.setBackVisibility(View.VISIBLE);
        mTitleBar.setBackOnClick(this);

        // 60000 ms in total with a tick every 1000 ms, so the button counts down whole seconds
        // from about 60 to 0 (see onTick).
        timer = new MyCountDownTimer(60000, 1000);

        // On API 20 and above, the status bar height is added to the title bar's top margin so the
        // bar is pushed below the status bar. The cast requires the title bar's layout params to
        // be LinearLayout.LayoutParams.
        if (Build.VERSION.SDK_INT >= 20) {
            int statusBarHeight = getStatusBarHeight(getActivity());
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mTitleBar.getLayoutParams();
            params1.setMargins(0, params1.topMargin + statusBarHeight, 0, 0);
            mTitleBar.setLayoutParams(params1);
        }
    }

    @OnClick({R.id.btn_find_commit, R.id.btn_get_code, R.id.btn_modify_pwd_save})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // iv_back is not among the @OnClick ids, so this case runs only for clicks delivered
            // through the listener set with setBackOnClick(this) in initData.
            case R.id.iv_back:
                finishFragment();
                break;

            case R.id.btn_get_code:
                getCodeFromServer();
                break;

            case R.id.btn_find_commit:
                confirmCode();
                break;

            case R.id.btn_modify_pwd_save:
                save();
                break;
        }
    }

    /**
     * Third step. Checks run in order (empty field, then mismatch, then length), and each failure
     * shows one toast and sends nothing.
     */
    private void save() {
        String pwd_new = et_modify_pwd_new.getText().toString().trim();
        String pwd_ok = et_modify_pwd_ok.getText().toString().trim();
        if (TextUtils.isEmpty(pwd_new) || TextUtils.isEmpty(pwd_ok)) {
            showToast("新密码或确认密码不能为空");
        } else {
            if (!pwd_new.equals(pwd_ok)) {
                showToast("两次密码不一致,请重新输入!");
            } else {
                // Length is taken after trimming, so " abc123 " counts as 6 characters and passes,
                // while 5 or 17 characters are refused.
                int length = pwd_new.length();
                if (length < 6 || length > 16) {
                    showToast("请正确输入密码，长度为6-16位");
                } else {
                    LoadUtils.showWaitProgress(getActivity(), "正在修改密码");
                    JsonObject js = new JsonObject();
                    // The account is identified only by the session token held in App.
                    js.addProperty("token", App.getInstance().getToken());
                    // Only the Md5Security hash of the trimmed new password is sent, never the
                    // plain text.
                    js.addProperty("newpassword", Md5Security.getMD5(pwd_new));

                    HttpSocket socket = new HttpSocket();
                    socket.setInterfaceName(RequestURL.passWordModify).setContentJson(js.toString())
                            .setPostCallback(new HttpSocket.SocketPostCallback() {
                                @Override
                                public void onPostFailure() {
                                    Utils.out("修改密码失败", "");
                                    showToast("连接失败,请稍后再试!");
                                    LoadUtils.dissmissWaitProgress();
                                }

                                @Override
                                public void onPostResponse(String s) {
                                    Utils.out("修改密码成功", s);
                                    try {
                                        // The wait dialog is dismissed before parsing so that it
                                        // closes even when the reply cannot be parsed.
                                        LoadUtils.dissmissWaitProgress();
                                        JSONObject json = new JSONObject(s);
                                        // getInt throws when failReason is missing or not numeric;
                                        // the catch below then shows the generic failure toast.
                                        int failReason = json.getInt("failReason");
                                        // Zero is success: LoginActivity is started, the stored
                                        // user status is cleared and the host activity is
                                        // finished, so the user must sign in again.
                                        if (failReason == 0) {
                                            showToast("密码修改成功,请重新登录");
                                            startActivity(new Intent(getActivity(), LoginActivity.class));
                                            UserUtils.clearUserStatus();
                                            getActivity().finish();
                                        } else if (failReason == 40741) {
                                            showToast("原密码不正确!");
                                        } else if (failReason == 40702) {
                                            showToast("未知原因,请联系客服人员!");
                                        } else if (failReason == 40102) {
                                            UserUtils.clearUserStatus();
                                            DialogUtils.show20Dialog(getActivity());
                                        } else if (failReason == 50101) {
                                            showToast("新密码不能与旧密码一致!");
                                        } else {
                                            showToast("修改密码失败,请稍后再试!");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        showToast("修改密码失败,请稍后再试!");
                                    }
                                }
                            }).star(socket);
                }
            }
        }
    }

    /**
     * 2.判断验证码是否正确
     */
    private void confirmCode() {
        // Second step. Only emptiness of the number and code is checked here before the vcodeLogin
        // request is sent with loginType MODIFYPASSWORD.
        String memberNo = et_find_tel.getText().toString().trim();
        String code = et_find_code.getText().toString().trim();
        if (TextUtils.isEmpty(memberNo)) {
            showToast("手机号码不能为空");
        } else {
            if (TextUtils.isEmpty(code)) {
                showToast("验证码不能为空");
            } else {
                LoadUtils.showWaitProgress(getActivity(), "获取验证码中");
                JsonObject js = new JsonObject();
                js.addProperty("clientFlag", "1");
                js.addProperty("memberNo", memberNo);
                js.addProperty("idcode", code);
                js.addProperty("loginType", "MODIFYPASSWORD");

                HttpSocket socket = new HttpSocket();
                socket.setInterfaceName(RequestURL.vcodeLogin).setContentJson(js.toString())
                        .setPostCallback(new HttpSocket.SocketPostCallback() {
                            @Override
                            public void onPostFailure() {
                                showToast("校验验证码失败!");
                                LoadUtils.dissmissWaitProgress();
                            }

                            @Override
                            public void onPostResponse(String s) {
                                System.out.println("=======校验验证码成功==" + s);
                                try {
                                    LoadUtils.dissmissWaitProgress();
                                    JSONObject json = new JSONObject(s);
                                    int failReason = json.getInt("failReason");
                                    if (failReason == 0) {
                                        // On success the user moves from the code entry panel to
                                        // the password panel, so the same screen continues with
                                        // the save step.
                                        ll_code.setVisibility(View.GONE);
                                        ll_pass.setVisibility(View.VISIBLE);
                                    } else {
                                        showToast("验证码校验失败!");
                                    }
                                } catch (Exception e) {
                                    // A reply that cannot be parsed is only logged: the wait
                                    // dialog is already gone, and no toast is shown.
                                    e.printStackTrace();
                                }
                            }
                        }).star(socket);

            }
        }
    }


    /**
     * 1.从服务器获取验证码
     */
    private void getCodeFromServer() {
        // First step. Requests an SMS code for the typed number, using busType MODIFYPASSWORD.
        final String memberNo = et_find_tel.getText().toString().trim();
        if (TextUtils.isEmpty(memberNo)) {
            showToast("手机号码不能为空");
        } else {
            // Only the length is checked here: the number must have exactly 11 characters.
            if (memberNo.length() != 11) {
                showToast("手机号码不正确");
            } else {
                LoginInfo ui = App.getInstance().getLoginInfo();
                //与用户注册时登记的手机号比较
                if (ui != null && !memberNo.equals(ui.memberno)) {
                    showToast("您输入的号码与绑定的号码不一致,请重新输入!");
                } else {
                    LoadUtils.showWaitProgress(getActivity(), "获取验证码中");
                    JsonObject js = new JsonObject();
                    js.addProperty("memberNo", memberNo);
                    // vcode is the Md5Security hash of a fixed prefix followed by the phone
                    // number.
                    js.addProperty("vcode", Md5Security.getMD5("nzkj" + memberNo));
                    js.addProperty("busType", "MODIFYPASSWORD");

                    HttpSocket socket = new HttpSocket();
                    socket.setInterfaceName(RequestURL.idCode).setContentJson(js.toString())
                            .setPostCallback(new HttpSocket.SocketPostCallback() {
                                @Override
                                public void onPostFailure() {
                                    showToast("获取验证码失败,请稍后再试!");
                                    LoadUtils.dissmissWaitProgress();
                                    // Cancelling a timer that was never started does nothing, so
                                    // the button keeps its current text and clickability.
                                    timer.cancel();
                                }

                                @Override
                                public void onPostResponse(String s) {
                                    System.out.println("=======获取验证码成功==" + s);
                                    try {
                                        LoadUtils.dissmissWaitProgress();
                                        // A null reply is ignored after the dialog is dismissed,
                                        // and the timer is left as it was.
                                        if (s != null) {
                                            JSONObject json = new JSONObject(s);
                                            int failReason = json.getInt("failReason");
                                            if (failReason == 0) {
                                                showToast("获取验证码成功,请注意查收!");
                                                // The countdown starts only after the server
                                                // confirms the send; onTick then keeps the button
                                                // unclickable until onFinish.
                                                timer.start();
                                            } else if (failReason == 40705) {
                                                showToast("该手机已注册会员,无需再注册!");
                                                timer.cancel();
                                            } else if (failReason == 50705) {
                                                showToast("账户已存在,无需再注册!");
                                                timer.cancel();
                                            } else if (failReason == 50804) {
                                                showToast("发送短信失败,请稍后再试");
                                                timer.cancel();
                                            } else {
                                                showToast("获取验证码失败,请稍后再试!");
                                                timer.cancel();
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        timer.cancel();
                                    }
                                }
                            }).star(socket);
                }
            }
        }
    }


    @Override
    public void onDestroyView() {
        // Stops pending ticks once the views are being released. The null check covers a view
        // destroyed before initData assigned the timer.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }

    //自定义定时器
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // A tick or finish can arrive after unbind has nulled the button, hence the check.
            // After the full 60 s the button becomes clickable again.
            if (btn_get_code != null) {
                btn_get_code.setText("获取验证码");
                btn_get_code.setClickable(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (btn_get_code != null) {
                // Integer division shows whole seconds, e.g. 45300 ms displays as 45.
                btn_get_code.setText("倒计时(" + millisUntilFinished / 1000 + ")");
                btn_get_code.setClickable(false);
            }
        }
    }
}
