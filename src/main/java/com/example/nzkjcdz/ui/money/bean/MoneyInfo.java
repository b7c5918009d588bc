/*
 * Holds a wallet income and spending response: a page count, the last balance, and a list of Money
 * entries with type, display text, amounts, date and a spend flag.
 */
package com.example.nzkjcdz.ui.money.bean;

import java.util.List;

/**
 * 钱包收支明细
 */
public class MoneyInfo {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public int pages;
        public double lastBalance;
        public List<Money> revenuelist;
    }

    public static class Money {
        public String type;
        public String display;
        public String blance;
        public String evelentblance;
        public String date;
        public boolean spend;
    }
}
