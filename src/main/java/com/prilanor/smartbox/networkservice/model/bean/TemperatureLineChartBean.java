/*
 * Holds one temperature sample for a box, with the box id, the box code and two time strings, as a
 * serializable bean whose only constructor requires the value.
 */
package com.prilanor.smartbox.networkservice.model.bean;

import java.io.Serializable;

public class TemperatureLineChartBean implements Serializable {

    /**
     * An int here, while the box beans in this document use long for boxId.
     */
    private int boxId;
    private double temperatureValue;
    private String boxCode;
    private String bindTime;
    private String createTime;

    /**
     * There is no no-argument constructor, so every instance starts from a temperature value;
     * boxId stays 0 and the strings stay null until set.
     */
    public TemperatureLineChartBean(double temperatureValue){
        this.temperatureValue=temperatureValue;
    }

    public int getBoxId() {
        return boxId;
    }

    public void setBoxId(int boxId) {
        this.boxId = boxId;
    }

    public double getTemperatureValue() {
        return temperatureValue;
    }

    public void setTemperatureValue(double temperatureValue) {
        this.temperatureValue = temperatureValue;
    }

    public String getBoxCode() {
        return boxCode;
    }

    public void setBoxCode(String boxCode) {
        this.boxCode = boxCode;
    }

    public String getBindTime() {
        return bindTime;
    }

    public void setBindTime(String bindTime) {
        this.bindTime = bindTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
