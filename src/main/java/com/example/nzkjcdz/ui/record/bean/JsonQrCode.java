/*
 * Reply to the parking-discount request. code and msg give the outcome, and data holds the address
 * of the QR code image to load.
 */
package com.example.nzkjcdz.ui.record.bean;

/**
 * 停车减免二维码返回
 */
public class JsonQrCode {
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
        private String parkingDiscountUrl;//二维码图片地址

        public String getParkingDiscountUrl() {
            return parkingDiscountUrl;
        }
    }
}
