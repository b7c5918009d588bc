/*
 * Event carrying the five filter choices that PreferenceInfo persists: three booleans plus the
 * operate and stateType ints. The values are fixed at construction because there are no setters.
 * The no-arg constructor leaves every flag false and both ints 0.
 */
package com.example.nzkjcdz.ui.site.event;

/**
 * 筛选偏好
 */
public class PreferenceEvent {
    private boolean parking;
    private boolean free;
    private boolean time;
    private int operate;
    private int stateType;

    public PreferenceEvent() {
    }

    public PreferenceEvent(boolean parking, boolean free, boolean time, int operate, int stateType) {
        this.parking = parking;
        this.free = free;
        this.time = time;
        this.operate = operate;
        this.stateType = stateType;
    }

    public boolean isParking() {
        return parking;
    }

    public boolean isFree() {
        return free;
    }

    public boolean isTime() {
        return time;
    }

    public int getOperate() {
        return operate;
    }

    public int getStateType() {
        return stateType;
    }
}
