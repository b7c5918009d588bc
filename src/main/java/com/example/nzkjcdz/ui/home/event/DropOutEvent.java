/*
 * Marks a logout, and its flag is set only through the constructor.
 */
package com.example.nzkjcdz.ui.home.event;

/**
 * 退出登录
 */
public class DropOutEvent {
    private boolean dropOut;

    public DropOutEvent(boolean dropOut) {
        this.dropOut = dropOut;
    }
}
