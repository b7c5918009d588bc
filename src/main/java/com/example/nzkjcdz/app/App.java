/*
 * Application subclass that holds process-wide state for the rest of the app: a static instance
 * reached through getInstance or getContext, the login token, phone number and member fields, the
 * current position and the greenDAO session. onCreate must run before any of these are read. It
 * assigns the instance, initializes the image loader, opens the "nzkj.db" database and starts a
 * location request. That request's callback fills whereLocation and mirrors latitude, longitude
 * and city into shared preferences.
 */
package com.example.nzkjcdz.app;

import android.app.Application;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.example.nzkjcdz.db.DaoMaster;
import com.example.nzkjcdz.db.DaoSession;
import com.example.nzkjcdz.ui.home.bean.JsonLogin;
import com.example.nzkjcdz.ui.home.bean.LoginInfo;
import com.example.nzkjcdz.ui.home.bean.PersonInfoTwo;
import com.example.nzkjcdz.utils.SPUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：保存登录状态、个人信息和定位信息
 */
public class App extends Application {

    /**
     * Set in onCreate and null until then, so static accessors called earlier return null.
     */
    private static App instance;

    private String token;
    private String phoneNo;
    /**
     * Created eagerly so getLoginInfo never returns null; setLoginData fills its fields in place
     * rather than replacing the object.
     */
    private LoginInfo loginInfo = new LoginInfo();
    private PersonInfoTwo personInfoTwo;

    public DaoSession daoSession;//本地数据库
    public NaviLatLng whereLocation;//当前位置
    public NaviLatLng userLocation;//选择的城市或位置
    public String cityName = "";
    public boolean isFirstLoc = true;
    public boolean isHard = true;//头像只加载一次

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // DevOpenHelper opens the file or creates its tables; the session built from it caches one
        // DAO per table for the app's lifetime.
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "nzkj.db").getWritableDb()).newSession();
        startLocation();
    }

    /**
     * 定位：当前位置和所在城市
     */
    private void startLocation() {
        AMapLocationClient locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Fixes that fail are ignored, so whereLocation and the stored preferences keep
                // their previous values.
                if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    whereLocation = new NaviLatLng(location.getLatitude(), location.getLongitude());
                    // Coordinates are stored as strings by prefixing "" to the double, e.g. 23.1
                    // becomes "23.1".
                    SPUtils.setSharedStringData(App.this, "latitude", "" + location.getLatitude());
                    SPUtils.setSharedStringData(App.this, "longitude", "" + location.getLongitude());
                    SPUtils.setSharedStringData(App.this, "city", location.getCity());
                }
            }
        });
        locationClient.startLocation();
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhoneNo() {
        // Falls back to the "PhoneNo" preference only while the field is null; once a value is
        // cached, later preference changes are not seen unless setPhoneNo is called.
        if (phoneNo == null) {
            phoneNo = SPUtils.getSharedStringData(this, "PhoneNo");
        }
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public void setLoginData(JsonLogin jsonLogin) {
        // A null response, or one without data, leaves the previous memberno and memberName in
        // place.
        if (jsonLogin != null && jsonLogin.getData() != null) {
            loginInfo.memberno = jsonLogin.getData().getMemberno();
            loginInfo.memberName = jsonLogin.getData().getMemberName();
        }
    }

    public PersonInfoTwo getPersonInfoTwo() {
        return personInfoTwo;
    }

    public void setPersonInfoTwo(PersonInfoTwo personInfoTwo) {
        this.personInfoTwo = personInfoTwo;
    }
}
