/*
 * Runs the balance top-up screen. The user picks one of six preset amounts in the grid or types an
 * amount, chooses the WeChat, zfb or yct row, and taps pay. initData registers with EventBus and
 * the WeChat API, builds the presets and asks the server which pay rows to show and which amount
 * thresholds carry a warning message. payMoney() checks the amount and, if a threshold is met,
 * first shows that threshold's message in a confirm dialog before it orders through one of three
 * paths. The outcome comes back later on the main thread: Alipay through mHandler, and
 * WeChat-style payments through onFinishActivityEvent.
 */
package com.example.nzkjcdz.ui.money.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;

import com.alipay.sdk.app.PayTask;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.constant.Constants;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.httpsocket.HttpSocket;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.ui.home.activity.LoginActivity;
import com.example.nzkjcdz.ui.money.adapter.AmountMoneyAdapter;
import com.example.nzkjcdz.ui.money.bean.AmountMoneyInfo;
import com.example.nzkjcdz.ui.money.bean.JsonExistPayInterface;
import com.example.nzkjcdz.ui.money.bean.JsonPay;
import com.example.nzkjcdz.ui.money.bean.JsonWechatPay;
import com.example.nzkjcdz.ui.money.bean.JsonWechatPayTwo;
import com.example.nzkjcdz.ui.money.bean.WxPayInfo;
import com.example.nzkjcdz.ui.money.event.FinishActivityEvent;
import com.example.nzkjcdz.ui.money.event.PayMoneyEvent;
import com.example.nzkjcdz.ui.money.pay.ali.PayResult;
import com.example.nzkjcdz.ui.money.util.MarqueeTextView;
import com.example.nzkjcdz.utils.DialogUtils;
import com.example.nzkjcdz.utils.EditFilterUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.UserUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class PayActivity extends BaseActivity implements BGAOnItemChildClickListener {

    /**
     * Tag that marks the Alipay result message posted from the pay thread, and the one case
     * mHandler handles.
     */
    private static final int SDK_PAY_FLAG = 1;
    @BindView(R.id.ll_pay_weixin)
    LinearLayout mLlpayWeixin;
    @BindView(R.id.rb_pay_we_chat)
    RadioButton mRbPayWeChat;
    @BindView(R.id.ll_pay_zfb)
    LinearLayout mLlPayZfb;
    @BindView(R.id.rb_pay_zfb)
    RadioButton mRbPayZfb;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.et_pay_money)
    EditText et_pay_money;
    @BindView(R.id.btn_pay)
    Button btn_pay;
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.ll_yct_pay)
    LinearLayout ll_yct_pay;
    @BindView(R.id.rb_pay_yct)
    RadioButton rb_pay_yct;
    @BindView(R.id.tv_pay_money)
    TextView tv_pay_money;
    @BindView(R.id.tv_carousel)
    MarqueeTextView tv_carousel;
    /**
     * Created and registered in initData. Used to check that WeChat is installed and to hand each
     * PayReq to WeChat with sendReq, so every pay path runs after initData.
     */
    private IWXAPI api;
    private String orderInfo;
    /**
     * The six preset rows shown in the grid. At most one is checked at a time, and a checked row
     * overrides any typed amount when payMoney reads the amount.
     */
    private ArrayList<AmountMoneyInfo> moneyList = new ArrayList<>();
    private AmountMoneyAdapter adapter;
    /**
     * Amount in yuan as typed or preset, kept as a string. payMoney sets it, and the ShowPop
     * confirm callback and both success events read it later.
     */
    private String payMoney;
    /**
     * Order number from the Alipay order and from startWeChatPay. queryRechargeAudit sends it when
     * an Alipay payment fails.
     */
    private String orderNo;
    private String outTradeNo;
    /**
     * True routes payment to startWeChatPayTwo. When false, payMoney and ShowPop check mRbPayZfb:
     * checked goes to Alipay, unchecked goes to getYctPayOrderTwo.
     */
    private boolean isPayForWX = true;
    /**
     * Stays null until the pay-type request succeeds. payMoney refuses to go on while it is null
     * or its code is not 0.
     */
    private JsonExistPayInterface jsonExistPayInterface;
    private List<JsonExistPayInterface.DataBean.AndroidThresholdsBean> list = new ArrayList<>();
    /**
     * Failure text that queryRechargeAudit sends with the order number.
     */
    private String auditopinion;
    /**
     * Order number from startWeChatPayTwo, used only by orderQuerys after a code 0 event. It is a
     * separate field from orderNo, differing only in case.
     */
    private String OrderNo;
    /**
     * Retry guard for queryRechargeAudit. 0 allows one re-send, and the re-send sets it to 1.
     */
    private int total;
    /**
     * Message of the highest threshold the amount meets, shown by ShowPop.
     */
    private String max = "";

    /**
     * 输入框小数点后保留两位
     */
    private boolean isDian = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected View getTitleBar() {
        return titleBar;
    }


    @Override
    protected void initData() {
        // Needed so onFinishActivityEvent receives WeChat results. Paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        titleBar.setTitle("充值");
        titleBar.setBackVisibility(View.VISIBLE);
        titleBar.setBackOnClick(this);
        // The same app id is written into PayReq.appId by getYctPayOrder and startWeChatPay, so
        // they must stay equal.
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        setPricePoint();
        // Must run before adapter.setData so the grid opens with six rows and "50" (index 2)
        // already checked.
        addMoney();
        adapter = new AmountMoneyAdapter(this);
        gridView.setAdapter(adapter);
        adapter.setData(moneyList);
        adapter.setOnItemChildClickListener(this);
        // Tapping anywhere on the root hides the keyboard. Returning false lets the touch go on to
        // the views below.
        ll_root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideSoftKeyBoard(et_pay_money, PayActivity.this);
                return false;
            }
        });
        // Decides which pay rows appear and fills the thresholds that payMoney checks. Paying
        // before it succeeds ends in a toast.
        SelectPaymentTypeTwo();
        // The balance string is divided by 100 and shown with one or two decimals. For example,
        // "12345" shows 123.45 and "1200" shows 12.0. Only accountBalance is null-checked here.
        if (App.getInstance().getPersonInfoTwo().data.accountBalance != null) {
            DecimalFormat df = new DecimalFormat("######0.0#");
            double i = Double.parseDouble(App.getInstance().getPersonInfoTwo().data.accountBalance) / 100;
            tv_pay_money.setText("" + df.format(i));
        }
    }

    /**
     * 获取是否存在羊城通或者微信支付 新接口
     */
    private void SelectPaymentTypeTwo() {
        // The spinner is dismissed in both callbacks below, on success even before parsing.
        LoadUtils.showWaitProgress(PayActivity.this, "");
        // Endpoint is built from the RequestURLTwo parts. The body map stays empty and the token
        // goes in the header.
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.isExistPayInterface;
        Map<String, Object> map = new HashMap<>();
        OkHttpClientManager.getInstance().PostforHeader(url, App.getInstance().getToken(), map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadUtils.dissmissWaitProgress();
                        showShortToast("连接失败,请稍后再试!");
                    }
                });
            }

            @Override
            public void onSuccess(Response response, long id) throws IOException {
                // The body is read on the OkHttp callback thread. Only the parsing and view
                // changes move to the UI thread.
                final String json = response.body().string();
                Utils.out("获取是否存在羊城通或者微信支付返回的数据", json);
                LoadUtils.dissmissWaitProgress();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any parse error or missing field ends in a toast here. The rows stay as
                        // they were in the layout.
                        try {
                            if (json != null) {
                                Gson gson1 = new Gson();
                                jsonExistPayInterface = gson1.fromJson(json.trim().toString(), new TypeToken<JsonExistPayInterface>() {
                                }.getType());
                                if (jsonExistPayInterface.getCode() == 0) {
                                    if (jsonExistPayInterface.getData().getCarousel() != null) {
                                        tv_carousel.setText("" + jsonExistPayInterface.getData().getCarousel());
                                    }
                                    // Only WeChat is enabled: its row is shown and checked, so
                                    // payMoney routes to startWeChatPayTwo.
                                    if (jsonExistPayInterface.getData().getWeixin_isUse() == 1 && jsonExistPayInterface.getData().getYangchengtong_isUse() == 0) {
                                        mRbPayWeChat.setChecked(true);
                                        mLlpayWeixin.setVisibility(View.VISIBLE);
                                        isPayForWX = true;
                                    }
                                    // Only the yangchengtong flag is on: the zfb row is shown and
                                    // checked and isPayForWX turns false, so payMoney routes to
                                    // getAliPayOrder. If both flags are 0, no branch runs and
                                    // isPayForWX keeps its initial true.
                                    if (jsonExistPayInterface.getData().getYangchengtong_isUse() == 1 && jsonExistPayInterface.getData().getWeixin_isUse() == 0) {
                                        mRbPayZfb.setChecked(true);
                                        isPayForWX = false;
                                        mLlPayZfb.setVisibility(View.VISIBLE);
                                    }
                                    // Both enabled: both rows are shown and WeChat is the default.
                                    // The first isPayForWX = false is overwritten by true at the
                                    // end of the block.
                                    if (jsonExistPayInterface.getData().getWeixin_isUse() == 1 && jsonExistPayInterface.getData().getYangchengtong_isUse() == 1) {
                                        mRbPayZfb.setChecked(false);
                                        isPayForWX = false;
                                        mLlPayZfb.setVisibility(View.VISIBLE);
                                        mRbPayWeChat.setChecked(true);
                                        mLlpayWeixin.setVisibility(View.VISIBLE);
                                        isPayForWX = true;
                                    }
                                    // Appends every threshold to list on each successful call.
                                    // initData calls this once, so each threshold is added only
                                    // once.
                                    for (JsonExistPayInterface.DataBean.AndroidThresholdsBean ands : jsonExistPayInterface.getData().getAndroid_thresholds()) {
                                        list.add(ands);
                                    }
                                } else if (jsonExistPayInterface.getCode() == 99999) {
                                    LoadUtils.dissmissWaitProgress();
                                    UserUtils.clearUserStatus();
                                    DialogUtils.showDialog(PayActivity.this, "下线通知", "" + jsonExistPayInterface.getMsg());
                                } else {
                                    showShortToast("" + jsonExistPayInterface.getMsg());
                                }
                            } else {
                                showShortToast("当前数据为空,请稍后再试!");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showShortToast("当前数据为空,请稍后再试!");
                        }
                    }
                });
            }
        });
    }

    private void SelectPaymentType() {
        LoadUtils.showWaitProgress(PayActivity.this, "");
        JsonObject json = new JsonObject();
        json.addProperty("token", App.getInstance().getToken());
        json.addProperty("sellerNo", Constants.sellerNo);
        HttpSocket socket = new HttpSocket();
        socket.setInterfaceName(RequestURL.isExistPayInterface)
                .setContentJson(json.toString())
                .setPostCallback(new HttpSocket.SocketPostCallback() {
                    @Override
                    public void onPostFailure() {
                        Utils.out("显示或隐藏支付类型失败", "");
                        LoadUtils.dissmissWaitProgress();
                        showShortToast("连接失败,请稍后再试!");
                    }

                    @Override
                    public void onPostResponse(String ressult) {

                    }
                })
                .star(socket);
    }

    /**
     * Preset amounts are in yuan. Index 2, "50", starts checked, so the pay button works without
     * any input.
     */
    private void addMoney() {
        String[] money = new String[]{"10", "20", "50", "100", "200", "500"};
        for (int i = 0; i < money.length; i++) {
            AmountMoneyInfo info = new AmountMoneyInfo();
            info.isChecked = false;
            info.money = money[i];
            moneyList.add(info);
        }
        moneyList.get(2).isChecked = true;
    }

    /**
     * Toggles the tapped preset row and unchecks all others. Tapping an already checked row
     * unchecks it, which leaves no amount until one is typed.
     */
    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        try {
            Utils.hideSoftKeyBoard(et_pay_money, PayActivity.this);
            // Must come before the loop: clearing the text fires the TextWatcher, which unchecks
            // every row. If this ran after the loop, it would undo the new choice.
            et_pay_money.setText("");
            AmountMoneyInfo moneyInfo = moneyList.get(position);
            for (AmountMoneyInfo inf : moneyList) {
                if (inf == moneyInfo) {
                    if (inf.isChecked) {
                        inf.isChecked = false;
                    } else {
                        inf.isChecked = true;
                    }
                } else {
                    inf.isChecked = false;
                }

            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setPricePoint() {
        // The first filter allows digits and a dot. The watcher below swaps in a digits-only
        // filter once a dot exists, so a second dot cannot be typed.
        EditFilterUtils.onFilterAddSubtract(et_pay_money, new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '.'});
        et_pay_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /**
                 * 小数点后保留两位
                 */
                if (s.toString().contains(".")) {
                    if (!isDian) {
                        isDian = true;
                        EditFilterUtils.onFilterAddSubtract(et_pay_money, new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'});
                    }

                } else {
                    if (isDian) {
                        isDian = false;
                        EditFilterUtils.onFilterAddSubtract(et_pay_money, new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '.'});
                    }
                }

                // Cuts input to two decimals. For "12.345", the dot is at 2, so 6 - 1 - 2 = 3 > 2,
                // and the text becomes subSequence(0, 5) = "12.34". setText fires this watcher
                // again with the shorter text.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        et_pay_money.setText(s);
                        et_pay_money.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after the dot, so parseDouble in
                // payMoney never sees a bare dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et_pay_money.setText(s);
                    et_pay_money.setSelection(2);
                }
                // A leading zero must be followed by a dot. "05" is cut back to "0" and the method
                // returns, and the setText re-run clears the grid.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_pay_money.setText(s.subSequence(0, 1));
                        et_pay_money.setSelection(1);
                        return;
                    }
                }
                // Any text change, including the setText("") from onItemChildClick, unchecks every
                // preset. This keeps typed and preset amounts mutually exclusive.
                for (AmountMoneyInfo inf : moneyList) {
                    inf.isChecked = false;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void payMoney() {

        // Without a token, opens LoginActivity instead of paying.
        if (TextUtils.isEmpty(App.getInstance().getToken())) {
            showShortToast("您当前未登录，请先登录");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // Starts from the typed text, then lets a checked preset replace it. "0." parses to 0.0
        // and stops at the 0.01 check below.
        payMoney = et_pay_money.getText().toString().trim();
        for (AmountMoneyInfo inf : moneyList) {
            if (inf.isChecked) {
                payMoney = inf.money;
            }
        }
        if (TextUtils.isEmpty(payMoney)) {
            showShortToast("金额不能为空！");
            return;
        }
        if (Double.parseDouble(payMoney) < 0.01) {
            showShortToast("最小金额不能低于0.01元！");
            return;
        }
        // Thresholds come from the pay-type response, so paying waits until that request has
        // succeeded.
        if (jsonExistPayInterface == null || jsonExistPayInterface.getCode() != 0 || jsonExistPayInterface.getData() == null) {
            showShortToast("当前数据为空,请稍后再试!");
            return;
        }
        List<String> listMax = new ArrayList<String>();
        List<String> list_on = new ArrayList<String>();
        list_on.clear();
        listMax.clear();
        JsonExistPayInterface.DataBean.AndroidThresholdsBean top = null;
        // Threshold balances are in fen, so the yuan amount is multiplied by 100. For example,
        // with thresholds 5000 and 10000, 120 yuan gives 12000: both are met, top ends at 10000,
        // and its message is shown.
        for (JsonExistPayInterface.DataBean.AndroidThresholdsBean androidThresholdsBean : jsonExistPayInterface.getData().getAndroid_thresholds()) {
            //金额单位为分，转成元乘以100
            if (Double.valueOf(payMoney) * 100 >= androidThresholdsBean.getBalance()) {
                Utils.out("最大值（符合）", "" + androidThresholdsBean.getBalance());
                listMax.add(androidThresholdsBean.getMessage());
                if (top == null || androidThresholdsBean.getBalance() > top.getBalance()) {
                    // list_on keeps only the message of the highest threshold met so far.
                    top = androidThresholdsBean;
                    list_on.clear();
                    list_on.add(androidThresholdsBean.getMessage());

                }
            }
        }
        // list_on holds at most one message, so Collections.max returns that one. With no
        // threshold met, payment starts at once and no dialog is shown.
        if (list_on.size() != 0) {
            max = Collections.max(list_on);
            Utils.out("最大值list", "" + max);
            ShowPop();
        } else {
            // isPayForWX picks WeChat; otherwise the checked zfb row pays by Alipay and the yct row
            // by Yangchengtong.
            if (isPayForWX) {
                startWeChatPayTwo(payMoney);
            } else if (mRbPayZfb.isChecked()) {
                getAliPayOrder(payMoney);
            } else {
                getYctPayOrderTwo(payMoney);
            }
        }
    }

    /**
     * 支付
     *
     * @param payMoney
     */
    private void getYctPayOrderTwo(String payMoney) {
        // The yct order is paid through WeChat (a PayReq sent with api), so WeChat must be
        // installed.
        if (!isWXAppInstalledAndSupported()) {
            showShortToast("请先安装微信客户端");
            return;
        }
        LoadUtils.showWaitProgress(PayActivity.this, "");
        double v = Double.parseDouble(payMoney);

        // Rounded to the nearest fen, which the server expects: 12.5 yuan is sent as 1250.
        int money = (int) Math.round(v * 100);
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.yctongOrder;
        Map<String, Object> map = new HashMap<>();
        // totalFee is an int in fen, and tradeType is fixed to "APP".
        map.put("totalFee", money);
        map.put("tradeType", "APP");
        OkHttpClientManager.getInstance().PostforHeader(url, App.getInstance().getToken(), map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadUtils.dissmissWaitProgress();
                        showShortToast("连接失败,请稍后再试!");
                    }
                });
            }

            @Override
            public void onSuccess(Response response, long id) throws IOException {
                final String json = response.body().string();
                Utils.out("羊城通支付返回的数据", json);
                LoadUtils.dissmissWaitProgress();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (json != null) {
                            Gson gson = new Gson();
                            // The JsonWechatPay data fills every PayReq field except packageValue,
                            // which is the fixed "Sign=WXPay".
                            JsonWechatPay jsonPay = gson.fromJson(json.trim().toString(), new TypeToken<JsonWechatPay>() {
                            }.getType());
                            if (jsonPay.getCode() == 0) {
                                PayReq req = new PayReq();
                                req.appId = jsonPay.getData().getAppId();
                                req.partnerId = jsonPay.getData().getPartnerId();
                                req.prepayId = jsonPay.getData().getPrepayId();
                                req.packageValue = "Sign=WXPay";
                                req.nonceStr = jsonPay.getData().getNonceStr();
                                req.timeStamp = jsonPay.getData().getTimeStamp();
                                req.sign = jsonPay.getData().getSign();
                                showShortToast("正在支付，请稍后...");
                                // Returns without waiting. The result is handled in
                                // onFinishActivityEvent by its code 0, -1 or -2.
                                api.sendReq(req);

                            } else {
                                PayActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showShortToast("" + jsonPay.getMsg());
                                    }
                                });
                            }
                        } else {
                            PayActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showShortToast("当前数据为空,请稍后再试!");
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * 微信支付
     */
    private void startWeChatPayTwo(final String payMoney) {
        if (!isWXAppInstalledAndSupported()) {
            showShortToast("请先安装微信客户端");
            return;
        }
        LoadUtils.showWaitProgress(PayActivity.this, "");
        double v = Double.parseDouble(payMoney);
        //金额单位为分，转成元乘以100
        int money = (int) Math.round(v * 100);
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.unifiedOrder;
        Map<String, Object> map = new HashMap<>();
        map.put("totalFee", money);
        map.put("tradeType", "APP");
        OkHttpClientManager.getInstance().PostforHeader(url, App.getInstance().getToken(), map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadUtils.dissmissWaitProgress();
                        showShortToast("连接失败,请稍后再试!");
                    }
                });
            }

            @Override
            public void onSuccess(Response response, long id) throws IOException {
                final String json = response.body().string();
                Utils.out("微信支付返回的数据", json);
                LoadUtils.dissmissWaitProgress();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (json != null) {
                            Gson gson = new Gson();
                            JsonWechatPayTwo jsonPay = gson.fromJson(json.trim().toString(), new TypeToken<JsonWechatPayTwo>() {
                            }.getType());
                            if (jsonPay.getCode() == 0) {
                                // Kept so a code 0 event can pass it to orderQuerys.
                                OrderNo = jsonPay.getData().getOrderNo();
                                PayReq req = new PayReq();
                                req.appId = jsonPay.getData().getAppId();
                                req.partnerId = jsonPay.getData().getPartnerId();
                                req.prepayId = jsonPay.getData().getPrepayId();
                                req.packageValue = "Sign=WXPay";
                                req.nonceStr = jsonPay.getData().getNonceStr();
                                req.timeStamp = jsonPay.getData().getTimeStamp();
                                req.sign = jsonPay.getData().getSign();
                                showShortToast("正在支付，请稍后...");
                                api.sendReq(req);

                            } else {
                                PayActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showShortToast("" + jsonPay.getMsg());
                                    }
                                });
                            }
                        } else {
                            PayActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showShortToast("当前数据为空,请稍后再试!");
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows the threshold message in a dialog. Confirm picks the path with the same rule as
     * payMoney, using the current isPayForWX, row state and payMoney, and cancel does nothing.
     */
    private void ShowPop() {
        DialogUtils utilsPop = new DialogUtils();
        utilsPop.showPayMsg(PayActivity.this, "" + max, "确定", "再想想");
        utilsPop.setListener(new DialogUtils.OnDialogClickListener() {
            @Override
            public void onSave() {
                if (isPayForWX) {
                    startWeChatPayTwo(payMoney);
                } else if (mRbPayZfb.isChecked()) {
                    getAliPayOrder(payMoney);
                } else {
                    getYctPayOrderTwo(payMoney);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 获取羊城通订单
     */
    private void getYctPayOrder(String payMoney) {
        // Socket variant of the yct order. totalFee is v * 100 written as a JSON number, and the
        // seller number is added.
        double v = Double.parseDouble(payMoney);
        //金额单位为分，转成元乘以100
        JsonObject json = new JsonObject();
        json.addProperty("token", App.getInstance().getToken());
        json.addProperty("totalFee", v * 100);
        json.addProperty("sellerNo", Constants.sellerNo);
        LoadUtils.showWaitProgress(PayActivity.this, "");
        HttpSocket socket = new HttpSocket();
        socket.setInterfaceName(RequestURL.yangchengtongOrder)
                .setContentJson(json.toString())
                .setPostCallback(new HttpSocket.SocketPostCallback() {
                    @Override
                    public void onPostFailure() {
                        try {
                            LoadUtils.dissmissWaitProgress();
                            Utils.out("获取羊城通订单失败", "");
                            showShortToast("连接失败,请稍后再试!");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPostResponse(final String ressult) {
                        Utils.out("获取支羊城通订单成功", ressult);
                        try {
                            LoadUtils.dissmissWaitProgress();
                            if (ressult != null) {
                                Gson gson = new Gson();
                                JsonPay jsonPay = gson.fromJson(ressult.trim().toString(), new TypeToken<JsonPay>() {
                                }.getType());
                                // A failReason of 0 builds a PayReq from the response's top-level
                                // fields, with the app id fixed to the one registered in initData.
                                if (jsonPay.getFailReason() == 0) {
                                    PayReq req = new PayReq();
                                    req.appId = "WX_APP_ID_PLACEHOLDER";
                                    req.partnerId = jsonPay.getPartnerId();
                                    req.prepayId = jsonPay.getPrepayId();
                                    req.packageValue = "Sign=WXPay";
                                    req.nonceStr = jsonPay.getNonceStr();
                                    req.timeStamp = jsonPay.getTimeStamp();
                                    req.sign = jsonPay.getSign();
                                    showShortToast("正在支付，请稍后...");
                                    api.sendReq(req);
                                } else {
                                    showShortToast("" + jsonPay.getMessage());
                                }
                            } else {
                                showShortToast("当前数据为空,请稍后再试!");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .star(socket);
    }

    /**
     * 支付宝支付
     */
    private void getAliPayOrder(String payMoney) {
        // The price is v * 100 written as a JSON number, sent with the token to the aliPay
        // interface.
        double v = Double.parseDouble(payMoney);
        //金额单位为分，转成元乘以100
        JsonObject json = new JsonObject();
        json.addProperty("token", App.getInstance().getToken());
        json.addProperty("price", v * 100);
        LoadUtils.showWaitProgress(PayActivity.this, "");
        HttpSocket socket = new HttpSocket();
        socket.setInterfaceName(RequestURL.aliPay)
                .setContentJson(json.toString())
                .setPostCallback(new HttpSocket.SocketPostCallback() {
                    @Override
                    public void onPostFailure() {
                        try {
                            LoadUtils.dissmissWaitProgress();
                            Utils.out("获取支付宝订单失败", "");
                            showShortToast("连接失败,请稍后再试!");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPostResponse(final String ressult) {
                        Utils.out("获取支付宝订单成功", ressult);
                        try {
                            LoadUtils.dissmissWaitProgress();
                            JSONObject jsonObject = new JSONObject(ressult);
                            // On 0, keeps orderNo for a later failure report and passes
                            // signOrderStr to startAliPay. 40102 clears the user status and shows
                            // show20Dialog, 50204 and 50241 each show their own toast, and any
                            // other value shows a general failure toast.
                            if (jsonObject.getInt("failReason") == 0) {
                                final String payInfo = jsonObject.getString("signOrderStr");
                                orderNo = jsonObject.getString("orderNo");
                                startAliPay(payInfo);
                            } else if (jsonObject.getInt("failReason") == 40102) {
                                UserUtils.clearUserStatus();
                                DialogUtils.show20Dialog(PayActivity.this);
                            } else if (jsonObject.getInt("failReason") == 50204) {
                                showShortToast("商家未配置支付信息!");
                            } else if (jsonObject.getInt("failReason") == 50241) {
                                showShortToast("商家未启用支付宝支付!");
                            } else {
                                showShortToast("请求支付失败,请稍后再试!");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .star(socket);
    }

    /**
     * 支付宝支付
     *
     * @param payInfo 签名订单
     */
    private void startAliPay(final String payInfo) {

        // PayTask.pay blocks until the user finishes, so it runs on a new thread. Its raw result
        // string goes back through mHandler.
        Utils.out("支付宝支付payInfo", payInfo);

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                String result = alipay.pay(payInfo, true);
                //拿到支付结果
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created on the main thread with the activity, so handleMessage runs on the UI thread and can
     * show toasts and finish.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    System.out.println("=======resultInfo===" + resultInfo + "=====resultStatus====" + resultStatus);
                    // "9000" posts PayMoneyEvent with the paid amount and closes the screen.
                    // "8000" only shows a toast and keeps the screen open.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知
                        showShortToast("支付成功");
                        EventBus.getDefault().post(new PayMoneyEvent(true, payMoney));
                        finishActivity();

                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showShortToast("支付结果确认中");

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            showShortToast("支付失败");
                            // Any other status reports the failure to the server with the orderNo
                            // from getAliPayOrder. total is reset to 0 so queryRechargeAudit may
                            // retry once.
                            auditopinion = "支付宝支付失败";
                            total = 0;
                            queryRechargeAudit();
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * 微信支付
     */
    private void startWeChatPay(final String payMoney) {

        if (!isWXAppInstalledAndSupported()) {
            showShortToast("请先安装微信客户端");
            return;
        }

        // Socket variant of the WeChat order. It sends the token and totalFee as v * 100 as a JSON
        // number.
        double v = Double.parseDouble(payMoney);
        //金额单位为分，转成元乘以100
        JsonObject json = new JsonObject();
        json.addProperty("token", App.getInstance().getToken());
        json.addProperty("totalFee", v * 100);
        LoadUtils.showWaitProgress(PayActivity.this, "");
        HttpSocket socket = new HttpSocket();
        socket.setInterfaceName(RequestURL.unifiedOrder)
                .setContentJson(json.toString())
                .setPostCallback(new HttpSocket.SocketPostCallback() {
                    @Override
                    public void onPostFailure() {
                        try {
                            LoadUtils.dissmissWaitProgress();
                            Utils.out("获取微信订单失败", "");
                            showShortToast("连接失败,请稍后再试!");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPostResponse(final String ressult) {
                        Utils.out("获取微信订单成功", ressult);
                        try {
                            LoadUtils.dissmissWaitProgress();
                            Gson gson = new Gson();
                            WxPayInfo wxPayInfo = gson.fromJson(ressult, WxPayInfo.class);
                            // A failReason of 0 stores orderNo and sends the PayReq. The other
                            // codes branch the same way as in getAliPayOrder, and the last branch
                            // shows the server message.
                            if (wxPayInfo.failReason == 0) {
                                orderNo = wxPayInfo.orderNo;
                                PayReq req = new PayReq();
                                req.appId = "WX_APP_ID_PLACEHOLDER";
                                req.partnerId = wxPayInfo.partnerId;
                                req.prepayId = wxPayInfo.prepayId;
                                req.packageValue = "Sign=WXPay";
                                req.nonceStr = wxPayInfo.nonceStr;
                                req.timeStamp = wxPayInfo.timestamp;
                                req.sign = wxPayInfo.sign;
                                api.sendReq(req);
                                showShortToast("正在支付，请稍后...");
                            } else if (wxPayInfo.failReason == 40102) {
                                UserUtils.clearUserStatus();
                                DialogUtils.show20Dialog(PayActivity.this);
                            } else if (wxPayInfo.failReason == 50204) {
                                showShortToast("商家未设置支付信息!");
                            } else if (wxPayInfo.failReason == 50241) {
                                showShortToast("商家未启用微信支付!");
                            } else {
                                showShortToast("" + wxPayInfo.message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .star(socket);
    }

    // The six ids were compiled numbers: 0x7f0f0126 (2131689766), 0x7f0f0127, 0x7f0f0122, 0x7f0f0123,
    // 0x7f0f0128, 0x7f0f0124. They are matched to names by position: PayActivity_ViewBinding binds its first six
    // click views to this handler in this order (rb_pay_we_chat, ll_pay_weixin, rb_pay_zfb, ll_pay_zfb,
    // btn_pay, ll_yct_pay), and res/values/public.xml keeps each name at its number. The one free number
    // among them, 0x7f0f0125, fits rb_pay_yct, the yct row's radio, which is bound last.
    @Override
    @OnClick({R.id.rb_pay_we_chat, R.id.ll_pay_weixin, R.id.rb_pay_zfb, R.id.ll_pay_zfb, R.id.btn_pay, R.id.ll_yct_pay, R.id.rb_pay_yct})
    public void onClick(View v) {
        // The back case is reached because initData passes this activity to
        // titleBar.setBackOnClick.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rb_pay_we_chat:
            case R.id.ll_pay_weixin:
                // The three radios sit in separate rows, so each case unchecks the other two by
                // hand.
                mRbPayWeChat.setChecked(true);
                mRbPayZfb.setChecked(false);
                rb_pay_yct.setChecked(false);
                isPayForWX = true;
                break;
            case R.id.rb_pay_zfb:
            case R.id.ll_pay_zfb:
                mRbPayZfb.setChecked(true);
                mRbPayWeChat.setChecked(false);
                rb_pay_yct.setChecked(false);
                // zfb and yct both set isPayForWX to false. payMoney and ShowPop tell them apart
                // by mRbPayZfb.isChecked().
                isPayForWX = false;
                break;
            case R.id.rb_pay_yct:
            case R.id.ll_yct_pay:
                rb_pay_yct.setChecked(true);
                mRbPayWeChat.setChecked(false);
                mRbPayZfb.setChecked(false);
                isPayForWX = false;
                break;
            case R.id.btn_pay:
                payMoney();
                break;
        }
    }

    /**
     * 判断微信是否安装
     *
     * @return
     */
    private boolean isWXAppInstalledAndSupported() {
        // Only checks that WeChat is installed. api must already be created by initData.
        return api.isWXAppInstalled();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initData. Without it, the bus would keep a reference to the
        // destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Only events with isFinish() true are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishActivityEvent(FinishActivityEvent event) {
        if (event.isFinish()) {
            int code = event.getCode();
            // Code 0 queries OrderNo, which only startWeChatPayTwo sets, then posts PayMoneyEvent
            // and closes the screen. The query runs after finish, and its reply is only logged.
            if (code == 0) {
                orderQuerys(OrderNo);
                EventBus.getDefault().post(new PayMoneyEvent(true, payMoney));
                showShortToast("支付成功!");
                finish();
            } else if (code == -1) {
                showShortToast("支付失败!");
                auditopinion = "微信支付失败";
                total = 0;
            } else if (code == -2) {
                showShortToast("取消支付!");
                auditopinion = "微信支付取消";
                total = 0;
            }

        }
    }

    /**
     * 查询订单
     */
    private void orderQuerys(String OrderNo) {
        // Posts the order number with the token in the header. Success only logs the body, and
        // failure only dismisses the spinner.
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.orderQuery;
        Map<String, Object> map = new HashMap<>();
        map.put("orderNo", OrderNo);
        OkHttpClientManager.getInstance().PostforHeader(url, App.getInstance().getToken(), map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadUtils.dissmissWaitProgress();
                    }
                });
            }

            @Override
            public void onSuccess(Response response, long id) throws IOException {
                String json = response.body().string();
                Utils.out("查询订单返回的数据", json);
            }
        });
    }

    /**
     * 通知后台状态
     */
    private void queryRechargeAudit() {
        // Reports a failed payment with the stored orderNo, code 1 and the auditopinion text.
        JsonObject json = new JsonObject();
        json.addProperty("token", App.getInstance().getToken());
        json.addProperty("orderNo", orderNo);
        json.addProperty("code", 1);
        json.addProperty("auditopinion", auditopinion);
        LoadUtils.showWaitProgress(PayActivity.this, "");
        HttpSocket socket = new HttpSocket();
        socket.setInterfaceName(RequestURL.queryRechargeAudit)
                .setContentJson(json.toString())
                .setPostCallback(new HttpSocket.SocketPostCallback() {
                    @Override
                    public void onPostFailure() {
                        LoadUtils.dissmissWaitProgress();
                        Utils.out("通知后台支付失败gg", "");
                    }

                    @Override
                    public void onPostResponse(final String ressult) {
                        Utils.out("通知后台支付失败成功", ressult);
                        LoadUtils.dissmissWaitProgress();
                        try {
                            JSONObject jsonObject = new JSONObject(ressult);
                            // Retries once on failReason 50006. The first 50006 with total 0 sets
                            // total to 1 and calls again, and a second 50006 finds total 1 and
                            // stops.
                            if (jsonObject.getInt("failReason") == 50006&&total==0) {
                                total=1;
                                queryRechargeAudit();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).

                star(socket);
    }

}
