/*
 * Lets the user pick an amount to refund from one recharge record and submits it. initData reads
 * the record and an instruction string from the hosting activity's intent extras and divides the
 * stored amounts by 100 for display. It prefills the amount box with the full refundable sum and
 * attaches a watcher that keeps the typed text a number with at most two decimals. On the submit
 * button, onClick checks the amount against that refundable sum and calls GoRefund, which posts
 * the amount back in hundredths. On a zero failReason it opens SuccessfulApplicationActivity and
 * finishes this screen. The fragment registers with EventBus in initData and unregisters in
 * onDestroyView, listening for the back event that closes the screen.
 */
package com.example.nzkjcdz.ui.refund.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.Constants;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.http.httpsocket.HttpSocket;
import com.example.nzkjcdz.ui.refund.activity.SuccessfulApplicationActivity;
import com.example.nzkjcdz.ui.refund.bean.JsonRefund;
import com.example.nzkjcdz.ui.refund.bean.JsonRefundStatus;
import com.example.nzkjcdz.ui.refund.bean.back;
import com.example.nzkjcdz.utils.EditFilterUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RefundOptionFragment extends BaseFragment {
    @BindView(R.id.titleBar)
    TitleBarLayout mTitleBar;   //标题栏
    @BindView(R.id.et_login_tel)
    MaterialEditText et_login_tel;
    @BindView(R.id.bt_refundotion_ok)
    Button bt_refundotion_ok;
    @BindView(R.id.tv_auditopinion)
    TextView tv_auditopinion;
    @BindView(R.id.tv_serialNumber)
    TextView tv_serialNumber;
    @BindView(R.id.tv_pay_type)
    TextView tv_pay_type;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tv_refunded)
    TextView tv_refunded;
    @BindView(R.id.tv_Paymentchannel)
    TextView tv_Paymentchannel;
    @BindView(R.id.tv_time)
    TextView tv_time;


    private String auditopinion;//审核意见
    private String serialNumber;//充值流水号
    private String rechargeTypeEnum;//充值方式
    private String AccounNumber;//充值账号
    private double refundedDouble;//已退金额
    private double balanceDouble;//充值金额
    /**
     * Refundable sum after division by 100. Both the prefilled amount and the upper bound checked
     * in onClick use this value.
     */
    private double canRefundDouble;//可退金额
    private int etbalance;//退款金额
    private String refundInstruction;//退款说明
    /**
     * Recharge record id, sent as rechargeId. When no bean was passed it stays 0 and
     * canRefundDouble stays 0.0, so the upper bound check rejects every amount of 0.01 or more.
     */
    private int id;
    private JsonRefund.RechargeListsBean rechargeListsBean;



    @Override
    protected int getLayoutResource() {
        return R.layout.refundoption_fragment;
    }


    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        mTitleBar.setTitle("可选择退款");
        mTitleBar.setBackOnClick(this);
        mTitleBar.setBackVisibility(View.VISIBLE);
        // The record comes from the hosting activity's intent, so whoever starts that activity has
        // to put it under the key "rechargeListsBean".
        Bundle bundle = getActivity().getIntent().getExtras();
        rechargeListsBean = (JsonRefund.RechargeListsBean) bundle.getSerializable("rechargeListsBean");
        refundInstruction = bundle.getString("refundInstruction");

        if (rechargeListsBean != null) {
            id = rechargeListsBean.getId();
            AccounNumber = rechargeListsBean.getAccounNumber();
            // Amounts arrive in hundredths and are divided by 100, so a canRefund of 1550 becomes
            // 15.5. Going through String.valueOf lets parseDouble accept whatever numeric type the
            // getter returns.
            canRefundDouble = Double.parseDouble(String.valueOf(rechargeListsBean.getCanRefund())) / 100;
            serialNumber = rechargeListsBean.getSerialNumber();
            auditopinion = rechargeListsBean.getAuditopinion();
            refundedDouble = Double.parseDouble(String.valueOf(rechargeListsBean.getRefunded())) / 100;
            balanceDouble = Double.parseDouble(String.valueOf(rechargeListsBean.getBalance())) / 100;
            rechargeTypeEnum = rechargeListsBean.getRechargeTypeEnum();
            tv_time.setText(rechargeListsBean.getRechargeTime());

            // The full refundable sum is the default, written with Java's double formatting, so
            // 1550 shows as 15.5 and 1000 as 10.0. The watcher is attached further down, so this
            // prefill is not checked by it.
            et_login_tel.setText(canRefundDouble + "");

            et_login_tel.clearFocus();
            tv_auditopinion.setText(auditopinion);
            tv_serialNumber.setText(serialNumber);
            tv_number.setText(AccounNumber);
            tv_balance.setText(balanceDouble + "元");
            tv_refunded.setText(refundedDouble + "元");
            // rechargeTypeEnum must be non-null here because equals is called on it. The first two
            // codes share one pair of labels and the third gets its own; any other code leaves
            // both views as the layout set them.
            if (rechargeTypeEnum.equals("AppReCommonnumber") || rechargeTypeEnum.equals("AppReWechat")) {
                tv_pay_type.setText("微信");
                tv_Paymentchannel.setText("微信支付");
            } else if (rechargeTypeEnum.equals("AppReAlipay")) {
                tv_pay_type.setText("支付宝");
                tv_Paymentchannel.setText("支付宝支付");
            }
        }

        // Amount input: digits and a single decimal point, at most two decimals, no leading zeros
        EditFilterUtils.onFilterAddSubtract(et_login_tel, new char[]{'1', '2', '3', '4', '5', '6', '7',
                '8', '9', '0', '.'});
        // The watcher rewrites the text from inside onTextChanged. Each setText fires it again
        // with the corrected text, which then passes every check, so the re-entry stops after one
        // extra round.
        et_login_tel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // isDian records which character set the filter currently has. The filter is
                // therefore replaced only when a point appears or disappears, not on every
                // keystroke.
                if (s.toString().contains(".")) {
                    if (!isDian) {
                        isDian = true;
                        EditFilterUtils.onFilterAddSubtract(et_login_tel, new char[]{'1', '2', '3', '4', '5', '6', '7',
                                '8', '9', '0'});
                    }
                } else {
                    if (isDian) {
                        isDian = false;
                        EditFilterUtils.onFilterAddSubtract(et_login_tel, new char[]{'1', '2', '3', '4', '5', '6', '7',
                                '8', '9', '0', '.'});
                    }
                }
                if (s.toString().contains(".")) {
                    // Counts the digits after the point. For "12.345" the length is 6, so 6 minus
                    // 1 minus index 2 gives 3. The text is cut at index plus 3 to "12.34", and the
                    // cursor moves to the end.
                    if ((s.length() - 1 - s.toString().indexOf(".")) > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        et_login_tel.setText(s);
                        et_login_tel.setSelection(s.length());
                    }
                }
                // Only a text that is exactly "." triggers this. It becomes "0." with the cursor
                // after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et_login_tel.setText(s);
                    et_login_tel.setSelection(2);
                }

                // A leading zero may only be followed by a point. "05" is cut back to "0" with the
                // cursor after it, while "0.5" is left alone.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_login_tel.setText(s.subSequence(0, 1));
                        et_login_tel.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });



    }

    @Override
    @OnClick(R.id.bt_refundotion_ok)
    public void onClick(View v) {
        // R.id.iv_back arrives through the title bar's back listener set in initData. The view
        // binding routes only the submit button here.
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.bt_refundotion_ok:
                // The checks run in order and stop at the first failure: empty text, then below
                // 0.01, then above canRefundDouble. "0." parses as 0.0 and fails the minimum. With
                // canRefundDouble at 15.5, "15.51" fails the maximum.
                if (et_login_tel.getText().toString().equals("")) {
                    showLongToast("可退金额不能为空！");
                } else if (Double.parseDouble(et_login_tel.getText().toString()) < 0.01) {
                    showToast("最小金额不能低于0.01元！");
                } else if (Double.valueOf(et_login_tel.getText().toString()) > canRefundDouble) {
                    showLongToast("不能超过可退款金额(" + canRefundDouble + "元)!");
                } else {
                    LoadUtils.showWaitProgress(getActivity(), "提交申请中,请稍后...");
                    // The button stays disabled while the request is in flight to block a second
                    // submit. The failure path and any response turn it back on.
                    bt_refundotion_ok.setEnabled(false);
                    GoRefund();
                }
                break;
        }
    }

    private void GoRefund() {
        // The amount is turned into whole hundredths with rounding because multiplying by 100 is
        // not exact in binary. For example, 0.29 * 100 gives 28.999999999999996, which Math.round
        // brings to 29.
        double roundDouble = Math.round(Double.valueOf(et_login_tel.getText().toString())*100);
            JsonObject jsonObject = new JsonObject();
            // The request body holds the app's token, the seller number, the recharge record id
            // and the amount in hundredths, posted as JSON to the refund interface.
            jsonObject.addProperty("token", App.getInstance().getToken());
            jsonObject.addProperty("sellerNo", Constants.sellerNo);
            jsonObject.addProperty("rechargeId", id);
            jsonObject.addProperty("balance", roundDouble);
            HttpSocket httpSocket = new HttpSocket();
            httpSocket.setInterfaceName(RequestURL.refund)
                    .setContentJson(jsonObject.toString())
                    .setPostCallback(new HttpSocket.SocketPostCallback() {
                        @Override
                        public void onPostFailure() {
                            Utils.out("提交申请退款失败", "");
                            LoadUtils.dissmissWaitProgress();
                            showToast("连接失败,请稍后再试!");
                            bt_refundotion_ok.setEnabled(true);
                        }

                        @Override
                        public void onPostResponse(String result) {
                            try {
                                Utils.out("提交申请退款成功", result);
                                // A null result is handled like a connection failure. Otherwise
                                // the button is re-enabled before parsing, so it is usable again
                                // even if parsing throws.
                                if (result != null) {
                                    bt_refundotion_ok.setEnabled(true);
                                    Gson gson = new Gson();
                                    String r = result.trim();
                                    JsonRefundStatus jsonRefundStatus = gson.fromJson(r.toString(), new TypeToken<JsonRefundStatus>() {
                                    }.getType());
                                    // A failReason of 0 means the request was accepted: the
                                    // success screen starts and this activity finishes. Any other
                                    // value shows the server's message with the code and leaves
                                    // this screen open.
                                    int failReason = jsonRefundStatus.getFailReason();
                                    if (failReason == 0) {
                                        Intent mIntent = new Intent(getContext(), SuccessfulApplicationActivity.class);
                                        startActivity(mIntent);
                                        getActivity().finish();
                                    } else {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToast(jsonRefundStatus.getMessage() + "   失败码为：" + jsonRefundStatus.getFailReason());
                                            }
                                        });
                                    }
                                } else {
                                    bt_refundotion_ok.setEnabled(true);
                                    showToast("连接失败,请稍后再试!");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast("连接失败,请稍后再试!");
                            } finally {
                                // The progress dialog opened in onClick is dismissed on every path
                                // through this callback, including a parse exception.
                                LoadUtils.dissmissWaitProgress();
                            }
                        }
                    }).star(httpSocket);

    }

    /**
     * Finishes the hosting activity when another screen posts a back event carrying true, as
     * SuccessfulApplicationFragment does from its OK button. Events arrive only while this
     * fragment is registered, between initData and onDestroyView.
     */
    @Subscribe
    public void OnbackEvent(com.example.nzkjcdz.ui.refund.bean.back event){
        //接收回调
        if(event.getMsg()){
            getActivity().finish();
        }
    }

    /**
     * This unregister pairs with the register call in initData. Without it, EventBus would keep a
     * reference to this fragment after its view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * True while the text contains a point and the filter has been given the set without it. It
     * starts false, matching the first set passed in initData, which still includes the point.
     */
    private boolean isDian = false;


}
