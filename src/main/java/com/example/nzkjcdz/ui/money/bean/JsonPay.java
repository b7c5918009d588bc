/*
 * Holds an order response for the payment flow: a failReason code and message, plus partner id,
 * prepay id, nonce, timestamp and signature strings, all exposed through getters only.
 */
package com.example.nzkjcdz.ui.money.bean;

/**
 * 羊城通下单返回(HttpSocket yangchengtongOrder)
 */
public class JsonPay {
    private int failReason;
    private String message;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    public int getFailReason() {
        return failReason;
    }

    public String getMessage() {
        return message;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
