/*
 * A splash screen with no delay. It copies the saved port, url and sellerNo into the global
 * request settings the same way SplashActivity does, then opens MainActivity at once and finishes.
 */
package com.example.nzkjcdz.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.constant.Constants;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.ui.welcome.activity.MainActivity;
import com.example.nzkjcdz.utils.SPUtils;

/**
 * 启动界面
 *
 */
public class SplashTwoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the splash layout inflates with AppTheme.
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_splash);
        String port= SPUtils.getSharedStringData(App.getInstance(),"port");
        String url=SPUtils.getSharedStringData(App.getInstance(),"url");
        String sellerNo=SPUtils.getSharedStringData(App.getInstance(),"sellerNo");
        // Missing or empty preferences leave the defaults untouched. A non-numeric port makes
        // parseInt throw here, inside onCreate.
        if (port!=null&&port.length()!=0){
            RequestURL.PORT=Integer.parseInt(port);
        }
        if (url!=null&&url.length()!=0){
            RequestURL.URL=url;
        }
        if(sellerNo!=null&&sellerNo.length()!=0){
            Constants.sellerNo=sellerNo;
        }
        enterMain();
    }

    private void enterMain() {
        startActivity(new Intent(this, MainActivity.class));
        this.finish();
    }


}
