/*
 * Holds the logged-in user's balance, name and member number in public string fields.
 */
package com.example.nzkjcdz.ui.home.bean;

/**
 * 登录用户信息
 */
public class LoginInfo {
    public String accbalance;//账户余额
    public String memberName;
    public String memberno;
}
