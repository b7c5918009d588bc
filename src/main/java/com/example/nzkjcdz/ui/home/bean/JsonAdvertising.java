/*
 * Holds the response for popup adverts: a code, a message and a list of entries. Each entry
 * carries a name, the advert image, a large image and a link. msg has no getter, so callers can
 * only check code and read the list.
 */
package com.example.nzkjcdz.ui.home.bean;

import java.util.List;

/**
 * 弹窗广告
 */
public class JsonAdvertising {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String advertisingUrl;//广告图片
        private String imageUrl;//大图
        private String linkUrl;

        public String getName() {
            return name;
        }

        public String getAdvertisingUrl() {
            return advertisingUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
