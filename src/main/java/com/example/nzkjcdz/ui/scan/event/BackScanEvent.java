/*
 * Immutable event carrying one boolean, fixed at construction and read through isBack.
 */
package com.example.nzkjcdz.ui.scan.event;

/**
 * 返回并关闭相关页面
 */
public class BackScanEvent {
    private boolean back;

    public BackScanEvent(boolean back) {
        this.back = back;
    }

    public boolean isBack() {
        return back;
    }
}
