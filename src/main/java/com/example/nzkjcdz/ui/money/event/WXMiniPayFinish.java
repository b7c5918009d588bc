/*
 * Carries the raw JSON string returned from a WeChat mini program payment.
 */
package com.example.nzkjcdz.ui.money.event;

/**
 * 微信小程序支付返回(小程序带回的 json)
 */
public class WXMiniPayFinish {
    private String json;

    public WXMiniPayFinish(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
