/*
 * Request body for a station comment. toJson serializes every field through Gson's default naming,
 * and photos carry Base64 strings.
 */
package com.example.nzkjcdz.ui.scan.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * 站点评论(HttpSocket comment)
 */
public class UploadCommentInfo {
    public String token;
    public String stationId;
    public String level;
    public String content;
    public String appointContent;
    public String commentStatus;//1 站点评论，2 预约站点评论
    public List<String> photos;//Base64

    public String toJson() {
        return new Gson().toJson(this);
    }
}
