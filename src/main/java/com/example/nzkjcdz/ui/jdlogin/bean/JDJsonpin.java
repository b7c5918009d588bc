/*
 * Holds a response's integer status code and message text in public fields.
 */
package com.example.nzkjcdz.ui.jdlogin.bean;

public class JDJsonpin {
    public int code;//返回状态值
    public String msg;
}
