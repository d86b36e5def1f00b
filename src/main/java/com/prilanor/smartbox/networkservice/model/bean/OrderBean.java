package com.prilanor.smartbox.networkservice.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A buy (orderType "1") or lease (orderType "2") order of boxes, with the branch (userId) that
 * serves it.
 */
public class OrderBean implements Serializable {
    private long orderId;
    private long userId;
    private String imgUrl;
    private String boxModelName;
    private BigDecimal unitPrice;
    private int boxNumber;
    private String createTime;
    private String startTime;
    private String endTime;
    private String consignee;
    private String phone;
    private String address;
    private String orderType;
    private BigDecimal totalPrice;
    private BigDecimal deposit;
    private String orderNum;

    public long getOrderId() {
        return orderId;
    }

    public long getUserId() {
        return userId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getBoxModelName() {
        return boxModelName;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public int getBoxNumber() {
        return boxNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getOrderType() {
        return orderType;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public BigDecimal getDeposit() {
        return deposit;
    }

    public String getOrderNum() {
        return orderNum;
    }
}
