/*
 * Event object that carries one flag, set through the constructor.
 */
package com.example.nzkjcdz.ui.community.event;

/**
 * 新帖子已发布
 */
public class NewPostEvent {
    private boolean isRelease;

    public NewPostEvent(boolean isRelease) {
        this.isRelease = isRelease;
    }
}
