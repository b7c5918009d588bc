/*
 * Receives WeChat SDK callbacks without showing a screen: onCreate hands the launching intent to
 * the SDK, which reports through onReq or onResp, then finishes. onResp turns a successful share
 * or a mini-program return into an EventBus post for whichever screens have registered.
 */
package com.example.nzkjcdz.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.example.nzkjcdz.constant.Constants;
import com.example.nzkjcdz.ui.home.event.IsCharing;
import com.example.nzkjcdz.ui.money.event.WXMiniPayFinish;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调：分享成功后通知活动详情统计分享次数；小程序支付返回后通知收银台页面
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, Constants.WXAPPID).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendMessageToWX.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Only successful shares post an event; the mini-program branch below posts its extMsg
            // whatever its errCode.
            EventBus.getDefault().post(new IsCharing("202"));
        } else if (resp instanceof WXLaunchMiniProgram.Resp) {
            //小程序支付结果交给收银台页面
            EventBus.getDefault().post(new WXMiniPayFinish(((WXLaunchMiniProgram.Resp) resp).extMsg));
        }
    }
}
