/*
 * Event object with one flag, posted when invoicing is done so the invoicing screen closes.
 */
package com.example.nzkjcdz.ui.record.event;

/**
 * 开票完成，关闭开票页面
 */
public class AskReceiptBackEvent {
    private boolean back;

    public AskReceiptBackEvent(boolean back) {
        this.back = back;
    }
}
