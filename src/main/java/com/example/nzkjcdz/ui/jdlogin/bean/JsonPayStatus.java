/*
 * Holds a payment status response: integer code and message text in public fields.
 */
package com.example.nzkjcdz.ui.jdlogin.bean;

public class JsonPayStatus {
    public int code;//返回状态值
    public String message;
}
