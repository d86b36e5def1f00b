package com.prilanor.smartbox.networkservice.model.bean;

import java.io.Serializable;

/**
 * A temperature warning of a box: when it came and the temperature then.
 */
public class TemperatureWarningBean implements Serializable {
    private long boxId;
    private String boxCode;
    private String temperatures;
    private String createTime;

    public long getBoxId() {
        return boxId;
    }

    public String getBoxCode() {
        return boxCode;
    }

    public String getTemperatures() {
        return temperatures;
    }

    public String getCreateTime() {
        return createTime;
    }
}
