/*
 * Holds one set of appointment-charge settings as a plain mutable bean: integer settings such as
 * cancelDaily, openCount and renewTime, a long updateTime, three numbered pairs of wait time and
 * wait cost, and a list of station ids. Callers fill it through setters and read it back through
 * getters; no method validates or derives any value.
 */
package com.example.nzkjcdz.ui.site.bean;

import java.util.List;

public class AppointCharge {

    private int cancelDaily;
    private String desc;
    private int id;
    private int openCount;
    private int renewTime;
    private int sellerId;
    private int stateCode;
    /**
     * Declared long while the other numeric fields are int, so it can carry values beyond the int
     * range; its getter and setter keep that width.
     */
    private long updateTime;
    /**
     * The waitCost and waitTime fields form three numbered pairs (One, Two, Three), declared here
     * in One, Three, Two order; match them by suffix, not by position.
     */
    private int waitCostOne;
    private int waitCostThree;
    private int waitCostTwo;
    private int waitTimeOne;
    private int waitTimeThree;
    private int waitTimeTwo;
    private List<Integer> stationIds;

    public int getCancelDaily() {
        return cancelDaily;
    }

    public void setCancelDaily(int cancelDaily) {
        this.cancelDaily = cancelDaily;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOpenCount() {
        return openCount;
    }

    public void setOpenCount(int openCount) {
        this.openCount = openCount;
    }

    public int getRenewTime() {
        return renewTime;
    }

    public void setRenewTime(int renewTime) {
        this.renewTime = renewTime;
    }

    public void setsellerId(int sellerId) {
        this.sellerId = sellerId;
    }

    public int getStateCode() {
        return stateCode;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getWaitCostOne() {
        return waitCostOne;
    }

    public void setWaitCostOne(int waitCostOne) {
        this.waitCostOne = waitCostOne;
    }

    public int getWaitCostThree() {
        return waitCostThree;
    }

    public void setWaitCostThree(int waitCostThree) {
        this.waitCostThree = waitCostThree;
    }

    public int getWaitCostTwo() {
        return waitCostTwo;
    }

    public void setWaitCostTwo(int waitCostTwo) {
        this.waitCostTwo = waitCostTwo;
    }

    public int getWaitTimeOne() {
        return waitTimeOne;
    }

    public void setWaitTimeOne(int waitTimeOne) {
        this.waitTimeOne = waitTimeOne;
    }

    public int getWaitTimeThree() {
        return waitTimeThree;
    }

    public void setWaitTimeThree(int waitTimeThree) {
        this.waitTimeThree = waitTimeThree;
    }

    public int getWaitTimeTwo() {
        return waitTimeTwo;
    }

    public void setWaitTimeTwo(int waitTimeTwo) {
        this.waitTimeTwo = waitTimeTwo;
    }

    public List<Integer> getStationIds() {
        return stationIds;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through getStationIds; until this is called the field is null.
     */
    public void setStationIds(List<Integer> stationIds) {
        this.stationIds = stationIds;
    }
}
