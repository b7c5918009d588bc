/*
 * Holds a parsed activity-detail reply: the status fields plus the share count, the like count and
 * whether it is liked.
 */
package com.example.nzkjcdz.ui.msg.bean;

//活动详情

public class JsonActivityDetail {

    public String msg;
    public int code;
    public DataBean data;
    public boolean success;
    public boolean fail;

    public static class DataBean {

        public int shareTimes;
        public boolean isLike;
        public int likeTimes;
    }
}
