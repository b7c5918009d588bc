/*
 * Holds one page of station comments: a numeric failure reason, the total page count and the
 * comments. Each comment carries its author, avatar path, text, photo paths, like state and count,
 * and its replies as author and text pairs.
 */
package com.example.nzkjcdz.ui.site.bean;

import java.util.List;

/**
 * 站点评论列表(HttpSocket queryStationCommentDatil)
 */
public class CommentInfo {
    public int failReason;
    public int totalPage;
    public List<Comments> comments;

    public static class Comments {
        public String id;
        public String memberName;
        public String iconUrl;//头像
        public String content;
        public List<String> photos;//评论图片
        public boolean ispraise;//我是否已点赞
        public int praisenum;//点赞数
        public List<ReplyList> replyList;//回复

        public static class ReplyList {
            public String memberName;
            public String content;
        }
    }
}
