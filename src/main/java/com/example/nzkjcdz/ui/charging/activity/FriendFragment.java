/*
 * Fragment with a title bar and one button that sends a WeChat sign-in authorisation request for a
 * user already logged in to the app. initData registers the app with the WeChat SDK and sets up
 * the title bar. onClick then sends logged-out users to LoginActivity and everyone else to
 * wxLogin, which checks that the WeChat client is installed before sending the request. Nothing in
 * this class handles the reply.
 */
package com.example.nzkjcdz.ui.charging.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.ui.home.activity.LoginActivity;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class FriendFragment extends BaseFragment {

    @BindView(R.id.titleBar)
    TitleBarLayout mTitleBar;
    @BindView(R.id.button)
    Button button;

    /**
     * Created in initData; onClick and wxLogin assume that initData ran first.
     */
    private IWXAPI api;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_charging;
    }

    @Override
    protected void initData() {
        registToWX();
        mTitleBar.setTitle("邀请好友");
        // The fragment itself is the back listener, so a click on the back icon arrives in onClick
        // under R.id.iv_back.
        mTitleBar.setBackOnClick(this);
        mTitleBar.setBackVisibility(View.VISIBLE);
    }

    private void registToWX(){
        api  =  WXAPIFactory.createWXAPI(getContext(), "WX_APP_ID_PLACEHOLDER");
        api.registerApp("WX_APP_ID_PLACEHOLDER");
    }

    @Override
    @OnClick(R.id.button)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                // A null token counts as not logged in.
                if (App.getInstance().getToken()!=null){
                    wxLogin();
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    private void wxLogin(){
        // Without the client installed the request could not be delivered, so the user gets a
        // toast and nothing is sent.
        if(!api.isWXAppInstalled()){
            Toast.makeText(getContext(),"请先安装微信客户端",Toast.LENGTH_SHORT).show();
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        // The scope asks for user info; the state value is returned unchanged with the reply, so
        // the receiver can match the reply to this request.
        req.scope = "snsapi_userinfo";
        req.state = "diandi_wx_login";
        api.sendReq(req);
    }
}
