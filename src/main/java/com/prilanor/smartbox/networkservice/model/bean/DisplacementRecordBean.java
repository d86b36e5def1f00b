package com.prilanor.smartbox.networkservice.model.bean;

/**
 * One move of a box: where it was sent from and to, and when; selected marks the row the list highlights.
 */
public class DisplacementRecordBean extends RouteBean {
    private String createTime;
    private String receiveTime;
    private boolean selected;

    public String getCreateTime() {
        return createTime;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
