/*
 * Carries the app id and payment parameter string needed for a WeChat payment, exposed through
 * plain getters and setters.
 */
package com.example.nzkjcdz.ui.jdlogin.bean;

/***
 * 微信支付对象
 ***/
public class JsonWxPay {
    private String appId;//微信appId
    private String payParam;//微信pay参数

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPayParam() {
        return payParam;
    }

    public void setPayParam(String payParam) {
        this.payParam = payParam;
    }
}
