/*
 * Lets the user redeem an exchange code for a card in two steps, a verify request and then a use
 * request, both posted to the electricCardsExchange interface with iVirtualCardExchangeType "1" or
 * "2". The code is typed into the field or comes from a scan started with startActivityForResult;
 * a scan result fills the field and is verified at once. A successful verify sets isVerification
 * to "0", remembers the code that was sent, and shows the card's name, number and balance. The use
 * button sends its request only while that state holds and the field still has the verified code,
 * and a successful use closes the host activity.
 */
package com.example.nzkjcdz.ui.couponcode.fragment;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.http.httpsocket.HttpSocket;
import com.example.nzkjcdz.ui.couponcode.json.JsonCouponcodeerdemption;
import com.example.nzkjcdz.ui.couponcode.json.JsonOktoUse;
import com.example.nzkjcdz.ui.scan.activity.ScanTwoActivity;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;

public class CouponcoderedemptionFragment extends BaseFragment {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.iv_qr_code)
    ImageView iv_qr_code;
    @BindView(R.id.et_qrcode)
    EditText et_qrcode;
    @BindView(R.id.ll_Verify_redemption_code)
    LinearLayout ll_Verify_redemption_code;
    @BindView(R.id.ll_qr_code)
    LinearLayout ll_qr_code;
    @BindView(R.id.ll_card_Details)
    LinearLayout ll_card_Details;//卡片背景
    @BindView(R.id.ll_card_item)
    LinearLayout ll_card_item;//显示一次Layout
    @BindView(R.id.ll_card_item_two)
    LinearLayout ll_card_item_two;//显示一次Layout
    @BindView(R.id.tv_cardname)
    TextView tv_card_name;    //兑换成功后 卡片名称
    @BindView(R.id.tv_card_money)
    TextView tv_card_money;    //兑换成功后 卡片余额
    @BindView(R.id.tv_card_number)
    TextView tv_card_number;    //兑换成功后 卡片编号

    /**
     * Time of the current tap, which both buttons compare with mLastClickTime.
     */
    private long nowTime;
    /**
     * The verify and use buttons share this one timestamp, so a tap on either is ignored within
     * TIME_INTERVAL of the last accepted tap on either. For example, verify at 5000 ms and then
     * use at 5800 ms gives 800, which is not above 1000, so the use tap is dropped.
     */
    private long mLastClickTime = 0;  //防止重复点击
    /**
     * The check is strict, so a tap exactly 1000 ms after the last accepted one is still dropped.
     */
    public static final long TIME_INTERVAL = 1000L;

    /**
     * Starts at "2", so the use button first asks for verification. It becomes "0" or "1" only in
     * the verify response handler, and becomes "1" when the use button finds that the field has
     * changed.
     */
    private String    isVerification  = "2";

    /** The code sent in the last verify request that succeeded. */
    private String    verifiedCode;

   /* 0，表示 已经验证兑换码
    1，表示 没有验证兑换码
    2，表示 验证兑换码还没操作*/

    @Override
    protected void initData() {

        titleBar.setTitle("兑换中心");
        titleBar.setBackVisibility(View.VISIBLE);
        // Clicks on the title bar's back arrow arrive in onClick below as R.id.iv_back.
        titleBar.setBackOnClick(this);


    }

    @Override
    @OnClick({R.id.iv_qr_code, R.id.ll_Verify_redemption_code, R.id.ll_qr_code})
    public void onClick(View view) {

        // The three bound views and the title bar's back arrow all dispatch here by view id.
        switch (view.getId()) {

            //返回
            case R.id.iv_back:
                getActivity().finish();
                break;

            //扫描二维码信息
            case R.id.iv_qr_code:

                Intent intent = new Intent();
                intent.setClass(getContext(), ScanTwoActivity.class);
                // onActivityResult matches request code 2 to pick up the scanned text.
                startActivityForResult(intent, 2);

                break;

            //验证兑换码
            case R.id.ll_Verify_redemption_code:

                //防止重复点击
                nowTime = System.currentTimeMillis();
                // mLastClickTime is updated only for accepted taps, so tapping quickly and
                // repeatedly does not keep extending the block.
                if (nowTime - mLastClickTime > TIME_INTERVAL) {
                    // 单击的代码逻辑

                    mLastClickTime = nowTime;

                    // Only an empty field is refused here; any other text is sent as it is.
                    if( et_qrcode.getText().toString().equals("")){
                        showToast("兑换码不能为空!");
                    }else {

                        getll_Verify_redemption_code();
                    }
                }

                break;

            //确定使用
            case R.id.ll_qr_code:

                //防止重复点击
                nowTime = System.currentTimeMillis();
                if (nowTime - mLastClickTime > TIME_INTERVAL) {
                    // 单击的代码逻辑

                    mLastClickTime = nowTime;

                    if( et_qrcode.getText().toString().equals("")){
                        showToast("兑换码不能为空!");
                    }else {

                        // The state comes from the last verify response and holds only while the
                        // field still has the verified code.
                        if( isVerification.equals("0") && !et_qrcode.getText().toString().equals(verifiedCode)){
                            isVerification = "1";
                        }
                        // With "1" (failed verify or edited code) or "2" (never verified) the user
                        // gets only a toast, and no request is sent.
                        if( isVerification.equals("0")){
                            OKtoUse();
                        }else if(isVerification.equals("1")){
                            showToast("请重新验证兑换码!");
                        }else if(isVerification.equals("2")){
                            showToast("请先验证兑换码!");
                        }

                    }
                }


                break;
        }
    }

    //确定使用
    private void OKtoUse(){

        // Both callbacks dismiss this wait dialog, so every outcome of the request closes it.
        LoadUtils.showWaitProgress(getContext(),"");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sellerNo", "gci");
        jsonObject.addProperty("token", App.getInstance().getToken());
        jsonObject.addProperty("exchangeCode", et_qrcode.getText().toString());
        // The payload and interface match the verify request except for this type: "2" here and
        // "1" there.
        jsonObject.addProperty("iVirtualCardExchangeType",  "2");

        HttpSocket requestNet = new HttpSocket();
        requestNet.setInterfaceName(RequestURL.electricCardsExchange)
                .setContentJson(jsonObject.toString())
                .setPostCallback(new HttpSocket.SocketPostCallback() {
                    @Override
                    public void onPostFailure() {
                        LoadUtils.dissmissWaitProgress();
                        showToast("连接失败,请稍后再试!");

                    }

                    @Override
                    public void onPostResponse(String response) {
                        LoadUtils.dissmissWaitProgress();
                        Log.d("", "   使用电卡的返回结果    " + response);

                        if (response != null) {

                            Gson gson = new Gson();
                            JsonOktoUse jsonOktoUse = gson.fromJson(response.trim()
                                    .toString(), new TypeToken<JsonOktoUse>() {
                            }.getType());

                            // A failReason of 0 counts as success. Any other value shows the
                            // server's message and leaves the screen open.
                            if (jsonOktoUse.getFailReason() == 0) {

                                showToast(jsonOktoUse.getMessage()+"");
                                // The screen may already be closed when the answer arrives.
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }

                            } else {
                                //错误信息
                                showToast(jsonOktoUse.getMessage()+"");

                            }


                        } else {
                            showToast("当前数据为空!");
                        }

                    }
                })
                .star(requestNet);

    }

    //兑换审核
    private void getll_Verify_redemption_code() {

        LoadUtils.showWaitProgress(getContext(),"");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sellerNo", "gci");
        jsonObject.addProperty("token", App.getInstance().getToken());
        jsonObject.addProperty("exchangeCode", et_qrcode.getText().toString());
        // Type "1" marks this as the verify call; OKtoUse sends "2".
        jsonObject.addProperty("iVirtualCardExchangeType", "1" );
        Utils.out("验证兑换上传的参数", "gci");

        HttpSocket requestNet = new HttpSocket();
        requestNet.setInterfaceName(RequestURL.electricCardsExchange)
                .setContentJson(jsonObject.toString())
                .setPostCallback(new HttpSocket.SocketPostCallback() {
                    @Override
                    public void onPostFailure() {
                        LoadUtils.dissmissWaitProgress();
                        showToast("连接失败,请稍后再试!");

                    }

                    @Override
                    public void onPostResponse(String response) {
                        LoadUtils.dissmissWaitProgress();
                        Log.d("", "   兑换成功    " + response);
                        // Once the screen is closed its views are unbound and getActivity() is
                        // null, so a late answer is dropped.
                        if (getActivity() == null) {
                            return;
                        }


                        if (response != null) {

                            Gson gson = new Gson();
                            JsonCouponcodeerdemption jsonCouponcodeerdemption = gson.fromJson(response.trim()
                                    .toString(), new TypeToken<JsonCouponcodeerdemption>() {
                            }.getType());

                            // On success the state is recorded together with the code that was
                            // actually sent, read back from the request body rather than from the
                            // field. Edits made while the request was pending are then caught by
                            // the comparison in onClick.
                            if (jsonCouponcodeerdemption.getFailReason() == 0) {
                                isVerification = "0";
                                verifiedCode = jsonObject.get("exchangeCode").getAsString();
                                //兑换成功  显示卡片信息
                                showToast(jsonCouponcodeerdemption.getMessage()+"");

                                // Card details are shown only when the response has a config
                                // object. Without one the verify still counts as successful, but
                                // the card area is not updated.
                                if(jsonCouponcodeerdemption.getMapData().getVirtualCard().getVirtualCardConfigDto()!=null){

                                    // Every view change for the card is posted through
                                    // runOnUiThread.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            //显示兑换结果
                                            ll_card_item.setVisibility(View.VISIBLE);
                                            ll_card_item_two.setVisibility(View.VISIBLE);
                                            tv_card_name.setText(jsonCouponcodeerdemption.getMapData().getVirtualCard().getVirtualCardConfigDto().getName()+"");
                                            tv_card_number.setText("No."+jsonCouponcodeerdemption.getMapData().getVirtualCard().getNumber()+"");

                                            DecimalFormat df = new DecimalFormat("0.00");
                                            // The balance is read as a double, divided by 100 and
                                            // formatted to two decimals. For example, 12345
                                            // becomes "123.45" and 5 becomes "0.05".
                                            double cardBalance = Double.valueOf(jsonCouponcodeerdemption.getMapData().getVirtualCard().getBalance()).doubleValue();
                                            String cardBalanceStr = df.format(cardBalance/100);
                                            tv_card_money.setText(cardBalanceStr);
                                            // Once a card is shown, its background switches to the
                                            // valid-card image.
                                            ll_card_Details.setBackground(getActivity().getResources().getDrawable(R.mipmap.validcard_bg));
                                        }
                                    });

                                }



                            } else {
                                //错误信息
                                showToast(jsonCouponcodeerdemption.getMessage()+"");
                                // A rejected code moves the state to "1", so the use button asks
                                // for verification again.
                                isVerification = "1";
                            }


                        } else {
                            showToast("当前数据为空!");
                        }

                    }
                })
                .star(requestNet);
    }

    //扫描兑换码结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Accepts only request code 2 and RESULT_OK (ScanTwoActivity's answer), with the scanned
        // text in the "result" extra.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {

            String cardSnString = data.getStringExtra("result");

            // A null or empty scan result is ignored. Otherwise the field is filled and verified
            // at once, without the click interval check or the empty-field toast.
            if (cardSnString != null && !cardSnString.equals("")) {
                et_qrcode.setText(cardSnString);
                getll_Verify_redemption_code();

            }

        }
        // Passed on for every request and result code, including the one handled above.
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_couponcoderedemption;
    }
}
