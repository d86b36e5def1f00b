package com.prilanor.smartbox.networkservice.model.bean;

/**
 * A delivery: where it goes from and to, what it carries, who sends and who receives it.
 * sendState is 1 when shipped and 2 when received.
 */
public class DeliverOrderBean extends RouteBean {
    private int sendState;
    private String sendNum;
    private String productName;
    private String productSpecs;
    private int boxNumber;
    private String sendConsignee;
    private String sendPhone;
    private String receiveConsignee;
    private String receivePhone;
    private String createTime;

    public int getSendState() {
        return sendState;
    }

    public String getSendNum() {
        return sendNum;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductSpecs() {
        return productSpecs;
    }

    public int getBoxNumber() {
        return boxNumber;
    }

    public String getSendConsignee() {
        return sendConsignee;
    }

    public String getSendPhone() {
        return sendPhone;
    }

    public String getReceiveConsignee() {
        return receiveConsignee;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public String getCreateTime() {
        return createTime;
    }
}
