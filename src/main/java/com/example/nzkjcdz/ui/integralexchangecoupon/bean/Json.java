/*
 * Gson target for the short reply to a coupon exchange request: a status code and a message.
 */
package com.example.nzkjcdz.ui.integralexchangecoupon.bean;

 public class Json {

    public int code;
    public String msg;



}
