/*
 * Holds the activity page response: a code, a message and a data object with two lists. The first
 * list holds carousel entries with a name, image and link. The second holds activity list entries,
 * which add an id and a publish time. AdapterActivity displays the second list's entries. The
 * lists are returned as held, so either one may be null if the response left it out.
 */
package com.example.nzkjcdz.ui.home.bean;

import java.util.List;

/**
 * 活动：轮播图和活动列表
 */
public class JsonJDActicity {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * msg is parsed but has no getter.
     */
    public static class DataBean {
        private List<DynamicsactivityGuangGaoBean> dynamicsactivityGuangGao;
        private List<DynamicsactivityNewSBean> dynamicsactivityNewS;

        public List<DynamicsactivityGuangGaoBean> getDynamicsactivityGuangGao() {
            return dynamicsactivityGuangGao;
        }

        public List<DynamicsactivityNewSBean> getDynamicsactivityNewS() {
            return dynamicsactivityNewS;
        }

        /**
         * A carousel entry, which has no id or time.
         */
        public static class DynamicsactivityGuangGaoBean {
            private String name;
            private String imageUrl;
            private String linkUrl;

            public String getName() {
                return name;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getLinkUrl() {
                return linkUrl;
            }
        }

        /**
         * A list entry that AdapterActivity renders using its name, publishTime and imageUrl.
         */
        public static class DynamicsactivityNewSBean {
            private int id;
            private String name;
            private String imageUrl;
            private String linkUrl;
            private String publishTime;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public String getPublishTime() {
                return publishTime;
            }
        }
    }
}
