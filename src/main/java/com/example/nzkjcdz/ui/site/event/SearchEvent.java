/*
 * Carries one search keyword, set at construction and read through getKeyword.
 */
package com.example.nzkjcdz.ui.site.event;

/**
 * 搜索关键字
 */
public class SearchEvent {
    private String keyword;

    public SearchEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
