/*
 * Holds the member account response; the units differ, with accblance in yuan but the cash and
 * reward balances in cents.
 */
package com.example.nzkjcdz.ui.money.bean;

import java.util.List;

/**
 * 会员账户
 */
public class AccountInfo {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public String accblance;//余额(元)
        public String cashBlance;//现金余额(分)
        public String rewardBlance;//奖励余额(分)
        public String refundInstruction;
        public List<Object> accounts;
    }
}
