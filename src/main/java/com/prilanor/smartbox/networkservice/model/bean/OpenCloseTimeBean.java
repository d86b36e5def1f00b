/*
 * Holds one open-state event for a box as a serializable bean with plain accessors: the event's
 * own id, the box id, an int state and a creation-time string. It is the element type of the paged
 * open-close list response.
 */
package com.prilanor.smartbox.networkservice.model.bean;

import java.io.Serializable;

public class OpenCloseTimeBean implements Serializable {

    private long boxOpenId;
    private long boxId;
    /**
     * An int with no range check; when unset it reads 0.
     */
    private int openState;
    private String createTime;

    public long getBoxOpenId() {
        return boxOpenId;
    }

    public void setBoxOpenId(long boxOpenId) {
        this.boxOpenId = boxOpenId;
    }

    public long getBoxId() {
        return boxId;
    }

    public void setBoxId(long boxId) {
        this.boxId = boxId;
    }

    public int getOpenState() {
        return openState;
    }

    public void setOpenState(int openState) {
        this.openState = openState;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
