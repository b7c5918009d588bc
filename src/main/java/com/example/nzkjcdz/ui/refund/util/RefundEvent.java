/*
 * Event posted after a refund is applied for, so balance displays can refresh.
 */
package com.example.nzkjcdz.ui.refund.util;

/**
 * 已申请退款(余额有变化)
 */
public class RefundEvent {
    private boolean refund;

    public RefundEvent(boolean refund) {
        this.refund = refund;
    }

    public boolean isRefund() {
        return refund;
    }
}
