/*
 * Reservation rules reply: a code and msg envelope plus a data block holding two option lists and
 * a description text. RulesBean entries carry only a duration. RuleTwoBean entries pair a duration
 * with a double cost. Both kinds carry a public isChecked flag that callers set and read directly.
 */
package com.example.nzkjcdz.ui.site.bean;

import java.util.List;

/**
 * 预约规则：时长与费用
 */
public class JsonReservation {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RulesBean> rules;
        private List<RuleTwoBean> ruleTwo;
        private String desc;

        public List<RulesBean> getRules() {
            return rules;
        }

        public List<RuleTwoBean> getRuleTwo() {
            return ruleTwo;
        }

        public String getDesc() {
            return desc;
        }

        public static class RulesBean {
            private int time;
            /**
             * This flag has no getter and is false after parsing unless the JSON supplies it.
             */
            public boolean isChecked;

            public int getTime() {
                return time;
            }
        }

        public static class RuleTwoBean {
            private int time;
            private double cost;
            public boolean isChecked;

            public int getTime() {
                return time;
            }

            public double getCost() {
                return cost;
            }
        }
    }
}
