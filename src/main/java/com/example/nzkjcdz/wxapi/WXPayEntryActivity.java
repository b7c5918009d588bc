/*
 * Receives the WeChat payment result and forwards it over EventBus, closing itself at once without
 * showing a screen.
 */
package com.example.nzkjcdz.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.example.nzkjcdz.ui.money.event.FinishActivityEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调：支付结果交给充值页面(FinishActivityEvent)，由充值页面查询订单
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 与充值页面注册的 app id 相同
        WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER").handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Responses other than payments are ignored; errCode is passed on unchanged, with
            // BaseResp.ErrCode.ERR_OK marking success, for the receiving screen to act on.
            EventBus.getDefault().post(new FinishActivityEvent(true, resp.errCode));
        }
    }
}
