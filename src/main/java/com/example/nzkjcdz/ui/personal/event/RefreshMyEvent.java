/*
 * Holds a single flag telling subscribers whether to reload.
 */
package com.example.nzkjcdz.ui.personal.event;

/**
 * 个人中心的数据(会员信息、车辆)需要刷新
 */
public class RefreshMyEvent {
    public boolean isRefresh;

    public RefreshMyEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
