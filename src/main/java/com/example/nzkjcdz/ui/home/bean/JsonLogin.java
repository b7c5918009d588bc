/*
 * Holds the login response: a code, a message, and a data object with the session token, member
 * number and member name. pin is a public field with no getter, so it is read directly.
 */
package com.example.nzkjcdz.ui.home.bean;

/**
 * 登录返回
 */
public class JsonLogin {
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

    public static class DataBean {
        private String token;
        private String memberno;
        private String memberName;
        /**
         * Public, unlike its siblings, so it is read without a getter.
         */
        public String pin;

        public String getToken() {
            return token;
        }

        public String getMemberno() {
            return memberno;
        }

        public String getMemberName() {
            return memberName;
        }
    }
}
