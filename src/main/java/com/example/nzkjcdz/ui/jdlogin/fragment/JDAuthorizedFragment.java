/*
 * Shows a login screen that puts the JD login behind a terms checkbox: initData sets up the title
 * bar and checkbox, and onClick handles taps on back, login and the two agreement links. Login
 * starts JDLoginActivity and closes the host activity only when the box is checked; otherwise a
 * toast asks the user to agree first. Each agreement link opens MsgDetailsActivity with a page URL
 * built from the server base address and a matching title.
 */
package com.example.nzkjcdz.ui.jdlogin.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.ui.jdlogin.activity.JDLoginActivity;
import com.example.nzkjcdz.ui.msg.activity.MsgDetailsActivity;
import com.example.nzkjcdz.view.TitleBarLayout;

public class JDAuthorizedFragment extends BaseFragment {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.cb_agree)
    CheckBox cb_agree;
    @BindView(R.id.btn_jdlogin)
    Button btn_jdlogin;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_jdauthorized;
    }
    @Override
    protected void initData() {
        setStatusBar();
        titleBar.setBackOnClick(this);
        titleBar.setBackVisibility(View.VISIBLE);
        titleBar.setTitle("登录");
        // The listener only re-applies the state it was just given, so checking and unchecking
        // behave the same as without it; setChecked with an unchanged value does not fire the
        // listener again.
        cb_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    cb_agree.setChecked(true);
                }
                else{
                    cb_agree.setChecked(false);
                }
            }
        });

    }

    @Override
    @OnClick({R.id.iv_back,R.id.btn_jdlogin,R.id.tv_agree,R.id.tv_ysxy})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.btn_jdlogin:
                // Both starting the login screen and finishing the host activity depend on the
                // box, so an unchecked tap leaves this screen open.
                if (cb_agree.isChecked()){
                    startActivity(new Intent(App.getInstance(), JDLoginActivity.class));
                    getActivity().finish();
                }
                else{
                    showLongToast("请勾选同意用户协议和隐私协议政策");
                }
                break;
            case R.id.tv_agree:
                intent = new Intent(App.getInstance(), MsgDetailsActivity.class);
                // The URL joins the scheme prefix, the current server address and the page path.
                intent.putExtra("url", RequestURLTwo.http+ RequestURLTwo.getNew_Url()+ "/pic/JXRegistrationTerms.html");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                break;
            case R.id.tv_ysxy:
                intent = new Intent(App.getInstance(), MsgDetailsActivity.class);
                intent.putExtra("url", RequestURLTwo.http+ RequestURLTwo.getNew_Url()+ "/pic/JXPrivacyPolicy.html");
                intent.putExtra("title", "隐私协议");
                startActivity(intent);
                break;
        }
    }
}
