package com.example.nzkjcdz.ui.money.bean;

/**
 * 会员账户
 */
public class AccountInfo {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public String accblance;//余额(元)
    }
}
