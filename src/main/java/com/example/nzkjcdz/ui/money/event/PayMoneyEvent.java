/*
 * Carries whether a payment succeeded, plus a money string; only the success flag has a getter.
 */
package com.example.nzkjcdz.ui.money.event;

/**
 * 支付完成(余额有变化)
 */
public class PayMoneyEvent {
    private boolean payOK;
    private String money;

    public PayMoneyEvent(boolean payOK, String money) {
        this.payOK = payOK;
        this.money = money;
    }

    public boolean isPayOK() {
        return payOK;
    }
}
