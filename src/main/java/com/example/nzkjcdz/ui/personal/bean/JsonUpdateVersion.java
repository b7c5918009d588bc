/*
 * Version check reply: a status code and message, plus data holding the offered version, a
 * forced-update flag, a description and a download url, all read through getters.
 */
package com.example.nzkjcdz.ui.personal.bean;

/**
 * 版本更新
 */
public class JsonUpdateVersion {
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
        private String version;
        private boolean toupdate;//是否强制更新
        private String depict;
        private String url;

        public String getVersion() {
            return version;
        }

        public boolean isToupdate() {
            return toupdate;
        }

        public String getDepict() {
            return depict;
        }

        public String getUrl() {
            return url;
        }
    }
}
