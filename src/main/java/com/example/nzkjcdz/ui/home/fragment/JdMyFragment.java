/*
 * Drives an account screen that shows the member's phone number, points, level badge, avatar and a
 * pin, and routes taps on its menu rows to other activities, sending the user to a login screen
 * when App holds no token. Data comes from chained network calls whose callbacks check that the
 * fragment is still attached and then update views on the UI thread. initData validates a stored
 * jd token, and onResume and several EventBus events call getMemberInfoTwo. A code 2 reply there
 * clears the token and calls getToken, whose success posts LoginEvent, so onLoginEvent reloads
 * member info. PayMoneyEvent triggers getAccountTwo, which caches the balance on the shared login
 * info. EventBus registration in initData is undone in onDestroyView, which also drops any pending
 * clipboard message.
 */
package com.example.nzkjcdz.ui.home.fragment;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.collect.activity.CollectionActivity;
import com.example.nzkjcdz.ui.couponlist.activity.CouponListActivity;
import com.example.nzkjcdz.ui.discount.activity.JDCouponManagementActivity;
import com.example.nzkjcdz.ui.home.activity.LoginActivity;
import com.example.nzkjcdz.ui.home.bean.PersonInfoTwo;
import com.example.nzkjcdz.ui.home.bean.jsonToken;
import com.example.nzkjcdz.ui.home.event.IsCharing;
import com.example.nzkjcdz.ui.home.event.LoginEvent;
import com.example.nzkjcdz.ui.home.util.FastClickUtil;
import com.example.nzkjcdz.ui.integralexchangecoupon.activity.IntegralExchangeCouponActivity;
import com.example.nzkjcdz.ui.invitefriends.activity.InviteFriendsActivity;
import com.example.nzkjcdz.ui.jdlogin.activity.JDEcardTwoActivity;
import com.example.nzkjcdz.ui.jdlogin.activity.JDLoginActivity;
import com.example.nzkjcdz.ui.jdlogin.bean.JsongetJDtoken;
import com.example.nzkjcdz.ui.money.bean.AccountInfo;
import com.example.nzkjcdz.ui.money.event.PayMoneyEvent;
import com.example.nzkjcdz.ui.msg.activity.MsgActivity;
import com.example.nzkjcdz.ui.msg.activity.MsgDetailsActivity;
import com.example.nzkjcdz.ui.personal.activity.AddCarActivity;
import com.example.nzkjcdz.ui.personal.activity.SetActivity;
import com.example.nzkjcdz.ui.personal.event.RefreshMyEvent;
import com.example.nzkjcdz.ui.record.activity.OrderActivity;
import com.example.nzkjcdz.utils.DialogUtils;
import com.example.nzkjcdz.utils.ImageLoadUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.SPUtils;
import com.example.nzkjcdz.utils.UserUtils;
import com.example.nzkjcdz.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class JdMyFragment extends BaseFragment {

    /**
     * Set in onCreateView and released in onDestroyView; the bound view fields are only usable
     * between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_member_name)
    TextView tv_member_name;
    @BindView(R.id.tv_consumeIntegral)
    TextView tv_consumeIntegral;
    @BindView(R.id.iv_member_icon)
    ImageView iv_member_icon;
    @BindView(R.id.ll_menber)
    LinearLayout ll_menber;
    @BindView(R.id.tv_menber)
    TextView tv_menber;
    @BindView(R.id.iv_set)
    ImageView iv_set;
    @BindView(R.id.ll_money)
    LinearLayout ll_money;
    @BindView(R.id.ll_jd_order)
    LinearLayout ll_jd_order;
    @BindView(R.id.ll_jd_coupon)
    LinearLayout ll_jd_coupon;
    @BindView(R.id.ll_certification)
    LinearLayout ll_certification;
    @BindView(R.id.ll_msg)
    LinearLayout ll_msg;
    @BindView(R.id.ll_jd_collect)
    LinearLayout ll_jd_collect;
    @BindView(R.id.ll_jd_invoice)
    LinearLayout ll_jd_invoice;
    @BindView(R.id.ll_jd_share)
    LinearLayout ll_jd_share;
    /**
     * Card index from the last successful member info reply, also written to shared preferences
     * under eCardIndex and passed as an extra when the money row is tapped.
     */
    private String eCardIndex;
    @BindView(R.id.tv_pin)
    TextView tv_pin;
    /**
     * Starts as the member name from the server; when the name contains an opening parenthesis it
     * is cut down to the text after it, and that shorter value is what copydata puts on the
     * clipboard.
     */
    private String jd_pin;
    /**
     * Time of the last accepted avatar tap; together with TIME_INTERVAL it ignores avatar taps
     * that come within 1000 ms of the previous accepted one.
     */
    private long mLastClickTime = 0;
    public static final long TIME_INTERVAL = 1000;
    private long nowTime;
    /**
     * Created with no Looper argument, so it uses the Looper of the thread that constructs the
     * fragment. Message 1 is its only case and copies jd_pin to the clipboard; it is sent with a
     * delay from the tv_pin tap and removed in onDestroyView, so no copy runs after the view is
     * gone.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    copydata(getActivity());
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        // Paired with unregister in onDestroyView; without this call none of the @Subscribe
        // methods below would receive events.
        EventBus.getDefault().register(this);
        setStatusBar();
        // The token check runs only when both the stored jd_token and jd_state are non-empty; with
        // either one missing nothing is checked here and the screen relies on onResume alone.
        String jd_token = SPUtils.getSharedStringData(getActivity(), "jd_token");
        String jd_state = SPUtils.getSharedStringData(getActivity(), "jd_state");
        Utils.out("京东的token", "京东登录的状态" + jd_state + "--pin--" + SPUtils.getSharedStringData(getActivity(), "pin"));
        if (!TextUtils.isEmpty(jd_state) && !TextUtils.isEmpty(jd_token)) {
            getjdTokenCheck(jd_token, jd_state);
        }
    }

    /**
     * Writes jd_pin to the clipboard under the label pin, then reads the primary clip back and
     * shows the toast only if its first item holds non-empty plain text; each earlier check that
     * fails returns without any message.
     */
    private void copydata(Context context) {
        ClipboardManager mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        mClipboardManager.setPrimaryClip(ClipData.newPlainText("pin", jd_pin));
        if (!mClipboardManager.hasPrimaryClip()) {
            return;
        }
        if (!(mClipboardManager.getPrimaryClipDescription().hasMimeType
                (ClipDescription.MIMETYPE_TEXT_PLAIN))) {
            return;
        }
        ClipData cdText = mClipboardManager.getPrimaryClip();
        // Only the first item of the clip is read; blank text there ends the method with no toast.
        ClipData.Item item = cdText.getItemAt(0);
        //此处是TEXT文本信息
        if (item.getText() == null || item.getText().toString().equals("")) {
        } else {
            String ss = item.getText().toString();
            Utils.out("复制的内容", ss + "");
            showLongToast("已复制pin");
        }
    }

    /**
     * Sends the stored jd token and state, the seller id and sourceType 1 as a JSON body. The
     * reply decides whether the stored login stays: code 0 with data true keeps it, while code 0
     * with data false or any other code clears both jd and user status and opens JDLoginActivity.
     */
    private void getjdTokenCheck(String jd_token, String jd_state) {
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API
                + RequestURLTwo.jdTokenCheck;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", "" + jd_token);
            jsonObject.put("sellerId", RequestURLTwo.getSellerId());
            jsonObject.put("state", "" + jd_state);
            jsonObject.put("sourceType", "1");
            Utils.out("获取京东token提交的参数", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The empty-string concatenation turns the JSONObject into its JSON text, which toJson
        // sends as the request body.
        OkHttpClientManager.getInstance().toJson(url, "" + jsonObject, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                // The callback can arrive after the fragment has left its activity, so it stops
                // before calling getActivity() or touching views.
                if (destroyUtil.isDestroy(getActivity()) || !isAdded()) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadUtils.dissmissWaitProgress();
                        showToast("请求失败,请稍后再试!");
                    }
                });
            }

            @Override
            public void onSuccess(Response response, long requestTime) throws IOException {
                // The body is read on the callback's own thread; only the resulting string is
                // captured by the Runnable that runs on the UI thread.
                final String json = response.body().string();
                Utils.out("获取京东token成功返回的数据", json);
                if (json == null || destroyUtil.isDestroy(getActivity()) || !isAdded())
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A reply containing both timestamp and path is taken as a generic HTTP
                        // error body instead of the expected payload, so it is reported with a
                        // toast and not parsed.
                        if (TextUtils.isEmpty(json)) return;
                        //http协议异常判断
                        if (json.contains("timestamp") && json.contains("path")) {
                            showToast("数据格式有误!");
                            return;
                        }
                        // Parsing happens inside the UI-thread Runnable; getCode and isData on the
                        // parsed object select one of the three outcomes described for this
                        // method.
                        JsongetJDtoken infos = new Gson().fromJson(json.trim().toString(), new TypeToken<JsongetJDtoken>() {
                        }.getType());
                        if (infos.getCode() == 0) {
                            if (!infos.isData()) {
                                //跳转到登录页
                                UserUtils.clearJdUserStatus();
                                UserUtils.clearUserStatus();
                                startActivity(new Intent(getActivity(), JDLoginActivity.class));
                            }
                        } else {
                            UserUtils.clearJdUserStatus();
                            UserUtils.clearUserStatus();
                            //跳转到登录
                            startActivity(new Intent(getActivity(), JDLoginActivity.class));
                        }
                    }
                });

            }
        });
    }

    /**
     * Runs on the main thread after a payment event and refreshes the cached account balance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayMoneyEvent(PayMoneyEvent pay) {
        getAccountTwo();
    }

    /**
     * Posts an empty form with the app token passed as the header argument. On code 0 the balance
     * string is stored on App's login info; on code 2 the screen shows placeholders, user status
     * is cleared and a dialog appears; any other code only hides the progress.
     */
    private void getAccountTwo() {
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API
                + RequestURLTwo.queryAccountTwo;
        HashMap<String, String> map = new HashMap<>();
        OkHttpClientManager.getInstance().PostforHeader(url, "" + App.getInstance().getToken(), map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                if (destroyUtil.isDestroy(getActivity()) || !isAdded()) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadUtils.dissmissWaitProgress();
                        showToast("连接失败,请稍后再试!");
                    }
                });
            }

            @Override
            public void onSuccess(Response response, long requestTime) throws IOException {
                final String json = response.body().string();
                Utils.out("获取会员账户列表成功!", json);
                // The progress is hidden before the attached check, so it closes even when the
                // fragment is already gone.
                LoadUtils.dissmissWaitProgress();
                if (destroyUtil.isDestroy(getActivity()) || !isAdded()) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (json == null) {
                                return;
                            } else {
                                //http协议异常判断
                                if (json.contains("timestamp") && json.contains("path")) {
                                    showToast("数据格式有误!");
                                    return;
                                } else {
                                    // AccountInfo fields code and data are read directly; Gson
                                    // fills them from the reply.
                                    final AccountInfo accountInfo = new Gson().fromJson(json, AccountInfo.class);
                                    if (accountInfo.code == 0) {
                                        DecimalFormat decimalFormat = new DecimalFormat("######0.0#");//格式化设置
                                        String accblance = accountInfo.data.accblance;
                                        // parseDouble throws for a null or non-numeric balance;
                                        // the catch below then swallows it, and accbalance keeps
                                        // its previous value because the assignment comes after
                                        // the parse.
                                        Double aDouble = Double.parseDouble(accblance);
                                        App.getInstance().getLoginInfo().accbalance = accblance;
                                    } else if (accountInfo.code == 2) {
                                        showNoLogin();
                                        LoadUtils.dissmissWaitProgress();
                                        UserUtils.clearUserStatus();
                                        DialogUtils.show20Dialog(getActivity());
                                    } else {
                                        LoadUtils.dissmissWaitProgress();
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        });
    }


    /**
     * Placeholder state shown when there is no token, after code 2 in getAccountTwo and after the
     * 99999 reply: dashes for name and points, with the member badge and the pin hidden.
     */
    private void showNoLogin() {
        tv_member_name.setText("---");
        tv_consumeIntegral.setText("--积分");
        ll_menber.setVisibility(View.GONE);
        tv_pin.setVisibility(View.GONE);
    }

    /**
     * Reloads member info only while a token is held; with none the event is ignored and the
     * current views stay as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMyEvent(RefreshMyEvent event) {
        Utils.out("onRefreshMyEvent", "收到消息");
        if (App.getInstance().getToken() != null) {
            getMemberInfoTwo();
        }
    }

    /**
     * Loads member info with the app token header and fills the header views. Code 0 updates views
     * and shared state, code 2 treats the token as expired and asks getToken for a new one, code
     * 99999 logs the user out with a notice, and any other code changes nothing.
     */
    private void getMemberInfoTwo() {
        Utils.out("获取我的信息页成功token", "" + (App.getInstance().getToken() != null));
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API
                + RequestURLTwo.getMemberInfo;
        HashMap<String, String> map = new HashMap<>();
        OkHttpClientManager.getInstance().PostforHeader(url, "" + App.getInstance().getToken(), map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                if (destroyUtil.isDestroy(getActivity()) || !isAdded()) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("连接失败,请稍后再试!");
                    }
                });
            }

            @Override
            public void onSuccess(Response response, long requestTime) throws IOException {
                final String json = response.body().string();
                Utils.out("获取我的信息页成功!", requestTime + json);
                if (destroyUtil.isDestroy(getActivity()) || !isAdded()) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (json == null) return;
                        //http协议异常判断
                        if (json.contains("timestamp") && json.contains("path")) {
                            showToast("数据格式有误!");
                            return;
                        }
                        try {
                            // Everything from here to the end of the code 0 branch sits inside the
                            // try, so an exception stops the remaining view updates but leaves the
                            // ones already made.
                            PersonInfoTwo personInfo = new Gson().fromJson(json, PersonInfoTwo.class);
                            if (personInfo.code == 0) {
                                // The whole reply is cached on App, where other screens can read
                                // it.
                                App.getInstance().setPersonInfoTwo(personInfo);
                                eCardIndex = personInfo.data.ecardIndex;
                                SPUtils.setSharedStringData(getActivity(), "eCardIndex", eCardIndex + "");
                                String telephone = personInfo.data.telephone;
                                // The pin and the badge become visible again here after
                                // showNoLogin hid them.
                                tv_pin.setVisibility(View.VISIBLE);
                                tv_member_name.setText(telephone + "");
                                ll_menber.setVisibility(View.VISIBLE);
                                jd_pin = personInfo.data.name;
                                // The pin view always shows the full name; only the value kept for
                                // the clipboard is trimmed.
                                if (!TextUtils.isEmpty(jd_pin)) {
                                    tv_pin.setText("" + jd_pin);
                                    if (jd_pin.contains("(")) {
                                        // For a name "abc(123)" the split gives "abc" and "123)",
                                        // and dropping the last character of split[1] leaves
                                        // "123". A name such as "abc(" yields one part only, so
                                        // jd_pin keeps the full name.
                                        String[] split = jd_pin.split("\\(");//括号是关键字 用了正则,所以需要加反斜杠,转换
                                        Utils.out("jd_pin", split.length + "");
                                        if (split.length > 1) {
                                            String s = split[1];
                                            jd_pin = s.substring(0, s.length() - 1);
                                            Utils.out("jd_pin", s + "");
                                        }
                                    }

                                }
                                // A missing points value is shown as 0 points rather than the text
                                // null.
                                String consumeIntegral = personInfo.data.consumeIntegral == null ? "0" : personInfo.data.consumeIntegral;
                                tv_consumeIntegral.setText(consumeIntegral + "积分");
                                String icon = personInfo.data.icon;
                                Utils.out("personInfo.icon", icon);

                                // The avatar loads only while App.isHard is true, and the flag is
                                // cleared right after, so later refreshes keep the image already
                                // shown until something sets the flag again.
                                if (App.getInstance().isHard) {
                                    ImageLoader.getInstance().displayImage(icon, iv_member_icon, ImageLoadUtils.getRoundnessOptions());
                                    App.getInstance().isHard = false;
                                }
                                // Levels 1 to 5 each pick a badge background, and any other value
                                // leaves the current background. A null level throws, and the
                                // catch below ends the update after the fields above were already
                                // set.
                                if (personInfo.data.level.equals("1")) {
                                    ll_menber.setBackgroundResource(R.mipmap.yk);
                                } else if (personInfo.data.level.equals("2")) {
                                    ll_menber.setBackgroundResource(R.mipmap.jd_jk);
                                } else if (personInfo.data.level.equals("3")) {
                                    ll_menber.setBackgroundResource(R.mipmap.jd_bj);
                                } else if (personInfo.data.level.equals("4")) {
                                    ll_menber.setBackgroundResource(R.mipmap.jd_zs);
                                } else if (personInfo.data.level.equals("5")) {
                                    ll_menber.setBackgroundResource(R.mipmap.jd_hj);
                                }

                            } else if (personInfo.code == 2) {
                                // Clearing the token first makes onResume and onRefreshMyEvent
                                // skip member loads until getToken stores a new one.
                                App.getInstance().setToken(null);
                                getToken();
                            } else if (personInfo.code == 99999) {
                                LoadUtils.dissmissWaitProgress();
                                UserUtils.clearUserStatus();
                                // The server's msg becomes the text of the offline notice, after
                                // which the placeholders replace the member views.
                                DialogUtils.showDialog(getContext(), "下线通知", "" + personInfo.msg);
                                showNoLogin();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        });
    }

    /**
     * Asks for a new app token with the stored phone number, seller number, sourceType 1 and the
     * stored pin; a missing pin is sent as the text null because of the concatenation. On code 0
     * the token goes to App and to shared preferences; any other code clears user status and opens
     * JDLoginActivity.
     */
    private void getToken() {
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API
                + RequestURLTwo.getToken;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phoneNo", SPUtils.getSharedStringData(App.getInstance(), "PhoneNo"));
        map.put("sellerNo", RequestURLTwo.getsellerNo());
        map.put("sourceType", 1);
        String pin = SPUtils.getSharedStringData(getActivity(), "pin");
        map.put("pin", pin + "");
        Utils.out("获取移动端的token提交的参数", map.toString());
        OkHttpClientManager.getInstance().doPost(url, map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                if (destroyUtil.isDestroy(getActivity()) || !isAdded()) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadUtils.dissmissWaitProgress();
                        showToast("连接失败,请稍后再试!");
                    }
                });
            }

            @Override
            public void onSuccess(Response response, long requestTime) throws IOException {
                final String json = response.body().string();
                Utils.out("获取移动端的token成功!", json);
                LoadUtils.dissmissWaitProgress();
                if (destroyUtil.isDestroy(getActivity()) || !isAdded()) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(json)) return;
                        //http协议异常判断
                        if (json.contains("timestamp") && json.contains("path")) {
                            showToast("数据格式有误!");
                            return;
                        }
                        // Parsing runs on the UI thread; getCode picks the branch and getData
                        // carries the new token string on success.
                        jsonToken infos = new Gson().fromJson(json.trim().toString(), new TypeToken<jsonToken>() {
                        }.getType());
                        if (infos.getCode() == 0) {
                            App.getInstance().setToken(infos.getData());
                            SPUtils.setSharedStringData(App.getInstance(), "token", infos.getData() + "");
                            // onLoginEvent in this fragment subscribes on MAIN, so this post leads
                            // back to getMemberInfoTwo with the new token; IsCharing carries the
                            // value 200 to its own subscribers.
                            EventBus.getDefault().post(new LoginEvent(true));
                            EventBus.getDefault().post(new IsCharing("200"));
                        } else {
                            UserUtils.clearUserStatus();
                            startActivity(new Intent(getActivity(), JDLoginActivity.class));
                        }
                    }
                });

            }
        });
    }

    /**
     * Logout events are ignored and a login reloads member info. The try only covers starting the
     * request, since the reply is handled later in the callbacks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (!event.isLogin())
            return;
        try {
            getMemberInfoTwo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs each time the fragment becomes visible, so member info is reloaded on every return to
     * this screen; without a token the placeholders are shown instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (App.getInstance().getToken() != null) {
            getMemberInfoTwo();
        } else {
            showNoLogin();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding has to follow the base class's inflation, because ButterKnife looks up the ids
        // inside the returned view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_jd_myfragment;
    }
    /**
     * Unregisters first so no event reaches views that are about to be unbound, then drops the
     * delayed copy message, and unbinds only after the base teardown.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        handler.removeMessages(1);
        super.onDestroyView();
        unbinder.unbind();
    }
    /**
     * Every id except the avatar and the pin is gated by FastClickUtil.isFastClick(), and every
     * one except settings also needs App to hold a token; without a token the tap opens
     * LoginActivity instead of the target screen.
     */
    @OnClick({R.id.iv_set, R.id.ll_money, R.id.ll_jd_order, R.id.ll_jd_coupon, R.id.ll_CouponList,R.id.ll_certification, R.id.ll_msg, R.id.ll_jd_collect, R.id.ll_jd_invoice, R.id.ll_jd_kf, R.id.ll_jd_share, R.id.ll_jd_insurance, R.id.iv_member_icon,R.id.tv_pin})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_member_icon:
                // With the previous accepted tap at 5000 ms, a tap at 5600 ms is ignored because
                // 600 is not over 1000, while one at 6100 ms is accepted. An accepted tap opens
                // LoginActivity only when there is no token; with a token it does nothing.
                nowTime = System.currentTimeMillis();
                if (nowTime - mLastClickTime > TIME_INTERVAL) {
                    mLastClickTime = nowTime;
                    if (App.getInstance().getToken() == null)
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            // Each tap queues its own message, so several quick taps each copy the pin and show a
            // toast once their delays pass.
            case R.id.tv_pin:
                // The pin is copied to the clipboard on the handler 1000 ms after the click, not immediately.
                handler.sendEmptyMessageDelayed(1, 1000);
                break;
            case R.id.iv_set:
                if (FastClickUtil.isFastClick()) {
                    startActivity(new Intent(App.getInstance(), SetActivity.class));
                }
                break;
            case R.id.ll_money:
                if (FastClickUtil.isFastClick()) {
                    if (App.getInstance().getToken() != null) {
                        // The card index from the last member info reply is passed as a string
                        // extra to the card screen.
                        Intent intent = new Intent(App.getInstance(), JDEcardTwoActivity.class);
                        intent.putExtra("eCardIndex", "" + eCardIndex);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(App.getInstance(), LoginActivity.class));
                    }
                }
                break;
            case R.id.ll_jd_order:
                if (FastClickUtil.isFastClick()) {
                    if (App.getInstance().getToken() != null) {
                        //订单
                        startActivity(new Intent(App.getInstance(), OrderActivity.class));
                    } else {
                        startActivity(new Intent(App.getInstance(), LoginActivity.class));
                    }
                }
                break;
            case R.id.ll_jd_coupon:
                if (FastClickUtil.isFastClick()) {
                    if (App.getInstance().getToken() != null) {
                        //优惠卷
                        startActivity(new Intent(App.getInstance(), JDCouponManagementActivity.class));
                    } else {
                        startActivity(new Intent(App.getInstance(), LoginActivity.class));
                    }
                }
                break;
            case R.id.ll_CouponList://卡卷列表
                if (FastClickUtil.isFastClick()) {
                    if (App.getInstance().getToken() != null) {
                        startActivity(new Intent(App.getInstance(), CouponListActivity.class));
                    } else {
                        startActivity(new Intent(App.getInstance(), LoginActivity.class));
                    }
                }
                break;
            case R.id.ll_certification:
                if (FastClickUtil.isFastClick()) {
                    if (App.getInstance().getToken() != null) {
                        startActivity(new Intent(App.getInstance(), AddCarActivity.class));
                    } else {
                        startActivity(new Intent(App.getInstance(), LoginActivity.class));
                    }
                }
                break;
            case R.id.ll_msg:
                if (FastClickUtil.isFastClick()) {
                    if (App.getInstance().getToken() != null) {
                        startActivity(new Intent(App.getInstance(), MsgActivity.class));
                    } else {
                        startActivity(new Intent(App.getInstance(), LoginActivity.class));
                    }
                }
                break;
            case R.id.ll_jd_collect:
                if (FastClickUtil.isFastClick()) {
                    if (App.getInstance().getToken() != null) {
                        startActivity(new Intent(App.getInstance(), CollectionActivity.class));
                    } else {
                        startActivity(new Intent(App.getInstance(), LoginActivity.class));
                    }
                }
                break;
            case R.id.ll_jd_invoice:
                if (FastClickUtil.isFastClick()) {
                    //发票
                    if (App.getInstance().getToken() != null) {
                        // The invoice and service rows both open MsgDetailsActivity, passing the
                        // page to load as the url extra and the screen heading as the title extra.
                        Intent intent = new Intent(getContext(), MsgDetailsActivity.class);
                        intent.putExtra("url", "https://invoice.example/m-invoiceCD-list?source=1001");
                        intent.putExtra("title", "开票申请");
                        startActivity(intent);
                    } else
                        startActivity(new Intent(App.getInstance(), LoginActivity.class));

                }
                break;
            case R.id.ll_jd_kf:
                if (FastClickUtil.isFastClick()) {
                    if (App.getInstance().getToken() != null) {
                        //客服
                        Intent intent = new Intent(getContext(), MsgDetailsActivity.class);
                        intent.putExtra("url", "https://chat.jd.com/index.action?source=open_web&aspid=YOUR_ASP_ID&mallId=YOUR_MALL_ID&userApp=YOUR_USER_APP_ID&waiterAppId=YOUR_WAITER_APP_ID&entry=chongdianpingtai");
                        intent.putExtra("title", "我的客服");
                        startActivity(intent);
                    } else startActivity(new Intent(App.getInstance(), LoginActivity.class));
                }
                break;
            case R.id.ll_jd_share:
                if (FastClickUtil.isFastClick()) {
                    if (App.getInstance().getToken() != null) {
                        //邀请
                        startActivity(new Intent(App.getInstance(), InviteFriendsActivity.class));
                    } else {
                        startActivity(new Intent(App.getInstance(), LoginActivity.class));
                    }
                }
                break;
            // Follows the same pattern as the other rows: a fast-click check first, then the token
            // check choosing between the target screen and LoginActivity.
            case R.id.ll_jd_insurance:
                //积分兑奖
                if (FastClickUtil.isFastClick()){
                    if (App.getInstance().getToken() != null){
                        startActivity(new Intent(App.getInstance(), IntegralExchangeCouponActivity.class));
                    }else {startActivity(new Intent(App.getInstance(), LoginActivity.class));}
                }
                break;
        }
    }
}
