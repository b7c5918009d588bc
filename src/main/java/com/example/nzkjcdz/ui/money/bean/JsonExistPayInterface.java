/*
 * Holds a response made of a code, a message, separate success and fail flags, and a data payload.
 * The nested DataBean carries five scalar values, a ReturnMapBean with the same five names and
 * types, and a list of threshold entries. Each threshold entry pairs an int balance with a
 * message. Every field is private with a getter and setter, and nothing checks or converts values.
 * Until set, ints read 0, booleans false and references null.
 */
package com.example.nzkjcdz.ui.money.bean;

import java.util.List;

public class JsonExistPayInterface {

    private int code;
    private String msg;
    /**
     * Stays null until set, so callers must check it before reading the payment fields.
     */
    private DataBean data;
    /**
     * Two separate flags with nothing tying them together, so a caller can find both true or both
     * false.
     */
    private boolean success;
    private boolean fail;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isFail() {
        return fail;
    }

    public void setFail(boolean fail) {
        this.fail = fail;
    }

    /**
     * Its field names keep their capitalisation and underscores exactly, and each accessor pair
     * mirrors that spelling.
     */
    public static class DataBean {

        private int Weixin;
        /**
         * Declared in the outer class, not inside DataBean, and repeats DataBean's five scalar
         * fields with the same names.
         */
        private ReturnMapBean returnMap;
        private int Yangchengtong_isUse;
        private int Yangchengtong;
        private String carousel;
        private int Weixin_isUse;
        /**
         * The getter returns the stored list itself, so changes a caller makes to it show up in
         * this object.
         */
        private List<AndroidThresholdsBean> Android_thresholds;

        public List<AndroidThresholdsBean> getAndroid_thresholds() {
            return Android_thresholds;
        }

        public void setAndroid_thresholds(List<AndroidThresholdsBean> Android_thresholds) {
            this.Android_thresholds = Android_thresholds;
        }

        public ReturnMapBean getReturnMap() {
            return returnMap;
        }

        public void setReturnMap(ReturnMapBean returnMap) {
            this.returnMap = returnMap;
        }

        public int getWeixin() {
            return Weixin;
        }

        public void setWeixin(int Weixin) {
            this.Weixin = Weixin;
        }

        public int getYangchengtong_isUse() {
            return Yangchengtong_isUse;
        }

        public void setYangchengtong_isUse(int Yangchengtong_isUse) {
            this.Yangchengtong_isUse = Yangchengtong_isUse;
        }

        public int getYangchengtong() {
            return Yangchengtong;
        }

        public void setYangchengtong(int Yangchengtong) {
            this.Yangchengtong = Yangchengtong;
        }

        public String getCarousel() {
            return carousel;
        }

        public void setCarousel(String carousel) {
            this.carousel = carousel;
        }

        public int getWeixin_isUse() {
            return Weixin_isUse;
        }

        public void setWeixin_isUse(int Weixin_isUse) {
            this.Weixin_isUse = Weixin_isUse;
        }

        /**
         * Holds one int balance and its message; nothing in this class compares the balance
         * against any amount.
         */
        public static class AndroidThresholdsBean {

            private int balance;
            private String message;

            public int getBalance() {
                return balance;
            }

            public void setBalance(int balance) {
                this.balance = balance;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }
        }
    }

    /**
     * A static nested class of the outer type that DataBean refers to through its returnMap field.
     * It shares no state with DataBean, so the same name can hold different values in each.
     */
    public static class ReturnMapBean {

        private int Weixin;
        private int Weixin_isUse;
        private int Yangchengtong_isUse;
        private int Yangchengtong;
        private String carousel;

        public int getWeixin() {
            return Weixin;
        }

        public void setWeixin(int Weixin) {
            this.Weixin = Weixin;
        }

        public int getYangchengtong_isUse() {
            return Yangchengtong_isUse;
        }

        public void setYangchengtong_isUse(int Yangchengtong_isUse) {
            this.Yangchengtong_isUse = Yangchengtong_isUse;
        }

        public int getYangchengtong() {
            return Yangchengtong;
        }

        public void setYangchengtong(int Yangchengtong) {
            this.Yangchengtong = Yangchengtong;
        }

        public String getCarousel() {
            return carousel;
        }

        public void setCarousel(String carousel) {
            this.carousel = carousel;
        }

        public int getWeixin_isUse() {
            return Weixin_isUse;
        }

        public void setWeixin_isUse(int Weixin_isUse) {
            this.Weixin_isUse = Weixin_isUse;
        }
    }
}
