/*
 * Holds the merchant message list response; each MessageReports entry carries the message fields
 * plus an isRead flag marked as local state.
 */
package com.example.nzkjcdz.ui.msg.bean;

import java.util.ArrayList;

/**
 * 商家消息列表返回
 */
public class MessageInfo {
    public int code;
    public String msg;
    public ArrayList<MessageReports> data;

    public static class MessageReports {
        public String id;
        public String name;        // 标题
        public String createTime;
        public String content;     // 订单号&内容
        public String detailType;  // 1 更新, 2 返利, 3 预约
        public String linkUrl;     // 链接地址; 预约消息为预约单id
        public boolean isRead;     // 本地: 第一次看到的新消息
    }
}
