/*
 * Holds the unified order response, whose data reuses the WeChat payment parameters of
 * JsonWechatPay.DataBean and adds a recharge order number.
 */
package com.example.nzkjcdz.ui.money.bean;

/**
 * 微信统一下单返回(unifiedOrder)
 */
public class JsonWechatPayTwo {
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
     * 与羊城通下单相同的支付参数,另有充值订单号
     */
    public static class DataBean extends JsonWechatPay.DataBean {
        private String orderNo;//充值订单号

        public String getOrderNo() {
            return orderNo;
        }
    }
}
