/*
 * greenDAO entity that persists the station filter choices: three boolean toggles and two int
 * selectors, keyed by an auto-incrementing Long. The five values are the same ones PreferenceEvent
 * carries, so one maps field for field onto the other. Instances are built either with the
 * all-fields constructor or with the empty one followed by setters; boolean accessors use the
 * getIsX and setIsX form.
 */
package com.example.nzkjcdz.ui.site.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 站点筛选偏好（greenDAO 实体）：停车免费、可预约、停车时间，运营商和状态的选项
 */
@Entity
public class PreferenceInfo {

    /**
     * The key is a Long rather than a long so a null id lets the database assign the next key on
     * insert.
     */
    @Id(autoincrement = true)
    private Long id;
    private boolean isParking;
    private boolean isFree;
    private boolean isTime;
    /**
     * operate and stateType are plain ints whose values are chosen by the filter screen; the
     * no-arg constructor leaves both at 0.
     */
    private int operate;
    private int stateType;

    public PreferenceInfo(Long id, boolean isParking, boolean isFree, boolean isTime, int operate,
            int stateType) {
        this.id = id;
        this.isParking = isParking;
        this.isFree = isFree;
        this.isTime = isTime;
        this.operate = operate;
        this.stateType = stateType;
    }

    public PreferenceInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getIsParking() {
        return this.isParking;
    }

    public void setIsParking(boolean isParking) {
        this.isParking = isParking;
    }

    public boolean getIsFree() {
        return this.isFree;
    }

    public void setIsFree(boolean isFree) {
        this.isFree = isFree;
    }

    public boolean getIsTime() {
        return this.isTime;
    }

    public void setIsTime(boolean isTime) {
        this.isTime = isTime;
    }

    public int getOperate() {
        return this.operate;
    }

    public void setOperate(int operate) {
        this.operate = operate;
    }

    public int getStateType() {
        return this.stateType;
    }

    public void setStateType(int stateType) {
        this.stateType = stateType;
    }
}
