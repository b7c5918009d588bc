/*
 * Carries a page key, where "0" names the charging page.
 */
package com.example.nzkjcdz.ui.home.event;

/**
 * 切换到充电页("0")
 */
public class Switch {
    private String item;

    public Switch(String item) {
        this.item = item;
    }

    public String getItem() {
        return item;
    }
}
