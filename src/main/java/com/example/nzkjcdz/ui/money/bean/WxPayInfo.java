/*
 * Holds a WeChat order result as public fields: failure code, message, order number and payment
 * parameters.
 */
package com.example.nzkjcdz.ui.money.bean;

/**
 * 微信下单返回(HttpSocket unifiedOrder)
 */
public class WxPayInfo {
    public int failReason;
    public String message;
    public String orderNo;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timestamp;
    public String sign;
}
