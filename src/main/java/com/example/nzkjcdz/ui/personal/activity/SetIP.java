/*
 * Screen for changing the stored port, IP and seller number, and for opening a custom request
 * screen. initData reads the three values from shared preferences and shows each current one in
 * its field's hint. The save button writes back only the fields that are non-empty, then finishes.
 * The menu entry opens the request screen when a token exists and the login screen otherwise.
 */
package com.example.nzkjcdz.ui.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.ui.home.activity.LoginActivity;
import com.example.nzkjcdz.utils.SPUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;

public class SetIP extends BaseActivity {
    @BindView(R.id.et_ip)
    EditText etIp;
    @BindView(R.id.et_port)
    EditText etPort;
    @BindView(R.id.btn_save_login_out)
    Button btnSaveLoginOut;
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.et_sellerNo)
    EditText etsellerNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the @BindView fields and the @OnClick method through SetIP_ViewBinding; the
        // fields stay null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_set_ip;
    }

    @Override
    protected void initData() {
        titleBar.setTitle("隐藏页");
        titleBar.setBackVisibility(View.VISIBLE);
        titleBar.setBackOnClick(this);
        titleBar.setMenu("自定义请求");
        titleBar.setMenuVisibility(View.VISIBLE);
        titleBar.setOnClickListener(this);

        // The IP is stored under the key url; onClick writes back to the same three keys.
        String port = SPUtils.getSharedStringData(App.getInstance(), "port");
        String userNo = SPUtils.getSharedStringData(App.getInstance(), "url");
        String sellerNo =  SPUtils.getSharedStringData(App.getInstance(),"sellerNo");

        // A missing value leaves the layout's own hint; no field is prefilled, so a field the user
        // does not touch stays empty.
        if (port != null) {
            etPort.setHint("请输入端口号,当前端口号为:" + port);
        }
        if (userNo != null) {
            etIp.setHint("请输入IP,当前 IP 为:" + userNo);
        }

        if (sellerNo != null){
            etsellerNo.setHint("请输入商家号,当前商家号为:"+sellerNo);
        }
    }

    @Override
    @OnClick({R.id.et_ip, R.id.et_port, R.id.btn_save_login_out, R.id.tv_menu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.btn_save_login_out:
                // An empty field skips its write and the stored value stays as it was; for
                // example, typing only a port changes port while url and sellerNo keep their old
                // values.
                if (etPort.getText().toString().length() != 0) {
                    String port = etPort.getText().toString();
                    SPUtils.setSharedStringData(App.getInstance(), "port", port);
                }
                if (etIp.getText().toString().length() != 0) {
                    String userNo = etIp.getText().toString();
                    SPUtils.setSharedStringData(App.getInstance(), "url", userNo);
                }
                if (etsellerNo.getText().toString().length() !=0){
                    String sellerNo = etsellerNo.getText().toString();
                    SPUtils.setSharedStringData(App.getInstance(),"sellerNo",sellerNo);
                }

                Utils.out("重启app了", "");
                finishActivity();
                break;
            case R.id.tv_menu:

                if (App.getInstance().getToken() != null) {
                    Intent intent = new Intent(App.getInstance(), CustomrRequestActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent1 = new Intent(App.getInstance(), LoginActivity.class);
                    startActivity(intent1);
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected View getTitleBar() {
        return null;
    }
}
