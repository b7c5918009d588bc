/*
 * Request body for publishing a new post, holding the token, title, content, type id and images as
 * Base64 strings; toJson turns the whole object into JSON with Gson.
 */
package com.example.nzkjcdz.ui.community.bean;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 发布新帖子(HttpSocket addTopic)
 */
public class UploadNewCommunityInfo {
    public String token;
    public String title;
    public String content;
    public int typeId;//话题类型
    public ArrayList<String> icon;//Base64

    public String toJson() {
        return new Gson().toJson(this);
    }
}
