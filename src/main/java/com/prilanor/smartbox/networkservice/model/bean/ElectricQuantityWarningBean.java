/*
 * Holds one battery entry for a box (its own id, a value, a status, the box id and code, and a
 * creation time) as a serializable bean with plain accessors. It is the element type of the paged
 * battery-warning list response.
 */
package com.prilanor.smartbox.networkservice.model.bean;

import java.io.Serializable;

public class ElectricQuantityWarningBean implements Serializable {

    private long boxBatteryId;
    /**
     * Value and status are strings, so callers must parse them before any numeric comparison.
     * Unset ids read as 0 and unset strings as null.
     */
    private String batteryValue;
    private String batteryStatus;
    private long boxId;
    private String boxCode;
    private String createTime;

    public long getBoxBatteryId() {
        return boxBatteryId;
    }

    public void setBoxBatteryId(long boxBatteryId) {
        this.boxBatteryId = boxBatteryId;
    }

    public String getBatteryValue() {
        return batteryValue;
    }

    public void setBatteryValue(String batteryValue) {
        this.batteryValue = batteryValue;
    }

    public String getBatteryStatus() {
        return batteryStatus;
    }

    public void setBatteryStatus(String batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public long getBoxId() {
        return boxId;
    }

    public void setBoxId(long boxId) {
        this.boxId = boxId;
    }

    public String getBoxCode() {
        return boxCode;
    }

    public void setBoxCode(String boxCode) {
        this.boxCode = boxCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
