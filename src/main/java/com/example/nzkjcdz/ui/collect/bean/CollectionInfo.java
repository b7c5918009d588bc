/*
 * Plain data holder for a paged list of saved charging stations. It has a status envelope with
 * code, success and fail flags, a reason and a message; a page block with paging counters and the
 * list; and per-station details, including each gun's state. The classes have no behaviour. Fields
 * other code reads directly are public, such as the adapter's name, address, picture and price,
 * while the private ones can only be reached by something that sets fields directly.
 */
package com.example.nzkjcdz.ui.collect.bean;

import java.util.List;

public class CollectionInfo {
    /**
     * code, success, fail and failReason are independent values; nothing in this class ties them
     * together.
     */
    public int code;
    public DataBeanX data;
    public boolean fail;
    public int failReason;
    public String msg;
    public boolean success;
    /**
     * Page block: pageNo and pages are public for callers that page through results, while
     * pageSize and totalCount are private with no accessor.
     */
    public static class DataBeanX {
        private Object info;
        public int pageNo;
        private int pageSize;
        public int pages;
        private int totalCount;
        /**
         * The stations on this page; the field stays null unless it is set.
         */
        public List<ChargeCollect> data;

        /**
         * One saved station as shown in the collection list.
         */
        public static class ChargeCollect {
            public boolean AppointAble;
            public String RunType;
            public int allGunAcount;
            public int appointPrice;
            /**
             * Opening and closing times are kept as text, split into morning and afternoon pairs;
             * nothing here parses them.
             */
            public String closeTimeAm;
            public String closeTimePm;
            public int count;
            /**
             * Price types differ: electricPrice is a double, servicePrice and appointPrice are
             * ints, and electricServicePrice and parkingPrice are Strings, so the adapter prints
             * electricServicePrice as given, without formatting.
             */
            public double electricPrice;
            public String electricServicePrice;
            /**
             * Fast and slow totals and free counts are separate ints; nothing here checks that a
             * free count is at most its total.
             */
            public int fastTotalCount;
            public int freeFastCount;
            public int freeSlowCount;
            public String hasDiscount;
            public int id;
            public boolean ifHasContract;
            /**
             * Coordinates are Strings, so any numeric use must parse them first.
             */
            public String latitude;
            public String longitude;
            public String name;
            public String openTimeAm;
            public String openTimePm;
            public boolean parkingFlag;
            public String parkingPrice;
            public String parkingPriceTimeOutMsg;
            public String priceDiff;
            public double score;
            public int servicePrice;
            public int slowTotalCount;
            public String stationAddress;
            public String stationPhoneNo;
            public String stationPic1;
            public String stationRunType;
            public String subsidy;
            public String tag1;
            public Object tag2;
            /**
             * Per-gun state list for this station.
             */
            public List<GunStateBean> gunState;

            /**
             * Every field is private with no getter, so the shown code cannot read a gun's state,
             * and values reach it only through code that writes fields directly. Most fields are
             * typed Object, so their runtime type depends on whatever fills them.
             */
            public static class GunStateBean {
                private Object alarms;
                private Object alrmFlag;
                private Object balance;
                private Object batteryAllowCharge;
                private Object beforeLockState;
                private Object billBusType;
                private Object card;
                private Object carsSelfNumber;
                private Object chargeAmount;
                private int chargeMode;
                private Object chargeTime;
                private Object connectorId;
                private Object current;
                private int currentMode;
                private Object gunName;
                private Object gunNegativeTemperature;
                private Object gunNo;
                private Object gunPositiveTemperature;
                private int gunState;
                private int id;
                private Object lockMemberNo;
                private Object memberName;
                private Object memberNo;
                private Object membersellerId;
                private Object oneKeyStartFlag;
                private Object oneKeyStartNote;
                private Object parkingLockStateEnum;
                private Object parkingPlaceLockState;
                private Object peakCurrent;
                private Object peakVol;
                private Object pileId;
                private String pileNo;
                private Object plateno;
                private Object power;
                private Object previousState;
                private Object realGunState;
                private Object remainTime;
                private Object soc;
                private Object startTime;
                private int times;
                private Object totalElect;
                private Object totalPower;
                private Object tsptr;
                private Object valleyCurrent;
                private Object valleyVol;
                private Object vin;
                private Object voltage;
            }
        }
    }
}
