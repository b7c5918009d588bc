/*
 * Immutable event carrying one boolean, fixed at construction and read through isBack.
 */
package com.example.nzkjcdz.ui.scan.event;

/**
 * 返回上一页
 */
public class BackEvent {
    private boolean back;

    public BackEvent(boolean back) {
        this.back = back;
    }

    public boolean isBack() {
        return back;
    }
}
