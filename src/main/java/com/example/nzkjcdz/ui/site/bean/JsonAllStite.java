/*
 * Holds one page of the full station list: a status code and message, then DataBeanX with the page
 * count and the station items. Most fields are private with getters only, so callers can read them
 * but not set them. tag3, runType, peripheralFacilities and onBusiness are public fields instead.
 * JsonAllAmapDetail.DataBean extends the item class, so changing a field here changes that
 * response too.
 */
package com.example.nzkjcdz.ui.site.bean;

import java.util.List;

/**
 * 全部站点(分页)
 */
public class JsonAllStite {
    private int code;
    private String msg;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    /**
     * pages reports how many pages exist, while data holds the stations of this page only.
     */
    public static class DataBeanX {
        private int pages;
        private List<DataBean> data;

        public int getPages() {
            return pages;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One station in the page, with its identity, picture, distance, score, price, gun counts,
         * opening time, tags, location and flags for parking, discount and reservation.
         */
        public static class DataBean {
            private String id;
            private String name;
            private String pic;
            private double distance;
            private String address;
            private String score;
            private double price;
            /**
             * Each gun type has a total and a free count, for example 6 fast guns with 2 of them
             * free.
             */
            private int fastGunCount;
            private int fastFreeGunCount;
            private int slowGunCount;
            private int slowFreeGunCount;
            private String openTime;
            private String tag1;
            private String tag2;
            public String tag3;
            public String runType;//ZiYing 自营, JiaMeng 加盟, DuLiYunYing 独立运营, HuLianHuTong 互联互通
            public String peripheralFacilities;//周边设施，逗号分隔
            public boolean onBusiness;
            /**
             * The coordinates are strings, so they must be parsed to double before building a map
             * position. A null or non-numeric value fails in Double.parseDouble.
             */
            private String latitude;
            private String longitude;
            private boolean parking;
            private int arrivalTime;
            private boolean discount;
            private double priceDiff;
            private String discountTime;
            private boolean appointment;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }

            public double getDistance() {
                return distance;
            }

            public String getAddress() {
                return address;
            }

            public String getScore() {
                return score;
            }

            public double getPrice() {
                return price;
            }

            public int getFastGunCount() {
                return fastGunCount;
            }

            public int getFastFreeGunCount() {
                return fastFreeGunCount;
            }

            public int getSlowGunCount() {
                return slowGunCount;
            }

            public int getSlowFreeGunCount() {
                return slowFreeGunCount;
            }

            public String getOpenTime() {
                return openTime;
            }

            public String getTag1() {
                return tag1;
            }

            public String getTag2() {
                return tag2;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public boolean isParking() {
                return parking;
            }

            public int getArrivalTime() {
                return arrivalTime;
            }

            public boolean isDiscount() {
                return discount;
            }

            public double getPriceDiff() {
                return priceDiff;
            }

            public String getDiscountTime() {
                return discountTime;
            }

            public boolean isAppointment() {
                return appointment;
            }
        }
    }
}
