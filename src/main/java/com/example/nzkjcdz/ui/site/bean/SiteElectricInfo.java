/*
 * Holds a per-gun listing for a site: the response code, flags and message plus a list of
 * Spilelist entries. Each entry carries one gun's pile ids, state, power, price, charge progress,
 * rated limits, lock details, coordinates and booking flag. Spilelist adds only an isBespeakOpen
 * accessor and a toString.
 */
package com.example.nzkjcdz.ui.site.bean;

import java.util.List;

public class SiteElectricInfo {

    public int code;
    public boolean fail;
    public String msg;
    public boolean success;
    public List<Spilelist> data;

    /**
     * Declared as a non-static inner class, so each Spilelist holds a reference to an enclosing
     * SiteElectricInfo and cannot be created with new Spilelist() outside one.
     */
    public class Spilelist {
        public String pileid;
        public String gunno;
        public String gunState;
        public String currentMode;
        public String power;
        public String electPrice;
        public String soc;
        public String chargeTime;
        public String remainTime;
        public String pilename;
        public String ratedPower;
        public String gunid;
        public String ratedMaxVoltage;
        public String ratedMinVoltage;
        public String ratedCurrent;
        /**
         * ifLock and bespeakOpen are the only primitive booleans here; every other value is a
         * String, so numbers such as power or soc need parsing before arithmetic.
         */
        public boolean ifLock;
        public String lockStatus;
        public String longitude;
        public String latitude;
        public String controlDistance;
        public String lockMemberNo;
        public boolean bespeakOpen;
        public String pileno;
        public String voltage;
        public String current;
        public String runType;

        public boolean isBespeakOpen() {
            return bespeakOpen;
        }

        @Override
        public String toString() {
            // Covers the fields from pileid to bespeakOpen; pileno, voltage, current and runType
            // are not printed, and bespeakOpen is shown quoted although it is a boolean.
            return "Spilelist{" +
                    "pileid='" + pileid + '\'' +
                    ", gunno='" + gunno + '\'' +
                    ", gunState='" + gunState + '\'' +
                    ", currentMode='" + currentMode + '\'' +
                    ", power='" + power + '\'' +
                    ", electPrice='" + electPrice + '\'' +
                    ", soc='" + soc + '\'' +
                    ", chargeTime='" + chargeTime + '\'' +
                    ", remainTime='" + remainTime + '\'' +
                    ", pilename='" + pilename + '\'' +
                    ", ratedPower='" + ratedPower + '\'' +
                    ", gunid='" + gunid + '\'' +
                    ", ratedMaxVoltage='" + ratedMaxVoltage + '\'' +
                    ", ratedMinVoltage='" + ratedMinVoltage + '\'' +
                    ", ratedCurrent='" + ratedCurrent + '\'' +
                    ", ifLock=" + ifLock +
                    ", lockStatus='" + lockStatus + '\'' +
                    ", longitude='" + longitude + '\'' +
                    ", latitude='" + latitude + '\'' +
                    ", controlDistance='" + controlDistance + '\'' +
                    ", lockMemberNo='" + lockMemberNo + '\'' +
                    ", bespeakOpen='" + bespeakOpen + '\'' +
                    '}';
        }
    }
}
