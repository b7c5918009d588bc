/*
 * Gson result of posting a comment: a status code and a message.
 */
package com.example.nzkjcdz.ui.scan.bean;

/**
 * 发表评论的结果
 */
public class JsonPl {
    public int code;
    public String msg;
}
