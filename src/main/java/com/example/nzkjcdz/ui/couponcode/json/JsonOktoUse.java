/*
 * Result of confirming an exchange code; it has only failReason and message and no payload.
 */
package com.example.nzkjcdz.ui.couponcode.json;

/**
 * 确定使用兑换码(HttpSocket electricCardsExchange, iVirtualCardExchangeType 2)
 */
public class JsonOktoUse {
    private int failReason;
    private String message;

    public int getFailReason() {
        return failReason;
    }

    public String getMessage() {
        return message;
    }
}
