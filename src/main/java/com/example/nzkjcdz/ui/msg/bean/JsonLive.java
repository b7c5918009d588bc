/*
 * Holds the msg and code from the reply to a like request.
 */
package com.example.nzkjcdz.ui.msg.bean;

// 点赞

public class JsonLive {

    public String msg;
    public int code;
}
