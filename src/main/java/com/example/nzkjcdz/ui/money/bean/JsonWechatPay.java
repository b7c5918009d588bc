/*
 * Holds an order response whose data carries WeChat Pay call parameters (app id, partner id,
 * prepay id, nonce string, timestamp and signature) alongside a code and message.
 */
package com.example.nzkjcdz.ui.money.bean;

/**
 * 羊城通下单返回(yctongOrder),以微信支付参数调起支付
 */
public class JsonWechatPay {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * JsonWechatPayTwo.DataBean extends this class, so changes here also reach that response.
     */
    public static class DataBean {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public String getAppId() {
            return appId;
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
}
